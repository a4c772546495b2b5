/*
 * Screen that takes a mobile number and sends a password-reset request for it. onCreate binds the
 * views, gets the API client and registers this activity as the click handler for the login text
 * and the submit button. A submit with a non-empty number shows a progress dialog and posts a
 * nested JSON body. The asynchronous callback dismisses that dialog and shows the server's message
 * or a connection error; a successful reply also leaves the screen.
 */
package com.app.hm_matka;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.api.LoginAndSignup;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {
   EditText input_mobilenum_edit_txt;
    TextView login_txt;
    Button submit_btn;
    LoginAndSignup loginAndSignup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_layout);
        viewByID();
        // The client is assigned before the click listeners are attached, so a submit can never
        // reach callForgotPasswordApi with it unset.
        loginAndSignup = ApiUtils.getLoginAndSignup();
        onClickListner();
        // The watcher only logs each edit; it neither validates nor changes the number.
        input_mobilenum_edit_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("testing","COUNT ON TEXT WATCHER=="+charSequence+i);
            }
            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("testing","COUNT ON TEXT WATCHER=="+editable);
            }
        });
    }

    private void viewByID() {
        input_mobilenum_edit_txt =findViewById(R.id.input_mobilenum_edit_txt);
        login_txt = findViewById(R.id.login_txt);
        submit_btn = findViewById(R.id.submit_btn);

    }

    private void onClickListner() {
        login_txt.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login_txt:
                onBackPressed();
                break;
            case R.id.submit_btn:
                // Only emptiness is checked, so any non-empty text, spaces included, is sent as
                // the number.
                if(input_mobilenum_edit_txt.getText().toString().isEmpty()){
                    dialogBox("Please filled mobile number","Oops",this);
                }else {
                    // The progress dialog has to be shown before the call because both callback
                    // paths dismiss it.
                    setProgressforSignup("Loading", this);
                    callForgotPasswordApi();
                }
                break;
        }
    }

    private void callForgotPasswordApi() {
        // Request shape: { authCode, pram: { newForm: { user_mobile_no } } }
        JSONObject forgot_password_jsonobject = new JSONObject();
        try {
            forgot_password_jsonobject.put("authCode",AUTH_CODE);
            JSONObject jsonObject_newForm = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_mobile_no",input_mobilenum_edit_txt.getText().toString());
            // On a fresh object, accumulate stores a single JSONObject under the key just like
            // put, so newForm is an object, not an array.
            jsonObject_newForm.accumulate("newForm",jsonObject);
            forgot_password_jsonobject.accumulate("pram",jsonObject_newForm);
        }catch (Exception e){
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), forgot_password_jsonobject.toString());
        loginAndSignup.callApiforgotPassword(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("testing","LOGIN RESPONSE IS==="+String.valueOf(response.body()));
                JsonObject jsonObject = response.body();
                // An HTTP error status comes with no body and is handled as a failed request.
                if (jsonObject == null) {
                    // Passing the error to onFailure reuses its handling, so an error status also
                    // dismisses the progress dialog and shows the connection-error dialog.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The body is expected to carry call_status, with "1" meaning success and msg read
                // in that case, and err_msg read for any other value.
                if (jsonObject.get("call_status").getAsString().equals("1")){
                    dialogBox(jsonObject.get("msg").getAsString(),"Oops!",ForgotPasswordActivity.this);
                    // After success the screen is left, returning to the previous one, as the
                    // login text does.
                    onBackPressed();
                }else {
                    dialogBox(jsonObject.get("err_msg").getAsString(),"Oops!",ForgotPasswordActivity.this);
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
                dialogBox(getResources().getString(R.string.connection_error), "Oops!", ForgotPasswordActivity.this);
            }
        });
    }




}
