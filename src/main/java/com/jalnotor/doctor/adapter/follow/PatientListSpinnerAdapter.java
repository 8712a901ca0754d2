/*
 * Shows a list of text items as rows with one checked position, which highlights a row and is
 * reported through a click listener. Callers fill it with setItems, may switch to centred layout
 * with setGravityCenter, and read the choice back with getCheckItem. A row click stores that row
 * as checked, redraws every row, and then passes the clicked item to the listener.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class PatientListSpinnerAdapter extends RecyclerView.Adapter {

    private boolean isGravityCenter;
    /**
     * -1 means no row is checked. Bind compares each position against this value, so no row
     * matches until a click or setCheckedPosition sets it.
     */
    private int checkedPosition = -1;
    private OnItemClickListener listener;
    public List<Item> items = new ArrayList<>();

    public PatientListSpinnerAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_follow_up_patient_list_spinner_left, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder)holder).bind(position);
    }

    public void setGravityCenter(boolean gravityCenter) {
        isGravityCenter = gravityCenter;
    }

    /**
     * Only stores the value. Rows show it at their next bind, so the caller has to notify the
     * adapter to redraw.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Resets the selection along with the list so a stale index can't point past new contents. No
     * notify call is made here.
     */
    public void clear() {
        checkedPosition = -1;
        items.clear();
    }

    public void setItems(List<? extends Item> items) {
        // Keeps the caller's list itself, so later changes to that list appear on the next bind.
        this.items = (List<Item>) items;
    }

    public interface Item {
        String getText();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClickItem(Item item);
    }

    class Holder extends RecyclerView.ViewHolder {

        View itemView;
        TextView textView;
        View lineView;
        /**
         * Set in bind and read by the click handler, so a click refers to the item this holder
         * last displayed.
         */
        private int position;

        Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Item item = items.get(position);
                        listener.onClickItem(item);
                    }
                }
            });
            textView = (TextView)itemView.findViewById(R.id.spinner_left_text);
            lineView = itemView.findViewById(R.id.spinner_left_line);
            // Marks this row checked and rebinds all rows so the previous highlight is cleared,
            // then hands the item to the listener if one is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onClickItem(items.get(position));
                    }
                }
            });
        }

        void bind(int position) {
            this.position = position;
            // Centred mode shows no checked background or divider line; only the text colour below
            // still marks the checked row.
            if (isGravityCenter) {
                textView.setGravity(Gravity.CENTER);
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.transparent));
                lineView.setVisibility(View.INVISIBLE);
            } else {
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                if (position == checkedPosition) {
                    itemView.setBackgroundResource(R.drawable.s_spinner_on);
                } else {
                    itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.transparent));
                }
                lineView.setVisibility(View.VISIBLE);
            }
            if (position == checkedPosition) {
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.blue_2E97E6));
            } else {
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.tv_color));
            }
            Item item = items.get(position);
            textView.setText(item.getText());
        }

    }

    public Item getCheckItem() {
        // Needs a checked row. While checkedPosition is still -1, as after construction or clear,
        // items.get throws IndexOutOfBoundsException.
        return items.get(checkedPosition);
    }

}
