/*
 * Connects CreateGestureActivity's four view fields to views found by id in the source layout, and
 * releases them on unbind. The constructor assigns directly into the activity's package-private
 * fields, and the Utils.findRequired calls throw when an id is absent, naming the field in the
 * message.
 */
package com.jalnotor.doctor.module.gesture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class CreateGestureActivity_ViewBinding<T extends CreateGestureActivity> implements Unbinder {
    protected T target;

    public CreateGestureActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
        target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
        target.gestureLayout = Utils.findRequiredViewAsType(source, R.id.create_gesture_frame_layout, "field 'gestureLayout'", FrameLayout.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.create_gesture_tv, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, because the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.backView = null;
        target.gestureLayout = null;
        target.textView = null;

        this.target = null;
    }
}
