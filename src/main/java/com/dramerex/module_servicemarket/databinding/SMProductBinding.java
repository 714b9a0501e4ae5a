package com.dramerex.module_servicemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dramerex.lib_common.binding.BindingAdapters;
import com.dramerex.lib_coremodel.binding.ImageBindingAdapters;
import com.dramerex.module_servicemarket.R;

/**
 * Binds the product view to an SMProductBean. It tracks the price and market price separately, so
 * changing one redraws only its own view.
 */
public class SMProductBinding extends ProductBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sm_product_x, 7);
    }
    // dirty flags: 0x1 bean, 0x2 bean.priceStr, 0x4 bean.marketPriceStr, 0x8 full rebind;
    // higher bits record which side of each null check was taken
    private long mDirtyFlags = -1L;

    public SMProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SMProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 7 is the view that only has an id, sm_product_x.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.numberView.setTag(null);
        this.marketPriceView.setTag(null);
        this.priceView.setTag(null);
        this.descriptionView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It is part of all three masks 0x9, 0xd and 0xb, so
                // every group is rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (com.dramerex.module_servicemarket.BrKeys.DATA == variableId) {
                setProduct((com.dramerex.module_servicemarket.model.entities.response.SMProductBean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable com.dramerex.module_servicemarket.model.entities.response.SMProductBean Bean) {
        updateRegistration(0, Bean);
        this.bean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dramerex.module_servicemarket.BrKeys.DATA);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBean((com.dramerex.module_servicemarket.model.entities.response.SMProductBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBean(com.dramerex.module_servicemarket.model.entities.response.SMProductBean Bean, int fieldId) {
        if (fieldId == com.dramerex.module_servicemarket.BrKeys.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.dramerex.module_servicemarket.BrKeys.PRICE_STR) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.dramerex.module_servicemarket.BrKeys.MARKET_PRICE_STR) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dramerex.module_servicemarket.model.entities.response.SMProductBean bean = this.bean;
        int priceVisibility = 0;
        java.lang.String imgUrl = null;
        java.lang.String description = null;
        java.lang.String skuText = null;
        java.lang.String name = null;
        java.lang.String beanSku = null;
        int marketPriceVisibility = 0;
        java.lang.String priceStr = null;
        boolean descriptionIsNull = false;
        java.lang.String numberStr = null;
        java.lang.String marketPriceStr = null;

        // 0xf covers the bean, both price fields and a full rebind.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0x9 means the bean changed or a full rebind is pending. Image, number, name and
            // description belong to this group.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (bean != null) {
                        // read bean.numberStr
                        numberStr = bean.getNumberStr();
                        // read bean.imgUrl
                        imgUrl = bean.getImgUrl();
                        // read bean.description
                        description = bean.getDescription();
                        // read bean.name
                        name = bean.getName();
                    }

                // read bean.description == null
                descriptionIsNull = (description)==null;
                if((dirtyFlags & 0x9L) != 0) {
                    if(descriptionIsNull) {
                            // 0x200 marks that the description is null, and the sku must be read
                            // below to fill its place.
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // 0xd adds the market-price bit 0x4 to the bean and full-rebind bits.
            if((dirtyFlags & 0xdL) != 0) {
                    if (bean != null) {
                        // read bean.marketPriceStr
                        marketPriceStr = bean.getMarketPriceStr();
                    }

                // read bean.marketPriceStr == null
                boolean marketPriceIsNull = (marketPriceStr)==null;
                if((dirtyFlags & 0xdL) != 0) {
                    if(marketPriceIsNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read bean.marketPriceStr == null ? 8 : 0
                marketPriceVisibility = ((marketPriceIsNull) ? (8) : (0));
            }
            // 0xb adds the price bit 0x2 to the bean and full-rebind bits.
            if((dirtyFlags & 0xbL) != 0) {
                    if (bean != null) {
                        // read bean.priceStr
                        priceStr = bean.getPriceStr();
                    }

                // read bean.priceStr == null
                boolean priceIsNull = (priceStr)==null;
                if((dirtyFlags & 0xbL) != 0) {
                    if(priceIsNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read bean.priceStr == null ? 8 : 0
                priceVisibility = ((priceIsNull) ? (8) : (0));
            }
        }
        // The sku is read only when the description is null, because it is only shown as the
        // fallback.
        if ((dirtyFlags & 0x200L) != 0) {

                if (bean != null) {
                    // read bean.sku
                    beanSku = bean.getSku();
                }
        }
        // descriptionView shows the description if there is one, and the sku otherwise. With no bean, both
        // are null.
        if ((dirtyFlags & 0x9L) != 0) {
            // read bean.description == null ? bean.sku : bean.description
            skuText = ((descriptionIsNull) ? (beanSku) : (description));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            ImageBindingAdapters.setDefaultImg(this.imageView,imgUrl);
            TextViewBindingAdapter.setText(this.numberView, numberStr);
            TextViewBindingAdapter.setText(this.descriptionView, skuText);
            TextViewBindingAdapter.setText(this.nameView, name);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.bindCenterLine(this.marketPriceView,true);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.marketPriceView, marketPriceStr);
            // A null market price hides the view (8 is GONE). Otherwise it is shown (0 is
            // VISIBLE).
            this.marketPriceView.setVisibility(marketPriceVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.priceView, priceStr);
            // A null price hides priceView in the same way.
            this.priceView.setVisibility(priceVisibility);
        }

    }
}
