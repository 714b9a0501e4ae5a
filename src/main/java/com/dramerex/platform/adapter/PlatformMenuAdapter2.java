/*
 * Shows a platform's menu as at most eight icon tiles, each with a round image and its title. A
 * tap goes through onMenuClick to navigate, which picks a destination from the bean's type string.
 * navigate passes the constructor's origin, title, theme colour and navigation id to the routes
 * that need them. It then records an app-click event for every type except ADVISER, and
 * onMenuClick finally reports the tap to Sensors Data.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.PlatformMenuBean;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideApp;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.platform.controller.activity.PlatformDetialActivity;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PlatformMenuAdapter2 extends CommonAdapter<PlatformMenuBean> {
    private Context context;
    /**
     * Kept beside the base list so getItemCount can cap the tile count; it is the same list
     * reference given to super.
     */
    private List<PlatformMenuBean> menus;
    /**
     * origin serves as both the route key and the analytics origin; themeColor, the title field
     * and navigationId are used only by the NAVIGATION route.
     */
    private String origin;
    private String themeColor;
    private String title;
    private int navigationId;

    public PlatformMenuAdapter2(Context context, List<PlatformMenuBean> dataList, String origin,String themeColor,String title,int navigationId) {
        super(context, R.layout.item_platformmenu, dataList);
        this.context=context;
        this.menus=dataList;
        this.origin=origin;
        this.themeColor=themeColor;
        this.title=title;
        this.navigationId=navigationId;
    }

    @Override
    protected void convert(ViewHolder holder, PlatformMenuBean bean, int position) {
        ImageView imageView=holder.getView(R.id.iv_photo);
        TextView platformname=holder.getView(R.id.platformname);
        // Glide is bound to whichever activity ActivityStackManager reports as current at bind
        // time, not to the adapter's context; circleCrop makes the icon round.
        GlideApp.with(ActivityStackManager.getInstance().getCurrentActivity())
                .load(bean.getImageUrl())
                .circleCrop()
                .into(imageView);
        String introduce=bean.getTitle();
        platformname.setText(introduce);
        PlatformMenuBean.Menu surveyBean=bean.getParam();
        String type=bean.getType();
        // Type, param and title are read once at bind time and captured by the listener.
        holder.getConvertView().setOnClickListener(v->onMenuClick(holder,type,surveyBean,introduce,v));
    }

    @SensorsDataInstrumented
    private void onMenuClick(ViewHolder holder, String type, PlatformMenuBean.Menu surveyBean, String introduce,View m) {
        // The holder's row view is used for the app-click event, while m, the clicked view, goes
        // to Sensors Data.
        View view=holder.getConvertView();
        navigate(view,type,surveyBean,introduce);
        SensorsDataAutoTrackHelper.trackViewOnClick(m);
    }

    private void navigate(View view,String type, PlatformMenuBean.Menu surveyBean, String title) {
        // Branches are tried in order, and type must be non-null. CIRCLE, SERVICE_POINT, ADVISER
        // and LIVE need a param; without one they fall to the last branch, which then does
        // nothing. SERVICE_POINT casts the context to PlatformDetialActivity and scrolls it to the
        // point id, so that branch requires the adapter to be built with that activity.
        if (type.equals("CIRCLE")&& surveyBean !=null) {
            ARouter.getInstance()
                    .build("/app/circle/detail")
                    .withInt("circleID", surveyBean.getCircleId())
                    .navigation(context);
        }else if (type.equals("SERVICE_POINT")&& surveyBean!=null){
            ((PlatformDetialActivity)context).scrollToItem(surveyBean.getPointId());
        }else if (type.equals("ARTICLE")){
            // ARTICLE sends the tapped tile's title, because the parameter named title shadows the
            // field here.
            ARouter.getInstance()
                    .build("/app/platformmessage")
                    .withString("key", origin)
                    .withString("title",title)
                    .navigation(context);
        }else if (type.equals("NAVIGATION")){
            // NAVIGATION instead sends this.title, the constructor's title, together with the
            // navigation id and theme colour.
            ARouter.getInstance()
                    .build("/app/platformnavigation")
                    .withString("key",origin)
                    .withString("title",this.title)
                    .withInt("id",navigationId)
                    .withString("themeColor",themeColor)
                    .withString("key",origin)
                    .navigation(context);
        }else if (type.equals("ADVISER")&& surveyBean !=null){
            // A logged-in user reaches the adviser chat only when gid is set and positive, so a
            // gid of 0 or null does nothing; a guest is sent to login.
            if (UserManager.getInstance().isLogin()) {
                Integer gid = surveyBean.getGid();
                if (gid != null && gid > 0) {
                    ARouter.getInstance()
                            .build("/chat/contactadviser")
                            .withString("adviserGid", gid + "")
                            .navigation(context);
                }
            }else {
                ARouter.getInstance()
                        .build("/user/login")
                        .navigation(context);
            }

        }else if (type.equals("GUO_YUAN")){
            // GUO_YUAN and INVESTMENT pass only the origin as their tag or key.
            ARouter.getInstance()
                    .build("/orchar/detail")
                    .withString("orchardtagname",origin)
                    .navigation(context);
        }else if (type.equals("INVESTMENT")){
            ARouter.getInstance()
                    .build("/app/introduce")
                    .withString("key",origin)
                    .navigation(context);
        }else if (type.equals("LIVE") &&surveyBean !=null){
            // LIVE opens the all-live list and reads nothing from the param.
            ARouter.getInstance()
                    .build("/live/alllive")
                    .navigation(context);
        } else{
            // Any other type, or a guarded type with a null param, falls back to the filter route
            // with the param's linkUrl.
            if (surveyBean != null)
                ARouter.getInstance()
                        .build("/app/arouter/filter")
                        .withString("linkUrl", surveyBean.getLinkUrl())
                        .navigation(context);
        }



        // Tracking runs after navigation for every type except ADVISER, including types whose
        // branch did nothing; the element name is the tile title.
        if (!type.equals("ADVISER")) {
            AppClickBean appClickBean = new AppClickBean();
            appClickBean.set$element_name(title);
            appClickBean.setBusiness_module("示例会员");
            appClickBean.setPage_type("平台专区页");
            appClickBean.setElement_module("平台专区页八宫格");
            appClickBean.setElement_origin(origin);
            AnalyticsTracker.getInstance().trackAppClick(view,appClickBean);

        }
    }

    @Override
    public int getItemCount() {
       // Caps the grid at eight tiles: with 11 menus only the first 8 are bound, and with 5 all 5
       // are.
       if (menus.size()>8){
           return 8;
       }else {
           return menus.size();
       }

    }
}
