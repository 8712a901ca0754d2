/*
 * Finds the five header, list and date views of PlanSettingActivity in its content view and
 * assigns them to the activity's fields; unbind nulls them again. Four of the lookups also check
 * the view class, so a layout with a different widget type under one of these ids fails at bind
 * time.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class PlanSettingActivity_ViewBinding<T extends PlanSettingActivity> implements Unbinder {
    protected T target;

    public PlanSettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.plan_setting_rc, "field 'recyclerView'", RecyclerView.class);
        target.rightView = Utils.findRequiredViewAsType(source, R.id.activity_header2_right, "field 'rightView'", TextView.class);
        target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.follow_up_plan_fragment_time_text, "field 'dateTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared on the first unbind, so unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.rightView = null;
        target.backView = null;
        target.titleTv = null;
        target.dateTv = null;

        this.target = null;
    }
}
