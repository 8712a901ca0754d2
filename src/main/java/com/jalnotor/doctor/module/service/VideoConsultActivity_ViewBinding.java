/*
 * Wires VideoConsultActivity's annotated fields and click handlers to views found under the given
 * root. The constructor looks up each required view, casts it to the declared type, and attaches
 * debouncing listeners that call startVideo and cancleYuyue; the two clickable views are kept so
 * unbind can detach those listeners. unbind clears every bound field and listener and may run only
 * once.
 */
package com.jalnotor.doctor.module.service;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;

public class VideoConsultActivity_ViewBinding<T extends VideoConsultActivity> implements Unbinder {
    /**
     * Set to null by unbind, which doubles as the guard against clearing twice.
     */
    protected T target;

    private View videoBtnView;
    private View cancelView;

    public VideoConsultActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.aptime = Utils.findRequiredViewAsType(source, R.id.tv_aptime, "field 'aptime'", TextView.class);
        target.mTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'mTouxiang'", SimpleDraweeView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'mSex'", TextView.class);
        target.mAge = Utils.findRequiredViewAsType(source, R.id.tv_person_old, "field 'mAge'", TextView.class);
        target.mYuyueTime = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_time, "field 'mYuyueTime'", TextView.class);
        target.mLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mLimitTime'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
        target.mDiscrible = Utils.findRequiredViewAsType(source, R.id.tv_discrible, "field 'mDiscrible'", TextView.class);

        View view;
        // Throws if the id is absent from the layout; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.btn_tuwen_save2, "field 'videoBtn' and method 'startVideo'");
        target.videoBtn = Utils.castView(view, R.id.btn_tuwen_save2, "field 'videoBtn'", TextView.class);
        videoBtnView = view;
        // The debouncing listener ignores repeated taps in quick succession, adding to the button
        // disabling done in startVideo.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startVideo();
            }
        });
        target.mRLPrice=Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'mRLPrice'", RelativeLayout.class);
        // This view has no field on the activity, only a click method, so it is kept here solely
        // for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_tuwen_save, "method 'cancleYuyue'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancleYuyue();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.aptime = null;
        target.mTouxiang = null;
        target.mName = null;
        target.mSex = null;
        target.mAge = null;
        target.mYuyueTime = null;
        target.mLimitTime = null;
        target.mPrice = null;
        target.mDiscrible = null;
        target.videoBtn = null;
        target.mRLPrice=null;
        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes that capture target.
        videoBtnView.setOnClickListener(null);
        videoBtnView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        this.target = null;
    }
}
