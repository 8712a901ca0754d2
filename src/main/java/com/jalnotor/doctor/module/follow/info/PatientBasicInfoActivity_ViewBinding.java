/*
 * Binds the recycler view, back view, title and right-hand text view of PatientBasicInfoActivity
 * from the inflated layout by id, failing at bind time if any is missing or of another type.
 * unbind clears those fields and the target so the views are no longer held; calling it twice
 * throws IllegalStateException.
 */
package com.jalnotor.doctor.module.follow.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class PatientBasicInfoActivity_ViewBinding<T extends PatientBasicInfoActivity> implements Unbinder {
    protected T target;

    public PatientBasicInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.patient_base_info_rc, "field 'mRecyclerView'", RecyclerView.class);
        // Looked up without a type check because the field is held as a plain View.
        target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_right, "field 'rightTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.backView = null;
        target.titleTv = null;
        target.rightTv = null;

        this.target = null;
    }
}
