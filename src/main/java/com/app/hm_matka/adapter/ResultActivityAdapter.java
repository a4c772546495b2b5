/*
 * Binds a list of MresultItem objects into RecyclerView rows inflated from
 * result_activity_adapter_items, each row showing a display time and a total-ank pair.
 * onCreateViewHolder inflates a row and caches its four TextViews in MyViewHolder, and
 * onBindViewHolder fills them for one position. getItemCount reads the same backing ArrayList, so
 * that list must be non-null, and changes to it appear only after the adapter is notified.
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hm_matka.R;
import com.app.hm_matka.Retrofit.MyPojos.MresultItem;

import java.util.ArrayList;

public class ResultActivityAdapter  extends RecyclerView.Adapter<ResultActivityAdapter.MyViewHolder> {

    Context context;
    ArrayList<MresultItem> mresultArrayList;

    public ResultActivityAdapter(Context context,ArrayList<MresultItem> mresultArrayList) {
        this.context = context;
        this.mresultArrayList = mresultArrayList;
    }

    @Override
    public ResultActivityAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.result_activity_adapter_items, parent, false);
        ResultActivityAdapter.MyViewHolder vh = new ResultActivityAdapter.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ResultActivityAdapter.MyViewHolder holder, int position) {
        holder.time.setText(mresultArrayList.get(position).getDisplayTime());
        // Total and ank are joined by a hyphen, so a total of 12 and an ank of 3 show as "12-3".
        holder.numberData.setText(mresultArrayList.get(position).getTotal() + "-" + mresultArrayList.get(position).getAnk());

        // Views a and b show only in the first row. The else branch must reset them to GONE
        // because a recycled holder keeps the visibility from its earlier bind, so without it
        // those views would reappear in later rows.
        if (position == 0){
            holder.a.setVisibility(View.VISIBLE);
            holder.b.setVisibility(View.VISIBLE);
        } else {
            holder.a.setVisibility(View.GONE);
            holder.b.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mresultArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView time, numberData, a, b;


        public MyViewHolder(View itemView) {
            super(itemView);

            time = (TextView) itemView.findViewById(R.id.timeData);
            numberData = (TextView) itemView.findViewById(R.id.numberData);
            a = (TextView) itemView.findViewById(R.id.a);
            b = (TextView) itemView.findViewById(R.id.b);

        }
    }
}
