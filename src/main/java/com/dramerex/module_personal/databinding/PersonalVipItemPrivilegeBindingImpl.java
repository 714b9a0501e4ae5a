/*
 * Binds one VIP privilege section: a title, a "more" view showing the button title and handling
 * clicks, and a nested RecyclerView whose adapter and layout manager the caller supplies. Each
 * setter stores its variable, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later snapshots and clears those bits and updates only the views tied to the set bits. A click
 * on "more" comes back through PositionClickListener with id 1 and builds an ARouter postcard for
 * "/app/activity" carrying the button message. That postcard is navigated with whatever context
 * setMContext last stored.
 */
package com.dramerex.module_personal.databinding;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.module_personal.BR;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.ButtonBean;
import com.dramerex.module_personal.data.response.VipUserContentBean;
import com.dramerex.module_personal.listener.PositionClickListener;

/**
 * Implements PositionClickCallback so that the PositionClickListener built in the constructor can
 * route clicks on "more" back into _internalCallbackOnClick.
 */
public class PersonalVipItemPrivilegeBindingImpl extends PersonalVipItemPrivilegeBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Sends R.id.client to binding slot 4. That view has no expression bound to it, but
     * mapBindings still locates it and hands it to the base class as its first TextView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Bits follow the mapping block at the end of the class: 0x1 context, 0x2 adapter, 0x4
     * layoutManager, 0x8 data, 0x10 full refresh. At -1 every bit is set, until the constructor's
     * invalidateAll narrows the value to 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.client, 4);
    }

    public PersonalVipItemPrivilegeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of binding slots: tagged views 0 to 3, plus slot 4 supplied through
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PersonalVipItemPrivilegeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives slots 4, 3 and 2 in its own field order. The 0 means no
        // observable fields are tracked, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (RecyclerView) bindings[2]
        );
        // After mapping, each bound view has its binding tag cleared with setTag(null).
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.more.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // invalidateAll runs after mCallback1 exists, because the first full pass attaches that
        // listener under bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the value rather than OR-ing it. 16 is 0x10, and 0x10 is inside every
            // mask that executeBindings tests (0x18, 0x10, 0x12, 0x14), so a full invalidate
            // rewrites every view.
            mDirtyFlags = 16L;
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
        // The method returns false for any variable id this layout does not declare, so a caller
        // can tell the value was ignored.
        boolean variableSet = true;
        if (BR.mContext == variableId) {
            setMContext((Context) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.layoutManager == variableId) {
            setLayoutManager((androidx.recyclerview.widget.RecyclerView.LayoutManager) variable);
        }
        else if (BR.data == variableId) {
            setData((VipUserContentBean.PrivilegesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear
            // flags, so a change made during a pass is seen by the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setLayoutManager(@Nullable androidx.recyclerview.widget.RecyclerView.LayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }
    @Override
    public void setMContext(@Nullable Context mContext) {
        this.mMContext = mContext;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mContext);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable VipUserContentBean.PrivilegesBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
            // Flags are copied and zeroed in one locked step. A setter that runs after this point
            // sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = mLayoutManager;
        VipUserContentBean.PrivilegesBean data = mData;
        java.lang.String dataButtonTitle = null;
        java.lang.String dataTitle = null;
        ButtonBean dataButton = null;

        // 0x18 covers the data bit 0x8 and the full bit 0x10. For example, calling only setData
        // gives 0x8: the two texts are refreshed, while the listener, adapter and layout-manager
        // blocks are skipped because 0x8 shares no bit with 0x10, 0x12 or 0x14.
        if ((dirtyFlags & 0x18L) != 0) {



                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.button
                    dataButton = data.getButton();
                }


                // If data or its button is null, dataButtonTitle stays null, and "more" is set to
                // a null text.
                if (dataButton != null) {
                    // read data.button.title
                    dataButtonTitle = dataButton.getTitle();
                }
        }
        // batch finished

        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.more, dataButtonTitle);
        }
        // The click listener is set only on a full refresh, never when data alone changes.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.more.setOnClickListener(mCallback1);
        }
        // 0x12 means the adapter changed or a full refresh is running. A null adapter is passed to
        // the RecyclerView as it is.
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 1

            this.recyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            this.recyclerView.setLayoutManager(layoutManager);
        }
    }

    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // data
        VipUserContentBean.PrivilegesBean data = mData;
        // context
        Context mContext = mMContext;

        // null-safe evaluation of the router call chain, each step re-evaluated
        ARouter.getInstance();
        // The route is built only when data and its button are non-null. Otherwise the click ends
        // here and nothing is navigated.
        if (ARouter.getInstance() != null) {
            ARouter.getInstance().build("/app/activity");
            if (ARouter.getInstance().build("/app/activity") != null) {
                if (data != null) {
                    ButtonBean dataButton = data.getButton();
                    if (dataButton != null) {
                        String dataButtonMessage = dataButton.getMessage();
                        // The extra's key is the text of string resource personal_str_16, read
                        // through the resources of "more". Its value is the button message, which
                        // may be null.
                        Postcard postcard = ARouter.getInstance()
                                .build("/app/activity")
                                .withString(more.getResources().getString(R.string.personal_str_16), dataButtonMessage);
                        if (postcard != null) {
                            // This uses the context snapshot taken at the start of the callback.
                            // The context is never set by executeBindings; only setMContext
                            // provides it.
                            postcard.navigation(mContext);
                        }
                    }
                }
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): context
        flag 1 (0x2L): adapter
        flag 2 (0x4L): layoutManager
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
    //end

}
