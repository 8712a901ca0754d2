/*
 * Assigns the list, hint and refresh views of a MyOrderFragment from the layout by ID, and unbind
 * clears them again. A missing view makes findRequiredViewAsType fail, naming the field in its
 * message.
 */
package com.jalnotor.doctor.module.mine;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class MyOrderFragment_ViewBinding<T extends  MyOrderFragment> implements Unbinder {
    protected T target;

    public MyOrderFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_mine, "field 'mRecyclerView'", RecyclerView.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.cl_tishi2, "field 'mHint'", ConstraintLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source,R.id.sfl_contain,"field 'mSwipeRefreshLayout'",SwipeRefreshLayout.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the first one sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.mHint = null;
        target.mSwipeRefreshLayout=null;
        this.target = null;
    }
}
