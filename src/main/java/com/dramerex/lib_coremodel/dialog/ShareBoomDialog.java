/*
 * Lets the user save an image from a URL to the device or send it to a WeChat chat. Both actions
 * load the image through Glide. Only when a bitmap arrives do they dismiss the dialog and pass it
 * to MediaFileUtils or to the WeChat SDK. The third button just closes the dialog. An empty URL
 * makes both actions do nothing, and the dialog stays open.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class ShareBoomDialog extends BaseDialog {
    /**
     * Kept for the Glide load and the toast, because those run from click handlers after
     * construction.
     */
    private final Context context;
    private final String imageUrl;

    public ShareBoomDialog(Context context, String imageUrl) {
        super(context);
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getWindowAnimation() {
        return R.style.pickView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_shareboom;
    }

    @Override
    protected void initView() {
        TextView shareView = findViewById(R.id.tv_share);
        TextView saveView = findViewById(R.id.tv_save);
        findViewById(R.id.tv_post).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        saveView.setOnClickListener(v -> onSaveClick(v));
        shareView.setOnClickListener(v -> onShareClick(v));
    }

    @SensorsDataInstrumented
    private void onSaveClick(View v) {
        saveImage(context, imageUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onShareClick(View v) {
        shareImage(context, imageUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 下载图片
    private void saveImage(Context context, String imageUrl) {
        // Returns silently on a null or empty URL. There is no toast, and the dialog is not
        // dismissed.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Dismissal waits for the load to finish. If loading fails, no callback here runs, so
            // the dialog stays open and no error is shown.
            GlideManager.with(context).load(imageUrl).dontAnimate().into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    if (bitmap != null) {
                        // The dialog is closed before the image is saved, so the save runs with
                        // the dialog already gone.
                        dismiss();
                        MediaFileUtils.saveImage(context, bitmap);
                    }
                }
            });
        }
    }

    // 分享图片到微信
    private void shareImage(Context context, String imageUrl) {
        // Same guard as saveImage: a null or empty URL leaves the dialog open and sends nothing.
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideManager.with(context).load(imageUrl).dontAnimate().into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    if (bitmap != null) {
                        // The dialog is closed before WeChat is checked, so without WeChat
                        // installed the user sees only the toast afterwards.
                        dismiss();
                        sendImageToWeChat(bitmap, context);
                    }
                }
            });
        }
    }

    //发送图片到微信
    private void sendImageToWeChat(Bitmap image, Context context) {
        // Uses the same shared WeChat API that PayDialog sends its payment requests through.
        IWXAPI getApi = WxMiniProgramLauncher.getApi();
        if (!getApi.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXImageObject imgObj = new WXImageObject(image);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds gives each send its own transaction tag, for
        // example imgshare followed by the epoch millis.
        req.transaction = "imgshare" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a single chat rather than to Moments or Favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        getApi.sendReq(req);

    }

}
