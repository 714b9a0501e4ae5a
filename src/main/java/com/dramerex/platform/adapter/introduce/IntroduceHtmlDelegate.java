/*
 * Shows an introduction item whose key marks it as HTML, by loading the item's HTML string into
 * the row's WebView and setting a heading picked from the content type. The list adapter routes
 * items here through isForViewType and inflates the layout from getItemViewLayoutId, and convert
 * then binds the row. The WebView never follows link taps itself: each tapped URL is either
 * dropped or handed to the app's jump routing, using the Context given to the constructor.
 */
package com.dramerex.platform.adapter.introduce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerex.data.platform.response.IntroductData;
import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.platform.adapter.type.ContentItemType;
import com.dramerex.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class IntroduceHtmlDelegate implements ItemViewDelegate<IntroductData> {

    /**
     * Used only inside the link handler to resolve and launch jump targets.
     */
    private Context context;

    public IntroduceHtmlDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.item_platform_introduce_html;
    }

    @Override
    public boolean isForViewType(IntroductData introductData, int position) {
        // Routing looks only at the item's key; the content type matters later, in convert.
        return introductData.getKey().equals(ContentItemType.ITEM_HTML);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void convert(ViewHolder holder, IntroductData introductData, int position) {

        TextView tvTitle = holder.getView(R.id.tv_title);
        WebView webView = holder.getView(com.taobao.weex.R.id.webview);
        WebSettings webSettings = webView.getSettings();


        // The mixed-content setting lets a page load http and https resources together, and the
        // constant exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // JavaScript and DOM storage are switched on so scripts embedded in the loaded HTML can
        // run and keep local state.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // URLs starting with intent or youku are swallowed: nothing opens and the page
                // stays.
                if (url.startsWith("intent") || url.startsWith("youku")) {

                } else {
                    // The parsed jump type decides how the type id is read from the same URL, so
                    // both must come from one URL before gotoUrl opens the target.
                    int jumpType = JumpUrlParser.getJumpType(context, url);
                    int typeId = JumpUrlParser.getTypeIdFromUrl(url, jumpType);
                    JumpUtils.gotoUrl(context, jumpType, url, typeId);
                }
                return true;
            }
        });

        //直接加载html文本
        String contentType = introductData.getContentType();
        if (!TextUtils.isEmpty(contentType)){
            String content = (String) introductData.getContent();

            // Puts an inline style on every img tag so images are capped at the view's width; for
            // example "<img src=a>" gains a style attribute ending in max-width:100% before src.
            content = content.replace("<img", "<img style=\"display:        ;max-width:100%;\"");

            // With a null base URL, relative links and resources in the HTML have no base to
            // resolve against.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            // Passes the same arguments to the analytics SDK's JSHookAop.
            JSHookAop.loadDataWithBaseURL(webView, null, content, "text/html", "UTF-8", null);
        }

        // Only "requirement" and "advantage" set a heading; any other content type leaves the
        // title view as it was.
        if("requirement".equals(contentType)){
            tvTitle.setText("入驻要求");
        }else if("advantage".equals(contentType)){
            tvTitle.setText("平台优势");
        }

    }
}
