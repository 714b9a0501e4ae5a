/*
 * Abstract binding base for a store's head area: it stores final references to two images and
 * three TextViews plus one @Bindable SMStoreDetailData.Head, and leaves setHead to an
 * implementation. The views are public so callers can reach them without a lookup.
 */
package com.dramerex.module_servicemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;

/**
 * Binding base of the sm_item_store_head layout: the store's background, logo, name, description and
 * consult button.
 */
public abstract class StoreHeadBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bgImage;
    /**
     * actionText is a TextView, so its action is whatever listener a caller sets on it.
     */
    @NonNull
    public final TextView actionText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView desText;
    @NonNull
    public final TextView nameText;

    /**
     * Typed as the nested Head class, so only that part of SMStoreDetailData reaches this binding.
     */
    @Bindable
    protected SMStoreDetailData.Head head;

    protected StoreHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bgImage,
                               TextView actionText, ImageView logoImage, TextView desText, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgImage = bgImage;
        this.actionText = actionText;
        this.logoImage = logoImage;
        this.desText = desText;
        this.nameText = nameText;
    }

    /**
     * Nullable, so an implementation must cope with a missing head.
     */
    public abstract void setHead(@Nullable SMStoreDetailData.Head head);
}
