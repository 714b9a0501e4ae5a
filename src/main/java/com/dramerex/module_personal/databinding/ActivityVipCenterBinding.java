/*
 * Declares the typed view holder for the VIP center layout. Six views arrive already located and
 * are kept in public final fields. Three bindable variables (a RecyclerView adapter, the bottom
 * price data and a click listener) are held in protected fields that only the abstract setters
 * change, and the getters read them back. The static inflate and bind factories all resolve
 * through the activity_vip_center layout id.
 */
package com.dramerex.module_personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipUserContentBean;

public abstract class ActivityVipCenterBinding extends ViewDataBinding {
  /**
   * The adapter, bottom data and listener fields stay null until their setter runs, and the
   * getters return them unchanged.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  @Bindable
  protected VipUserContentBean.BottomBean mBottomData;

  @NonNull
  public final RelativeLayout layoutcontact;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  @NonNull
  public final View nowifiview;

  @NonNull
  public final LinearLayout operatelayout;

  @NonNull
  public final TextView paymoneyview;

  @NonNull
  public final TextView paypriceview;

  @NonNull
  public final TextView textpay;

  /**
   * _localFieldCount sizes the base class's slots for observed fields. The views that follow are
   * stored, in parameter order, in the public fields with matching names.
   */
  protected ActivityVipCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutcontact, View nowifiview, LinearLayout operatelayout,
      TextView paymoneyview, TextView paypriceview, TextView textpay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutcontact = layoutcontact;
    this.nowifiview = nowifiview;
    this.operatelayout = operatelayout;
    this.paymoneyview = paymoneyview;
    this.paypriceview = paypriceview;
    this.textpay = textpay;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  public abstract void setBottomData(@Nullable VipUserContentBean.BottomBean bottomData);

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @Nullable
  public VipUserContentBean.BottomBean getBottomData() {
    return mBottomData;
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the deprecated four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVipCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with the activity_vip_center layout id, which
    // makes the runtime build the matching binding subclass.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip_center, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is created without parent layout params and is not attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip_center, null, false, component);
  }

  @Deprecated
  public static ActivityVipCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, which is looked up by the same layout id, so the view must come
    // from activity_vip_center.
    return (ActivityVipCenterBinding)bind(component, view, R.layout.activity_vip_center);
  }
}
