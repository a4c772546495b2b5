/*
 * Runs the betting screen for one of two StarLine markets, chosen by the "GAMENAME" extra.
 * onCreate wires the views, starts an asynchronous market-status request, fills the fixed
 * game-type list, and starts a clock thread that refreshes timer_txt through doWork. Once the
 * status request succeeds, callFunction builds the time-slot grid. "Kalyan StarLine" gets market
 * 31, daytime slots and BottomListAdapter; any other name gets market 32, night slots and
 * BottomListAdapter3. The adapter callbacks store the chosen slot and game type, and submit packs
 * them with total_amt_text and gamePointsList into JSON for ConfirmationGameActivity.
 */
package com.app.hm_matka;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hm_matka.Retrofit.AppConstant;
import com.app.hm_matka.Retrofit.MarketPayload;
import com.app.hm_matka.Retrofit.NewResponse;
import com.app.hm_matka.Retrofit.RetrofitInitialization;
import com.app.hm_matka.adapter.BottomListAdapter;
import com.app.hm_matka.adapter.BottomListAdapter2;
import com.app.hm_matka.adapter.BottomListAdapter3;
import com.app.hm_matka.datamodel.UserDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Each implemented interface delivers one kind of selection: daytime slot, game type and night
 * slot, plus the swipe-to-refresh trigger.
 */
