/*
 * Binds UpdateDiagnosisActivity's six view fields from a source view by id and clears them again
 * on unbind. Each lookup throws if the id is missing or, where a class is given, the view is of
 * another type. The quoted string names the field in that message. unbind may run only once: it
 * treats a null target as the cleared marker and throws on a second call.
 */
package com.jalnotor.doctor.module.follow.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class UpdateDiagnosisActivity_ViewBinding<T extends UpdateDiagnosisActivity> implements Unbinder {
  protected T target;

  public UpdateDiagnosisActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
    target.diagnosisLayout = Utils.findRequiredView(source, R.id.update_diagnosis_layout, "field 'diagnosisLayout'");
    target.diagnosisTv = Utils.findRequiredViewAsType(source, R.id.update_diagnosis_value, "field 'diagnosisTv'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.update_diagnosis_save, "field 'button'", Button.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.update_diagnosis_edt, "field 'edit'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.titleTv = null;
    target.diagnosisLayout = null;
    target.diagnosisTv = null;
    target.button = null;
    target.edit = null;

    // Cleared last; this null is what makes a repeated unbind throw.
    this.target = null;
  }
}
