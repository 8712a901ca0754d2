/*
 * Shows a patient's weekly condition feedback entries for a LoadMoreAdapter, one row per
 * PatientReportedListBean. Each row shows the week's date range and one of three states: filed,
 * pending or overdue. Tapping a filed row opens PatientConditionFeedbackActivity with the entry id
 * and the name given to setPatientName. Tapping an unfiled row only shows a toast.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.PatientReportedListBean;
import com.jalnotor.doctor.module.follow.PatientConditionFeedbackActivity;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatientConditionFeedbackListAdapter extends LoadMoreAdapter {

    private List<PatientReportedListBean> items = new ArrayList<>();

    private String patientName;

    /**
     * The click handler reads this name when it builds the Intent, so until it is set the name
     * extra is null.
     */
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_patient_condition_feedback_list, parent, false));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Appends without checking for duplicates; neither this method nor clear calls a notify method
     * itself.
     */
    public void addItem(List<PatientReportedListBean> items) {
        this.items.addAll(items);
    }

    public void clear() {
        items.clear();
    }

    class Holder extends RecyclerView.ViewHolder {

        private TextView timeTv;
        private ImageView img;
        private TextView stateTv;

        /**
         * Set in bind so that the click listener, created once per holder, looks up the row the
         * holder currently shows.
         */
        private int position;

        Holder(View root) {
            super(root);
            timeTv = (TextView) root.findViewById(R.id.patient_condition_feedback_list_time);
            img = (ImageView) root.findViewById(R.id.patient_condition_feedback_list_img);
            stateTv = (TextView) root.findViewById(R.id.patient_condition_feedback_list_state);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientReportedListBean bean = items.get(position);
                    if (bean.flag) {
                        Intent intent = new Intent(view.getContext(), PatientConditionFeedbackActivity.class);
                        // The receiving activity reads the id and the name under these two fixed
                        // keys.
                        intent.putExtra("EXTRA_ID", bean.id);
                        intent.putExtra("EXTRA_NAME", patientName);
                        view.getContext().startActivity(intent);
                    } else {
                        ToastUtil.showToast(view.getContext(),"未填报反馈，不能查看");
                    }

                }
            });
        }

        public void bind(int position) {
            this.position = position;
            PatientReportedListBean bean = items.get(position);
            String firstDay = bean.getFirstDay();
            String endTime = bean.getEndTime();
            // Rows for the current week get a prefix before the firstDay-endTime range.
            if (bean.isThisWeek()) {
                timeTv.setText("本周" + firstDay + '-' + endTime);
            } else {
                timeTv.setText(firstDay + '-' + endTime);
            }
            // A set flag shows the filed icon. An unfiled row from the current week shows no icon.
            // An unfiled row from an earlier week shows the overtime icon. Clearing the image in
            // the middle case stops a recycled holder from keeping an earlier row's icon.
            if (bean.flag) {
                stateTv.setText("已填报");
                img.setImageResource(R.mipmap.iconfont_yitianbao);
            } else if (bean.isThisWeek()) {
                img.setImageBitmap(null);
                stateTv.setText("未填报");
            } else {
                img.setImageResource(R.mipmap.iconfont_chaoshi);
                stateTv.setText("超时，未填报");
            }
        }
    }

}
