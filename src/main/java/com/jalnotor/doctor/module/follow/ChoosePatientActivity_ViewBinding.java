/*
 * Binds the four views of ChoosePatientActivity through ButterKnife. The constructor finds the
 * title, the back button, the patient list and the refresh layout inside the source view and
 * writes them to the target's fields; a missing required view is reported as an error. unbind sets
 * the fields back to null so the activity no longer holds its views.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

public class ChoosePatientActivity_ViewBinding<T extends ChoosePatientActivity> implements Unbinder {
    protected T target;

    public ChoosePatientActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
        target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.choose_patient_rc, "field 'recyclerView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.choose_patient_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.backView = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        this.target = null;
    }
}
