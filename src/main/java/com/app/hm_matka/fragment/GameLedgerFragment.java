/*
 * onCreateView shows the activity's progress dialog and starts callLedgerApi, whose reply replaces
 * the GameLedger table. setGameLedgerAdapter then reads the table back: it hides the scroll view
 * when the table is empty and lists the rows otherwise. The dialog is dismissed after a reply or a
 * failure, unless the fragment has lost its activity by then. onResume hides the activity's call
 * and WhatsApp buttons while this screen is shown.
 */
package com.app.hm_matka.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.app.hm_matka.MainActivity;
import com.app.hm_matka.R;
import com.app.hm_matka.SingleGameActivity;
import com.app.hm_matka.adapter.GameLederAdapter;
import com.app.hm_matka.api.AllGameRelatedApi;
import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.datamodel.GameLedger;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the user's ledger into the GameLedger table and shows it in a list that can scroll
 * horizontally.
 */
public class GameLedgerFragment extends Fragment implements View.OnClickListener,OnClickHomeScreenItem{

    View rootView;
    RecyclerView recycler_view_played_game;
    AllGameRelatedApi allGameRelatedApi;
    List<GameLedger> gameLedgerList;
    GameLederAdapter gameLedgerAdapter;
    TextView total_amt;
    HorizontalScrollView horizontal_scroll_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_ledger,container,false);
        viewByID();
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        onClickLIstner();
        ((MainActivity)getActivity()).setProgressforSignup(getActivity().getResources().getString(R.string.please_wait),getActivity());
        callLedgerApi();
        return rootView;
    }

    private void onClickLIstner() {

    }

    /**
     * this method is used for retrive all view id when layout is created
     */
    private void viewByID() {
        recycler_view_played_game = (RecyclerView)rootView.findViewById(R.id.recycler_view_played_game);
        horizontal_scroll_view = (HorizontalScrollView)rootView.findViewById(R.id.horizontal_scroll_view);
        total_amt = (TextView)rootView.findViewById(R.id.total_amt);
    }

    /**
     * set adapter for the stored ledger rows
     */
    private void setGameLedgerAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(llm);
        // With nested scrolling off, the list does not hand its scroll events to an enclosing
        // nested-scrolling parent.
        recycler_view_played_game.setNestedScrollingEnabled(false);
        // The table is read afresh on each call, so after a failed request the rows from an
        // earlier successful load are shown.
        gameLedgerList = GameLedger.getAllGameLedger();
        Log.d("testing","PLAYED GAME TEXT======"+gameLedgerList.size());
        // With no rows, the scroll view is hidden instead of showing an empty list. Otherwise a
        // new adapter is built over the list just read.
        if (gameLedgerList.size()==0){
            horizontal_scroll_view.setVisibility(View.GONE);
        }else{
            horizontal_scroll_view.setVisibility(View.VISIBLE);
            gameLedgerAdapter = new GameLederAdapter(getActivity(),gameLedgerList);
            recycler_view_played_game.setAdapter(gameLedgerAdapter);
        }

    }

    /**
     * Sends the transactions request that GameWinLedgerFragment sends, replaces the stored
     * GameLedger rows with the reply's rows and lists them; on a failure the stored rows are listed.
     */
    private void callLedgerApi() {
        allGameRelatedApi.getTranactionApiCall(GameWinLedgerFragment.transactionsBody((MainActivity) getActivity())).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A screen left before the reply arrives has no activity to show it in.
                if (getActivity() == null) {
                    return;
                }
                // The table is cleared before the reply is checked. A missing body or a
                // call_status other than "1" leaves it empty. A row that fails in saveRow stops
                // the loop and keeps only the rows saved before it.
                GameLedger.deleteGameLedger();
                try {
                    JsonObject jsonObject_ledger = response.body();
                    if (jsonObject_ledger.get("call_status").getAsString().equals("1")) {
                        for (JsonElement element : jsonObject_ledger.get("rows").getAsJsonArray()) {
                            GameLedger.saveRow(element.getAsJsonObject());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the reply was usable, so the list shows exactly what the
                // table now holds.
                setGameLedgerAdapter();
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                // The failure is logged before this check, so it is recorded even after the screen
                // has gone.
                if (getActivity() == null) {
                    return;
                }
                setGameLedgerAdapter();
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No view registers this fragment as a click listener, and the switch has no cases, so
        // clicks do nothing.
        switch (v.getId()) {
        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {
        // Opens SingleGameActivity with no extras, so pos and type are not passed on.
        Intent single_game_intent = new Intent(getActivity(), SingleGameActivity.class);
        startActivity(single_game_intent);
    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // The cast and the button access sit in a try block, so a missing or different activity
        // only logs the exception instead of crashing onResume.
        try{
            ((MainActivity)getActivity()).call_fab_btn.setVisibility(View.GONE);
            ((MainActivity)getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
