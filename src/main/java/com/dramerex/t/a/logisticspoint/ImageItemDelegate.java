/*
 * Renders a service-point section of show type IMAGE as a two-column grid. ImageContentAdapter
 * fills the cells from the section's content list and receives the origin and module labels given
 * to the constructor.
 */
package com.dramerex.t.a.logisticspoint;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.ServicePointBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.platform.adapter.ImageContentAdapter;
import com.pelvador.uilibs.R;

import java.util.List;

public class ImageItemDelegate implements ItemViewDelegate<ServicePointBean.PartList> {
    private Context context;
    private String elementOrigin;
    private String elementModule;

    public ImageItemDelegate(Context context,String elementOrigin,String elementModule) {
        this.context=context;
        this.elementOrigin=elementOrigin;
        this.elementModule=elementModule;
    }

    @Override
    public void convert(ViewHolder holder, ServicePointBean.PartList partList, int i) {
        View view_line=holder.getView(R.id.view_line);
        // The divider line is shown only for the row at position 0 and hidden for every other row.
        if(i==0){
            view_line.setVisibility(View.VISIBLE);
        }else {
            view_line.setVisibility(View.GONE);
        }
        List<ServicePointBean.Content> list = partList.getContent();
        RecyclerView recyclerView=holder.getView(com.dramerex.module.channel.R.id.recyclerView);
        // A new two-column GridLayoutManager replaces the previous one on every bind.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        // With a null list no adapter is set, so a reused row keeps the adapter from its earlier
        // binding.
        if(list!=null) {
            ImageContentAdapter imageContentAdapter = new ImageContentAdapter(context, list,elementOrigin,elementModule);
            recyclerView.setAdapter(imageContentAdapter);
        }
    }

    @Override
    public boolean matchesItem(ServicePointBean.PartList partList, int i) {
        return partList.getShowType().equals("IMAGE");
    }

    @Override
    public int getLayoutId() {
        // The text and vertical image-text delegates use this same layout; the delegates differ
        // only in the inner adapter.
        return com.example.dramerex.R.layout.item_logisticspoint_text;
    }
}
