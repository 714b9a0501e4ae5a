/*
 * Adapter delegate for store detail rows keyed as products. It hands the row's SMProductBean to
 * the row's data binding, adds horizontal padding, records an exposure analytics event, and then
 * forces the binding to run at once.
 */
package com.dramerex.module_servicemarket.store;

import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.ui.type.StoreItemType;
import com.dramerex.module_servicemarket.databinding.ProductItemBindingBase;
import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;
import com.dramerex.module_servicemarket.model.entities.response.SMProductBean;

public class StoreProductDelegate implements ItemViewDelegate<SMStoreDetailData> {

    long productId;

    public StoreProductDelegate(long productId){
        this.productId = productId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sm_item_store_product;
    }

    @Override
    public boolean isForItem(SMStoreDetailData item, int position) {
        return item.getKey().equals(StoreItemType.ITEM_PRODUCT);
    }

    @Override
    public void onBind(ViewHolder holder, SMStoreDetailData item, int position) {
        // The holder must carry a ProductItemBindingBase and the content must be an SMProductBean;
        // otherwise the casts throw ClassCastException.
        ProductItemBindingBase dataBinding = (ProductItemBindingBase) holder.getBinding();
        SMProductBean productBean = (SMProductBean) item.getContent();
        dataBinding.setProduct(productBean);
        // setPadding takes pixels, so the 40-pixel side insets do not scale with screen density.
        holder.itemView.setPadding(40, 0, 40, 0);
        // Runs on each bind, so a row that is bound again is reported again.
        reportProductView(productBean);
        // Applies the new product now instead of on the next frame, so a recycled row does not
        // briefly show the previous product.
        dataBinding.executePendingBindings();
    }




    /**
     * Tracks the product's exposure, and nothing when the bean is null.
     */
    private void reportProductView(SMProductBean productBean){
        if (productBean != null){
            // The event uses fixed Chinese labels for the module, page type and page terms, and
            // the product id converted to a string as the item id.
            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("服务市场");
            topEventsBean.setPage_type("详情页");
            topEventsBean.setItem_type("service_goods");
            topEventsBean.setItem_id(String.valueOf(productBean.getId()));
            topEventsBean.setItem_title(productBean.getName());
            topEventsBean.setPage_terms("服务商-详情页");
            AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
        }
    }


}
