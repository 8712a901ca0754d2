/*
 * Connects PatientListFragment's two bound fields to their views. The constructor looks up the
 * recycler view and the swipe layout by id in the given root and fails if either is missing or has
 * another type. unbind sets both fields and the target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

public class PatientListFragment_ViewBinding<T extends PatientListFragment> implements Unbinder {
  protected T target;

  public PatientListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPatientListRc = Utils.findRequiredViewAsType(source, R.id.follow_up_patient_list_rc, "field 'mPatientListRc'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.follow_up_patient_list_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPatientListRc = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
