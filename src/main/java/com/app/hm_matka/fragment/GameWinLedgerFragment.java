/*
 * Shows the signed-in user's ledger rows in a list, fetched from the server and cached in the
 * local GameLedger table. onCreateView binds the views, opens the host's progress dialog and
 * starts callPlayedGameApi. On a successful reply the handler clears the table, saves each
 * returned row, and then setTransactionList reads the table back into the RecyclerView adapter. On
 * failure the list is built from whatever the table still holds from an earlier reply. Every
 * callback and onResume cast the host to MainActivity, so the fragment only works inside that
 * activity.
 */
package com.app.hm_matka.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.hm_matka.MainActivity;
import com.app.hm_matka.R;
import com.app.hm_matka.SingleGameActivity;
import com.app.hm_matka.adapter.GameLederAdapter;
import com.app.hm_matka.api.AllGameRelatedApi;
import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.datamodel.GameLedger;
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
import retrofit2.Response;

public class GameWinLedgerFragment extends Fragment implements View.OnClickListener, OnClickHomeScreenItem {


    View rootView;
    RecyclerView recycler_view_played_game;
    TextView played_game_not_found_txt,total_amt;
    GameLederAdapter gameLedgerAdapter;
    /**
     * Rows read back from the local table by setTransactionList, not the raw JSON rows of the
     * reply.
     */
    List<GameLedger> gameLedgerList;
    AllGameRelatedApi allGameRelatedApi;
    Button try_again_btn;

    /**
     * The progress dialog is shown before the request starts. Both callbacks dismiss it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_ledger, container, false);
        // Must run after the inflate above, since every lookup searches rootView.
        viewByID();
        // Built before callPlayedGameApi, which dereferences it.
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        ((MainActivity) getActivity()).setProgressforSignup(getResources().getString(R.string.please_wait), getActivity());
        callPlayedGameApi();
        return rootView;
    }


    private void viewByID() {
        recycler_view_played_game = rootView.findViewById(R.id.recycler_view_played_game);
        played_game_not_found_txt = rootView.findViewById(R.id.played_game_not_found_txt);
        total_amt = rootView.findViewById(R.id.total_amt);
        try_again_btn = rootView.findViewById(R.id.try_again_btn);

    }

    /**
     * Reads the cached table, not the network reply. If the table is empty it shows the not-found
     * text and sets no adapter, so the RecyclerView keeps whatever adapter it already had, or none
     * the first time.
     */
    private void setTransactionList() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(llm);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not force a full relayout.
        recycler_view_played_game.setHasFixedSize(true);
        recycler_view_played_game.setNestedScrollingEnabled(false);
        gameLedgerList = GameLedger.getAllGameLedger();
        if (gameLedgerList.size() == 0) {
            played_game_not_found_txt.setVisibility(View.VISIBLE);
        } else {
            gameLedgerAdapter = new GameLederAdapter(getActivity(), gameLedgerList);
            recycler_view_played_game.setAdapter(gameLedgerAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {
        // Context, pos and type are ignored, so every tap opens the same screen with no extras.
        Intent single_game_intent = new Intent(getActivity(), SingleGameActivity.class);
        startActivity(single_game_intent);
    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {

    }

    /**
     * Request body has the shape {"authCode": ..., "pram": {"user_id": ...}}. "pram" is new on
     * this object, so accumulate stores the single object, not an array. GameLedgerFragment sends
     * the same body.
     */
    public static RequestBody transactionsBody(MainActivity activity) {
        // Outcome of a normal run: {"authCode": AUTH_CODE, "pram": {"user_id": ...}}.
        JSONObject transactions_obj = new JSONObject();
        try {
            transactions_obj.put("authCode", activity.AUTH_CODE);

            JSONObject jsonObject_first_from_value = new JSONObject();
            // The user_id value is read from the first_name field of the stored user.
            jsonObject_first_from_value.put("user_id", UserDetail.getUser().first_name);
            transactions_obj.accumulate("pram", jsonObject_first_from_value);
            Log.e("testing", "transactions_obj JSon IS==" + transactions_obj.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The two-argument create encodes the string in the charset named by the media type, here
        // UTF-8.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                transactions_obj.toString()
        );
        return body;
    }

    public void callPlayedGameApi() {
        // The cast throws if the host is not a MainActivity.
        Call<JsonObject> call_transactionApi = allGameRelatedApi.getTranactionApiCall(transactionsBody((MainActivity) getActivity()));
        // enqueue returns at once; Retrofit on Android delivers both callbacks on the main thread,
        // so they may touch views directly.
        call_transactionApi.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                // A screen left before the reply arrives has no activity to show it in.
                if (getActivity() == null) {
                    return;
                }
                // Clearing comes before parsing. A call_status other than "1", or an unreadable
                // body, leaves the table empty while the list on screen stays as it was, and the
                // dialog is still dismissed.
                GameLedger.deleteGameLedger();
                try {
                    // body() is null for a non-2xx reply; the get below then throws and the catch
                    // handles it.
                    JsonObject jsonObject_transactions = response.body();
                    if (jsonObject_transactions.get("call_status").getAsString().equals("1")) {
                        JsonArray jsonArray = jsonObject_transactions.get("rows").getAsJsonArray();
                        Log.e("testing", "JSON ARRAY SIZE" + jsonArray.size());
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            Log.d("testing", "jsonObject" + jsonObject);
                            // A missing key stops the loop. Rows saved before that point stay in
                            // the table, and the list is not refreshed.
                            GameLedger.saveRow(jsonObject);
                        }
                        // Runs only after every row is saved, so the list reflects the whole
                        // reply.
                        setTransactionList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                if (getActivity() == null) {
                    return;
                }
                // The table is not cleared on failure, so rows from the last successful reply are
                // shown again.
                setTransactionList();
                ((MainActivity) getActivity()).progressDialog.dismiss();
                Log.e("testing", "onFailure Called=====" + t.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wrapped because the cast or either button can fail; this screen hides both buttons,
        // which HomeFragment shows again in its own onResume.
        try {
            ((MainActivity) getActivity()).call_fab_btn.setVisibility(View.GONE);
            ((MainActivity) getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
