package com.jalnotor.doctor.module.gesture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

/**
 * Connects VerifyGestureActivity's four view fields to views found by id in the source layout, and
 * releases them on unbind. The constructor writes straight into the activity's package-private
 * fields, and the Utils.findRequired calls throw when an id is absent, naming the field in the
 * message.
 */
public class VerifyGestureActivity_ViewBinding<T extends VerifyGestureActivity> implements Unbinder {
    protected T target;

    public VerifyGestureActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.gestureLayout = Utils.findRequiredViewAsType(source, R.id.verify_gesture_frame_layout, "field 'gestureLayout'", FrameLayout.class);
        target.forgetView = Utils.findRequiredView(source, R.id.verify_gesture_forget, "field 'forgetView'");
        target.textView = Utils.findRequiredViewAsType(source, R.id.verify_gesture_tv, "field 'textView'", TextView.class);
        target.fingerprintView = Utils.findRequiredView(source, R.id.verify_gesture_fingerprint, "field 'fingerprintView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, because the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gestureLayout = null;
        target.forgetView = null;
        target.textView = null;
        target.fingerprintView = null;

        this.target = null;
    }
}
