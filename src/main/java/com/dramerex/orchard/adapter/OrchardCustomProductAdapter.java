/*
 * Shows the orchard's self-made product cards, each with a Glide-loaded image, a title and a label
 * tinted with colorValue. convert binds the views and builds the tinted background through
 * createBorderDrawable. A tap on a card goes to jumpToService, which picks the video player route
 * or the link filter route from the first non-empty target on the bean.
 */
package com.dramerex.orchard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dramerex.data.orchard.response.OrchardServicesDtoBean;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 类描述：自制产品
 */
public class OrchardCustomProductAdapter extends BaseRecyclerAdapter<OrchardServicesDtoBean.ServicesBean> {
    private final Context context;
    private String colorValue;
    private String secondaryColor;

    private JumpUrlBean jumpUrl;

    public OrchardCustomProductAdapter(Context context, List<OrchardServicesDtoBean.ServicesBean> list, String colorValue, String secondaryColor, JumpUrlBean jumpUrl) {
        super(context, R.layout.orchard_customproduct_item, list);
        this.context = context;
        this.colorValue = colorValue;
        this.secondaryColor = secondaryColor;
        this.jumpUrl = jumpUrl;
    }

    @Override
    protected void convert(ViewHolder holder, final OrchardServicesDtoBean.ServicesBean servicesBean, int position) {
        ImageView customImg = holder.getView(R.id.img_custom_bg1);
        TextView customTag = holder.getView(R.id.tv_custom_title1);
        TextView tvknowproduct = holder.getView(R.id.tv_knowproduct1);

        Glide.with(context).load(servicesBean.getImgurl()).into(customImg);
        customTag.setText(servicesBean.getTitle());
        // The tint is applied only when colorValue is non-empty. It must be a string
        // Color.parseColor accepts, such as "#FF8800", or the bind throws
        // IllegalArgumentException. With an empty value the label keeps the look set in its
        // layout.
        if (!TextUtils.isEmpty(colorValue)) {
            tvknowproduct.setTextColor(Color.parseColor(colorValue));
            tvknowproduct.setBackground(createBorderDrawable(colorValue));
        }

        holder.getConvertView().setOnClickListener((v) -> jumpToService(servicesBean, v));
    }


    @SensorsDataInstrumented
    private void jumpToService(OrchardServicesDtoBean.ServicesBean servicesBean, View v) {
        // Targets are tried in order: a non-empty tvId opens the video player. Otherwise a
        // non-empty appUrl goes to the filter route with jumpUrl, and failing that linkUrl goes
        // there, passed even when it is empty.
        String tvId = servicesBean.getTvId();
        if(!TextUtils.isEmpty(tvId)){
            //视频跳转
            ARouter.getInstance().build("/orchard/videoplay")
                    .withString("videoId", tvId)
                    .navigation(context);
        } else{
            String appUrl = servicesBean.getAppUrl();
            //不为空跳到App链接
            if(!TextUtils.isEmpty(appUrl)){
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean",jumpUrl)
                        .withString("linkUrl", appUrl)
                        .navigation(context);
            } else{
                String linkUrl = servicesBean.getLinkUrl();
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean", jumpUrl)
                        .withString("linkUrl", linkUrl)
                        .navigation(context);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the label background with a 90-px corner radius, a 2-px stroke in the given colour
     * and a white fill. A new drawable is created on every bind, so rows never share one instance.
     */
    private GradientDrawable createBorderDrawable(String color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(90);
        gradientDrawable.setStroke(2,  Color.parseColor(color)); // 设置边框宽度和颜色
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        return gradientDrawable;
    }
}
