/*
 * Binds the views and the cancel button of CancelYuyueActivity, and undoes that binding. The
 * constructor writes each annotated field from the source view and routes button clicks to
 * cancleYuyue. unbind clears those fields, detaches the click listener and marks the binding as
 * spent, so it can run only once.
 */
package com.jalnotor.doctor.module.service;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;

public class CancelYuyueActivity_ViewBinding<T extends CancelYuyueActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View cancleYuyueView;

  /**
   * findRequiredViewAsType fails with an exception when an id is missing from the layout or has a
   * different type, so the layout and the fields must match.
   */
  public CancelYuyueActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'mTouxiang'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'mSex'", TextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.tv_person_old, "field 'mAge'", TextView.class);
    target.mYuyueTime = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_time, "field 'mYuyueTime'", TextView.class);
    target.mLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mLimitTime'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.radio, "field 'mGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancle_yuyue, "method 'cancleYuyue'");
    cancleYuyueView = view;
    // The debouncing listener drops extra taps that arrive before it re-enables itself, which
    // avoids sending duplicate cancel requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleYuyue();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTouxiang = null;
    target.mName = null;
    target.mSex = null;
    target.mAge = null;
    target.mYuyueTime = null;
    target.mLimitTime = null;
    target.mPrice = null;
    target.mGroup = null;

    cancleYuyueView.setOnClickListener(null);
    cancleYuyueView = null;

    // Clearing target is what makes any later unbind call fail.
    this.target = null;
  }
}
