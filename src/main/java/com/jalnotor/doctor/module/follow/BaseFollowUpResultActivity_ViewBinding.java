/*
 * Binds the views of a BaseFollowUpResultActivity, or a subclass, through ButterKnife and releases
 * them again. The constructor finds the result list, the back button and the title inside the
 * given source view and stores them on the target. unbind clears those fields, so the two calls
 * are meant to pair one to one.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class BaseFollowUpResultActivity_ViewBinding<T extends BaseFollowUpResultActivity> implements Unbinder {
    protected T target;

    public BaseFollowUpResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.follow_up_result_rc, "field 'recyclerView'", RecyclerView.class);
        target.backView = Utils.findRequiredView(source, R.id.activity_header2_back, "field 'backView'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_header2_title, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.backView = null;
        target.titleTv = null;

        this.target = null;
    }
}
