/*
 * Binds PatientConditionFeedbackActivity's list, back button and title by id, throwing through
 * Butter Knife's Utils if a view is not found or has the wrong type. unbind nulls the three fields
 * and refuses a second call.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class PatientConditionFeedbackActivity_ViewBinding<T extends PatientConditionFeedbackActivity> implements Unbinder {

    protected T target;

    public PatientConditionFeedbackActivity_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted field name appears only in the error message for a failed lookup.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.patient_condition_feedback_rc, "field 'recyclerView'", RecyclerView.class);
        target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind, since the first call clears the target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.backView = null;
        target.titleTv = null;

        this.target = null;
    }
}
