/*
 * Lists the user's played-game entries and refreshes the balance shown in the host MainActivity.
 * On creation it shows a progress dialog and posts a played-game request; the reply replaces the
 * locally stored PlayedGame rows, and setPlayedGameAdapter then builds the list from those rows or
 * shows an empty state with a retry button. A separate balance request, also run on each
 * swipe-to-refresh, writes the returned message into AppConstant and the activity's balance views.
 * Both reply handlers return early once the fragment has no activity.
 */
package com.app.hm_matka.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.app.hm_matka.MainActivity;
import com.app.hm_matka.R;
import com.app.hm_matka.Retrofit.AppConstant;
import com.app.hm_matka.Retrofit.MyPojos.ForBalance.BalancePayload;
import com.app.hm_matka.Retrofit.MyPojos.ForBalance.BalanceResponse;
import com.app.hm_matka.Retrofit.MyPojos.ForBalance.Pram;
import com.app.hm_matka.Retrofit.RetrofitInitialization;
import com.app.hm_matka.SingleGameActivity;
import com.app.hm_matka.adapter.PlayedGameAdapter;
import com.app.hm_matka.api.AllGameRelatedApi;
import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.datamodel.DataModel;
import com.app.hm_matka.datamodel.UserDetail;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PlayedGame extends Fragment implements View.OnClickListener, OnClickHomeScreenItem, SwipeRefreshLayout.OnRefreshListener{

    View rootView;
    RecyclerView recycler_view_played_game;
    TextView played_game_not_found_txt, total_amt, line_bottom, played_game_not_found_btn;
    DataModel[] game_name_data;
    PlayedGameAdapter playedGameAdapter;
    /**
     * Rows read back from local storage by setPlayedGameAdapter; the list is replaced on every
     * call.
     */
    List<com.app.hm_matka.datamodel.PlayedGame> playedGameList;
    AllGameRelatedApi allGameRelatedApi;
    SwipeRefreshLayout swiperefresh;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.played_game, container, false);
        // Views are looked up first because onClickLIstner and every later step use them.
        viewByID();
        // The API client must exist before callPlayedGameApi below enqueues a request on it.
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        onClickLIstner();

        ((MainActivity) getActivity()).setProgressforSignup(getResources().getString(R.string.please_wait), getActivity());
        // The progress dialog opened just above is dismissed by this request's reply or failure
        // handler.
        callPlayedGameApi();

        // swiperefresh must be found before balanceApi runs, because its callbacks call
        // setRefreshing on it.
        swiperefresh=(SwipeRefreshLayout)rootView.findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(this);

        // Runs alongside the played-game request; both are enqueued, so their replies can arrive
        // in either order.
        balanceApi();
        return rootView;
    }

    private void onClickLIstner() {
        played_game_not_found_btn.setOnClickListener(this);
    }

    private void viewByID() {
        recycler_view_played_game = (RecyclerView) rootView.findViewById(R.id.recycler_view_played_game);
        played_game_not_found_txt = (TextView) rootView.findViewById(R.id.played_game_not_found_txt);
        total_amt = (TextView) rootView.findViewById(R.id.total_amt);
        line_bottom = (TextView) rootView.findViewById(R.id.line_bottom);
        played_game_not_found_btn = (TextView) rootView.findViewById(R.id.played_game_not_found_btn);
    }

    private void setPlayedGameAdapter() {
        Log.e("testing", "ADAPTER CALLED");
        // A new layout manager is created on each call, since the retry button and each successful
        // reply rebuild the list.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(llm);
        recycler_view_played_game.setNestedScrollingEnabled(false);

        // Every locally stored row: the list always shows what the last successful call saved.
        playedGameList = com.app.hm_matka.datamodel.PlayedGame.getAllPlayedGame();
        Log.d("testing", "PLAYED GAAME SIZE===" + playedGameList.size());
        // Empty case: show the not-found text and retry button and hide the divider and total.
        // Example: a reply with zero played_points leaves no rows, so this branch runs.
        if (playedGameList.size() == 0) {
            played_game_not_found_txt.setVisibility(View.VISIBLE);
            played_game_not_found_btn.setVisibility(View.VISIBLE);
            line_bottom.setVisibility(View.GONE);
            total_amt.setVisibility(View.GONE);
        } else {
            // Non-empty case: the adapter gets the freshly read rows and the retry controls are
            // hidden; total_amt stays hidden in both branches.
            played_game_not_found_txt.setVisibility(View.GONE);
            playedGameAdapter = new PlayedGameAdapter(getActivity(), game_name_data, playedGameList);
            recycler_view_played_game.setAdapter(playedGameAdapter);
            played_game_not_found_btn.setVisibility(View.GONE);
            line_bottom.setVisibility(View.VISIBLE);
            total_amt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.played_game_not_found_btn:
                // Retry goes ahead only with a connection; otherwise a toast is shown and no
                // progress dialog is opened.
                if (((MainActivity) getActivity()).checkInternetConnection(getActivity())) {
                    ((MainActivity) getActivity()).setProgressforSignup(getResources().getString(R.string.please_wait), getActivity());
                    callPlayedGameApi();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {
        DataModel dataModel_item = game_name_data[pos];
        Intent single_game_intent = new Intent(getActivity(), SingleGameActivity.class);
        single_game_intent.putExtra("GAMENAME", dataModel_item.name);
        startActivity(single_game_intent);
    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {

    }

    public void callPlayedGameApi() {
        // Builds a body of the form {"authCode": ..., "pram": {"user_id": ...}}; accumulate on an
        // absent key stores the object just as put would.
        JSONObject playedgame_obj = new JSONObject();
        try {
            playedgame_obj.put("authCode", ((MainActivity) getActivity()).AUTH_CODE);
            JSONObject jsonObject_first_from_value = new JSONObject();
            jsonObject_first_from_value.put("user_id", UserDetail.getUser().first_name);

            playedgame_obj.accumulate("pram", jsonObject_first_from_value);
            Log.e("testing", "playedgame_obj JSon IS==" + playedgame_obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent as a raw JSON body rather than as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), playedgame_obj.toString());
        allGameRelatedApi.playedGameApi(requestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A screen left before the reply arrives has no activity to show it in.
                if (getActivity() == null) {
                    return;
                }
                // An HTTP error status comes with no body and is handled as a failed request.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Every stored row is deleted before call_status is checked, so any reply with a
                // body clears the local list, while the list view is rebuilt only on status "1".
                new Delete().from(com.app.hm_matka.datamodel.PlayedGame.class).execute();
                JsonObject jsonObject_playedgame = response.body();

                if (jsonObject_playedgame.get("call_status").getAsString().equals("1")) {
                    // Each element of played_points becomes one saved row with five string fields;
                    // example: an array of 3 objects leaves exactly 3 rows. An element lacking one
                    // of these fields throws at its getAsString call, after the earlier elements
                    // were already saved.
                    JsonArray jsonArray = jsonObject_playedgame.get("played_points").getAsJsonArray();
                    Log.e("testing", "JSON ARRAY SIZE" + jsonArray.size());
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        Log.d("testing", "jsonObject" + jsonObject);
                        com.app.hm_matka.datamodel.PlayedGame playedGame = new com.app.hm_matka.datamodel.PlayedGame();
                        playedGame.credit_debit = jsonObject.get("credit_debit").getAsString();
                        playedGame.title = jsonObject.get("title").getAsString();
                        playedGame.points = jsonObject.get("points").getAsString();
                        playedGame.balance = jsonObject.get("balance").getAsString();
                        playedGame.date_time = jsonObject.get("date_time").getAsString();
                        playedGame.save();
                    }
                    setPlayedGameAdapter();
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The trace is printed before the attached check, so failures are recorded even
                // after the screen is left.
                t.printStackTrace();
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
                Toast.makeText(getActivity(), getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void balanceApi(){
        // getActivity() is used directly here, so this must run while the fragment is attached, as
        // it is from onCreateView and onRefresh.
        SharedPreferences shf=getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The stored id is written to the static AppConstant.UserId before being copied into the
        // payload; with no stored id the "defaultValue" fallback is sent.
        AppConstant.UserId=shf.getString("UserId", "defaultValue");

        final BalancePayload balancePayload=new BalancePayload();
        balancePayload.setAuthCode("YOUR_AUTH_CODE");
        balancePayload.setDataFor("get_user_credit");
        Pram pram=new Pram();
        pram.setUserId(AppConstant.UserId);
        balancePayload.setPram(pram);
        // Goes through a separate Retrofit service from the played-game call, with a typed payload
        // and typed response.
        Call<BalanceResponse> balanceResponseCall= RetrofitInitialization.getAAService().getBalance(balancePayload);
        balanceResponseCall.enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                if (getActivity() == null) {
                    return;
                }
                // The spinner is stopped before the body check, so both the success and the error
                // path leave it off.
                swiperefresh.setRefreshing(false);
                BalanceResponse balanceResponse=response.body();
                if (balanceResponse == null) {
                    // Routes a missing body to onFailure, which stops the spinner again and shows
                    // the connection-error toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                String data=balanceResponse.getMsg();
                // The msg text is cached in AppConstant.balance_data, then shown in the static
                // balance text and passed with the navigation header view to setNetBalance.
                AppConstant.balance_data=data;
                MainActivity.balance_txt.setText(AppConstant.balance_data);
                ((MainActivity) getActivity()).setNetBalance(AppConstant.balance_data, MainActivity.balance_txt_nav_header);
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                swiperefresh.setRefreshing(false);
                Toast.makeText(getActivity(), getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh only reloads the balance; the played-game list is reloaded through the
        // retry button or when the view is created again.
        balanceApi();
    }
}
