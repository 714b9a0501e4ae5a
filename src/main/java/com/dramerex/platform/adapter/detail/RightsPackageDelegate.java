/*
 * Renders the rights-package section as a horizontal pager with a dot indicator, and is chosen
 * when an item's key equals the rights-package type. convert computes the page count as half the
 * content list's size, rounded up, and hands the list to a CardBagPagerAdapter with the item's tag
 * key. It then builds a ScaleCircleNavigator with one dot per page. Tapping a dot moves the pager,
 * and ViewPagerHelper keeps the dots in step with page swipes. A "more" link routes to the
 * rights-package page and notifies the Sensors auto-track helper.
 */
package com.dramerex.platform.adapter.detail;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.PlatformDetialData;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.platform.adapter.CardBagPagerAdapter;
import com.dramerex.platform.adapter.type.HomeItemType;
import com.navigator.ScaleCircleNavigator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.weex.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class RightsPackageDelegate implements ItemViewDelegate<PlatformDetialData> {
    private Context context;

    public RightsPackageDelegate(Context context) {
        this.context = context;
    }
    @Override
    public void convert(ViewHolder viewHolder, PlatformDetialData bean, int position) {

        ViewPager viewPager = viewHolder.getView(R.id.viewpager);
        MagicIndicator circleIndicator = viewHolder.getView(com.example.dramerex.R.id.magic_indicator);

        List list=(List) bean.getContent();

        // The count assumes two entries per page: 5 entries give 5/2+1 = 3 pages, 4 give 2, and 0
        // give 0.
        int pageCount;
        if(list.size() % 2==0){
            pageCount=list.size()/2;
        }else{
            pageCount=list.size()/2+1;
        }

        // With one page or none the indicator is hidden, because a single dot has nothing to
        // switch between.
        if(pageCount>1){
            circleIndicator.setVisibility(View.VISIBLE);
        }else{
            circleIndicator.setVisibility(View.GONE);
        }

        CardBagPagerAdapter adapter = new CardBagPagerAdapter(context, list,bean.getTagKey());
        viewPager.setAdapter(adapter);

        // A new navigator is built on each bind, so the number of dots matches this item's page
        // count.
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(context);
        scaleCircleNavigator.setNormalCircleColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c7color));
        scaleCircleNavigator.setSelectedCircleColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));
        scaleCircleNavigator.setMinRadius(8);
        scaleCircleNavigator.setMaxRadius(9);
        scaleCircleNavigator.setCircleCount(pageCount);
        // Tapping dot i calls setCurrentItem(i), so dot indexes map directly to page indexes.
        scaleCircleNavigator.setCircleClickListener(viewPager::setCurrentItem);
        circleIndicator.setNavigator(scaleCircleNavigator);
        // ViewPagerHelper.bind adds a page-change listener each time it is called. Clearing the
        // listeners first keeps a recycled pager from also driving the listener added by an
        // earlier bind.
        viewPager.clearOnPageChangeListeners();
        ViewPagerHelper.bind(circleIndicator, viewPager);

        // Replaced on every bind; the click opens the rights-package page whatever the current
        // item is.
        viewHolder.getView(R.id.tv_more).setOnClickListener(v->{
            onRightsPackageClick(v);
        });
    }

    @Override
    public boolean matchesItem(PlatformDetialData msg, int position) {
        return msg.getKey().equals(HomeItemType.ITEM_RIGHTS_PACKAGE);
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.item_platform_detail_rightspackage;
    }


    /**
     * 更多点击
     */
    @SensorsDataInstrumented
    private void onRightsPackageClick(View v) {
        ARouter.getInstance().build("/app/rightspackage").navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
