package com.dramerex.lib_common.adapter.recyclerview;

import android.content.Context;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * BaseRecyclerAdapter under the name some callers use: one row layout, bound in convert.
 */
public abstract class BaseItemAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseItemAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    /** The same listener under this class's name, for callers that name it so. */
    public interface OnItemClickListener extends BaseRecyclerAdapter2.OnItemClickListener {
    }
}
