/*
 * Wraps a header layout that has no variables: bind checks the view's tag and then wraps the view,
 * and every update hook does nothing.
 */
package com.jalnotor.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding of include_bind_header: a header with no bound variables, so only its root is kept.
 */
public class IncludeBindHeaderBinding extends android.databinding.ViewDataBinding {

    public IncludeBindHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        mapBindings(bindingComponent, root, 1, null, null);
        // The layout tag has already passed bind's check, so it is cleared, and setRootTag then
        // attaches this binding to the root.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static IncludeBindHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, ends in a RuntimeException that names the tag it found.
        if (!"layout/include_bind_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeBindHeaderBinding(bindingComponent, view);
    }
}
