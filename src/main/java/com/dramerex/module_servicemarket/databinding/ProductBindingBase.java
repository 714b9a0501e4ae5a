/*
 * Abstract binding base for one product view of the sm_product layout: it holds final references
 * to its eight views and one @Bindable SMProductBean, and leaves setProduct to an implementation.
 * Callers can reach any view through these public fields without searching the layout again. The
 * constructor only stores what it is given and checks none of it.
 */
package com.dramerex.module_servicemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_servicemarket.model.entities.response.SMProductBean;

/**
 * Binding base of the sm_product layout: the product's image, name, description (or sku), number,
 * prices and the tags line.
 */
public abstract class ProductBindingBase extends ViewDataBinding {

    /**
     * The outer ConstraintLayout, exposed alongside the inner views.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView numberView;
    @NonNull
    public final TextView tagsView;
    @NonNull
    public final TextView marketPriceView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView nameView;

    /**
     * The field is named bean while the abstract setter is setProduct; go through setProduct
     * rather than assigning bean directly.
     */
    @Bindable
    protected SMProductBean bean;

    protected ProductBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout,
                                 ImageView imageView, TextView numberView, TextView tagsView, TextView marketPriceView,
                                 TextView priceView, TextView descriptionView, TextView nameView) {
        // _localFieldCount passes on to ViewDataBinding, which sizes its table of watched
        // observable fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.numberView = numberView;
        this.tagsView = tagsView;
        this.marketPriceView = marketPriceView;
        this.priceView = priceView;
        this.descriptionView = descriptionView;
        this.nameView = nameView;
    }

    /**
     * Nullable, so an implementation must cope with clearing the product.
     */
    public abstract void setProduct(@Nullable SMProductBean product);
}
