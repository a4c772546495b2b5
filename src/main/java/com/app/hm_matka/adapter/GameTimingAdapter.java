/*
 * Lists market names from a GameBazar list in a table-like layout, with row backgrounds
 * alternating by index. Binding reads only each entry's name and the row's position, so the list's
 * order decides both the text and the stripe colour. The list is kept as given, and the adapter
 * has no method to replace it.
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hm_matka.R;
import com.app.hm_matka.datamodel.GameBazar;

import java.util.List;

public class GameTimingAdapter extends RecyclerView.Adapter<GameTimingAdapter.GameNameHolder> {
    Context context;
    private LayoutInflater mInflater;
    List<GameBazar> gameTimeList;
    public GameTimingAdapter(Context context, List<GameBazar> gameBazarList) {
        this.context = context;
        this.gameTimeList = gameBazarList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.game_timing_list_item, parent, false);

        GameNameHolder viewHolder = new GameNameHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GameNameHolder holder, int position) {
        holder.market_name_txt.setText(gameTimeList.get(position).name);
        // Position 0 counts as even, so the first row uses table_data_row_even, the second
        // table_data_row_odd, and so on. Both branches set a colour, so a reused holder never
        // keeps its old stripe.
        if (position % 2 == 0){
            holder.linear_layout_top.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
        }else {
            holder.linear_layout_top.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
        }
    }

    @Override
    public int getItemCount() {
      // The row count follows the list's current size, so entries added to the same list show up
      // after the adapter is notified.
      return gameTimeList.size();
    }

    /**
     * Holds the views of one row, which are found once when the row is inflated so that binding
     * only sets values.
     */
    public class GameNameHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView market_name_txt,open_time_txt,close_time_txt;
        LinearLayout linear_layout_top;
        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView= itemView;
            market_name_txt =(TextView)itemView.findViewById(R.id.market_name_txt);
            open_time_txt =(TextView)itemView.findViewById(R.id.open_time_txt);
            close_time_txt =(TextView)itemView.findViewById(R.id.close_time_txt);
            linear_layout_top =(LinearLayout)itemView.findViewById(R.id.linear_layout_top);

        }

    }
}
