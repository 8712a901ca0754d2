/*
 * Binds VidioConsultActivity's four view fields from its inflated layout and attaches click
 * listeners that call getSwitch, introduce and save. The Butter Knife findRequired calls fail when
 * a view is absent or has the wrong type. unbind clears the fields, detaches the listeners and
 * drops the target.
 */
package com.jalnotor.doctor.module.service.set;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class VidioConsultActivity_ViewBinding<T extends VidioConsultActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131296868;

  private View view2131297237;

  private View view2131296414;

  public VidioConsultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContent'", LinearLayout.class);
    target.mTwRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_video_price, "field 'mTwRecyclerView'", RecyclerView.class);
    target.mEdittext = Utils.findRequiredViewAsType(source, R.id.et_video_price, "field 'mEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_video_status, "field 'mSwitch' and method 'getSwitch'");
    target.mSwitch = Utils.castView(view, R.id.iv_video_status, "field 'mSwitch'", ImageView.class);
    view2131296868 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap toggles the
    // switch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_zx_introduce, "method 'introduce'");
    view2131297237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduce();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_save, "method 'save'");
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContent = null;
    target.mTwRecyclerView = null;
    target.mEdittext = null;
    target.mSwitch = null;

    // Detaching each listener stops the views from still reaching the activity after unbind.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131297237.setOnClickListener(null);
    view2131297237 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;

    this.target = null;
  }
}
