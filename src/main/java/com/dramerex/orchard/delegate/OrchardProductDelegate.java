/*
 * Binds an ITEM_HOT row: a coloured title badge, the section title and a horizontal RecyclerView
 * of OrchardHotProductAdapter items built from the item's ProductBean list. Each bind creates a
 * new layout manager and adapter, uses the activity on top of ActivityStackManager's stack as
 * their context, and passes the item's tagName and the filter bean on to the adapter.
 */
package com.dramerex.orchard.delegate;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardProductDtoBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ColorUtils;
import com.dramerex.orchard.adapter.OrchardHotProductAdapter;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.example.dramerex.R;

import java.util.List;

/**
 * 热门产品布局显示
 */

public class OrchardProductDelegate implements ItemViewDelegate<OrchardDetialData> {


    /**
     * Forwarded to the product adapter on every bind.
     */
    private JumpUrlBean filterBean;

    public OrchardProductDelegate(JumpUrlBean filterBean) {
        this.filterBean = filterBean;
    }

    @Override
    public void convert(ViewHolder viewHolder, OrchardDetialData data, int position) {
        TextView title = viewHolder.getView(R.id.tv_service_title);
        TextView tv_title = viewHolder.getView(R.id.tv_title);
        RecyclerView module_recyclerview = viewHolder.getView(R.id.orchard_module_recyclerview);
        // The cast expects an ITEM_HOT item's content to be an OrchardProductDtoBean; any other
        // type throws ClassCastException.
        OrchardProductDtoBean productDtoBean = (OrchardProductDtoBean) data.getContent();
        // 设置背景色
        title.setBackground(ColorUtils.createRoundDrawable(data.getBgColor()));
        tv_title.setText(productDtoBean.getTitle());
        List<OrchardProductDtoBean.ProductBean> productBeans = productDtoBean.getDto();
        // A new horizontal layout manager is set on every bind, replacing the one from the row's
        // previous use.
        module_recyclerview.setLayoutManager(new LinearLayoutManager(ActivityStackManager.getInstance().getCurrentActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The activity is looked up again here rather than reused from the line above.
        OrchardHotProductAdapter productAdapter = new OrchardHotProductAdapter(ActivityStackManager.getInstance().getCurrentActivity(),productBeans, data.getTagName(),filterBean);
        module_recyclerview.setAdapter(productAdapter);

    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        // getKey() must be non-null, because equals is called on it.
        return item.getKey().equals(OrchardItemType.ITEM_HOT);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.orchard_product_item;
    }
}
