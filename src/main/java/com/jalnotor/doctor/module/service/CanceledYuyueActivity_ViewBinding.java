/*
 * Binds the title, prompt and patient views of CanceledYuyueActivity and routes the back arrow to
 * its back method. unbind nulls each bound field, removes the arrow listener and clears target, so
 * a second unbind throws.
 */
package com.jalnotor.doctor.module.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;

public class CanceledYuyueActivity_ViewBinding<T extends CanceledYuyueActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener set on the back arrow.
   */
  private View backView;

  /**
   * Each lookup throws when the id is absent from the layout or has another type, so every
   * annotated field must exist in activity_canceled_yuyue.
   */
  public CanceledYuyueActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTitle'", TextView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle1'", TextView.class);
    target.mTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mTouxiang'", SimpleDraweeView.class);
    target.mTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'mTishi'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'mSex'", TextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.tv_person_old, "field 'mAge'", TextView.class);
    target.mYuyueTime = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_time, "field 'mYuyueTime'", TextView.class);
    target.mLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mLimitTime'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'back'");
    backView = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself, so a
    // fast double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTitle1 = null;
    target.mTouxiang = null;
    target.mTishi = null;
    target.mName = null;
    target.mSex = null;
    target.mAge = null;
    target.mYuyueTime = null;
    target.mLimitTime = null;
    target.mPrice = null;

    // Removing the listener drops its reference to target, so the view no longer calls back into
    // the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
