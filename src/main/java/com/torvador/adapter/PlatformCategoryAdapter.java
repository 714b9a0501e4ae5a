/*
 * Binds a list of categories, each as a titled row holding a grid of platform logos. The
 * constructor turns the label into the display label used in analytics, and every bind builds a
 * new PlatformGridAdapter for the row's tags. A tap on a grid cell opens the detail screen for
 * that tag and reports two click events.
 */
package com.torvador.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import beans.OrchardBannelBean;
import beans.OrchardPlatformBean;
import beans.OrchardPlatformListBean;

import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.example.dramerex.R;
import com.torvador.OrchardDetialActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PlatformCategoryAdapter extends BaseRecyclerAdapter<OrchardPlatformListBean> {
        private final List<OrchardPlatformListBean> categories;
        private final Context context;
        private String typeLabel;
        /**
         * Not used here directly; it is handed to each PlatformGridAdapter.
         */
        private final AnalyticsMarker eventHelper;

        /**
         * Labels platform, service and skill map to fixed display labels; any other label is used
         * unchanged. A null label throws, since a switch on a String dereferences it.
         */
        public PlatformCategoryAdapter(AnalyticsMarker eventHelper, Context context, List<OrchardPlatformListBean> categories, String label) {
            super(context, R.layout.orchardcontentitem, categories);
            this.eventHelper = eventHelper;
            this.context = context;
            this.categories = categories;
            switch (label) {
                case "platform":
                    this.typeLabel = "平台";
                    break;
                case "service":
                    this.typeLabel = "服务商";
                    break;
                case "skill":
                    this.typeLabel = "实操";
                    break;
                default:
                    this.typeLabel = label;
                    break;
            }
        }

        /**
         * Reads categories at position minus one, so position 1 binds the first category and the
         * item passed in is not used. An empty or null title leaves the holder's previous text in
         * place.
         */
        @Override
        protected void convert(ViewHolder holder, OrchardPlatformListBean orchardPlatformListBean, int position) {
            // 获取当前分类的数据
            OrchardPlatformListBean category = categories.get(position - 1);
            OrchardBannelBean categoryInfo = category.getCategoryinfo();
            List<OrchardPlatformBean> platforms = category.getTags();

            // 设置分类标题
            String title = categoryInfo.getTitle();
            if (title != null && !title.isEmpty()) {
                holder.setText(R.id.orchardname, title);
            }

            // 初始化自定义GridView
            PlatformGridAdapter gridAdapter = new PlatformGridAdapter(context, eventHelper, platforms, typeLabel);
            GridView customGridView = holder.getView(R.id.mCustomGridview);
            // A new grid adapter is set on each bind, so the grid always shows this row's tags.
            customGridView.setAdapter(gridAdapter);

            // 设置GridView项点击事件
            customGridView.setOnItemClickListener((parent, view, position1, id) -> onGridItemClick(platforms, parent, view, position1, id));
        }

    /**
     * Opens OrchardDetialActivity for the tapped tag only when its tagname is non-empty; otherwise
     * only the list tracking runs. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that
     * is not an Activity. The click event joins moduleName to the module text without a hyphen,
     * while the top event separates them with hyphens.
     */
    @SensorsDataInstrumented
    private void onGridItemClick(List<OrchardPlatformBean> platforms, AdapterView<?> parent, View view, int position, long id) {
            OrchardPlatformBean platform = platforms.get(position);
            Intent intent = new Intent(context, OrchardDetialActivity.class);
            String tagname = platform.getTagname();
            String themecolor = platform.getThemecolor();
            if (tagname != null && !tagname.isEmpty()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orchardtagname", tagname);
                intent.putExtra("themecolor",themecolor);
                context.startActivity(intent);
                AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click", "guoyuan", String.valueOf(platform.getId()), tagname, "app_android", DramerexApplication.getInstance().moduleName + "果园-" +typeLabel));
                TopEventsBean eventsBean = new TopEventsBean() ;
                eventsBean.setBusiness_module("果园");
                eventsBean.setPage_type("列表页");
                eventsBean.setItem_id(String.valueOf(platform.getId()));
                eventsBean.setItem_type("guoyuan");
                eventsBean.setItem_title(tagname);
                eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-果园-" + typeLabel);
                AnalyticsTracker.getInstance().reportTopEvent(eventsBean);
            }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
