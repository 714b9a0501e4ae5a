/*
 * Binds the newest-courses row (key ITEM_NEWSET). It casts the content to a list of
 * YuKeRecomedCourseBean and shows it in a vertical RecyclerView through a CourseAdapter. The
 * adapter gets the fixed title "猜你喜欢" and the delegate's JumpUrlBean. Both the layout manager and
 * the adapter are replaced on every bind, so a recycled view shows only the current list.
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
import com.dramerex.yuke.adapter.CourseAdapter;
import com.example.dramerex.R;

import java.util.List;

/**
 * 首页 - 最新课程
 */
public class YuKeNewsetDelegate implements ItemViewDelegate<YuKeHomeDetailData> {

    private JumpUrlBean jumpUrl;

    public YuKeNewsetDelegate(JumpUrlBean jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yuke_item_newset;
    }

    @Override
    public boolean isForViewType(YuKeHomeDetailData item, int position) {
        return item.getKey().equals(YukeHomeDelegateKey.ITEM_NEWSET);
    }

    @Override
    public void convert(ViewHolder holder, YuKeHomeDetailData yuKeHomeDetailData, int position) {
        List<YuKeRecomedCourseBean> yuKeRecomedCourseBeans = (List<YuKeRecomedCourseBean>) yuKeHomeDetailData.getContent();

        RecyclerView yukeNewsetRecyclerview = holder.getView(R.id.yuke_newset_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(ActivityStackManager.getInstance().getCurrentActivity());
        yukeNewsetRecyclerview.setLayoutManager(manager);

        // The title is a constant here, whereas YuKeModuleDelegate passes the module's own title
        // to the same adapter.
        CourseAdapter adapter = new CourseAdapter(ActivityStackManager.getInstance().getCurrentActivity(), yuKeRecomedCourseBeans, "猜你喜欢", jumpUrl);
        yukeNewsetRecyclerview.setAdapter(adapter);

    }
}
