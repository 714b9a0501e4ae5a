/*
 * Abstract binding for a horizontal list row that holds the row's RecyclerView and its "more"
 * RelativeLayout. It declares four bindable variables (adapter, layout manager, content bean and
 * more-click listener) whose setters a subclass implements. Static inflate and bind factories all
 * end in inflateInternal or bind with R.layout.membercenter_item_horizontalrecy, passing the
 * default DataBindingComponent unless one is given.
 */
package com.dramerex.module_personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipUserContentBean;

public abstract class MembercenterItemHorizontalrecyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView yukeRecyler;

  @NonNull
  public final RelativeLayout yukemorelayout;

  @Bindable
  protected RecyclerView.Adapter mInfoAdapter;

  @Bindable
  protected RecyclerView.LayoutManager mLayoutManager;

  @Bindable
  protected VipUserContentBean.ContentsBean mData;

  @Bindable
  protected View.OnClickListener mMoreClickListener;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the two views come
   * from the bindings array the subclass built.
   */
  protected MembercenterItemHorizontalrecyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView yukeRecyler, RelativeLayout yukemorelayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.yukeRecyler = yukeRecyler;
    this.yukemorelayout = yukemorelayout;
  }

  public abstract void setInfoAdapter(@Nullable RecyclerView.Adapter infoAdapter);

  @Nullable
  public RecyclerView.Adapter getInfoAdapter() {
    return mInfoAdapter;
  }

  public abstract void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager);

  @Nullable
  public RecyclerView.LayoutManager getLayoutManager() {
    return mLayoutManager;
  }

  public abstract void setData(@Nullable VipUserContentBean.ContentsBean data);

  @Nullable
  public VipUserContentBean.ContentsBean getData() {
    return mData;
  }

  public abstract void setMoreClickListener(@Nullable View.OnClickListener moreClickListener);

  @Nullable
  public View.OnClickListener getMoreClickListener() {
    return mMoreClickListener;
  }

  @NonNull
  public static MembercenterItemHorizontalrecyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers without a custom DataBindingComponent get
    // the application-wide one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MembercenterItemHorizontalrecyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MembercenterItemHorizontalrecyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The object returned is the binding subclass registered for this layout id, which is why the
    // cast to this type holds.
    return (MembercenterItemHorizontalrecyBinding)ViewDataBinding.<MembercenterItemHorizontalrecyBinding>inflateInternal(inflater, R.layout.membercenter_item_horizontalrecy, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MembercenterItemHorizontalrecyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root is not attached and gets no layout
    // params from a parent.
    return (MembercenterItemHorizontalrecyBinding)ViewDataBinding.<MembercenterItemHorizontalrecyBinding>inflateInternal(inflater, R.layout.membercenter_item_horizontalrecy, null, false, component);
  }

  public static MembercenterItemHorizontalrecyBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating one; the view is expected to be the root
    // of this same layout, since bind resolves it by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MembercenterItemHorizontalrecyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MembercenterItemHorizontalrecyBinding)bind(component, view, R.layout.membercenter_item_horizontalrecy);
  }
}
