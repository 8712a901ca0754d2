/*
 * Attaches the four views used by PatientConditionFeedbackListActivity: back view, title text, the
 * paging RefreshRecyclerView and the SwipeRefreshLayout around it. Each is found by id in the
 * source view and cast to its field's type. A missing or mistyped view fails at construction with
 * a message naming the field; unbind nulls all four and the target, and a second call throws.
 */
package com.jalnotor.doctor.module.follow.info;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

public class PatientConditionFeedbackListActivity_ViewBinding<T extends PatientConditionFeedbackListActivity> implements Unbinder {
    /**
     * Cleared by unbind; non-null only while the bindings are live.
     */
    protected T target;

    public PatientConditionFeedbackListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.patient_condition_feedback_list_rc, "field 'recyclerView'", RefreshRecyclerView.class);
        target.swip = Utils.findRequiredViewAsType(source, R.id.patient_condition_feedback_list_swipe, "field 'swip'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backView = null;
        target.titleTv = null;
        target.recyclerView = null;
        target.swip = null;

        this.target = null;
    }
}
