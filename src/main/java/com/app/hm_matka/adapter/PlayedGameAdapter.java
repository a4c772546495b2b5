/*
 * Shows played-game history rows from a PlayedGame list as text only: title, credit or debit,
 * points, balance and date_time. The row count comes from playedGameList, which binding reads by
 * position. Each holder finds its text views once when its row is inflated.
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hm_matka.R;
import com.app.hm_matka.datamodel.DataModel;
import com.app.hm_matka.datamodel.PlayedGame;

import java.util.List;

public class PlayedGameAdapter extends RecyclerView.Adapter<PlayedGameAdapter.GameNameHolder> {
    Context context;
    private LayoutInflater mInflater;
    DataModel[] game_name_list;
    List<PlayedGame> playedGameList;

    public PlayedGameAdapter(Context context, DataModel[] game_name_list, List<PlayedGame> playedGameList) {
        this.context = context;
        this.game_name_list = game_name_list;
        mInflater = LayoutInflater.from(context);
        this.playedGameList = playedGameList;
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.played_game_list_item, parent, false);

        GameNameHolder viewHolder = new GameNameHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GameNameHolder holder, int position) {
        // The fields are set in order, and any exception is printed and skipped, so the fields
        // after the failing step keep what a reused holder showed before.
        try {
            holder.title_txt.setText(playedGameList.get(position).title);
            holder.cd_txtview.setText(playedGameList.get(position).credit_debit);
            holder.points_txtview.setText(playedGameList.get(position).points);
            holder.balance_txtview.setText(playedGameList.get(position).balance);
            // The entry's date_time text goes into time_txt.
            holder.time_txt.setText(playedGameList.get(position).date_time);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from playedGameList alone, so the DataModel array passed in has no
        // effect on how many rows appear.
        return playedGameList.size();
    }

    public class GameNameHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView  title_txt, cd_txtview, points_txtview, balance_txtview,date_txt,time_txt;

        /**
         * The views are looked up once per inflated row, so binding only sets their text.
         */
        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            date_txt=(TextView) itemView.findViewById(R.id.date_txt);
            title_txt = (TextView) itemView.findViewById(R.id.title_txt);
            points_txtview = (TextView) itemView.findViewById(R.id.points_txtview);
            cd_txtview = (TextView) itemView.findViewById(R.id.cd_txtview);
            balance_txtview = (TextView) itemView.findViewById(R.id.balance_txtview);
            time_txt = (TextView) itemView.findViewById(R.id.time_txt);
        }

    }

}
