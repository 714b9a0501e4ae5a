/*
 * Adapts CommonListAdapter so subclasses bind rows through the listview ViewHolder type.
 * createHolder makes that type, and the final convert casts to it before calling the subclass.
 */
package com.dramerex.lib_common.adapter.listview;

import android.content.Context;
import android.view.View;

import com.dramerex.lib_common.adapter.list.CommonListAdapter;
import com.dramerex.lib_common.adapter.list.ListViewHolder;

import java.util.List;

/**
 * CommonListAdapter under the name some callers use, binding rows through its own ViewHolder.
 */
public abstract class CommonAdapter<T> extends CommonListAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected ListViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected final void convert(ListViewHolder holder, T item, int position) {
        // The cast holds because holders come from createHolder above and are reused from the
        // row's tag. The method is final, so subclasses implement only the ViewHolder overload.
        convert((ViewHolder) holder, item, position);
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
