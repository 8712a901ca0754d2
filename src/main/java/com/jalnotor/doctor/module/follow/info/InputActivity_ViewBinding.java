/*
 * Assigns the input page's four bound view fields from the source view and clears them in unbind.
 * Clicks are wired by the activity itself in init, not here. Once unbind has run, the target is
 * null, so a second call throws IllegalStateException.
 */
package com.jalnotor.doctor.module.follow.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class InputActivity_ViewBinding<T extends InputActivity> implements Unbinder {
  protected T target;

  public InputActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edt = Utils.findRequiredViewAsType(source, R.id.input_edt, "field 'edt'", EditText.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.input_save, "field 'saveBtn'", Button.class);
    // back is a plain View, so no type is checked.
    target.back = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'back'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt = null;
    target.saveBtn = null;
    target.back = null;
    target.titleTv = null;

    this.target = null;
  }
}
