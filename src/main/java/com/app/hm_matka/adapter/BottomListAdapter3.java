/*
 * Binds a list of Demo time slots to tappable labels and tells a CallbackInterface003 listener
 * which slot was picked. Each bind first checks the static Mumbai_And_KalyanActivity.market32
 * flag: when it reads "close", every row is greyed. Otherwise the slot name is compared with the
 * current time of day: past slots become grey labels ending in "Closed", and open ones are green.
 * A tap on a closed row sends null to the listener, and a tap on an open row sends the item's
 * getTimeforPlay() value. Each tap also stores its position in pos and rebinds the whole list, so
 * only that open row is drawn in colorPrimary. Listed names ending in ":50" are shown as the next
 * hour, e.g. "21:50 PM" as "10:00 PM".
 */
package com.app.hm_matka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hm_matka.Demo;
import com.app.hm_matka.Mumbai_And_KalyanActivity;
import com.app.hm_matka.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BottomListAdapter3 extends RecyclerView.Adapter<BottomListAdapter3.MyViewHolder> {

    Context context;
    /**
     * Kept across binds: it holds the label last computed for a past slot, and the final labelling
     * step compares each row's text with it plus "Closed" to decide whether to relabel the row.
     */
    String Timestr;
    ArrayList<Demo> catListItem;
    private CallbackInterface003 callbackInterface003;
    String market;
    /**
     * -1 means no row has been chosen yet. It is set on every tap, rejected ones included, but it
     * is read only in the open-slot branch of binding, so a closed row never shows the selection
     * colour.
     */
    int pos = -1;


    /**
     * The list is kept by reference. The callback may be null, and every call on it is guarded.
     */
    public BottomListAdapter3(Context context, ArrayList<Demo> catListItem, CallbackInterface003 callbackInterface003) {
        this.context = context;
        this.catListItem = catListItem;
        this.callbackInterface003 = callbackInterface003;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;


        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot false, so layout params come from the parent while
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A new listener is made on each bind and captures this bind's position; the position
        // stays current because every tap rebinds all rows.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When market32 is "close" (any case), every tap is rejected and the callback gets
                // null so the listener drops its current choice.
                if (Mumbai_And_KalyanActivity.market32.equalsIgnoreCase("close")) {
                    Toast.makeText(context, "Time is Closed Please Select Different Time", Toast.LENGTH_SHORT).show();
                    if (callbackInterface003 != null) {
                        callbackInterface003.onhandleSelection003(null);
                    }

                    holder.name.setBackgroundColor(context.getResources().getColor(R.color.grey_clr));
                } else if (holder.name.getText().toString().length() == 14) {

                    // A closed slot is shown as "hh:mm aaClosed"
                    if (holder.name.getText().toString().substring(8, 14).equalsIgnoreCase("Closed")) {

                        // Example: a past slot reads "10:00 PMClosed", which is 14 characters, and
                        // its last six are "Closed", so the tap is rejected just as under a closed
                        // market.
                        Toast.makeText(context, "Time is Closed Please Select Different Time", Toast.LENGTH_SHORT).show();
                        if (callbackInterface003 != null) {
                            callbackInterface003.onhandleSelection003(null);
                        }


                    } else if (callbackInterface003 != null) {
                        callbackInterface003.onhandleSelection003(catListItem.get(position).getTimeforPlay());
                    }

                } else {

                    // Labels of any other length, such as an open "10:00 PM", always pass the
                    // slot's timeforPlay value.
                    if (callbackInterface003 != null) {
                        callbackInterface003.onhandleSelection003(catListItem.get(position).getTimeforPlay());
                    }


                }
                // pos is set before rebinding; notifyDataSetChanged redraws every row, so the
                // earlier highlight is cleared and the new one applied.
                pos = position;
                notifyDataSetChanged();

            }
        });




        // Under a closed market, every row is greyed and relabelled from its raw name, then the
        // return skips the time check, so no row gets the green or selection colour. Raw names are
        // matched unpadded here, e.g. "0:50 AM".
        if (Mumbai_And_KalyanActivity.market32.equalsIgnoreCase("close")) {
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.grey_clr));
            if (catListItem.get(position).getName().equalsIgnoreCase("21:50 PM")) {
                holder.name.setText("10:00 PM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("22:50 PM")) {
                holder.name.setText("11:00 PM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("23:50 PM")) {
                holder.name.setText("12:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("0:50 AM")) {
                holder.name.setText("01:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("1:50 AM")) {
                holder.name.setText("02:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("2:50 AM")) {
                holder.name.setText("03:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("3:50 AM")) {
                holder.name.setText("04:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("4:50 AM")) {
                holder.name.setText("05:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("5:50 AM")) {
                holder.name.setText("06:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("6:50 AM")) {
                holder.name.setText("07:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("7:50 AM")) {
                holder.name.setText("08:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("8:50 AM")) {
                holder.name.setText("09:00 AM");
            }
            return;
        }


        // The current time is formatted and parsed again with the same pattern, so both Dates fall
        // on the same day and only the time of day is compared. The slot names are English, so is
        // the pattern's AM/PM.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm aa", Locale.ENGLISH);
        Date EndTime = null, CurrentTime = null;
        try {
            EndTime = dateFormat.parse((catListItem.get(position).getName()));
            CurrentTime = dateFormat.parse(dateFormat.format(new Date()));
        } catch (ParseException e) {
            // A ParseException is only logged here.
            e.printStackTrace();
        }

        // A slot counts as closed once the time of day reaches its name. At 22:10, "21:50 PM"
        // parses to 21:50, which is before now, so the row turns grey.
        if (CurrentTime.equals(EndTime) || (CurrentTime.after(EndTime))) {


            holder.name.setBackgroundColor(context.getResources().getColor(R.color.grey_clr));
            // Formatting EndTime back pads the hour to two digits, so this table matches forms
            // such as "00:50 AM", while the raw-name tables use "0:50 AM".
            Timestr = dateFormat.format(EndTime);
            if (Timestr.equalsIgnoreCase("21:50 PM")) {

                Timestr = "10:00 PM";

            } else if (Timestr.equalsIgnoreCase("22:50 PM")) {

                Timestr = "11:00 PM";

            } else if (Timestr.equalsIgnoreCase("23:50 PM")) {

                Timestr = "12:00 AM";
            } else if (Timestr.equalsIgnoreCase("00:50 AM")) {

                Timestr = "01:00 AM";
            } else if (Timestr.equalsIgnoreCase("01:50 AM")) {

                Timestr = "02:00 AM";
            } else if (Timestr.equalsIgnoreCase("02:50 AM")) {

                Timestr = "03:00 AM";
            } else if (Timestr.equalsIgnoreCase("03:50 AM")) {

                Timestr = "04:00 AM";
            } else if (Timestr.equalsIgnoreCase("04:50 AM")) {

                Timestr = "05:00 AM";
            } else if (Timestr.equalsIgnoreCase("05:50 AM")) {

                Timestr = "06:00 AM";
            } else if (Timestr.equalsIgnoreCase("06:50 AM")) {

                Timestr = "07:00 AM";
            } else if (Timestr.equalsIgnoreCase("07:50 AM")) {

                Timestr = "08:00 AM";
            } else if (Timestr.equalsIgnoreCase("08:50 AM")) {

                Timestr = "09:00 AM";
            }


            // The "Closed" suffix yields the 14-character text that the tap handler checks for,
            // e.g. "01:00 AMClosed".
            holder.name.setText(Timestr + "Closed");


        } else {

            // For an open slot, the last tapped position gets colorPrimary and every other row is
            // green.
            if (pos == position) {

                holder.name.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

            } else {
                holder.name.setBackgroundColor(context.getResources().getColor(R.color.green_color));

            }

        }
        // Rows just labelled as closed are skipped so they keep their suffix; every other row gets
        // its display label from its raw name, through the same table as the closed-market branch.
        if (!holder.name.getText().toString().equalsIgnoreCase(Timestr + "Closed")) {
            if (catListItem.get(position).getName().equalsIgnoreCase("21:50 PM")) {
                holder.name.setText("10:00 PM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("22:50 PM")) {
                holder.name.setText("11:00 PM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("23:50 PM")) {
                holder.name.setText("12:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("0:50 AM")) {
                holder.name.setText("01:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("1:50 AM")) {
                holder.name.setText("02:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("2:50 AM")) {
                holder.name.setText("03:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("3:50 AM")) {
                holder.name.setText("04:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("4:50 AM")) {
                holder.name.setText("05:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("5:50 AM")) {
                holder.name.setText("06:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("6:50 AM")) {
                holder.name.setText("07:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("7:50 AM")) {
                holder.name.setText("08:00 AM");
            } else if (catListItem.get(position).getName().equalsIgnoreCase("8:50 AM")) {
                holder.name.setText("09:00 AM");
            }
        }
    }

    @Override
    public int getItemCount() {
        return catListItem.size();
    }

    /**
     * Receives an open slot's timeforPlay value, or null when a tap hits a closed slot or falls
     * under a closed market.
     */
    public interface CallbackInterface003 {
        void onhandleSelection003(String timeforplay);
    }


}
