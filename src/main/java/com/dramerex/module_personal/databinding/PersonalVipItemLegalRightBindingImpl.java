/*
 * Writes one right's title and expiration into two TextViews. setData and invalidateAll set bits
 * in mDirtyFlags under the instance lock and request a rebind; executeBindings swaps the flags for
 * 0 and, if any bit was set, rewrites both texts from mData. A null BenefitsBean leaves both views
 * empty.
 */
package com.dramerex.module_personal.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dramerex.module_personal.BR;
import com.dramerex.module_personal.data.response.VipLegalRightBean;

/**
 * Binds the title and the expiry of one BenefitsBean.
 */
public class PersonalVipItemLegalRightBindingImpl extends PersonalVipItemLegalRightBinding {

    /** Flag 0x1 is data, 0x2 the initial bind. */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public PersonalVipItemLegalRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 tagged views: the root at index 0 and the two texts at 1 and 2; no includes, no
        // plain-id views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private PersonalVipItemLegalRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No button here and no watched observable fields, so onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 forces the full bind even when no data has been set yet.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.data == variableId) {
            // Any object that isn't a BenefitsBean fails the cast with ClassCastException; null
            // passes and clears the texts.
            setData((VipLegalRightBean.BenefitsBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable VipLegalRightBean.BenefitsBean data) {
        this.mData = data;
        synchronized (this) {
            // Example: with flags at 0 after a bind, setData turns them to 0x1, hasPendingBindings
            // returns true, and the next pass rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared in one locked step, so a setter racing the bind re-marks the flags
            // rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipLegalRightBean.BenefitsBean data = mData;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, data != null ? data.getTitle() : null);
            // Expiration is shown exactly as the bean returns it; nothing here formats or checks
            // it.
            TextViewBindingAdapter.setText(this.mboundView2, data != null ? data.getExpiration() : null);
        }
    }
}
