/*
 * Inflates the deposit screen and looks up its five numbered text views and the views for bank
 * name, IFSC code, account number and account holder name. This class only finds those views; it
 * sets no text on them, so they show what the layout gives them.
 */
package com.app.hm_matka.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hm_matka.R;

public class DepositFragment extends Fragment {

    View rootView;
    TextView txt_one,txt_two,txt_three,txt_four,txt_five;
    TextView bank_name_txt,ifsc_code_txt,ac_no_txt,ac_holder_name;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.deposit_fragment,container,false);
        viewByID();
        return rootView;
    }
    /**
     * Must run after rootView is inflated, since every lookup searches inside it.
     */
    private void viewByID() {
        txt_one = (TextView)rootView.findViewById(R.id.txt_one);
        txt_two = (TextView)rootView.findViewById(R.id.txt_two);
        txt_three = (TextView)rootView.findViewById(R.id.txt_three);
        txt_four = (TextView)rootView.findViewById(R.id.txt_four);
        txt_five = (TextView)rootView.findViewById(R.id.txt_five);
        ac_holder_name = (TextView)rootView.findViewById(R.id.ac_holder_name);
        ac_no_txt = (TextView)rootView.findViewById(R.id.ac_no_txt);
        ifsc_code_txt = (TextView)rootView.findViewById(R.id.ifsc_code_txt);
        bank_name_txt = (TextView)rootView.findViewById(R.id.bank_name_txt);

    }

}
