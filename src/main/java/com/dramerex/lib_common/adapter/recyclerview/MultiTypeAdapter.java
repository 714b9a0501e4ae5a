package com.dramerex.lib_common.adapter.recyclerview;

import android.content.Context;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;

import java.util.List;

/**
 * Multi-type list adapter under the name some callers use: the subclass adds one
 * ItemViewDelegate per row type.
 */
public class MultiTypeAdapter<T> extends BaseRecyclerAdapter2<T> {

    public MultiTypeAdapter(Context context, List<T> datas) {
        super(context, datas);
    }
}
