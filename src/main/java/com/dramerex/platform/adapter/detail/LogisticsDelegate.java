/*
 * Renders the service-point section of the platform detail page, and is chosen when an item's key
 * equals the logistics type. convert casts the item's content to a ServicePointBean, shows its
 * title, and fills a nested two-column grid with a PartListAdapter built from its part list. The
 * section title becomes the module and the item's tag key becomes the origin. The part delegates
 * receive both values.
 */
package com.dramerex.platform.adapter.detail;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.PlatformDetialData;
import com.dramerex.data.platform.response.ServicePointBean;
import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.platform.adapter.PartListAdapter;
import com.dramerex.platform.adapter.type.HomeItemType;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDelegate implements ItemViewDelegate<PlatformDetialData> {
    private Context context;
    private int selectedIndex=0;
    private List<ServicePointBean.PartList> partLists=new ArrayList<>();

    public LogisticsDelegate(Context context) {
        this.context = context;
    }


    @Override
    public void convert(ViewHolder viewHolder, PlatformDetialData bean, int i) {
        ServicePointBean content = (ServicePointBean)bean.getContent();

        TextView tv_title = viewHolder.getView(R.id.tv_title);
        RecyclerView recyclerview = viewHolder.getView(com.aliyun.player.alivcplayerexpand.R.id.recyclerview);
        // A fresh two-column GridLayoutManager is set on every bind, before any adapter is
        // assigned.
        recyclerview.setLayoutManager(new GridLayoutManager(context, 2));

        tv_title.setText(content.getTitle());
        List<ServicePointBean.PartList> partList = content.getPartList();

        partLists.clear();
        // If partList is null, the adapter is cleared so a recycled view shows no previous parts.
        if(partList!=null){
            // The manager must already be in place here: PartListAdapter installs its span lookup
            // when it is attached, and it only does so if it finds a GridLayoutManager. That
            // lookup lets wide show types span both columns.
            recyclerview.setAdapter(new PartListAdapter(context,partList,bean.getTagKey(),content.getTitle()));
        } else {
            recyclerview.setAdapter(null);
        }
    }

    @Override
    public boolean matchesItem(PlatformDetialData msg, int position) {
        return msg.getKey().equals(HomeItemType.ITEM_LOGISTICS);
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.item_platform_logistics;
    }
}
