/*
 * Builds navigation drawer rows from a DataModel array, each row showing an icon resource and a
 * name. Taps on a row are sent with its position to OnClickNavigation, which decides what happens
 * next. The holder finds its views once, and binding fills them and sets the row's click listener.
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hm_matka.R;
import com.app.hm_matka.datamodel.DataModel;
import com.app.hm_matka.interfaces.OnClickNavigation;

public class NavigationViewAdapter extends RecyclerView.Adapter<NavigationViewAdapter.NavigationHolder>
{
    Context context;
    /**
     * Starts null and is set by the constructor; getItemCount reads its length.
     */
    DataModel[] data = null;
    private LayoutInflater mInflater;
    OnClickNavigation onClickNavigation;
    public NavigationViewAdapter(Context context, DataModel[] data,OnClickNavigation onClickNavigation) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.onClickNavigation=onClickNavigation;
        this.data = data;
    }
    public class NavigationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout linear_layout_navi;
        TextView textViewName;
        ImageView imageViewIcon;
        View itemView;
        public NavigationHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageViewIcon = (ImageView)itemView.findViewById(R.id.imageViewIcon);
            textViewName = (TextView)itemView.findViewById(R.id.textViewName);


        }

        /**
         * Takes no action when called.
         */
        public void onClickListner() {
        }


        /**
         * The switch has only a default case, so a click on any view id does nothing here.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default:
                    break;
            }
        }
    }

    @Override
    public NavigationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_view_item_row, parent, false);
        NavigationHolder viewHolder = new NavigationHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final NavigationHolder holder, final int position) {
        // An error while reading the entry or setting its views is printed and skipped. The row
        // then keeps whatever a reused holder showed, and the click listener below is still set.
        try {
            // get the drawer item for position
            final DataModel item = data[position];

            // set icon image resource and name text
            holder.imageViewIcon.setImageResource(item.icon);
            holder.textViewName.setText(item.name);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // report the clicked item's position to the navigation listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the position captured at bind time; the listener is reset on every bind,
                // so a reused row reports its new position.
                onClickNavigation.onClickNavigationItem(context,position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // One drawer row for each array entry; an empty array gives no rows.
        return data.length;
    }

}
