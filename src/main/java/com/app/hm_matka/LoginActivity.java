/*
 * Implements the login screen. It checks that email and password are both filled in and that the
 * device is online, then posts a nested JSON login request through the Retrofit service. onClick
 * sends the login button to checkValidation, which shows the progress dialog before callLoginApi,
 * and the callbacks dismiss progressDialog once they are done. A successful login replaces the
 * locally stored UserDetail rows, writes the user id to "MyPrefs", sets the login flag and the
 * balance preference, and then finishes this screen. The register and forgotten-password taps only
 * start other activities.
 */
package com.app.hm_matka;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Delete;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText input_password_edit_txt, input_email_edit_txt;
    Button login_btn, register_btn;
    TextView signup_txt, forget_password_txt;
    /**
     * Retrofit service from ApiUtils; it is assigned in onCreate before any listener is attached,
     * so a login tap never reaches callLoginApi while it is still null.
     */
    LoginAndSignup loginAndSignup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be looked up before onClickListners runs, because that method attaches
        // listeners to these fields and would throw on nulls if the order were reversed.
        viewByID();
        loginAndSignup = ApiUtils.getLoginAndSignup();
        onClickListners();
    }

    private void onClickListners() {
        login_btn.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        forget_password_txt.setOnClickListener(this);
    }

    private void viewByID() {
        input_password_edit_txt = (EditText) findViewById(R.id.input_password_edit_txt);
        input_email_edit_txt = (EditText) findViewById(R.id.input_email_edit_txt);
        login_btn = (Button) findViewById(R.id.login_btn);
        signup_txt = (TextView) findViewById(R.id.signup_txt);
        register_btn = (Button) findViewById(R.id.register_btn);
        forget_password_txt = (TextView) findViewById(R.id.forget_password_txt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                checkValidation();
                break;
            case R.id.register_btn:
                Intent signup_intent = new Intent(this, SignUpActivity.class);
                // The "TYPE" extra, set to "SIGNUP", goes to SignUpActivity along with the start
                // request.
                signup_intent.putExtra("TYPE", "SIGNUP");
                startActivity(signup_intent);

                break;
            case R.id.forget_password_txt:
                Intent forgot_password_intent = new Intent(this, ForgotPasswordActivity.class);
                startActivity(forgot_password_intent);
                break;

        }
    }

    private void checkValidation() {
        // Only emptiness is checked, so a whitespace-only value passes and no email format is
        // enforced; an empty form shows the fill-fields message even when offline.
        if (input_email_edit_txt.getText().toString().isEmpty() || input_password_edit_txt.getText().toString().isEmpty()) {
            dialogBox(getResources().getString(R.string.fill_all_fields), "Oops!",LoginActivity.this);
        } else {
            if (checkInternetConnection(LoginActivity.this)) {
                setProgressforSignup(getResources().getString(R.string.please_wait), LoginActivity.this);
                callLoginApi();
            } else {
                dialogBox(getResources().getString(R.string.check_internet_connection),"Oops!", LoginActivity.this);
            }
        }
    }

    private void callLoginApi() {
        // The request is built as {"authCode": AUTH_CODE, "pram": {"loginForm": {"userEmail",
        // "userPassword", "deviceID"}}}; accumulate on a key not yet present acts like put, so
        // each key holds a single value here.
        JSONObject login_obj = new JSONObject();
        try {
            login_obj.put("authCode", AUTH_CODE);
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_first_from_value = new JSONObject();
            jsonObject_first_from_value.put("userEmail", input_email_edit_txt.getText().toString());
            jsonObject_first_from_value.put("userPassword", input_password_edit_txt.getText().toString());
            jsonObject_first_from_value.put("deviceID", device_id);
            jsonObject.accumulate("loginForm", jsonObject_first_from_value);
            login_obj.accumulate("pram", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON text is sent as the raw request body with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), login_obj.toString());
        loginAndSignup.callLoginApi(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("testing", "LOGIN RESPONSE IS===" + response.body() + "");
                try {
                    // Stored user rows are deleted on every response, before call_status is
                    // checked, so a rejected login also leaves no local user.
                    new Delete().from(UserDetail.class).execute();
                } catch (Exception e) {
                    e.printStackTrace();

                }

                try {
                    JsonObject jsonObject = response.body();

                    // A null body, a missing call_status or a missing err_msg throws into the
                    // outer catch, which shows the connection message.
                    if (jsonObject.get("call_status").getAsString().equals("1")) {

                        // "msg" must carry user_id and name; if either is missing the exception
                        // goes to the outer catch after the old rows are already gone and before
                        // the new row is saved.
                        JsonObject jsonObjectUser = jsonObject.getAsJsonObject("msg");
                        UserDetail userDetails = new UserDetail();
                        userDetails.user_id = jsonObjectUser.get("user_id").getAsString();
                        SharedPreferences sharedpreferences = LoginActivity.this.getSharedPreferences
                                ("MyPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        String ID = jsonObjectUser.get("user_id").getAsString();
                        editor.putString("UserId", ID);
                        // commit writes synchronously, so the id is stored before MainActivity is
                        // started below.
                        editor.commit();
                        userDetails.first_name = jsonObjectUser.get("name").getAsString();
                        userDetails.save();
                        PreferencesManager.setPreferenceBooleanByKey(LoginActivity.this, "ISCHECKFORLOGIN", true);
                        // credit is optional: if it is absent, the error is swallowed here and
                        // login still completes, leaving NETBALANCE as it was.
                        try {
                            PreferencesManager.setPreferenceByKey(LoginActivity.this,"NETBALANCE",jsonObjectUser.get("credit").getAsString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        Intent login_intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(login_intent);
                        // Finishing removes the login screen from the back stack, so Back from
                        // MainActivity does not return here.
                        LoginActivity.this.finish();

                    } else {
                        // Any call_status other than "1" shows the server's err_msg text as the
                        // dialog message.
                        dialogBox(jsonObject.get("err_msg").getAsString(), "Oops!", LoginActivity.this);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    dialogBox(getResources().getString(R.string.connection_error), "Oops!", LoginActivity.this);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport or conversion failures end here; the same credentials message is shown
                // whatever the cause.
                t.printStackTrace();
                progressDialog.dismiss();
                dialogBox("Enter valid user login detail", "Oops!", LoginActivity.this);
            }
        });
    }

    private void setTextFieldEmpty() {
        input_email_edit_txt.setText("");
        input_password_edit_txt.setText("");
    }
}
