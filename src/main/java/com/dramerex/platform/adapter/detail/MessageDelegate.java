/*
 * Renders the announcement section of the detail page, and is chosen when an item's key equals the
 * message type. convert names the section from the item's title, or a fallback, and lists the
 * item's content vertically through PlatformMessageAdapter with a one-pixel divider. A "more" link
 * is shown only when there are more than three entries. The link routes to the platform message
 * page with the title and the item's tag key, then notifies the Sensors auto-track helper.
 */
package com.dramerex.platform.adapter.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.PlatformDetialData;
import com.dramerex.lib_common.R;
import com.dramerex.lib_common.decoration.SpaceItemDecoration;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.platform.adapter.PlatformMessageAdapter;
import com.dramerex.platform.adapter.type.HomeItemType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MessageDelegate implements ItemViewDelegate<PlatformDetialData> {
    private Context context;

    public MessageDelegate(Context context) {
        this.context = context;
    }


    @Override
    public void convert(ViewHolder viewHolder, PlatformDetialData bean, int i) {
        TextView tv_title = viewHolder.getView(R.id.tv_title);
        TextView tv_more = viewHolder.getView(R.id.tv_more);
        RecyclerView recyclerview = viewHolder.getView(com.aliyun.player.alivcplayerexpand.R.id.recyclerview);
        // A new vertical LinearLayoutManager is set on every bind.
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The divider is added once; a recycled RecyclerView keeps the one it already has.
        if (recyclerview.getItemDecorationCount() == 0) {
            recyclerview.addItemDecoration(new SpaceItemDecoration(0,0, ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c11color),1));
        }

        // Raw, unchecked list; it is passed on unchanged to PlatformMessageAdapter.
        List list=(List) bean.getContent();
        String title = bean.getTitle();
        // A null or empty title shows the fixed fallback. The raw title, even when empty, is still
        // what goes to the adapter and to the more page.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }else{
            tv_title.setText("官方公告");
        }
        // For example, four entries show the link and three or fewer hide it. GONE is used so that
        // the hidden link takes no space.
        if (list.size() > 3) {
            tv_more.setVisibility(View.VISIBLE);
        } else {
            tv_more.setVisibility(View.GONE);
        }
        // A new adapter is created on each bind, carrying the item's tag key and raw title.
        recyclerview.setAdapter(new PlatformMessageAdapter(context,list,"detial",bean.getTagKey(),title));
        // Replaced on every bind, so the link always uses this item's title and tag key.
        tv_more.setOnClickListener(v -> {
            onMessageMoreClick(title,bean,v);
        });
    }

    @Override
    public boolean matchesItem(PlatformDetialData msg, int position) {
        return msg.getKey().equals(HomeItemType.ITEM_MESSAGE);
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.item_platform_detail_message;
    }

    /**
     * 播报点击
     */
    @SensorsDataInstrumented
    private void onMessageMoreClick(String title,PlatformDetialData platformDetialData ,View view) {
        // The message page receives the section title and the tag key as string extras.
        ARouter.getInstance().build("/app/platformmessage")
                .withString("title", title)
                .withString("key",platformDetialData.getTagKey())
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
