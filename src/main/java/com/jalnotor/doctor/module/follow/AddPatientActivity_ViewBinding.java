/*
 * Connects AddPatientActivity's annotated view fields to views found in a source view, and clears
 * them again on unbind. The constructor looks up each id and assigns the view to the target,
 * failing through findRequiredView when a view is missing. unbind nulls every field and the stored
 * target, so a second call throws.
 */
package com.jalnotor.doctor.module.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class AddPatientActivity_ViewBinding<T extends AddPatientActivity> implements Unbinder {

    protected T target;


    @UiThread
    public AddPatientActivity_ViewBinding(T target, View source) {
        this.target = target;
        // The string names the field in the error raised when the id is absent or the view has the
        // wrong type.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.add_patient_radio_grad, "field 'radioGroup'", RadioGroup.class);

        target.qrcodeLayout = Utils.findRequiredView(source, R.id.add_patient_radio_qrcode_layout, "field 'qrcodeLayout'");
        target.msgLayout = Utils.findRequiredView(source, R.id.add_patient_radio_msg_layout, "field 'msgLayout'");
        target.qrcodeImg = Utils.findRequiredViewAsType(source, R.id.add_patient_qrcode_img, "field 'qrcodeImg'", ImageView.class);
        target.codeTv = Utils.findRequiredViewAsType(source, R.id.add_patient_code, "field 'codeTv'", TextView.class);
        target.weixinBtn = Utils.findRequiredView(source, R.id.add_patient_weixin, "field 'weixinBtn'");
        target.msgBtn = Utils.findRequiredView(source, R.id.add_patient_msg, "field 'msgBtn'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'mTitle'", TextView.class);
        target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Bindings can be cleared only once; target becomes null at the end of the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.radioGroup = null;
        target.qrcodeLayout = null;
        target.msgLayout = null;
        target.qrcodeImg = null;
        target.codeTv = null;
        target.weixinBtn = null;
        target.msgBtn = null;
        target.mTitle = null;
        target.backView = null;


        this.target = null;
    }
}
