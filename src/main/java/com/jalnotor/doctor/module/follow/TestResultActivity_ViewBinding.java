/*
 * Fills the result activity's five bound view fields from the source view and sends clicks on both
 * the header back arrow and the bottom button to getEvent. The constructor must run before init
 * reads title. unbind reverses every step, including removing both click listeners, and then drops
 * the target. Calling unbind a second time throws IllegalStateException.
 */
package com.jalnotor.doctor.module.follow;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class TestResultActivity_ViewBinding<T extends TestResultActivity> implements Unbinder {
  protected T target;

  /**
   * Header back arrow, kept so unbind can detach its listener.
   */
  private View view2131296751;

  /**
   * Bottom back button, kept for the same reason.
   */
  private View view2131296358;

  public TestResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'title'", TextView.class);
    target.soreTv = Utils.findRequiredViewAsType(source, R.id.tv_sore, "field 'soreTv'", TextView.class);
    target.rb_sore = Utils.findRequiredViewAsType(source, R.id.rb_sore, "field 'rb_sore'", RatingBar.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    target.advice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'advice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'getEvent'");
    view2131296751 = view;
    // Both listeners forward to the same getEvent, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'getEvent'");
    view2131296358 = view;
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
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.soreTv = null;
    target.rb_sore = null;
    target.desc = null;
    target.advice = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into
    // the activity.
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;

    this.target = null;
  }
}
