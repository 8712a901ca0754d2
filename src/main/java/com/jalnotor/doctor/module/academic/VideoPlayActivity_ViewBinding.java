/*
 * Links VideoPlayActivity's annotated fields to views found under a source view and sends
 * play-button clicks to target.play(). The constructor looks up each id and requires it to exist
 * with the expected type. It keeps the play button view so that unbind can detach its listener.
 * unbind sets every bound field to null, removes the listener and drops the target. Calling it a
 * second time throws IllegalStateException.
 */
package com.jalnotor.doctor.module.academic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.recycleview.VideoScrollView;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  private View playView;

  public VideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mImgPlay'", RelativeLayout.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.rl_title_top, "field 'mTopTitle'", RelativeLayout.class);
    // The description names both the field and the click method, so an error for a missing view
    // mentions both of them.
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'mplayBtn' and method 'play'");
    // The same looked-up view is cast for the field and also kept as playView, so only one lookup
    // serves both uses.
    target.mplayBtn = Utils.castView(view, R.id.iv_play, "field 'mplayBtn'", ImageView.class);
    playView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before it calls play().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.sdv_header_img, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mHeaderIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mHeaderIcon'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'mTitle'", TextView.class);
    target.mPepleSize = Utils.findRequiredViewAsType(source, R.id.tv_see_people, "field 'mPepleSize'", TextView.class);
    target.mManName = Utils.findRequiredViewAsType(source, R.id.tv_sell_man, "field 'mManName'", TextView.class);
    target.mManHospital = Utils.findRequiredViewAsType(source, R.id.tv_man_hospitor, "field 'mManHospital'", TextView.class);
    target.mIntoduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mIntoduce'", TextView.class);
    target.mVideoScrollView = Utils.findRequiredViewAsType(source, R.id.vsv, "field 'mVideoScrollView'", VideoScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mImgPlay = null;
    target.mTopTitle = null;
    target.mplayBtn = null;
    target.mSimpleDraweeView = null;
    target.mHeaderIcon = null;
    target.mTitle = null;
    target.mPepleSize = null;
    target.mManName = null;
    target.mManHospital = null;
    target.mIntoduce = null;
    target.mVideoScrollView = null;

    // Removing the listener drops the listener's hold on target, which the anonymous class
    // captured in the constructor.
    playView.setOnClickListener(null);
    playView = null;

    this.target = null;
  }
}
