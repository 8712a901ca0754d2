package com.jalnotor.doctor.module.mine;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class MyOrderFragmentCanceled_ViewBinding<T extends  MyOrderFragmentCanceled> implements Unbinder {
    protected T target;

    public MyOrderFragmentCanceled_ViewBinding(T target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_mine, "field 'mRecyclerView'", RecyclerView.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.cl_tishi2, "field 'mHint'", ConstraintLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source,R.id.sfl_contain,"field 'mSwipeRefreshLayout'",SwipeRefreshLayout.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once. A second call throws because target was already cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling the fields leaves the fragment holding no views after unbinding.
        target.mRecyclerView = null;
        target.mHint = null;
        target.mSwipeRefreshLayout=null;
        this.target = null;
    }
}
