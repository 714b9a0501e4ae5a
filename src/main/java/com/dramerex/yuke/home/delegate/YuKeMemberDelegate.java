/*
 * Binds the swipeable member-card row (key ITEM_MEMBER). convert casts the content to MemberBeans,
 * fills the title and description, and gives the CardViewPager a new local adapter over the
 * sliders list. Each card gets a 5 dp corner radius, the slider's image, and a click that routes
 * to "/app/arouter/filter" with the shared JumpUrlBean and that slider's linkurl. The
 * needsInitialScroll flag lives on the delegate, not on the row, so the jump to the second card
 * happens at most once across all rows it binds.
 */
package com.dramerex.yuke.home.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import beans.YuKeAdBean;
import beans.YuKeRecomedInfoBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.yuke.bean.YuKeHomeDetailData;
import com.dramerex.data.yuke.bean.YukeHomeDelegateKey;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.widgets.CardViewPager;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.lihang.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 首页 - 会员卡片 可以滑动
 */
public class YuKeMemberDelegate implements ItemViewDelegate<YuKeHomeDetailData> {

    /**
     * Starts true and is cleared by the first bind that has more than two sliders. Nothing sets it
     * back, so later binds, recycled ones included, never call setCurrentItem.
     */
    private boolean needsInitialScroll = true;
    private JumpUrlBean jumpUrl;

    public YuKeMemberDelegate(JumpUrlBean jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.item_home_vip;
    }

    @Override
    public boolean isForViewType(YuKeHomeDetailData item, int position) {
        return item.getKey().equals(YukeHomeDelegateKey.ITEM_MEMBER);
    }

    @Override
    public void convert(ViewHolder holder, YuKeHomeDetailData yuKeHomeDetailData, int position) {

        YuKeRecomedInfoBean.MemberBeans mMemberBeans = (YuKeRecomedInfoBean.MemberBeans) yuKeHomeDetailData.getContent();

        TextView title = holder.getView(R.id.title);
        TextView subtitle = holder.getView(com.example.dramerex.R.id.subtitle);

        CardViewPager cardViewPager = holder.getView(com.example.dramerex.R.id.cardViewPager);
        title.setText(mMemberBeans.getTitle());
        subtitle.setText(mMemberBeans.getDescription());

        List<YuKeAdBean> sliders = mMemberBeans.getSliders();


        // 卡片显示
        class CardPagerAdapterVip extends CardViewPager.CardPagerAdapter<YuKeAdBean> {

            CardPagerAdapterVip(Context context, int resId, List<YuKeAdBean> models) {
                super(context, resId, models);
            }

            @Override
            protected void bindItem(CardView cardView, YuKeAdBean yuKeAdBean, int index) {
                // The radius is applied again on every card bind, from 5 dp converted by
                // DensityUtils2 against the current activity.
                cardView.setRadius(DensityUtils2.dp2px(ActivityStackManager.getInstance().getCurrentActivity(), 5.0F));
                ImageView vipimage = cardView.findViewById(com.example.dramerex.R.id.vipimage);
                GlideManager.with(ActivityStackManager.getInstance().getCurrentActivity()).load(yuKeAdBean.getImgurl()).into(vipimage);
                vipimage.setOnClickListener(v -> onCardClick(yuKeAdBean, v));
            }

            @SensorsDataInstrumented
            private void onCardClick(YuKeAdBean yuKeAdBean, View v) {
                ARouter.getInstance()
                        .build("/app/arouter/filter")
                        .withSerializable("filterbean", jumpUrl)
                        .withString("linkUrl", yuKeAdBean.getLinkurl())
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }

        CardViewPager.CardPagerAdapter<YuKeAdBean> cardPagerAdapterVip = new CardPagerAdapterVip(ActivityStackManager.getInstance().getCurrentActivity(), com.example.dramerex.R.layout.messcards_item_vip, sliders);
        cardViewPager.setAdapter(cardPagerAdapterVip);

        //服务器给的数据图片不止两张时候 直接设置位滑动到第二张图片 不需要自己滑动
        //同时只设置一次
        if (sliders.size() > 2 && needsInitialScroll) {
            needsInitialScroll = false;
            cardViewPager.setCurrentItem(1);
        }


    }


}
