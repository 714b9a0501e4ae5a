/*
 * Binds a list row whose key is BANNER into a BGABanner carousel with a caption line and a
 * divider. convert sizes the banner from the item's image width and height, rebuilds three
 * instance lists (image URLs, titles, click links) from the item's BannerBean list, sets divider
 * visibility and bottom margins by page count, then hands off to setupBanner. The banner's adapter
 * callback loads each page image, sets the caption and sends an exposure event for the banner's
 * current item. The click delegate reads the link at the clicked position. The three lists live on
 * the delegate and are cleared at the start of each convert, so both callbacks read whatever the
 * latest convert left in them.
 */
package com.dramerex.orchard.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.orchard.response.OrchardBannerDtoBean;
import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播
 */

public class OrchardBannerDelegate implements ItemViewDelegate<OrchardDetialData> {


    /** 轮播图片地址列表 */
    private List<String> imageUrls = new ArrayList<>();
    /** 轮播图片标题 */
    private List<String> titles = new ArrayList<>();
    /** 轮播图片点击链接 */
    private List<String> links = new ArrayList<>();
    /**
     * Used for dimension lookups, the dp-to-px conversion and Glide loading.
     */
    private Context context;
    /**
     * Sent with every banner click as the "filterbean" extra of the routed navigation.
     */
    private JumpUrlBean filterBean;
    /**
     * The dp5 dimension in pixels, read once in the constructor and used as the bottom margin of
     * viewBg when there is only one page.
     */
    private int bannerMargin;

    public OrchardBannerDelegate(Context context, JumpUrlBean filterBean) {
        this.context = context;
        this.filterBean = filterBean;
        // getDimension returns pixels as a float; the cast drops the fraction.
        bannerMargin = (int) context.getResources().getDimension(R.dimen.dp5);
    }

