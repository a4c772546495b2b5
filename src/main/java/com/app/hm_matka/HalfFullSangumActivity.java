/*
 * Loads the market list and a fixed grid of numbered rows for a "Half Sangam" or "Full Sangam"
 * game, records which rows the user picks, and on submit packs the chosen market and each row's
 * open, close and amount into a JSON request handed to ConfirmationGameActivity. Control starts in
 * onCreate, which calls setUI; setUI clears stored GameBox rows and calls callMarketApi. Its
 * response replaces the stored GameBazar markets and then builds the market list and the two row
 * lists. The adapters call back into onClickHomeScreenItem and onClickOnGameNumber, which fill
 * market_id, gamePointsList and dataItemList; onClick reads those fields and the stored GameBox
 * amounts to build the request. A background thread refreshes the clock text once a second.
 */
package com.app.hm_matka;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hm_matka.Retrofit.AppConstant;
import com.app.hm_matka.adapter.GameMarketAdapter;
import com.app.hm_matka.adapter.HalfAndFullGameAdapter;
import com.app.hm_matka.api.AllGameRelatedApi;
import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.datamodel.DataItem;
import com.app.hm_matka.datamodel.GameBazar;
import com.app.hm_matka.datamodel.GameBox;
import com.app.hm_matka.datamodel.UserDetail;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Acts as its own click handler, adapter callback (OnClickHomeScreenItem) and pull-to-refresh
 * listener, so every UI event of the screen lands in a method of this class.
 */
public class HalfFullSangumActivity extends BaseActivity implements View.OnClickListener, OnClickHomeScreenItem , SwipeRefreshLayout.OnRefreshListener{

