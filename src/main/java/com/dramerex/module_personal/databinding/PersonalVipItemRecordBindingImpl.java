/*
 * Binds one VIP purchase record card. It shows the icon in img and the title in type, shows or
 * hides mboundView3 according to the valid flag, and fills six texts. Each of those texts is a
 * string resource label followed by a record field. The only variable is data: setData sets bit
 * 0x1 and invalidateAll sets 0x2. executeBindings reads every field of the snapshot, builds the
 * strings, and applies them all together whenever either bit is set.
 */
package com.dramerex.module_personal.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dramerex.lib_coremodel.binding.BindingAdapters;
import com.dramerex.module_personal.BR;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipRecordBean;

public class PersonalVipItemRecordBindingImpl extends PersonalVipItemRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means data changed and 0x2 means full refresh. The initial -1 keeps a pass pending
     * until invalidateAll sets the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PersonalVipItemRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 binding slots, matching tagged views 0 through 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PersonalVipItemRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes img and slot 2 becomes type in the base class. The remaining slots are
        // kept in mboundView fields here.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.img.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.type.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites pending bits with the full-refresh bit, which falls inside the 0x3
            // mask, so the next pass rewrites everything.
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
        if (BR.data == variableId) {
            setData((VipRecordBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable VipRecordBean Data) {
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock keeps a concurrent setData from being dropped;
            // it simply schedules another pass.
            mDirtyFlags = 0;
        }
        // These defaults are what gets bound when data is null: valid is false, price is 0.0, and
        // every string is null.
        boolean dataValid = false;
        com.dramerex.module_personal.data.response.VipRecordBean data = mData;
        java.lang.String dataIcon = null;
        java.lang.String dataTitle = null;
        java.lang.String dataEndTime = null;
        double dataPrice = 0.0;
        java.lang.String dataOrderNo = null;
        java.lang.String dataStartTime = null;
        java.lang.String dataPayChannel = null;
        java.lang.String dataPayTime = null;
        int dataValidViewGONEViewVISIBLE = 0;
        java.lang.String priceText = null;
        java.lang.String startTimeText = null;
        java.lang.String endTimeText = null;
        java.lang.String payTimeText = null;
        java.lang.String payChannelText = null;
        java.lang.String orderNoText = null;

        // Both bits fall within 0x3, so any pending change recomputes every field. This class has
        // no partial update.
        if ((dirtyFlags & 0x3L) != 0) {



                // When data is null, each label is still shown. The concatenation appends the text
                // "null" for the string fields and "0.0" for the price.
                if (data != null) {
                    // read data.icon
                    dataIcon = data.getIcon();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.endTime
                    dataEndTime = data.getEndTime();
                    // read data.valid
                    dataValid = data.isValid();
                    // read data.payChannel
                    dataPayChannel = data.getPayChannel();
                    // read data.price
                    dataPrice = data.getPrice();
                    // read data.startTime
                    dataStartTime = data.getStartTime();
                    // read data.payTime
                    dataPayTime = data.getPayTime();
                    // read data.orderNo
                    dataOrderNo = data.getOrderNo();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataValid) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read data.valid ? View.GONE : View.VISIBLE
            dataValidViewGONEViewVISIBLE = ((dataValid) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                // read (@string/personal_str_11) + (data.endTime)
                endTimeText = (this.mboundView6.getResources().getString(R.string.personal_str_11)) + (dataEndTime);
                // read (@string/personal_str_13) + (data.payChannel)
                payChannelText = (this.mboundView8.getResources().getString(R.string.personal_str_13)) + (dataPayChannel);
                // read (@string/personal_str_15) + (data.price)
                priceText = (this.mboundView4.getResources().getString(R.string.personal_str_15)) + (dataPrice);
                // read (@string/personal_str_10) + (data.startTime)
                startTimeText = (this.mboundView5.getResources().getString(R.string.personal_str_10)) + (dataStartTime);
                // read (@string/personal_str_12) + (data.payTime)
                payTimeText = (this.mboundView7.getResources().getString(R.string.personal_str_12)) + (dataPayTime);
                // read (@string/personal_str_14) + (data.orderNo)
                orderNoText = (this.mboundView9.getResources().getString(R.string.personal_str_14)) + (dataOrderNo);
        }
        // batch finished

        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            BindingAdapters.setDefaultImg(this.img, dataIcon);
            // The view is GONE when valid is true and VISIBLE when it is false. A null record also
            // counts as not valid, so the view shows.
            this.mboundView3.setVisibility(dataValidViewGONEViewVISIBLE);
            // The price is appended as a Java double. For example, 9.9 gives the label followed by
            // "9.9", and 10 gives the label followed by "10.0".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, priceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, startTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, endTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, payTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, payChannelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, orderNoText);
            // The record title goes into type, the view the base class exposes publicly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.type, dataTitle);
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
