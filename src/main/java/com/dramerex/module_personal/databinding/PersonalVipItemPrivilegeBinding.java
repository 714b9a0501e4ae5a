/*
 * Abstract base for the privilege block's binding: it keeps final references to the client and
 * more TextViews and the RecyclerView, and declares four bindable variables, a Context, an
 * adapter, a layout manager and the PrivilegesBean. Implementations supply the four setters, and
 * holders reach the three views through the public fields without looking them up.
 */
package com.dramerex.module_personal.databinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.module_personal.data.response.VipUserContentBean;

/**
 * Base type for the privilege block of the member centre: its title, the grid of privileges, the
 * "more" button and the agreement line (client).
 */
public abstract class PersonalVipItemPrivilegeBinding extends ViewDataBinding {

    @NonNull
    public final TextView client;

    @NonNull
    public final TextView more;

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected Context mMContext;

    /**
     * Raw Adapter type, so any adapter fits without a generic type check.
     */
    @Bindable
    protected RecyclerView.Adapter mAdapter;

    @Bindable
    protected RecyclerView.LayoutManager mLayoutManager;

    @Bindable
    protected VipUserContentBean.PrivilegesBean mData;

    protected PersonalVipItemPrivilegeBinding(Object bindingComponent, View root, int localFieldCount,
                                              TextView client, TextView more, RecyclerView recyclerView) {
        // localFieldCount goes on to ViewDataBinding, which sizes its table of watched observable
        // fields from it.
        super(bindingComponent, root, localFieldCount);
        this.client = client;
        this.more = more;
        this.recyclerView = recyclerView;
    }

    /**
     * The name setMContext stands as declared; it pairs with the mMContext field.
     */
    public abstract void setMContext(@Nullable Context mContext);

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

    public abstract void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager);

    public abstract void setData(@Nullable VipUserContentBean.PrivilegesBean data);
}
