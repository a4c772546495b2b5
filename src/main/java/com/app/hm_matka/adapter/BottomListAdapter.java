/*
 * Shows play-time slots as clickable labels and reports the user's pick through CallbackInterface.
 * On each bind, a row turns grey when Mumbai_And_KalyanActivity.market31 marks the whole market
 * closed, or when the current time has reached the slot's time. Known slot times are relabelled
 * with the following full hour. A past slot's label ends in "Closed", and the click handler reads
 * that label back to refuse the pick. A click stores the row in pos and redraws every row, so the
 * chosen open row is painted in the primary colour and the other open rows green.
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

public class BottomListAdapter extends RecyclerView.Adapter<BottomListAdapter.MyViewHolder> {
    /**
     * Slots in list order. getName gives the time text that is parsed and mapped on bind, and
     * getTimeforPlay gives the value handed to the callback.
     */
    ArrayList<Demo> catListItem;
    Context context;
    /**
     * Position of the last clicked row, -1 until a click. It is set even when the click was
     * refused, but past rows and closed-market rows are greyed without this being checked.
     */
    int pos = -1;
    /**
     * Label time of the latest slot found past its time, shared by every bind. A bind whose slot
     * is still open leaves the previous value in place.
     */
    String Timestr;

    /**
     * May be null. Each call is guarded, so without a callback the adapter only recolours rows.
     */
    private CallbackInterface callbackInterface;

    /**
     * Stores the caller's list reference, so later changes to that list show after a notify call.
     * The context is used for toasts and colour lookups.
     */
    public BottomListAdapter(Context context, ArrayList<Demo> catDataVOS,CallbackInterface callbackInterface) {
        this.context = context;
        this.catListItem = catDataVOS;
        this.callbackInterface = callbackInterface;
    }


    /**
     * Holds the single TextView of data_list_item, which shows the slot label and takes clicks.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    /**
     * Inflates data_list_item against the parent without attaching it, because RecyclerView adds
     * the view itself.
     */
    @Override
    public BottomListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.data_list_item, parent, false);

        BottomListAdapter.MyViewHolder vh = new BottomListAdapter.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final BottomListAdapter.MyViewHolder holder, final int position) {
        // A new listener is set on every bind and captures this holder and position. It decides
        // from the shown label, not from the data, whether the slot can still be picked.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // While the whole market is closed, every click is refused and null is passed, so
               // the receiver learns that no slot is chosen.
               if(Mumbai_And_KalyanActivity.market31.equalsIgnoreCase("close")){
                   Toast.makeText(context,"This Time is Closed Please Select Different Time", Toast.LENGTH_SHORT).show();
                   if (callbackInterface != null) {
                       callbackInterface.onhandleSelection(null);
                   }
                   holder.name.setBackgroundColor(context.getResources().getColor(R.color.grey_clr));

               }
               // A closed slot is shown as "hh:mm AA" followed by "Closed"
               else if(holder.name.getText().toString().length() == 14)
                {
                    // Worked example: "10:00 AMClosed" has 14 characters and substring(8,14) is
                    // "Closed", so the pick is refused. An open label such as "10:00 AM" is only 8
                    // characters long and goes to the final else.
                    if (holder.name.getText().toString().substring(8,14).equalsIgnoreCase("Closed"))
                    {
                        Toast.makeText(context, "This Time is Closed Please Select Different Time", Toast.LENGTH_SHORT).show();
                        if (callbackInterface != null) {
                            callbackInterface.onhandleSelection(null);
                        }
                    }
                    else
                    {
                        if (callbackInterface != null) {
                            // A 14-character label that does not end in Closed is still an open
                            // slot, so its play time is passed on.
                            callbackInterface.onhandleSelection(catListItem.get(position).getTimeforPlay());
                        }
                    }
                }

                else {
                    if (callbackInterface != null) {
                        callbackInterface.onhandleSelection(catListItem.get(position).getTimeforPlay());
                    }
                }
                // The position is stored even for refused clicks. Redrawing all rows lets the bind
                // below recolour them from the new pos.
                pos = position;
                notifyDataSetChanged();
            }
        });

        // Each slot closes ten minutes before the time it is shown under
        if(Mumbai_And_KalyanActivity.market31.equalsIgnoreCase("close")){
            // With the market closed, every row is grey and no time check runs, so pos has no
            // effect on colour.
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.grey_clr));

            // Names are compared as stored, so this key has no leading zero ("9:50 AM"). The later
            // Timestr table, which works on formatted text, uses "09:50 AM" instead.
            if(catListItem.get(position).getName().equalsIgnoreCase("9:50 AM")) {
                holder.name.setText("10:00 AM");
            }
            else if(catListItem.get(position).getName().equalsIgnoreCase("10:50 AM")) {
                holder.name.setText("11:00 AM");
            }
            else if(catListItem.get(position).getName().equalsIgnoreCase("11:50 AM")) {
                holder.name.setText("12:00 PM");
            }
            else if(catListItem.get(position).getName().equalsIgnoreCase("12:50 PM")) {
                holder.name.setText("01:00 PM");
            }
            else if(catListItem.get(position).getName().equalsIgnoreCase("13:50 PM")) {
                holder.name.setText("02:00 PM");
            }
            else if(catListItem.get(position).getName().equalsIgnoreCase("14:50 PM")) {
                holder.name.setText("03:00 PM");
            }
            else if(catListItem.get(position).getName().equalsIgnoreCase("15:50 PM")) {
                holder.name.setText("04:00 PM");
            }
            else if(catListItem.get(position).getName().equalsIgnoreCase("16:50 PM")) {
                holder.name.setText("05:00 PM");
            }
            else if(catListItem.get(position).getName().equalsIgnoreCase("17:50 PM")) {
                holder.name.setText("06:00 PM");
            }
            else if(catListItem.get(position).getName().equalsIgnoreCase("18:50 PM")) {
                holder.name.setText("07:00 PM");
            }
            else if(catListItem.get(position).getName().equalsIgnoreCase("19:50 PM")) {
                holder.name.setText("08:00 PM");
            }
            else if(catListItem.get(position).getName().equalsIgnoreCase("20:50 PM")) {
                holder.name.setText("09:00 PM");
            }
        }

