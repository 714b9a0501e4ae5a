/*
 * Renders the service-category section: a horizontal strip of category tabs above a two-column
 * grid of the selected category's services. It is chosen when an item's key equals the text-pager
 * type. convert fills the tabs through CategoryTabAdapter and shows the first category's services
 * in the grid straight away. A tab click swaps the grid's adapter for that category's services,
 * marks the tab selected and scrolls the grid back to the top. Each ServiceItemAdapter receives
 * the item's tag key and the category title.
 */
package com.dramerex.platform.adapter.detail;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.PlatformDetialData;
import com.dramerex.data.platform.response.PlatformServiceBean;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.platform.adapter.CategoryTabAdapter;
import com.dramerex.platform.adapter.ServiceItemAdapter;
import com.dramerex.platform.adapter.type.HomeItemType;
import com.example.dramerex.R;

import java.util.List;

public class TextPagerDelegate implements ItemViewDelegate<PlatformDetialData> {

    private Context context;

    public TextPagerDelegate(Context context) {
        this.context = context;
    }


    @Override
    public void convert(ViewHolder viewHolder, PlatformDetialData bean, int position) {
        RecyclerView hor_recyclerview=viewHolder.getView(R.id.hor_recyclerview);
        // Both layout managers are recreated on every bind.
        hor_recyclerview.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        RecyclerView vertical_recyclerview = viewHolder.getView(R.id.vertical_recyclerview);
        vertical_recyclerview.setLayoutManager(new GridLayoutManager(context,2));

        // Unchecked cast of the item's content to a list of categories.
        List<PlatformServiceBean.Categories> list=(List<PlatformServiceBean.Categories>) bean.getContent();

        // The selection set through setSelectedPosition lives in this adapter instance, so every
        // bind starts with a fresh tab adapter.
        CategoryTabAdapter adapter=new CategoryTabAdapter(context,list);
        hor_recyclerview.setAdapter(adapter);

        // Only the first category is shown at first. If its services are null, no grid adapter is
        // set on this bind.
        if(list.size()>0) {
            PlatformServiceBean.Categories categories = list.get(0);
            List<PlatformServiceBean.Service> services = categories.getServices();
            String title = categories.getTitle();
            if(services!=null){
                vertical_recyclerview.setAdapter(new ServiceItemAdapter(context,services,bean.getTagKey(),title));
            }
        }

        // The listener captures list, bean and this bind's grid, so position indexes the
        // categories of the item bound here.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                PlatformServiceBean.Categories categories = list.get(position);
                List<PlatformServiceBean.Service> services = categories.getServices();
                String title = categories.getTitle();
                // A category with null services leaves both the grid and the tab selection
                // unchanged.
                if(services!=null){
                    vertical_recyclerview.setAdapter(new ServiceItemAdapter(context, services,bean.getTagKey(),title));
                    adapter.setSelectedPosition(position);
                    // This scrolls the new grid to the first service.
                    vertical_recyclerview.scrollToPosition(0);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses on a tab are not handled here.
                return false;
            }
        });

    }


    @Override
    public boolean matchesItem(PlatformDetialData msg, int position) {
        return msg.getKey().equals(HomeItemType.ITEM_TEXT_PAGER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_platform_detail_textpager;
    }
}