    TextView app_name_txt;
    ImageButton back_img_btn;
    SwipeRefreshLayout swiperefresh;
    String game_name;
    RecyclerView recycler_view_market, recycler_view_half_game, recycler_view_half_game_sec;
    GameMarketAdapter gameMarketAdapter;
    List<GameBazar> gameBazarList;
    AllGameRelatedApi allGameRelatedApi;
    /**
     * "0" means no market is chosen yet; the submit button refuses to continue until
     * onClickHomeScreenItem replaces it with a market id.
     */
    String market_id="0";
    TextView timer_txt, balance_txt;
    TextView txt_one,txt_two, line_one;
    ImageButton whats_app_img_btn;
    LinearLayout linear_layout_half_game_sec;
    Button submit_btn;
    HalfAndFullGameAdapter halfAndFullGameAdapter;
    /**
     * Reassigned by each row-list builder; after callMarketApi's UI step it holds the
     * "second_game" rows, because that builder runs last, and onClickOnGameNumber indexes it with
     * the adapter's position.
     */
    List<GameBox> gameBoxList;
    String game_type_str;
    /**
     * Full Sangam only: distinct pana numbers of the picked rows, with no guaranteed order since
     * it is rebuilt through a HashSet on each pick.
     */
    List<String> gamePointsList;
    String  radio_btn_type="ATOP";
    /**
     * Sent as "game_points"; for Full Sangam it is set on each pick, and for Half Sangam it is
     * recomputed at submit.
     */
    String total_amt;
    List<String> spinner_patti_list,spinner_ank_list;
    /**
     * Half Sangam picks: dataItemList gains one entry per click, duplicates included, and
     * dataItemList1 is its deduplicated, sorted copy made at submit.
     */
    List<DataItem> dataItemList,dataItemList1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_full_sangum);
        // Views must be bound before listeners are attached, and game_name and allGameRelatedApi
        // must be set before setUI, which switches on the name and ends in a network call.
        findViewBYID();
        onClickListner();
        gamePointsList=new ArrayList<>();
        dataItemList=new ArrayList<>();
        game_name= getIntent().getStringExtra("GAMENAME");
        allGameRelatedApi= ApiUtils.callGamerelatedApi();
        app_name_txt.setText(getIntent().getStringExtra("GAMENAME"));
        setUI();
        //background thread that updates the clock
        try {
            // The runnable loops until its thread is interrupted, posting a clock update to the UI
            // thread every second.
            Runnable runnable = new CountDownRunner();
            myThread = new Thread(runnable);
            myThread.start();
        } catch (Exception e)
        {e.printStackTrace();}
    }

    private void onClickListner() {
        back_img_btn.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
        swiperefresh.setOnRefreshListener(this);
        submit_btn.setOnClickListener(this);
    }

    private void findViewBYID() {
        app_name_txt= findViewById(R.id.app_name_txt);
        back_img_btn= findViewById(R.id.back_img_btn);
        swiperefresh= findViewById(R.id.swiperefresh);
        recycler_view_market=findViewById(R.id.recycler_view_market);
        timer_txt=findViewById(R.id.timer_txt);
        balance_txt=findViewById(R.id.balance_txt);
        txt_one=findViewById(R.id.txt_one);
        txt_two=findViewById(R.id.txt_two);
        whats_app_img_btn=findViewById(R.id.whats_app_img_btn);
        submit_btn=findViewById(R.id.submit_btn);
        recycler_view_half_game=findViewById(R.id.recycler_view_half_game);
        recycler_view_half_game_sec=findViewById(R.id.recycler_view_half_game_sec);
        linear_layout_half_game_sec=findViewById(R.id.linear_layout_half_game_sec);
        line_one=findViewById(R.id.line_one);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.back_img_btn:
                onBackPressed();
                break;
            case R.id.submit_btn:
                // Blocks submit until a market has been tapped, since "0" is only the initial
                // value.
                if(market_id.equals("0")){
                    dialogBox("Please select market","Oops!",this);
                }else {
                    Log.d("testing", "ELSE PART ExcUTED===");
                    JSONObject play_jsonObj = new JSONObject();
                    try {
                        play_jsonObj.put("authCode", AUTH_CODE);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user_id", UserDetail.getUser().user_id);
                        jsonObject.put("newapp", "1");
                        jsonObject.put("game_type", game_type_str);
                        jsonObject.put("game_market", market_id);
                        JSONObject jsonObject2 = new JSONObject();

                        Log.d("testing", "gamePointsList===" + game_type_str);
                        // Full Sangam reads amounts by pana number alone; Half Sangam reads them
                        // by pana number and row type, because both lists reuse the numbers 1 to
                        // 10.
                        if (game_type_str.equals("FS")) {
                            if (gamePointsList.size() == 0) {
                                dialogBox("Please select game points", "Oops!", this);
                                return;
                            } else {

                                // Rows whose katamount is empty are skipped; the options are
                                // keyed by their count so far, "0", "1", ... with no gap.
                                for (int i = 0; i < gamePointsList.size(); i++) {
                                    // Amounts are read from stored GameBox rows at submit time, so
                                    // an amount changed after the row was picked is the one sent.
                                    Log.d("testing", "KATA AMT IS===" + GameBox.getByPanaNumber(gamePointsList.get(i)).katamount);
                                    Log.d("testing", "TYPE AMT IS===" + GameBox.getByPanaNumber(gamePointsList.get(i)).type);
                                    if (!GameBox.getByPanaNumber(gamePointsList.get(i)).katamount.isEmpty()) {
                                        JSONObject jsonObject1 = new JSONObject();

                                        jsonObject1.put("open", GameBox.getByPanaNumber(gamePointsList.get(i)).open);
                                        jsonObject1.put("value", GameBox.getByPanaNumber(gamePointsList.get(i)).katamount);
                                        jsonObject1.put("close", GameBox.getByPanaNumber(gamePointsList.get(i)).close);

                                        jsonObject2.put(String.valueOf(jsonObject2.length()), jsonObject1);
                                    }
                                    jsonObject.put("game_options", jsonObject2);
                                    play_jsonObj.put("pram", jsonObject);
                                    Log.e("testing", "HS JSON IS==" + play_jsonObj.toString());
                                }
                            }
                        } else {
                            if (dataItemList.size() == 0) {
                                dialogBox("Please select game points", "Oops!", this);
                                return;
                            } else {
                                // Clicking the same row twice leaves two DataItems; this collapses
                                // them by type and pana number so each row is sent once.
                                dataItemList1=removeDuplicates(dataItemList);
                                int total = 0;
                                // Sums the amounts of the picked rows, skipping empty ones; a
                                // value that fails to parse ends the loop, and the sum so far is
                                // kept. Example: amounts "50", "" and "20" give 70.
                                try {
                                    for (int i = 0; i < dataItemList1.size(); i++) {
                                        if (!GameBox.getByPanaNumberAndType(dataItemList1.get(i).pananumber, dataItemList1.get(i).type).katamount.equals("")) {
                                            total += Integer.parseInt(GameBox.getByPanaNumberAndType(dataItemList1.get(i).pananumber, dataItemList1.get(i).type).katamount);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                total_amt = String.valueOf(total);

                                Log.d("testing", "dataItemListsize==" + dataItemList1.size());

                                // Builds the same numbered "game_options" object as the Full
                                // Sangam branch; with the amounts above, only the "50" and "20"
                                // rows appear, under keys "0" and "1".
                                for (int i = 0; i < dataItemList1.size(); i++) {

                                    if (!GameBox.getByPanaNumberAndType(dataItemList1.get(i).pananumber, dataItemList1.get(i).type).katamount.isEmpty()) {
                                        JSONObject jsonObject1 = new JSONObject();

                                        jsonObject1.put("open", GameBox.getByPanaNumberAndType(dataItemList1.get(i).pananumber, dataItemList1.get(i).type).open);
                                        jsonObject1.put("value", GameBox.getByPanaNumberAndType(dataItemList1.get(i).pananumber, dataItemList1.get(i).type).katamount);
                                        jsonObject1.put("close", GameBox.getByPanaNumberAndType(dataItemList1.get(i).pananumber, dataItemList1.get(i).type).close);

                                        jsonObject2.put(String.valueOf(jsonObject2.length()), jsonObject1);
                                    }
                                    jsonObject.put("game_options", jsonObject2);
                                    play_jsonObj.put("pram", jsonObject);
                                    Log.e("testing", "HALF GAME----" + play_jsonObj.toString());
                                }
                            }
                        }

                        // For Full Sangam this is the total computed on the last pick in
                        // onClickOnGameNumber, not recomputed here.
                        jsonObject.put("game_points", total_amt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Any exception while building the JSON is only printed, so the confirmation
                    // screen still opens with whatever keys were added before it.
                    Intent confirm_game_intent = new Intent(HalfFullSangumActivity.this, ConfirmationGameActivity.class);
                    confirm_game_intent.putExtra("DATA", play_jsonObj.toString());
                    // SIZE counts picked rows, including those whose amount is empty and so were
                    // left out of "game_options".
                    if (game_type_str.equals("FS")) {
                        confirm_game_intent.putExtra("SIZE", gamePointsList.size());
                    }else {
                        confirm_game_intent.putExtra("SIZE",dataItemList1.size());
                    }
                    confirm_game_intent.putExtra("GAMETYPE", "HSFS");
                    startActivity(confirm_game_intent);
                }

                break;

            case R.id.whats_app_img_btn:
                openWhatsapp("Hello Admin");
                break;
        }



    }

    /**
     * Uses a TreeSet whose comparator treats two items as equal when type and pana number match
     * ignoring case; add keeps the first of equal items. The result comes back sorted by type,
     * then pana number as text, so ("first_game","2"), ("first_game","10"), ("first_game","2")
     * becomes ("first_game","10"), ("first_game","2").
     */
    public List<DataItem> removeDuplicates(List<DataItem> list) {



        // Set keeps only unique elements
        // TreeSet with custom comparator
        Set < DataItem > set = new TreeSet <> (new Comparator < DataItem > () {
            @Override
            public int compare(DataItem o1, DataItem o2) {

                String panaNumebr=o1.pananumber;
                String panaType=o1.type;

              // Looks up the stored GameBox on every comparison just to log its amount.
              Log.d("testing","TYPE 1"+GameBox.getByPanaNumberAndType(panaNumebr,panaType).katamount);

                // Returning 0 here is what makes TreeSet drop the later duplicate.
                if (o1.type.equalsIgnoreCase(o2.type) &&
                        o1.pananumber.equalsIgnoreCase(o2.pananumber)) {
                    // if type and pana_number are equal
                    // then consider them duplicate
                    Log.d("testing", "IF PART EXCUTED");
                    return 0;
                }
                Log.d("testing", "OUT SIDE IF PART EXCUTED");
                // consistent ordering so the tree can find duplicates
                int typeCompare = o1.type.compareToIgnoreCase(o2.type);
                if (typeCompare != 0) {
                    return typeCompare;
                }
                int panaCompare = o1.pananumber.compareToIgnoreCase(o2.pananumber);
                // Text order of pana numbers puts "10" before "2"; the trailing 1 is reached only
                // when both case-insensitive comparisons tie without the equality test above
                // matching.
                return panaCompare != 0 ? panaCompare : 1;
            }
        });
        // Remove duplicates
        set.addAll(list);
        // The raw List keeps the TreeSet's sorted order, which is the order the options are
        // numbered in at submit.
        List newList = new ArrayList < > (set);

        return newList;
    }

  @Override
   public void onRefresh() {
        // A pull-to-refresh repeats the whole load: clear stored rows, show progress, reload
        // markets and rebuild both row lists.
        setUI();
    }

    class CountDownRunner implements Runnable{
        @Override
        public void run(){
            // Interruption, whether caught during sleep or set from outside, restores the flag and
            // ends the loop; any other exception is ignored and the clock keeps ticking.
            while(!Thread.currentThread().isInterrupted()){
                try {
                    doWork();
                    Thread.sleep(1000);
                }catch(InterruptedException e){
                    Thread.currentThread().interrupt();
                }catch(Exception e){
                }
            }
        }
    }

    public void doWork() {
        // The TextView may only be touched on the UI thread, so the update is posted there instead
        // of done on the clock thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Calendar c = Calendar.getInstance();
                    // Twelve-hour time with seconds and an AM/PM marker, in the device's default
                    // locale and time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
                    String formattedDate = sdf.format(c.getTime());
                    timer_txt.setText(formattedDate);
                }catch (Exception e) {}
            }
        });
    }

    private void setUI() {

        try {
            // Each row-list builder saves ten new rows, so clearing first keeps repeated loads
            // from piling up duplicates in storage.
            GameBox.deleteAllGamebBox();
        } catch (Exception e){
            e.printStackTrace();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressforSignup(getResources().getString(R.string.please_wait),HalfFullSangumActivity.this);
            }
        });

        // Only these two names set game_type_str and start the market call; any other name leaves
        // the screen without data.
        switch (game_name) {
            case "Half Sangam":
                app_name_txt.setText(game_name);
                game_type_str="HS";
                callMarketApi();
                break;

            case "Full Sangam":
                app_name_txt.setText(game_name);
                game_type_str="FS";
                // Full Sangam shows only the first row list and relabels its headings; the second
                // list is still built by callMarketApi but stays hidden.
                linear_layout_half_game_sec.setVisibility(View.GONE);
                txt_one.setText("Close Patti");
                txt_two.setText("Open Patti");
                recycler_view_half_game_sec.setVisibility(View.GONE);
                line_one.setVisibility(View.GONE);
                callMarketApi();
                break;

        }
    }

    private void setMarketAdapter() {

        // Only markets stored as "OPEN" are shown; closed ones saved by callMarketApi are not
        // listed here.
        gameBazarList= GameBazar.getBazarByMarketType("OPEN");
        recycler_view_market.setVisibility(View.VISIBLE);
        recycler_view_market.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recycler_view_market.setLayoutManager(gridLayoutManager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recycler_view_market.setNestedScrollingEnabled(false);
        }
        // The adapter is created once and afterwards refreshed with setList, which is given -1
        // rather than a position.
        if(gameMarketAdapter==null) {
            gameMarketAdapter = new GameMarketAdapter(this, gameBazarList, this);
            recycler_view_market.setAdapter(gameMarketAdapter);
        }else {
            gameMarketAdapter.setList(gameBazarList,-1);
        }

    }

    private void setHalfAndFullGameAdapter() {

        Log.e("testing","GameBox DB SIZE=="+GameBox.getAllGameBox().size());
        recycler_view_half_game.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recycler_view_half_game.setLayoutManager(llm);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recycler_view_half_game.setNestedScrollingEnabled(false);
        }

        // Ten rows numbered 1 to 10 with open "1" and close "100"; the second list mirrors them
        // with open "100" and close "1".
        String[] num = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        GameBox gameBox;
        for (int i = 0; i < num.length; i++) {
            gameBox = new GameBox();
            gameBox.pananumber=num[i];
            gameBox.type="first_game";
            gameBox.open="1";
            gameBox.close="100";
            gameBox.save();

        }
        // Reads the rows back from storage after saving them, so the list holds the stored copies.
        gameBoxList =GameBox.getByType("first_game");

        halfAndFullGameAdapter=new HalfAndFullGameAdapter(this,"first_game", gameBoxList,this,game_type_str);
        recycler_view_half_game.setAdapter(halfAndFullGameAdapter);
    }

    private void setHalfAndFullGameAdapterSec() {

        Log.e("testing","GameBox DB SIZE=="+GameBox.getAllGameBox().size());
        recycler_view_half_game_sec.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recycler_view_half_game_sec.setLayoutManager(llm);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recycler_view_half_game_sec.setNestedScrollingEnabled(false);
        }

        String[] num = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        GameBox gameBox;
        for (int i = 0; i < num.length; i++) {
            gameBox = new GameBox();
            gameBox.pananumber=num[i];
            gameBox.type="second_game";
            gameBox.open="100";
            gameBox.close="1";
            gameBox.save();

        }
        // Overwrites gameBoxList and halfAndFullGameAdapter set by the first builder, so both
        // fields refer to this second list afterwards.
        gameBoxList =GameBox.getByType("second_game");

        halfAndFullGameAdapter=new HalfAndFullGameAdapter(this,"second_game", gameBoxList,this,game_type_str);
        recycler_view_half_game_sec.setAdapter(halfAndFullGameAdapter);
    }

    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {

        // Re-queries the same "OPEN" list the market adapter shows, so pos picks the tapped market
        // from it.
        gameBazarList= GameBazar.getBazarByMarketType("OPEN");
        if(type.equals("MARKET")){

            market_id=gameBazarList.get(pos).ids;
            gameMarketAdapter.setList(gameBazarList,pos);

        }else if(type.equals("FAILED")){
            dialogBox(getResources().getString(R.string.market_closed),"Oops!",this);
        }
    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {

        int total = 0;
        if(game_type_str.equals("FS")){

            // Adds the pana number, then rebuilds the list through a HashSet to drop repeats, then
            // sums the stored amounts of all picked numbers the same way submit does for Half
            // Sangam.
            gamePointsList.add(gameBoxList.get(pos).pananumber);
            HashSet<String> hashSet = new HashSet<String>();
            hashSet.addAll(gamePointsList);
            gamePointsList.clear();
            gamePointsList.addAll(hashSet);

            try {
                for (int i = 0; i < gamePointsList.size(); i++) {
                    if (!GameBox.getByPanaNumber(gamePointsList.get(i)).katamount.equals("")) {
                        total = total + Integer.parseInt(GameBox.getByPanaNumber(gamePointsList.get(i)).katamount);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Log.e("testing", "PANA NUMBER IS===" + gameBoxList.get(pos).katamount);
            // Records a snapshot of the row's type, number and current amount; submit reads the
            // amount again from storage rather than from kata_amount.
            DataItem dataItem = new DataItem();
            dataItem.type=type;
            dataItem.pananumber=gameBoxList.get(pos).pananumber;
            dataItem.kata_amount=gameBoxList.get(pos).katamount;
            dataItemList.add(dataItem);
        }
        // In the Half Sangam branch total stays 0 here, and submit recomputes it.
        total_amt=String.valueOf(total);

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the balance from the shared AppConstant value each time the screen returns
            // to the front.
            balance_txt.setText(AppConstant.balance_data);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void callMarketApi()
    {
        JSONObject market_obj =new JSONObject();
        try {
            market_obj.put("authCode", AUTH_CODE);
            market_obj.put("data_for", "get_market_status");

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // The request body is the JSON text {authCode, data_for: "get_market_status"} sent as
        // UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), market_obj.toString());
        allGameRelatedApi.callMarketNewsApi(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An HTTP error status comes with no body and is handled as a failed request.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                try {
                    // Both tables are cleared before the response is stored, so markets and rows
                    // always reflect only this load.
                    GameBazar.deleteBazar();
                    GameBox.deleteAllGamebBox();
                }catch (Exception e){
                    e.printStackTrace();
                }

                JsonObject result = response.body();
                Log.e("testing","Result===="+result);
                // Each entry must carry string "name", "id", "status" and "time" fields; open
                // markets are saved with type "OPEN", closed ones below with "CLOSE".
                JsonArray jsonArray=result.getAsJsonArray("market_open");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    GameBazar gameBazar=new GameBazar();
                    gameBazar.name=jsonObject.get("name").getAsString();
                    gameBazar.ids=jsonObject.get("id").getAsString();
                    gameBazar.status=jsonObject.get("status").getAsString();
                    gameBazar.time=jsonObject.get("time").getAsString();
                    gameBazar.market_type="OPEN";
                    gameBazar.save();
                }

                JsonArray jsonArray_close=result.getAsJsonArray("market_close");
                for (int i = 0; i < jsonArray_close.size(); i++) {
                    JsonObject jsonObject = jsonArray_close.get(i).getAsJsonObject();
                    GameBazar gameBazar=new GameBazar();
                    gameBazar.name=jsonObject.get("name").getAsString();
                    gameBazar.ids=jsonObject.get("id").getAsString();
                    gameBazar.status=jsonObject.get("status").getAsString();
                    gameBazar.time=jsonObject.get("time").getAsString();
                    gameBazar.market_type="CLOSE";
                    gameBazar.save();
                }

                // The market list must follow the saves above so it reads the new markets, and the
                // two row builders must follow the GameBox clear so exactly ten rows of each type
                // exist.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setMarketAdapter();
                        setHalfAndFullGameAdapter();
                        setHalfAndFullGameAdapterSec();


                    }
                });

                try {
                    swiperefresh.setRefreshing(false);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismisses the progress dialog shown by setUI once the response has been stored.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and empty HTTP error bodies both end here: the spinner and dialog
                // are closed, nothing stored is changed, and a toast asks the user to check
                // connectivity.
                t.printStackTrace();
                try {
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                    Toast.makeText(HalfFullSangumActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }


}
