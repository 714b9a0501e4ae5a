/*
 * Lists platform articles with an image, an author-and-time line and a title. Tapping one opens
 * its URL through the /app/arouter/filter route and reports an app click carrying the article's id
 * and title. When the type is "detial" the count is capped at three, so the base adapter binds
 * only the first three positions. Analytics labels come from the constructor, with a fallback
 * module name when none is given.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.PlatformMessageBean;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.util.ImageStyles;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PlatformMessageAdapter extends BaseRecyclerAdapter<PlatformMessageBean> {

    private Context context;
    /**
     * The same list passed to the base class, kept here so getItemCount can cap it.
     */
    private List<PlatformMessageBean> items;
    private String type; //为detial时最多显示三条
    private String elementOrigin;
    private String elementModule;
    public PlatformMessageAdapter(Context context, List<PlatformMessageBean> datas, String type, String elementOrigin, String elementModule) {
        super(context, R.layout.item_platform_message, datas);
        this.context = context;
        this.items = datas;
        this.type = type;
        this.elementOrigin = elementOrigin;
        this.elementModule = elementModule;
    }

    @SensorsDataInstrumented
    private void onItemClick(PlatformMessageBean item, ViewHolder holder, View view) {
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl",item.getUrl()).navigation(context);

        AppClickBean appClickBean = new AppClickBean();
        appClickBean.set$element_name(item.getTitle());
        appClickBean.setBusiness_module("星河会员");
        appClickBean.setPage_type("平台专区页");
        // An empty or null elementModule is replaced by "官方公告".
        if (!TextUtils.isEmpty(elementModule)) {
            appClickBean.setElement_module(elementModule);
        } else {
            appClickBean.setElement_module("官方公告");
        }
        appClickBean.setElement_origin(elementOrigin);
        // Concatenating with an empty string turns the id into a string.
        appClickBean.setItem_id(""+item.getId());
        appClickBean.setItem_title(item.getTitle());
        appClickBean.setItem_type("article");
        // The click is attributed to the whole row view, not only the tapped child.
        AnalyticsTracker.getInstance().trackAppClick(holder.getItemView(), appClickBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void convert(ViewHolder holder, PlatformMessageBean item, int position) {
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        ImageView hotimageview = (ImageView) holder.getView(R.id.hotimageview);
        TextView hottitleview = (TextView) holder.getView(R.id.hottitleview);

        // The OSS article-list style is appended to the image URL before loading, and one default
        // image serves as both placeholder and error image.
        GlideManager.with(context)
                .load(ImageStyles.appendOssStyle(item.getImgurl(), ImageStyles.articleListStyle))
                .centerCrop()
                .placeholder(com.pelvador.uilibs.R.mipmap.ic_defauct_bg)
                .error(com.pelvador.uilibs.R.mipmap.ic_defauct_bg)
                .into(hotimageview);
        tv_time.setText(item.getAuthorname() + " · " + item.getTime_formatted());
        hottitleview.setText(item.getTitle());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item, holder, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Calling equals on the literal keeps a null type from throwing, and null or any other
        // type shows the full list. For example, "detial" with 5 items gives 3 and with 2 items
        // gives 2.
        if ("detial".equals(type)) {
            if (items.size() > 3) {
                return 3;
            } else {
                return items.size();
            }
        } else {
            return items.size();
        }
    }
}
