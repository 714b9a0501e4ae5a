/*
 * Shows the user's followed lecturers, one row per MineFocusResponse, each with a round avatar, a
 * title and a description. Tapping the follow label sends an unfollow request through PlatformApi
 * with the item's type and relation key. When the server answers true, the item is removed from
 * the stored list and the whole list is refreshed. An item without a relation key sends no
 * request.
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

public class MineFocusLectureAdapter extends BaseRecyclerAdapter<MineFocusResponse> {

    private Context context;
    private List<MineFocusResponse> items;

    /**
     * The list is kept so that unfollow can remove from it, and an empty-state text and icon are
     * registered with the base adapter.
     */
    public MineFocusLectureAdapter(Context context, List<MineFocusResponse> items) {
        super(context, R.layout.item_minefocus_lecture, items);
        this.context = context;
        this.items = items;
        this.setEmptyView("您还没有关注", com.pelvador.uilibs.R.mipmap.icon_empty_focus);
    }

    @Override
    protected void convert(ViewHolder holder, MineFocusResponse mResponse, int postion) {
        ImageView imageView = holder.getView(com.dramerex.module.channel.R.id.img_content);
        TextView title = holder.getView(com.dramerex.lib_common.R.id.tv_title);
        TextView desc = holder.getView(com.pelvador.uilibs.R.id.tv_description);
        TextView attention = holder.getView(R.id.tv_attention);
        // circleCrop crops the avatar into a circle.
        GlideManager.with(context).load(mResponse.getImgUrl()).circleCrop().into(imageView);
        title.setText(mResponse.getTitle());
        desc.setText(mResponse.getDescribes());
        String relationKey = mResponse.getRelationKey();
        // The lambda captures the item from bind time; it is removed by identity, so a list
        // shifted by an earlier removal still loses the right item.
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
                public void onResponse(Boolean response, int id) {
                    if(response != null && response){
                        // notifyDataSetChanged runs only when the item was actually in the list,
                        // so a second confirmation for an item that was already removed causes no
                        // refresh.
                        if (items.remove(mResponse)) {
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
