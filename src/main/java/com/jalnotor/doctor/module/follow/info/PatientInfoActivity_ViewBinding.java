/*
 * Binds PatientInfoActivity's views by resource id from a source view and wires the phone
 * follow-up row to its click handler, then undoes both in unbind. The constructor assigns every
 * target field and attaches the single listener. unbind nulls the same fields, detaches that
 * listener and clears target. Construction and unbind form a pair: unbind may run once per
 * binding, and a second call throws.
 */
package com.jalnotor.doctor.module.follow.info;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class PatientInfoActivity_ViewBinding<T extends PatientInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null to mark the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the other views get no listener here and
   * need no field.
   */
  private View phoneView;

  public PatientInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or, for the typed variants, the view
    // is not of the given class. The quoted string names the field in that error. Every field is
    // set before the phone listener is attached.
    target.surnameTv = Utils.findRequiredViewAsType(source, R.id.patient_info_surname, "field 'surnameTv'", TextView.class);
    target.nameSexAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_info_name_sex_age, "field 'nameSexAgeTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.patient_info_phone, "field 'phoneTv'", TextView.class);
    target.myselfUseLayout = Utils.findRequiredView(source, R.id.patient_info_myself_use_layout, "field 'myselfUseLayout'");
    target.myselfUseTv = Utils.findRequiredViewAsType(source, R.id.patient_info_myself_use, "field 'myselfUseTv'", TextView.class);
    target.streetLayout = Utils.findRequiredView(source, R.id.patient_info_myself_street_layout, "field 'streetLayout'");
    target.streetTv = Utils.findRequiredViewAsType(source, R.id.patient_info_myself_street, "field 'streetTv'", TextView.class);
    target.addressLayout = Utils.findRequiredView(source, R.id.patient_info_myself_address_layout, "field 'addressLayout'");
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.patient_info_myself_address, "field 'addressTv'", TextView.class);
    target.diagnosisLayout = Utils.findRequiredView(source, R.id.patient_info_diagnosis_layout, "field 'diagnosisLayout'");
    target.diagnosisTv = Utils.findRequiredViewAsType(source, R.id.patient_info_diagnosis, "field 'diagnosisTv'", TextView.class);
    target.dangerLevelLayout = Utils.findRequiredView(source, R.id.patient_info_danger_level_layout, "field 'dangerLevelLayout'");
    target.dangerLevelTv = Utils.findRequiredViewAsType(source, R.id.patient_info_danger_level, "field 'dangerLevelTv'", TextView.class);
    target.illnessLevelLayout = Utils.findRequiredView(source, R.id.patient_info_illness_level_layout, "field 'illnessLevelLayout'");
    target.illnessLevelTv = Utils.findRequiredViewAsType(source, R.id.patient_info_illness_level, "field 'illnessLevelTv'", TextView.class);
    target.baseInfoHint = Utils.findRequiredView(source, R.id.patient_info_base_info_hint, "field 'baseInfoHint'");
    target.noReadCountTv = Utils.findRequiredViewAsType(source, R.id.patient_info_feedback_no_read, "field 'noReadCountTv'", TextView.class);
    target.deadlineTv = Utils.findRequiredViewAsType(source, R.id.patient_info_deadline, "field 'deadlineTv'", TextView.class);
    target.plannedTimeTv = Utils.findRequiredViewAsType(source, R.id.patient_info_planned_time, "field 'plannedTimeTv'", TextView.class);
    // These header ids are the same ones UpdateDiagnosisActivity's binding looks up for its back
    // and title views.
    target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_right, "field 'saveTv'", TextView.class);
    target.baseInfoBtn = Utils.findRequiredView(source, R.id.patient_info_base_info_btn, "field 'baseInfoBtn'");
    target.planSettingView = Utils.findRequiredView(source, R.id.patient_info_plan_setting, "field 'planSettingView'");
    target.historyView = Utils.findRequiredView(source, R.id.patient_info_history, "field 'historyView'");
    target.feedbackView = Utils.findRequiredView(source, R.id.patient_info_feedback_list, "field 'feedbackView'");
    target.videoFollowUpView = Utils.findRequiredView(source, R.id.patient_info_video_follow_up, "field 'videoFollowUpView'");
    target.imFollowUpView = Utils.findRequiredView(source, R.id.patient_info_im_follow_up, "field 'imFollowUpView'");
    target.faceTlFace = Utils.findRequiredView(source, R.id.patient_info_follow_up_face_to_face, "field 'faceTlFace'");
    target.videoCheckBox = Utils.findRequiredViewAsType(source, R.id.patient_info_close_video, "field 'videoCheckBox'", CheckBox.class);
    target.imCheckBox = Utils.findRequiredViewAsType(source, R.id.patient_info_close_im, "field 'imCheckBox'", CheckBox.class);
    // This row is bound to a method rather than a field, so the string names FollowUpByPhone for
    // the error message, and the view is held only in phoneView.
    View view = Utils.findRequiredView(source, R.id.patient_info_follow_up_phone, "method 'FollowUpByPhone'");
    phoneView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // current one, so a burst of taps reaches FollowUpByPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter, not the field, so this call does not depend on
        // this.target; unbind removes the listener so it cannot fire afterwards.
        target.FollowUpByPhone(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, because the first call clears this.target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Must cover the same fields the constructor set, so the activity holds no view references
    // after unbinding.
    target.surnameTv = null;
    target.nameSexAgeTv = null;
    target.phoneTv = null;
    target.myselfUseLayout = null;
    target.myselfUseTv = null;
    target.streetLayout = null;
    target.streetTv = null;
    target.addressLayout = null;
    target.addressTv = null;
    target.diagnosisLayout = null;
    target.diagnosisTv = null;
    target.dangerLevelLayout = null;
    target.dangerLevelTv = null;
    target.illnessLevelLayout = null;
    target.illnessLevelTv = null;
    target.baseInfoHint = null;
    target.noReadCountTv = null;
    target.deadlineTv = null;
    target.plannedTimeTv = null;
    target.backView = null;
    target.titleTv = null;
    target.saveTv = null;
    target.baseInfoBtn = null;
    target.planSettingView = null;
    target.historyView = null;
    target.feedbackView = null;
    target.videoFollowUpView = null;
    target.imFollowUpView = null;
    target.faceTlFace = null;
    target.videoCheckBox = null;
    target.imCheckBox = null;

    // The listener is removed before the reference is dropped, so the view no longer reaches
    // target through the anonymous listener.
    phoneView.setOnClickListener(null);
    phoneView = null;

    // Cleared last; this null is the marker checked at the top.
    this.target = null;
  }
}
