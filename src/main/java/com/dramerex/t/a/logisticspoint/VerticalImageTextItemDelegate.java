/*
 * Renders a service-point section of show type VERTICAL_IMAGE_TEXT as a two-column grid filled by
 * ServicePointAdapter. The adapter gets the section's content list along with the origin and
 * module labels given to the constructor.
 */
package com.dramerex.t.a.logisticspoint;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.ServicePointBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.platform.adapter.ServicePointAdapter;
import com.pelvador.uilibs.R;

import java.util.List;

public class VerticalImageTextItemDelegate implements ItemViewDelegate<ServicePointBean.PartList> {
    /**
     * These three fields are only handed to the ServicePointAdapter built on each bind.
     */
    private Context context;
    private String elementOrigin;
    private String elementModule;

    public VerticalImageTextItemDelegate(Context context,String elementOrigin,String elementModule) {
        this.context=context;
        this.elementOrigin=elementOrigin;
        this.elementModule=elementModule;
    }

    @Override
    public void convert(ViewHolder holder, ServicePointBean.PartList partList, int i) {
        View view_line=holder.getView(R.id.view_line);
        // The divider line is visible only for the row at position 0.
        if(i==0){
            view_line.setVisibility(View.VISIBLE);
        }else {
            view_line.setVisibility(View.GONE);
        }
        List<ServicePointBean.Content> list = partList.getContent();
        RecyclerView recyclerView=holder.getView(com.dramerex.module.channel.R.id.recyclerView);
        // A new two-column GridLayoutManager is set on each bind.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        // With a null list no adapter is set, so a reused row keeps its previous adapter and
        // contents.
        if(list!=null) {
            ServicePointAdapter servicePointAdapter = new ServicePointAdapter(context, list,elementOrigin,elementModule);
            recyclerView.setAdapter(servicePointAdapter);
        }
    }

    @Override
    public boolean matchesItem(ServicePointBean.PartList partList, int i) {
        // Exact match; a null show type throws NullPointerException.
        return partList.getShowType().equals("VERTICAL_IMAGE_TEXT");
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.item_logisticspoint_text;
    }
}
