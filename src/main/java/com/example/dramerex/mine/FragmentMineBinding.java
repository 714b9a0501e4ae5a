/*
 * Binds the fragment_mine layout. The constructor locates 45 views once; after that, a bit mask in
 * dirtyFlags records which inputs changed, and executeBindings pushes only those changes into the
 * views. Each setter stores its value, sets its bit under the object lock, notifies listeners and
 * asks for a rebind. The observable user state also reaches the mask through onFieldChange when
 * one of its properties changes. executeBindings snapshots and clears the mask, derives a
 * visibility, a count text and a wrapped click listener, then applies each to its view when a
 * matching bit is set.
 */
package com.example.dramerex.mine;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramerex.lib_common.widgets.StatusBar;
import com.dramerex.lib_common.widgets.overscroll.OverScrollLayout;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FragmentMineBinding extends MineBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots 7 to 44 of the 45-entry bindings array. Slots 0 to 6 are
     * filled by mapBindings without an entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pelvador.uilibs.R.id.toolbar, 7);
        sViewsWithIds.put(R.id.imgBossBg, 8);
        sViewsWithIds.put(com.pelvador.uilibs.R.id.img_back, 9);
        sViewsWithIds.put(R.id.mine_rl_setting, 10);
        sViewsWithIds.put(R.id.mine_iv_setting, 11);
        sViewsWithIds.put(R.id.mine_iv_dot, 12);
        sViewsWithIds.put(R.id.mine_iv_headIcon, 13);
        sViewsWithIds.put(R.id.mine_ly_userifo, 14);
        sViewsWithIds.put(R.id.tv_mine_name, 15);
        sViewsWithIds.put(R.id.imgBossVip, 16);
        sViewsWithIds.put(R.id.mine_tv_detailInfo, 17);
        sViewsWithIds.put(R.id.mine_line_focus, 18);
        sViewsWithIds.put(R.id.mine_line_collect, 19);
        sViewsWithIds.put(R.id.mine_line_footprint, 20);
        sViewsWithIds.put(R.id.mine_line_rights, 21);
        sViewsWithIds.put(R.id.rl_boss, 22);
        sViewsWithIds.put(R.id.iv_boss_title, 23);
        sViewsWithIds.put(R.id.iv_boss_vip, 24);
        sViewsWithIds.put(R.id.tv_boss_description, 25);
        sViewsWithIds.put(R.id.rl_vip_btn, 26);
        sViewsWithIds.put(R.id.tv_vip_btn, 27);
        sViewsWithIds.put(R.id.iv_vip_arrow, 28);
        sViewsWithIds.put(R.id.rlBossCenter, 29);
        sViewsWithIds.put(R.id.imgVipActi, 30);
        sViewsWithIds.put(R.id.tvActiDes, 31);
        sViewsWithIds.put(R.id.viewLine, 32);
        sViewsWithIds.put(R.id.imgInterview, 33);
        sViewsWithIds.put(R.id.tvInterviewDes, 34);
        sViewsWithIds.put(R.id.car_yuguo_center, 35);
        sViewsWithIds.put(R.id.iv_yuguo_center, 36);
        sViewsWithIds.put(R.id.tv_yuguo_member_center, 37);
        sViewsWithIds.put(R.id.tv_yuguo_member_content, 38);
        sViewsWithIds.put(R.id.car_observer_center, 39);
        sViewsWithIds.put(R.id.rl_observer_content, 40);
        sViewsWithIds.put(R.id.iv_observer_center, 41);
        sViewsWithIds.put(R.id.tv_observer_center, 42);
        sViewsWithIds.put(R.id.tv_observer_content, 43);
        sViewsWithIds.put(R.id.img_observer_bg, 44);
    }

    // views
    @NonNull
    private final OverScrollLayout mboundView0;
    /**
     * Shown or hidden according to userInfo.getVipMember().
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Shows userInfo.getEvaluationTotal() as text.
     */
    @NonNull
    private final TextView mboundView4;

    // variables
    private ClickListenerWrapper listenerWrapper;
    // state fields
    private long dirtyFlags = -1;

    public FragmentMineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 45-slot array, using the indices in
        // sViewsWithIds and the views' tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private FragmentMineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable objects this binding watches, matching the single
        // local field id 0 used for the user state in setUserInfo and onFieldChange. Each cast
        // relies on its slot holding that view type, and a different type in the layout throws
        // ClassCastException here.
        super(bindingComponent, root, 1
                , (androidx.cardview.widget.CardView) bindings[39] //car_observer_center
                , (androidx.cardview.widget.CardView) bindings[35] //car_yuguo_center
                , (android.widget.ImageView) bindings[9] //img_back
                , (android.widget.ImageView) bindings[8] //imgBossBg
                , (android.widget.ImageView) bindings[16] //imgBossVip
                , (android.widget.ImageView) bindings[33] //imgInterview
                , (android.widget.ImageView) bindings[44] //img_observer_bg
                , (android.widget.ImageView) bindings[30] //imgVipActi
                , (android.widget.ImageView) bindings[23] //iv_boss_title
                , (android.widget.ImageView) bindings[24] //iv_boss_vip
                , (android.widget.ImageView) bindings[41] //iv_observer_center
                , (android.widget.ImageView) bindings[28] //iv_vip_arrow
                , (android.widget.ImageView) bindings[36] //iv_yuguo_center
                , (android.widget.ImageView) bindings[12] //mine_iv_dot
                , (android.widget.ImageView) bindings[13] //mine_iv_headIcon
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[11] //mine_iv_setting
                , (android.widget.LinearLayout) bindings[19] //mine_line_collect
                , (android.widget.LinearLayout) bindings[18] //mine_line_focus
                , (android.widget.LinearLayout) bindings[20] //mine_line_footprint
                , (android.widget.LinearLayout) bindings[21] //mine_line_rights
                , (android.widget.LinearLayout) bindings[14] //mine_ly_userifo
                , (android.widget.RelativeLayout) bindings[10] //mine_rl_setting
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[17] //mine_tv_detailInfo
                , (android.widget.RelativeLayout) bindings[22] //rl_boss
                , (android.widget.RelativeLayout) bindings[29] //rlBossCenter
                , (android.widget.RelativeLayout) bindings[40] //rl_observer_content
                , (android.widget.RelativeLayout) bindings[26] //rl_vip_btn
                , (StatusBar) bindings[7] //toolbar
                , (android.widget.TextView) bindings[31] //tvActiDes
                , (android.widget.TextView) bindings[25] //tv_boss_description
                , (android.widget.TextView) bindings[34] //tvInterviewDes
                , (android.widget.TextView) bindings[15] //tv_mine_name
                , (android.widget.TextView) bindings[42] //tv_observer_center
                , (android.widget.TextView) bindings[43] //tv_observer_content
                , (android.widget.TextView) bindings[27] //tv_vip_btn
                , (android.widget.TextView) bindings[37] //tv_yuguo_member_center
                , (android.widget.TextView) bindings[38] //tv_yuguo_member_content
                , (android.view.View) bindings[32] //viewLine
                , (android.widget.ImageView) bindings[2]
        );
        // Clears the tags that were only needed to find these views during mapBindings.
        this.mboundView0 = (OverScrollLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mineTvVip.setTag(null);
        this.primaryRecycler.setTag(null);
        this.secondaryRecycler.setTag(null);
        this.vipImage1.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // Schedules a first full bind, so with no user state set yet the first pass hides
        // mboundView3 and shows "0" in mboundView4.
        invalidateAll();
    }

    /**
     * Bit meanings are as follows. 0x1 is the user state object, 0x4 the click listener, 0x8 the
     * first VIP image URL, 0x10 and 0x20 the two adapters, 0x40 a change of the user state's
     * property 28, and 0x80 everything. Every mask tested in executeBindings includes 0x80, so
     * this one value refreshes all bound views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because 0x80 alone already selects every update.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one set by a property change that hasn't
            // been bound yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The ids come from the mapper's name table. An id not handled here returns false, telling
        // the caller that this layout has no such variable, while a value of the wrong type throws
        // ClassCastException from the cast.
        boolean variableSet = true;
        if (18 == variableId) {
            setMContext((Context) variable);
        } else if (14 == variableId) {
            setUserInfo((com.dramerex.mine.UserProfileState) variable);
        } else if (23 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        } else if (35 == variableId) {
            setVipImageUrl1((java.lang.String) variable);
        } else if (27 == variableId) {
            setPrimaryAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        } else if (39 == variableId) {
            setSecondaryAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMContext(@Nullable Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setUserInfo(@Nullable com.dramerex.mine.UserProfileState userInfo) {
        // Registers the new object as observable slot 0 in place of the previous one, so its
        // property changes arrive in onFieldChange.
        updateRegistration(0, userInfo);
        this.userState = userInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setVipImageUrl1(@Nullable java.lang.String vipImageUrl1) {
        this.vipImageUrl1 = vipImageUrl1;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setPrimaryAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter primaryAdapter) {
        this.primaryAdapter = primaryAdapter;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setSecondaryAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter secondaryAdapter) {
        this.secondaryAdapter = secondaryAdapter;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask inside the lock means a setter called while views are being
        // updated sets a fresh bit and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final com.dramerex.mine.UserProfileState userInfo = userState;
        int userInfoGetEvaluationTotal = 0;
        final android.view.View.OnClickListener clickListener = this.clickListener;
        final java.lang.String vipImageUrl1 = this.vipImageUrl1;
        final androidx.recyclerview.widget.RecyclerView.Adapter primaryAdapter = this.primaryAdapter;
        final androidx.recyclerview.widget.RecyclerView.Adapter secondaryAdapter = this.secondaryAdapter;

        boolean userInfoGetVipMember = false;
        int mineTvVipMineTvVipAndroidVISIBLEMineTvVipAndroidGONE = 0;
        java.lang.String javaLangStringUserInfoGetEvaluationTotal = null;
        ClickListenerWrapper clickListenerWithDelegate = null;

        // 0xc1 covers the user state object, its property 28 and full invalidation. For example,
        // after only a property-28 change the mask is 0x40: this block runs and refreshes the
        // count text, but the inner 0x81 test fails and the visibility is left untouched.
        if ((dirtyFlags & 0xc1L) != 0) {
            if ((dirtyFlags & 0x81L) != 0) {

                    // A null user state leaves vipMember false, so mboundView3 ends up GONE.
                    if (userInfo != null) {
                        // read userInfo.vipMember
                        userInfoGetVipMember = userInfo.getVipMember();
                    }
                if((dirtyFlags & 0x81L) != 0) {
                    if(userInfoGetVipMember) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read mineTvVip.VISIBLE : mineTvVip.GONE
                    mineTvVipMineTvVipAndroidVISIBLEMineTvVipAndroidGONE = ((userInfoGetVipMember) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


                // read (userInfo.getEvaluationTotal() + "");
            if (userInfo != null) {

                userInfoGetEvaluationTotal = userInfo.getEvaluationTotal();
            }
            // Concatenation turns the count into text, so 12 becomes "12". With no user state the
            // count stays 0 and "0" is shown.
            javaLangStringUserInfoGetEvaluationTotal = userInfoGetEvaluationTotal + "";
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // With a null listener, clickListenerWithDelegate stays null and mineTvVip's click
            // handler is removed below. One wrapper is kept across passes and only its delegate is
            // swapped.
            if(clickListener != null) {
                if (listenerWrapper == null) {
                    listenerWrapper = new ClickListenerWrapper();
                }
                    clickListenerWithDelegate = listenerWrapper.withDelegate(clickListener);
            }
        }

        if ((dirtyFlags & 0x81L) != 0) {

            // VISIBLE when vipMember is true, otherwise GONE, which also takes the view out of
            // layout.
            this.mboundView3.setVisibility(mineTvVipMineTvVipAndroidVISIBLEMineTvVipAndroidGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, javaLangStringUserInfoGetEvaluationTotal);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            this.mineTvVip.setOnClickListener(clickListenerWithDelegate);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            this.primaryRecycler.setAdapter(primaryAdapter);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            this.secondaryRecycler.setAdapter(secondaryAdapter);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            com.dramerex.lib_coremodel.binding.BindingAdapters.setDefaultImg(this.vipImage1, vipImageUrl1);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the user state registered in setUserInfo. Returning true tells the
        // runtime a rebind is needed; false means the change is ignored.
        switch (localFieldId) {
            case 0:
                return onUserInfoChanged((com.dramerex.mine.UserProfileState) object, fieldId);
        }
        return false;
    }

    private boolean onUserInfoChanged(com.dramerex.mine.UserProfileState UserInfo, int fieldId) {
        // Field id 0 is the whole object reporting a change and is treated like a new user state,
        // refreshing both visibility and text. Id 28 maps to 0x40, so only the count text is
        // rebound. Any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    // Listener Stub Implementations
    public static class ClickListenerWrapper implements View.OnClickListener {
        /**
         * The listener last passed to setOnClickListener, replaced on each binding pass.
         */
        private View.OnClickListener delegate;

        public ClickListenerWrapper withDelegate(View.OnClickListener delegate) {
            this.delegate = delegate;
            // Returning null for a null delegate lets the caller clear the view's listener instead
            // of installing a wrapper with nothing to call.
            return delegate == null ? null : this;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The delegate runs first and the click is then reported to the auto-track helper. If
            // the delegate throws, the tracking call is skipped.
            this.delegate.onClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

}
