/*
 * A click listener that stores a share target and forwards each click to
 * ShareDialog.shareToWechat, passing the stored WeChat API, url, title, description and dialog
 * plus the clicked view.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.dramerex.lib_coremodel.share.ShareDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * All fields are final and set once in the constructor, so every click passes the same values.
 */
public final  class WechatShareClickListener implements View.OnClickListener {
    public final ShareDialog handler;
    public final IWXAPI wxApi;
    public final String url;
    public final String title;
    public final String description;
    public final Dialog dialog;

    public WechatShareClickListener(ShareDialog paramShareDialog, IWXAPI paramIWXAPI, String paramString1, String paramString2, String paramString3, Dialog paramDialog)
    {
        this.handler = paramShareDialog;
        this.wxApi = paramIWXAPI;
        this.url = paramString1;
        this.title = paramString2;
        this.description = paramString3;
        this.dialog = paramDialog;
    }
    @Override
    public final void onClick(View v) {
        this.handler.shareToWechat(this.wxApi, this.url, this.title, this.description, this.dialog, v);

    }

}
