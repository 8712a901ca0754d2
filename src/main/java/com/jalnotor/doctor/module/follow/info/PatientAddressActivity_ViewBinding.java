/*
 * Finds the five views that PatientAddressActivity marks with @BindView in the inflated source
 * view, by id, and assigns them to its fields; unbind nulls them again. Each lookup is required,
 * so a missing id or a view of the wrong type fails at bind time with a message naming the field.
 */
package com.jalnotor.doctor.module.follow.info;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

public class PatientAddressActivity_ViewBinding<T extends PatientAddressActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as released.
     */
    protected T target;

    public PatientAddressActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'back'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.activity_header2_right_img, "field 'rightImg'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_patient_address_rc, "field 'recyclerView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_patient_address_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.titleTv = null;
        target.rightImg = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        this.target = null;
    }
}
