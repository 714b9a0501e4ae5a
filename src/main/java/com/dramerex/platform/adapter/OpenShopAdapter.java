/*
 * Lists shops to open, each with a logo, a name, a description and a label built from shopType.
 * Binding a row sends a top event through trackTopEvent. Tapping it opens the /app/introduce route
 * with the shop key and a fixed origin tag, then sends the same kind of event through
 * reportTopEvent and logs the click with Sensors. Both events derive page_terms from shopType in
 * the same way.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.data.platform.response.bean.OpenShopInfoBean;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OpenShopAdapter extends BaseRecyclerAdapter<OpenShopInfoBean.OpenShop> {

    private Context context;
    /**
     * Serves both as the row label text and as the selector for the suffix of the analytics
     * page_terms.
     */
    private String shopType;

    public OpenShopAdapter(Context context, List<OpenShopInfoBean.OpenShop> datas, String shopType) {
        super(context, R.layout.item_platform_openshop, datas);
        this.context = context;
        this.shopType = shopType;
    }


    @SensorsDataInstrumented
    private void onItemClick(OpenShopInfoBean.OpenShop openShop, View view) {

        // The shop key identifies the shop to the target page; the origin value is the same for
        // every shop in this list.
        ARouter.getInstance().build("/app/introduce")
                .withString("key", openShop.getKey()).withString("origin", "global_open_shop,list").navigation(context);

        TopEventsBean eventsBean = new TopEventsBean();
        eventsBean.setBusiness_module("星河会员");
        eventsBean.setPage_type("列表页");
        eventsBean.setItem_type("platform_open_shop");
        eventsBean.setItem_id(String.valueOf(openShop.getId()));
        eventsBean.setItem_title(openShop.getName());
        // "立即开店" maps to the module name plus "-平台开店", "立即建站" to "-自建站", and any other value to
        // "-自建站-海外营销".
        if (shopType.equals("立即开店")){
            eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName+"-平台开店");
        } else if (shopType.equals("立即建站")){
            eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName+"-自建站");
        } else {
            eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName+"-自建站-海外营销");
        }

        AnalyticsTracker.getInstance().reportTopEvent(eventsBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void convert(ViewHolder holder, OpenShopInfoBean.OpenShop item, int position) {
        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView tv_shoptype = (TextView) holder.getView(R.id.tv_shoptype);
        // The label gets a trailing " >", for example "立即开店 >"; it is left untouched when shopType
        // is empty.
        if (!TextUtils.isEmpty(shopType)) {
            tv_shoptype.setText(shopType+" >");
        }
        // centerInside scales the logo down to fit the view without cropping it.
        GlideManager.with(context).load(item.getLogo()).centerInside().into(img_bg);
        tv_name.setText(item.getName());
        tv_content.setText(item.getDescription());

        // Each bind replaces the listener with one tied to the current item.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item, v);
            }
        });
        // Runs on every bind, so scrolling a row back into view sends the event again. An empty
        // shopType falls through to the last page_terms branch.
        TopEventsBean eventsBean = new TopEventsBean();
        eventsBean.setBusiness_module("星河会员");
        eventsBean.setPage_type("列表页");
        eventsBean.setItem_type("platform_open_shop");
        eventsBean.setItem_id(String.valueOf(item.getId()));
        eventsBean.setItem_title(item.getName());
        if (shopType.equals("立即开店")){
            eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName+"-平台开店");
        } else if (shopType.equals("立即建站")){
            eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName+"-自建站");
        } else {
            eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName+"-自建站-海外营销");
        }
        AnalyticsTracker.getInstance().trackTopEvent(eventsBean);
    }
}
