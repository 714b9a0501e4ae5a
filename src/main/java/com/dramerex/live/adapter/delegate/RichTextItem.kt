/*
 * Shows a "rich_text" module as a title above an embedded WebView that renders the module's HTML
 * content. bindItem configures the WebView settings, installs a client that diverts link taps into
 * the app's own jump handling, rewrites img tags and loads the markup directly as data. Only the
 * context given at construction is kept; it is used both to resolve jump types and to navigate.
 */
package com.dramerex.live.adapter.delegate

import android.content.Context
import android.os.Build
import android.widget.TextView
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.lib_common.R
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.utils.JumpUtils
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class RichTextItem(context: Context ) : ItemViewDelegate<LiveDetailsResponse.Modules> {


    val context: Context
    override fun bindItem(holder: ViewHolder?, modules: LiveDetailsResponse.Modules?, position: Int) {


        if (holder != null) {
            val tvTitle = holder.getView(R.id.tv_title) as TextView
            val webView = holder.getView(com.taobao.weex.R.id.webview) as WebView

            // A null module returns before the WebView is touched, leaving whatever it last
            // displayed.
            modules?: return

            tvTitle.text = modules.title

            // Settings and clients are reapplied on every bind because a recycled holder reuses
            // the same WebView instance.
            val webSettings = webView.settings

            // 允许加载混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

            // 设置 JavaScript
            webSettings.javaScriptEnabled = true

            // 支持DOM storage API
            webSettings.domStorageEnabled = true


            // 设置WebViewClient
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = object  : WebViewClient() {
                // Returning true for every URL means the WebView itself never navigates: links
                // containing either excluded keyword are dropped, and all others are resolved by
                // JumpUrlParser into a type and id and opened through JumpUtils.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // 除 intent、youku 链接外，交给应用内跳转处理
                    if (!url.contains("intent") && !url.contains("youku")) {
                        val type =  JumpUrlParser.getJumpType(this@RichTextItem.context,url)
                        val id =  JumpUrlParser.getTypeIdFromUrl(url,type)
                        JumpUtils.gotoUrl(this@RichTextItem.context,type,url,id)
                    }
                    return true
                }

            }

            val content = modules.content
            // Every "<img" gets an inline style attribute inserted right after it, including
            // max-width:100% so images shrink to the WebView width; for example <img src=a>
            // becomes <img style="..." src=a>.
            val html: String = content.replace("<img","<img style=\"display:        ;max-width:100%;\"")
            // No base URL or history URL is given, so the markup is loaded as standalone HTML
            // declared as UTF-8.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)


        }
    }



    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_live_details_html
    }

    override fun matches(item: LiveDetailsResponse.Modules?, position: Int): Boolean {
        return item!!.type == "rich_text"
    }

    init {
        this.context = context
    }

}
