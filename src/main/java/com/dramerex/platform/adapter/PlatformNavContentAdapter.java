/*
 * Lays out a platform page's navigation links as text cells half the screen wide. convert sizes
 * each cell from the screen width and margin read once in the constructor. A tap goes through
 * onNavClick to the filter page and logs an app click tagged with the constructor's origin and
 * module.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.PlatformNavResponse;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.widgets.ScreenUtil;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PlatformNavContentAdapter extends CommonAdapter<PlatformNavResponse.Navigation> {
    private Context context;

    private String origin;
    private String module;
    private int itemMargin;
    private  int itemHeight;
    private final int screenWidth;//屏幕宽



    /**
     * Package-private, so only code in this package can create it.
     */
    PlatformNavContentAdapter(Context context, List<PlatformNavResponse.Navigation> data, String origin, String module) {
        super(context, R.layout.item_platform_nav_content, data);

        this.context=context;
        this.origin=origin;
        this.module=module;
        // Screen width and the dp41 and dp32 sizes are read once here, in pixels, and reused on
        // every bind.
        screenWidth = ScreenUtil.getScreenWidth();
        itemHeight= (int) mContext.getResources().getDimension(R.dimen.dp41);
        itemMargin= (int) mContext.getResources().getDimension(R.dimen.dp32);
    }

    @Override
    protected void convert(ViewHolder holder, PlatformNavResponse.Navigation navigation, int position) {
        TextView textView=holder.getView(R.id.tv_content);
        textView.setText(navigation.getTitle());
        // Two cells share a row less one margin: on a 1080-pixel screen with a 96-pixel margin,
        // each cell is (1080 − 96) / 2 = 492 pixels wide, and integer division drops any odd
        // pixel.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams((screenWidth-itemMargin)/2,itemHeight);
        textView.setLayoutParams(params);
        // The link is read at bind time and captured by the listener.
        String linkUrl=navigation.getLinkUrl();
        textView.setOnClickListener(v -> onNavClick(linkUrl,navigation,textView,v) );
    }

    @SensorsDataInstrumented
    private void onNavClick(String linkUrl, PlatformNavResponse.Navigation navigation, TextView textView,View  v) {
        // An empty or null link skips both navigation and the app-click event; the Sensors Data
        // call below still runs.
        if (!TextUtils.isEmpty(linkUrl)){
            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl",linkUrl)
                    .navigation(context);


            AppClickBean appClickBean=new AppClickBean();
             appClickBean.set$element_name(navigation.getTitle());
            appClickBean.setBusiness_module("示例会员");
            appClickBean.setPage_type("平台专区页");
            appClickBean.setElement_module(module);
            appClickBean.setElement_origin(origin);
            AnalyticsTracker.getInstance().trackAppClick(textView,appClickBean);


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
