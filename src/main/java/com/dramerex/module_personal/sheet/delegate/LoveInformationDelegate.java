/*
 * Item delegate for SheetDetailsContent entries keyed ItemType.ITEM_LOVEINFORMATION. On the shared
 * sheet_item_information layout it writes a fixed module heading. The content, cast to a list of
 * SheetDetailsResponse.NewsFile, is shown in a nested vertical list driven by
 * SheetNewsFileAdapter, which receives this delegate's JumpUrlBean.
 */
package com.dramerex.module_personal.sheet.delegate;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.adapter.SheetNewsFileAdapter;
import com.dramerex.module_personal.data.response.SheetDetailsContent;
import com.dramerex.module_personal.data.response.SheetDetailsResponse;
import com.dramerex.module_personal.vip.type.ItemType;

import java.util.List;

public class LoveInformationDelegate implements ItemViewDelegate<SheetDetailsContent> {
    private Context context;
    private JumpUrlBean jumpBean;

    public LoveInformationDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpBean = jumpUrlBean;
    }

    @Override
    public int getLayoutId() {
        // The same layout is returned by InformationDelegate and NewInformationDelegate. The three
        // differ only in which views they fill and which adapter they attach.
        return R.layout.sheet_item_information;
    }

    @Override
    public void convert(ViewHolder holder, SheetDetailsContent sheetDetailsContent, int position) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        TextView tvModulename = holder.getView(R.id.tv_modulename);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        //其实类型  List<SheetDetailsResponse.NewsFile>
        List<SheetDetailsResponse.NewsFile> sheetPage = (List<SheetDetailsResponse.NewsFile>) sheetDetailsContent.getContent();
        // The list cast above is unchecked. An element of the wrong type only fails when the
        // nested adapter reads it as a NewsFile. The heading text is fixed and does not depend on
        // the entry.
        tvModulename.setText("猜你喜欢");


        // A fresh adapter on each bind keeps a recycled row from showing another entry's items.
        recyclerView.setAdapter(new SheetNewsFileAdapter(context, sheetPage, jumpBean));

    }


    @Override
    public boolean isForViewType(SheetDetailsContent sheetDetailsContent, int i) {
        return sheetDetailsContent.getKey().equals(ItemType.ITEM_LOVEINFORMATION);
    }
}
