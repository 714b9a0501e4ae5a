/*
 * Binds a member-center header view tree to seven variables: three image URLs, a user name, a
 * pager adapter, a head image URL and a user-info bean. Each setter stores its value, sets one bit
 * in mDirtyFlags under the instance lock and requests a rebind. executeBindings later takes and
 * clears those bits and pushes only the changed values into the views. Bit 0x80 stands for a full
 * refresh, and every view's mask includes it, so invalidateAll updates all six bound views.
 */
package com.dramerex.module_personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramerex.module_personal.R;
import com.dramerex.module_personal.BR;

public class MembercenterItemHeadBindingImpl extends MembercenterItemHeadBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the detail-info TextView's id to slot 7 of the bindings array, so mapBindings finds
        // it by id rather than by tag; slot 7 then fills the third view argument of the superclass
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mine_tv_detailInfo, 7);
    }

    public MembercenterItemHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 8 as the number of slots mapBindings must fill: slots 0 to 6 for the tagged views
        // and slot 7 for the id-mapped one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MembercenterItemHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.headinfolayout.setTag(null);
        this.mineIvHeadIcon.setTag(null);
        this.usernametext.setTag(null);
        this.vipimage1.setTag(null);
        this.vipimage2.setTag(null);
        this.vipimage3.setTag(null);
        this.vipviewpager.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills all views; this replaces the all-ones
        // initial value of mDirtyFlags with the single full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 alone already makes every mask in executeBindings
                // nonzero, so any per-variable bits would add nothing.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable id to its typed setter and returns false for ids this layout does
     * not declare, so the caller can tell the variable was ignored. A value of the wrong type
     * fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vipImageUrl1 == variableId) {
            setVipImageUrl1((String) variable);
        }
        else if (BR.vipImageUrl2 == variableId) {
            setVipImageUrl2((String) variable);
        }
        else if (BR.vipImageUrl3 == variableId) {
            setVipImageUrl3((String) variable);
        }
        else if (BR.userName == variableId) {
            setUserName((String) variable);
        }
        else if (BR.infoAdapter == variableId) {
            setInfoAdapter((androidx.viewpager.widget.PagerAdapter) variable);
        }
        else if (BR.headImageUrl == variableId) {
            setHeadImageUrl((String) variable);
        }
        else if (BR.data == variableId) {
            setData((com.dramerex.module_personal.data.response.VipUserInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVipImageUrl1(@Nullable String VipImageUrl1) {
        this.mVipImageUrl1 = VipImageUrl1;
        synchronized(this) {
            // Bit 0x1 is matched only by mask 0x81 in executeBindings, so only vipimage1 is
            // rebound for this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vipImageUrl1);
        super.requestRebind();
    }
    @Override
    public void setVipImageUrl2(@Nullable String VipImageUrl2) {
        this.mVipImageUrl2 = VipImageUrl2;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vipImageUrl2);
        super.requestRebind();
    }
    @Override
    public void setVipImageUrl3(@Nullable String VipImageUrl3) {
        this.mVipImageUrl3 = VipImageUrl3;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vipImageUrl3);
        super.requestRebind();
    }
    @Override
    public void setUserName(@Nullable String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.userName);
        super.requestRebind();
    }
    @Override
    public void setInfoAdapter(@Nullable androidx.viewpager.widget.PagerAdapter InfoAdapter) {
        this.mInfoAdapter = InfoAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.infoAdapter);
        super.requestRebind();
    }
    @Override
    public void setHeadImageUrl(@Nullable String HeadImageUrl) {
        this.mHeadImageUrl = HeadImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.headImageUrl);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.dramerex.module_personal.data.response.VipUserInfoBean Data) {
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked and there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vipImageUrl1 = mVipImageUrl1;
        java.lang.String vipImageUrl2 = mVipImageUrl2;
        java.lang.String vipImageUrl3 = mVipImageUrl3;
        java.lang.String userName = mUserName;
        androidx.viewpager.widget.PagerAdapter infoAdapter = mInfoAdapter;
        java.lang.String headImageUrl = mHeadImageUrl;

        // Each mask pairs one variable's bit with the full-refresh bit 0x80. Example: after
        // setUserName alone, dirtyFlags is 0x8, so only 0x88 gives a nonzero result and only the
        // name text is rewritten. After invalidateAll, dirtyFlags is 0x80 and all six masks are
        // nonzero.
        long dirtyFlagsAnd0x81 = dirtyFlags & 0x81L;
        long dirtyFlagsAnd0x82 = dirtyFlags & 0x82L;
        long dirtyFlagsAnd0x84 = dirtyFlags & 0x84L;
        long dirtyFlagsAnd0x88 = dirtyFlags & 0x88L;
        long dirtyFlagsAnd0x90 = dirtyFlags & 0x90L;
        long dirtyFlagsAnd0xa0 = dirtyFlags & 0xa0L;

        if (dirtyFlagsAnd0xa0!= 0) {
            // Passes the head URL and the icon view to the shared setHeadImg binding adapter.
            com.dramerex.lib_coremodel.binding.BindingAdapters.setHeadImg(this.mineIvHeadIcon, headImageUrl);
        }
        if (dirtyFlagsAnd0x88 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernametext, userName);
        }
        if (dirtyFlagsAnd0x81 != 0) {
            // The three badge images go through setDefaultImg, each gated by its own bit, so
            // changing one URL leaves the other two views untouched.
            com.dramerex.lib_coremodel.binding.BindingAdapters.setDefaultImg(this.vipimage1, vipImageUrl1);
        }
        if (dirtyFlagsAnd0x82 != 0) {
            com.dramerex.lib_coremodel.binding.BindingAdapters.setDefaultImg(this.vipimage2, vipImageUrl2);
        }
        if (dirtyFlagsAnd0x84 != 0) {
            com.dramerex.lib_coremodel.binding.BindingAdapters.setDefaultImg(this.vipimage3, vipImageUrl3);
        }
        if (dirtyFlagsAnd0x90 != 0) {
            this.vipviewpager.setAdapter(infoAdapter);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x80 before
     * any binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vipImageUrl1
        flag 1 (0x2L): vipImageUrl2
        flag 2 (0x4L): vipImageUrl3
        flag 3 (0x8L): userName
        flag 4 (0x10L): infoAdapter
        flag 5 (0x20L): headImageUrl
        flag 7 (0x80L): null
    flag mapping end*/
}
