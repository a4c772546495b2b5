/*
 * Shows each DataModel in the array as one line, "costfor:num(name)", where num is comm_value with
 * every dot removed and the result trimmed.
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

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameNameHolder>{
        DataModel[] game_name_list;
        Context context;
        private LayoutInflater mInflater;

public GameListAdapter(Context context,DataModel[] game_name_list) {
        this.context = context;
        this.game_name_list = game_name_list;
        mInflater = LayoutInflater.from(context);
        }

@Override
public GameNameHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // infalte the item Layout
        View view = mInflater.inflate(R.layout.game_name_list_item, parent, false);
        GameNameHolder viewHolder = new GameNameHolder(view);
        return viewHolder;
        }

@Override
public void onBindViewHolder(GameNameHolder holder, final int position) {
    DataModel datamodel = game_name_list[position];
    // Stays empty if comm_value can't be read, e.g. when it is null, giving "costfor:(name)".
    String num="";
    try {
        // replace treats "." literally and removes every dot: "9.5" gives "95" and "10.00" gives
        // "1000".
        num = datamodel.comm_value.replace(".", "").trim();
    }catch (Exception e){

    }
    holder.game_name_txt.setText(datamodel.costfor+":"+num+"("+datamodel.name+")");
        }

@Override
public int getItemCount() {
        // The row count is the array's length, and the array is kept as given.
        return game_name_list.length;
        }

public class GameNameHolder extends RecyclerView.ViewHolder {
    View itemView;
    TextView game_name_txt;
    CardView game_name_cardview;
    public GameNameHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        game_name_cardview = (CardView) itemView.findViewById(R.id.game_name_cardview);
        game_name_txt = (TextView) itemView.findViewById(R.id.game_name_txt);
    }
}
        }
