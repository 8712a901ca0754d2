/*
 * Connects OnFollowUpActivity's view fields to the views inside a given root: the constructor
 * finds each view by its layout id and assigns it to the matching field on the target, and unbind
 * clears those fields and then drops the target. The fields are package-private, so this class in
 * the same package can set them directly.
 */
package com.jalnotor.doctor.module.follow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class OnFollowUpActivity_ViewBinding<T extends OnFollowUpActivity> implements Unbinder {
  protected T target;

  public OnFollowUpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups fail with the quoted field name in the message when the layout does not
    // hold that id, rather than leaving the field null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
    target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
    target.surnameTv = Utils.findRequiredViewAsType(source, R.id.on_follow_up_surname, "field 'surnameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.on_follow_up_name, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.on_follow_up_sex, "field 'sexTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.on_follow_up_age, "field 'ageTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.on_follow_up_time, "field 'timeTv'", TextView.class);
    target.submitBtn = Utils.findRequiredView(source, R.id.on_follow_up_submit, "field 'submitBtn'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.backView = null;
    target.surnameTv = null;
    target.nameTv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.timeTv = null;
    target.submitBtn = null;

    this.target = null;
  }
}
