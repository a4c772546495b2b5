/*
 * Spinner adapter over a list of strings that draws both the closed view and the drop-down rows
 * through one shared rowview method using the spinner_row layout. Rows reuse convertView and keep
 * their TextView in a holder stored as the view's tag. Each bind then picks a colour and text from
 * the item value: "Line Of 1" through "Line Of 9" show in red, anything else shows in black, and
 * the entry "-5" is displayed as "000".
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.hm_matka.R;

import java.util.List;

public class SpinnerAdapterForAnk extends ArrayAdapter<String> {
    LayoutInflater flater;
    Context context;
    public SpinnerAdapterForAnk(
            Context context, int resouceId,
            int textviewId, List<String> list) {
        super(context, resouceId, textviewId, list);
        this.context=context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return rowview(convertView , position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView , position);
    }

    private View rowview(View convertView , int position){

        viewHolder holder ;
        View rowview = convertView;
        // A null convertView means there is no recycled row, so one is inflated and its holder
        // stored as the tag. Otherwise the tag from that earlier inflation is reused, which relies
        // on every row handed back having been built here.
        if (rowview==null) {

            holder = new viewHolder();
            flater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = flater.inflate(R.layout.spinner_row, null, false);

            holder.txtTitle = (TextView) rowview.findViewById(R.id.tvCust);
            rowview.setTag(holder);
        }else{
            holder = (viewHolder) rowview.getTag();
        }


        // The colour is set on every bind, not only on matches, because a recycled row would
        // otherwise keep the red from an earlier line label. getItem(position) must be non-null,
        // or equals throws.
        if (getItem(position).equals("Line Of 1") || getItem(position).equals("Line Of 2")|| getItem(position).equals("Line Of 3")|| getItem(position).equals("Line Of 4")|| getItem(position).equals("Line Of 5")|| getItem(position).equals("Line Of 6")|| getItem(position).equals("Line Of 7")|| getItem(position).equals("Line Of 8")|| getItem(position).equals("Line Of 9")){
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.red));
        }else {
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Only the exact value "-5" is swapped for "000"; every other value is shown unchanged.
        if (getItem(position).equals("-5")){
            holder.txtTitle.setText("000");
        }else {
            holder.txtTitle.setText(getItem(position));

        }



        return rowview;
    }

    private class viewHolder{
        TextView txtTitle;
    }
}
