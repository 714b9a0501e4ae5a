/*
 * Item delegate for SheetDetailsContent entries keyed ItemType.ITEM_NEWINFORMATION. On the shared
 * sheet_item_information layout it makes the spacer view visible. It titles the module with the
 * observer name followed by a fixed suffix. The content, cast to SheetDetailsResponse.NewsFile
 * items, is listed through a NewsFileAdapter that receives the delegate's JumpUrlBean.
 */
package com.dramerex.module_personal.sheet.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.adapter.NewsFileAdapter;
import com.dramerex.module_personal.data.response.SheetDetailsContent;
import com.dramerex.module_personal.data.response.SheetDetailsResponse;
import com.dramerex.module_personal.vip.type.ItemType;

import java.util.List;

/**
 * 最新资料
 */
public class NewInformationDelegate implements ItemViewDelegate<SheetDetailsContent> {
    private Context context;
    private JumpUrlBean jumpBean;

    public NewInformationDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpBean = jumpUrlBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sheet_item_information;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, SheetDetailsContent sheetDetailsContent, int position) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        View viewSpace = holder.getView(R.id.viewspace);
        TextView tvModulename = holder.getView(R.id.tv_modulename);

        // Among these delegates only this one touches the spacer. It is made visible on every bind
        // and never hidden here.
        viewSpace.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        //其实类型  List<SheetDetailsResponse.NewsFile>
        List<SheetDetailsResponse.NewsFile> sheetPage = (List<SheetDetailsResponse.NewsFile>) sheetDetailsContent.getContent();
        // The heading is getObservername() with the suffix appended directly, with no separator
        // between them.
        tvModulename.setText(sheetDetailsContent.getObservername() + "的最新资料");


        // The adapter is rebuilt on each bind from the entry's own list, so recycled rows do not
        // keep stale items.
        recyclerView.setAdapter(new NewsFileAdapter(context, sheetPage, jumpBean));

    }


    @Override
    public boolean isForViewType(SheetDetailsContent sheetDetailsContent, int i) {
        // As in the other delegates, equals is called on the key, so every entry needs a non-null
        // key to be matched.
        return sheetDetailsContent.getKey().equals(ItemType.ITEM_NEWINFORMATION);
    }
}
