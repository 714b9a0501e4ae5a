/*
 * Shows a full-screen service order sheet that renders caller-provided HTML in a WebView and can
 * show one action button configured by the service's ButtonSetting. initView first wires the
 * background and close taps to dismiss. It then reads the button settings, configures the WebView
 * and loads the content. Links the user follows inside the page are handed to the router's filter
 * route instead of loading in place. The action button dismisses, then either passes the click to
 * the caller's listener or, without one, opens a share dialog with the button's image.
 */
package app.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.dialog.ShareBoomDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelvador.uilibs.R;

public class ServiceOrderWebDialog extends BaseDialog {

    private final ServiceOrderResponse.ServicesBean servicesBean;
    /**
     * Not final because initView rewrites it with image sizing attributes before loading it.
     */
    private String content;
    private final View.OnClickListener clickListener;
    private final Context context;

    public ServiceOrderWebDialog(Context context, ServiceOrderResponse.ServicesBean servicesBean, String content, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.servicesBean = servicesBean;
        this.content = content;
        this.clickListener = clickListener;
        setFullScreen(true);
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_service_order_web;
    }

    @Override
    public int getWindowAnimation() {
        return R.style.pickView;
    }

    @Override
    protected void initView() {
        TextView tv_post = findViewById(R.id.tv_post);
        WebView webView = findViewById(com.example.dramerex.R.id.webview);
        LinearLayout looksee = findViewById(com.example.dramerex.R.id.ly_looksee);

        findViewById(com.dramerex.module_personal.R.id.view_bg).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(com.example.dramerex.R.id.sm_iv_dialog_close).setOnClickListener(this::onCloseClick);

        if (servicesBean != null) {
            ServiceOrderResponse.ButtonSetting buttonSetting = servicesBean.getButtonSetting();
            if (buttonSetting != null) {
                String title = buttonSetting.getTitle();
                String type = buttonSetting.getType();
                String url = buttonSetting.getUrl();
                boolean isShow = buttonSetting.isShow();
                // The action button and the look-see row are changed only when isShow is true;
                // otherwise both keep their layout visibility.
                if (isShow) {
                    if ("WINDOWLINK".equals(type) && !TextUtils.isEmpty(url) && url.startsWith("http")) {
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();
                        // getHost returns null for a url such as "http:abc" that has no authority
                        // part, so that case also leaves the row unchanged.
                        if (host != null && !host.contains("portal.example")) {
                            looksee.setVisibility(View.VISIBLE);
                        }

                    }

                    // The button is made visible, with its text and click handler, only when title
                    // and type are both set.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(type)) {
                        tv_post.setVisibility(View.VISIBLE);
                        tv_post.setText(title);

                        tv_post.setOnClickListener(v -> {
                            onButtonClick(buttonSetting, v);
                        });
                    }
                }
            }
        }
    /*
    * webview初始化
    * */
        WebSettings webSettings = webView.getSettings();
        // Always allows loading http resources into an https page.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultFontSize(18);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Each link url is passed as the "linkUrl" string extra to the filter route,
                // opened with the context kept from the constructor.
                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", url)
                        .navigation(context);
                // Returning true tells the WebView the load is handled, so the WebView does not
                // load the link itself.
                return true;
            }
        });

        // Null or empty content hides the WebView, and nothing is loaded into it.
        if (TextUtils.isEmpty(content)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            webView.setWebChromeClient(new WebChromeClient());

            // Adds sizing to every img tag so images span the page width. For example, <img
            // src="a.png"> becomes <img height="auto"; width="100%" src="a.png">.
            content = content.replace("<img", "<img height=\"auto\"; width=\"100%\"");
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            // The same arguments, including the rewritten content, are also passed to the Sensors
            // Data JS hook.
            JSHookAop.loadDataWithBaseURL(webView,null, content, "text/html", "UTF-8", null);
        }

    }

    @SensorsDataInstrumented
    private void onButtonClick(ServiceOrderResponse.ButtonSetting buttonSetting, View v) {
        // Dismisses first. Then it either forwards the click, or, when no listener was given,
        // builds and shows a share dialog from the button's image. Any exception from building or
        // showing that dialog is caught, so the tap itself does not fail.
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        } else {
            try {
                ShareBoomDialog shareBoomDialog = new ShareBoomDialog(context, buttonSetting.getImage());
                shareBoomDialog.show();
            } catch (Exception e) {

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
