/*
 * Lists condition feedback entries in a load-more RecyclerView. Each row shows the patient's name
 * initial, name, sex, age and a date range, prefixed with 本周 for the current week, plus a marker
 * while the entry is unread. Tapping a row opens PatientConditionFeedbackActivity with the entry's
 * id and name, marks the entry as read and redraws. setLooked lets the caller mark an entry by id.
 * addItems, clear and setLooked do not notify.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.ConditionFeedbackBean;
import com.jalnotor.doctor.module.follow.PatientConditionFeedbackActivity;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConditionFeedbackAdapter extends LoadMoreAdapter {

    private List<ConditionFeedbackBean> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_condition_feedback, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void addItems(List<ConditionFeedbackBean> items) {
        this.items.addAll(items);
    }

    public void clear() {
        items.clear();
    }

    /**
     * Marks every entry with this id as read; the caller must refresh to hide the marker. A null
     * id throws.
     */
    public void setLooked(String id) {
        for (ConditionFeedbackBean bean : items) {
            if (id.equals(bean.id)) {
                bean.look = true;
            }
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView surnameTv, nameTv, sexTv, ageTv, timeTv;
        View newImg;
        private int position; // 刷新数据在ADAPTER数据集中的位置

        Holder(View view) {
            super(view);
            surnameTv = view.findViewById(R.id.condition_feedback_surname);
            nameTv = view.findViewById(R.id.condition_feedback_name);
            sexTv = view.findViewById(R.id.condition_feedback_sex);
            ageTv = view.findViewById(R.id.condition_feedback_age);
            newImg = view.findViewById(R.id.condition_feedback_is_new);
            timeTv = view.findViewById(R.id.condition_feedback_time);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position stored by the most recent bind of this holder.
                    ConditionFeedbackBean bean = items.get(position);
                    Intent intent = new Intent(v.getContext(), PatientConditionFeedbackActivity.class);
                    intent.putExtra("EXTRA_ID", bean.id);
                    intent.putExtra("EXTRA_NAME", bean.name);
                    v.getContext().startActivity(intent);
                    // The entry is marked read locally right after the activity starts, and the
                    // redraw hides its marker.
                    bean.look = true;
                    notifyDataSetChanged();
                }
            });
        }

        public void bind(int position) {
            this.position = position;
            ConditionFeedbackBean bean = items.get(position);
            // The first character is taken only for a non-empty name; otherwise this view keeps
            // its previous text.
            if (!TextUtils.isEmpty(bean.name)) {
                surnameTv.setText(bean.name.substring(0, 1));
            }
            nameTv.setText(bean.name);
            sexTv.setText(bean.getSexName());
            ageTv.setText(bean.age + "岁");
            newImg.setVisibility(bean.look ? View.GONE : View.VISIBLE);
            // isThisWeek only chooses the 本周 prefix; the range text is built the same way in both
            // branches.
            if (bean.isThisWeek()) {
                timeTv.setText("本周" + bean.getFirstDay() + "-" + bean.getEndTime());
            } else {
                timeTv.setText(bean.getFirstDay() + "-" + bean.getEndTime());
            }
        }
    }
}
