/*
 * Turns a share payload into the matching outgoing action, chosen by its runtime type: the
 * /coremodel/weiboshare or /app/dingdingshare page through ARouter, or the QQ or WeChat SDK with a
 * message built by ShareMessageBuilder. An empty image URL is first replaced with a fixed default
 * in the payload itself. A payload of any other type does nothing.
 */
package com.dramerex.lib_coremodel.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.share.model.QqShareContent;
import com.dramerex.lib_coremodel.share.model.ShareBase;
import com.dramerex.lib_coremodel.share.model.ShareSimple;
import com.dramerex.lib_coremodel.share.model.ShareWithBitmap;
import com.dramerex.lib_coremodel.share.model.ShareWithBitmapExtra;
import com.dramerex.lib_coremodel.share.model.ShareWithTargets;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 分享启动器.
 */
public class ShareLauncher {
    /**
     * 发起分享
     *
     * @param activity 从该Activity跳转
     * @param base     ShareBase
     */
    public static void launch(Activity activity, ShareBase base) {

        // This writes into the caller's object, so the default URL stays on it after the call.
        if (TextUtils.isEmpty(base.imageUrl)) {
            base.imageUrl = "http://images.example/Content/Images/touch-icon-ipad-144.png";
        }

        // The branches are tested in this order, so an object that is an instance of several
        // listed types takes the first matching branch.
        if (base instanceof ShareWithBitmap) {
            // The receiving page must read these exact extra keys, spelling included.
            ARouter.getInstance()
                    .build("/coremodel/weiboshare")
                    .withString("title", ((ShareWithBitmap) base).getTitle())
                    .withString("detialurl", ((ShareWithBitmap) base).getDetailUrl())
                    .withString("imageurl", ((ShareWithBitmap) base).getImageUrl())
                    .withString("content", ((ShareWithBitmap) base).getContent())
                    .withString("playUrl", ((ShareWithBitmap) base).getPlayUrl())
                    .navigation(activity);
        } else if (base instanceof QqShareContent) {
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity, "com.example.dramerex.FileProvider");
            // ShareMessageBuilder's result is cast to a Bundle here and to a BaseReq in the WeChat
            // branch, so it must return the matching type for each payload class.
            Bundle bundle = (Bundle) ShareMessageBuilder.buildMessage(base);
            tencent.shareToQQ(activity, bundle, new QqShareListener());
        } else if (base instanceof ShareWithTargets || base instanceof ShareWithBitmapExtra) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            //需要判断是否安装微信
            if (!api.isWXAppInstalled()) {
                ToastUtils.show("您还未安装微信客户端");
                return;
            }
            api.sendReq((BaseReq) ShareMessageBuilder.buildMessage(base));

        } else if (base instanceof ShareSimple) {
            // The whole payload travels as a Serializable extra, so ShareSimple must stay
            // serializable.
            ARouter.getInstance().build("/app/dingdingshare")
                    .withSerializable("shareMsg", base)
                    .navigation(activity);
        }
    }
}
