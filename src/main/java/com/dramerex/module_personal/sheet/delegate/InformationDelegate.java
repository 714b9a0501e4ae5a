/*
 * Item delegate for SheetDetailsContent entries whose key equals ItemType.ITEM_INFORMATION. It
 * reads the content as a SheetDetailsResponse.SheetPage, shows its total count and fills a nested
 * vertical list with a CommunityAdapter. When hosted in SheetDetailsActivity, it shows a load-more
 * label whenever the page's count exceeds the items already present. A tap on that label calls the
 * activity's loadMore().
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
import com.dramerex.module_personal.adapter.CommunityAdapter;
import com.dramerex.module_personal.data.response.SheetDetailsContent;
import com.dramerex.module_personal.data.response.SheetDetailsResponse;
import com.dramerex.module_personal.vip.type.ItemType;
import com.dramerex.module_personal.view.activity.SheetDetailsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 信息
 */
public class InformationDelegate implements ItemViewDelegate<SheetDetailsContent> {
    private Context context;
    private JumpUrlBean jumpBean;

    public InformationDelegate(Context context, JumpUrlBean jumpUrlBean) {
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
        TextView tvCount = holder.getView(R.id.tv_count);
        TextView tvLoadmore = holder.getView(R.id.tv_loadmore);

        // A new layout manager and a new adapter are created on every bind, so a recycled row
        // never keeps the previous entry's list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        //其实类型  SheetDetailsResponse.SheetPage
        SheetDetailsResponse.SheetPage sheetPage = (SheetDetailsResponse.SheetPage) sheetDetailsContent.getContent();
        // The cast above assumes an ITEM_INFORMATION entry always carries a SheetPage. Any other
        // content type throws ClassCastException.
        tvCount.setText(sheetPage.getCount() + "个内容");

        if (context instanceof SheetDetailsActivity) {
            // Example: count 25 with 10 loaded items shows the label. Count 10 with 10 items, or
            // null data, hides it. Outside SheetDetailsActivity the visibility is never set here,
            // so the layout's default applies.
            if (sheetPage.getData() != null && sheetPage.getCount() > sheetPage.getData().size()) {
                tvLoadmore.setVisibility(View.VISIBLE);
            } else {
                tvLoadmore.setVisibility(View.GONE);
            }
        }

        recyclerView.setAdapter(new CommunityAdapter(context, sheetPage.getData(), jumpBean));
        // The listener is set for every host. onLoadMoreClick only forwards to
        // SheetDetailsActivity, so in other hosts a tap is just tracked.
        tvLoadmore.setOnClickListener(v -> onLoadMoreClick(v));

    }

    @SensorsDataInstrumented
    private void onLoadMoreClick(View v) {
        if (context instanceof SheetDetailsActivity) {
            ((SheetDetailsActivity) context).loadMore();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isForViewType(SheetDetailsContent sheetDetailsContent, int i) {
        // equals is called on getKey(), so an entry with a null key throws instead of returning
        // false.
        return sheetDetailsContent.getKey().equals(ItemType.ITEM_INFORMATION);
    }
}
