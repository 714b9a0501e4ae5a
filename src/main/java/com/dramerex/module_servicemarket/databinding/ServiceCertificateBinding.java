/*
 * Abstract binding for the service certificate layout. It exposes the nested product binding and
 * four text views as public final fields, which the constructor sets once, and holds the bindable
 * SMServiceCertificateBean.
 */
package com.dramerex.module_servicemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_servicemarket.model.entities.response.SMServiceCertificateBean;

public abstract class ServiceCertificateBinding extends ViewDataBinding {

    @NonNull
    public final ProductBindingBase productInclude;
    @NonNull
    public final TextView orderNumText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView serviceTimeText;

    @Bindable
    protected SMServiceCertificateBean certificate;

    /**
     * The subclass passes the views it took from the mapped bindings array. _localFieldCount is
     * the number of observable slots ViewDataBinding tracks, which is two in
     * ServiceCertificateBindingImpl.
     */
    protected ServiceCertificateBinding(Object _bindingComponent, View _root, int _localFieldCount, ProductBindingBase productInclude, TextView orderNumText, TextView titleText, TextView priceText, TextView serviceTimeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productInclude = productInclude;
        this.orderNumText = orderNumText;
        this.titleText = titleText;
        this.priceText = priceText;
        this.serviceTimeText = serviceTimeText;
    }

    /**
     * Implementations store the certificate, mark it dirty and request a rebind.
     */
    public abstract void setCertificate(@Nullable SMServiceCertificateBean certificate);
}
