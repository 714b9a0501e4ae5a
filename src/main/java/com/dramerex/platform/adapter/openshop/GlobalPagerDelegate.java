/*
 * Shows an open-shop response whose model is "one" as a header image, a title and a horizontal
 * pager with two groups per page under a circle indicator. convert loads the image with
 * GlideManager and builds GroupPagerAdapter over the group list. It also sizes
 * ScaleCircleNavigator to the same page count and links the indicator to the pager with
 * ViewPagerHelper. Each page is built by ServiceGroupHolder, and tapping the image routes the
 * response's link URL through ARouter. The page count in convert and the one in
 * GroupPagerAdapter.getCount use the same formula, so the number of circles matches the number of
 * pages.
 */
package com.dramerex.platform.adapter.openshop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.GlobalOpenShopResponse;
import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.platform.home.ServiceGroupHolder;
import com.navigator.ScaleCircleNavigator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GlobalPagerDelegate implements ItemViewDelegate<GlobalOpenShopResponse> {

    /**
     * Used for image loading, the navigator's colours, building page holders and route navigation.
     */
    private Context context;

    public GlobalPagerDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.item_global_pager;
    }

    @Override
    public boolean isForViewType(GlobalOpenShopResponse globalOpenShopResponse, int position) {
        return globalOpenShopResponse.getModel().equals("one");
    }

    @Override
    public void convert(ViewHolder holder, GlobalOpenShopResponse globalOpenShopResponse, int position) {

        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView imageBg = holder.getView(com.pelvador.uilibs.R.id.img_bg);
        ViewPager viewPager = holder.getView(com.taobao.weex.R.id.viewpager);
        MagicIndicator magicIndicator = holder.getView(com.example.dramerex.R.id.magic_indicator);

        GlideManager.with(context).load(globalOpenShopResponse.getImgUrl()).centerCrop().into(imageBg);

        List<GlobalOpenShopResponse.GroupBean> group = globalOpenShopResponse.getGroup();
        // With a null group the pager is cleared and the indicator hidden, so a recycled row
        // does not show the previous item's pages.
        if(group != null){
            viewPager.setAdapter(new GroupPagerAdapter(group));

            // two groups per page
            int size = group.size()/2+group.size()%2;

            // With one page or none, the indicator is hidden because there is nothing to switch
            // between.
            if (size > 1) {
                magicIndicator.setVisibility(View.VISIBLE);
            } else {
                magicIndicator.setVisibility(View.GONE);
            }

            ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(context);

            scaleCircleNavigator.setNormalCircleColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c7color));
            scaleCircleNavigator.setSelectedCircleColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));
            //滚动样式
            scaleCircleNavigator.setMinRadius(8);
            scaleCircleNavigator.setMaxRadius(9);
            // The circle count must equal the adapter's page count, or circles and pages drift
            // apart.
            scaleCircleNavigator.setCircleCount(size);
            scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int index) {
                    // A tap on a circle jumps the pager to the page with the same index.
                    viewPager.setCurrentItem(index);
                }
            });
            magicIndicator.setNavigator(scaleCircleNavigator);
            // Listeners from an earlier bind are removed first, so a recycled pager does not keep
            // driving an indicator bound before.
            viewPager.clearOnPageChangeListeners();
            ViewPagerHelper.bind(magicIndicator, viewPager);


        } else {
            // A null group list empties the pager and hides the indicator.
            viewPager.setAdapter(null);
            magicIndicator.setVisibility(View.GONE);
        }
        tvTitle.setText(globalOpenShopResponse.getName());

        // The listener is set again on every bind and captures this response, so a tap follows the
        // link of the item currently shown.
        imageBg.setOnClickListener(v -> this.onLinkClick(globalOpenShopResponse,v));
    }



    /**
     * Opens the "/app/arouter/filter" route with the link URL as the "linkUrl" extra, then reports
     * the click to the analytics helper.
     */
    @SensorsDataInstrumented
    private void onLinkClick(GlobalOpenShopResponse globalOpenShopResponse, View v) {
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", globalOpenShopResponse.getLinkUrl())
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * An inner, non-static class, so instantiateItem can reach the outer delegate's context.
     */
    public class GroupPagerAdapter extends PagerAdapter {
        private List<GlobalOpenShopResponse.GroupBean> groups;

        public GroupPagerAdapter(List<GlobalOpenShopResponse.GroupBean> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            // Same round-up as in convert: each page holds up to two groups.
            return groups.size()/2 + groups.size()%2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        /**
         * Removes the page view from the container when it scrolls out.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the adapter reports a data
            // change, instead of keeping pages it already built.
            return POSITION_NONE;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            ServiceGroupHolder groupHolder = ServiceGroupHolder.create(context);
            // The holder gets the page index and the whole list; picking this page's groups is
            // left to bindData.
            groupHolder.bindData(position,groups);

            View view = groupHolder.getView();
            // The view is attached to the container and also returned as the page key that
            // isViewFromObject and destroyItem use.
            container.addView(view);
            return view;
        }

    }
}
