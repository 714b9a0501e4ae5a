package com.dramerex.lib_coremodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.R;

/**
 * Shows a WeChat QR code image (an adviser's or a group's) for the user to scan or long-press;
 * a tap outside closes it.
 */
public class WechatQrDialog extends Dialog {

    private final String imageUrl;

    public WechatQrDialog(Context context, String imageUrl) {
        super(context, R.style.dialog);
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wechat_qr);
        setCanceledOnTouchOutside(true);
        GlideManager.with(getContext()).load(imageUrl).fitCenter().into((ImageView) findViewById(R.id.img_wechat_qr));
    }
}
