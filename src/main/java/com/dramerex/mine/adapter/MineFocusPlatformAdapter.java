/*
 * Shows followed platforms, one row per MineFocusResponse, with a center-cropped image, a title
 * and a description. The follow label on each row starts an unfollow through PlatformApi with the
 * item's type and relation key. Only a true server answer removes the item and refreshes the list;
 * a null or false answer changes nothing. Rows whose relation key is empty send no request.
 */
package com.dramerex.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.data.mine.response.MineFocusResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.platform.api.PlatformApi;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MineFocusPlatformAdapter extends BaseRecyclerAdapter<MineFocusResponse> {

    /**
     * Both fields are final; items is kept so a confirmed unfollow can remove from it.
     */
    private final Context context;
    private final List<MineFocusResponse> items;

    public MineFocusPlatformAdapter(Context context, List<MineFocusResponse> items) {
        // Uses the platform row layout and registers the same empty-state text and icon as the
        // other follow lists.
        super(context, R.layout.item_minefocus_platform, items);
        this.context = context;
        this.items = items;
        setEmptyView("您还没有关注",com.pelvador.uilibs.R.mipmap.icon_empty_focus);
    }

    @Override
    protected void convert(ViewHolder holder, MineFocusResponse mResponse, int position) {
        ImageView imageView = holder.getView(com.dramerex.module.channel.R.id.img_content);
        TextView title = holder.getView(com.dramerex.lib_common.R.id.tv_title);
        TextView desc = holder.getView(com.pelvador.uilibs.R.id.tv_description);
        TextView attention = holder.getView(R.id.tv_attention);
        // centerCrop fills the image view, where the lecturer lists crop to a circle.
        GlideManager.with(context).load(mResponse.getImgUrl()).centerCrop().into(imageView);
        title.setText(mResponse.getTitle());
        desc.setText(mResponse.getDescribes());
        String relationKey = mResponse.getRelationKey();
        // The click captures the item and key from bind time. The item is removed only after
        // the server confirms the unfollow.
        attention.setOnClickListener(v -> {
            unfollow(relationKey,mResponse,v);
        });
    }

    @SensorsDataInstrumented
    private void unfollow(String relationKey, MineFocusResponse mResponse, View v) {
        // An empty or null key skips the request, but the tap is still tracked.
        if(!TextUtils.isEmpty(relationKey)){
            PlatformApi.getInstance().deleteMostFocus(mResponse.getType(), relationKey, null, new HttpCallBack<Boolean>() {

                @Override
                public void onResponse(Boolean result, int id) {
                    if(result != null && result){
                        // Removes the item itself from the list shared with the
                        // base adapter, then refreshes all rows.
                        items.remove(mResponse);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
