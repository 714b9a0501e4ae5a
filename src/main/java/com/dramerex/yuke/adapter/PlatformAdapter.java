/*
 * Binds platform entries into yukecircleitem cells, each with a circle-cropped image and a title.
 * A tap goes through onPlatformClick to openPlatform. That method opens the platforms screen with
 * the item's title and key when the item has no URL, or the generic link-filter route when it has
 * one. Both routes carry the constructor's jump data, and each click is then reported to Sensors
 * analytics.
 */
package com.dramerex.yuke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import beans.YuKePlatformsBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PlatformAdapter extends BaseRecyclerAdapter<YuKePlatformsBean> {


    /**
     * Jump data sent as "jumpurldata" on the platforms route or as "filterbean" on the filter
     * route.
     */
    private JumpUrlBean jumpUrl;

    public PlatformAdapter(Context context, List list,JumpUrlBean jumpUrl) {
        super(context, R.layout.yukecircleitem, list);
        this.jumpUrl = jumpUrl;
    }

    private void openPlatform(String url,YuKePlatformsBean item){
        //判断url是否为空，如果是为空就触发默认逻辑
        if(TextUtils.isEmpty(url)){

            // TextUtils.isEmpty counts both null and "" as empty, so either one leads here; the
            // extra keys must match what the target screen reads.
            ARouter.getInstance()
                    .build("/yuke/platforms")
                    .withSerializable("jumpurldata",jumpUrl)
                    .withString("platforNmae",item.getTitle())
                    .withString("platformkey",item.getKey())
                    .navigation(ActivityStackManager.getInstance().getCurrentActivity());
        }else{
            // A non-empty URL is forwarded unchanged as "linkUrl".
            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withSerializable("filterbean",jumpUrl)
                    .withString("linkUrl", url)
                    .navigation(ActivityStackManager.getInstance().getCurrentActivity());
        }

    }

    @SensorsDataInstrumented
    private void onPlatformClick(String url,YuKePlatformsBean item,View v){
        openPlatform(url,item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void convert(ViewHolder holder, YuKePlatformsBean item, int position) {

        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        TextView platformname = (TextView) holder.getView(R.id.platformname);
        // Glide is bound to the activity on top of ActivityStackManager rather than to the
        // adapter's context.
        GlideManager.with(ActivityStackManager.getInstance().getCurrentActivity()).load(item.getImgurl()).circleCrop().into(iv_photo);
        platformname.setText(item.getTitle());
        String url = item.getUrl();
        // The URL is read at bind time and captured by the listener, so a later change to the bean
        // takes effect only after the row is bound again.
        holder.itemView.setOnClickListener(v->onPlatformClick(url,item,v));


    }
}
