/*
 * Holds the views and click handlers of the video consultation end screen for the activity it
 * binds. The constructor looks up every view in the given root view, stores each one in a field of
 * the target activity, and sends all five click listeners to the target's click(View) method.
 * unbind must be called once, after binding; it clears the target's view fields and the listeners,
 * and a second call throws.
 */
package com.jalnotor.doctor.module.service;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;

/**
 * The type parameter lets this binding fill the fields of VideoConsultEndActivity or any subclass
 * of it.
 */
public class VideoConsultEndActivity_ViewBinding<T extends VideoConsultEndActivity> implements Unbinder {
    /**
     * Stays non-null from construction until unbind; unbind treats null as "already cleared".
     */
    protected T target;

    /**
     * This field and the four below it each keep one clickable view, here the tv_pingu view. They
     * are kept only so that unbind can remove the listener that was set on that view.
     */
    private View view2131297565;

    private View view2131297592;

    private View view2131296410;

    private View view2131296411;

    private View view2131296363;

    /**
     * Every lookup is a required one, so a layout that lacks any of these ids, or holds a view of
     * another type, fails here with an exception naming the field. It does not fail later with a
     * null field.
     */
    public VideoConsultEndActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'mTouxiang'", SimpleDraweeView.class);
        target.mConsultIncome = Utils.findRequiredViewAsType(source, R.id.tv_consult_info, "field 'mConsultIncome'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'mSex'", TextView.class);
        target.mAge = Utils.findRequiredViewAsType(source, R.id.tv_person_old, "field 'mAge'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
        target.mShiChang = Utils.findRequiredViewAsType(source, R.id.tv_shichang, "field 'mShiChang'", TextView.class);
        target.mConsultTime = Utils.findRequiredViewAsType(source, R.id.tv_consultTime, "field 'mConsultTime'", TextView.class);
        target.mPingjiaTv = Utils.findRequiredViewAsType(source, R.id.tv_pingjia, "field 'mPingjiaTv'", TextView.class);
        target.mPingjiaLl = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mPingjiaLl'", LinearLayout.class);
        target.mPriceRl = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'mPriceRl'", RelativeLayout.class);
        target.mStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'mStar1'", ImageView.class);
        target.mStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'mStar2'", ImageView.class);
        target.mStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'mStar3'", ImageView.class);
        target.mStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'mStar4'", ImageView.class);
        target.mStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'mStar5'", ImageView.class);
        target.isgo = Utils.findRequiredViewAsType(source, R.id.ll_shi, "field 'isgo'", LinearLayout.class);
        // The view is found once and then cast, because the same view is both stored in a field
        // and given a click listener. The description string names both uses for the error
        // message.
        View view = Utils.findRequiredView(source, R.id.tv_pingu, "field 'mRecordPinggu' and method 'click'");
        target.mRecordPinggu = Utils.castView(view, R.id.tv_pingu, "field 'mRecordPinggu'", TextView.class);
        view2131297565 = view;
        // Each listener just forwards to target.click, so click must tell the five views apart by
        // the View it receives. The debouncing base class drops clicks that follow each other too
        // closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_suggest_hospital, "field 'mHospital' and method 'click'");
        target.mHospital = Utils.castView(view, R.id.tv_suggest_hospital, "field 'mHospital'", TextView.class);
        view2131297592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mIsToHospRG = Utils.findRequiredViewAsType(source, R.id.rg_ishospital, "field 'mIsToHospRG'", RadioGroup.class);
        target.rb_yes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rb_yes'", RadioButton.class);
        target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
        target.mSeverityRG = Utils.findRequiredViewAsType(source, R.id.rg_severity, "field 'mSeverityRG'", RadioGroup.class);
        target.rb_no_stable = Utils.findRequiredViewAsType(source, R.id.rb_no_stable, "field 'rb_no_stable'", RadioButton.class);
        target.rb_base_stable = Utils.findRequiredViewAsType(source, R.id.rb_base_stable, "field 'rb_base_stable'", RadioButton.class);
        target.rb_stable = Utils.findRequiredViewAsType(source, R.id.rb_stable, "field 'rb_stable'", RadioButton.class);
        target.mRiskRG = Utils.findRequiredViewAsType(source, R.id.rg_risk, "field 'mRiskRG'", RadioGroup.class);
        target.rb_baoli = Utils.findRequiredViewAsType(source, R.id.rb_baoli, "field 'rb_baoli'", RadioButton.class);
        target.rb_zisha = Utils.findRequiredViewAsType(source, R.id.rb_zisha, "field 'rb_zisha'", RadioButton.class);
        target.rb_good = Utils.findRequiredViewAsType(source, R.id.rb_good, "field 'rb_good'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.btn_tuwen_save, "field 'mVideoBtn' and method 'click'");
        target.mVideoBtn = Utils.castView(view, R.id.btn_tuwen_save, "field 'mVideoBtn'", Button.class);
        view2131296410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // btn_tuwen_save2 and btn_commit only get listeners and have no field on the target, so
        // only this binding holds a reference to them.
        view = Utils.findRequiredView(source, R.id.btn_tuwen_save2, "method 'click'");
        view2131296411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'click'");
        view2131296363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or an unbind on a binding already cleared, ends here instead of
        // clearing null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // From here on, every bound field of the target reads null, so target code that runs after
        // unbind must not touch these views.
        target.mTouxiang = null;
        target.mConsultIncome = null;
        target.mName = null;
        target.mSex = null;
        target.mAge = null;
        target.mPrice = null;
        target.mShiChang = null;
        target.mConsultTime = null;
        target.mPingjiaTv = null;
        target.mPingjiaLl = null;
        target.mPriceRl = null;
        target.mStar1 = null;
        target.mStar2 = null;
        target.mStar3 = null;
        target.mStar4 = null;
        target.mStar5 = null;
        target.isgo = null;
        target.mRecordPinggu = null;
        target.mHospital = null;
        target.mIsToHospRG = null;
        target.rb_yes = null;
        target.rb_no = null;
        target.mSeverityRG = null;
        target.rb_no_stable = null;
        target.rb_base_stable = null;
        target.rb_stable = null;
        target.mRiskRG = null;
        target.rb_baoli = null;
        target.rb_zisha = null;
        target.rb_good = null;
        target.mVideoBtn = null;

        // Removing the listeners stops the kept views from calling click on a target that has been
        // torn down.
        view2131297565.setOnClickListener(null);
        view2131297565 = null;
        view2131297592.setOnClickListener(null);
        view2131297592 = null;
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
        view2131296411.setOnClickListener(null);
        view2131296411 = null;
        view2131296363.setOnClickListener(null);
        view2131296363 = null;

        // Setting the target to null is what makes a later unbind call throw.
        this.target = null;
    }
}
