/*
 * Base BaseAdapter for ListViews that use one row layout. getView inflates a row the first time,
 * wraps it in the holder createHolder returns, and takes that holder back from the tag of a
 * recycled row. It then passes the holder and the item to the subclass's convert. Subclasses can
 * override createHolder to supply a ListViewHolder subtype.
 */
package com.dramerex.lib_common.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter with one row layout: a subclass binds each row in convert; rows are reused.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonListAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row must carry its holder as its tag, which the ListViewHolder constructor
        // sets.
        ListViewHolder holder = convertView == null
                ? createHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false))
                : (ListViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected ListViewHolder createHolder(View view) {
        return new ListViewHolder(view);
    }

    protected abstract void convert(ListViewHolder holder, T item, int position);
}
