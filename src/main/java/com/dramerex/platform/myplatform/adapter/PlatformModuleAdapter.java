/*
 * Shows a zone's modules in one list that mixes two delegate layouts, both given the same
 * JumpUrlBean. When attached to a RecyclerView that uses a GridLayoutManager, it installs a span
 * lookup that sizes each item by its style string. With any other layout manager, only the base
 * attachment runs.
 */
package com.dramerex.platform.myplatform.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.bean.PlatformInfo;
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.platform.adapter.delegate.BigGridDelegate;
import com.dramerex.platform.adapter.delegate.GridDelegate;

import java.util.List;

public class PlatformModuleAdapter extends MultiItemTypeAdapter<PlatformInfo.ModuleInfo> {
    public PlatformModuleAdapter(Context context, List<PlatformInfo.ModuleInfo> mDatas, JumpUrlBean jumpUrlBean) {
        super(context, mDatas);
        addItemViewDelegate(new BigGridDelegate(context,jumpUrlBean));
        addItemViewDelegate(new GridDelegate(context,jumpUrlBean));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The lookup reads the adapter's live data list by position, so that list must stay in
            // step with the adapter's positions.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //查找多列表的大小
                    String style = mDatas.get(position).getStyle();
                    int row = 1; // 默认1行 默认占用一个
                    // Style "3" takes two spans, while "1", "2" and any unlisted style take one. A
                    // null style throws NullPointerException in this switch, and the grid needs at
                    // least two spans for style "3" items.
                    switch (style) {
                        case "1":
                        case "2":
                            row = 1;
                            break;
                        case "3":
                            row = 2;
                            break;
                    }
                    return row;
                }
            });
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }
}
