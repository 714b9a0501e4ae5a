/*
 * Renders service-point sections of three show types (TEXT_DESC, IMAGE_TEXT_DESC and
 * HORIZONTAL_IMAGE_TEXT) as a two-column grid. TextContentAdapter fills the grid from the
 * section's content list and receives the origin and module labels given to the constructor.
 */
package com.dramerex.t.a.logisticspoint;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.ServicePointBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.platform.adapter.TextContentAdapter;
import com.pelvador.uilibs.R;

import java.util.List;

public class TextDescItemDelegate implements ItemViewDelegate<ServicePointBean.PartList> {
    /**
     * These three fields are only handed to the TextContentAdapter that is built on each bind.
     */
    private Context context;
    private String elementOrigin;
    private String elementModule;

    public TextDescItemDelegate(Context context,String elementOrigin,String elementModule) {
        this.context=context;
        this.elementOrigin=elementOrigin;
        this.elementModule=elementModule;
    }

    @Override
    public void convert(ViewHolder holder, ServicePointBean.PartList partList, int i) {
        View view_line=holder.getView(R.id.view_line);
        // The divider line shows only for the row at position 0.
        if(i==0){
            view_line.setVisibility(View.VISIBLE);
        }else {
            view_line.setVisibility(View.GONE);
        }
        RecyclerView recyclerView=holder.getView(com.dramerex.module.channel.R.id.recyclerView);
        // A fresh two-column GridLayoutManager is set on every bind.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        List<ServicePointBean.Content> list = partList.getContent();
        // With a null list no adapter is set, so a reused row keeps the adapter from its earlier
        // binding.
        if(list!=null) {
            TextContentAdapter textContentAdapter = new TextContentAdapter(context, list,elementOrigin,elementModule);
            recyclerView.setAdapter(textContentAdapter);
        }
    }

    @Override
    public boolean matchesItem(ServicePointBean.PartList partList, int i) {
        // getShowType is called up to three times, with exact case-sensitive comparisons; a null
        // show type throws NullPointerException at the first equals.
        return partList.getShowType().equals("TEXT_DESC")||partList.getShowType().equals("IMAGE_TEXT_DESC")||partList.getShowType().equals("HORIZONTAL_IMAGE_TEXT");
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.item_logisticspoint_text;
    }


}
