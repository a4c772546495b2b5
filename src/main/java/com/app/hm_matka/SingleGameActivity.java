/*
 * onCreate reads the game name, starts a clock thread that ticks once a second and calls setUI,
 * which calls GameBox.deleteAllGamebBox and then requests the market status. The response is saved
 * into GameBazar. After that, setMarketAdapter lists the open markets and setGameNumberAdapter
 * saves one blank GameBox per number; a swipe refresh runs this whole chain again. A market tap
 * sets market_id, and Submit reads the points back from GameBox to build the payload. The state
 * shared between these steps is the stored GameBox and GameBazar rows plus market_id.
 */
package com.app.hm_matka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hm_matka.Retrofit.AppConstant;
import com.app.hm_matka.adapter.GameMarketAdapter;
import com.app.hm_matka.adapter.GameNumberAdapter;
import com.app.hm_matka.api.AllGameRelatedApi;
import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.datamodel.GameBazar;
import com.app.hm_matka.datamodel.GameBox;
import com.app.hm_matka.datamodel.UserDetail;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for the Single, Jodi, Single Patti, Double Patti and Triple Patti games, named by the
 * GAMENAME extra. The user picks an open market and types points on the game's numbers, held in
 * the GameBox table, and submits. The bet is sent on to ConfirmationGameActivity as JSON.
 */
public class SingleGameActivity extends BaseActivity implements View.OnClickListener, OnClickHomeScreenItem, SwipeRefreshLayout.OnRefreshListener {

    TextView app_name_txt, timer_txt, balance_txt;
    ImageButton back_img_btn, whats_app_img_btn;
    /**
     * The refresh gesture calls setUI again; the spinner is stopped in both of callMarketApi's
     * callbacks.
     */
    SwipeRefreshLayout swiperefresh;
    RecyclerView recycler_view_market, recycler_view_game_number;
    Button submit_btn;
    GameMarketAdapter gameMarketAdapter;
    /**
     * Reloaded from GameBazar on each market tap, so a position refers to the latest stored OPEN
     * rows.
     */
    List<GameBazar> gameBazarList;
    AllGameRelatedApi allGameRelatedApi;
    /**
     * The GAMENAME extra. It is used as the key for getGameNumbers, as the GameBox type and as the
     * payload's game_type, so all three carry the same string.
     */
    String game_name;
    /**
     * "0" means no market is chosen yet. Submit refuses to continue while it is still "0".
     */
    String market_id = "0";

    /**
     * The numbers of a game, for this screen and the starline one: "single" 0 to 9, "jodi" 00 to
     * 99, and the pattis as three digits in ascending order with 0 counted after 9 (120, 900):
     * single patti with three different digits, double patti with exactly two equal ones, triple
     * patti with all three equal. The name is matched in any case.
     */
    public static List<String> getGameNumbers(String game) {
        List<String> numbers = new ArrayList<>();
        // Lower-casing lets Single Patti match single patti. Any name other than single or jodi
        // goes to the patti branch: a single prefix means single patti, a double prefix means
        // double patti, and anything else means triple.
        String name = game.toLowerCase();
        if (name.equals("single") || name.equals("jodi")) {
            // Single yields 10 numbers, 0 to 9; jodi yields 100, padded to two digits, so 7
            // becomes 07.
            int count = name.equals("single") ? 10 : 100;
            for (int i = 0; i < count; i++) {
                numbers.add(count == 10 ? String.valueOf(i) : String.format("%02d", i));
            }
            return numbers;
        }
        // equal_pairs is the number of matching pairs among the three digits: 0 when all differ, 1
        // when exactly two are equal, 3 when all are equal. Two equal digits can never give 2
        // pairs. The branches yield 120, 90 and 10 numbers.
        int equal_pairs = name.startsWith("single") ? 0 : name.startsWith("double") ? 1 : 3;
        // Ranks 1 to 10 stand for the digits 1 to 9 and then 0.
        for (int a = 1; a <= 10; a++) {
            // b starts at a and c starts at b, so each set of digits appears once, in rank order.
            for (int b = a; b <= 10; b++) {
                for (int c = b; c <= 10; c++) {
                    // Ranks 1, 2, 2 give one pair (b equals c), so 122 is a double patti; ranks 9,
                    // 10, 10 also give one pair and print as 900.
                    int pairs = (a == b ? 1 : 0) + (b == c ? 1 : 0) + (a == c ? 1 : 0);
                    if (pairs == equal_pairs) {
                        // The leading empty string makes this string concatenation; without it the
                        // three ints would be added as numbers.
                        numbers.add("" + a % 10 + b % 10 + c % 10);
                    }
                }
            }
        }
        return numbers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_game);
        findViewBYID();
        back_img_btn.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
        swiperefresh.setOnRefreshListener(this);
        submit_btn.setOnClickListener(this);
        // Read before setUI, because the number list and the payload both depend on it.
        game_name = getIntent().getStringExtra("GAMENAME");
        // Must be set before setUI, whose callMarketApi uses it.
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        app_name_txt.setText(game_name);
        setUI();
        //background thread that updates the clock
        myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop runs until the thread is interrupted and checks the flag on every pass.
                while (!Thread.currentThread().isInterrupted()) {
                    // Views may only be touched on the main thread, so the text is posted through
                    // runOnUiThread while this thread just sleeps.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // hh with a gives 12-hour time such as 03:07:45 PM; a new formatter is
                            // built on every tick.
                            timer_txt.setText(new SimpleDateFormat("hh:mm:ss a").format(Calendar.getInstance().getTime()));
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // sleep clears the interrupt flag when it throws, so the flag is set again
                        // here; otherwise the while test would never see it and the loop would
                        // keep going.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        });
        myThread.start();
    }

