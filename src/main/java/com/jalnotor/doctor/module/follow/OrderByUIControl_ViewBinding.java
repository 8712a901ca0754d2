/*
 * Binds OrderByUIControl's views. The constructor looks up each id in the source view and stores
 * the view in the matching target field; unbind clears those fields and the target reference.
 * Lookups go through Butter Knife's Utils, which throws when an id is not found, and the typed
 * variant also checks the view's class.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class OrderByUIControl_ViewBinding<T extends OrderByUIControl> implements Unbinder {

    protected T target;

    public OrderByUIControl_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted field name is used only in the error message when the view is not found or
        // has the wrong type.
        target.mSpinnerRc1 = Utils.findRequiredViewAsType(source, R.id.patient_list_spinner_3_rc1, "field 'mSpinnerRc1'", RecyclerView.class);
        target.mSpinnerRc2 = Utils.findRequiredViewAsType(source, R.id.patient_list_spinner_3_rc2, "field 'mSpinnerRc2'", RecyclerView.class);
        target.mSpinnerRc3 = Utils.findRequiredViewAsType(source, R.id.patient_list_spinner_3_rc3, "field 'mSpinnerRc3'", RecyclerView.class);
        target.mSpinnerLayout = Utils.findRequiredView(source, R.id.follow_up_patient_list_spinner, "field 'mSpinnerLayout'");
        target.mAddressBox = Utils.findRequiredViewAsType(source, R.id.follow_up_patient_list_spinner_address, "field 'mAddressBox'", CheckBox.class);
        target.mDangerousnessBox = Utils.findRequiredViewAsType(source, R.id.follow_up_patient_list_spinner_dangerousness, "field 'mDangerousnessBox'", CheckBox.class);
        target.mGradeBox = Utils.findRequiredViewAsType(source, R.id.follow_up_patient_list_spinner_grade, "field 'mGradeBox'", CheckBox.class);
        target.mOrderByBox = Utils.findRequiredViewAsType(source, R.id.follow_up_patient_list_spinner_order_by, "field 'mOrderByBox'", CheckBox.class);
        target.rvLayout = Utils.findRequiredView(source, R.id.follow_up_patient_list_rv_layout, "field 'rvLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSpinnerRc1 = null;
        target.mSpinnerRc2 = null;
        target.mSpinnerRc3 = null;
        target.mSpinnerLayout = null;
        target.mAddressBox = null;
        target.mDangerousnessBox = null;
        target.mGradeBox = null;
        target.mOrderByBox = null;
        target.rvLayout = null;

        // Dropping the target is what lets unbind detect a repeated call.
        this.target = null;
    }
}
