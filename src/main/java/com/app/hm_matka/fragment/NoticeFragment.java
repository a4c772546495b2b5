/*
 * Fetches a notice message from a fixed address and shows it in one text view. onCreateView binds
 * that view, opens the host's progress dialog and starts callNoticeApi. A reply sets the text from
 * the "message" field, and both the reply and failure paths dismiss the dialog. onResume hides the
 * activity's call and WhatsApp buttons. Of the click callbacks, only onClickHomeScreenItem acts,
 * by opening SingleGameActivity.
 */
package com.app.hm_matka.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeFragment extends Fragment implements View.OnClickListener, OnClickHomeScreenItem {


    View rootView;
    TextView game_notice_txt;
    AllGameRelatedApi allGameRelatedApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_notice, container, false);
        viewByID();
        // Must be set before callNoticeApi, which uses it.
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        ((MainActivity) getActivity()).setProgressforSignup(getResources().getString(R.string.please_wait), getActivity());
        callNoticeApi();
        return rootView;
    }



    private void viewByID() {
        game_notice_txt = rootView.findViewById(R.id.game_notice_txt);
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

    public void callNoticeApi() {
        // The complete address is passed whole to callNoticeApi, with no request body.
        Call<JsonObject> call_noticeApi = allGameRelatedApi.callNoticeApi("https://notice-service.example/api/newsupdates/news_updates");
        call_noticeApi.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                // A screen left before the reply arrives has no activity to show it in.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // body() is null for a non-2xx reply, which makes the get inside run() throw.
                    final JsonObject jsonObject = response.body();
                    // Retrofit already calls back on the main thread, and runOnUiThread then runs
                    // run() at once, so an exception from run() reaches the catch below.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            game_notice_txt.setText(jsonObject.get("message").getAsString());
                        }
                    });
                    ((MainActivity) getActivity()).progressDialog.dismiss();
                } catch (Exception e) {
                    ((MainActivity) getActivity()).progressDialog.dismiss();
                    e.printStackTrace();
                    Log.d("testing","Exception====="+"Notic"+e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure leaves the notice text at its layout default; only the dialog is
                // dismissed.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            ((MainActivity) getActivity()).call_fab_btn.setVisibility(View.GONE);
            ((MainActivity) getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
