/*
 * Binds a layout whose only mapped view is a root LinearLayout and which has no variables or
 * observed fields. The dirty flag exists only so hasPendingBindings reports a rebind requested by
 * invalidateAll until executeBindings clears it.
 */
package com.dramerex.module_servicemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContainerBindingImpl extends ContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags;

    public ContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One view is mapped, and index 0 is the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1,
                ContainerBindingImpl.includedLayouts, ContainerBindingImpl.viewIds));
    }

    private ContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);

        // Sets the single flag bit and schedules the first bind, which has no views to update.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is pushed to views; clearing the flag is the whole bind, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The constructor passes zero local fields, so no observable is ever registered and there
        // is no change to handle.
        return false;
    }

}
