/*
 * Binds the six view fields of a MainServiceFragment to views found by id in the given root view,
 * and clears them again on unbind.
 */
package com.jalnotor.doctor.module.service;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class MainServiceFragment_ViewBinding<T extends MainServiceFragment> implements Unbinder {
  protected T target;

  public MainServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all six views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_service_consult, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl_contain, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mClTishiNoData = Utils.findRequiredViewAsType(source, R.id.cl_tishi2, "field 'mClTishiNoData'", ConstraintLayout.class);
    target.mClTishi = Utils.findRequiredViewAsType(source, R.id.cl_tishi, "field 'mClTishi'", ConstraintLayout.class);
    target.mBtnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'mBtnCancle'", Button.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mClTishiNoData = null;
    target.mClTishi = null;
    target.mBtnCancle = null;
    target.mBtnCommit = null;

    this.target = null;
  }
}
