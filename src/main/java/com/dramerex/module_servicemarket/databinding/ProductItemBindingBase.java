/*
 * Abstract binding base for a store product card: it stores final references to the card and its
 * four TextViews plus one @Bindable SMProductBean, and leaves setProduct to an implementation.
 * Callers reach the views directly through these public fields.
 */
package com.dramerex.module_servicemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_servicemarket.model.entities.response.SMProductBean;
import com.dramerex.module_servicemarket.widgets.SMCardView;

/**
 * Binding base of the sm_item_store_product layout: a product card with name, description, detail
 * and price.
 */
public abstract class ProductItemBindingBase extends ViewDataBinding {

    /**
     * Typed as SMCardView rather than a plain View, so callers get that class's own methods
     * without a cast.
     */
    @NonNull
    public final SMCardView cardView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView descView;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final TextView priceView;

    /**
     * Named bean while the setter is setProduct; assign through setProduct.
     */
    @Bindable
    protected SMProductBean bean;

    protected ProductItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, SMCardView cardView,
                                     TextView nameView, TextView descView, TextView detailView, TextView priceView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.nameView = nameView;
        this.descView = descView;
        this.detailView = detailView;
        this.priceView = priceView;
    }

    /**
     * Nullable, so an implementation must handle a missing product.
     */
    public abstract void setProduct(@Nullable SMProductBean product);
}
