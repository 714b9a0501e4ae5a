package com.dramerex.module_personal.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_personal.data.response.VipUserContentBean;

/**
 * Base type for a content entry of type 2 in the member centre: title, subtitle and its button.
 */
public abstract class PersonalVipItemLegalRight2Binding extends ViewDataBinding {

    @NonNull
    public final TextView button;

    @Bindable
    protected VipUserContentBean.ContentsBean mData;

    protected PersonalVipItemLegalRight2Binding(Object bindingComponent, View root, int localFieldCount, TextView button) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    public abstract void setData(@Nullable VipUserContentBean.ContentsBean data);
}
