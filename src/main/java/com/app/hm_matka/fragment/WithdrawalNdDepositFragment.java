/*
 * Shows a form for requesting a deposit or withdrawal of points and sends it to the server.
 * onCreateView binds the views, gets the API client, attaches click listeners and fills in
 * defaults, in that order. Tapping the payment-method or transaction field opens a single-choice
 * dialog. That dialog writes the pick straight into the field, and for transactions also into the
 * one-letter code that is sent. Submitting shows MainActivity's progress dialog and posts a nested
 * JSON request, and the callback closes that progress dialog and shows the server's message.
 */
package com.app.hm_matka.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.hm_matka.MainActivity;
import com.app.hm_matka.R;
import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.api.LoginAndSignup;
import com.app.hm_matka.datamodel.UserDetail;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawalNdDepositFragment extends Fragment implements View.OnClickListener{

    LoginAndSignup loginAndSignup;
    View rootView;
    EditText input_paymentmethod,input_transaction, input_usename, input_availablebalance, input_points;
    /**
     * Both arrays back the choice dialogs' adapters, and index 0 of each is the default set in
     * setUI.
     */
    String[] payment_methods = {"Bank Transfer", "Paytm", "Airtel Money", "Bhim", "Tez", "PhonePe"};
    String[] transaction_type = {"Deposit", "Withdraw"};
    /**
     * Holds "D" or "W" and is sent as transaction_type, so it must stay in step with the label
     * shown in input_transaction.
     */
    String transaction_type_str;
    /**
     * The choice dialog most recently shown; its OK and Cancel handlers close it through this
     * field.
     */
    AlertDialog alert_dialog_new;
    Button submit_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.withdrawal_deposit_fragment, container, false);
        // Views must be bound first, because the listener and default-filling steps below read
        // these fields.
        viewByID();
        loginAndSignup = ApiUtils.getLoginAndSignup();
        onClickListner();
        setUI();
        return rootView;
    }

    private void setUI() {
        input_usename.setText(UserDetail.getUser().first_name);
        input_paymentmethod.setText(payment_methods[0]);
        // Takes the balance text from the navigation header, drops its first three characters and
        // parses the rest, so that text must be digits from the fourth character on. A header of
        // exactly "0" skips this and leaves the field as laid out. Parsed amounts up to 1000 show
        // 0, and above that 1000 is subtracted, so a parsed 1500 shows 500.
        if(!MainActivity.balance_txt_nav_header.getText().toString().equalsIgnoreCase("0")){
            int data=Integer.parseInt(MainActivity.balance_txt_nav_header.getText().toString().substring(3));
            if (data==1000){
                input_availablebalance.setText("0");
            }else if (data>1000){
                int finalData = data - 1000;
                input_availablebalance.setText(String.valueOf(finalData));
            }else {
                input_availablebalance.setText("0");
            }
        }
        // Repeats the same computation on the same header text and writes the same value again.
        if (!MainActivity.balance_txt_nav_header.getText().toString().equalsIgnoreCase("0")) {

            int data=Integer.parseInt(MainActivity.balance_txt_nav_header.getText().toString().substring(3));


            if (data==1000){
                input_availablebalance.setText("0");
            }else if (data>1000){
                int finalData = data - 1000;
                input_availablebalance.setText(String.valueOf(finalData));

            }else {
                input_availablebalance.setText("0");
            }
        }
     // Points start as a single space, and that text is what gets sent if nothing is typed.
     input_points.setText(" ");
        // The default code and label both mean Deposit.
        transaction_type_str = "D";
        input_transaction.setText(transaction_type[0]);
    }

    private void onClickListner() {
        input_paymentmethod.setOnClickListener(this);
        input_transaction.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    private void viewByID() {
        input_paymentmethod = (EditText) rootView.findViewById(R.id.input_paymentmethod);
        input_transaction = (EditText) rootView.findViewById(R.id.input_transaction);
        input_usename = (EditText) rootView.findViewById(R.id.input_usename);
        input_availablebalance = (EditText) rootView.findViewById(R.id.input_availablebalance);
        input_points = (EditText) rootView.findViewById(R.id.input_points);
        submit_btn = (Button) rootView.findViewById(R.id.submit_btn);
    }

    /**
     * Lists payment methods when type is "Payment", or transaction types for any other type, with
     * the row matching the field's current text checked.
     */
    public void dialogBoxForRadioBtn(Context context, String type) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        View alertLayout = getLayoutInflater().inflate(R.layout.custom_radio_btn_dialog, null);
        builder1.setCancelable(false);
        builder1.setView(alertLayout);
        TextView title_type = (TextView) alertLayout.findViewById(R.id.title_type);
        ListView listview = (ListView) alertLayout.findViewById(R.id.listview);
        TextView cancel_btn_txt = (TextView) alertLayout.findViewById(R.id.cancel_btn_txt);
        TextView ok_btn_txt = (TextView) alertLayout.findViewById(R.id.ok_btn_txt);

        final ArrayAdapter<String> adapter;
        if (type.equals("Payment")){
            title_type.setText("Payment Method");
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, payment_methods);
        }else {
            title_type.setText("Transaction Type");
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, transaction_type);
        }
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type.equals("Payment")){
                    input_paymentmethod.setText(adapter.getItem(position));
                }else {
                    // Maps the chosen label to the code that is sent, so any label other than
                    // "Deposit" gives "W".
                    if (adapter.getItem(position).equals("Deposit")){
                        transaction_type_str="D";
                    }else {
                        transaction_type_str="W";
                    }
                   input_transaction.setText(adapter.getItem(position));
                }
            }
        });
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The checked row is the one its field shows.
        listview.setItemChecked(adapter.getPosition((type.equals("Payment") ? input_paymentmethod : input_transaction).getText().toString()),true);


        // The pick is already written when a row is tapped, so OK and Cancel both just close the
        // dialog.
        ok_btn_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_dialog_new.cancel();
            }
        });
        cancel_btn_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert_dialog_new.cancel();
            }
        });

        alert_dialog_new = builder1.create();
        // Back cannot close the dialog because of setCancelable(false) above, but a touch outside
        // can.
        alert_dialog_new.setCanceledOnTouchOutside(true);
        alert_dialog_new.show();
        // The size is set after show(): 650 pixels wide, with the height wrapping the content.
        alert_dialog_new.getWindow().setLayout(650, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.input_paymentmethod:
                dialogBoxForRadioBtn(getActivity(), "Payment");
                break;
            case R.id.input_transaction:
                dialogBoxForRadioBtn(getActivity(), "Transaction");
                break;
            case R.id.submit_btn:
                Log.e("testing", "input_paymentmethod=" + input_paymentmethod.getText().toString() );
                Log.d("testing","transaction_type_str=="+transaction_type_str);
                Log.d("testing","transaction_type_str=="+input_points.getText().toString());
                ((MainActivity) getActivity()).setProgressforSignup("Loading", getActivity());
                callDepositAndWithdrawalApi();
                break;
        }
    }

    private void callDepositAndWithdrawalApi() {
        //Set post values
        JSONObject dw_jsonObj = new JSONObject();
        try {

            //set Main data for passing Post Parameter
            dw_jsonObj.put("authCode", ((MainActivity) getActivity()).AUTH_CODE);
            dw_jsonObj.put("data_for", "transaction_request_submit");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", UserDetail.getUser().user_id);


            //set data for the firstForm Values
            JSONObject jsonObject_first_from_value = new JSONObject();
            jsonObject_first_from_value.put("transaction_type", transaction_type_str);
            jsonObject_first_from_value.put("payment_method", input_paymentmethod.getText().toString());
            jsonObject_first_from_value.put("points", input_points.getText().toString());
            // accumulate on a key not yet present stores the object just as put would.
            jsonObject.accumulate("firstFormValue", jsonObject_first_from_value);


            dw_jsonObj.accumulate("pram", jsonObject);

            // log only the request parameters, not the auth code
            Log.e("testing", "Update JSon IS==" + jsonObject.toString());

        } catch (Exception e) {
            // A JSON error is only printed, and the request below still goes out with whatever was
            // built.
            e.printStackTrace();
        }

        RequestBody dw_body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dw_jsonObj.toString());
            // Sent asynchronously; each callback runs later and first checks that the fragment
            // still has an activity.
            loginAndSignup.callUpdateProfileApi(dw_body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A screen left before the reply arrives has no activity to show it in.
                if (getActivity() == null) {
                    return;
                }
                JsonObject jsonObject = response.body();
                Log.e("testing", "JsonObject===WI Profile" + jsonObject);
                try {
                    // A call_status of "1" shows msg as a success, and any other value shows
                    // err_msg.
                    if (jsonObject.get("call_status").getAsString().equals("1")) {
                        ((MainActivity) getActivity()).dialogBox(jsonObject.get("msg").getAsString(), "Success", getActivity());
                    } else {
                        ((MainActivity) getActivity()).dialogBox(jsonObject.get("err_msg").getAsString(), "Oops!", getActivity());
                    }
                } catch (Exception e) {
                    // A missing body (an HTTP error status), a missing key or an unexpected field
                    // type ends up here and shows the generic connection message.
                    e.printStackTrace();
                    ((MainActivity) getActivity()).dialogBox("Unable to establish connection with server", "Oops!", getActivity());
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure closes the progress dialog and shows the connection message.
                t.printStackTrace();
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
                ((MainActivity) getActivity()).dialogBox("Unable to establish connection with server", "Oops!", getActivity());
                Log.d("testing", "OnFLIUE IS CALLED" + t.getMessage());

            }
        });

    }

}
