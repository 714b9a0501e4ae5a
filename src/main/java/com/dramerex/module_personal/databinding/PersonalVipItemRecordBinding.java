/*
 * Abstract base for the VIP record card of layout personal_vip_item_record. It exposes the img and
 * type views and the bindable mData, and provides static inflate and bind factories. Each
 * non-deprecated overload adds DataBindingUtil's default component and delegates, so every route
 * reaches inflateInternal or bind with this one layout id.
 */
package com.dramerex.module_personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipRecordBean;

public abstract class PersonalVipItemRecordBinding extends ViewDataBinding {

    /**
     * img and type are assigned once, in the constructor, from the views the subclass passes in
     * from binding slots 1 and 2.
     */
    @NonNull
    public final ImageView img;
    @NonNull
    public final TextView type;

    @Bindable
    protected VipRecordBean mData;

    /**
     * localFieldCount is forwarded to ViewDataBinding. The subclass passes 0 because it observes
     * no fields.
     */
    protected PersonalVipItemRecordBinding(Object bindingComponent, View root, int localFieldCount,
                                           ImageView img,
                                           TextView type) {
        super(bindingComponent, root, localFieldCount);
        this.img = img;
        this.type = type;
    }
    public abstract void setData(@Nullable VipRecordBean Data);

    @Nullable
    public VipRecordBean getData() {
        return mData;
    }

    @NonNull
    public static PersonalVipItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalVipItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PersonalVipItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the caller places the returned root view itself.
        return ViewDataBinding.<PersonalVipItemRecordBinding>inflateInternal(inflater, R.layout.personal_vip_item_record, null, false, component);
    }
    @Deprecated
    @NonNull
    public static PersonalVipItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the card is added to root. When it is false, root only
        // supplies layout parameters.
        return ViewDataBinding.<PersonalVipItemRecordBinding>inflateInternal(inflater, R.layout.personal_vip_item_record, root, attachToRoot, component);
    }

    public static PersonalVipItemRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PersonalVipItemRecordBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from personal_vip_item_record.
        return (PersonalVipItemRecordBinding) bind(component, view, R.layout.personal_vip_item_record);
    }
}
