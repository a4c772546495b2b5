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

import com.app.hm_matka.R;
import com.app.hm_matka.datamodel.GameBox;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;

import java.util.List;

/**
 * One list of the Half and Full Sangam screen: each GameBox's pana number with a points field.
 * Both lists hold the same pana numbers, so a typed amount is saved into the row of this list's
 * type and reported with that type.
 */
public class HalfAndFullGameAdapter extends RecyclerView.Adapter<HalfAndFullGameAdapter.GameNameHolder> {
    Context context;
    private LayoutInflater mInflater;
    String type;
    List<GameBox> gameBoxList;
    OnClickHomeScreenItem onClickHomeScreenItem;

    /**
     * game_type_str (HS or FS) does not change the rows.
     */
    public HalfAndFullGameAdapter(Context context, String type, List<GameBox> gameBoxList,
                                  OnClickHomeScreenItem onClickHomeScreenItem, String game_type_str) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.type = type;
        this.gameBoxList = gameBoxList;
        this.onClickHomeScreenItem = onClickHomeScreenItem;
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.code_list_item, parent, false);
        return new GameNameHolder(view);
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, int position) {
        holder.code_num.setText(gameBoxList.get(position).pananumber);
    }

    @Override
    public int getItemCount() {
        return gameBoxList.size();
    }

    public class GameNameHolder extends RecyclerView.ViewHolder implements TextWatcher {
        EditText points_edittext;
        TextView code_num;

        public GameNameHolder(View itemView) {
            super(itemView);
            code_num = (TextView) itemView.findViewById(R.id.code_num);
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
