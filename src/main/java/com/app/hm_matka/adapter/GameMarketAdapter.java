/*
 * Shows a grid of markets from a GameBazar list, each card showing the market's name and time. A
 * market whose status is "close" is drawn grey, the market at the selected index pos is drawn in
 * the primary colour, and any other market is green. Taps go to the OnClickHomeScreenItem listener
 * with the row position and a tag: "FAILED" for a closed market, "MARKET" otherwise. setList swaps
 * in a new list and selection, and every row is redrawn.
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hm_matka.R;
import com.app.hm_matka.datamodel.GameBazar;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;

import java.util.List;

public class GameMarketAdapter extends RecyclerView.Adapter<GameMarketAdapter.GameNameHolder> {
    Context context;
    private LayoutInflater mInflater;
    List<GameBazar> gameBazarList;
    OnClickHomeScreenItem onClickHomeScreenItem;
    /**
     * Index of the highlighted row; -1 matches no position, so no card takes the primary colour
     * until setList passes a real index.
     */
    int pos = -1;
    public GameMarketAdapter(Context context, List<GameBazar> gameBazarList, OnClickHomeScreenItem onClickHomeScreenItem) {
        this.context = context;
        this.gameBazarList = gameBazarList;
        mInflater = LayoutInflater.from(context);
        this.onClickHomeScreenItem=onClickHomeScreenItem;
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.demo_recyclerview_grid_layout, parent, false);

        GameNameHolder viewHolder = new GameNameHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GameNameHolder holder, final int position) {
        holder.game_name_txt.setText(gameBazarList.get(position).name);
        if(gameBazarList.get(position).status.equals("close")) {
            holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.grey_clr));
        }else{
            holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.green_color));
        }

        // The position is captured when the row is bound, but status is read from the list field
        // at tap time, so a list swapped in by setList before the tap decides the tag.
        holder.game_market_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(gameBazarList.get(position).status.equals("close")) {
                    onClickHomeScreenItem.onClickHomeScreenItem(context, position, "FAILED");
                }else{
                    onClickHomeScreenItem.onClickHomeScreenItem(context, position, "MARKET");
                }
            }
        });
        // This block sets the final colours for every case, and a closed market outranks the
        // selection: with pos = 2 and row 2 "close", the card is grey, not primary. All branches
        // set text and background, so a reused holder keeps nothing from its previous row.
        if(gameBazarList.get(position).status.equals("close")) {
            holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.grey_clr));
            holder.game_name_txt.setTextColor(context.getResources().getColor(R.color.white));
            holder.market_time_txt.setTextColor(context.getResources().getColor(R.color.white));
        }else
            if (pos == position){
                holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.game_name_txt.setTextColor(context.getResources().getColor(R.color.white));
                holder.market_time_txt.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.green_color));
                holder.game_name_txt.setTextColor(context.getResources().getColor(R.color.white));
                holder.market_time_txt.setTextColor(context.getResources().getColor(R.color.white));

        }
        // The time is set on every bind, so a reused holder never keeps the previous market's
        // time.
        holder.market_time_txt.setText(gameBazarList.get(position).time);


    }

    @Override
    public int getItemCount() {
      return gameBazarList.size();
    }

    /**
     * Holds the card and its two text views, which are looked up once per inflated view so that
     * binding only sets values.
     */
    public class GameNameHolder extends RecyclerView.ViewHolder {
        View itemView;
        CardView game_market_cardview;
        TextView game_name_txt,market_time_txt;
        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView= itemView;
            game_market_cardview =(CardView)itemView.findViewById(R.id.game_market_cardview);
            game_name_txt =(TextView)itemView.findViewById(R.id.game_name_txt);
            market_time_txt =(TextView)itemView.findViewById(R.id.market_time_txt);
        }

    }

    /**
     * Replaces the list and the highlighted index, then notifyDataSetChanged rebinds all visible
     * rows so that the colours follow the new pos; passing -1 clears the highlight.
     */
    public void setList(List<GameBazar> gameBazarList,int pos) {
        this.gameBazarList = gameBazarList;
        this.pos=  pos;
        notifyDataSetChanged();
    }
}
