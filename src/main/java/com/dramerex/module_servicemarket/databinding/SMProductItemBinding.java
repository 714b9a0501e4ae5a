package com.dramerex.module_servicemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dramerex.lib_common.binding.BindingAdapters;
import com.dramerex.lib_coremodel.binding.ImageBindingAdapters;
import com.dramerex.module_servicemarket.R;

/**
 * Binds one product-item view to an SMProductBean. The card view at index 7 has only an id and no
 * tag, so it goes through sViewsWithIds.
 */
public class SMProductItemBinding extends ProductItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Tagged views fill binding slots 0 to 6. The id-only card view takes slot 7, which is why
        // mapBindings is asked for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sm_item_card, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // dirty flags: 0x1 bean, 0x2 full rebind, 0x4/0x8 tag present/absent
    private long mDirtyFlags = -1L;

    public SMProductItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 1 is the number of observable fields passed to super; only the bean, field 0, is
        // observed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SMProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.dramerex.module_servicemarket.widgets.SMCardView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find the views, so later code can reuse
        // the tags.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.nameView.setTag(null);
        this.descView.setTag(null);
        this.detailView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bean bits are replaced. 0x2 still passes the
                // 0x3 mask in executeBindings, so every view is refreshed anyway.
                mDirtyFlags = 0x2L;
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
        // Moves the change listener to the new bean. With a null bean it only unregisters.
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
        // Only a whole-object change is tracked here. Changes to single fields of the bean are
        // ignored and return false.
        if (fieldId == com.dramerex.module_servicemarket.BrKeys.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives during binding then
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dramerex.module_servicemarket.model.entities.response.SMProductBean bean = this.bean;
        java.lang.String description = null;
        java.lang.String tag = null;
        java.lang.String priceText = null;
        int tagVisibility = 0;
        java.lang.String imgUrl = null;
        java.lang.String name = null;

        // 0x3 means either the bean changed (0x1) or a full rebind is pending (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.tag
                    tag = bean.getTag();
                    imgUrl =bean.getImgUrl();
                    description = bean.getDescription();
                    // read bean.name
                    name = bean.getName();
                    // read bean.priceText
                    priceText = bean.getPriceText();
                }


                tagVisibility = 0;
                // A null bean leaves tag null, so the tag view is hidden.
                if((tag) == null) {
                    tagVisibility = 1;
                }
            // Records which branch was taken (0x8 absent, 0x4 present) in the local copy only.
            // Nothing later reads these bits.
            if((dirtyFlags & 0x3L) != 0) {
                if(tagVisibility != 0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                if(tagVisibility != 0) {
                        // 8 is View.GONE and 0 is View.VISIBLE, so a missing tag takes up no
                        // space.
                        tagVisibility = 8;
                }
                else {
                        tagVisibility = 0;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageBindingAdapters.setImg(this.mboundView1,imgUrl);
            TextViewBindingAdapter.setText(this.mboundView2, tag);
            this.mboundView2.setVisibility(tagVisibility);
            TextViewBindingAdapter.setText(this.nameView, name);
            TextViewBindingAdapter.setText(this.descView, description);
            // detailView shows the same description text as descView.
            TextViewBindingAdapter.setText(this.detailView, description);
            TextViewBindingAdapter.setText(this.priceView, priceText);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full rebind. The center-line styling is a fixed setting and does not
            // depend on the bean.
            BindingAdapters.bindCenterLine(this.detailView,true);
        }
    }
}
