/*
 * Shows a section's part list as a grid that mixes item types. The constructor registers four item
 * delegates, each given the same context, origin and module, and the base adapter picks one of
 * them for each item. When the adapter is attached to a RecyclerView that uses a
 * GridLayoutManager, it installs a span lookup: items with certain show types fill two spans and
 * all others take one. The lookup reads the adapter's own data list, so it stays in step with the
 * items the adapter holds.
 */
package com.dramerex.platform.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.ServicePointBean;
import com.dramerex.lib_common.base.adapter.MultiItemAdapter;
import com.dramerex.t.a.logisticspoint.BigImageItemDelegate;
import com.dramerex.t.a.logisticspoint.VerticalImageTextItemDelegate;
import com.dramerex.t.a.logisticspoint.ImageItemDelegate;
import com.dramerex.t.a.logisticspoint.TextDescItemDelegate;

import java.util.List;

public class PartListAdapter extends MultiItemAdapter<ServicePointBean.PartList> {


    public PartListAdapter(Context context, List<ServicePointBean.PartList> datas,String origin,String module) {
        super(context, datas);

        // Which delegate binds a given item is decided by the base adapter from each delegate's
        // own matching.
        addItemViewDelegate(new ImageItemDelegate(context,origin,module));
        addItemViewDelegate(new VerticalImageTextItemDelegate(context,origin,module));
        addItemViewDelegate(new TextDescItemDelegate(context,origin,module));
        addItemViewDelegate(new BigImageItemDelegate(context,origin,module));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With any other layout manager no lookup is installed, and items follow that manager's
        // normal layout.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads the show type of the item at this adapter position; the grid calls
                    // this lookup during layout.
                    ServicePointBean.PartList partList = mDatas.get(position);
                    String showType = partList.getShowType();

                    // Six show types take span 2. In the two-column grid that LogisticsDelegate
                    // sets up, these become full-width rows: an "IMAGE" part fills a row, while
                    // parts of any other type sit two to a row.
                    if(showType.equals("TEXT_DESC")||showType.equals("HORIZONTAL_IMAGE_TEXT")
                            ||showType.equals("VERTICAL_IMAGE_TEXT")||showType.equals("IMAGE_TEXT_DESC")
                            ||showType.equals("HORIZONTAL_IMAGE")||showType.equals("IMAGE")){
                        return 2;
                    }

                    return 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }
}
