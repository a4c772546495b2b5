/*
 * Lists game names from a DataModel array, with one card per entry showing that entry's name.
 * Tapping a card sends the row position to OnClickHomeScreenItem with the tag "GAMENAME", and the
 * caller maps that position back to its own copy of the data. There is no selection state and no
 * method that replaces the array after construction.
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
import com.app.hm_matka.datamodel.DataModel;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;

public class GameNameAdapter extends RecyclerView.Adapter<GameNameAdapter.GameNameHolder> {
    Context context;
    private LayoutInflater mInflater;
    /**
     * The adapter keeps this array reference as given and reads it on every bind and count.
     */
    DataModel[] game_name_list;
    OnClickHomeScreenItem onClickHomeScreenItem;
    public GameNameAdapter(Context context, DataModel[] game_name_list,OnClickHomeScreenItem onClickHomeScreenItem) {
        this.context = context;
        this.game_name_list = game_name_list;
        mInflater = LayoutInflater.from(context);
        this.onClickHomeScreenItem=onClickHomeScreenItem;
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.game_name_list_item, parent, false);

        GameNameHolder viewHolder = new GameNameHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GameNameHolder holder, final int position) {
        // The entry is read by position on each bind, so a reused holder always shows the current
        // row's name.
        final DataModel datamodel = game_name_list[position];
        holder.game_name_txt.setText(datamodel.name);
        // The listener is replaced on each bind, so a reused card reports its new row, not the row
        // it showed before.
        holder.game_name_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured at bind time; since this adapter never swaps its
                // array, it still indexes the same entry.
                onClickHomeScreenItem.onClickHomeScreenItem(context,position,"GAMENAME");
            }
        });

    }

    @Override
    public int getItemCount() {
      // The row count is the array length, so an empty array shows no cards.
      return game_name_list.length;
    }

    /**
     * Looks up the card and name view once per inflated row; binding only fills the text and sets
     * the click listener.
     */
    public class GameNameHolder extends RecyclerView.ViewHolder {
        View itemView;
        CardView game_name_cardview;
        TextView game_name_txt;
        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView= itemView;
            game_name_cardview =(CardView)itemView.findViewById(R.id.game_name_cardview);
            game_name_txt =(TextView)itemView.findViewById(R.id.game_name_txt);
        }

    }
}
