/*
 * Renders a list row for OrchardDetialData entries whose key is OrchardItemType.ITEM_POST.
 * isForViewType picks the entry, getItemViewLayoutId names the layout, and convert fills the row.
 * convert casts the entry's content to OrchardPostDtoBean, hands its post list to a nested
 * MyPostAdapter, and shows the "more" view only for a positive circle id. Tapping that view runs
 * onCircleClick, which routes to the circle detail page with the shared jump data and then records
 * the click for Sensors analytics. The context and jump data from the constructor are shared by
 * every row this delegate binds.
 */
package com.dramerex.orchard.delegate;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.MyPostBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardPostDtoBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ColorUtils;
import com.dramerex.orchard.adapter.MyPostAdapter;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PostCircleItem implements ItemViewDelegate<OrchardDetialData> {


    private Context context;
    private JumpUrlBean jumpUrl;

    public PostCircleItem(Context context,JumpUrlBean jumpUrl) {
        this.context = context;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.orchardaskhudong;
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        // A null key throws a NullPointerException here; the other delegates match the same
        // entries against their own keys.
        return item.getKey().equals(OrchardItemType.ITEM_POST);
    }
    @Override
    public void convert(ViewHolder holder, OrchardDetialData orchardDetialData, int position) {
        // The content of an ITEM_POST entry must be an OrchardPostDtoBean; any other type throws
        // ClassCastException, and null content fails at getCircleID below.
        OrchardPostDtoBean orchardPostDtoBean = (OrchardPostDtoBean) orchardDetialData.getContent();
        String bgColor = orchardDetialData.getBgColor();
        TextView hudongtitleview = holder.getView(R.id.hudongtitleview);
        TextView guideview = holder.getView(R.id.guideview);
        RelativeLayout morepostview = holder.getView(R.id.morepostview);
        RecyclerView listview = holder.getView(R.id.postCustomListview);
        // A new manager and adapter are set on every bind, replacing whatever a recycled holder
        // kept from the row it showed before.
        listview.setLayoutManager(new LinearLayoutManager(context));
        // Disabled and not focusable, the nested list does not take focus while the outer list is
        // in use.
        listview.setEnabled(false);
        listview.setFocusable(false);
        int circleId = orchardPostDtoBean.getCircleID();
        List<MyPostBean> dtoBeans = orchardPostDtoBean.getDto();
        listview.setAdapter(new MyPostAdapter(context,dtoBeans,orchardDetialData.getTagName(),jumpUrl));
        // Only a positive id counts as a circle: an id of 12 shows the more view, while 0 or -1
        // hides it.
        if(circleId > 0){
            morepostview.setVisibility(View.VISIBLE);
        }else {
            morepostview.setVisibility(View.GONE);
        }
        guideview.setBackgroundDrawable(ColorUtils.createRoundDrawable(bgColor));
        // The listener is set again on each bind so that a recycled view captures this row's
        // circleId and not a stale one.
        morepostview.setOnClickListener(v -> onCircleClick(circleId, v));
        hudongtitleview.setText(orchardPostDtoBean.getTitle());
    }

    @SensorsDataInstrumented
    private void onCircleClick(int circleId, View view) {
        // This repeats the visibility rule, so a click with no circle does not navigate, but the
        // click is still tracked below.
        if (circleId > 0) {
            ARouter.getInstance().build("/app/circle/detail")
                    .withSerializable("jumpurldata",jumpUrl)
                    .withInt("circleID", circleId)
                    .navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
