/*
 * Binds the recommended-courses row (key ITEM_RECOMMEND) as a horizontally scrolling list. convert
 * casts the content to a list of YuKeRecomedCourseBean and hands it, with the shared JumpUrlBean,
 * to a new RecomedCourseAdapter. The layout manager and the adapter are both created fresh on each
 * bind.
 */
package com.dramerex.yuke.home.delegate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.YuKeRecomedCourseBean;

import com.dramerex.data.yuke.bean.YuKeHomeDetailData;
import com.dramerex.data.yuke.bean.YukeHomeDelegateKey;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.yuke.adapter.RecomedCourseAdapter;
import com.example.dramerex.R;

import java.util.List;

/**
 * 首页 - 推荐课程 横向列表
 */
public class YuKeRecommendDelegate implements ItemViewDelegate<YuKeHomeDetailData> {

    private final JumpUrlBean jumpUrl;

    public YuKeRecommendDelegate(JumpUrlBean jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yuke_item_recomend;
    }

    @Override
    public boolean isForViewType(YuKeHomeDetailData item, int position) {
        return item.getKey().equals(YukeHomeDelegateKey.ITEM_RECOMMEND);
    }

    @Override
    public void convert(ViewHolder holder, YuKeHomeDetailData yuKeHomeDetailData, int position) {
        List<YuKeRecomedCourseBean> mRecomedCourseBeans = (List<YuKeRecomedCourseBean>) yuKeHomeDetailData.getContent();
        RecyclerView recommendRecyclerView = holder.getView(R.id.mVideoRecyclerView);
        // HORIZONTAL with reverseLayout set to false lays the courses out left to right, with the
        // first item at the start.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityStackManager.getInstance().getCurrentActivity(), LinearLayoutManager.HORIZONTAL, false);
        recommendRecyclerView.setLayoutManager(linearLayoutManager);

        // Unlike the vertical course rows, this adapter takes no title.
        RecomedCourseAdapter recommendAdapter = new RecomedCourseAdapter(ActivityStackManager.getInstance().getCurrentActivity(), mRecomedCourseBeans, jumpUrl);
        recommendRecyclerView.setAdapter(recommendAdapter);

    }
}
