/*
 * Multi-type list adapter for database items that registers two row delegates, sheet first and
 * document second, each given the caller's context and jump descriptor. These delegates are the
 * classes from the database package, not the same-named classes in this adapter package.
 */
package com.dramerex.module_personal.adapter;

import android.content.Context;

import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.database.DocumentItemDelegate;
import com.dramerex.module_personal.database.SheetItemDelegate;

import java.util.List;

public class ArticleTypeAdapter extends MultiItemTypeAdapter<DataBaseResponse.DataBean> {


    public ArticleTypeAdapter(Context context, List<DataBaseResponse.DataBean> datas, JumpUrlBean jumpUrlBean) {
        super(context, datas);
        addItemViewDelegate(new SheetItemDelegate(context, jumpUrlBean));
        addItemViewDelegate(new DocumentItemDelegate(context, jumpUrlBean));

    }
}
