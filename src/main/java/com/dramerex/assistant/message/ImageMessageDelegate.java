/*
 * Binds a system image message: it shows the message time, loads the image from the URL held in
 * the content, and resizes the image view so wide images fit the screen. Two Glide loads run. One
 * goes straight into the view, and the other loads a bitmap whose callback sets the view's size.
 * The item stored as the view's tag lets that callback ignore results for an item the row no
 * longer shows. Tapping the image opens the notice details screen.
 */
package com.dramerex.assistant.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.data.mine.response.ReplyResponse;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.DensityUtils;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImageMessageDelegate implements ItemViewDelegate<ReplyResponse.ContentData> {

    private final JumpUrlBean jumpBean;


    private final Context context;
    //计算图片最大显示宽度时需从屏幕宽度中扣除的预留宽度
    private final int reservedWidth;

    public ImageMessageDelegate(Context context,JumpUrlBean jumpBean){
        this.context = context;
        reservedWidth = DensityUtils.dpToPx(context,76.0F);
        this.jumpBean  = jumpBean;
    }

    @Override
    public void convert(ViewHolder holder, ReplyResponse.ContentData item, int position) {
        TextView message_time = (TextView) holder.getView(R.id.tv_message_time);
        ImageView img_message = (ImageView) holder.getView(R.id.img_message);
        message_time.setText(item.getShowCreateTime());

        GlideManager.with(context).load(item.getContent()).centerInside().into(img_message);
        // This tag, keyed by the view's own id, records which item the row is bound to, for the
        // check in the bitmap callback.
        img_message.setTag(R.id.img_message, item);
        GlideManager.with(context).asBitmap().load(item.getContent()).dontAnimate().centerInside().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                // The row may have been rebound to another item while this load was running.
                if (img_message.getTag(R.id.img_message) != item) {
                    return;
                }
                int w = resource.getWidth();
                int h = resource.getHeight();

                // Only images wider than the screen width minus the reserved width are scaled;
                // narrower ones keep their pixel size.
                if (w > ScreenUtils.getScreenWidth() -reservedWidth){
                    //此处计算缩放后的高
                    h = (ScreenUtils.getScreenWidth() -reservedWidth) * h / w;
                    w = ScreenUtils.getScreenWidth() -reservedWidth;
                }
                // The view's existing layout params are changed in place.
                ViewGroup.LayoutParams params = img_message.getLayoutParams();
                params.width = w;
                params.height = h;
                img_message.setImageBitmap(resource);
            }
        });
        img_message.setOnClickListener(v -> {
            openNoticeDetails(item,v);
        });
    }

    @SensorsDataInstrumented
    private void openNoticeDetails(ReplyResponse.ContentData item, View v){
        ARouter.getInstance().build("/notice/details")
                .withSerializable(JumpRouter.filterBeanKey, jumpBean)
                .withString("noticeId", item.getRelationKey())
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isForViewType(ReplyResponse.ContentData item, int position) {
        // Matches items whose target type is "SYS_IMG"; an item without a target is rejected.
        return item != null && item.getTarget() != null && item.getTarget().getType().equals("SYS_IMG");
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_assistantmessae_image;
    }
}
