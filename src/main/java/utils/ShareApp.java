package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.dramerex.lib_common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares a page to WeChat (a chat or the timeline) or to QQ. The QQ listener is kept so that the
 * screen that started the share can hand it the activity result.
 */
public class ShareApp {

    /** Share type whose message is the picture alone; every other type shares a web page. */
    private static final int TYPE_IMAGE = 1;

    public BaseUiListener baseUiListener;

    /**
     * @param scene WeChat's scene: 0 a chat, 1 the timeline
     * @param type  1 shares the bitmap as a picture, any other value the url as a web page with
     *              the bitmap as its thumbnail
     */
    public void share2weixin(IWXAPI api, int scene, Context context, String title, String description,
                             Bitmap bitmap, int type, String url) {
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        WXMediaMessage message;
        if (type == TYPE_IMAGE && bitmap != null) {
            message = new WXMediaMessage(new WXImageObject(bitmap));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            message = new WXMediaMessage(webpage);
            message.title = title;
            message.description = description;
        }
        if (bitmap != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Shares a web page with its picture to QQ.
     */
    public void onClickShare(Tencent tencent, Activity activity, String title, String summary, String url, String imageUrl) {
        if (tencent == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        baseUiListener = new BaseUiListener();
        tencent.shareToQQ(activity, params, baseUiListener);
    }

    public static class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.e("QQ分享", "onComplete");
        }

        @Override
        public void onError(UiError error) {
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel() {
            Log.e("QQ分享", "onCancel");
        }

        @Override
        public void onWarning(int code) {
            Log.e("QQ分享", "onWarning" + code);
        }
    }
}
