/*
 * Shows a loading dialog whose image background runs as a frame animation once the window is
 * attached, with an optional message set through setLoadingMessage.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_base_loading;
    }

    @Override
    protected void initView() {

    }

    public void setLoadingMessage(String title){
        // Looks the label up on each call, so it only works once the layout holding tv_loadingmsg
        // has been inflated.
        TextView textView = findViewById(R.id.tv_loadingmsg);
        textView.setText(title);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImageView imageView = findViewById(R.id.loading_img);
        // The cast throws ClassCastException unless the loading_img background is an
        // AnimationDrawable.
        AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
        frameAnimation.start();
    }
}
