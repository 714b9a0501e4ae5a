/*
 * Invites the user to subscribe to a platform form. Constructing it records a screen-view event.
 * Its confirm button opens a form URL built from the form id and the user's utm source, routed
 * through ARouter's filter route. Both buttons then close the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * 平台订阅弹窗
 */
public class PlatformSubscribeDialog extends BaseDialog {


    private FocusInfoResponse focusInfo;
    Context context;

    /**
     * @param context 上下文对象
     * @param focusInfo 关注弹窗的信息bean
     */
    public PlatformSubscribeDialog(Context context, FocusInfoResponse focusInfo) {
        super(context);
        this.context = context;
        this.focusInfo = focusInfo;
        // The screen view is tracked on construction rather than on show, so a dialog that is
        // built but never shown still counts.
        trackScreen();
    }

    /**
     * 构建跳转链接地址
     *
     * @return 返回链接地址字符串
     */
    private String buildJumpUrl(int id) {
        String url = "";
        String source =  UserManager.getInstance().getUtm();
        // Example: id 42 and utm "abc" give formBaseUrl followed by "42?spm=&origin=&utm=abc". spm
        // and origin are left empty, and a null utm appears as the text "null".
        url = UrlConfig.formBaseUrl + id;
        // 拼接utm
        url += "?spm=&origin=&utm=" + source;

        return url;
    }

    private void trackScreen() {
        try {
            AppViewScreenBean screenBean = new AppViewScreenBean();
            screenBean.set$title("平台订阅弹窗");
            // The bean is serialized with fastjson and re-parsed into an org.json JSONObject, the
            // type trackViewScreen takes. Any failure is printed and swallowed, so construction
            // continues.
            String jsonData = JSON.toJSONString(screenBean, true);
            JSONObject jsonObject = new JSONObject(jsonData);
            SensorsDataAPI.sharedInstance().trackViewScreen("", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openLinkAndDismiss() {

        // Without focus info the button only closes the dialog.
        if (focusInfo != null) {
            String jumpUrl = buildJumpUrl(focusInfo.getFormId());
            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", jumpUrl)
                    .navigation(context);
        }
        dismiss();
    }


    @Override
    protected void initView() {
        View tv_know   = findViewById(R.id.tv_know);
        tv_know.setOnClickListener(v -> {
            openLinkAndDismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById( com.pelvador.uilibs.R.id.img_cancel).setOnClickListener(v -> {
            onCancelClick(v);
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_platformsubscribe;
    }
}
