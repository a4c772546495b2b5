/*
 * Lists deposit and withdrawal requests, one numbered row each, showing the date, narration, type,
 * a status word and the amount followed by the rupee string resource. Status codes are mapped
 * case-sensitively: "N" shows Pending, "C" shows Confirm, and any other value, including "n",
 * shows Reject.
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
import com.app.hm_matka.datamodel.DepositAndWithdrawal;

import java.util.List;

public class DepositWithdrawalAdapter extends RecyclerView.Adapter<DepositWithdrawalAdapter.DepositWithdrwalHolder> {
    List<DepositAndWithdrawal> depositAndWithdrawalList;

    Context context;
    private LayoutInflater mInflater;


    public DepositWithdrawalAdapter(Context context, List<DepositAndWithdrawal> depositAndWithdrawalList) {

        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.depositAndWithdrawalList = depositAndWithdrawalList;
    }

    @Override
    public DepositWithdrwalHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
// infalte the item Layout
        View view = mInflater.inflate(R.layout.deposit_withdrawal_list_item, parent, false);
        DepositWithdrwalHolder viewHolder = new DepositWithdrwalHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DepositWithdrwalHolder holder, final int position) {
        // An exception while filling a row is logged and stops the remaining setText calls for
        // that row; other rows still bind.
        try {


            // The serial number is one-based, so position 0 shows "1". The "" + turns the int into
            // text, because setText given an int would treat it as a resource id.
            holder.serial_no_txt.setText("" + (position + 1));
            holder.date_txt.setText(depositAndWithdrawalList.get(position).request_date);

            holder.narration_txt.setText(depositAndWithdrawalList.get(position).narretion);
            holder.dw_txt.setText(depositAndWithdrawalList.get(position).deposit_widthdro);
            // equals is case-sensitive and throws if status is null; that exception lands in the
            // catch below.
            if (depositAndWithdrawalList.get(position).status.equals("N")) {
                holder.status_txt.setText("Pending");

            } else if (depositAndWithdrawalList.get(position).status.equals("C")) {
                holder.status_txt.setText("Confirm");

            } else {
                holder.status_txt.setText("Reject");
            }
            // The rupee string follows the amount, e.g. "500" followed by the resource's text.
            holder.amount_txt.setText(depositAndWithdrawalList.get(position).request_amt + context.getResources().getString(R.string.rupess));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return depositAndWithdrawalList.size();
    }


    /**
     * Holds the row's views, found once by id when the holder is created.
     */
    public class DepositWithdrwalHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView date_txt, serial_no_txt, amount_txt, narration_txt, status_txt, dw_txt;
        LinearLayout linear_layout_top;

        public DepositWithdrwalHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            linear_layout_top = (LinearLayout) itemView.findViewById(R.id.linear_layout_top);
            date_txt = (TextView) itemView.findViewById(R.id.date_txt);
            serial_no_txt = (TextView) itemView.findViewById(R.id.serial_no_txt);
            narration_txt = (TextView) itemView.findViewById(R.id.narration_txt);
            status_txt = (TextView) itemView.findViewById(R.id.status_txt);
            amount_txt = (TextView) itemView.findViewById(R.id.amount_txt);
            dw_txt = (TextView) itemView.findViewById(R.id.dw_txt);
        }
    }
}
