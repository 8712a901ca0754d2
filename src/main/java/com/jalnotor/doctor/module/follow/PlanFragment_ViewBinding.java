/*
 * Looks up thirteen views in a PlanFragment layout, stores them in the fragment's package-visible
 * fields, and clears those fields again on unbind. The constructor must run against an inflated
 * layout that holds every listed id. unbind is the matching teardown and works once per instance.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

public class PlanFragment_ViewBinding<T extends PlanFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup searches source by id. The Required variants fail with an exception carrying the
     * quoted field description when the id is absent. The AsType variants also cast, so a view of
     * the wrong class fails here at bind time rather than later inside the fragment.
     */
    public PlanFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.orderByMenu = Utils.findRequiredView(source, R.id.follow_up_order_by_menu, "field 'orderByMenu'");
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.follow_up_plan_fragment_group, "field 'radioGroup'", RadioGroup.class);
        target.calendarTitleView = Utils.findRequiredView(source, R.id.follow_up_plan_fragment_calendar_title, "field 'calendarTitleView'");
        target.calendarLayout = Utils.findRequiredView(source, R.id.follow_up_plan_fragment_calendar_layout, "field 'calendarLayout'");
        target.patientTypeLayout = Utils.findRequiredView(source, R.id.follow_up_plan_fragment_from_patient_layout, "field 'patientTypeLayout'");
        target.timeTypePlanRv = Utils.findRequiredViewAsType(source, R.id.follow_up_plan_fragment_from_time_rc, "field 'timeTypePlanRv'", RecyclerView.class);
        target.patientTypePlanRv = Utils.findRequiredViewAsType(source, R.id.follow_up_plan_fragment_from_patient_rc, "field 'patientTypePlanRv'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.follow_up_plan_fragment_from_patient_swip, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.removeLayout = Utils.findRequiredView(source, R.id.follow_up_plan_fragment_remove_layout, "field 'removeLayout'");
        target.removeBtn = Utils.findRequiredView(source, R.id.follow_up_plan_fragment_remove, "field 'removeBtn'");
        target.cancelBtn = Utils.findRequiredView(source, R.id.follow_up_plan_fragment_cancel, "field 'cancelBtn'");
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.follow_up_plan_fragment_time_text, "field 'timeTv'", TextView.class);
        target.timeTypeView = Utils.findRequiredView(source, R.id.follow_up_plan_fragment_time_type, "field 'timeTypeView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind clears target, so a second call on the same binding lands here and
        // throws. Callers must unbind each binding exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.orderByMenu = null;
        target.radioGroup = null;
        target.calendarTitleView = null;
        target.calendarLayout = null;
        target.patientTypeLayout = null;
        target.timeTypePlanRv = null;
        target.patientTypePlanRv = null;
        target.swipeRefreshLayout = null;
        target.removeLayout = null;
        target.removeBtn = null;
        target.cancelBtn = null;
        target.timeTv = null;
        target.timeTypeView = null;

        // Dropping the reference stops the binding from holding the fragment. It also marks the
        // binding as spent for the check above.
        this.target = null;
    }
}
