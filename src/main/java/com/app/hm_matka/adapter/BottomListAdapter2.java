/*
 * Shows one row per Demo: the game type's name as a tappable header, with a nested list beneath
 * it. A tap stores the row's position and rebinds every row. Only the selected row then shows its
 * numbers, built fresh from getGameNumbers for that type, and every other row collapses to a green
 * header. The selected index is the only state shared between the click listener and the binding.
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hm_matka.Demo;
import com.app.hm_matka.R;
import com.app.hm_matka.SingleGameActivity;

import java.util.ArrayList;

/**
 * Lists the starline game types from Demo.getName2(). A tap selects the type, reports it through
 * CallbackInterface2 and opens that type's numbers below it in MyAdapter, where points are typed.
 */
public class BottomListAdapter2 extends RecyclerView.Adapter<BottomListAdapter2.MyViewHolder> {
    /**
     * Held as passed, so changes the owner makes to this list appear after the next notify.
     */
    ArrayList<Demo> catListItem;
    Context context;
    /**
     * -1 means no row is selected. Set on every tap and compared in onBindViewHolder.
     */
    int pos = -1;

    /**
     * May be null; a tap then only changes the selection.
     */
    private CallbackInterface2 callbackInterface2;

    public BottomListAdapter2(Context context, ArrayList<Demo> catDataVOS, CallbackInterface2 callbackInterface2) {
        this.context = context;
        this.catListItem = catDataVOS;
        this.callbackInterface2 = callbackInterface2;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RecyclerView numbers;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            numbers = (RecyclerView) view.findViewById(R.id.numbers);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_list_item2, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.name.setText(catListItem.get(position).getName2());
        // A new listener is set on each bind and captures this bind's position; it stays correct
        // because each tap calls notifyDataSetChanged, which rebinds every row.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reported before the rebind, so MyAdapter stamps this type on the numbers it
                // shows.
                if (callbackInterface2 != null) {
                    callbackInterface2.onhandleSelection2(catListItem.get(position).getName2());
                }
                pos = position;
                // Rebinds all rows, so the old selection collapses and the new one expands.
                notifyDataSetChanged();
            }
        });

        if (pos == position) {
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            // Rebuilt on every bind of the selected row, with each Demo carrying only its number,
            // e.g. 100 rows for jodi.
            ArrayList<Demo> numbers = new ArrayList<>();
            // The name is matched in any case; a name2 of double patti gives 90 numbers, from 112
            // to 900.
            for (String number : SingleGameActivity.getGameNumbers(catListItem.get(position).getName2())) {
                Demo demo = new Demo();
                demo.setNumber(number);
                numbers.add(demo);
            }
            holder.numbers.setLayoutManager(new LinearLayoutManager(context));
            holder.numbers.setNestedScrollingEnabled(false);
            holder.numbers.setAdapter(new MyAdapter(context, numbers));
            holder.numbers.setVisibility(View.VISIBLE);
        } else {
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.green_color));
            // GONE takes the hidden list out of the layout, so an unselected row takes only its
            // header's height.
            holder.numbers.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return catListItem.size();
    }

    public interface CallbackInterface2 {
        /**
         * Receives the name of the tapped game type.
         */
        void onhandleSelection2(String type);
    }
}
