package com.dramerex.module_personal.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_personal.data.response.VipLegalRightBean;

/**
 * Base type for one right of a held membership: its title and when it expires.
 */
public abstract class PersonalVipItemLegalRightBinding extends ViewDataBinding {

    @Bindable
    protected VipLegalRightBean.BenefitsBean mData;

    protected PersonalVipItemLegalRightBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setData(@Nullable VipLegalRightBean.BenefitsBean data);
}
