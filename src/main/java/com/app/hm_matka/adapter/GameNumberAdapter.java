/*
 * Shows one editable row per GameBox, with a number label and a points field. Each edit of the
 * field is written to the stored GameBox that GameBox.getByPanaNumber finds for that row's
 * pananumber, saved, and then reported to the listener with the tag "GAMEPOINT" and the full new
 * text. The field shows and saves through that looked-up record, not through the list entry. Each
 * holder is its own TextWatcher and registers itself once in its constructor; binding detaches it
 * while the field is filled.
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

import com.app.hm_matka.R;
import com.app.hm_matka.datamodel.GameBox;
import com.app.hm_matka.interfaces.OnClickHomeScreenItem;

import java.util.List;

public class GameNumberAdapter extends RecyclerView.Adapter<GameNumberAdapter.GameNameHolder> {
    Context context;
    private LayoutInflater mInflater;
    String type = "";
    List<GameBox> gameBoxList;
    OnClickHomeScreenItem onClickHomeScreenItem;

    public GameNumberAdapter(Context context, OnClickHomeScreenItem onClickHomeScreenItem, List<GameBox> gameBoxList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.onClickHomeScreenItem = onClickHomeScreenItem;
        this.gameBoxList = gameBoxList;
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.code_list_item, parent, false);

        GameNameHolder viewHolder = new GameNameHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, int position) {
        // A pananumber containing "-" is labelled "000", for example "1-2"; its points are still
        // looked up by the full pananumber.
        if (gameBoxList.get(position).pananumber.contains("-")) {
            holder.code_num.setText("000");
        } else {
            holder.code_num.setText(gameBoxList.get(position).pananumber);
        }
        // A reused holder shows this row's stored points, not those of the row it showed before.
        // The watcher is off meanwhile, so showing them does not save them again.
        holder.points_edittext.removeTextChangedListener(holder);
        holder.points_edittext.setText(GameBox.getByPanaNumber(gameBoxList.get(position).pananumber).katamount);
        holder.points_edittext.addTextChangedListener(holder);
    }

    @Override
    public int getItemCount() {
        return gameBoxList.size();

    }

    /**
     * Acting as its own watcher lets the holder add and remove the same object around each bind.
     */
    public class GameNameHolder extends RecyclerView.ViewHolder implements TextWatcher {
        View itemView;
        EditText points_edittext;
        TextView code_num;

        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            code_num = (TextView) itemView.findViewById(R.id.code_num);
            points_edittext = (EditText) itemView.findViewById(R.id.points_edittext);
            points_edittext.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // getPosition is read when the edit happens, not when the row is bound, so the write
            // goes to whichever row this holder shows now.
            GameBox gameBox = GameBox.getByPanaNumber(gameBoxList.get(getPosition()).pananumber);
                // Every keystroke saves, empty text included: clearing the field stores "".
                gameBox.katamount = points_edittext.getText().toString();
                gameBox.save();
            // The listener gets the whole current text and the position, not the changed
            // characters.
            onClickHomeScreenItem.onClickOnGameNumber(context, getPosition(), "GAMEPOINT", points_edittext.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Stores the type and calls notifyDataSetChanged, so every visible field is refilled from
     * storage.
     */
    public void setList(String type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
