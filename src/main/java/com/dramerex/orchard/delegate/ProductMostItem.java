/*
 * Binds rows keyed ITEM_PRODUCTMOST. It finds a title, a subtitle and a nested list, lays the list
 * out horizontally, and fills it with an OrchardCustomProductAdapter built from the row's services
 * content. The row has no click handling of its own; the nested adapter gets the context, the
 * row's background color, its tag name and the shared jump data.
 */
package com.dramerex.orchard.delegate;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardServicesDtoBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ColorUtils;
import com.dramerex.orchard.adapter.OrchardCustomProductAdapter;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.example.dramerex.R;

import java.util.List;

public class ProductMostItem implements ItemViewDelegate<OrchardDetialData> {

    private final Context context;
    private JumpUrlBean jumpUrl;

    public ProductMostItem(Context context,JumpUrlBean jumpUrl) {
        this.context = context;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.orchard_customthree_item;
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        return item.getKey().equals(OrchardItemType.ITEM_PRODUCTMOST);
    }

    @Override
    public void convert(ViewHolder holder, OrchardDetialData mDate, int position) {
        TextView tv_title = holder.getView(R.id.tv_service_title);
        TextView tv_sub_title = holder.getView(R.id.subhuoquerrentleasetitle);
        RecyclerView orchardModuleRecyclerview = holder.getView(R.id.orchard_module_recyclerview);

        String tagName = mDate.getTagName();
        // The content must be an OrchardServicesDtoBean or the cast throws; null content is
        // allowed and skips the fill below.
        OrchardServicesDtoBean mContent = (OrchardServicesDtoBean) mDate.getContent();
        // The layout manager is set before the null check, so even a row with no content has a
        // horizontal manager.
        orchardModuleRecyclerview.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // When content is null, the title background, subtitle and adapter are not touched, so a
        // recycled holder keeps the previous row's values.
        if(mContent!=null){
            tv_title.setBackground(ColorUtils.createRoundDrawable(mDate.getBgColor()));
            List<OrchardServicesDtoBean.ServicesBean> dtos = mContent.getDto();
            tv_sub_title.setText(mContent.getTitle());
            orchardModuleRecyclerview.setAdapter(new OrchardCustomProductAdapter(context, dtos,mDate.getBgColor(), tagName,jumpUrl));
        }
    }
}
