/*
 * Wires PsychologicalAssessmentActivity's title, right-hand text and recycler view to their layout
 * views. Clicks on the right-hand text and on the back icon are routed to getEvent through
 * debouncing listeners. The two clicked views are kept in fields so that unbind can detach their
 * listeners before dropping the target.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class PsychologicalAssessmentActivity_ViewBinding<T extends PsychologicalAssessmentActivity> implements Unbinder {
  protected T target;

  private View tvRightView;
  private View backView;

  public PsychologicalAssessmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'title'", TextView.class);
    // One lookup serves both the tvright field and the click handler, so the view is found once
    // and then cast.
    View view = Utils.findRequiredView(source, R.id.head_tv, "field 'tvright' and method 'getEvent'");
    target.tvright = Utils.castView(view, R.id.head_tv, "field 'tvright'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'getEvent'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvright = null;
    target.mRecyclerView = null;

    // The listeners are removed so that the views no longer hold a callback into the unbound
    // activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
