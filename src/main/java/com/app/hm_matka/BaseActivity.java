/*
 * Shared base for the app's screens: it reads the device's Android ID on create, holds one
 * full-screen loading dialog in progressDialog that subclasses show and later dismiss, and offers
 * helpers for connectivity checks, dialing, opening a chat link, logging out and showing alert
 * dialogs. For the balance, callNetBalanceApi stores the server's figure under the NETBALANCE
 * preference and then, on every response, renders the stored value through setNetBalance. Logout
 * clears local tables and preferences before moving to the login screen.
 */
package com.app.hm_matka;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.app.hm_matka.adapter.GameNumberAdapter;
import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.api.LoginAndSignup;
import com.app.hm_matka.datamodel.BazarNewsData;
import com.app.hm_matka.datamodel.GameBazar;
import com.app.hm_matka.datamodel.GameBox;
import com.app.hm_matka.datamodel.PlayedGame;
import com.app.hm_matka.datamodel.UserDetail;
import com.app.hm_matka.helper.PreferencesManager;
import com.google.gson.JsonObject;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {
    /**
     * The one shared loading dialog: each setProgressforSignup call replaces the reference, and
     * callers, including the OK button of messageAlertDialogBoxSubmit, dismiss whichever dialog is
     * current. It stays null until one is first shown.
     */
    public Dialog progressDialog;
    /**
     * Sent as the authCode field of the balance request body.
     */
    public String AUTH_CODE = "YOUR_AUTH_CODE";
    public String AUTH_KEY = "YOUR_AUTH_KEY";
    /**
     * Filled in onCreate from the secure Android ID and empty until then.
     */
    public String device_id = "";
    /**
     * Dialog built by messageAlertDialogBoxSubmit, kept in a field so that its OK listener can
     * dismiss it, since the listener is created before the dialog exists.
     */
    AlertDialog alert_dialog_new;
    /**
     * Retrofit service for the balance call, fetched again on each callNetBalanceApi.
     */
    LoginAndSignup loginAndSignup;
    /**
     * The clock thread of a screen that runs one; onDestroy interrupts it, which ends it.
     */
    Thread myThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses call super.onCreate first, so device_id is set before their own setup runs.
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onDestroy() {
        // The null check covers screens that never start a clock thread.
        if (myThread != null) {
            myThread.interrupt();
        }
        super.onDestroy();
    }

    //--------------------------------custome dialog for SignUp-----------------------------------

    public void setProgressforSignup(String message, Context login_context) {
        // Builds a new dialog on the given context and stores it in progressDialog, overwriting
        // any earlier reference. It is not cancelable, so it closes only through a dismiss() call
        // such as those in the API callbacks.
        progressDialog = new Dialog(login_context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progressbar_loading);

        TextView textMessage = (TextView) progressDialog.findViewById(R.id.textMessage);
        AVLoadingIndicatorView progressbar = (AVLoadingIndicatorView) progressDialog.findViewById(R.id.progressbar);

        textMessage.setText(message);

        progressDialog.show();
        // Sizing is applied to the shown dialog's window: a transparent background and
        // match-parent size let the loader layout cover the whole screen, centered.
        Window window = progressDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
    }

    //--------------------check internet connection------------------------------------------------

    public boolean checkInternetConnection(Context context) {
        // Returns true only when an active network exists and reports itself connected; a null
        // active network gives false.
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() == true) {
            return true;
        } else {
            return false;
        }
    }

    //-------------------A-Method-for-Phone-Call--------------------------------------------------

    public void callPhoneIntent() {
        // ACTION_DIAL opens the dialer with the number from phone_num_without_nine_one already
        // filled in, and the user still places the call, so no call permission is needed.
        Intent call_intent = new Intent(Intent.ACTION_DIAL);
        call_intent.setData(Uri.parse("tel:" + getResources().getString(R.string.phone_num_without_nine_one)));
        startActivity(call_intent);
    }

    //-------------------open-Whatsapp------------------------------------------------------------

    public void openWhatsapp(String msg) {
        PackageManager packageManager = getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            // The message is URL-encoded as UTF-8 so that spaces and symbols survive in the text
            // query parameter, e.g. "hi there" becomes "hi+there".
            String url = "https://api.whatsapp.com/send?phone=910000000000&text=" + URLEncoder.encode(msg, "UTF-8");
            // Pinning the package makes resolveActivity return null when that app is not
            // installed, and then nothing starts, so no browser opens the link instead.
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            }
        } catch (Exception e) {
            // URLEncoder.encode declares UnsupportedEncodingException; any exception in this block
            // is only logged.
            e.printStackTrace();
        }
    }

    //---------------------Logout-App-------------------------------------------------------------

    public void logoutApp(Context context) {
        //------------------------------------------------------------------------------------------
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Logout needs confirmation: the dialog is not cancelable, so only its two buttons close
        // it.
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.logout_app))
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.ok_txt), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The steps run in order inside one try. A failure at any step is logged
                        // and skips the rest, including the move to the login screen, while the
                        // dialog is still cancelled after the catch.
                        try {
                            //set boolean for login
                            PreferencesManager.setPreferenceBooleanByKey(context, "ISCHECKFORLOGIN", false);
                            //--Set-NetBalance-Zero-----
                            PreferencesManager.setPreferenceByKey(context, "NETBALANCE", "0");
                            //---Delete-Database------------
                            new Delete().from(UserDetail.class).execute();
                            // Clears each locally cached table so the next login starts without
                            // this user's data.
                            GameBox.deleteAllGamebBox();
                            GameBazar.deleteBazar();
                            PlayedGame.deletePlayedGame();
                            BazarNewsData.deleteBazarNewsData();
                            //-------------------
                            SharedPreferences myPrefs = BaseActivity.this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                            SharedPreferences.Editor e = myPrefs.edit();
                            e.clear();
                            e.apply();
                            //------Redirect To login screen-----
                            Intent login_activity_new_intent = new Intent(context, LoginActivity.class);
                            startActivity(login_activity_new_intent);
                            // Finishing takes this screen off the back stack, so pressing back on
                            // the login screen does not return to it.
                            BaseActivity.this.finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        //----------------------------------------------------------------------------------------
    }

    //-------------------Fetch-Net-Balance---------------------------------------------------

    public void callNetBalanceApi(final Context context, final TextView txt) {
        // Builds the request as {authCode, data_for: "get_user_credit", user_id}. A failure while
        // putting fields is only logged, and the call is still sent with whatever fields were
        // added.
        loginAndSignup = ApiUtils.getLoginAndSignup();
        JSONObject getbalance_obj = new JSONObject();
        try {
            //set data for balance request
            getbalance_obj.put("authCode", AUTH_CODE);
            getbalance_obj.put("data_for", "get_user_credit");
            getbalance_obj.put("user_id", UserDetail.getUser().user_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent as a raw JSON body with a UTF-8 JSON media type, not as form fields.
        RequestBody getbalance_obj_formbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getbalance_obj.toString());
        Call<JsonObject> jsonObjectCallGetNetBalance = loginAndSignup.getNetBalanceApi(getbalance_obj_formbody);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the TextView can be updated directly.
        jsonObjectCallGetNetBalance.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject jsonObjectNetBalance = response.body();
                Log.d("testing", "jsonObjectNetBalance==" + jsonObjectNetBalance);
                // Only call_status "1" updates the stored balance; an HTTP error status leaves the
                // body null.
                if (jsonObjectNetBalance != null && jsonObjectNetBalance.has("call_status")
                        && jsonObjectNetBalance.get("call_status").getAsString().equals("1")) {
                    try {
                        // A "msg" such as "250" becomes the NETBALANCE preference. A missing msg
                        // key throws here and is only logged, leaving the old stored value.
                        if (jsonObjectNetBalance.get("msg").getAsString() == null) {
                            PreferencesManager.setPreferenceByKey(context, "NETBALANCE", "0");
                        } else {
                            PreferencesManager.setPreferenceByKey(context, "NETBALANCE", jsonObjectNetBalance.get("msg").getAsString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every response, accepted or not, so the text shows the stored value;
                // after a rejected call that is whatever was saved before.
                setNetBalance(PreferencesManager.getPreferenceByKey(context, "NETBALANCE"), txt);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the balance text is left as it was.
                t.printStackTrace();
            }
        });
    }

    //-------------------Set-Net-Balance---------------------------------------------------

    public void setNetBalance(String balance, TextView txt) {
        try {
            // Shows the string as given, e.g. "250" becomes "Rs 250"; no number formatting is
            // applied.
            txt.setText("Rs " + balance);
        } catch (Exception e) {
            txt.setText("Rs 0");
        }
    }

    //=========Alert-Dialog-Box-Submit==============================================================

    public void messageAlertDialogBoxSubmit(Context context, String message, String status, final GameNumberAdapter gameNumberAdapter) {
        // Shows a custom success or failure dialog, then tells the adapter the submission is done.
        // Only the status "failed" picks the red error styling; any other value picks the green
        // success styling.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        View alertLayout = getLayoutInflater().inflate(R.layout.alert_dialog_box_custom, null);

        builder1.setCancelable(false);

        builder1.setView(alertLayout);

        TextView msg_txt = (TextView) alertLayout.findViewById(R.id.msg_txt);
        TextView ok_txt = (TextView) alertLayout.findViewById(R.id.ok_txt);
        ImageView error_img_btn = (ImageView) alertLayout.findViewById(R.id.error_img_btn);
        ImageView done_img_btn = (ImageView) alertLayout.findViewById(R.id.done_img_btn);
        TextView done_nd_error_txt = (TextView) alertLayout.findViewById(R.id.done_nd_error_txt);

        RelativeLayout layout = (RelativeLayout) alertLayout.findViewById(R.id.relative_layout_dialog);
        LinearLayout linear_layout_header = (LinearLayout) alertLayout.findViewById(R.id.linear_layout_header);

        // equals is called on status, so status must not be null.
        if (status.equals("failed")) {
            done_nd_error_txt.setText("ERROR");
            msg_txt.setText(message);
            error_img_btn.setVisibility(View.VISIBLE);
            linear_layout_header.setBackgroundColor(context.getResources().getColor(R.color.light_red));
            done_nd_error_txt.setTextColor(context.getResources().getColor(R.color.light_red));
            done_img_btn.setVisibility(View.GONE);
        } else {
            done_nd_error_txt.setText("SUCCESS");
            done_nd_error_txt.setTextColor(context.getResources().getColor(R.color.light_green));
            msg_txt.setText(message);
            linear_layout_header.setBackgroundColor(context.getResources().getColor(R.color.light_green));
            error_img_btn.setVisibility(View.GONE);
            done_img_btn.setVisibility(View.VISIBLE);
        }

        // OK closes both the loading dialog and this alert; the try covers progressDialog being
        // null when no loader was ever shown.
        ok_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alert_dialog_new.dismiss();
            }
        });

        //------------------
        alert_dialog_new = builder1.create();
        // A touch outside closes only this alert; the loading dialog is dismissed only through the
        // OK button.
        alert_dialog_new.setCanceledOnTouchOutside(true);
        alert_dialog_new.show();
        //------------------
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    gameNumberAdapter.setList("completesubmitgame");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The first argument is set as the message and the second as the title, so callers pass the
     * text first and a heading such as "SUCCESS" second.
     */
    public void dialogBox(String title, String msg, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(title);
        builder.setTitle(msg);
        builder.setCancelable(false);
        // Ok only cancels the dialog; no other action follows.
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