public class Mumbai_And_KalyanActivity extends BaseActivity implements BottomListAdapter.CallbackInterface,
        BottomListAdapter2.CallbackInterface2, BottomListAdapter3.CallbackInterface003, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView list1, list2;
    /**
     * Read from the "GAMENAME" extra without a null check, so the extra must be present or
     * callFunction throws at its first comparison.
     */
    String game_name;
    TextView app_name_txt;
    /**
     * The public static fields are shared by every instance and outlive the activity. timer_txt,
     * this screen's own, is written once a second by the clock thread until the screen is
     * destroyed.
     */
    public TextView timer_txt;
    ImageButton back_img_btn;
    BottomListAdapter.CallbackInterface callbackInterface;
    BottomListAdapter2.CallbackInterface2 callbackInterface2;
    BottomListAdapter3.CallbackInterface003 callbackInterface003;
    SwipeRefreshLayout swiperefresh;
    Button submit_btn;
    /**
     * Static list, replaced with a new empty list on each onCreate; submit serializes every entry
     * in index order.
     */
    public static List<Demo> gamePointsList;

    TextView balance_txt;
    public static TextView total_amt_text;
    /**
     * Set to 31 or 32 by callFunction; a slot can only be picked once that grid exists, so a
     * submitted slot comes with a market set for this screen.
     */
    public static int market_id = 0;
    /**
     * Static and filled only by onhandleSelection2; submit does not check it, so an unpicked type
     * sends "" or whatever an earlier screen left.
     */
    public static String game_type_str = "";

    /**
     * Null until a slot is tapped; it then holds that slot's data string, for example "1000,0950",
     * and submit refuses to continue while it is null.
     */
    String timeforPlay_Game;
    public static String market31;
    public static String market32;
    Button result;
    String gameTYPE = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mumbai__and__kalyan);
        game_name = getIntent().getStringExtra("GAMENAME");

        app_name_txt = (TextView) findViewById(R.id.app_name_txt);
        timer_txt = (TextView) findViewById(R.id.timer_txt);
        back_img_btn = (ImageButton) findViewById(R.id.back_img_btn);
        balance_txt = (TextView) findViewById(R.id.balance_txt);
        total_amt_text = (TextView) findViewById(R.id.total_amt_text);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        result = findViewById(R.id.result);

        // The activity serves as its own callback for all three adapters; the fields hold it typed
        // to each interface.
        callbackInterface = this;

        callbackInterface2 = this;
        callbackInterface003 = this;

        swiperefresh.setOnRefreshListener(this);

        list1 = (RecyclerView) findViewById(R.id.list1);
        list2 = (RecyclerView) findViewById(R.id.list2);
        app_name_txt.setText(game_name);
        back_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mumbai_And_KalyanActivity.this.finish();
            }
        });
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mumbai_And_KalyanActivity.this, ResultActivity.class);
                intent.putExtra("nameData",game_name);
                startActivity(intent);
            }
        });

        // The response arrives asynchronously, so the slot grid stays empty until it does; if the
        // call fails, only a swipe refresh builds the grid, since onRefresh calls callFunction
        // without the status request.
        callMarketCheckApi();


        // Four fixed game-type labels, shown one per row in the single-column list2.
        String[] content2 = {
                "single",
                "single patti",
                "Double patti",
                "tripple patti"
        };


        ArrayList<Demo> arrayList2 = new ArrayList<Demo>();

        for (int i = 0; i < content2.length; i++) {
            Demo demo = new Demo();
            demo.setName2(content2[i]);
            arrayList2.add(demo);
        }


        BottomListAdapter2 bottomListAdapter2 = new BottomListAdapter2(getApplicationContext(), arrayList2, callbackInterface2);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        list2.setLayoutManager(gridLayoutManager2);
        list2.setAdapter(bottomListAdapter2);


        try {
            // The clock thread runs until it is interrupted, which BaseActivity.onDestroy does.
            Runnable runnable = new CountDownRunner();
            myThread = new Thread(runnable);
            myThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reset on every creation, so bet entries from an earlier instance are dropped.
        gamePointsList = new ArrayList<>();

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order: slot first, then amount. The amount is compared as text
                // against "0", so a value such as "0.0" passes.
                if (timeforPlay_Game == null) {
                    dialogBox("Please select time", "Oops!", Mumbai_And_KalyanActivity.this);
                } else if (total_amt_text.getText().toString().equalsIgnoreCase("0")) {
                    dialogBox("Please select game points", "Oops!", Mumbai_And_KalyanActivity.this);

                } else {
                    // The payload is {"authCode", "pram": {user_id, newapp "1", game_type,
                    // game_points, game_market, timeforplay, game_options: {"0": {game, value,
                    // GAMETYPE}, ...}}}. With an empty gamePointsList the loop never runs, so
                    // "pram" is never added.
                    JSONObject play_jsonObj = new JSONObject();

                    Log.d("testing", "USERNAME===" + UserDetail.getUser().first_name);
                    try {
                        play_jsonObj.put("authCode", AUTH_CODE);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user_id", UserDetail.getUser().user_id);
                        jsonObject.put("newapp", "1");
                        jsonObject.put("game_type", game_type_str);
                        jsonObject.put("game_points", total_amt_text.getText().toString());
                        jsonObject.put("game_market", market_id);
                        jsonObject.put("timeforplay", timeforPlay_Game);

                        JSONObject jsonObject2 = new JSONObject();
                        for (int i = 0; i < gamePointsList.size(); i++) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("game", gamePointsList.get(i).getNumber());
                            jsonObject1.put("value", gamePointsList.get(i).getType());
                            jsonObject1.put("GAMETYPE", gamePointsList.get(i).getGameTYPE());
                            jsonObject2.put(String.valueOf(i), jsonObject1);
                            // The same objects are put again on each pass, so after the last pass
                            // game_options holds every entry, for example keys "0" and "1" for two
                            // bets.
                            jsonObject.put("game_options", jsonObject2);
                            play_jsonObj.put("pram", jsonObject);
                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    Intent confirm_game_intent = new Intent(Mumbai_And_KalyanActivity.this, ConfirmationGameActivity.class);
                    confirm_game_intent.putExtra("DATA", play_jsonObj.toString());
                    // SIZE is the number of bet entries; GAMETYPE is the label set by
                    // callFunction.
                    confirm_game_intent.putExtra("SIZE", gamePointsList.size());
                    confirm_game_intent.putExtra("GAMETYPE", gameTYPE);
                    startActivity(confirm_game_intent);
                }
            }
        });


    }

    /**
     * Ticks about once a second. Any error other than interruption is ignored, so one failed tick
     * does not stop the clock.
     */
    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the interrupt flag; setting it again
                    // lets the while condition see it and end the loop.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }


        /**
         * Both slot adapters write the same field, so the last slot tapped is the one submitted.
         */
        @Override
        public void onhandleSelection(String timeforplay) {
            timeforPlay_Game = timeforplay;
        }

    @Override
    public void onhandleSelection2(String type) {
        game_type_str = type;
    }

    @Override
    public void onhandleSelection003(String timeforplay) {
        timeforPlay_Game = timeforplay;
    }

    /**
     * Rebuilds the slot grid locally without asking for market status again; callFunction also
     * stops the refresh spinner.
     */
    @Override
    public void onRefresh() {
        callFunction();


    }

    /**
     * Called from the clock thread and posted to the UI thread, because views may only be changed
     * there. The 12-hour pattern turns 14:05:09 into "02:05:09 PM".
     */
    public void doWork() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
                    timer_txt.setText(sdf.format(c.getTime()));
                } catch (Exception e) {
                    e.getMessage();
                }


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The balance is read again from AppConstant.balance_data on every resume, including a
            // return from another screen.
            balance_txt.setText(AppConstant.balance_data);
        } catch (Exception e) {

        }
    }

    /**
     * The first argument becomes the message and the second the title, so callers pass (message,
     * "Oops!"); the dialog cannot be cancelled, so only Ok closes it.
     */
    @Override
    public void dialogBox(String title, String msg, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(title);
        builder.setTitle(msg);
        builder.setCancelable(false);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()

        {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void callFunction() {
        // The comparison ignores case; every other name, including other spellings, falls to the
        // night branch with market 32.
        if (game_name.equalsIgnoreCase("Kalyan StarLine")) {
            market_id = 31;
            gameTYPE = "Kalyan StarLine";
            // content[i] is the label shown and data[i] is stored as that slot's timeforPlay, for
            // example "9:50 AM" pairs with "1000,0950". The loop indexes data by content's length,
            // so both arrays must keep the same length and order.
            String[] content = {
                    "9:50 AM",
                    "10:50 AM",
                    "11:50 AM",
                    "12:50 PM",
                    "13:50 PM",
                    "14:50 PM",
                    "15:50 PM",
                    "16:50 PM",
                    "17:50 PM",
                    "18:50 PM",
                    "19:50 PM",
                    "20:50 PM"
            };


            String[] data = {
                    "1000,0950",
                    "1100,1050",
                    "1200,1150",
                    "1300,1250",
                    "1400,1350",
                    "1500,1450",
                    "1600,1550",
                    "1700,1650",
                    "1800,1750",
                    "1900,1850",
                    "2000,1950",
                    "2100,2050"
            };


            ArrayList<Demo> arrayList = new ArrayList<Demo>();

            for (int i = 0; i < content.length; i++) {
                Demo demo = new Demo();
                demo.setName(content[i]);
                demo.setTimeforPlay(data[i]);
                arrayList.add(demo);
            }


            BottomListAdapter bottomListAdapter = new BottomListAdapter(getApplicationContext(), arrayList, callbackInterface);
            // Two columns, so the twelve slots fill six rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
            list1.setLayoutManager(gridLayoutManager);
            list1.setAdapter(bottomListAdapter);
        } else {
            market_id = 32;
            gameTYPE = "Kalyan StarLine";
            // Night labels pair with data by index the same way, for example "0:50 AM" goes with
            // "0100,0050".
            String[] content = {
                    "21:50 PM",
                    "22:50 PM",
                    "23:50 PM",
                    "0:50 AM",
                    "1:50 AM",
                    "2:50 AM",
                    "3:50 AM",
                    "4:50 AM",
                    "5:50 AM",
                    "6:50 AM",
                    "7:50 AM",
                    "8:50 AM"
            };

            String[] data = {
                    "2200,2150",
                    "2300,2250",
                    "0000,2350",
                    "0100,0050",
                    "0200,0150",
                    "0300,0250",
                    "0400,0350",
                    "0500,0450",
                    "0600,0550",
                    "0700,0650",
                    "0800,0750",
                    "0900,0850"
            };


            ArrayList<Demo> arrayList = new ArrayList<Demo>();

            for (int i = 0; i < content.length; i++) {
                Demo demo = new Demo();
                demo.setName(content[i]);
                demo.setTimeforPlay(data[i]);
                arrayList.add(demo);
            }


            BottomListAdapter3 bottomListAdapter3 = new BottomListAdapter3(getApplicationContext(), arrayList, callbackInterface003);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
            list1.setLayoutManager(gridLayoutManager);
            list1.setAdapter(bottomListAdapter3);
        }
        // Runs after either branch, so the spinner stops whether or not a swipe started it.
        swiperefresh.setRefreshing(false);
    }

    /**
     * Always asks for star status with market 31. On call_status "1" the first two market_open
     * entries go to market31 and market32 in that order, and only then is the slot grid built.
     */
    public void callMarketCheckApi() {


        MarketPayload resultPayload = new MarketPayload();
        resultPayload.setAuthCode("YOUR_AUTH_CODE");
        resultPayload.setDataFor("get_market_star_status");
        resultPayload.setGameMarket(31);


        Call<NewResponse> call2 = RetrofitInitialization.getAAService().callResultData2(resultPayload);

        call2.enqueue(new Callback<NewResponse>() {
            @Override
            public void onResponse(Call<NewResponse> call, Response<NewResponse> response) {
                // An HTTP error status comes with no body and is handled as a failed request. Fewer
                // than two market_open entries would throw here before callFunction runs.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getCallStatus().equalsIgnoreCase("1")) {
                    market31 = response.body().getMarketOpen().get(0).getStatus();
                    market32 = response.body().getMarketOpen().get(1).getStatus();
                    callFunction();

                } else {
                    // Any other call_status only shows a toast, and the slot grid stays empty.
                    Toast.makeText(Mumbai_And_KalyanActivity.this, "Data not found", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<NewResponse> call, Throwable t) {
                // There is no retry; swiping to refresh still builds the grid without status data.
                Toast.makeText(Mumbai_And_KalyanActivity.this, "Api Fail", Toast.LENGTH_SHORT).show();

            }
        });

    }
}
