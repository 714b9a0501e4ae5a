/*
 * Binds the platform row (key ITEM_PLATFORMS). convert takes the content as a raw List and lays it
 * out in a four-column grid through a new PlatformAdapter, which also gets the shared JumpUrlBean.
 * The layout manager and the adapter are rebuilt on each bind.
 */
package com.dramerex.yuke.home.delegate;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.yuke.bean.YuKeHomeDetailData;
import com.dramerex.data.yuke.bean.YukeHomeDelegateKey;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.yuke.adapter.PlatformAdapter;
import com.example.dramerex.R;

import java.util.List;

/**
 * 首页 - 猿课平台
 */
public class YuKePlatformDelegate implements ItemViewDelegate<YuKeHomeDetailData> {

    private JumpUrlBean jumpUrl;

    public YuKePlatformDelegate(JumpUrlBean jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yuke_item_platform;
    }

    @Override
    public boolean isForViewType(YuKeHomeDetailData item, int position) {
        return item.getKey().equals(YukeHomeDelegateKey.ITEM_PLATFORMS);
    }

    @Override
    public void convert(ViewHolder holder, YuKeHomeDetailData yuKeHomeDetailData, int position) {
        // The list is untyped, so whatever element type the row carries is passed on to
        // PlatformAdapter without a check here.
        List yuKeRecomedPatformBean = (List) yuKeHomeDetailData.getContent();
        RecyclerView yukeRecyclerviewPatform = holder.getView(R.id.yuke_recyclerview_patform);
        // With a span count of 4, eight entries fill two rows, while six fill one row and half of
        // the next.
        GridLayoutManager yukePatformmanager = new GridLayoutManager(ActivityStackManager.getInstance().getCurrentActivity(), 4);
        yukeRecyclerviewPatform.setLayoutManager(yukePatformmanager);
        PlatformAdapter platformAdapter = new PlatformAdapter(ActivityStackManager.getInstance().getCurrentActivity(), yuKeRecomedPatformBean, jumpUrl);
        yukeRecyclerviewPatform.setAdapter(platformAdapter);

    }
}
