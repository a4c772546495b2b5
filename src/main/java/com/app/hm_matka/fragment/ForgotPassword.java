/*
 * Shows the forgot password form, with a mobile number field and a login link. Tapping the link
 * calls the activity's onBackPressed, which leaves this screen the way a back press would. The
 * number field is looked up but not read by this class.
 */
package com.app.hm_matka.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.hm_matka.R;

public class ForgotPassword extends Fragment implements View.OnClickListener {

    EditText mobile_num_edit_txt;
    TextView login_txt;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forget_password_layout,container,false);
        viewByID();
        // Runs after viewByID because login_txt stays null until it has been found.
        onClickListner();
        return rootView;
    }

    private void onClickListner() {
        login_txt.setOnClickListener(this);
    }

    private void viewByID() {
        mobile_num_edit_txt = (EditText)rootView.findViewById(R.id.input_mobilenum_edit_txt);
        login_txt = (TextView)rootView.findViewById(R.id.login_txt);
    }

    @Override
    public void onClick(View view) {
        // Only login_txt is handled, so clicks from any other view fall through the switch and do
        // nothing.
        switch (view.getId()){
            case R.id.login_txt:
                getActivity().onBackPressed();
                break;
        }
    }
}
