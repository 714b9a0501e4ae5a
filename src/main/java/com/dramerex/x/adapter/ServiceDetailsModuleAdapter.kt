/*
 * Shows each service-detail module as a title plus an HTML body rendered in an embedded WebView.
 * Every bind reconfigures the row's WebView: JavaScript and DOM storage are on and mixed content
 * is allowed. Full-screen custom views go to ServiceDetailsActivity when that is the context. Page
 * finish or error is reported to the supplied image-loading listener. Links tapped inside the
 * content never load in place; most are handed to a routing path. The HTML has inline styles added
 * to its img tags before loading.
 */
package com.dramerex.x.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.customview.RichText
import com.dramerex.data.services.response.ServiceDetailsResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.services.controller.activity.ServiceDetailsActivity
import com.example.dramerex.R
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class ServiceDetailsModuleAdapter// 构造器
(
    val context: Context,
    attributeList: List<ServiceDetailsResponse.ModulesProduct>,
    imageLoadListener: RichText.ImageLoadingListener
) : BaseRecyclerAdapter<ServiceDetailsResponse.ModulesProduct?>(
    context,
    R.layout.item_service_details_module_content, attributeList
) {
    private val attributeList: List<ServiceDetailsResponse.ModulesProduct>
    val imageLoadListener: RichText.ImageLoadingListener


    // Counts its own reference to the list, the same list passed to the base adapter.
    override fun getItemCount(): Int {
        return attributeList.size
    }

    init {
        this.attributeList = attributeList
        this.imageLoadListener = imageLoadListener
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun convert(holder: ViewHolder?, bean: ServiceDetailsResponse.ModulesProduct?, position: Int) {
        if (null != holder) {
            val title = holder.getView(R.id.tv_module_title) as TextView
            val moduleContent = holder.getView(R.id.webview) as WebView
            if (null != bean) {
                title.text = bean.title

                // Lets http resources load inside an https page.
                moduleContent.getSettings()
                    .setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
                moduleContent.getSettings().setJavaScriptEnabled(true)
                moduleContent.getSettings().setDomStorageEnabled(true)
                moduleContent.setWebChromeClient(WebChromeClient())
                // This second client is the one that stays set. Custom views are delegated to the
                // hosting activity, and when the context is some other type the show and hide
                // requests are ignored.
                moduleContent.setWebChromeClient(object : WebChromeClient() {
                    override fun onHideCustomView() {
                        if (context is ServiceDetailsActivity) {
                            (context as ServiceDetailsActivity).hideCustomView()
                        }
                    }

                    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
                        // Nothing is shown unless both the view and its callback are present.
                        if (null != view && null != callback) {
                            if (context is ServiceDetailsActivity) {
                                (context as ServiceDetailsActivity).showCustomView(view, callback)
                            }
                        }
                    }
                })
                moduleContent.setWebViewClient(object : WebViewClient() {
                    // Each row reports on its own. With three modules the listener can receive
                    // loadSuccess three times, once per finished page.
                    override fun onPageFinished(webView: WebView?, s: String?) {
                        super.onPageFinished(webView, s)
                        imageLoadListener.loadSuccess()
                    }

                    // Returning true keeps every navigation out of this WebView. URLs containing
                    // "intent" or the other excluded word are dropped silently. All others go to
                    // /app/arouter/filter as linkUrl.
                    override fun shouldOverrideUrlLoading(webView: WebView, s: String): Boolean {
                        if (!s.contains("intent") && !s.contains("youku")) {
                            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", s).navigation(context)
                        }
                        return true
                    }

                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        super.onReceivedError(view, request, error)
                        // This overload receives the failed request, which need not be the main
                        // document. A page can therefore report loadFail as well as loadSuccess.
                        imageLoadListener.loadFail()
                    }
                })
                var contentM = bean.contentM

                // 替换部分图片标签,实现自适应宽度
                if (TextUtils.isEmpty(contentM)) {
                    contentM = ""
                }
                // Every "<img" prefix gets an inline style with max-width:100% so images fit the
                // WebView width. For example, <img src=a> becomes <img style="…max-width:100%;"
                // src=a>.
                contentM = contentM?.replace("<img", "<img style=\"display:        ;max-width:100%;\"")
                // With a null base URL, relative links in the content have no page address to
                // resolve against.
                moduleContent.loadDataWithBaseURL(null, contentM, "text/html", "UTF-8", null)
            }
        }
    }
}
