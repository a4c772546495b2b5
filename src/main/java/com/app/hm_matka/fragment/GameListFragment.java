/*
 * Fills game_rate_txt_view with one HTML note fetched from the server, chosen by the FRAGMENTTYPE
 * argument. "GAMERATE" sends data_for "freegamepost", and any other value sends
 * "get_how_to_play_details". Both requests go through callMarketNewsApi with the activity's
 * AUTH_CODE, and the activity's progress dialog is shown before they start. A good reply's
 * msg.note is rendered with Html.fromHtml. onResume hides the activity's call and WhatsApp
 * buttons.
 */
package com.app.hm_matka.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hm_matka.MainActivity;
import com.app.hm_matka.R;
import com.app.hm_matka.SingleGameActivity;
import com.app.hm_matka.api.AllGameRelatedApi;
import com.app.hm_matka.api.ApiUtils;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameListFragment extends Fragment implements View.OnClickListener,OnClickHomeScreenItem{

    View rootView;
    AllGameRelatedApi allGameRelatedApi;
    TextView game_rate_txt_view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_list,container,false);
        viewByID();
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        onClickLIstner();
        ((MainActivity)getActivity()).setProgressforSignup(getActivity().getResources().getString(R.string.please_wait),getActivity());
        // The fragment must be created with arguments holding FRAGMENTTYPE, since a missing Bundle
        // or key makes this line throw. Only the exact text GAMERATE selects the rate note; every
        // other value loads the how-to-play note.
        if (getArguments().getString("FRAGMENTTYPE").equals("GAMERATE")){
            callGameRateApi();
        }else{
            callHowPlayApi();
        }

        return rootView;
    }

    private void onClickLIstner() {

    }

    /**
     * this method is used for retrive all view id when layout is created
     */
    private void viewByID() {
        // This one view shows whichever note was requested.
        game_rate_txt_view = (TextView)rootView.findViewById(R.id.game_rate_txt_view);
    }

    @Override
    public void onClick(View v) {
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

    private void callGameRateApi(){
        // A JSONException from put is only logged, and the body is then sent with whatever keys
        // were added before it.
        JSONObject gamelist_obj = new JSONObject();
        try{
            gamelist_obj.put("authCode", ((MainActivity)getActivity()).AUTH_CODE);
            gamelist_obj.put("data_for","freegamepost");

        }catch (Exception e){
            e.printStackTrace();
        }
        // The JSONObject's string form is sent as a JSON request body marked as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gamelist_obj.toString());
        allGameRelatedApi.callMarketNewsApi(body).enqueue(new Callback<JsonObject>() {
            // The note is shown only when there is a body (none comes with an HTTP error status)
            // and its call_status is "1". The progress dialog is dismissed whether or not it is.
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A screen left before the reply arrives has no activity to show it in.
                if (getActivity() == null) {
                    return;
                }
                JsonObject jsonObject = response.body();
                if (jsonObject != null && jsonObject.get("call_status").getAsString().equals("1")){
                    // msg is read as an object whose note field holds HTML text.
                    JsonObject jsonObject1 = jsonObject.get("msg").getAsJsonObject();
                    // FROM_HTML_MODE_COMPACT exists from Android N (API 24) on. Older versions use
                    // the one-argument fromHtml, which is deprecated from N.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        game_rate_txt_view.setText(Html.fromHtml(jsonObject1.get("note").getAsString(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        game_rate_txt_view.setText(Html.fromHtml(jsonObject1.get("note").getAsString()));
                    }
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                // The failure is logged before this check, so it is recorded even after the screen
                // has gone.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }
        });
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

    /**
     * Follows the same steps as callGameRateApi and differs only in the data_for value, so both
     * notes land in game_rate_txt_view.
     */
    private void callHowPlayApi(){
        JSONObject gamelist_obj = new JSONObject();
        try{
            gamelist_obj.put("authCode", ((MainActivity)getActivity()).AUTH_CODE);
            gamelist_obj.put("data_for","get_how_to_play_details");

        }catch (Exception e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gamelist_obj.toString());
        allGameRelatedApi.callMarketNewsApi(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A fragment left before the reply arrives has no activity, so it returns before
                // touching views or the dialog.
                if (getActivity() == null) {
                    return;
                }
                JsonObject jsonObject = response.body();
                // A null body, which comes with an HTTP error status, or a call_status other than
                // "1" leaves the text unchanged, and the dialog is still dismissed below.
                if (jsonObject != null && jsonObject.get("call_status").getAsString().equals("1")){
                    JsonObject jsonObject1 = jsonObject.get("msg").getAsJsonObject();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        game_rate_txt_view.setText(Html.fromHtml(jsonObject1.get("note").getAsString(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        game_rate_txt_view.setText(Html.fromHtml(jsonObject1.get("note").getAsString()));
                    }
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                // The failure is logged before this check, so it is recorded even after the screen
                // has gone.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }
        });
    }
}
