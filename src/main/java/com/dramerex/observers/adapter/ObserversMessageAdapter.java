/*
 * Binds observer article DataBean items into recycler rows: a cover thumbnail, an author-and-time
 * line, a title that may carry a pinned tag, and a flag view. Every bind sends an exposure event
 * through AnalyticsTracker, tagged with the page source and channel.
 */
package com.dramerex.observers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.data.observers.response.ObserversMessageResponse;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideApp;
import com.dramerex.lib_common.utils.DensityUtils;
import com.dramerex.lib_common.utils.StringUtils;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.customview.span.RoundTagSpan;
import com.dramerex.lib_coremodel.customview.span.TagSpanBuilder;
import com.dramerex.lib_coremodel.util.ImageUrlUtils;
import com.dramerex.lib_common.utils.TimeUtils;
import com.example.dramerex.R;

import java.util.List;

public class ObserversMessageAdapter  extends CommonAdapter<ObserversMessageResponse.DataBean> {

    private Context context;
    /**
     * Used only to build the page terms of the exposure event.
     */
    private String pageSource,pageChannel;

    public ObserversMessageAdapter(Context context, List<ObserversMessageResponse.DataBean> datas, String pageSource, String pageChannel) {
        super(context, R.layout.item_platform_message, datas);
        this.context = context;
        this.pageSource = pageSource;
        this.pageChannel = pageChannel;
    }

    @Override
    protected void convert(ViewHolder holder, ObserversMessageResponse.DataBean bean, int position) {
        TextView tvTime=  holder.getView(R.id.tv_time);
        TextView tvTop=  holder.getView(R.id.tv_top);
        ImageView imageView = (ImageView) holder.getView(R.id.hotimageview);
        TextView hottitleview = (TextView) holder.getView(R.id.hottitleview);
        String imageUrl = bean.getCoverImage();
        // The cover is reduced to the article-cover thumbnail preset; the same default image
        // stands in while loading and when loading fails.
        GlideApp.with(context).load(ImageUrlUtils.getThumbUrl(imageUrl, ImageUrlUtils.THUMB_ARTICLE_COVER)).centerCrop()
                .placeholder(R.mipmap.ic_defauct_bg)
                .error(R.mipmap.ic_defauct_bg).into(imageView);

        // The create time is read as a long and formatted for articles, giving a line of the form
        // author · time.
        String time = TimeUtils.formatArticleTime(StringUtils.toLong(bean.getCreateTime()));
        tvTime.setText(bean.getAuthorName()+" · "+time);
        // Pinned items get a rounded 28 by 15 dp tag with 10 dp white text reading 置顶, prefixed to
        // the title through TagSpanBuilder; other items show the bare title.
        if (bean.isObserverIndexTop()) {
            RoundTagSpan commonTagBean = new RoundTagSpan(context, DensityUtils.dp2px(context, 28.0F), DensityUtils.dp2px(context, 15.0F));
            commonTagBean.setBackgroundRes(R.drawable.shape_tag_hot_conner2_bg);
            commonTagBean.setTextSize(DensityUtils.dp2px(context, 10.0F));
            commonTagBean.setTextColor(Color.WHITE);
            commonTagBean.setLeftMargin(6);
            commonTagBean.setRightMargin(6);
            TagSpanBuilder builder = new TagSpanBuilder();
            builder.setTagSpan(commonTagBean).append("置顶").applyTagSpan().append(bean.getTitle());
            hottitleview.setText(builder.build());
        }else{
            hottitleview.setText(bean.getTitle());
        }

        // The tv_top view follows isIsSelect, not the pinned flag; both branches set visibility
        // because rows are reused.
        if (bean.isIsSelect()){
            tvTop.setVisibility(View.VISIBLE);
        }else{
            tvTop.setVisibility(View.GONE);
        }


        TopEventsBean topEvents = new TopEventsBean();
        topEvents.setBusiness_module("观察员");
        topEvents.setItem_title(bean.getTitle());
        topEvents.setPage_type("详情页");
        topEvents.setItem_type("article");
        topEvents.setItem_id(String.valueOf(bean.getId()));
        // Page terms are otherLabel, then -观察员 and the channel, then - and the source; the item
        // type is article and the id is the bean's id as text.
        topEvents.setPage_terms(AnalyticsTracker.otherLabel+"-观察员"+pageChannel+"-"+pageSource);
         // An exposure, tracked on every bind, so the same item can be tracked more than once
         // while scrolling.
         AnalyticsTracker.getInstance().trackTopEvent(topEvents);
    }
}
