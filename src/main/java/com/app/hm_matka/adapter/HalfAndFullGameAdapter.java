package com.app.hm_matka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.hm_matka.R;
import com.app.hm_matka.SingleGameActivity;
import com.app.hm_matka.datamodel.GameBox;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of the Half and Full Sangam screen: each GameBox's pana number, a spinner under each of
 * the list's two headings and a points field. Both lists hold the same pana numbers, so a typed
 * amount or a pick is saved into the row of this list's type; a typed amount is reported with
 * that type.
 */
public class HalfAndFullGameAdapter extends RecyclerView.Adapter<HalfAndFullGameAdapter.GameNameHolder> {
    Context context;
    private LayoutInflater mInflater;
    String type;
    List<GameBox> gameBoxList;
    OnClickHomeScreenItem onClickHomeScreenItem;
    /**
     * The values of the two columns, and whether the first one is the open one. The headings are
     * Open Ank / Close Patti over the first Half Sangam list, Open Patti / Close Ank over the
     * second, and Close Patti / Open Patti for Full Sangam.
     */
    List<String> first_values, second_values;
    boolean first_is_open;

    /**
     * game_type_str (HS or FS) picks the columns' values and which of them is open.
     */
    public HalfAndFullGameAdapter(Context context, String type, List<GameBox> gameBoxList,
                                  OnClickHomeScreenItem onClickHomeScreenItem, String game_type_str) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.type = type;
        this.gameBoxList = gameBoxList;
        this.onClickHomeScreenItem = onClickHomeScreenItem;
        List<String> anks = SingleGameActivity.getGameNumbers("single");
        List<String> pattis = new ArrayList<>();
        for (String game : new String[]{"single patti", "double patti", "triple patti"}) {
            pattis.addAll(SingleGameActivity.getGameNumbers(game));
        }
        boolean half = game_type_str.equals("HS");
        first_values = half && type.equals("first_game") ? anks : pattis;
        second_values = half && type.equals("second_game") ? anks : pattis;
        first_is_open = half;
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.half_full_game_list_item, parent, false);
        return new GameNameHolder(view);
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, int position) {
        holder.code_num.setText(gameBoxList.get(position).pananumber);
        setSpinner(holder.spinner_one, first_values, gameBoxList.get(position).pananumber, first_is_open);
        setSpinner(holder.spinner_two, second_values, gameBoxList.get(position).pananumber, !first_is_open);
    }

    /**
     * Starts the spinner at the value that the row's GameBox holds (listed first when it is not
     * among the values) and saves a pick into the row's open or close.
     */
    private void setSpinner(Spinner spinner, List<String> values, final String pananumber, final boolean open) {
        GameBox gameBox = GameBox.getByPanaNumberAndType(pananumber, type);
        String value = open ? gameBox.open : gameBox.close;
        final List<String> items = new ArrayList<>(values);
        if (!items.contains(value)) {
            items.add(0, value);
        }
        spinner.setAdapter(new SpinnerAdapterForAnk(context, R.layout.spinner_row, R.id.tvCust, items));
        spinner.setSelection(items.indexOf(value));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                GameBox gameBox = GameBox.getByPanaNumberAndType(pananumber, type);
                if (open) {
                    gameBox.open = items.get(position);
                } else {
                    gameBox.close = items.get(position);
                }
                gameBox.save();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return gameBoxList.size();
    }

    public class GameNameHolder extends RecyclerView.ViewHolder implements TextWatcher {
        EditText points_edittext;
        TextView code_num;
        Spinner spinner_one, spinner_two;

        public GameNameHolder(View itemView) {
            super(itemView);
            code_num = (TextView) itemView.findViewById(R.id.code_num);
            spinner_one = (Spinner) itemView.findViewById(R.id.spinner_one);
            spinner_two = (Spinner) itemView.findViewById(R.id.spinner_two);
            points_edittext = (EditText) itemView.findViewById(R.id.points_edittext);
            // Attached once per holder; the row is resolved from the adapter position on each
            // change.
            points_edittext.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Saved before the listener hears of it, since the listener reads amounts back from
            // GameBox.
            GameBox gameBox = GameBox.getByPanaNumberAndType(gameBoxList.get(getAdapterPosition()).pananumber, type);
            gameBox.katamount = points_edittext.getText().toString();
            gameBox.save();
            onClickHomeScreenItem.onClickOnGameNumber(context, getAdapterPosition(), type, gameBox.katamount);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
