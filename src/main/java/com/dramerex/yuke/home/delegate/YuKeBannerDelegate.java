/*
 * Binds the home-feed header row (key HEAD) as an image carousel. convert casts the content to a
 * list of YuKeRecomedBannelBean and gives the BGABanner an adapter that loads each model's imgurl.
 * It then hands the banner that list and sets a delegate that routes clicks. onBannerClick
 * resolves the clicked slide's linkurl and opens "/app/arouter/filter" with it and the shared
 * JumpUrlBean.
 */
package com.dramerex.yuke.home.delegate;

import android.widget.ImageView;

import beans.YuKeRecomedBannelBean;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.yuke.bean.YuKeHomeDetailData;
import com.dramerex.data.yuke.bean.YukeHomeDelegateKey;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;

import java.util.List;

/**
 * 首页 - 飘窗轮播图
 */
public class YuKeBannerDelegate implements ItemViewDelegate<YuKeHomeDetailData> {

    private final JumpUrlBean jumpUrl;

    public YuKeBannerDelegate(JumpUrlBean jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yuke_item_head;
    }

    @Override
    public boolean isForViewType(YuKeHomeDetailData item, int position) {
        return item.getKey().equals(YukeHomeDelegateKey.HEAD);
    }

    @Override
    public void convert(ViewHolder holder, YuKeHomeDetailData yuKeHomeDetailData, int position) {
        List<YuKeRecomedBannelBean> bannerbeans = (List<YuKeRecomedBannelBean>) yuKeHomeDetailData.getContent();

        BGABanner yukebanner = holder.getView(R.id.yukebanner);
        yukebanner.setAdapter((BGABanner.Adapter<ImageView, YuKeRecomedBannelBean>) (banner, itemView, model, position1) -> GlideManager.with(ActivityStackManager.getInstance().getCurrentActivity()).load(model.getImgurl()).into(itemView));
        // The list passed here is the same one that the click delegate below indexes into.
        yukebanner.setData(bannerbeans, null);
        yukebanner.setDelegate((BGABanner.Delegate<ImageView, YuKeRecomedBannelBean>) (banner, itemView, model, position1) -> onBannerClick(bannerbeans, banner, itemView, model, position1));


    }

    private void onBannerClick(List<YuKeRecomedBannelBean> bannerbeans, BGABanner banner, ImageView itemView, YuKeRecomedBannelBean model, int position1) {
        // The link is read from the captured list by position rather than from model: for a click
        // on the third slide, position1 is 2 and bannerbeans.get(2) supplies the link.
        String linkUrl = bannerbeans.get(position1).getLinkurl();
        ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", jumpUrl).withString("linkUrl", linkUrl).navigation(ActivityStackManager.getInstance().getCurrentActivity());
    }

}
