/*
 * Binds one child privilege row: an icon loaded through BindingAdapters.setDefaultImg, a title and
 * a description. It also marks the description view selected. The only variable is data: setData
 * sets bit 0x1, and invalidateAll sets 0x2. executeBindings snapshots and clears the bits,
 * rewrites all three fields when either bit is set, and applies the selected state only on the
 * full-refresh bit.
 */
package com.dramerex.module_personal.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramerex.lib_coremodel.binding.BindingAdapters;
import com.dramerex.module_personal.BR;
import com.dramerex.module_personal.data.response.VipUserContentBean;

public class PersonalVipItemPrivilegeChildBindingImpl extends PersonalVipItemPrivilegeChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means data changed and 0x2 means full refresh. Starting at -1 keeps the binding
     * pending until the constructor's invalidateAll sets the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PersonalVipItemPrivilegeChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots, one per tagged view from 0 to 3. There are no extra id-only views, which is why
        // sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PersonalVipItemPrivilegeChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means no observable fields are watched, matching onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits with the full-refresh bit alone.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // data is the only variable accepted; every other id returns false.
        if (BR.data == variableId) {
            setData((VipUserContentBean.PrivilegesBean.ListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable VipUserContentBean.PrivilegesBean.ListBean Data) {
        this.mData = Data;
        synchronized(this) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing together under the lock means a setData call that arrives during
            // the pass sets 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dramerex.module_personal.data.response.VipUserContentBean.PrivilegesBean.ListBean data = mData;
        java.lang.String dataTitle = null;
        java.lang.String dataDescription = null;
        java.lang.String dataIcon = null;

        // Both bits fall within 0x3. setData alone gives 0x1: the three fields update and the
        // selected block is skipped. invalidateAll gives 0x2: both blocks run.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, all three values stay null. The texts are cleared and
                // setDefaultImg receives a null icon.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.description
                    dataDescription = data.getDescription();
                    // read data.icon
                    dataIcon = data.getIcon();
                }
        }
        // batch finished

        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            BindingAdapters.setDefaultImg(this.mboundView1, dataIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataDescription);
        }
        // setSelected(true) runs only on a full refresh, not on each data change.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.mboundView3.setSelected(true);
        }
    }

    // Listener Stub Implementations
    // callback impls
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    //end

}
