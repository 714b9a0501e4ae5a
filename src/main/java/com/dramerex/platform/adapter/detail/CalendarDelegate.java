/*
 * Renders the calendar row on the platform detail page, and is picked when an item's key equals
 * the calendar item type. Only the first CalendarBean in the item's content list is bound. The
 * title line is HTML that shows the event title and the number of days until it; the second line
 * shows the link title, or a fallback text. Tapping the row routes to the shared filter path with
 * the bean's link URL, then logs an app-click event whose origin is the item's tag key, followed
 * by the Sensors auto-track call.
 */
package com.dramerex.platform.adapter.detail;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.CalendarBean;
import com.dramerex.data.platform.response.PlatformDetialData;
import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.platform.adapter.type.HomeItemType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CalendarDelegate implements ItemViewDelegate<PlatformDetialData> {

    private Context context;

    public CalendarDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, PlatformDetialData bean, int position) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_content = holder.getView(R.id.tv_content);

        // Unchecked cast: the content is treated as a list of CalendarBean, and any entries after
        // the first are ignored.
        List<CalendarBean> list= (List<CalendarBean>) bean.getContent();
        // If the list is null or empty, the row's text and click handler are cleared, so a
        // recycled view does not keep the previous item's content.
        if(list!=null&&list.size()>0){
            CalendarBean calendarBean = list.get(0);
            // Example: afterDay 5 becomes "5", which is placed inside the orange font tag; the
            // event title sits inside the black one, between fixed surrounding text.
            String day = String.valueOf(calendarBean.getAfterDay());
            String title="距离 <font color='#000000'>"+calendarBean.getTitle()+"</font> 还有 <font color='#FE6D00'>"+day+"</font> 天";
            // From API 24 (N) the overload with a flags argument is used; older versions only have
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_title.setText(Html.fromHtml(title,Html.FROM_HTML_MODE_LEGACY));
            }else{
                tv_title.setText(Html.fromHtml(title));
            }
            String linkTitle = calendarBean.getLinkTitle();
            // A null or empty link title shows the fixed fallback text instead.
            if(!TextUtils.isEmpty(linkTitle)){
                tv_content.setText(linkTitle);
            }else{
                tv_content.setText("暂无推荐内容");
            }

            // Captured at bind time, so the listener navigates to this bean's link and not to that
            // of a later item bound into the same view.
            String linkUrl = calendarBean.getLinkUrl();
            holder.getConvertView().setOnClickListener(v -> {
                onCalendarClick(linkUrl,calendarBean,bean,holder,v);
            });
        }else{
            tv_title.setText("");
            tv_content.setText("");
            holder.getConvertView().setOnClickListener(null);
        }
    }

    @Override
    public boolean matchesItem(PlatformDetialData msg, int position) {
        // Compared by value against the calendar type constant; the key must be non-null for
        // equals to be called.
        return msg.getKey().equals(HomeItemType.ITEM_CALENDAR);
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.item_platform_calendar;
    }


    /**
     *   平台日历点击
     */
    @SensorsDataInstrumented
    private void onCalendarClick(String linkUrl, CalendarBean bean, PlatformDetialData platformDetialData, ViewHolder mViewHolder, View v) {
        // Navigation runs before the analytics event is built.
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl",linkUrl)
                .navigation(context);
        AppClickBean appClickBean = new AppClickBean();
        appClickBean.set$element_name(bean.getTitle());
        appClickBean.setBusiness_module("星帆会员");
        appClickBean.setPage_type("平台专区页");
        // Here the element module is a fixed label rather than a constructor argument, and the
        // origin comes from the item's tag key.
        appClickBean.setElement_module("平台日历");
        appClickBean.setElement_origin(platformDetialData.getTagKey());
        AnalyticsTracker.getInstance().trackAppClick(mViewHolder.getConvertView(), appClickBean);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
