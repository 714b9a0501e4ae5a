/*
 * Renders the video section of the orchard page: a rounded colored header, the section title, and
 * a horizontal list of live items drawn by OrchardLiveAdapter. isForViewType picks this delegate
 * for items whose key equals OrchardItemType.ITEM_TV, and convert casts the item's content to
 * OrchardLiveDtoBean, so content under that key must be of that type.
 */
package com.dramerex.orchard.delegate;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardLiveDtoBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ColorUtils;
import com.dramerex.orchard.adapter.OrchardLiveAdapter;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.example.dramerex.R;

import java.util.List;

/**
 * 简介: 果园-视频
 */
public class LiveItemDelegate implements ItemViewDelegate<OrchardDetialData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.orchard_customthree_item;
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        return item.getKey().equals(OrchardItemType.ITEM_TV);
    }

    private Context context;
    private JumpUrlBean jumpUrlBean;

    public LiveItemDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public void convert(ViewHolder holder, OrchardDetialData detailBean, int position) {
        TextView tv_service_title = (TextView) holder.getView(R.id.tv_service_title);
        TextView tv_content_title = (TextView) holder.getView(R.id.tv_content_title);
        RecyclerView recycler_service = (RecyclerView) holder.getView(R.id.orchard_module_recyclerview);

        OrchardLiveDtoBean tvList =
                (OrchardLiveDtoBean) detailBean.getContent();
        // The item's tag name, not a field of the content bean, is what the child adapter receives
        // as its link.
        String linkURL = detailBean.getTagName();

        /*背景色*/
        tv_service_title.setBackground(ColorUtils.createRoundDrawable(detailBean.getBgColor()));
        tv_content_title.setText(tvList.getTitle());

        // Context is fixed at construction, so either every bind fills the inner list or none
        // does; without it the header color and title are still set.
        if(context != null) {
            // A fresh horizontal layout manager and adapter replace whatever a recycled holder
            // carried from an earlier item.
            recycler_service.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            List<OrchardLiveDtoBean.LiveBean> tvLists = tvList.getDto();
            recycler_service.setAdapter(new OrchardLiveAdapter(context, tvLists, linkURL, jumpUrlBean));
        }
    }
}
