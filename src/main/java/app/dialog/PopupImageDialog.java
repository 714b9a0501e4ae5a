/*
 * Shows a server-configured popup image that back presses and outside taps cannot dismiss; only
 * the close button or a tap on the image can. Showing it records in the user store that this popup
 * was displayed, along with the display time. Tapping the image routes its link through the
 * link-filter route, sending the user to login first when the popup requires it. An app-settings
 * deep link tapped while notifications are off is also reported as a notification-enable click.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.main.response.PopupResponBean;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

public class PopupImageDialog extends BaseDialog {

    private final Context context;
    private final PopupResponBean popupBean;
    private final boolean fromLaunch;

    public PopupImageDialog(Context context, PopupResponBean popupBean, boolean fromLaunch) {
        super(context);
        this.context = context;
        this.popupBean = popupBean;
        this.fromLaunch = fromLaunch;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initView() {
        // Close button
        findViewById(R.id.imageclose).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ImageView imageView = findViewById(R.id.imageView1);
        if (popupBean != null) {
            // Once-only popups and repeatable ones are recorded under different key prefixes, each
            // followed by the popup id. The "hongbaotime" timestamp is written in both cases.
            if (popupBean.getPopupOnce()) {
                UserManager.getInstance().putBoolean("hongbaoshow" + popupBean.getPopupId(), true);
            } else {
                UserManager.getInstance().putBoolean("hongbaoshowing" + popupBean.getPopupId(), true);
            }
            UserManager.getInstance().putLong("hongbaotime", System.currentTimeMillis());

            // Load popup image
            GlideManager.with(context)
                    .load(popupBean.getPicture())
                    .fitCenter()
                    .into(imageView);

            // Image click handling
            imageView.setOnClickListener(v -> onImageClick(imageView, v));
        }
    }

    @SensorsDataInstrumented
    private void onImageClick(ImageView imageView, View v) {
        if (!popupBean.getNeedLogin()) {
            if (shouldOpenAppSetting(popupBean.getLink(), true)) {
                reportOpenNotificationClick(imageView);
            }
            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", popupBean.getLink())
                    .navigation(context);
            dismiss();
        } else if (!UserManager.getInstance().isLogin()) {
            ToastUtils.show("登录后才可以操作哦!");
            ARouter.getInstance().build("/user/login")
                    .navigation(context);
        } else {
            if (shouldOpenAppSetting(popupBean.getLink(), true)) {
                reportOpenNotificationClick(imageView);
            }
            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", popupBean.getLink())
                    .navigation(context);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean shouldOpenAppSetting(String link, boolean isImage) {
        // Rewrites the other scheme prefix before matching, so links in either scheme pass the
        // first two checks. It also requires a popup not shown at launch, a logged-in user and
        // notifications currently disabled. link must be non-null.
        String normalizedLink = link.replace("cifnewsapp://", "dramerexApp://");
        return normalizedLink.startsWith("dramerexApp") && normalizedLink.contains("openAppSetting") 
               && !fromLaunch && isImage && UserManager.getInstance().isLogin()
               && !PushNotificationHelper.isNotificationEnabled(context);
    }

    /**
     * Sends a click event tied to the tapped view, with fixed module, page, title and element
     * fields.
     */
    private void reportOpenNotificationClick(View v) {
        AppClickBean appClickBean = new AppClickBean();
        appClickBean.setBusiness_module("APP首页");
        appClickBean.setPage_type("首页");
        appClickBean.set$title("开启通知提醒");
        appClickBean.set$element_name("开启");
        AnalyticsTracker.getInstance().trackAppClick(v, appClickBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_imageshow;
    }

    @Override
    public int getWindowAnimation() {
        return 0;
    }
}
