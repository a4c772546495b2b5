/*
 * Shows the signed-in user's profile and payment details and refreshes them from the server.
 * onResume fills the text views from the locally stored UserDetail, and when online onCreateView
 * also requests the profile. That reply replaces the stored user, saves the credit in preferences
 * and fills the views again. The edit link opens SignUpActivity in update mode for a result, and a
 * successful return shows its message in a dialog and requests the profile once more.
 */
package com.app.hm_matka.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.app.hm_matka.MainActivity;
import com.app.hm_matka.R;
import com.app.hm_matka.SignUpActivity;
import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.api.LoginAndSignup;
import com.app.hm_matka.datamodel.UserDetail;
import com.app.hm_matka.helper.PreferencesManager;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfile extends Fragment implements View.OnClickListener {

    View rootView;
    TextView edit_profile_txt, acc_holder_name_txt, account_num_txt, bank_ifsc_code_txt, bank_name_txt, mobile_num_txt,
            gmail_txt, paytm_txt, tez_txt, phone_pe_txt, bhim_txt, airtel_money_txt, account_number_txt, bank_balance_txt;
    RelativeLayout relative_layout_profile;
    /**
     * Recreated on every callGetMyProfileApi call.
     */
    LoginAndSignup my_profile_api;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.update_profile, container, false);
        viewByID();
        onClickLIstner();
        ((MainActivity) getActivity()).appname_txt.setText(getResources().getString(R.string.profile));
        // Without a connection no request is sent and no progress dialog is opened; the views
        // still get the stored user in onResume.
        if (((MainActivity) getActivity()).checkInternetConnection(getActivity())) {
            ((MainActivity) getActivity()).setProgressforSignup("Loading", getActivity());
            callGetMyProfileApi();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    private void setUI() {
        // Each value is read from UserDetail.getUser() afresh, so the views reflect whichever row
        // is stored when this runs.
        mobile_num_txt.setText("Mobile No: " + UserDetail.getUser().mobile_no);
        // Html.fromHtml renders each label in black, then two line breaks, then the value.
        account_number_txt.setText(Html.fromHtml("<font color=#000000>Account No:</font><br><br>" + UserDetail.getUser().ac_no));
        // gmail_txt shows first_name, which the profile reply fills from the username field.
        gmail_txt.setText(UserDetail.getUser().first_name);
        bank_name_txt.setText(Html.fromHtml("<font color=#000000>Bank Name:</font><br><br>" + UserDetail.getUser().bank_name));
        bank_ifsc_code_txt.setText(Html.fromHtml("<font color=#000000>IFSC Code:</font><br><br>" + UserDetail.getUser().bank_ifsc));
        acc_holder_name_txt.setText(Html.fromHtml("<font color=#000000>Account Holder Name:</font><br><br>" + UserDetail.getUser().ac_holder_name));
        paytm_txt.setText(Html.fromHtml("<font color=#000000>Paytm:</font><br><br>" + UserDetail.getUser().paytmno));
        tez_txt.setText(Html.fromHtml("<font color=#000000>Tez:</font><br><br>" + UserDetail.getUser().tezno));
        phone_pe_txt.setText(Html.fromHtml("<font color=#000000>PhonePe:</font><br><br>" + UserDetail.getUser().phonepeno));
        bhim_txt.setText(Html.fromHtml("<font color=#000000>Bhim:</font><br><br>" + UserDetail.getUser().bhimno));
        airtel_money_txt.setText(Html.fromHtml("<font color=#000000>Airtel Money:</font><br><br>" + UserDetail.getUser().airtelmoneyno));

    }

    private void onClickLIstner() {
        edit_profile_txt.setOnClickListener(this);
    }

    private void viewByID() {
        edit_profile_txt = (TextView) rootView.findViewById(R.id.edit_profile_txt);
        acc_holder_name_txt = (TextView) rootView.findViewById(R.id.acc_holder_name_txt);
        account_num_txt = (TextView) rootView.findViewById(R.id.account_num_txt);
        bank_ifsc_code_txt = (TextView) rootView.findViewById(R.id.ifsc_code_txt);
        bank_name_txt = (TextView) rootView.findViewById(R.id.bank_name_txt);
        mobile_num_txt = (TextView) rootView.findViewById(R.id.mobile_num_txt);
        gmail_txt = (TextView) rootView.findViewById(R.id.gmail_txt);

        paytm_txt = (TextView) rootView.findViewById(R.id.paytm_txt);
        tez_txt = (TextView) rootView.findViewById(R.id.tez_txt);
        phone_pe_txt = (TextView) rootView.findViewById(R.id.phone_pe_txt);
        airtel_money_txt = (TextView) rootView.findViewById(R.id.airtel_money_txt);
        bhim_txt = (TextView) rootView.findViewById(R.id.bhim_txt);

        account_number_txt = (TextView) rootView.findViewById(R.id.account_number_txt);
        relative_layout_profile = (RelativeLayout) rootView.findViewById(R.id.relative_layout_profile);
        bank_balance_txt = (TextView) rootView.findViewById(R.id.bank_balance_txt);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_profile_txt:
                Intent signup_intent = new Intent(getActivity(), SignUpActivity.class);
                signup_intent.putExtra("TYPE", "UPDATEPROFILE");
                // Request code 1 is the value onActivityResult matches to recognise this screen's
                // result.
                startActivityForResult(signup_intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Renders from stored data on every resume, including after returning from the edit
            // screen; any exception while filling the views is printed and ignored.
            setUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled, so a cancelled edit does nothing; the
        // "result" extra becomes the dialog message.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                ((MainActivity) getActivity()).dialogBox(result, "Success", getActivity());
                // Fetched again so the stored user and the views pick up the edited values from
                // the server.
                callGetMyProfileApi();
            }
        }
    }

    public void callGetMyProfileApi() {
        my_profile_api = ApiUtils.getLoginAndSignup();
        // The body has the form {"authCode": ..., "pram": {"type": "a", "user_id": ...}}.
        JSONObject getprofile_obj = new JSONObject();
        try {
            getprofile_obj.put("authCode", ((MainActivity) getActivity()).AUTH_CODE);
            JSONObject jsonObject_first_from_value = new JSONObject();
            jsonObject_first_from_value.put("type", "a");
            // Read from the stored user before the response handler replaces it.
            jsonObject_first_from_value.put("user_id", UserDetail.getUser().user_id);

            getprofile_obj.accumulate("pram", jsonObject_first_from_value);
            Log.e("testing", "getprofile_obj JSon IS==" + getprofile_obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent as a raw JSON body with a UTF-8 JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getprofile_obj.toString());
        my_profile_api.getUserProfileApi(requestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A screen left before the reply arrives has no activity to show it in.
                if (getActivity() == null) {
                    return;
                }
                JsonObject jsonObject_myprofile = response.body();
                Log.d("testing", "jsonObject_myprofile" + jsonObject_myprofile);

                // A missing body (an HTTP error status), a non-"1" status or a parse failure keeps
                // the stored user.
                try {

                    if (jsonObject_myprofile.get("call_status").getAsString().equals("1")) {
                        // On status "1" the msg field must be an object holding the profile; any
                        // other status skips straight to dismissing the dialog.
                        JsonObject jsonObject_data = jsonObject_myprofile.get("msg").getAsJsonObject();

                        UserDetail userDetail = new UserDetail();
                        Log.d("testing", "jsonObject_data==" + jsonObject_data);

                        // Example: a msg containing "id": "7" stores user_id "7", which the next
                        // profile request sends back as its user_id.
                        userDetail.user_id = jsonObject_data.get("id").getAsString();
                        userDetail.first_name = jsonObject_data.get("username").getAsString();
                        try {
                            // mobile is optional: if it is missing or cannot be read as a string,
                            // mobile_no stays unset and parsing continues.
                            userDetail.mobile_no = jsonObject_data.get("mobile").getAsString();
                        } catch (Exception ee) {
                        }
                        // Each remaining field is required; a missing one ends parsing in the
                        // outer catch.
                        userDetail.bank_name = jsonObject_data.get("bankname").getAsString();
                        userDetail.bank_ifsc = jsonObject_data.get("ifsc").getAsString();
                        userDetail.ac_no = jsonObject_data.get("acno").getAsString();
                        userDetail.ac_holder_name = jsonObject_data.get("acname").getAsString();
                        userDetail.paytmno = jsonObject_data.get("paytmno").getAsString();
                        userDetail.airtelmoneyno = jsonObject_data.get("airtelmoneyno").getAsString();
                        userDetail.phonepeno = jsonObject_data.get("phonepeno").getAsString();
                        userDetail.bhimno = jsonObject_data.get("bhimno").getAsString();
                        userDetail.tezno = jsonObject_data.get("tezno").getAsString();
                        userDetail.email = jsonObject_data.get("email").getAsString();

                        // The stored user is replaced only after every field has been read, so a
                        // partial row is never written.
                        new Delete().from(UserDetail.class).execute();
                        // Saved right after the delete, so one user row is stored from here on.
                        userDetail.save();

                        try {
                            // The credit is stored under NETBALANCE and read back for the balance
                            // text; a failure here only skips the balance, after the new user is
                            // already saved.
                            PreferencesManager.setPreferenceByKey(getActivity(), "NETBALANCE", jsonObject_data.get("credit").getAsString());
                            bank_balance_txt.setText(PreferencesManager.getPreferenceByKey(getActivity(), "NETBALANCE"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Fills the views from the row just saved.
                        setUI();
                    }
                } catch (Exception ee) {
                    // Parse errors are only logged; the dialog below is still dismissed.
                    Log.d("testing", "Exception IS===" + ee.getMessage());
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Logged before the attached check, so failures are recorded even after the screen
                // is left.
                t.printStackTrace();
                Log.e("testing", "onFailure Called=====" + t.getMessage());
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
                // The dismissal and toast happen only while the fragment is still attached.
                Toast.makeText(getActivity(), getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
