/*
 * Shows read-only rate rows from a DataModel array, each as one line of text built from costfor,
 * comm_value and name. Rows have no click handling, and the array is fixed once the adapter is
 * constructed.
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

public class GameRateAdapter extends RecyclerView.Adapter<GameRateAdapter.GameNameHolder> {
    Context context;
    private LayoutInflater mInflater;
    DataModel[] game_name_list;
    public GameRateAdapter(Context context, DataModel[] game_name_list) {
        this.context = context;
        this.game_name_list = game_name_list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.game_rate_list_item, parent, false);

        GameNameHolder viewHolder = new GameNameHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GameNameHolder holder, int position) {
        final DataModel datamodel = game_name_list[position];
        String dd="";
        // If reading or trimming comm_value throws, for example when it is null, the catch leaves
        // dd as "", and the row reads "costfor:(name)".
        try{
            // Every dot is removed, not only a leading or decimal one: "9.5" becomes "95".
            dd =datamodel.comm_value.replace(".","").trim();
        }catch (Exception e){}
        // With costfor "Single", dd "95" and name "A", the row reads "Single:95(A)".
        holder.game_name_txt.setText(datamodel.costfor+":"+dd+"("+datamodel.name+")");


    }

    @Override
    public int getItemCount() {
      return game_name_list.length;
    }

    /**
     * Looks up the card and text view once per inflated row; binding only sets the text.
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
