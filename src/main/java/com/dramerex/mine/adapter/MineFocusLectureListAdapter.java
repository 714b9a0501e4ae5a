/*
 * Lists followed lecturers with a round image, a title, a description and a follow label per
 * MineFocusResponse. A tap on the label asks PlatformApi to drop the follow, using the item's type
 * and relation key. A true answer removes that item from the stored list and refreshes every row,
 * while a null or false answer leaves the list as it was. Items with an empty relation key never
 * reach the server.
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

public class MineFocusLectureListAdapter extends BaseRecyclerAdapter<MineFocusResponse> {

    private Context context;
    private List<MineFocusResponse> items;

    /**
     * Keeps the list so a confirmed unfollow can remove from it, and registers an empty-state text
     * and icon with the base adapter.
     */
    public MineFocusLectureListAdapter(Context context, List<MineFocusResponse> items) {
        super(context, R.layout.item_minefocus_lecture, items);
        this.context = context;
        this.items = items;
        setEmptyView("您还没有关注",com.pelvador.uilibs.R.mipmap.icon_empty_focus);

    }

    @Override
    protected void convert(ViewHolder holder, MineFocusResponse mResponse, int postion) {
        ImageView imageView = holder.getView(com.dramerex.module.channel.R.id.img_content);
        TextView tvTitle = holder.getView(com.dramerex.lib_common.R.id.tv_title);
        TextView tvDesc = holder.getView(com.pelvador.uilibs.R.id.tv_description);
        TextView attention = holder.getView(R.id.tv_attention);
        // circleCrop gives the lecturer image a round shape.
        GlideManager.with(context).load(mResponse.getImgUrl()).circleCrop().into(imageView);
        tvTitle.setText(mResponse.getTitle());
        tvDesc.setText(mResponse.getDescribes());
        String relationKey = mResponse.getRelationKey();
        // The click captures the item from bind time, and the item itself is removed, so a list
        // shifted by an earlier removal still loses the right entry.
        attention.setOnClickListener(v -> {
            unfollow(relationKey,mResponse,v);
        });
    }

    @SensorsDataInstrumented
    private void unfollow(String relationKey, MineFocusResponse mResponse, View v) {
        // A null or empty key skips the request, but the tap is still passed to the tracker.
        if(!TextUtils.isEmpty(relationKey)){
            PlatformApi.getInstance().deleteMostFocus(mResponse.getType(), relationKey, null, new HttpCallBack<Boolean>() {

                @Override
                public void onResponse(Boolean result, int id) {
                    if(result != null && result){
                        // The result of remove is not checked, so the list refreshes even when the
                        // item is already gone.
                        items.remove(mResponse);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
