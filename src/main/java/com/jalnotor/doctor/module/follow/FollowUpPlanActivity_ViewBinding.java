/*
 * Binds the follow-up plan screen's pager, title radio group, its three radios, the back control
 * and the add-patient control into FollowUpPlanActivity fields by view id, and nulls them all on
 * unbind. Every lookup is required, so a layout lacking one of these ids fails at bind time with
 * the field named in the message.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class FollowUpPlanActivity_ViewBinding<T extends FollowUpPlanActivity> implements Unbinder {
  protected T target;

  public FollowUpPlanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentVP = Utils.findRequiredViewAsType(source, R.id.follow_up_plan_content, "field 'contentVP'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.follow_up_plan_title_group, "field 'radioGroup'", RadioGroup.class);
    target.progressRadio = Utils.findRequiredViewAsType(source, R.id.follow_up_plan_title_progress, "field 'progressRadio'", RadioButton.class);
    target.patientRadio = Utils.findRequiredViewAsType(source, R.id.follow_up_plan_title_patient, "field 'patientRadio'", RadioButton.class);
    target.planRadio = Utils.findRequiredViewAsType(source, R.id.follow_up_plan_title_plan, "field 'planRadio'", RadioButton.class);
    // backBtn and addPatientBtn are plain Views, so their ids may sit on any view type.
    target.backBtn = Utils.findRequiredView(source, R.id.follow_up_plan_back, "field 'backBtn'");
    target.addPatientBtn = Utils.findRequiredView(source, R.id.follow_up_plan_title_add_patient, "field 'addPatientBtn'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentVP = null;
    target.radioGroup = null;
    target.progressRadio = null;
    target.patientRadio = null;
    target.planRadio = null;
    target.backBtn = null;
    target.addPatientBtn = null;

    this.target = null;
  }
}
