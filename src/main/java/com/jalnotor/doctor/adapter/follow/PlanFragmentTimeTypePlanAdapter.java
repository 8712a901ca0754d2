/*
 * Shows one day's follow-up plans as rows. When the day is in the future, an add row and a remove
 * row follow the plans. getItemCount and getItemViewType derive the layout from the list size:
 * type 0 for plans, 1 for the add row at index items.size(), and 2 for the remove row after it. In
 * remove mode, unfinished plans get a checkbox whose state is kept in each plan's isChecked.
 * getRemoveCount, getRemoveIds and deleteRemovedItems then read or drop the checked plans. Outside
 * remove mode, tapping a plan opens the patient's info screen.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.login.OneDayPlan;
import com.jalnotor.doctor.module.follow.info.PatientInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class PlanFragmentTimeTypePlanAdapter extends RecyclerView.Adapter {

    /**
     * Returned as-is by getItems, so changes callers make to it appear on the next bind.
     */
    private List<OneDayPlan> items = new ArrayList<>();
    private RemoveListener removeListener;
    private AddListener addListener;
    /**
     * Both flags are read only during binding and counting, and their setters don't notify, so the
     * caller has to refresh the list after changing them.
     */
    private boolean isOnRemove;
    private boolean isTimeFuture;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0
                ? new Holder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_follow_up_plan_frm_time_type, parent, false))
                : viewType == 1
                ? new AddHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_follow_up_plan_frm_time_type_add, parent, false))
                : new RemoverHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_follow_up_plan_frm_time_type_remove, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add and remove rows carry no data, so only plan rows are bound.
        if (holder instanceof Holder) {
            ((Holder) holder).bind(position);
        }
    }

    public List<OneDayPlan> getItems() {
        return items;
    }

    class Holder extends RecyclerView.ViewHolder {

        OneDayPlan plan;
        TextView surnameTv;
        TextView contentTv;
        ImageView dangerImg;
        CheckBox removeBox;

        Holder(View itemView) {
            super(itemView);
            removeBox = (CheckBox) itemView.findViewById(R.id.follow_up_plan_time_type_remove_box);
            surnameTv = (TextView) itemView.findViewById(R.id.follow_up_plan_frm_time_type_surname);
            contentTv = (TextView) itemView.findViewById(R.id.follow_up_plan_frm_time_type_content);
            dangerImg = (ImageView) itemView.findViewById(R.id.follow_up_plan_frm_time_type_danger_img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored in remove mode, so tapping a row while picking plans doesn't leave
                    // the screen.
                    if (!isOnRemove) {
                        Intent intent = new Intent(v.getContext(), PatientInfoActivity.class);
                        intent.putExtra("PATIENT_ID", plan.patientId);
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }

        private void bind(int position) {
            plan = items.get(position);
            // Only unfinished plans can be checked for removal. The listener is detached before
            // and attached after setChecked, so restoring a recycled row's state doesn't write
            // into the plan, and it is detached otherwise.
            if (isOnRemove && !plan.achieveFlag) {
                removeBox.setVisibility(View.VISIBLE);
                removeBox.setOnCheckedChangeListener(null);
                removeBox.setChecked(plan.isChecked);
                removeBox.setOnCheckedChangeListener(onCheckedChangeListener);
            } else {
                removeBox.setVisibility(View.GONE);
                removeBox.setOnCheckedChangeListener(null);
            }
            surnameTv.setText(plan.surname());
            // Takes characters five through nine of limitCall, so it must be at least ten
            // characters long or substring throws.
            contentTv.setText(plan.name + " " + plan.limitCall.substring(5, 10)  + "前");
            // Finished plans show the done icon with green text. Unfinished ones show the flag
            // icon only when the day isn't in the future.
            if (plan.achieveFlag) {
                dangerImg.setImageResource(R.mipmap.yiwanchneg2);
                dangerImg.setVisibility(View.VISIBLE);
                contentTv.setTextColor(contentTv.getResources().getColor(R.color.tv_green));
            } else {
                if (isTimeFuture || plan.achieveFlag) {
                    dangerImg.setVisibility(View.GONE);
                    contentTv.setTextColor(contentTv.getResources().getColor(R.color.tv_color));
                } else {
                    dangerImg.setImageResource(R.mipmap.icon_qizi);
                    dangerImg.setVisibility(View.VISIBLE);
                    contentTv.setTextColor(contentTv.getResources().getColor(R.color.tv_color));
                }
            }
        }

        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the choice into the plan and rebinds all rows. The count and ids read
                // later come from the plans, not from the checkboxes.
                if (buttonView.isClickable()) {
                    plan.isChecked = isChecked;
                    notifyDataSetChanged();
                }
            }
        };
    }

    class RemoverHolder extends RecyclerView.ViewHolder {

        RemoverHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeListener != null) {
                        removeListener.onRemove();
                    }
                }
            });
        }

    }

    class AddHolder extends RecyclerView.ViewHolder {

        AddHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) {
                        addListener.onAdd();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Three plans on a future day give five rows: positions 0–2 are plans, 3 is the add row
        // and 4 is the remove row. A future day with no plans gives one row, the add row. On other
        // days only the plans are counted.
        return items.size() == 0 && isTimeFuture ? 1
                    : items.size() > 0 && isTimeFuture ? items.size() + 2 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past items.size() only exist when getItemCount adds the extra rows,
        // which happens when isTimeFuture is true.
        return position < items.size() ? 0
                : position == items.size() ? 1 : 2;
    }

    /**
     * A null list is ignored. Entries are appended to the current list without a notify.
     */
    public void addOneDayPal(List<OneDayPlan> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void clear() {
        items.clear();
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    public void setOnRemove(boolean onRemove) {
        isOnRemove = onRemove;
    }

    public void setIsTimeFuture(boolean timeFuture) {
        isTimeFuture = timeFuture;
    }

    public interface RemoveListener {
        public void onRemove();
    }

    public interface AddListener {
        public void onAdd();
    }

    /**
     * Counts plans marked through the checkboxes. Finished plans never get a checkbox in bind, so
     * they are only counted if isChecked was set elsewhere.
     */
    public int getRemoveCount() {
        int count = 0;
        for (OneDayPlan plan : items) {
            if (plan.isChecked) {
                count += 1;
            }
        }
        return count;
    }

    public String getRemoveIds() {
        // Puts a comma before each checked id, then strips the first one. Ids 4 and 9 yield "4,9",
        // and no checked plans yield an empty string.
        String ids = "";
        for (OneDayPlan plan : items) {
            if (plan.isChecked) {
                ids += "," + plan.id;
            }
        }
        if (ids.length() > 0) {
            ids = ids.substring(1);
        }
        return ids;
    }

    public void deleteRemovedItems() {
        // Walks from the end so removing an entry doesn't shift indices still to be visited. No
        // notify is sent, so the caller refreshes the list.
        for (int i = items.size() - 1; i >= 0; i--) {
            OneDayPlan plan = items.get(i);
            if (plan.isChecked) {
                items.remove(i);
            }
        }
    }

}
