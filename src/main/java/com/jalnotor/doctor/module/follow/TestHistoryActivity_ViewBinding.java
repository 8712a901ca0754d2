/*
 * Fills the activity's bound view fields from the given source view and routes back-button clicks
 * to getEvent. The constructor has to run before init reads those fields. unbind clears the
 * fields, detaches the click listener and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

public class TestHistoryActivity_ViewBinding<T extends TestHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button so unbind can remove its listener.
   */
  private View view2131296751;

  public TestHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'mRecyclerView'", RefreshRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.follow_up_progress_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'getEvent'");
    view2131296751 = view;
    // The debouncing listener passes the clicked view to getEvent, whose switch on the view id
    // picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    view2131296751.setOnClickListener(null);
    view2131296751 = null;

    this.target = null;
  }
}
