package com.dramerex.lib_common.adapter.recycler;

import android.content.Context;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * BaseRecyclerAdapter under the name some callers use: one row layout, bound in convert.
 */
public abstract class CommonAdapter<T> extends BaseRecyclerAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
