/*
 * Binds a horizontal list row: a title and subtitle read from a content bean, a RecyclerView that
 * receives an adapter and a layout manager, and a "more" layout that receives a click listener.
 * Setters each mark one dirty bit and request a rebind. executeBindings snapshots the bits, reads
 * the bean's fields only when its bit is set, and touches only the views whose masks match. Clicks
 * pass through a reused OnClickListenerImpl that forwards to the caller's listener and then
 * reports the click to the Sensors Data auto-track helper.
 */
package com.dramerex.module_personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramerex.module_personal.BR;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MembercenterItemHorizontalrecyBindingImpl extends MembercenterItemHorizontalrecyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The base class has no public fields for the root and the two text views, so this subclass
     * keeps them itself.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Created lazily once and then reused, so binding a new listener only swaps the wrapped target
     * instead of allocating a new wrapper.
     */
    private OnClickListenerImpl mMoreClickListenerOnClickAndroidViewViewOnClickListener;

    public MembercenterItemHorizontalrecyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 to 2 for the private views, 3 for the RecyclerView and 4 for the more
        // layout, all found by tag because no ids are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MembercenterItemHorizontalrecyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.yukeRecyler.setTag(null);
        this.yukemorelayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single full-refresh bit 0x10, so the first
        // pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.infoAdapter == variableId) {
            setInfoAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.layoutManager == variableId) {
            setLayoutManager((androidx.recyclerview.widget.RecyclerView.LayoutManager) variable);
        }
        else if (BR.data == variableId) {
            setData((com.dramerex.module_personal.data.response.VipUserContentBean.ContentsBean) variable);
        }
        else if (BR.moreClickListener == variableId) {
            setMoreClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfoAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter InfoAdapter) {
        this.mInfoAdapter = InfoAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.infoAdapter);
        super.requestRebind();
    }
    @Override
    public void setLayoutManager(@Nullable androidx.recyclerview.widget.RecyclerView.LayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.dramerex.module_personal.data.response.VipUserContentBean.ContentsBean Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 meets mask 0x14, which rereads the title and subtitle and rewrites both text
            // views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
    public void setMoreClickListener(@Nullable android.view.View.OnClickListener MoreClickListener) {
        this.mMoreClickListener = MoreClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.moreClickListener);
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
            // Taking and clearing the flags inside the lock means a setter called mid-pass marks
            // its bit for the next pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter infoAdapter = mInfoAdapter;
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = mLayoutManager;
        com.dramerex.module_personal.data.response.VipUserContentBean.ContentsBean data = mData;
        android.view.View.OnClickListener moreClickListener = mMoreClickListener;
        java.lang.String dataTitle = null;
        java.lang.String dataSubtitle = null;
        android.view.View.OnClickListener moreClickListenerOnClickAndroidViewViewOnClickListener = null;

        long dirtyFlagsAnd0x11 = dirtyFlags & 0x11L;
        long dirtyFlagsAnd0x12 = dirtyFlags & 0x12L;
        long dirtyFlagsAnd0x14 = dirtyFlags & 0x14L;
        long dirtyFlagsAnd0x18 = dirtyFlags & 0x18L;

        // A null bean leaves dataTitle and dataSubtitle null, and those nulls are still passed to
        // both text views below.
        if ((dirtyFlagsAnd0x14 != 0) && (data != null)) {
            // read data.title
            dataTitle = data.getTitle();
            // read data.subtitle
            dataSubtitle = data.getSubtitle();
        }
        // With a null listener the wrapper is not touched and the local value stays null, so the
        // more layout is given a null click listener below.
        if ((dirtyFlagsAnd0x18 != 0) && (moreClickListener != null)) {
            // read moreClickListener::onClick
            if(mMoreClickListenerOnClickAndroidViewViewOnClickListener == null){
                 mMoreClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // Example: setMoreClickListener(l) sets 0x8, so mask 0x18 is nonzero; the wrapper now
            // points to l and is itself what the layout receives.
            moreClickListenerOnClickAndroidViewViewOnClickListener = mMoreClickListenerOnClickAndroidViewViewOnClickListener.setValue(moreClickListener);
        }
        if (dirtyFlagsAnd0x14 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataSubtitle);
        }
        // The adapter and the layout manager have separate masks, so changing one does not reset
        // the other on the RecyclerView.
        if (dirtyFlagsAnd0x11 != 0) {
            this.yukeRecyler.setAdapter(infoAdapter);
        }
        if (dirtyFlagsAnd0x12 != 0) {
            this.yukeRecyler.setLayoutManager(layoutManager);
        }
        if (dirtyFlagsAnd0x18 != 0) {
            this.yukemorelayout.setOnClickListener(moreClickListenerOnClickAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null target, so the view ends up with no listener instead of a
         * wrapper whose onClick would dereference null.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // The caller's listener runs first and the click is reported to the analytics helper
            // afterward; if the listener throws, the report is skipped.
            this.value.onClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Every bit starts set; the constructor's invalidateAll narrows this to 0x10 before any pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): infoAdapter
        flag 1 (0x2L): layoutManager
        flag 2 (0x4L): data
        flag 3 (0x8L): moreClickListener
        flag 4 (0x10L): null
    flag mapping end*/
}
