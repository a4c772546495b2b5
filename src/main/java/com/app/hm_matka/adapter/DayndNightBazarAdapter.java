/*
 * Shows each BazarNewsData entry as a row with its name, a result line and a play button. The
 * result line joins ank1, total, total2 and ank2, and it is hidden for the names "KALYAN STARLINE"
 * and "MUMBAI STARLINE". Tapping play on either of those two opens Mumbai_And_KalyanActivity with
 * the name in the "GAMENAME" extra. Any other row hands the context and its position to the
 * OnClickPlayedGame listener.
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.hm_matka.Mumbai_And_KalyanActivity;
import com.app.hm_matka.R;
import com.app.hm_matka.datamodel.BazarNewsData;
import com.app.hm_matka.interfaces.OnClickPlayedGame;

import java.util.List;

public class DayndNightBazarAdapter extends RecyclerView.Adapter<DayndNightBazarAdapter.GameNameHolder> {
    List<BazarNewsData> bazarNewsDataList;

    Context context;
    private LayoutInflater mInflater;
    OnClickPlayedGame onClickPlayedGame;

    public DayndNightBazarAdapter(Context context,
                                  List<BazarNewsData> bazarNewsDataList, OnClickPlayedGame onClickPlayedGame) {

        this.context = context;
        // Built once from the constructor's context and reused for every row.
        mInflater = LayoutInflater.from(context);
        this.bazarNewsDataList = bazarNewsDataList;
        this.onClickPlayedGame = onClickPlayedGame;
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
// infalte the item Layout
        View view = mInflater.inflate(R.layout.day_night_bazar_item, parent, false);
        GameNameHolder viewHolder = new GameNameHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, final int position) {

        holder.bazar_name_txt.setText(bazarNewsDataList.get(position).name);

        // total and total2 are joined without a dash: ank1 "123", total "6", total2 "7" and ank2
        // "458" give "123-67-458".
        holder.bazar_news_num.setText(bazarNewsDataList.get(position).ank1 + "-" + bazarNewsDataList.get(position).total + bazarNewsDataList.get(position).total2 + "-" + bazarNewsDataList.get(position).ank2);


        holder.play_game_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Names are matched ignoring case, but the extra carries the name exactly as
                // stored.
                if (bazarNewsDataList.get(position).name.equalsIgnoreCase("KALYAN STARLINE")) {
                    Intent intent = new Intent(context, Mumbai_And_KalyanActivity.class);
                    intent.putExtra("GAMENAME", bazarNewsDataList.get(position).name);
                    context.startActivity(intent);
                } else if (bazarNewsDataList.get(position).name.equalsIgnoreCase("MUMBAI STARLINE")) {
                    Intent intent = new Intent(context, Mumbai_And_KalyanActivity.class);
                    intent.putExtra("GAMENAME", bazarNewsDataList.get(position).name);
                    context.startActivity(intent);
                } else {
                    // The listener gets the position captured at bind time, which indexes the same
                    // list this adapter holds.
                    onClickPlayedGame.onClickplayedGame(context, position);
                }
            }
        });

        // Starline rows show no result number; a holder reused from one shows it again for others.
        holder.bazar_news_num.setVisibility(View.VISIBLE);
        if (bazarNewsDataList.get(position).name.equalsIgnoreCase("KALYAN STARLINE")) {
            holder.bazar_news_num.setVisibility(View.GONE);
        }

        if (bazarNewsDataList.get(position).name.equalsIgnoreCase("MUMBAI STARLINE")) {
            holder.bazar_news_num.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return bazarNewsDataList.size();
    }


    /**
     * Caches the three views found by id, so binding does no lookups.
     */
    public class GameNameHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView bazar_news_num, bazar_name_txt;
        Button play_game_btn;

        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            bazar_news_num = (TextView) itemView.findViewById(R.id.bazar_news_num);
            bazar_name_txt = (TextView) itemView.findViewById(R.id.bazar_name_txt);
            play_game_btn = (Button) itemView.findViewById(R.id.play_game_btn);

        }
    }
}
