/*
 * Shows a full-screen dialog with one of two image panels, a code panel or a login panel, and
 * loads an image URL into it through Universal Image Loader. The constructor caches the app's
 * image loader, display options and screen metrics. showDialog uses those metrics to resize the
 * code image on one screen range and keeps the created dialog in the public dialog field. Tapping
 * the code panel closes the dialog and calls the given phone number through NetworkUtils. Back
 * presses and outside touches are blocked, so the cancel views are the way out.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

public class WechatLoginDialog {

    public WechatLoginDialog(Context context) {
        this.context = context;
        // The loader, options and screen size are read once here; showDialog uses these cached
        // values rather than reading them again.
        DramerexApplication instance = DramerexApplication.getInstance();
        imageLoader = instance.getImageLoder();
        displayOptions = instance.getNullOptions();
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        screenDpi = ScreenUtils.getScreenDpi();
        //屏幕像素密度
        Log.e("屏幕密度", "---------"+screenWidth+"---"+screenHeight+"---"+screenDpi);
    }

    /**
     * Replaced on each showDialog call, so it refers to the most recently created dialog.
     */
    public Dialog dialog;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    int screenWidth;
    int screenHeight;
    int screenDpi;

    /**
     * The context parameter shadows the field: the dimensions below are read from the
     * constructor's context, while the phone call uses this parameter.
     */
    public Dialog showDialog(final Context context ,final String phone,String codeurl,boolean iswechat) {

        dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wechat);
        //点击空白区域不会关闭
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //设置消失事件
        dialog.findViewById(R.id.cancelview).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.findViewById(R.id.cancelcodeview).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        RelativeLayout imagelayout = (RelativeLayout)dialog.findViewById(R.id.imagelayout);
        RelativeLayout codelayout = (RelativeLayout)dialog.findViewById(R.id.codelayout);
        ImageView codeimage = (ImageView)dialog.findViewById(R.id.codeimage);
        ImageView loginimage = (ImageView)dialog.findViewById(R.id.loginimage);
        // Only screens strictly between 950 and 1200 px wide and between 1800 and 2000 px high, at
        // exactly 480 dpi, get the code image resized. For example, 1080 x 1920 at 480 matches,
        // but 1200 x 1920 does not because the bounds are exclusive.
        if(screenWidth > 950 && screenWidth < 1200 && screenHeight > 1800 && screenHeight < 2000 && screenDpi == 480)
        {
            // getDimension returns pixels as a float, which the cast truncates. topMargin is set
            // in raw pixels (120), and the new params replace any layout rules the image had.
            float codeimageW = this.context.getResources().getDimension(R.dimen.dp265);
            float codeimageH = this.context.getResources().getDimension(R.dimen.dp330);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)codeimageW,(int)codeimageH);
            layoutParams.topMargin=120;
            codeimage.setLayoutParams(layoutParams);
        }
        // When iswechat is false, the code panel is shown and the image loads into codeimage; when
        // true, the image panel is shown and it loads into loginimage. The same codeurl is used in
        // both cases.
        if(!iswechat)
        {
            codelayout.setVisibility(View.VISIBLE);
            imagelayout.setVisibility(View.GONE);
            imageLoader.displayImage(codeurl, codeimage, displayOptions);
        }
        else
        {
            codelayout.setVisibility(View.GONE);
            imagelayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(codeurl, loginimage, displayOptions);
        }

        // The listener sits on codelayout, which is gone when iswechat is true, so the phone call
        // is reachable only from the code panel.
        dialog.findViewById(R.id.codelayout).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NetworkUtils.callPhone(context,phone);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Back-key events with repeat count 0 are consumed, so the back key cannot dismiss the
        // dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }


}
