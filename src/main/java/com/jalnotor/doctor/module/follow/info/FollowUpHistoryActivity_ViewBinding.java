/*
 * Looks up and assigns the history page's four bound view fields from the source view, and clears
 * them again in unbind. No click handlers are wired here, because the activity sets its own back
 * listener in init. A second unbind throws IllegalStateException.
 */
package com.jalnotor.doctor.module.follow.info;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

public class FollowUpHistoryActivity_ViewBinding<T extends FollowUpHistoryActivity> implements Unbinder {
  protected T target;

  public FollowUpHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.follow_up_history_rv, "field 'recyclerView'", RefreshRecyclerView.class);
    // backView is a plain View, so it is looked up without a type check.
    target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.follow_up_history_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.backView = null;
    target.titleTv = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
