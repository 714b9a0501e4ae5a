/*
 * Presents a full-screen share sheet with a save-poster action and a share-to-WeChat action.
 * Saving is delegated to a listener the caller sets through setExtraClickListener; until one is
 * set, the save button only auto-tracks. Sharing loads the activity's share image as a bitmap with
 * Glide. When the bitmap arrives, it sends a WeChat mini-program card to a chat with the link, a
 * title and a scaled thumbnail. When a ShareEventsBean was supplied, both actions report a share
 * event tagged with their output channel.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.data.activity.response.ActivityInfoBean;
import com.dramerex.data.activity.response.UserJoinActResponse.DataBean.ActiveBean.ShareBean;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.utils.BitmapUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.AppConfig;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.pelvador.uilibs.R;

public class ShareTwoMenuDialog extends BaseDialog {
    private final Context context;
    private final ActivityInfoBean activityInfo;
    private final ShareEventsBean shareEvents;
    private View.OnClickListener extraClickListener;

    public ShareTwoMenuDialog(Context context, ActivityInfoBean activityInfo, ShareEventsBean shareEvents) {
        super(context);
        this.context = context;
        this.activityInfo = activityInfo;
        this.shareEvents = shareEvents;
        setFullScreen(true);
    }

    @Override
    protected void initView() {
        TextView tvShare = findViewById(R.id.tv_share);
        TextView btnSave = findViewById(R.id.tv_save);
        findViewById(com.taobao.weex.R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.view_cancel).setOnClickListener(this::onCancelClick);
        btnSave.setOnClickListener(this::onSaveClick);
        tvShare.setOnClickListener(this::onShareClick);
    }

    public void setExtraClickListener(View.OnClickListener listener) {
        this.extraClickListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_twomenu;
    }

    @Override
    public int getWindowAnimation() {
        return R.style.pickView;
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSaveClick(View v) {
        if (extraClickListener != null) {
            // Dismisses before running the listener, then reports the share with channel "haibao".
            // Both actions set the channel on the same ShareEventsBean, so it holds whichever
            // value was set last.
            dismiss();
            extraClickListener.onClick(v);
            if (shareEvents != null) {
                shareEvents.setOutput_channel("haibao");
                AnalyticsTracker.getInstance().trackShare(shareEvents);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onShareClick(View v) {
        shareViaWeixin();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareViaWeixin() {
        if (activityInfo != null) {
            ShareBean share = activityInfo.getShare();
            if (share != null) {
                String imgUrl = share.getImgUrl();
                // Both the image URL and the mini-program link must be non-empty. Otherwise
                // nothing is shared or reported and the dialog just closes.
                if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(share.getWxLinkUrl())) {
                    loadShareImage(context, imgUrl, share);
                    if (shareEvents != null) {
                        shareEvents.setOutput_channel("weixin");
                        // The share is reported as soon as the image load starts. A load that
                        // never completes, or a device without WeChat, still counts as a share.
                        AnalyticsTracker.getInstance().trackShare(shareEvents);
                    }
                }
            }
        }
        // Runs right away while the image is still loading. The Glide target's callback arrives
        // later and calls dismiss again.
        dismiss();
    }

    private void loadShareImage(Context ctx, String imgUrl, ShareBean share) {
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideManager.with(ctx)
                .asBitmap()
                .load(imgUrl)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (bitmap != null) {
                            dismiss();
                            shareToWeixinMiniProgram(bitmap, ctx, share);
                        }
                    }
                });
        }
    }

    private void shareToWeixinMiniProgram(Bitmap icon, Context ctx, ShareBean share) {
        IWXAPI api = WxMiniProgramLauncher.getApi();
        // If the WeChat client is missing, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(ctx, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = share.getWxLinkUrl();
        // 2: preview build, 0: release build
        miniProgramObj.miniprogramType = AppConfig.isTestEnv ? 2 : 0;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        // The same link serves as both the fallback web page URL and the mini-program path.
        miniProgramObj.path = share.getWxLinkUrl();
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = UserManager.getInstance().getNickName() + "邀请您参加《" + share.getTitle() + "》";
        msg.description = share.getTitle();
        // The bitmap is scaled to 300 by 200 and converted to bytes to form the card's thumbnail.
        msg.thumbData = BitmapUtils.toByteArray(BitmapUtils.scaleBitmap(icon, 300, 200));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, which identifies this
        // request's response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the card to a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
