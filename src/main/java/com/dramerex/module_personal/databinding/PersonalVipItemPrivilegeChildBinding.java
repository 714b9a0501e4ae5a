/*
 * Abstract base for the child privilege row of layout personal_vip_item_privilege_child. It holds
 * the bindable mData and provides the static inflate and bind factories, while a subclass supplies
 * setData. Each non-deprecated overload fills in DataBindingUtil's default component and
 * delegates, so every inflate reaches inflateInternal with the same layout id.
 */
package com.dramerex.module_personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipUserContentBean;

public abstract class PersonalVipItemPrivilegeChildBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setData and returned by getData exactly as stored.
     */
    @Bindable
    protected VipUserContentBean.PrivilegesBean.ListBean mData;

    protected PersonalVipItemPrivilegeChildBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setData(@Nullable VipUserContentBean.PrivilegesBean.ListBean Data);

    @Nullable
    public VipUserContentBean.PrivilegesBean.ListBean getData() {
        return mData;
    }

    @NonNull
    public static PersonalVipItemPrivilegeChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated row is added to root. When it is false, root
        // only serves as the parent for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalVipItemPrivilegeChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PersonalVipItemPrivilegeChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // somewhere itself.
        return ViewDataBinding.<PersonalVipItemPrivilegeChildBinding>inflateInternal(inflater, R.layout.personal_vip_item_privilege_child, null, false, component);
    }
    @Deprecated
    @NonNull
    public static PersonalVipItemPrivilegeChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PersonalVipItemPrivilegeChildBinding>inflateInternal(inflater, R.layout.personal_vip_item_privilege_child, root, attachToRoot, component);
    }

    public static PersonalVipItemPrivilegeChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PersonalVipItemPrivilegeChildBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever the base bind returns for this layout id, so the view must have been
        // inflated from personal_vip_item_privilege_child.
        return (PersonalVipItemPrivilegeChildBinding) bind(component, view, R.layout.personal_vip_item_privilege_child);
    }
}
