/*
 * Declares the typed view holder for the membercenter_item_head layout. Eight views arrive already
 * located and are kept in public final fields. Seven bindable values sit in protected fields: a
 * VipUserInfoBean, a head image URL, three numbered image URLs, a user name and a PagerAdapter.
 * The abstract setters are the only declared way to change these fields, and the getters read them
 * back. Instances come from static inflate and bind factories keyed on the layout id.
 */
package com.dramerex.module_personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipUserInfoBean;

public abstract class MembercenterItemHeadBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headinfolayout;

  @NonNull
  public final ImageView mineIvHeadIcon;

  @NonNull
  public final TextView mineTvDetailInfo;

  /**
   * Nothing in this class writes mData, so getData returns null until a subclass's setData assigns
   * it.
   */
  @Bindable
  protected VipUserInfoBean mData;

  @Bindable
  protected String mHeadImageUrl;

  /**
   * The PagerAdapter is kept as a bindable variable; this class does not attach it to vipviewpager
   * itself.
   */
  @Bindable
  protected PagerAdapter mInfoAdapter;

  @Bindable
  protected String mUserName;

  @NonNull
  public final TextView usernametext;

  /**
   * The three URL fields are separate variables, each with its own setter and getter, so one can
   * be set independently of the others.
   */
  @Bindable
  protected String mVipImageUrl1;

  @Bindable
  protected String mVipImageUrl2;

  @Bindable
  protected String mVipImageUrl3;

  @NonNull
  public final ImageView vipimage1;

  @NonNull
  public final ImageView vipimage2;

  @NonNull
  public final ImageView vipimage3;

  @NonNull
  public final ViewPager vipviewpager;

  /**
   * _localFieldCount goes to the base class to size its observed-field slots; each view parameter
   * is stored in the public field of the same name.
   */
  protected MembercenterItemHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headinfolayout, ImageView mineIvHeadIcon, TextView mineTvDetailInfo,
      TextView usernametext, ImageView vipimage1, ImageView vipimage2, ImageView vipimage3,
      ViewPager vipviewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headinfolayout = headinfolayout;
    this.mineIvHeadIcon = mineIvHeadIcon;
    this.mineTvDetailInfo = mineTvDetailInfo;
    this.usernametext = usernametext;
    this.vipimage1 = vipimage1;
    this.vipimage2 = vipimage2;
    this.vipimage3 = vipimage3;
    this.vipviewpager = vipviewpager;
  }

  public abstract void setInfoAdapter(@Nullable PagerAdapter infoAdapter);

  public abstract void setVipImageUrl1(@Nullable String vipImageUrl1);

  public abstract void setVipImageUrl2(@Nullable String vipImageUrl2);

  public abstract void setVipImageUrl3(@Nullable String vipImageUrl3);

  public abstract void setData(@Nullable VipUserInfoBean data);

  public abstract void setUserName(@Nullable String userName);

  public abstract void setHeadImageUrl(@Nullable String headImageUrl);

  @Nullable
  public PagerAdapter getInfoAdapter() {
    return mInfoAdapter;
  }

  @Nullable
  public String getVipImageUrl1() {
    return mVipImageUrl1;
  }

  @Nullable
  public String getVipImageUrl2() {
    return mVipImageUrl2;
  }

  @Nullable
  public String getVipImageUrl3() {
    return mVipImageUrl3;
  }

  @Nullable
  public VipUserInfoBean getData() {
    return mData;
  }

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  @Nullable
  public String getHeadImageUrl() {
    return mHeadImageUrl;
  }

  @NonNull
  public static MembercenterItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads supply DataBindingUtil's default component and delegate to the
    // deprecated forms below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MembercenterItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MembercenterItemHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MembercenterItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated header is added to root; with false, root only supplies
    // layout params. In both cases the header's binding is returned.
    return ViewDataBinding.inflateInternal(inflater, R.layout.membercenter_item_head, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MembercenterItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the caller must attach the returned root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.membercenter_item_head, null, false, component);
  }

  @Deprecated
  public static MembercenterItemHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from membercenter_item_head, since the base bind
    // looks the binding up by that id.
    return (MembercenterItemHeadBinding)bind(component, view, R.layout.membercenter_item_head);
  }
}
