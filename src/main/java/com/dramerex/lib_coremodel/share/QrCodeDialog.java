/*
 * A dialog that runs in one of two modes. With loginMode false it shows the code layout with
 * imageUrl loaded into codeimage, and tapping it copies targetId to the clipboard. With loginMode
 * true it shows the image layout, and tapping it starts a WeChat mini-program login. Every close
 * path shown goes through the overridden dismiss, which also finishes the host Activity. Screen
 * metrics are read once in the constructor and used in initView to resize the code image on one
 * range of screens. A first Back press is swallowed, so only the on-screen controls close the
 * dialog.
 */
package com.dramerex.lib_coremodel.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.PublicData;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @ClassName: QrCodeDialog
 * @Description: 二维码弹窗
 */
public class QrCodeDialog extends BaseDialog {

    /**
     * Must be an Activity, because dismiss casts it and finishes it; any other Context type throws
     * ClassCastException on close.
     */
    private Context context;

    private String targetId;

    private String imageUrl;
    private boolean loginMode;

    int screenWidth;
    int screenHeight;
    int screenDensity;


    public QrCodeDialog(Context context, String targetId, String imageUrl,boolean loginMode) {
        super(context);
        this.context = context;
        this.targetId = targetId;
        this.imageUrl = imageUrl;
        this.loginMode=loginMode;
        // These are read once at construction, so a later rotation or resize does not change the
        // size check in initView.
        this.screenWidth= ScreenUtils.getScreenWidth();
        this.screenHeight= ScreenUtils.getScreenHeight();
        this.screenDensity= ScreenUtils.getScreenDensity();
        Log.e("屏幕密度","---------"+screenWidth+"---"+screenHeight+"---"+screenDensity);
    }



    /**
     * 取消二维码按钮点击回调
     *
     * @param v
     */
    @SensorsDataInstrumented
    private void onCancelCodeClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //小程序登录
    public void finishWithPublicData(){
        // An empty, unfilled PublicData is handed to the launcher. The dismiss call after it also
        // ends the host Activity.
        PublicData data = new PublicData();
        WxMiniProgramLauncher.launchLogin(data);
        this.dismiss();
    }


    /**
     * Closing the dialog always ends the Activity that opened it, whether through a button, the
     * login path or the copy path.
     */
    @Override
    public void dismiss() {
        //弹窗消失时候 关闭相关的activity
        super.dismiss();
        ((Activity)context).finish();

    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_wechat;
    }

    @Override
    protected void initView() {
        findViewById(R.id.cancelview).setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        findViewById(R.id.cancelcodeview).setOnClickListener(view -> onCancelCodeClick(view));


        RelativeLayout imagelayout=findViewById(R.id.imagelayout);
        RelativeLayout codelayout=findViewById(R.id.codelayout);
        ImageView coderimage=findViewById(R.id.codeimage);
        ImageView loginimage=findViewById(R.id.loginimage);

        // Only screens 951–1199 px wide and 1801–1999 px tall, with a density value of exactly
        // 480, get a fixed dp265 × dp330 code image and a 120 px top margin. For example,
        // 1080×1920 at 480 matches, but 1080×2340 does not.
        if(screenWidth>950&&screenWidth<1200&&screenHeight>1800&&screenHeight<2000&&screenDensity==480){
            float width=context.getResources().getDimension(R.dimen.dp265);
            float height=context.getResources().getDimension(R.dimen.dp330);
            // 宽高
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)width, (int)height);
            layoutParams.topMargin=120;
            coderimage.setLayoutParams(layoutParams);
        }


        // The two layouts are exclusive: one is VISIBLE and the other GONE. The same imageUrl
        // fills whichever ImageView belongs to the visible layout.
        if(loginMode==false){
            codelayout.setVisibility(View.VISIBLE);
            imagelayout.setVisibility(View.GONE);
            GlideManager.with(context).load(imageUrl).into(coderimage);

        }else{
            codelayout.setVisibility(View.GONE);
            imagelayout.setVisibility(View.VISIBLE);
            GlideManager.with(context).load(imageUrl).into(loginimage);
        }

        imagelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                // finishWithPublicData dismisses again after the dismiss above, then launches the
                // mini-program login.
                finishWithPublicData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        findViewById(R.id.codelayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                // The dialog closes and the Activity finish is requested before targetId is copied
                // through the same context.
                NetworkUtils.copyToClipboard(context,targetId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only the first Back event (repeat count 0), so Back never closes the
                // dialog. Held-key repeats return false and go to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//监听返回键的状态
                    return true;
                } else {
                    return false;
                }
            }
        });


    }
}
