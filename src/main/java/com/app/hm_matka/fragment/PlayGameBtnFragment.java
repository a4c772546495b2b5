/*
 * Shows a fixed list of seven game types and opens the matching play screen when one is tapped.
 * onCreateView looks up the views, wires the contact clicks, builds the list and then resets the
 * scroll position. The adapter calls back into onClickHomeScreenItem with the tapped position,
 * which indexes the same array the adapter was given. Taps on the mobile number or the WhatsApp
 * button open a WhatsApp message through the host MainActivity, and onResume shows that activity's
 * floating call and WhatsApp buttons.
 */
package com.app.hm_matka.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.hm_matka.HalfFullSangumActivity;
import com.app.hm_matka.MainActivity;
import com.app.hm_matka.R;
import com.app.hm_matka.SingleGameActivity;
import com.app.hm_matka.adapter.GameNameAdapter;
import com.app.hm_matka.adapter.GameRateAdapter;
import com.app.hm_matka.datamodel.DataModel;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;
import com.app.hm_matka.interfaces.OnClickPlayedGame;

public class PlayGameBtnFragment extends Fragment implements View.OnClickListener, OnClickHomeScreenItem, OnClickPlayedGame {

    View rootView;
    RecyclerView recycler_view_game_name,game_rate_recyclerview;
    ImageButton whats_app_img_btn;
    TextView mobile_num_txt;
    GameNameAdapter gameNameAdapter;
    /**
     * Holds the game types in display order; positions reported by the adapter index straight into
     * it, so it must stay in step with what the adapter shows.
     */
    DataModel[] game_name_data;
    NestedScrollView nested_scroll_view;
    DataModel[] gamelistItem;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.play_game_btn_item, container, false);
        // The lookups must run first, since the listener and adapter setup below read the fields
        // they fill.
        viewByID();
        onClickLIstner();
        setGameNameAdapter();
        ((MainActivity) getActivity()).appname_txt.setText("Play Game");

        //Scroll to top
        nested_scroll_view.post(new Runnable() {
            public void run() {
                // Posted to the view's message queue so it runs after the view has been laid out,
                // bringing the page back to its top.
                nested_scroll_view.scrollTo(0, 0);
            }
        });

        return rootView;
    }

    private void onClickLIstner() {
        mobile_num_txt.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
    }

    private void viewByID() {
        recycler_view_game_name = (RecyclerView) rootView.findViewById(R.id.recycler_view_game_name);
        whats_app_img_btn = (ImageButton) rootView.findViewById(R.id.whats_app_img_btn);
        mobile_num_txt = (TextView) rootView.findViewById(R.id.mobile_num_txt);
        nested_scroll_view = (NestedScrollView) rootView.findViewById(R.id.nested_scroll_view);
    }

    private void setGameNameAdapter() {
        /*SET THE DATA IN ADAPTER*/
        game_name_data = new DataModel[7];
        game_name_data[0] = new DataModel("Single");
        game_name_data[1] = new DataModel("Jodi");
        game_name_data[2] = new DataModel("Single Patti");
        game_name_data[3] = new DataModel("Double Patti");
        game_name_data[4] = new DataModel("Triple Patti");
        game_name_data[5] = new DataModel("Half Sangam");
        game_name_data[6] = new DataModel("Full Sangam");

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_game_name.setLayoutManager(llm);
        // With nested scrolling off, the outer NestedScrollView scrolls the whole page and the
        // list moves as part of it.
        recycler_view_game_name.setNestedScrollingEnabled(false);

        // The fragment passes itself as the click callback, so taps on a row arrive at
        // onClickHomeScreenItem.
        gameNameAdapter = new GameNameAdapter(getActivity(), game_name_data, this);
        recycler_view_game_name.setAdapter(gameNameAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The number text and the WhatsApp button share one action, opening WhatsApp with a
            // fixed greeting.
            case R.id.mobile_num_txt:
            case R.id.whats_app_img_btn:
                ((MainActivity) getActivity()).openWhatsapp("Hello Admin");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {
        // Example: pos 5 reads "Half Sangam" and opens HalfFullSangumActivity, while pos 0 reads
        // "Single" and opens SingleGameActivity; either way the name travels in the GAMENAME
        // extra.
        DataModel dataModel_item = game_name_data[pos];

        if (dataModel_item.name.equals("Half Sangam") || dataModel_item.name.equals("Full Sangam")) {
            Intent half_full_sangam_intent = new Intent(getActivity(), HalfFullSangumActivity.class);
            half_full_sangam_intent.putExtra("GAMENAME", dataModel_item.name);
            startActivity(half_full_sangam_intent);
        } else {
            Intent single_game_intent = new Intent(getActivity(), SingleGameActivity.class);
            single_game_intent.putExtra("GAMENAME", dataModel_item.name);
            startActivity(single_game_intent);
        }

    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception while showing the host's floating buttons is printed and ignored, so
        // resuming the screen carries on.
        try {
            ((MainActivity) getActivity()).call_fab_btn.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).whatsapp_fab_btn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGameRateAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        game_rate_recyclerview.setLayoutManager(llm);
        game_rate_recyclerview.setNestedScrollingEnabled(false);

        GameRateAdapter gameRateAdapter = new GameRateAdapter(getActivity(), gamelistItem);
        game_rate_recyclerview.setAdapter(gameRateAdapter);
    }

    @Override
    public void onClickplayedGame(Context context, int pos) {

    }
}
