/*
 * Binds the verify-password screen's title, back and input views onto the target's fields, and
 * routes taps on the commit view to target.click through a debouncing listener. unbind undoes this
 * by nulling those fields, detaching the listener and dropping the target.
 */
package com.jalnotor.doctor.module.gesture;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class VerifyPasswordActivity_ViewBinding<T extends VerifyPasswordActivity> implements Unbinder {
  protected T target;

  private View verifyCommitView;

  public VerifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
    target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.verify_edt, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.verify_commit, "method 'click'");
    // Kept so that unbind can later detach the click listener from the same view.
    verifyCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks bindings already released, so calling unbind twice throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.backView = null;
    target.editText = null;

    verifyCommitView.setOnClickListener(null);
    verifyCommitView = null;

    this.target = null;
  }
}
