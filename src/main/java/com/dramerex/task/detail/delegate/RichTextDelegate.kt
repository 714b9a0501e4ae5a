/*
 * Binds detail content of type RICH_TEXT into a row that holds a title and a WebView rendering the
 * content's HTML. Each bind applies the WebView settings and clients again, rewrites img tags with
 * an inline style, then loads the HTML directly as data. Links tapped in the page never navigate
 * the WebView; they are handed to the app's own jump handling instead.
 */
package com.dramerex.task.detail.delegate

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import com.dramerex.data.taskapp.response.TaskDetailsResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.utils.JumpUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.pelvador.uilibs.R

class RichTextDelegate(private var context: Context?) : ItemViewDelegate<TaskDetailsResponse.DetailContent> {
    fun getContext(): Context? {
        return context
    }

    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_task_introduce
    }

    override fun isForViewType(content: TaskDetailsResponse.DetailContent?, position: Int): Boolean {
        // Matches only non-null content whose type is exactly RICH_TEXT.
        return content != null && (content.type == "RICH_TEXT")
    }

    override fun convert(viewHolder: ViewHolder?, content: TaskDetailsResponse.DetailContent?, position: Int) {
        if (viewHolder != null) {

            val title = viewHolder.getView(R.id.tv_module_title) as TextView
            val webview = viewHolder.getView(com.taobao.weex.R.id.webview) as WebView
            val viewTop = viewHolder.getView<View>(com.example.dramerex.R.id.view_top)

            // The top spacer view is hidden for the first row only.
            if (position == 0) {
                viewTop.visibility = View.GONE
            } else {
                viewTop.visibility = View.VISIBLE
            }

            if (content != null) {
                title.text = content.title

                val settings: WebSettings = webview.settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // http resources can load inside the page.
                    settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
                }

                // JavaScript and DOM storage are enabled for the loaded HTML. These settings are
                // applied on every bind, including when a row is reused.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webview.webChromeClient = WebChromeClient()
                webview.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        // A URL containing either substring is swallowed: returning true stops the
                        // WebView, and nothing else is done with it.
                        if (url.contains("intent") || url.contains("youku")) {
                            return true
                        }
                        //下面的方法是为了跳转原生
                        var type: Int = JumpUrlParser.getJumpType(getContext(), url)
                        // JumpUrlParser turns the URL into a jump type and an id for that type,
                        // and JumpUtils.gotoUrl receives both along with the URL.
                        val typeId = JumpUrlParser.getTypeIdFromUrl(url, type)
                        JumpUtils.gotoUrl(
                            context,
                            type,
                            url,
                            typeId
                        )
                        // The method always returns true, so the WebView itself never leaves the
                        // loaded content.
                        return true
                    }
                }
                // Every <img tag gets an inline style that includes max-width:100%, so images are
                // limited to the view's width.
                var content = content.content.replace("<img", "<img style=\"display:        ;max-width:100%;\"")
                webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
                JSHookAop.loadDataWithBaseURL(webview,null,content,"text/html","UTF-8",null)
            }
        }
    }
}
