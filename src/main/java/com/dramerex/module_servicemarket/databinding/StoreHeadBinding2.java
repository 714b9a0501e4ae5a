/*
 * Binds a store header, a SMStoreDetailData.Head, to a ConstraintLayout by writing the head's
 * logo, name and button text into a logo image, a name text and an action text. setHead sets bit 1
 * and invalidateAll sets bit 2. executeBindings takes a snapshot of those bits and clears them
 * under the instance lock before updating the views.
 */
package com.dramerex.module_servicemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dramerex.lib_coremodel.binding.BindingAdapters;
import com.dramerex.module_servicemarket.BrKeys;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;

public class StoreHeadBinding2 extends StoreHeadBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Read and reset only while holding this object's lock, so a setHead during a bind is kept for
     * the next pass.
     */
    private long dirtyFlags;

    public StoreHeadBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six entries are mapped; indices 4 and 5 come from the id table in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                StoreHeadBinding2.includedLayouts, StoreHeadBinding2.viewIds));
    }

    private StoreHeadBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[4], (TextView) bindings[3], (ImageView) bindings[1],
                (TextView) bindings[5], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionText.setTag(null);
        this.logoImage.setTag(null);
        this.nameText.setTag(null);

        this.setRootTag(root);

        // Narrows the start value to bit 2 and schedules the first bind, so the header is bound
        // once even before setHead is called.
        this.invalidateAll();
    }

    @Override
    public void setHead(@Nullable SMStoreDetailData.Head head) {
        this.head = head;
        synchronized (this) {
            // ORed so a pending full-rebind bit is kept; right after construction this gives 3.
            dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BrKeys.DATA);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String logo = null,name = null,btnText = null;

        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SMStoreDetailData.Head head = this.head;

        // Mask 0x3 covers both bits. A null head leaves all three strings null, which clears both
        // texts and passes a null logo to setHeadImg.
        if ((dirtyFlags & 0x3L) != 0L && head != null) {
            logo = head.getLogo();
            btnText = head.getBtnText();
            name = head.getName();
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.actionText, btnText);
            BindingAdapters.setHeadImg(this.logoImage, logo);
            TextViewBindingAdapter.setText(this.nameText, name);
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
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only BrKeys.DATA is accepted. Other ids return false, and a value that is not a Head
        // throws ClassCastException.
        if (BrKeys.DATA == variableId) {
            this.setHead((SMStoreDetailData.Head) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so no field change is handled here.
        return false;
    }


    static {
        // There are no included layouts; only the two id-mapped views, at indices 4 and 5, need
        // the id table.
        includedLayouts = null;
        (viewIds = new SparseIntArray()).put(R.id.imageView, 4);
        StoreHeadBinding2.viewIds.put(R.id.sm_tv_store_des, 5);
    }
}
