/*
 * Lists platform zones. Each row shows a logo, name and description and, when the zone has more
 * than three menu entries, a strip of four labelled shortcuts. Tapping a shortcut passes the row's
 * item and a fixed index from 0 to 3 to the menu handler, which routes by the entry's type and
 * then records an analytics click. Tapping the row itself opens the zone detail route. One
 * TopEventsBean is built per binding and shared between an event sent at bind time and a report
 * sent on row tap.
 */
package com.dramerex.platform.myplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dramerex.DramerexApplication;
import com.dramerex.data.platform.response.PlatformInfo;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MyPlatformAdapter extends BaseRecyclerAdapter<PlatformInfo> {
    private final Context context;

    public MyPlatformAdapter(Context context, List<PlatformInfo> list) {
        super(context, R.layout.item_platform_myplat, list);
        this.context = context;
    }

    /**
     * Does nothing when the index is beyond the menu list, so taps on higher slots of a zone with
     * fewer entries are ignored. data.getMenu() must not be null here, and neither may the entry's
     * type, because of the equals checks.
     */
    private void trackMenuClick(PlatformInfo data, int position, View v){
        List<PlatformInfo.Menu> menus = data.getMenu();
        if (menus.size() > position) {
            AppClickBean clickBean = new AppClickBean();

            PlatformInfo.Menu tileinfo = menus.get(position);

            String type = tileinfo.getType();
            PlatformInfo.Param extraInfo = tileinfo.getParam();
            // Every named type also needs a non-null param. A named type with a null param falls
            // to the final else, which then routes nothing, yet the click is still tracked below.
            // For example, type "CIRCLE" with no param opens no page but still records the click.
            if (type.equals("CIRCLE") && extraInfo != null) {
                ARouter.getInstance().build("/app/circle/detail")
                        .withInt("circleID", extraInfo.getCircleId())
                        .navigation(context);
            } else if (type.equals("SERVICE_POINT") && extraInfo != null) {
                // The SERVICE_POINT, ARTICLE, NAVIGATION and GUO_YUAN branches read only the
                // zone's own key, name or id; the param is checked but not read.
                ARouter.getInstance().build("/app/platformdetial")
                        .withString("key", data.getKey()).navigation(context);

            } else if (type.equals("ARTICLE") && extraInfo != null) {
                ARouter.getInstance().build("/app/platformmessage")
                        .withString("key", data.getKey())
                        .withString("title", data.getName())
                        .navigation(context);
            } else if (type.equals("NAVIGATION") && extraInfo != null) {
                ARouter.getInstance().build("/app/platformnavigation")
                        .withString("key", data.getKey())
                        .withInt("id", data.getId()).navigation(context);
            } else if (type.equals("ADVISER") && extraInfo != null) {
                // A logged-out user is sent to the login route, and the click is still tracked
                // afterwards.
                if (UserManager.getInstance().isLogin()) {
                    Integer gid = extraInfo.getGid();
                    // A null gid or a gid of 0 or below is neither routed nor
                    // tracked, and neither is a logged-in click with a valid gid, because of the
                    // return.
                    if (gid != null && gid > 0) {
                        ARouter.getInstance().build("/chat/contactadviser")
                                .withString("adviserGid", "" + gid)
                                .navigation(context);
                        return;
                    }
                } else {
                    ARouter.getInstance().build("/user/login").navigation(context);
                }
            } else if (type.equals("GUO_YUAN") && extraInfo != null) {
                ARouter.getInstance().build("/orchar/detail")
                        .withString("orchardtagname", data.getKey())
                        .navigation(context);
            } else if (type.equals("LIVE") && extraInfo != null) {
                // LIVE and the fallback both pass the param's link URL to the generic filter
                // route, so an unlisted type behaves like LIVE when it has a param.
                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", extraInfo.getLinkUrl())
                        .navigation(context);
            } else {
                if (extraInfo != null) {
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", extraInfo.getLinkUrl())
                            .navigation(context);
                }
            }

            // The tracked click combines the tapped entry's title with the zone key as its origin.
            // It is recorded after routing on every path except the adviser early return.
            clickBean.set$element_name(tileinfo.getTitle());
            clickBean.setBusiness_module("远帆会员");
            clickBean.setPage_type("我的平台");

            clickBean.setElement_origin(data.getKey());
            clickBean.setElement_module("我的平台专区导航");
            AnalyticsTracker.getInstance().trackAppClick(v, clickBean);
        }
    }

    /**
     * Built once per binding from the zone's id and name, plus the application's module name as
     * read at that moment.
     */
    private TopEventsBean buildTopEventsBean(PlatformInfo platformInfo) {
        TopEventsBean topBean = new TopEventsBean();
        topBean.setBusiness_module("远帆会员"); //业务模块
        topBean.setPage_type("列表页"); //页面展示类型：首页、列表页、详情页
        topBean.setItem_type("platform_zone");
        topBean.setItem_id(String.valueOf(platformInfo.getId()));
        topBean.setItem_title(platformInfo.getName());
        topBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-我的平台");
        return topBean;
    }

    @Override
    protected void convert(ViewHolder holder, PlatformInfo item, int position) {
        ImageView img_bg = holder.getView(com.pelvador.uilibs.R.id.img_bg);
        TextView tv_name = holder.getView(io.dcloud.base.R.id.tv_name);
        TextView tv_description = holder.getView(R.id.tv_description);
        LinearLayout ly_menu = holder.getView(R.id.ly_menu);
        TextView tv_vipday = holder.getView(R.id.tv_vipday);
        TextView tv_message = holder.getView(com.pelvador.uilibs.R.id.tv_message);
        TextView tv_nav = holder.getView(R.id.tv_nav);
        TextView tv_consult = holder.getView(R.id.tv_consult);

        // The shortcut strip needs at least four entries: a null list, or one with three or fewer,
        // hides it. With five entries, indices 0 to 3 fill the four labels and index 4 is skipped,
        // since there are only four slots.
        List<PlatformInfo.Menu> datas = item.getMenu();
        if (datas == null || datas.size() <= 3) {
            ly_menu.setVisibility(View.GONE);
        } else {
            ly_menu.setVisibility(View.VISIBLE);
            for (int i = 0; i < datas.size(); i++) {
                PlatformInfo.Menu menu = datas.get(i);
                String title = menu.getTitle();
                if (i == 0) {
                    tv_vipday.setText(title);
                } else if (i == 1) {
                    tv_message.setText(title);
                } else if (i == 2) {
                    tv_nav.setText(title);
                } else if (i == 3) {
                    tv_consult.setText(title);
                }
            }
        }
        tv_name.setText(item.getName());
        tv_description.setText(item.getDescription());

        // Glide is bound to the adapter's context, so the load follows that context's lifecycle.
        Glide.with(context).load(item.getLogo()).into(img_bg);
        
        // Listeners are set again on every binding, so a recycled row's handlers capture the
        // current item and not the one it showed before.
        tv_vipday.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                trackMenuClick(item, 0, tv_vipday);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_message.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                trackMenuClick(item, 1, tv_message);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_nav.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                trackMenuClick(item, 2, tv_nav);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_consult.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                trackMenuClick(item, 3, tv_consult);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TopEventsBean topBean = buildTopEventsBean(item);

        // Row taps navigate from the top activity held by the stack manager, not from the
        // adapter's context.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/platformdetial")
                        .withString("key", item.getKey()).navigation(ActivityStackManager.getInstance().getTopActivity());
                
                //点击的数据
                AnalyticsTracker.getInstance().reportTopEvent(topBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Sent on every binding, so a row that scrolls back into view is reported again; the
        // row-tap report above reuses this same bean.
        AnalyticsTracker.getInstance().trackTopEvent(topBean);
    }
}
