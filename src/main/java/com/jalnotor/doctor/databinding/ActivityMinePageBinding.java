/*
 * Binds the mine page, a CoordinatorLayout that includes a header layout and a content layout,
 * each with its own binding. setMine stores one MinePageBean and marks it dirty. executeBindings
 * passes the bean to both child bindings and then runs their binding passes. Invalidation and the
 * pending check also reach both children, so the page counts as settled only when it and both
 * included layouts have nothing left to bind.
 */
package com.jalnotor.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;

public class ActivityMinePageBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0 includes the header at slot 1 and the content at slot 2; the
        // arrays pair each include name with its slot and layout.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"mine_page_header", "mine_page_content"},
            new int[] {1, 2},
            new int[] {R.layout.mine_page_header, R.layout.mine_page_content});
        // No id-only views are mapped, since the root and the two includes are the only parts
        // bound.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.jalnotor.doctor.databinding.MinePageHeaderBinding mboundView0;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView01;
    @Nullable
    private final com.jalnotor.doctor.databinding.MinePageContentBinding mboundView02;
    // variables
    @Nullable
    private com.jalnotor.doctor.bean.mine.MinePageBean mMine;

    public ActivityMinePageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.jalnotor.doctor.databinding.MinePageHeaderBinding) bindings[1];
        // Registering the child lets it rebind as part of this binding instead of on its own.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView02 = (com.jalnotor.doctor.databinding.MinePageContentBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        setRootTag(root);
        // Runs the invalidation that sets this binding's redraw bit and resets both children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Both children are invalidated too, so a full redraw of the page also redraws the header
        // and content.
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child makes the whole page pending even when this binding's own flags are
        // clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: id of the "mine" variable
        if (1 == variableId) {
            // The cast throws ClassCastException if the object is not a MinePageBean.
            setMine((com.jalnotor.doctor.bean.mine.MinePageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMine(@Nullable com.jalnotor.doctor.bean.mine.MinePageBean Mine) {
        this.mMine = Mine;
        synchronized(this) {
            // Sets only the mine bit; the 0x3 test in executeBindings treats it the same as
            // redraw-all.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.jalnotor.doctor.bean.mine.MinePageBean getMine() {
        return mMine;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under one lock, so a setMine during the pass schedules a
            // new pass instead of being dropped.
            mDirtyFlags = 0;
        }
        com.jalnotor.doctor.bean.mine.MinePageBean Mine = mMine;
        if ((dirtyFlags & 0x3L) != 0) {
                // Both children receive the same bean reference, and it is passed on only when
                // this binding's bits are set.
                this.mboundView0.setMine(Mine);
                this.mboundView02.setMine(Mine);
        }
        // The children's passes run on every call, even when this binding had nothing dirty, so
        // their own pending changes are still applied.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityMinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMinePageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_mine_page, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMinePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then goes through bind so the layout tag is checked.
        return bind(inflater.inflate(R.layout.activity_mine_page, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMinePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMinePageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not tagged as this layout's root, or with no tag, throws a RuntimeException
        // naming the tag found.
        if (!"layout/activity_mine_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMinePageBinding(bindingComponent, view);
    }
}
