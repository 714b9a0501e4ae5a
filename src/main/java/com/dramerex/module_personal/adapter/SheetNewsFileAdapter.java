/*
 * Multi-type list adapter for SheetDetailsResponse.NewsFile rows. It registers two item delegates
 * that share the same Context and JumpUrlBean, and the MultiItemAdapter base chooses between them
 * for each row.
 */
package com.dramerex.module_personal.adapter;

import android.content.Context;

import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.module_personal.data.response.SheetDetailsResponse;
import com.dramerex.module_personal.database.DatabaseFileNoCardDelegate;
import com.dramerex.module_personal.database.SheetFileItemDelegate;
import com.dramerex.lib_common.base.adapter.MultiItemAdapter;

import java.util.List;

public class SheetNewsFileAdapter extends MultiItemAdapter<SheetDetailsResponse.NewsFile> {

    /**
     * mData goes straight to the base adapter. jumpUrlBean is not kept here and is only forwarded
     * to both delegates.
     */
    public SheetNewsFileAdapter(Context context, List<SheetDetailsResponse.NewsFile> mData, JumpUrlBean jumpUrlBean) {
        super(context, mData);

        addItemViewDelegate(new SheetFileItemDelegate(context, jumpUrlBean));
        addItemViewDelegate(new DatabaseFileNoCardDelegate(context, jumpUrlBean));
    }
}
