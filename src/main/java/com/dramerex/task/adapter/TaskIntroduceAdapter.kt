/*
 * Renders each introduce section as a title above a WebView that shows the section's HTML. Each
 * bind reconfigures the WebView and installs a client that sends link taps to the app's own jump
 * routing. It then loads the content with images constrained to the view width.
 */
package com.dramerex.task.adapter

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.TextView
import com.dramerex.data.taskapp.response.TaskDetailsResponse.IntroduceContentBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.utils.JumpUtils
import com.example.dramerex.R
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class TaskIntroduceAdapter(val context: Context, attributeList: List<IntroduceContentBean?>) :
    BaseRecyclerAdapter<IntroduceContentBean?>(
        context,
        R.layout.item_task_introduce,
        attributeList
    ) {

    private val introduceList: List<IntroduceContentBean?>

    init {
        introduceList = attributeList

    }

    override fun convert(holder: ViewHolder?, bean: IntroduceContentBean?, position: Int) {
        if (holder == null) return

        val titleTv = holder.getView<TextView>(R.id.tv_module_title)
        val webView = holder.getView<WebView>(R.id.webview)
        bean?.run {
            titleTv.text = title

            val webSetting = webView.settings
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

            webSetting.javaScriptEnabled=(true)

            webSetting.domStorageEnabled =  (true)

            webView.setWebChromeClient(WebChromeClient())
            // Returning true stops the WebView from navigating. URLs starting with intent or youku
            // are dropped, and every other URL is resolved by JumpUrlParser into a jump type and
            // id and passed to JumpUtils.
            webView.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (url.startsWith("intent") || url.startsWith("youku")) {
                    } else {
                        val objectShowUrl = JumpUrlParser.getJumpType(context, url)
                        val chatIdFromUrl = JumpUrlParser.getTypeIdFromUrl(url, objectShowUrl)
                        JumpUtils.gotoUrl(context, objectShowUrl, url, chatIdFromUrl)
                    }
                    return true
                }


            })

            // Empty or null content loads nothing. Every <img tag gets an inline style that
            // includes max-width:100%, so wide images scale down to the view.
            if (!TextUtils.isEmpty(content)) {
            val content = content!!.replace("<img", "<img style=\"display:        ;max-width:100%;\"")

                // Passes a null base URL, text/html as the MIME type and UTF-8 as the encoding.
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
            }
        }
    }
}