    @Override
    public void convert(ViewHolder viewHolder, OrchardDetialData data, int position) {

        BGABanner banner = viewHolder.getView(com.example.dramerex.R.id.banner);
        TextView tvBannerDes = viewHolder.getView(com.example.dramerex.R.id.tv_banner_des);
        View viewline = viewHolder.getView(R.id.viewline);
        TextView viewBg = viewHolder.getView(com.example.dramerex.R.id.viewBg);

        // 轮播图比例
        int width = data.getCarouseImgWidth();
        int hight = data.getCarouseImgHeight();
        // Resizing needs both sizes to be positive, which also keeps the division below from
        // dividing by zero; otherwise the banner keeps the height its layout gives it.
        if (width > 0 && hight > 0) {
            int pxW = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(context, 20f);
            // Height follows the image's aspect ratio at the available width. Multiplying before
            // dividing keeps the integer math exact enough: for a 1080 px screen at density 3, pxW
            // = 1080 - 60 = 1020, and a 750x300 image gives 1020 * 300 / 750 = 408.
            int pxH = pxW * hight / width;
            // A new params object replaces the one from the layout, so any rules or margins the
            // XML set on the banner do not carry over.
            ViewGroup.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pxH);
            banner.setLayoutParams(bannerParams);
        }
        // The cast expects a BANNER item's content to be an OrchardBannerDtoBean; any other type
        // throws ClassCastException here.
        OrchardBannerDtoBean bannerDtoBean = (OrchardBannerDtoBean) data.getContent();
        String codeName = data.getCodeName();
        List<OrchardBannerDtoBean.BannerBean> dto = bannerDtoBean.getDto();
        // The lists are cleared before refilling so they hold only this item's pages. Each dto
        // entry adds exactly one element to each list, which keeps indices aligned for the click
        // lookup.
        imageUrls.clear();
        titles.clear();
        links.clear();
        for (int i = 0; i < dto.size(); i++) {
            OrchardBannerDtoBean.BannerBean bannerBean = dto.get(i);
            imageUrls.add(bannerBean.getImgurl());
            titles.add(bannerBean.getTitle());
            // appUrl is preferred and link is the fallback. The stored entry can still be empty,
            // and a click on that page then does nothing.
            if(!TextUtils.isEmpty(bannerBean.getAppUrl())) {
                links.add(bannerBean.getAppUrl());
            } else {
                links.add(bannerBean.getLink());
            }

        }
        // 高度为线的高度加上边距
        int lineHeight = (int) context.getResources().getDimension(R.dimen.dp2);
        // The margin is two dp5 gaps plus one pixel. At density 3, dp2 = 6 and dp5 = 15, so margin
        // = 31 and the line view is 37 px tall.
        int margin = (int) (context.getResources().getDimension(R.dimen.dp5) * 2) + 1;
        viewline.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight + margin));
        // 获取布局参数
        RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) tvBannerDes.getLayoutParams();
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) viewBg.getLayoutParams();
        // With more than one page, the divider shows, viewBg loses its bottom margin and the
        // caption sits dp8 up. With zero or one page, the divider is gone, viewBg gets
        // bannerMargin and the caption sits dp5 up.
        if (imageUrls.size() > 1) {
            viewline.setVisibility(View.VISIBLE);
            // These params objects are changed in place; no setLayoutParams call follows.
            bottomParams.bottomMargin = 0;
            tvParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp8);

        } else {
            viewline.setVisibility(View.GONE);
            bottomParams.bottomMargin = bannerMargin;
            tvParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp5);
        }

        // 多于一张时自动轮播
        if (titles.size() > 1) {
            banner.setAutoPlayAble(true);
        } else {
            banner.setAutoPlayAble(false);
        }
        setupBanner(banner, dto, tvBannerDes);
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        return item.getKey().equals(OrchardItemType.BANNER);
    }

    /**
     * 配置轮播图
     */
    private void setupBanner(BGABanner banner, List<OrchardBannerDtoBean.BannerBean> beanList, TextView tv_banner_des) {
        // Tips are passed as null; the captions are drawn into tvBannerDes by the adapter instead.
        banner.setData(imageUrls, null);
        // The lambda captures this convert's banner, beanList and caption view, so a rebind
        // replaces the adapter with one tied to the new data.
        banner.setAdapter((BGABanner.Adapter<ImageView, String>) (bannerLocal, imageView, imageUrl, position) ->
                bindBannerItem(banner, beanList, tv_banner_des, bannerLocal, imageView, imageUrl, position));

        // Only the position is used by the click handler; it indexes the shared links list.
        banner.setDelegate((BGABanner.Delegate<ImageView, String>) (bannerLocal, imageView, imageUrl, position) ->
                onBannerClick(bannerLocal, imageView, imageUrl, position));
    }

    /**
     * 绑定轮播项
     */
    private void bindBannerItem(BGABanner banner, List<OrchardBannerDtoBean.BannerBean> beanList, TextView tv_banner_des, BGABanner bannerLocal, ImageView imageView, String imageUrl, int position) {

        // bannerLocal and position are not passed on, so the caption and event follow the outer
        // banner's current item rather than the page index being bound.
        showBannerItem(imageView, imageUrl, banner, beanList, tv_banner_des);


    }

    /**
     * 轮播图点击事件处理
     */
    private void onBannerClick(BGABanner bannerLocal, ImageView imageView, String imageUrl, int position) {
        // position comes from the banner and lines up with dto order, because links was filled in
        // the same loop as imageUrls.
        String link = links.get(position);
        if (!TextUtils.isEmpty(link)) {
            // Navigation goes through the ARouter path "/app/arouter/filter", using the activity
            // on top of ActivityStackManager's stack as the navigation context.
            ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", filterBean).withString("linkUrl", link)
                    .navigation(ActivityStackManager.getInstance().getCurrentActivity());
        }


    }

    /**
     * 图片加载逻辑
     */
    private void showBannerItem(ImageView imageView, String imageUrl, BGABanner bannerLocal, List<OrchardBannerDtoBean.BannerBean> beanList, TextView tv_banner_des) {
        // 加载网络图片
        GlideManager.with(context)
                .load(imageUrl)
                .centerCrop()
                .into(imageView);

        // 设置当前项信息
        int currentItem = bannerLocal.getCurrentItem();
        // The size check skips the caption and event when the current item is past the end of the
        // list, for example when beanList is empty.
        if (beanList != null && beanList.size() > currentItem) {
            OrchardBannerDtoBean.BannerBean bannerDto = beanList.get(currentItem);
            tv_banner_des.setText(titles.get(currentItem));
            if (bannerDto != null) {
                TopEventsBean topEventsBean = new TopEventsBean();
                // Every bound page tracks an exposure event here.
                topEventsBean.setBusiness_module("果园");
                // The business module, page type, page terms and item type are fixed strings, so
                // every banner page reports the same context.
                topEventsBean.setPage_type("首页");
                topEventsBean.setPage_terms("轮播");
                topEventsBean.setItem_type("yuguo_operation");
                // The raw link is reported here even when the click would use appUrl instead.
                topEventsBean.setDeploy_content(bannerDto.getLink());
                AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
            }

        }
    }


    @Override
    public int getItemViewLayoutId() {
        // The layout must contain banner, tv_banner_des, viewline and viewBg with the parent types
        // the casts in convert assume.
        return com.example.dramerex.R.layout.orchardbannel;
    }
}
