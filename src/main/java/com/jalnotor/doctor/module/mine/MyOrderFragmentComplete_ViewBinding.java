/*
 * Fills the three view fields of a MyOrderFragmentComplete from the inflated layout by ID, and
 * nulls them again on unbind. findRequiredViewAsType fails with the field name in its message when
 * a view is missing.
 */
package com.jalnotor.doctor.module.mine;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class MyOrderFragmentComplete_ViewBinding<T extends  MyOrderFragmentComplete> implements Unbinder {
    protected T target;

    public MyOrderFragmentComplete_ViewBinding(T target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_mine, "field 'mRecyclerView'", RecyclerView.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.cl_tishi2, "field 'mHint'", ConstraintLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source,R.id.sfl_contain,"field 'mSwipeRefreshLayout'",SwipeRefreshLayout.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.mHint = null;
        target.mSwipeRefreshLayout=null;
        this.target = null;
    }
}
