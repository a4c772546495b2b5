/*
 * Confirmation screen for a bet slip: it takes the prepared request JSON from the DATA extra and
 * an option count from SIZE, and renders one row per entry under pram.game_options. On Yes it
 * posts that same JSON unchanged to one of three endpoints picked by the GAMETYPE extra, while No
 * and back just leave the screen. A reply with call_status "1" shows the message, stores the
 * returned credits as the NETBALANCE preference, then opens MainActivity and finishes this screen.
 * Any other reply, a missing body or a network failure shows an error dialog. The shared
 * progressDialog from BaseActivity spans the request and is dismissed in every callback.
 */
package com.app.hm_matka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hm_matka.api.AllGameRelatedApi;
import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.helper.PreferencesManager;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmationGameActivity extends BaseActivity implements View.OnClickListener {
    ImageButton back_img_btn;
    LinearLayout linear_layout_view;
    TextView balance_txt, cd_txt;
    Button yes_btn, no_btn;
    /**
     * Raw request JSON from the DATA extra. It is parsed for display and also sent as the request
     * body, so what is shown and what is sent come from the same string.
     */
    String data;
    AllGameRelatedApi allGameRelatedApi;
    /**
     * Number of game_options entries to render, taken from SIZE; the default of 0 shows no rows.
     */
    int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_game);

        //------------------------first-view----------------------
        linear_layout_view = (LinearLayout) findViewById(R.id.linear_layout_view);
        //--------------------Back--btn-----------------------
        back_img_btn = (ImageButton) findViewById(R.id.back_img_btn);
        back_img_btn.setOnClickListener(this);
        //----------------------------------balance-----------------------------------------------

        balance_txt = (TextView) findViewById(R.id.balance_txt);
        cd_txt = (TextView) findViewById(R.id.cd_txt);

        //----------------Set-Net-Balance----------
        setNetBalance(PreferencesManager.getPreferenceByKey(this, "NETBALANCE"), balance_txt);

        //------------API-----------------------------------------------------------------------

        allGameRelatedApi = ApiUtils.callGamerelatedApi();

        yes_btn = (Button) findViewById(R.id.yes_btn);
        no_btn = (Button) findViewById(R.id.no_btn);
        yes_btn.setOnClickListener(this);
        no_btn.setOnClickListener(this);

        //----------------Get-Data-From-Intent--------------------
        data = getIntent().getStringExtra("DATA");
        // SIZE should not exceed the number of option entries. A missing key throws a
        // JSONException that ends the loop, and rows already added stay on screen.
        size = getIntent().getIntExtra("SIZE", 0);

        //----------------Conver-Data-To-Json---------------------
        JSONObject jsonObject1;
        JSONObject jsonObject2;

        try {
            // Expects DATA shaped like {"pram": {"game_type": ..., "game_options": {"0": {...},
            // "1": {...}}}}, with options keyed by position strings.
            jsonObject1 = new JSONObject(data).getJSONObject("pram");
            jsonObject2 = jsonObject1.getJSONObject("game_options");

            // The inflater comes from the application context, but each row is still added to this
            // screen's own layout.
            final LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Options are looked up by the index turned into a string key, e.g. SIZE 2 reads "0"
            // and then "1".
            for (int i = 0; i < size; i++) {
                String pos = String.valueOf(i);
                JSONObject jsonObject3 = jsonObject2.getJSONObject(pos);
                Log.d("testing", "jsonObject3===" + jsonObject3);

                // Each row is inflated without a parent, then appended to linear_layout_view, one
                // per option in key order.
                View v = vi.inflate(R.layout.addview_layout, null);
                TextView points_txt = (TextView) v.findViewById(R.id.points_txt);
                TextView game_name_txt = (TextView) v.findViewById(R.id.game_name_txt);
                TextView open_txt = (TextView) v.findViewById(R.id.open_txt);
                TextView close_txt = (TextView) v.findViewById(R.id.close_txt);
                Log.d("testing", "JSON OBK|JECT 3" + jsonObject3.toString());

                // GAMETYPE is checked for each row. HSFS rows show open, close and value with the
                // slip-wide game_type, and reveal the close column and its heading cd_txt.
                if (getIntent().getStringExtra("GAMETYPE").equals("HSFS")) {
                    close_txt.setVisibility(View.VISIBLE);
                    cd_txt.setVisibility(View.VISIBLE);
                    close_txt.setText(jsonObject3.get("close").toString());
                    points_txt.setText(jsonObject3.get("value").toString());
                    game_name_txt.setText(jsonObject1.get("game_type").toString());
                    open_txt.setText(jsonObject3.get("open").toString());
                    linear_layout_view.addView(v);
                } else if (getIntent().getStringExtra("GAMETYPE").equals("Kalyan StarLine")) {
                    points_txt.setText(jsonObject3.get("value").toString());
                    game_name_txt.setText(jsonObject3.get("GAMETYPE").toString());
                    open_txt.setText(jsonObject3.get("game").toString());
                    linear_layout_view.addView(v);
                } else {
                    points_txt.setText(jsonObject3.get("value").toString());
                    game_name_txt.setText(jsonObject1.get("game_type").toString());
                    open_txt.setText(jsonObject3.get("game").toString());
                    linear_layout_view.addView(v);
                }
            }

        } catch (JSONException e) {
            // A missing key or malformed DATA ends rendering here. The screen keeps whatever rows
            // were built, and Yes still sends DATA unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_btn: {
                onBackPressed();
                break;
            }
            // No acts like back: nothing is sent.
            case R.id.no_btn: {
                onBackPressed();
                break;
            }
            case R.id.yes_btn: {
                // The loader is shown before the request, and each callback below dismisses it.
                // Because it is not cancelable, the user waits for a reply.
                setProgressforSignup("Loading", this);
                // The body is the DATA string exactly as received, not rebuilt from the rows
                // shown.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),data);

                // The same three-way choice as in onCreate, picking the endpoint for HSFS, Kalyan
                // StarLine or any other game type.
                if (getIntent().getStringExtra("GAMETYPE").equals("HSFS")) {
                    allGameRelatedApi.sangamcallGamePlayApi(body).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                JsonObject jsonObject = response.body();
                                // Only call_status "1" counts as accepted; any other value shows
                                // err_msg under the title "Oops!".
                                if (jsonObject.get("call_status").getAsString().equals("1")) {
                                    // dialogBox puts the server text as the message and "SUCCESS"
                                    // as the title; the main screen is then started and this one
                                    // finished.
                                    dialogBox(jsonObject.get("msg").getAsString(), "SUCCESS", ConfirmationGameActivity.this);
                                    try {
                                        // The server's credits value becomes the stored balance
                                        // that later screens show through setNetBalance.
                                        PreferencesManager.setPreferenceByKey(ConfirmationGameActivity.this, "NETBALANCE", jsonObject.get("credits").getAsString());
                                        Intent main_intent = new Intent(ConfirmationGameActivity.this, MainActivity.class);
                                        // MainActivity opens as a new screen, and finish() takes
                                        // this confirmation off the stack so back does not return
                                        // here.
                                        startActivity(main_intent);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    dialogBox(jsonObject.get("err_msg").getAsString(), "Oops!", ConfirmationGameActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A missing body (an HTTP error status) or key lands here.
                                dialogBox(getResources().getString(R.string.connection_error), "Oops!", ConfirmationGameActivity.this);
                            }

                            // Reached after success, rejection or the caught error alike, so the
                            // loader closes in all three cases.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A network failure or an unparseable reply shows the connection error
                            // and closes the loader.
                            t.printStackTrace();
                            dialogBox(getResources().getString(R.string.connection_error), "Oops!", ConfirmationGameActivity.this);
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else if (getIntent().getStringExtra("GAMETYPE").equals("Kalyan StarLine")) {
                    // Kalyan StarLine bets go to their own endpoint, and the reply is handled the
                    // same way.
                    allGameRelatedApi.callKalyanStarLine(body).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                JsonObject jsonObject = response.body();
                                if (jsonObject.get("call_status").getAsString().equals("1")) {
                                    dialogBox(jsonObject.get("msg").getAsString(), "SUCCESS", ConfirmationGameActivity.this);
                                    try {
                                        PreferencesManager.setPreferenceByKey(ConfirmationGameActivity.this, "NETBALANCE", jsonObject.get("credits").getAsString());
                                        Intent main_intent = new Intent(ConfirmationGameActivity.this, MainActivity.class);
                                        startActivity(main_intent);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    dialogBox(jsonObject.get("err_msg").getAsString(), "Oops!", ConfirmationGameActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A missing body (an HTTP error status) or key lands here.
                                dialogBox(getResources().getString(R.string.connection_error), "Oops!", ConfirmationGameActivity.this);
                            }

                            // The dismiss is wrapped so that a failure here is only logged.
                            try {
                                progressDialog.dismiss();
                            } catch (Exception r) {
                                r.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            t.printStackTrace();
                            dialogBox(getResources().getString(R.string.connection_error), "Oops!", ConfirmationGameActivity.this);
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // All other game types use the general play endpoint.
                    allGameRelatedApi.callGamePlayApi(body).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                JsonObject jsonObject = response.body();
                                if (jsonObject.get("call_status").getAsString().equals("1")) {
                                    dialogBox(jsonObject.get("msg").getAsString(), "SUCCESS", ConfirmationGameActivity.this);
                                    try {
                                        PreferencesManager.setPreferenceByKey(ConfirmationGameActivity.this, "NETBALANCE", jsonObject.get("credits").getAsString());
                                        Intent main_intent = new Intent(ConfirmationGameActivity.this, MainActivity.class);
                                        startActivity(main_intent);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    dialogBox(jsonObject.get("err_msg").getAsString(), "Oops!", ConfirmationGameActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A missing body (an HTTP error status) or key lands here.
                                dialogBox(getResources().getString(R.string.connection_error), "Oops!", ConfirmationGameActivity.this);
                            }

                            try {
                                progressDialog.dismiss();
                            } catch (Exception r) {
                                r.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            t.printStackTrace();
                            dialogBox(getResources().getString(R.string.connection_error), "Oops!", ConfirmationGameActivity.this);
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            // This break sits after the case block and ends the yes_btn case.
            break;
            default:
                break;
        }
    }
}
