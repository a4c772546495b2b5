/*
 * Builds the home screen from one server request that returns a result list and an HTML free-game
 * text. Both onCreateView and a pull-to-refresh call callGameNewsApi. Its reply handler replaces
 * every BazarNewsData row, stores the free-game text in preferences under "FREEGAME", and then
 * setAdapterDayNightBazar reads both back into the views. Tapping a result row, through
 * OnClickPlayedGame, swaps PlayGameBtnFragment into the activity's content frame. The phone number
 * text and the WhatsApp button open a chat through the activity. onResume shows the activity's
 * call and WhatsApp buttons, which the ledger and notice screens hide.
 */
package com.app.hm_matka.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.app.hm_matka.HalfFullSangumActivity;
import com.app.hm_matka.MainActivity;
import com.app.hm_matka.R;
import com.app.hm_matka.Retrofit.AppConstant;
import com.app.hm_matka.SingleGameActivity;
import com.app.hm_matka.adapter.DayndNightBazarAdapter;
import com.app.hm_matka.api.AllGameRelatedApi;
import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.datamodel.BazarNewsData;
import com.app.hm_matka.datamodel.DataModel;
import com.app.hm_matka.helper.PreferencesManager;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;
import com.app.hm_matka.interfaces.OnClickPlayedGame;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener, OnClickHomeScreenItem, SwipeRefreshLayout.OnRefreshListener,OnClickPlayedGame {

    View rootView;
    RecyclerView recycler_view_game_name, recycler_view_day_night;
    ImageButton whats_app_img_btn;
    TextView mobile_num_txt;
    DayndNightBazarAdapter dayndNightBazarAdapter;
    SwipeRefreshLayout swiperefresh;
    DataModel[] gamelistItem;
    TextView marqueeText;
    DataModel game_name_data[];
    NestedScrollView nested_scroll_view;
    TextView game_notice_txt;
    RecyclerView game_rate_recyclerview;
    TextView game_rate_txt;
    AllGameRelatedApi allGameRelatedApi;
    /**
     * Cached result rows read back from the local table, not the reply's JSON.
     */
    List<BazarNewsData> bazarNewsDataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        viewByID();
        // Needs the views that viewByID has just bound.
        onClickLIstner();
        // Must be set before callGameNewsApi, which uses it.
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        ((MainActivity) getActivity()).appname_txt.setText(getResources().getString(R.string.app_name));
        ((MainActivity) getActivity()).setProgressforSignup("Please Wait...", getActivity());
        callGameNewsApi();
        return rootView;
    }


    private void onClickLIstner() {
        mobile_num_txt.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
        // A pull-down calls onRefresh, which reruns the same request; both callbacks stop the
        // refresh spinner.
        swiperefresh.setOnRefreshListener(this);
    }

    private void viewByID() {
        recycler_view_game_name = rootView.findViewById(R.id.recycler_view_game_name);
        recycler_view_day_night = rootView.findViewById(R.id.recycler_view_day_night);
        whats_app_img_btn = rootView.findViewById(R.id.whats_app_img_btn);
        mobile_num_txt = rootView.findViewById(R.id.mobile_num_txt);
        swiperefresh = rootView.findViewById(R.id.swiperefresh);
        marqueeText = rootView.findViewById(R.id.marqueeText);
        nested_scroll_view = rootView.findViewById(R.id.nested_scroll_view);
        game_rate_recyclerview = rootView.findViewById(R.id.game_rate_recyclerview);
        game_notice_txt = rootView.findViewById(R.id.game_notice_txt);
        game_rate_txt = rootView.findViewById(R.id.game_rate_txt);
    }


    /**
     * Rebuilds the adapter from the table on each call, so a refresh replaces the whole list. The
     * fragment itself is passed to the adapter as the third argument.
     */
    private void setAdapterDayNightBazar() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_day_night.setLayoutManager(llm);
        recycler_view_day_night.setNestedScrollingEnabled(false);
        bazarNewsDataList = BazarNewsData.getAllBazarNews();
        Log.d("testing","bazarNewsDataList====="+bazarNewsDataList.size());
        dayndNightBazarAdapter = new DayndNightBazarAdapter(getActivity(), bazarNewsDataList, this);
        recycler_view_day_night.setAdapter(dayndNightBazarAdapter);
        // From API 24 the flagged overload is used; COMPACT mode separates block elements with
        // single line breaks. Older versions fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // "FREEGAME" is written by the reply handler just before this method runs.
            game_rate_txt.setText(Html.fromHtml(PreferencesManager.getPreferenceByKey(getActivity(), "FREEGAME"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            game_rate_txt.setText(Html.fromHtml(PreferencesManager.getPreferenceByKey(getActivity(), "FREEGAME")));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_num_txt:
            // Both views fall through to the same call, so either one opens the same WhatsApp
            // message.
            case R.id.whats_app_img_btn:
                ((MainActivity) getActivity()).openWhatsapp("Hello Admin");
                break;
        }
    }


    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {
        // pos indexes game_name_data. A name of exactly "Half Sangam" or "Full Sangam" opens
        // HalfFullSangumActivity, and any other name opens SingleGameActivity. Either way the name
        // goes along as the "GAMENAME" extra; for example "Full Sangam" reaches
        // HalfFullSangumActivity with GAMENAME "Full Sangam".
        DataModel dataModel = game_name_data[pos];
        if (dataModel.name.equals("Half Sangam") || dataModel.name.equals("Full Sangam")) {
            Intent half_full_sangam_intent = new Intent(getActivity(), HalfFullSangumActivity.class);
            half_full_sangam_intent.putExtra("GAMENAME", dataModel.name);
            startActivity(half_full_sangam_intent);
        } else {
            Intent single_game_intent = new Intent(getActivity(), SingleGameActivity.class);
            single_game_intent.putExtra("GAMENAME", dataModel.name);
            startActivity(single_game_intent);
        }
    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {

    }

    private void callGameNewsApi() {
        // Outcome of a normal run: {"authCode": AUTH_CODE, "data_for": "get_home_results"}.
        JSONObject getbazarnews_obj = new JSONObject();
        try {
            getbazarnews_obj.put("authCode", ((MainActivity) getActivity()).AUTH_CODE);
            getbazarnews_obj.put("data_for", "get_home_results");
            Log.e("testing", "getbazarnews_obj JSon IS==" + getbazarnews_obj.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                getbazarnews_obj.toString()
        );
        Call<JsonObject> call_marketNewsApi = allGameRelatedApi.callMarketNewsApi(body);
        call_marketNewsApi.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                // A screen left before the reply arrives has no activity to show it in.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Every cached row is deleted before the reply is read. If parsing then stops
                    // partway, only the rows saved so far remain and the list is not rebuilt.
                    new Delete().from(BazarNewsData.class).execute();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    JsonObject jsonObject = response.body();
                    // Only the string "1" counts as success; any other status skips saving, the
                    // preference write and the list rebuild.
                    if (jsonObject.get("call_status").getAsString().equals("1")){
                        JsonArray jsonArray = jsonObject.getAsJsonArray("msg");
                        for (int i =0; i<jsonArray.size(); i++){
                            JsonObject jsonObject1 = jsonArray.get(i).getAsJsonObject();
                            BazarNewsData bazarNewsData = new BazarNewsData();
                            // Gson's get returns null for an absent key, so a row missing any of
                            // these six keys throws here and ends the loop at that row.
                            bazarNewsData.name = jsonObject1.get("name").getAsString();
                            bazarNewsData.date = jsonObject1.get("date").getAsString();
                            bazarNewsData.ank1 = jsonObject1.get("ank1").getAsString();
                            bazarNewsData.ank2 = jsonObject1.get("ank2").getAsString();
                            bazarNewsData.total = jsonObject1.get("total").getAsString();
                            bazarNewsData.total2 = jsonObject1.get("total2").getAsString();
                            bazarNewsData.save();
                        }
                        // Stored only after all rows are saved, and read back by
                        // setAdapterDayNightBazar on the next line.
                        PreferencesManager.setPreferenceByKey(getActivity(), "FREEGAME",jsonObject.get("freegame").getAsString());
                        setAdapterDayNightBazar();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Runs whatever call_status was; it copies AppConstant.balance_data into the
                    // activity's static balance view.
                    MainActivity.balance_txt.setText(AppConstant.balance_data);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
                try {
                    // Stops the pull-to-refresh spinner, which is only spinning when the call came
                    // from onRefresh.
                    swiperefresh.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                // Checked after logging, so a failure after leaving the screen is still printed.
                if (getActivity() == null) {
                    return;
                }
                try {
                    swiperefresh.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.e("testing", "OnFALIURE CALLED" + t.getMessage());
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onRefresh() {
        callGameNewsApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            ((MainActivity) getActivity()).call_fab_btn.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).whatsapp_fab_btn.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClickplayedGame(Context context, int pos) {
        // pos is ignored. Without addToBackStack, Back does not undo this replacement.
        android.support.v4.app.Fragment someFragment = new PlayGameBtnFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, someFragment);
        transaction.commit();
    }
}
