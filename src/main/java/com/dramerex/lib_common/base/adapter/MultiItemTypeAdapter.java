package com.dramerex.lib_common.base.adapter;

import android.content.Context;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;

import java.util.List;

/**
 * Multi-type list adapter: the subclass adds one ItemViewDelegate per row type.
 */
public class MultiItemTypeAdapter<T> extends BaseRecyclerAdapter2<T> {

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    /** The same listener under this class's name, for callers that name it so. */
    public interface OnItemClickListener extends BaseRecyclerAdapter2.OnItemClickListener {
    }
}
