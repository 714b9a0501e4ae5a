/*
 * Renders the text section of the orchard page: a rounded colored header, a title, and a vertical
 * list of text entries drawn by OrchardTextAdapter with the shared JumpUrlBean. Items keyed
 * OrchardItemType.ITEM_TEXT reach convert, which casts the content to OrchardTextDtoBean. Unlike
 * the other delegates it holds no context and takes the current activity from ActivityStackManager
 * at bind time.
 */
package com.dramerex.orchard.delegate;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardTextDtoBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ColorUtils;
import com.dramerex.orchard.adapter.OrchardTextAdapter;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.example.dramerex.R;

import java.util.List;

/**
 * 简介: 果园-文字
 */
public class TextItemDelegate implements ItemViewDelegate<OrchardDetialData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.orchard_manual_item;
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        return item.getKey().equals(OrchardItemType.ITEM_TEXT);
    }

    private JumpUrlBean jumpUrlBean;

    public TextItemDelegate(JumpUrlBean jumpUrlBean) {
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public void convert(ViewHolder holder, OrchardDetialData detailBean, int position) {
        TextView tv_service_title = (TextView) holder.getView(R.id.tv_service_title);
        TextView tv_content_title = (TextView) holder.getView(R.id.tv_content_title);
        RecyclerView recycler_text = (RecyclerView) holder.getView(R.id.orchard_module_recyclerview);

        OrchardTextDtoBean textBeans =
                (OrchardTextDtoBean) detailBean.getContent();

        /*背景色*/
        tv_service_title.setBackground(ColorUtils.createRoundDrawable(detailBean.getBgColor()));
        tv_content_title.setText(textBeans.getTitle());

        List<OrchardTextDtoBean.TextBean> textLists = textBeans.getDto();
        // The one-argument LinearLayoutManager constructor lays items out vertically; both the
        // layout manager and the adapter use whatever activity is current when the row binds, so
        // each bind needs a current activity.
        recycler_text.setLayoutManager(new LinearLayoutManager(ActivityStackManager.getInstance().getCurrentActivity()));
        recycler_text.setAdapter(new OrchardTextAdapter(ActivityStackManager.getInstance().getCurrentActivity(),textLists, jumpUrlBean));
    }
}
