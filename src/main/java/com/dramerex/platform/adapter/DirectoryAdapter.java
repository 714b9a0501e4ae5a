/*
 * Shows a directory as a mixed list of DirectoryData rows, each drawn by either the head delegate
 * or the item delegate registered in the constructor, while the base adapter holds the list and
 * dispatches binding.
 */
package com.dramerex.platform.adapter;

import android.content.Context;

import com.dramerex.data.platform.response.DirectoryData;
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.platform.adapter.directory.DirectoryHeadDelegate;
import com.dramerex.platform.adapter.directory.DirectoryItemDelegate;

import java.util.List;

public class DirectoryAdapter extends MultiItemTypeAdapter<DirectoryData> {
    public DirectoryAdapter(Context context, List<DirectoryData> dataList) {
        super(context, dataList);
        addItemViewDelegate(new DirectoryHeadDelegate(context));
        addItemViewDelegate(new DirectoryItemDelegate(context));
    }
}
