/*
 * Multi-type adapter for the contents of a sheet detail page. It registers InformationDelegate,
 * NewInformationDelegate and LoveInformationDelegate from the sheet.delegate package in that
 * order, each with the caller's context and jump descriptor.
 */
package com.dramerex.module_personal.adapter;

import android.content.Context;

import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.module_personal.data.response.SheetDetailsContent;
import com.dramerex.module_personal.sheet.delegate.InformationDelegate;
import com.dramerex.module_personal.sheet.delegate.LoveInformationDelegate;
import com.dramerex.module_personal.sheet.delegate.NewInformationDelegate;

import java.util.List;

public class SheetDetailsAdapter extends MultiItemTypeAdapter<SheetDetailsContent> {

    public SheetDetailsAdapter(Context context, List<SheetDetailsContent> datas, JumpUrlBean jumpUrlBean) {
        super(context, datas);
        addItemViewDelegate(new InformationDelegate(context, jumpUrlBean));
        addItemViewDelegate(new NewInformationDelegate(context, jumpUrlBean));
        addItemViewDelegate(new LoveInformationDelegate(context, jumpUrlBean));

    }

}
