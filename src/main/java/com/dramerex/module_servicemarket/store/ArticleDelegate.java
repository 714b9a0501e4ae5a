/*
 * Binds an article row (ITEM_DYNAMIC key) of the store detail list through data binding. Each bind
 * records an exposure event. A tap opens the article's URL through the router's filter route and
 * sends three analytics reports: a click request, a top event and a Sensors Data click.
 */
package com.dramerex.module_servicemarket.store;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.databinding.ArticleItemBinding;
import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;
import com.dramerex.module_servicemarket.model.entities.response.SMArticleBean;
import com.dramerex.module_servicemarket.ui.type.StoreItemType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ArticleDelegate implements ItemViewDelegate<SMStoreDetailData> {


    /**
     * Tracks the article's exposure each time the row is bound; the tap reports the click.
     * A null article is skipped.
     */
    private void trackArticleEvent(SMArticleBean articleBean) {
        if(null != articleBean) {
            TopEventsBean bean = new TopEventsBean();
            bean.setBusiness_module("服务市场");
            bean.setPage_type("其他");
            bean.setItem_type("article");
            bean.setItem_id(String.valueOf(articleBean.getId()));
            bean.setItem_title(articleBean.getTitle());
            bean.setPage_terms("服务商-详情页");
            AnalyticsTracker.getInstance().trackTopEvent(bean);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sm_item_store_dynamic;
    }

    @Override
    public void convert(ViewHolder holder, SMStoreDetailData data, int position) {
        // The holder must be bound to an ArticleItemBinding, and the row content must be an
        // SMArticleBean.
        ArticleItemBinding binding = (ArticleItemBinding) holder.getBinding();
        final SMArticleBean article = (SMArticleBean) data.getContent();
        binding.setArticle(article);
        holder.itemView.setOnClickListener(v -> {
            // The URL is passed as linkUrl to the filter route, which is launched from the top
            // activity of the stack.
            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", article.getUrl())
                    .navigation(ActivityStackManager.getInstance().getTopActivity());

            // The article id becomes a string by concatenation, and the event carries the
            // app_android source and the page label.
            AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click",
                    "article",
                    article.getId()+"",
                    article.getTitle(),
                    "app_android",
                    "服务商-详情页"));


            // Carries the same fields as the exposure in trackArticleEvent, but is sent with
            // reportTopEvent instead of trackTopEvent.
            TopEventsBean bean = new TopEventsBean();
            bean.setBusiness_module("服务市场");
            bean.setPage_type("其他");
            bean.setItem_type("article");
            bean.setItem_id(String.valueOf(article.getId()));
            bean.setItem_title(article.getTitle());
            bean.setPage_terms("服务商-详情页");
            AnalyticsTracker.getInstance().reportTopEvent(bean);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        trackArticleEvent(article);
        // Applies the new article at once, so a recycled row does not show the previous article
        // until the next frame.
        binding.executePendingBindings();
    }

    @Override
    public boolean isForViewType(SMStoreDetailData item, int position) {
        // Claims rows keyed ITEM_DYNAMIC, whose layout is sm_item_store_dynamic.
        return item.getKey().equals(StoreItemType.ITEM_DYNAMIC);
    }
}
