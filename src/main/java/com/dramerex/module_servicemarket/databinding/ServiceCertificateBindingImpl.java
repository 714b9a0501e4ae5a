/*
 * Binds an SMServiceCertificateBean to a scrollable layout that embeds a product sub-layout
 * through an included binding. Setters and observer callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings takes a snapshot of those bits and clears them, writes the
 * content, image, order number and service time when the certificate changed or a full rebind was
 * flagged, and passes the certificate's first product to the included binding. Last, it lets that
 * binding run its own pending work. onFieldChange treats observable slot 0 as the included binding
 * and slot 1 as the current first product.
 */
package com.dramerex.module_servicemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.dramerex.lib_common.widgets.overscroll.OverScrollLayout;
import com.dramerex.lib_coremodel.binding.BindingAdapters;
import com.dramerex.module_servicemarket.BrKeys;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.model.entities.response.SMProductBean;
import com.dramerex.module_servicemarket.model.entities.response.SMServiceCertificateBean;

import java.util.List;

public class ServiceCertificateBindingImpl extends ServiceCertificateBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    private final OverScrollLayout overScrollLayout;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final TextView contentText;
    @NonNull
    private final ImageView imageView;
    /**
     * Bit 1 means the included binding changed, bit 2 the first product changed, bit 4 the
     * certificate was replaced, and bit 8 a full rebind was requested. It is guarded by this
     * object's monitor.
     */
    private long dirtyFlags;

    public ServiceCertificateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine entries are filled using the include and id tables set up in the static block at
        // the end of the class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                ServiceCertificateBindingImpl.includedLayouts, ServiceCertificateBindingImpl.viewIds));
    }

    private ServiceCertificateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ProductBindingBase) bindings[6], (TextView) bindings[2],
                (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[3]);
        this.dirtyFlags = -1L;
        // Makes this binding the container of the included one, so rebind requests from the
        // included binding go through this binding.
        this.setContainedBinding(this.productInclude);
        this.overScrollLayout = (OverScrollLayout) bindings[0];
        this.overScrollLayout.setTag(null);
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.contentText = (TextView) bindings[4];
        this.contentText.setTag(null);
        this.imageView = (ImageView) bindings[5];
        this.imageView.setTag(null);
        this.orderNumText.setTag(null);
        this.serviceTimeText.setTag(null);
        this.setRootTag(root);

        // Sets bit 8, invalidates the included binding and schedules the first bind.
        this.invalidateAll();
    }

    /**
     * Reached through onFieldChange slot 1. Only a BrKeys.ALL notification sets bit 2; any other
     * field id is ignored and reported as unhandled.
     */
    private boolean onProductChanged(SMProductBean product, int fieldId) {
        if (fieldId == BrKeys.ALL) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through onFieldChange slot 0. A BrKeys.ALL notification sets bit 1, which lies
     * outside both masks and is served only by the final executeBindingsOn call.
     */
    private boolean onProductBindingChanged(ProductBindingBase productBinding, int fieldId) {
        if (fieldId == BrKeys.ALL) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCertificate(@Nullable SMServiceCertificateBean certificate) {
        this.certificate = certificate;
        synchronized (this) {
            // Bit 4 lies inside both 0xc and 0xe, so a new certificate refreshes the texts and the
            // product include in one pass.
            dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(BrKeys.DATA);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String serviceTime = null,no = null,imgUrl = null,content = null;
        SMProductBean firstProduct = null;
        SMServiceCertificateBean certificate = this.certificate;

        // 0xc: certificate changed or full rebind; 0xe: additionally the first product changed
        if ((dirtyFlags & 0xeL) != 0L) {

            // With only bit 2 set, which is a first-product change, these reads are skipped. The
            // text locals are not written either, because the 0xc block below is skipped too.
            if ((dirtyFlags & 0xcL) != 0L && certificate != null) {
                serviceTime = certificate.getServiceTime();
                no = certificate.getNo();
                imgUrl = certificate.getImgUrl();
                content = certificate.getContent();
            }

            // The product list is read whenever the 0xe block runs, even for a product-only
            // change, so the first product is always taken from the current certificate.
            List<SMProductBean> products = null;
            if (certificate != null){
                products = certificate.getProducts();
            }
            if (products != null && !products.isEmpty()){
                // An empty product list leaves the first product null.
                firstProduct = products.get(0);
            }
            // Moves the slot 1 observer to the new first product, or drops it when that product is
            // null, so later changes to it arrive through onProductChanged.
            this.updateRegistration(1, firstProduct);
        }

        if ((dirtyFlags & 0xeL) != 0L) {
            // Example: an ALL change on the first product gives flags 2. Because 2 & 0xe is
            // nonzero, the product is passed again; because 2 & 0xc is zero, the texts stay
            // untouched.
            this.productInclude.setProduct(firstProduct);
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            TextViewBindingAdapter.setText(this.contentText, content);
            BindingAdapters.setImg(this.imageView, imgUrl);
            TextViewBindingAdapter.setText(this.orderNumText, no);
            TextViewBindingAdapter.setText(this.serviceTimeText, serviceTime);
        }

        // Runs on every pass, so whatever the included binding has pending is flushed in the same
        // pass.
        ViewDataBinding.executeBindingsOn(this.productInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts too, since executeBindings flushes it.
        if (this.productInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        // The included binding is invalidated as well, so a full rebind reaches the embedded
        // product views.
        this.productInclude.invalidateAll();
        this.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onProductBindingChanged((ProductBindingBase) variable, fieldId);
            }
            case 1: {
                return this.onProductChanged((SMProductBean) variable, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner.
        this.productInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only BrKeys.DATA is accepted. Other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (BrKeys.DATA == variableId) {
            this.setCertificate((SMServiceCertificateBean) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    static {
        (includedLayouts = new ViewDataBinding.IncludedLayouts(9)).setIncludes(1,
                new String[]{"sm_product"},
                new int[]{6},
                new int[]{R.layout.sm_product});
        (viewIds = new SparseIntArray()).put(R.id.sm_tv_order_num, 7);
        // The include table puts the sm_product layout inside binding index 1 and stores its
        // binding at index 6. The id table maps the order-number and service-time ids to indices 7
        // and 8.
        ServiceCertificateBindingImpl.viewIds.put(R.id.sm_tv_service_time, 8);
    }
}
