/*
 * Binds the progress fragment's recycler view, radio group and swipe-refresh layout from its
 * inflated view, and clears them again on unbind. Each lookup is required, so a layout that lacks
 * one of the three ids fails at construction rather than later.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

public class ProgressFragment_ViewBinding<T extends ProgressFragment> implements Unbinder {
  protected T target;

  public ProgressFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.follow_up_progress_rc, "field 'mRecyclerView'", RefreshRecyclerView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.follow_up_progress_records_radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.follow_up_progress_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRadioGroup = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
