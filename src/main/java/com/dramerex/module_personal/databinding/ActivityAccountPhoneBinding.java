/*
 * Declares the typed view holder for the account phone layout. The constructor takes views that
 * are already located and keeps them in public final fields. The bindable phone value lives in
 * mPhone and changes only through the abstract setPhone. Callers get an instance from the static
 * inflate and bind factories, which all resolve through the activity_account_phone layout id, so
 * the data binding runtime picks the concrete subclass that is returned.
 */
package com.dramerex.module_personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramerex.lib_common.widgets.SearchEditText;
import com.dramerex.module_personal.R;

public abstract class ActivityAccountPhoneBinding extends ViewDataBinding {
  @NonNull
  public final SearchEditText accountPhoneEtPhone;

  @NonNull
  public final SearchEditText accountPhoneEtYzm;

  @NonNull
  public final TextView accountPhoneTvYzm;

  /**
   * Only a subclass setter writes this field, so getPhone returns null until a phone has been set.
   */
  @Bindable
  protected String mPhone;

  protected ActivityAccountPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchEditText accountPhoneEtPhone, SearchEditText accountPhoneEtYzm, TextView accountPhoneTvYzm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountPhoneEtPhone = accountPhoneEtPhone;
    this.accountPhoneEtYzm = accountPhoneEtYzm;
    this.accountPhoneTvYzm = accountPhoneTvYzm;
  }

  public abstract void setPhone(@Nullable String phone);

  @Nullable
  public String getPhone() {
    return mPhone;
  }

  @NonNull
  public static ActivityAccountPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads differ from the deprecated ones only in passing
    // DataBindingUtil's default component, which is null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAccountPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_phone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied and
    // the caller must add the root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_phone, null, false, component);
  }

  @Deprecated
  public static ActivityAccountPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view by the activity_account_phone layout id and casts the result, so the
    // view must have been inflated from that layout.
    return (ActivityAccountPhoneBinding)bind(component, view, R.layout.activity_account_phone);
  }
}
