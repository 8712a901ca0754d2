/*
 * Attaches the back view and title text view of a layout to a PatientActivity, and detaches them
 * through the ButterKnife Unbinder contract. The constructor fills both fields, and unbind clears
 * them.
 */
package com.jalnotor.doctor.module.patient;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class PatientActivity_ViewBinding<T extends PatientActivity> implements Unbinder {
  protected T target;

  public PatientActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, and names the field in the
    // message.
    target.backView = Utils.findRequiredView(source, R.id.iv_search_back, "field 'backView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.titleTv = null;

    this.target = null;
  }
}