else {
            // HH formats 24-hour hours, so 1:50 in the afternoon comes out as "13:50 PM". That is
            // why the tables use keys like "13:50 PM". The names are English, so is the AM/PM.
            SimpleDateFormat datetime = new SimpleDateFormat("HH:mm aa", Locale.ENGLISH);

            Date endTime = null;
            Date currenttime = null;
            try {
                endTime = datetime.parse(catListItem.get(position).getName());
                // Formatting the current moment and parsing it back drops the date. Both Dates
                // then come from the same pattern, so only the time of day is compared.
                String currentTime = datetime.format(new Date());
                currenttime = datetime.parse(currentTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Equality counts as past, so a slot is closed from its own minute onward.
            if (currenttime.equals(endTime) || (currenttime.after(endTime))) {
                holder.name.setBackgroundColor(context.getResources().getColor(R.color.grey_clr));

                // Formatted from the parsed Date, so hours have two digits, which is why the first
                // key below is "09:50 AM".
                Timestr = datetime.format(endTime);

                if (Timestr.equalsIgnoreCase("09:50 AM")) {
                    Timestr = "10:00 AM";
                } else if (Timestr.equalsIgnoreCase("10:50 AM")) {
                    Timestr = "11:00 AM";
                } else if (Timestr.equalsIgnoreCase("11:50 AM")) {
                    Timestr = "12:00 PM";
                } else if (Timestr.equalsIgnoreCase("12:50 PM")) {
                    Timestr = "01:00 PM";
                } else if (Timestr.equalsIgnoreCase("13:50 PM")) {
                    Timestr = "02:00 PM";
                } else if (Timestr.equalsIgnoreCase("14:50 PM")) {
                    Timestr = "03:00 PM";
                } else if (Timestr.equalsIgnoreCase("15:50 PM")) {
                    Timestr = "04:00 PM";
                } else if (Timestr.equalsIgnoreCase("16:50 PM")) {
                    Timestr = "05:00 PM";
                } else if (Timestr.equalsIgnoreCase("17:50 PM")) {
                    Timestr = "06:00 PM";
                } else if (Timestr.equalsIgnoreCase("18:50 PM")) {
                    Timestr = "07:00 PM";
                } else if (Timestr.equalsIgnoreCase("19:50 PM")) {
                    Timestr = "08:00 PM";
                } else if (Timestr.equalsIgnoreCase("20:50 PM")) {
                    Timestr = "09:00 PM";
                }
                // No space is added: "09:50 AM" becomes "10:00 AM" and the label becomes "10:00
                // AMClosed", the 14-character shape the click handler checks.
                holder.name.setText(Timestr + "Closed");

            } else if (pos == position) {
                holder.name.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.name.setBackgroundColor(context.getResources().getColor(R.color.green_color));
            }


            // Relabels the row with its display hour unless it was just given the closed label.
            // Timestr is a field, so here it may still hold an earlier row's value.
            if (!holder.name.getText().toString().equalsIgnoreCase(Timestr + "Closed")) {
                if (catListItem.get(position).getName().equalsIgnoreCase("9:50 AM")) {
                    holder.name.setText("10:00 AM");
                } else if (catListItem.get(position).getName().equalsIgnoreCase("10:50 AM")) {
                    holder.name.setText("11:00 AM");
                } else if (catListItem.get(position).getName().equalsIgnoreCase("11:50 AM")) {
                    holder.name.setText("12:00 PM");
                } else if (catListItem.get(position).getName().equalsIgnoreCase("12:50 PM")) {
                    holder.name.setText("01:00 PM");
                } else if (catListItem.get(position).getName().equalsIgnoreCase("13:50 PM")) {
                    holder.name.setText("02:00 PM");
                } else if (catListItem.get(position).getName().equalsIgnoreCase("14:50 PM")) {
                    holder.name.setText("03:00 PM");
                } else if (catListItem.get(position).getName().equalsIgnoreCase("15:50 PM")) {
                    holder.name.setText("04:00 PM");
                } else if (catListItem.get(position).getName().equalsIgnoreCase("16:50 PM")) {
                    holder.name.setText("05:00 PM");
                } else if (catListItem.get(position).getName().equalsIgnoreCase("17:50 PM")) {
                    holder.name.setText("06:00 PM");
                } else if (catListItem.get(position).getName().equalsIgnoreCase("18:50 PM")) {
                    holder.name.setText("07:00 PM");
                } else if (catListItem.get(position).getName().equalsIgnoreCase("19:50 PM")) {
                    holder.name.setText("08:00 PM");
                } else if (catListItem.get(position).getName().equalsIgnoreCase("20:50 PM")) {
                    holder.name.setText("09:00 PM");
                }
            }
        }
    }
    @Override
    public int getItemCount() {
        return catListItem.size();
    }


    /**
     * Receives the picked slot's play time, or null when a click is refused because the market or
     * the slot is closed.
     */
    public interface CallbackInterface {
        void onhandleSelection(String time);
    }
}
