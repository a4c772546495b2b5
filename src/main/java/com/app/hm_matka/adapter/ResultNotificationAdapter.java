/*
 * Shows a list of BazarNewsData entries in a RecyclerView, one row per entry, using the
 * result_notification_list_item layout. The constructor builds a LayoutInflater from the given
 * context, and onCreateViewHolder uses it to inflate each row into a GameNameHolder.
 * onBindViewHolder writes the entry's name field into that row, and getItemCount reads the same
 * list, so the list must be non-null.
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hm_matka.R;
import com.app.hm_matka.datamodel.BazarNewsData;

import java.util.List;

public class ResultNotificationAdapter extends RecyclerView.Adapter<ResultNotificationAdapter.GameNameHolder> {
   Context context;
   private LayoutInflater mInflater;
   List<BazarNewsData>  bazarNewsDataList;

    public ResultNotificationAdapter(Context context, List<BazarNewsData>bazarNewsDataList) {
        this.context = context;
        // The inflater is created once from the constructor's context and reused for every row,
        // instead of being taken from the parent on each call.
        this.mInflater=LayoutInflater.from(context);
        this.bazarNewsDataList=bazarNewsDataList;

    }
    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.result_notification_list_item, parent, false);
      GameNameHolder viewHolder = new GameNameHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder,int position) {
        holder.bazar_name_txt.setText(bazarNewsDataList.get(position).name);

    }


    @Override
    public int getItemCount() {
        return bazarNewsDataList.size();
    }


    public class GameNameHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView   bazar_news_num,bazar_name_txt;
        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bazar_news_num=(TextView)itemView.findViewById(R.id.bazar_news_num);
            bazar_name_txt=(TextView)itemView.findViewById(R.id.bazar_name_txt);
        }


    }
}
