/*
 * Implements the VIP center binding. The constructor fills eight slots from the layout, clears
 * their tags and schedules a full bind. Each of the three setters stores its value, sets its own
 * dirty bit and requests a rebind. executeBindings then tests masks over those bits, so only views
 * that depend on a changed variable are touched. The price texts and pay title come from the
 * bottom data, the RecyclerView takes the adapter, and one shared listener wrapper goes on both
 * the contact layout and the pay text.
 */
package com.dramerex.module_personal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.binding.BindingAdapters;
import com.dramerex.module_personal.BR;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.ButtonBean;
import com.dramerex.module_personal.data.response.VipUserContentBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ActivityVipCenterBindingImpl extends ActivityVipCenterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nowifiview, 6);
    sViewsWithIds.put(R.id.operatelayout, 7);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  private final RecyclerView mboundView1;

  // listeners
  @Nullable
  private OnClickListenerImpl mOnClickListenerImpl;

  // General
  private long mDirtyFlags = -1L;

  public ActivityVipCenterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityVipCenterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[4]
        , (View) bindings[6]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    // Clears the tags that located each bound view during mapBindings.
    this.layoutcontact.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RecyclerView) bindings[1];
    this.mboundView1.setTag(null);
    this.paymoneyview.setTag(null);
    this.paypriceview.setTag(null);
    this.textpay.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone satisfies every mask in executeBindings, and it is the only bit that reaches
        // the center line styling.
        mDirtyFlags = 0x8L;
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
      // Returns false when the id is none of bottomData, adapter or onClickListener, and then no
      // variable is set.
      if (BR.bottomData == variableId) {
          setBottomData((VipUserContentBean.BottomBean) variable);
      }
      else if (BR.adapter == variableId) {
          setAdapter((RecyclerView.Adapter) variable);
      }
      else if (BR.onClickListener == variableId) {
          setOnClickListener((android.view.View.OnClickListener) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setBottomData(@Nullable VipUserContentBean.BottomBean BottomData) {
    this.mBottomData = BottomData;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bottomData);
    super.requestRebind();
  }

  @Override
  public void setAdapter(@Nullable RecyclerView.Adapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }

  @Override
  public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
    this.mOnClickListener = OnClickListener;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.onClickListener);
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
        // Flags are copied and cleared together under the lock, so a setter called during binding
        // schedules a new pass instead of being dropped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    VipUserContentBean.BottomBean bottomData = mBottomData;
    android.view.View.OnClickListener onClickListener = mOnClickListener;
    RecyclerView.Adapter adapter = mAdapter;
    android.view.View.OnClickListener androidViewViewOnClickListenerFalseLayoutcontactAndroidViewViewOnClickListenerTrueTextpayOnClickListenerImpl = null;
    ButtonBean bottomDataPayButton = null;
    java.lang.String bottomDataMarketPrice = null;
    java.lang.String bottomDataSellPrice = null;
    java.lang.String bottomDataPayButtonGetTitle = null;
    java.lang.String bottomDataMarketPriceStringValueOfBottomDataMarketPrice = null;
    java.lang.String bottomDataSellPriceStringValueOfBottomDataSellPrice = null;

    // 0x9 means bottomData changed or a full invalidation is pending; a new adapter or listener
    // alone skips this block and leaves the price texts as they were.
    if ((dirtyFlags & 0x9L) != 0) {
        if(bottomData != null) {
            // read bottomData.payButton
            bottomDataPayButton = bottomData.getPayButton();
        }
        if(bottomData != null) {
            // read bottomData.marketPrice
            bottomDataMarketPrice = bottomData.getMarketPrice();
        }
        if(bottomData != null) {
            // read bottomData.sellPrice
            bottomDataSellPrice = bottomData.getSellPrice();
        }

        // A null bottomData, or a bottom bean without a pay button, leaves the title null, and
        // that clears the pay text.
        if(bottomDataPayButton != null) {
            // read bottomData.payButton.getTitle()
            bottomDataPayButtonGetTitle = bottomDataPayButton.getTitle();
        }
            // Example: with a market price of 30, paypriceview shows personal_str_15 followed
            // directly by 30, with no separator added.
            bottomDataMarketPriceStringValueOfBottomDataMarketPrice = paypriceview.getResources().getString(R.string.personal_str_15) + bottomDataMarketPrice;
            bottomDataSellPriceStringValueOfBottomDataSellPrice = paymoneyview.getResources().getString(R.string.personal_str_15) + bottomDataSellPrice;
    }
    // 0xc means the listener changed or a full invalidation is pending. A null listener becomes a
    // null handler, which clears the click handler on both views.
    if ((dirtyFlags & 0xcL) != 0) {
            if(onClickListener == null) {
                androidViewViewOnClickListenerFalseLayoutcontactAndroidViewViewOnClickListenerTrueTextpayOnClickListenerImpl = null;
            } else {
                // For a non-null listener, setValue returns the wrapper itself, so the same
                // instance is installed on both views.
                androidViewViewOnClickListenerFalseLayoutcontactAndroidViewViewOnClickListenerTrueTextpayOnClickListenerImpl = ((mOnClickListenerImpl == null) ? (mOnClickListenerImpl = new OnClickListenerImpl()) : mOnClickListenerImpl).setValue(onClickListener);
            }
    }
    if ((dirtyFlags & 0xcL) != 0) {
      this.layoutcontact.setOnClickListener(androidViewViewOnClickListenerFalseLayoutcontactAndroidViewViewOnClickListenerTrueTextpayOnClickListenerImpl);
      this.textpay.setOnClickListener(androidViewViewOnClickListenerFalseLayoutcontactAndroidViewViewOnClickListenerTrueTextpayOnClickListenerImpl);
    }
    // 0xa means the adapter changed or a full invalidation is pending, so the RecyclerView adapter
    // is replaced only in those cases.
    if ((dirtyFlags & 0xaL) != 0) {
      this.mboundView1.setAdapter(adapter);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindingAdapter.setText(this.paymoneyview, bottomDataSellPriceStringValueOfBottomDataSellPrice);
      TextViewBindingAdapter.setText(this.paypriceview, bottomDataMarketPriceStringValueOfBottomDataMarketPrice);
      TextViewBindingAdapter.setText(this.textpay, bottomDataPayButtonGetTitle);
    }
    // Only 0x8 reaches this call, so it runs on the first bind and after invalidateAll, because no
    // setter sets that bit.
    if ((dirtyFlags & 0x8L) != 0) {
        BindingAdapters.bindCenterLine(this.paypriceview, true);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      /**
       * The listener supplied through setOnClickListener; each click is forwarded to it.
       */
      private android.view.View.OnClickListener value;
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        // The delegate runs before trackViewOnClick, so the tracking call sees the view after the
        // click was handled.
        this.value.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }

      public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
          this.value = value;
          // Returning null for a null listener lets the caller install no handler at all instead
          // of a wrapper with nothing to call.
          return value == null ? null : this;
      }
  }
}
