/*
 * Runs one screen for two jobs, new account registration and profile editing, chosen by the "TYPE"
 * intent extra. onCreate binds every view, sets the title, and fills the form either with
 * placeholders (signup) or with the stored UserDetail (update), then wires the two click
 * listeners. On submit, signup runs local checks before posting a nested JSON body through
 * LoginAndSignup.callRegisterApi, while update posts at once through callUpdateProfileApi. A
 * base-class progress dialog is shown before each request and dismissed in both Retrofit
 * callbacks. Signup success saves the user and opens MainActivity; update success hands the server
 * message back to the caller.
 */
package com.app.hm_matka;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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

/**
 * Listens only for the submit and back buttons, which onClickListners registers once views are
 * bound.
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    EditText input_email_edit_txt, input_user_name_txt, input_password_edit_txt, input_mobile_edit_txt,
            input_confirm_password_edit_txt, input_bank_name_txt, input_bank_ifsc_edit_txt, input_bank_holder_name_edit_txt,
            account_num_edit_txt, paytm_edit_txt, tez_edit_txt, phonepe_edit_txt, bhim_edit_txt, airtel_money_edit_txt, input_address_edit_txt;
    Button signup_btn;
    ImageButton back_img_btn;
    TextView title_txt;
    TextInputLayout textinput_email, textinput_address;
    LoginAndSignup loginAndSignup;
    /**
     * Any value other than exactly "SIGNUP" puts the screen in update mode, and the same test
     * picks the submit path in onClick.
     */
    String type;
    String acc_detail_type = "";
    TextInputLayout txtinput_bank_name_txt, txtinput_bank_ifsc_edit_txt, txtinput_bank_holder_name_edit_txt,
            txtaccount_num_edit_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Must run right after setContentView, because every method below reads the view fields it
        // assigns.
        viewByID();

        loginAndSignup = ApiUtils.getLoginAndSignup();
        // The starting intent must carry this extra, since a null here makes the equals call below
        // throw.
        type = getIntent().getStringExtra("TYPE");
        if (type.equals("SIGNUP")) {
            title_txt.setText(getResources().getString(R.string.register_your_acc));
            setUiForCreate();
        } else {
            title_txt.setText(getResources().getString(R.string.update_your_acc));
            setUIForUpdate();
        }
        onClickListners();
    }

    /**
     * Username, mobile, bank and wallet fields get a single space while the passwords get an empty
     * string. Validation trims username and mobile, so a lone space still counts as empty there,
     * but untouched bank and wallet fields are sent to the server as " ".
     */
    public void setUiForCreate() {

        paytm_edit_txt.setText(" ");
        tez_edit_txt.setText(" ");
        phonepe_edit_txt.setText(" ");
        bhim_edit_txt.setText(" ");
        airtel_money_edit_txt.setText(" ");

        input_user_name_txt.setText(" ");
        input_password_edit_txt.setText("");
        input_confirm_password_edit_txt.setText("");

        input_bank_name_txt.setText(" ");
        input_mobile_edit_txt.setText(" ");
        input_bank_ifsc_edit_txt.setText(" ");
        input_bank_holder_name_edit_txt.setText(" ");
        account_num_edit_txt.setText(" ");
    }

    /**
     * Binds by id into the fields; the email and address layouts are bound so update mode can make
     * them visible.
     */
    private void viewByID() {
        input_email_edit_txt = (EditText) findViewById(R.id.input_email_edit_txt);
        input_user_name_txt = (EditText) findViewById(R.id.input_user_name_txt);
        input_password_edit_txt = (EditText) findViewById(R.id.input_password_edit_txt);
        input_confirm_password_edit_txt = (EditText) findViewById(R.id.input_confirm_password_edit_txt);
        input_mobile_edit_txt = (EditText) findViewById(R.id.input_mobile_edit_txt);
        input_bank_name_txt = (EditText) findViewById(R.id.input_bank_name_txt);
        input_bank_ifsc_edit_txt = (EditText) findViewById(R.id.input_bank_ifsc_edit_txt);
        input_bank_holder_name_edit_txt = (EditText) findViewById(R.id.input_bank_holder_name_edit_txt);
        account_num_edit_txt = (EditText) findViewById(R.id.account_num_edit_txt);
        signup_btn = (Button) findViewById(R.id.signup_btn);
        title_txt = (TextView) findViewById(R.id.title_txt);
        txtinput_bank_name_txt = (TextInputLayout) findViewById(R.id.txtinput_bank_name_txt);
        txtinput_bank_ifsc_edit_txt = (TextInputLayout) findViewById(R.id.txtinput_bank_ifsc_edit_txt);
        txtinput_bank_holder_name_edit_txt = (TextInputLayout) findViewById(R.id.txtinput_bank_holder_name_edit_txt);
        txtaccount_num_edit_txt = (TextInputLayout) findViewById(R.id.txtaccount_num_edit_txt);

        paytm_edit_txt = (EditText) findViewById(R.id.paytm_edit_txt);
        tez_edit_txt = (EditText) findViewById(R.id.tez_edit_txt);
        phonepe_edit_txt = (EditText) findViewById(R.id.phonepe_edit_txt);
        bhim_edit_txt = (EditText) findViewById(R.id.bhim_edit_txt);
        paytm_edit_txt = (EditText) findViewById(R.id.paytm_edit_txt);
        airtel_money_edit_txt = (EditText) findViewById(R.id.airtel_money_edit_txt);
        back_img_btn = (ImageButton) findViewById(R.id.back_img_btn);

        textinput_email = (TextInputLayout) findViewById(R.id.textinput_email);
        textinput_address = (TextInputLayout) findViewById(R.id.textinput_address);
        input_address_edit_txt = (EditText) findViewById(R.id.input_address_edit_txt);
    }

    /**
     * Each value is read from UserDetail.getUser(), so a user must already be saved, as the signup
     * and login flows do. Password fields stay empty and the address field is shown without a
     * stored value.
     */
    private void setUIForUpdate() {
        input_user_name_txt.setText(UserDetail.getUser().username);
        input_mobile_edit_txt.setText(UserDetail.getUser().mobile_no);
        input_bank_name_txt.setText(UserDetail.getUser().bank_name);
        input_bank_ifsc_edit_txt.setText(UserDetail.getUser().bank_ifsc);
        input_bank_holder_name_edit_txt.setText(UserDetail.getUser().ac_holder_name);
        account_num_edit_txt.setText(UserDetail.getUser().ac_no);
        acc_detail_type = UserDetail.getUser().account_type;

        paytm_edit_txt.setText(UserDetail.getUser().paytmno);
        tez_edit_txt.setText(UserDetail.getUser().tezno);
        phonepe_edit_txt.setText(UserDetail.getUser().phonepeno);
        bhim_edit_txt.setText(UserDetail.getUser().bhimno);
        airtel_money_edit_txt.setText(UserDetail.getUser().airtelmoneyno);
        textinput_email.setVisibility(View.VISIBLE);
        input_email_edit_txt.setText(UserDetail.getUser().email);
        textinput_address.setVisibility(View.VISIBLE);
    }

    private void onClickListners() {
        signup_btn.setOnClickListener(this);
        back_img_btn.setOnClickListener(this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: required fields, password length,
     * password match, then connectivity. Username and mobile are trimmed but passwords are not, so
     * a password of spaces passes. Example: "abc12" (5 chars) gives the length message, "abc123"
     * with confirm "abc124" gives the mismatch message. Bank and wallet fields are never checked.
     */
    private void setValidationForSignUp() {

        if (input_user_name_txt.getText().toString().trim().isEmpty() || input_password_edit_txt.getText().toString().isEmpty()
                || input_confirm_password_edit_txt.getText().toString().isEmpty()
                || input_mobile_edit_txt.getText().toString().trim().isEmpty()) {
            dialogBox(getResources().getString(R.string.fill_all_fields), "Oops!", this);
        } else {
            if (input_password_edit_txt.getText().toString().length() < 6)
            {
                dialogBox("Password must be at least 6 characters.", "Oops!", this);

            } else {
                if (!input_password_edit_txt.getText().toString().equals(input_confirm_password_edit_txt.getText().toString())) {
                    dialogBox(getResources().getString(R.string.password_not_match), "Oops!", this);

                } else if (!checkInternetConnection(this)) {
                    dialogBox(getResources().getString(R.string.check_internet_connection), "Oops!", this);
                } else {
                    // The dialog is raised before the call and dismissed only inside the callbacks
                    // of callSignUpApi.
                    setProgressforSignup(getResources().getString(R.string.please_wait), this);
                    callSignUpApi();
                }
            }


        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.signup_btn:
                if (type.equals("SIGNUP")) {
                    setValidationForSignUp();
                } else {
                    //call update profile API
                    setProgressforSignup("Loading...", this);
                    callEditProfileApi();
                }
                break;



            case R.id.back_img_btn:
                onBackPressed();
                break;
        }
    }


    //Register api
    private void callSignUpApi() {
        // Builds {authCode, pram:{deviceID, firstFormValue:{user_name, account:{userPassword,
        // userConfirmPassword}, user_mobile, bank fields, wallet numbers}}}. accumulate on a key
        // not yet present acts like put. AUTH_CODE and device_id are not declared in this class.
        JSONObject register_object = new JSONObject();
        try {
            register_object.put("authCode", AUTH_CODE);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceID", device_id);

            JSONObject jsonObject_first_from_value = new JSONObject();
            jsonObject_first_from_value.put("user_name", input_user_name_txt.getText().toString());

            JSONObject jsonObject_account = new JSONObject();
            jsonObject_account.put("userPassword", input_password_edit_txt.getText().toString());
            jsonObject_account.put("userConfirmPassword", input_confirm_password_edit_txt.getText().toString());

            jsonObject_first_from_value.accumulate("account", jsonObject_account);
            jsonObject_first_from_value.put("user_mobile", input_mobile_edit_txt.getText().toString());
            jsonObject_first_from_value.put("user_bank_name", input_bank_name_txt.getText().toString());
            jsonObject_first_from_value.put("user_bank_ifsc_code", input_bank_ifsc_edit_txt.getText().toString());
            jsonObject_first_from_value.put("user_bank_account_name", input_bank_holder_name_edit_txt.getText().toString());
            jsonObject_first_from_value.put("user_bank_account_no", account_num_edit_txt.getText().toString());

            jsonObject_first_from_value.put("paytmno", paytm_edit_txt.getText().toString());
            jsonObject_first_from_value.put("airtelmoney", airtel_money_edit_txt.getText().toString());
            jsonObject_first_from_value.put("bhimno", bhim_edit_txt.getText().toString());
            jsonObject_first_from_value.put("tezno", tez_edit_txt.getText().toString());
            jsonObject_first_from_value.put("phonepeno", phonepe_edit_txt.getText().toString());

            jsonObject.accumulate("firstFormValue", jsonObject_first_from_value);

            register_object.accumulate("pram", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), register_object.toString());
        // This makes a separate Call only to read its request for the log; the call enqueued next
        // is a second instance.
        Log.e("testing", "URL IS===SIGNUP" + loginAndSignup.callRegisterApi(body).request().toString());
        loginAndSignup.callRegisterApi(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject jsonObject = response.body();
                Log.e("testing", "JsonObject===SignUp" + jsonObject);
                // A missing body (an HTTP error status), a missing key or a non-string value in
                // the reply throws here. It lands in the catch and shows the generic connection
                // message.
                try {
                    // An empty err_msg marks success; any other text is an error to show.
                    if (jsonObject.get("err_msg").getAsString().equals("")) {
                        JsonObject jsonObjectUser = jsonObject.getAsJsonObject("msg");
                        UserDetail userDetails = new UserDetail();
                        // The reply's "name" is stored as first_name, which callEditProfileApi
                        // later sends as user_name.
                        userDetails.user_id = jsonObjectUser.get("user_id").getAsString();
                        userDetails.first_name = jsonObjectUser.get("name").getAsString();
                        userDetails.save();
                        // As after a login: the id in "MyPrefs" and the new account's credit.
                        getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("UserId", userDetails.user_id).commit();
                        // Kept in its own try so a missing or non-string credit does not abort the
                        // login that follows.
                        try {
                            PreferencesManager.setPreferenceByKey(SignUpActivity.this, "NETBALANCE", jsonObjectUser.get("credit").getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Records that a session now exists, alongside the saved user and the
                        // "MyPrefs" id.
                        PreferencesManager.setPreferenceBooleanByKey(SignUpActivity.this, "ISCHECKFORLOGIN", true);

                        Intent login_intent = new Intent(SignUpActivity.this, MainActivity.class);
                        startActivity(login_intent);
                        // On API 16 and up finishAffinity also closes the activities below this
                        // one in the task, so back from MainActivity does not return here. On
                        // older versions this screen stays on the stack.
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                finishAffinity();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Clears eight fields after the new screen starts; email, address and
                        // wallet fields keep their text.
                        emptyAllFields();
                    } else {
                        // The server text is matched exactly, so any other wording falls through
                        // and is shown as sent.
                        if (jsonObject.get("err_msg").getAsString().equals("Please enter username.")) {
                            dialogBox("Username already taken, chooose different username", "Oops!", SignUpActivity.this);
                        } else {
                            dialogBox(jsonObject.get("err_msg").getAsString(), "Oops!", SignUpActivity.this);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    dialogBox("Unable to establish connection with server", "Oops!", SignUpActivity.this);
                }
                // Reached after success, error and exception alike, so the dialog never outlives
                // the reply.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
                dialogBox(getResources().getString(R.string.connection_error), "Oops!", SignUpActivity.this);
                Log.d("testing", "OnFLIUE IS CALLED" + t.getMessage());
            }
        });
    }


    /**
     * Differs from signup in that it adds data_for "edit_user_profile", sends user_id instead of
     * deviceID, and takes user_name from the stored first_name, so the username field's text is
     * not sent. It also uses the key "airtelmoneyno" where signup uses "airtelmoney", and adds
     * email and address. Passwords go as typed, even if empty.
     */
    private void callEditProfileApi() {
        JSONObject register_object = new JSONObject();
        try {
            register_object.put("authCode", AUTH_CODE);
            register_object.put("data_for", "edit_user_profile");


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", UserDetail.getUser().user_id);

            JSONObject jsonObject_first_from_value = new JSONObject();
            jsonObject_first_from_value.put("user_name", UserDetail.getUser().first_name);

            JSONObject jsonObject_account = new JSONObject();
            jsonObject_account.put("userPassword", input_password_edit_txt.getText().toString());
            jsonObject_account.put("userConfirmPassword", input_confirm_password_edit_txt.getText().toString());

            jsonObject_first_from_value.accumulate("account", jsonObject_account);
            jsonObject_first_from_value.put("user_mobile", input_mobile_edit_txt.getText().toString());
            jsonObject_first_from_value.put("user_bank_name", input_bank_name_txt.getText().toString());
            jsonObject_first_from_value.put("user_bank_ifsc_code", input_bank_ifsc_edit_txt.getText().toString());
            jsonObject_first_from_value.put("user_bank_account_name", input_bank_holder_name_edit_txt.getText().toString());
            jsonObject_first_from_value.put("user_bank_account_no", account_num_edit_txt.getText().toString());

            jsonObject_first_from_value.put("paytmno", paytm_edit_txt.getText().toString());
            jsonObject_first_from_value.put("airtelmoneyno", airtel_money_edit_txt.getText().toString());
            jsonObject_first_from_value.put("bhimno", bhim_edit_txt.getText().toString());
            jsonObject_first_from_value.put("tezno", tez_edit_txt.getText().toString());
            jsonObject_first_from_value.put("phonepeno", phonepe_edit_txt.getText().toString());

            jsonObject_first_from_value.put("user_email", input_email_edit_txt.getText().toString());
            jsonObject_first_from_value.put("user_address", input_address_edit_txt.getText().toString());


            jsonObject.accumulate("firstFormValue", jsonObject_first_from_value);

            register_object.accumulate("pram", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), register_object.toString());
        // As in signup, the logged request comes from a Call that is never executed.
        Log.d("testing", "URL IS===SIGNUP" + loginAndSignup.callUpdateProfileApi(body).request().url().toString());
        loginAndSignup.callUpdateProfileApi(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject jsonObject = response.body();
                Log.e("testing", "JsonObject===Update Profile" + jsonObject);
                // As in signup, a missing body lands in the catch.
                try {
                    // Update success is judged by call_status "1", not by an empty err_msg as in
                    // signup.
                    if (jsonObject.get("call_status").getAsString().equals("1")) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result", jsonObject.get("msg").getAsString());
                        // The caller must have started this screen for a result to read the
                        // "result" extra, which holds the server's msg text.
                        setResult(RESULT_OK, returnIntent);
                        finish();

                    } else {
                        // Same exact-text mapping as signup, applied to the update reply.
                        if (jsonObject.get("err_msg").getAsString().equals("Please enter username.")) {
                            dialogBox("Username already taken, chooose different username", "Oops!", SignUpActivity.this);
                        } else {
                            dialogBox(jsonObject.get("err_msg").getAsString(), "Oops!", SignUpActivity.this);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    dialogBox("Unable to establish connection with server", "Oops!", SignUpActivity.this);
                }
                // Dismissed after every path of onResponse, as in signup.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
                dialogBox(getResources().getString(R.string.connection_error), "Oops!", SignUpActivity.this);
                Log.d("testing", "OnFLIUE IS CALLED" + t.getMessage());
            }
        });
    }

    /**
     * Resets only username, passwords, mobile and bank fields; it is called only after a
     * successful signup.
     */
    private void emptyAllFields() {
        input_user_name_txt.setText("");
        input_password_edit_txt.setText("");
        input_confirm_password_edit_txt.setText("");
        input_mobile_edit_txt.setText("");
        account_num_edit_txt.setText("");
        input_bank_holder_name_edit_txt.setText("");
        input_bank_ifsc_edit_txt.setText("");
        input_bank_name_txt.setText("");
    }


}