    private void findViewBYID() {
        app_name_txt = findViewById(R.id.app_name_txt);
        back_img_btn = findViewById(R.id.back_img_btn);
        swiperefresh = findViewById(R.id.swiperefresh);
        recycler_view_market = findViewById(R.id.recycler_view_market);
        recycler_view_game_number = findViewById(R.id.recycler_view_game_number);
        timer_txt = findViewById(R.id.timer_txt);
        balance_txt = findViewById(R.id.balance_txt);
        whats_app_img_btn = findViewById(R.id.whats_app_img_btn);
        submit_btn = findViewById(R.id.submit_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_btn:
                onBackPressed();
                break;
            case R.id.submit_btn:
                if (market_id.equals("0")) {
                    dialogBox("Please select market", "Oops!", this);
                } else {
                    submitGame();
                }
                break;
            case R.id.whats_app_img_btn:
                openWhatsapp("Hello Admin");
                break;
        }
    }

    /**
     * Packs the numbers that carry points as game_options "0", "1", ... with their total.
     */
    private void submitGame() {
        try {
            JSONObject game_options = new JSONObject();
            int total = 0;
            // Only rows of this game's type are read, and a row is sent only when its katamount is
            // not empty.
            for (GameBox gameBox : GameBox.getByType(game_name)) {
                if (!gameBox.katamount.isEmpty()) {
                    JSONObject option = new JSONObject();
                    option.put("game", gameBox.pananumber);
                    option.put("value", gameBox.katamount);
                    // The key is the count so far, so the options are numbered "0", "1" and so on
                    // with no gaps, even when rows in between are skipped.
                    game_options.put(String.valueOf(game_options.length()), option);
                    // parseInt throws on text that is not a whole number; that lands in the catch
                    // below, and no screen opens.
                    total += Integer.parseInt(gameBox.katamount);
                }
            }
            // An empty object means every row's katamount was blank, so the user is told and
            // nothing opens.
            if (game_options.length() == 0) {
                dialogBox("Please select game points", "Oops!", this);
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", UserDetail.getUser().user_id);
            jsonObject.put("newapp", "1");
            jsonObject.put("game_type", game_name);
            // For example, 10 points on 05 and 20 on 17 give game_points "30" and two options.
            jsonObject.put("game_points", String.valueOf(total));
            jsonObject.put("game_market", market_id);
            jsonObject.put("game_options", game_options);
            JSONObject play_jsonObj = new JSONObject();
            play_jsonObj.put("authCode", AUTH_CODE);
            // authCode wraps pram, and only the string form of the whole object is passed to the
            // next activity.
            play_jsonObj.put("pram", jsonObject);

            Intent confirm_game_intent = new Intent(this, ConfirmationGameActivity.class);
            confirm_game_intent.putExtra("DATA", play_jsonObj.toString());
            // The count of numbers that carry points; it is 2 in the example above.
            confirm_game_intent.putExtra("SIZE", game_options.length());
            confirm_game_intent.putExtra("GAMETYPE", game_name);
            startActivity(confirm_game_intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // A pull repeats the full load; the spinner is stopped in callMarketApi's callbacks.
        setUI();
    }

    private void setUI() {
        try {
            // Runs ahead of the request, so it happens before setGameNumberAdapter saves this
            // load's rows; a failure is only printed, and loading goes on.
            GameBox.deleteAllGamebBox();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paired with the progressDialog.dismiss calls in both of callMarketApi's callbacks.
        setProgressforSignup(getResources().getString(R.string.please_wait), this);
        callMarketApi();
    }

    /**
     * Lists only markets stored as OPEN. onClickHomeScreenItem re-runs the same query, so its
     * positions match this list.
     */
    private void setMarketAdapter() {
        gameBazarList = GameBazar.getBazarByMarketType("OPEN");
        // A grid with one column lays the markets out as a single vertical list.
        recycler_view_market.setLayoutManager(new GridLayoutManager(this, 1));
        // With nested scrolling off, the list moves with its parent instead of scrolling on its
        // own.
        recycler_view_market.setNestedScrollingEnabled(false);
        // The adapter is created only once; later loads pass it the new list and -1 instead of
        // building a new one.
        if (gameMarketAdapter == null) {
            gameMarketAdapter = new GameMarketAdapter(this, gameBazarList, this);
            recycler_view_market.setAdapter(gameMarketAdapter);
        } else {
            gameMarketAdapter.setList(gameBazarList, -1);
        }
    }

    /**
     * One GameBox row per number of the game, with no points yet.
     */
    private void setGameNumberAdapter() {
        // Jodi saves 100 rows this way. katamount starts as empty text, which submitGame treats as
        // no points.
        for (String number : getGameNumbers(game_name)) {
            GameBox gameBox = new GameBox();
            gameBox.pananumber = number;
            gameBox.type = game_name;
            gameBox.katamount = "";
            gameBox.save();
        }
        recycler_view_game_number.setLayoutManager(new LinearLayoutManager(this));
        recycler_view_game_number.setNestedScrollingEnabled(false);
        // The list is read back from GameBox after saving, in whatever order getByType returns it.
        recycler_view_game_number.setAdapter(new GameNumberAdapter(this, this, GameBox.getByType(game_name)));
    }

    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {
        gameBazarList = GameBazar.getBazarByMarketType("OPEN");
        if (type.equals("MARKET")) {
            // Takes the ids of the tapped open market, e.g. position 0 takes the first OPEN row;
            // the adapter is then given that position.
            market_id = gameBazarList.get(pos).ids;
            gameMarketAdapter.setList(gameBazarList, pos);
        } else if (type.equals("FAILED")) {
            dialogBox(getResources().getString(R.string.market_closed), "Oops!", this);
        }
    }

    /**
     * GameNumberAdapter has already saved the points in GameBox, where submit reads them.
     */
    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume from the static AppConstant.balance_data, so a value set while
        // another screen was in front shows here.
        balance_txt.setText(AppConstant.balance_data);
    }

    private void callMarketApi() {
        // The body is authCode plus data_for get_market_status. A put failure is only printed, and
        // the request is still sent.
        JSONObject market_obj = new JSONObject();
        try {
            market_obj.put("authCode", AUTH_CODE);
            market_obj.put("data_for", "get_market_status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted as a raw JSON string with a UTF-8 content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), market_obj.toString());
        // enqueue runs the request off the calling thread and reports back through exactly one of
        // the two callbacks.
        allGameRelatedApi.callMarketNewsApi(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    GameBazar.deleteBazar();
                    // Retrofit gives a null body for a non-2xx reply. getAsJsonArray then throws,
                    // the catch prints it, and the screen keeps its old lists.
                    JsonObject result = response.body();
                    // Open and closed markets are both stored, tagged "OPEN" or "CLOSE" in
                    // market_type. Only OPEN ones are listed.
                    for (String key : new String[]{"market_open", "market_close"}) {
                        // A missing key returns null here, and the exception from size() skips
                        // both adapters.
                        JsonArray jsonArray = result.getAsJsonArray(key);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBazar gameBazar = new GameBazar();
                            // Every field must be present, because get returns null for a missing
                            // one and getAsString then throws.
                            gameBazar.name = jsonObject.get("name").getAsString();
                            gameBazar.ids = jsonObject.get("id").getAsString();
                            gameBazar.status = jsonObject.get("status").getAsString();
                            gameBazar.time = jsonObject.get("time").getAsString();
                            gameBazar.market_type = key.equals("market_open") ? "OPEN" : "CLOSE";
                            gameBazar.save();
                        }
                    }
                    // Markets first, then numbers, so a throw in setMarketAdapter skips the number
                    // list.
                    setMarketAdapter();
                    setGameNumberAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These lines sit after the try, so both spinners stop whether parsing succeeded
                // or threw.
                swiperefresh.setRefreshing(false);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Runs on a network or conversion failure, not on an HTTP error reply; the lists
                // keep what they showed before.
                t.printStackTrace();
                progressDialog.dismiss();
                swiperefresh.setRefreshing(false);
                Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
