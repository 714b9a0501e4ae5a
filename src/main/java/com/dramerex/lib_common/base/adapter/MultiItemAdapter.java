package com.dramerex.lib_common.base.adapter;

import android.content.Context;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;

import java.util.List;

/**
 * Multi-type list adapter under the name some callers use: the subclass adds one
 * ItemViewDelegate per row type.
 */
public class MultiItemAdapter<T> extends BaseRecyclerAdapter2<T> {

    public MultiItemAdapter(Context context, List<T> datas) {
        super(context, datas);
    }
}
