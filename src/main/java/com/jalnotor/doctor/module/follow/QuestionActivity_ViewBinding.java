/*
 * Binds QuestionActivity's title and its custom pager from the layout, and sends clicks on the
 * back icon to getEvent through a debouncing listener. The back view is stored only so that unbind
 * can remove that listener. Calling unbind a second time throws.
 */
package com.jalnotor.doctor.module.follow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.CanotSlidingViewpager;

public class QuestionActivity_ViewBinding<T extends QuestionActivity> implements Unbinder {
  protected T target;

  private View backView;

  public QuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'title'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_test, "field 'mViewPager'", CanotSlidingViewpager.class);
    // The back icon has no field in the activity, so the view is looked up only for its click
    // handler.
    View view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'getEvent'");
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
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
