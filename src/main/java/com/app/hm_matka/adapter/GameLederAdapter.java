/*
 * Shows game ledger entries, copying seven string fields of each GameLedger into matching text
 * views: transaction type, status, method, confirmed point and date, and requested point and date.
 * setList swaps in a new list and rebinds every row.
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hm_matka.R;
import com.app.hm_matka.datamodel.GameLedger;

import java.util.List;

public class GameLederAdapter extends RecyclerView.Adapter<GameLederAdapter.GameLedgerHolder> {
    private List<GameLedger> gameLedgerListe;
    Context context;
    private LayoutInflater mInflater;

    public GameLederAdapter(Context context, List<GameLedger> gameLedgerListe) {
        this.context = context;
        this.gameLedgerListe = gameLedgerListe;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public GameLedgerHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // infalte the item Layout
        View view = mInflater.inflate(R.layout.game_ledger_list_item, parent, false);
        GameLedgerHolder viewHolder = new GameLedgerHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GameLedgerHolder holder, final int position) {
        // Any exception is logged, and the fields after the failing one are left unset for that
        // row.
        try {
            holder.title_txt.setText(gameLedgerListe.get(position).transaction_type);
            holder.status_txt.setText(gameLedgerListe.get(position).status);
            holder.method_txt.setText(gameLedgerListe.get(position).method);
            holder.confirmed_point_txt.setText(gameLedgerListe.get(position).con_point);
            holder.confirmed_date_txt.setText(gameLedgerListe.get(position).con_date);
            holder.req_point.setText(gameLedgerListe.get(position).request_point);
            holder.req_date.setText(gameLedgerListe.get(position).request_date);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return gameLedgerListe.size();
    }

    /**
     * Keeps the given list by reference; notifyDataSetChanged redraws all rows at once, with no
     * per-item change animation.
     */
    public void setList(List<GameLedger> gameLedgerList) {
        this.gameLedgerListe = gameLedgerList;
        notifyDataSetChanged();
    }

    public class GameLedgerHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView status_txt, method_txt, confirmed_point_txt, req_point, confirmed_date_txt, req_date, title_txt;

        /**
         * Looks up the seven text views once, so binding only sets text.
         */
        public GameLedgerHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            method_txt = (TextView) itemView.findViewById(R.id.method_txt);
            title_txt = (TextView) itemView.findViewById(R.id.title_txt);
            req_point = (TextView) itemView.findViewById(R.id.req_point);
            req_date = (TextView) itemView.findViewById(R.id.req_date);
            confirmed_point_txt = (TextView) itemView.findViewById(R.id.confirmed_point_txt);
            confirmed_date_txt = (TextView) itemView.findViewById(R.id.confirmed_date_txt);
            status_txt = (TextView) itemView.findViewById(R.id.status_txt);

        }
    }


}
