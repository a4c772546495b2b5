/*
 * Shows a number and an editable amount for each Demo row. Each edit stores the text on that row's
 * Demo and keeps the activity's static gamePointsList in step with the non-empty rows. It then
 * writes the sum of all listed amounts into the activity's static total view. Binding also stamps
 * each Demo with the activity's current game_type_str.
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.hm_matka.Demo;
import com.app.hm_matka.Mumbai_And_KalyanActivity;
import com.app.hm_matka.R;

import java.util.ArrayList;
import java.util.HashSet;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

    Context context;
    /**
     * Last total, recomputed from the whole shared list on every change.
     */
    int totaldata;

    ArrayList<Demo> catListItem;

    public MyAdapter(Context ctx, ArrayList<Demo> catListItem) {
        context = ctx;
        this.catListItem = catListItem;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.myadapter_list_item, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The row's own Demo keeps its typed amount. A reused holder drops the watcher of the row
        // it showed before, then shows this row's amount.
        final Demo demo = catListItem.get(position);
        // The type is copied on every bind, so a row bound after game_type_str changes carries the
        // new type.
        demo.setGameTYPE(Mumbai_And_KalyanActivity.game_type_str);
        holder.amount_txt_Data.removeTextChangedListener(holder.watcher);
        holder.amount_txt_Data.setText(demo.getType());

        // The new watcher closes over this bind's demo and holder, so the edits it sees go to the
        // Demo at the position bound here.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The row keeps its text. Empty text takes this row's entry out of the shared list;
                // either way the total is then summed from what the list holds.
                demo.setType(holder.amount_txt_Data.getText().toString());
                if (holder.amount_txt_Data.getText().toString().equalsIgnoreCase("")) {

                    Mumbai_And_KalyanActivity.gamePointsList.remove(demo);

                } else {


                    // The add can repeat an entry already present, for example on the second
                    // character typed. Rebuilding through a HashSet drops duplicates as Demo's
                    // equals and hashCode define them, and the rebuild may change the list's
                    // order.
                    Mumbai_And_KalyanActivity.gamePointsList.add(demo);
                    HashSet<Demo> hashSet2 = new HashSet<>();
                    hashSet2.addAll(Mumbai_And_KalyanActivity.gamePointsList);
                    Mumbai_And_KalyanActivity.gamePointsList.clear();
                    Mumbai_And_KalyanActivity.gamePointsList.addAll(hashSet2);
                }

                totaldata = 0;

                // The sum covers all rows in the shared list, not only this adapter's visible
                // rows.
                for (int m = 0; m < Mumbai_And_KalyanActivity.gamePointsList.size(); m++) {

                    // Each amount is parsed as an int, so "10" and "25" give 35; text that is not
                    // a plain integer makes parseInt throw.
                    totaldata += Integer.parseInt(Mumbai_And_KalyanActivity.gamePointsList.get(m).getType());
                }
                Mumbai_And_KalyanActivity.total_amt_text.setText(String.valueOf(totaldata));


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        holder.amount_txt_Data.addTextChangedListener(holder.watcher);

        // The number label is set on every bind, so a reused holder shows this row's number.
        holder.number.setText(catListItem.get(position).getNumber());

    }

    @Override
    public int getItemCount() {
        return catListItem.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView number;
        EditText amount_txt_Data;
        /**
         * The one watcher currently attached to the field, kept so the next bind can remove it. It
         * is null until the first bind, and removing null matches no listener.
         */
        TextWatcher watcher;

        public MyViewHolder(View itemView) {
            super(itemView);

            number = (TextView) itemView.findViewById(R.id.number);
            amount_txt_Data = (EditText) itemView.findViewById(R.id.amount_txt_Data);
        }
    }
}
