/*
 * Abstract binding for an online-course item layout that exposes eight views as public final
 * fields and one bindable ListBeanX variable, whose setter a subclass implements. The static
 * inflate and bind factories all resolve to R.layout.onlinecourseitem and use the default
 * DataBindingComponent unless one is passed. The views are assigned once in the constructor from
 * the subclass's mapped bindings and are never reassigned.
 */
package com.dramerex.module_personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipUserContentBean;

public abstract class OnlinecourseitemBinding extends ViewDataBinding {
  @NonNull
  public final TextView buycontentview;

  @NonNull
  public final LinearLayout courselayout;

  @NonNull
  public final TextView courseprice;

  @NonNull
  public final TextView coursetime;

  @NonNull
  public final TextView coursetitle;

  @NonNull
  public final TextView livingtag;

  @NonNull
  public final RelativeLayout pricelayout;

  @NonNull
  public final ImageView videoimage;

  @Bindable
  protected VipUserContentBean.ContentsBean.ListBeanX mData;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; each view argument is
   * stored unchanged in its matching field.
   */
  protected OnlinecourseitemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buycontentview, LinearLayout courselayout, TextView courseprice, TextView coursetime,
      TextView coursetitle, TextView livingtag, RelativeLayout pricelayout, ImageView videoimage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buycontentview = buycontentview;
    this.courselayout = courselayout;
    this.courseprice = courseprice;
    this.coursetime = coursetime;
    this.coursetitle = coursetitle;
    this.livingtag = livingtag;
    this.pricelayout = pricelayout;
    this.videoimage = videoimage;
  }

  public abstract void setData(@Nullable VipUserContentBean.ContentsBean.ListBeanX data);

  @Nullable
  public VipUserContentBean.ContentsBean.ListBeanX getData() {
    return mData;
  }

  @NonNull
  public static OnlinecourseitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers without a custom DataBindingComponent get
    // the application-wide one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OnlinecourseitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnlinecourseitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The object returned is the binding subclass registered for this layout id, which is why the
    // cast holds.
    return (OnlinecourseitemBinding)ViewDataBinding.<OnlinecourseitemBinding>inflateInternal(inflater, R.layout.onlinecourseitem, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static OnlinecourseitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, which gives the same result as the one-argument
    // inflate but with the given component.
    return (OnlinecourseitemBinding)ViewDataBinding.<OnlinecourseitemBinding>inflateInternal(inflater, R.layout.onlinecourseitem, null, false, component);
  }

  public static OnlinecourseitemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnlinecourseitemBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the view against the onlinecourseitem layout id to produce the matching binding for
    // an already inflated view.
    return (OnlinecourseitemBinding)bind(component, view, R.layout.onlinecourseitem);
  }
}
