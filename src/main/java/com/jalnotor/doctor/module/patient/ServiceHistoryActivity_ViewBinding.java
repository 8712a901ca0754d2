/*
 * Connects ServiceHistoryActivity's three bound views to the views in the inflated layout, and
 * clears them again.
 */
package com.jalnotor.doctor.module.patient;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class ServiceHistoryActivity_ViewBinding<T extends ServiceHistoryActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind.
   */
  protected T target;

  /**
   * Each lookup finds the view by id in source and casts it to the field's type; the string names
   * the field in the error raised if a view is missing.
   */
  public ServiceHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_patient_sv_history, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl_contain, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.cl_tishi2, "field 'mHint'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mHint = null;

    this.target = null;
  }
}
