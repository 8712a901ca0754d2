/*
 * Connects PlantMineActivity's annotated view fields and click methods to a root view, and undoes
 * that on unbind. The constructor looks up each required view by id and assigns the fields. It
 * also attaches debounced listeners that call hintOrShow and seeFullProgress, and keeps both
 * clickable views so unbind can detach them. unbind sets every field and the target to null, so a
 * second call throws IllegalStateException.
 */
package com.jalnotor.doctor.module.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class PlantMineActivity_ViewBinding<T extends PlantMineActivity> implements Unbinder {
  protected T target;

  private View view2131297666;

  private View view2131296402;

  public PlantMineActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or wrong view type throws, and the quoted text names the field in the message.
    target.mHintInfo = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintInfo'", TextView.class);
    target.mPlanLayout = Utils.findRequiredViewAsType(source, R.id.ic_plan, "field 'mPlanLayout'", LinearLayout.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mEndTime'", TextView.class);
    target.mPatientNum = Utils.findRequiredViewAsType(source, R.id.tv_patient_num, "field 'mPatientNum'", TextView.class);
    target.mTWAllNum = Utils.findRequiredViewAsType(source, R.id.tv_tuwen_allnum, "field 'mTWAllNum'", TextView.class);
    target.mTWSeviced = Utils.findRequiredViewAsType(source, R.id.tv_tuwen_seviced, "field 'mTWSeviced'", TextView.class);
    target.mTWRest = Utils.findRequiredViewAsType(source, R.id.tv_tuwen_rest, "field 'mTWRest'", TextView.class);
    target.mVideoAllNum = Utils.findRequiredViewAsType(source, R.id.tv_video_allnum, "field 'mVideoAllNum'", TextView.class);
    target.mVideoSeviced = Utils.findRequiredViewAsType(source, R.id.tv_video_serviced, "field 'mVideoSeviced'", TextView.class);
    target.mVideoRest = Utils.findRequiredViewAsType(source, R.id.tv_video_rest, "field 'mVideoRest'", TextView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mIntroduce'", TextView.class);
    View view;
    // One view serves both a field and a click method, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.user_info_avtivity_ll_nickname, "field 'mLineaLayout' and method 'hintOrShow'");
    target.mLineaLayout = Utils.castView(view, R.id.user_info_avtivity_ll_nickname, "field 'mLineaLayout'", LinearLayout.class);
    view2131297666 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // toggles the introduction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hintOrShow();
      }
    });
    // This button is bound only to a method, so the only reference kept is for removing its
    // listener later.
    view = Utils.findRequiredView(source, R.id.btn_service_progress, "method 'seeFullProgress'");
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeFullProgress();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHintInfo = null;
    target.mPlanLayout = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mPatientNum = null;
    target.mTWAllNum = null;
    target.mTWSeviced = null;
    target.mTWRest = null;
    target.mVideoAllNum = null;
    target.mVideoSeviced = null;
    target.mVideoRest = null;
    target.mIntroduce = null;
    target.mLineaLayout = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    view2131297666.setOnClickListener(null);
    view2131297666 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;

    this.target = null;
  }
}
