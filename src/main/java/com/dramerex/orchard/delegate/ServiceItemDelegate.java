/*
 * Renders the service section: a rounded colored header, a title, a horizontal product list drawn
 * by OrchardServiceAdapter, and a "more" link. Items whose key equals OrchardItemType.ITEM_SERVICE
 * reach convert, which casts the content to OrchardProductsBean. The "more" view shows only when
 * the products bean carries a link URL; tapping it routes through ARouter's filter path with that
 * URL and the shared JumpUrlBean, then reports the click to Sensors Data.
 */
package com.dramerex.orchard.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardProductsBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ColorUtils;
import com.dramerex.module.channel.R;
import com.dramerex.orchard.adapter.OrchardServiceAdapter;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 简介: 果园-服务
 */
public class ServiceItemDelegate implements ItemViewDelegate<OrchardDetialData>  {
    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.item_orchard_details_service;
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        return item.getKey().equals(OrchardItemType.ITEM_SERVICE);
    }

    private Context context;
    private JumpUrlBean jumpUrlBean;

    public ServiceItemDelegate(Context context, JumpUrlBean jumpUrlBean){
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public void convert(ViewHolder holder, OrchardDetialData detailBean, int position) {
        // These view ids come from the channel module's resource class while the layout id comes
        // from the app's, so the item_orchard_details_service layout must contain views with these
        // ids.
        TextView tv_service_title = (TextView) holder.getView(R.id.tv_service_title);
        TextView service_more = (TextView) holder.getView(R.id.service_more);
        TextView tv_content_title = (TextView) holder.getView(R.id.tv_content_title);
        RecyclerView recycler_service = (RecyclerView) holder.getView(R.id.recyclerView);
        OrchardProductsBean productsBean =
                (OrchardProductsBean) detailBean.getContent();
        /*背景色*/
        tv_service_title.setBackground(ColorUtils.createRoundDrawable(detailBean.getBgColor()));
        tv_content_title.setText(productsBean.getTitle());
        List<OrchardProductsBean.ProductsList> productsLists = productsBean.getDto();
        String linkURL = productsBean.getLinkUrl();
        // Layout manager and adapter are rebuilt on every bind, so a recycled holder never shows
        // products from another section.
        recycler_service.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        recycler_service.setAdapter(new OrchardServiceAdapter(context,productsLists,jumpUrlBean));

        // INVISIBLE rather than GONE keeps the link's space in the layout, so neighbouring views
        // do not shift between sections with and without a link.
        if(TextUtils.isEmpty(linkURL)){
            service_more.setVisibility(View.INVISIBLE);
        }else{
            service_more.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the link is hidden; an invisible view receives no
        // taps, and openLink checks the URL again anyway.
        service_more.setOnClickListener((v) -> {
            openLink(linkURL,v);
        });
    }

    @SensorsDataInstrumented
    private void openLink(String url,View v) {
        // An empty or null URL skips navigation, yet the click is still tracked below.
        if(!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean",jumpUrlBean)
                    .withString("linkUrl", url)
                    .navigation(context);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
