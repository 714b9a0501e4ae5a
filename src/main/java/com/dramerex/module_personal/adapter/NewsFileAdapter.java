/*
 * Multi-type adapter for the news files of a sheet detail, registering a sheet delegate and then a
 * file delegate from the database package. Both get the caller's context and jump descriptor.
 */
package com.dramerex.module_personal.adapter;

import android.content.Context;

import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.module_personal.data.response.SheetDetailsResponse;
import com.dramerex.module_personal.database.DatabaseFileDelegate;
import com.dramerex.module_personal.database.DatabaseSheetDelegate;

import java.util.List;

public class NewsFileAdapter extends MultiItemTypeAdapter<SheetDetailsResponse.NewsFile> {

    public NewsFileAdapter(Context context, List<SheetDetailsResponse.NewsFile> datas, JumpUrlBean jumpUrlBean) {
        super(context, datas);
        addItemViewDelegate(new DatabaseSheetDelegate(context, jumpUrlBean));
        addItemViewDelegate(new DatabaseFileDelegate(context, jumpUrlBean));

    }

}
