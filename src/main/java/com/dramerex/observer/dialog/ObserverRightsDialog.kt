/*
 * Shows one observer right (benefit) in a dialog: a picture, a title, an HTML description in an X5
 * WebView, and one action button whose text and style follow `inspireInfo.status`. `initView`
 * fills the views and attaches two click listeners, and each listener ignores repeat taps within
 * 1000 ms. Tapping the button on an unlocked right (status 1) sends the use request;
 * `PushResultCallback` then posts a refresh event and opens `ObserverCheckDialog` with the result
 * and the push-permission state. Tapping it on a locked right (status 0) posts a task-position
 * event instead. Both paths close this dialog.
 */
package com.dramerex.observer.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.CreatValueResponse
import com.dramerex.data.observers.response.ObserverCenterResponse
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.LogUtil
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.events.ObserverScrollListener
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.observers.api.ObserverApi
import com.example.dramerex.R
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import customview.click.ClickDebounceUtil

class ObserverRightsDialog(context: Context, val inspireInfo: ObserverCenterResponse.InspireInfo?) : BaseDialog(context) {

    private var topPic: ImageView? = null
    private var rightTitle: TextView? = null
    private var levelText: TextView? = null
    private var actionButton: TextView? = null
    private var handlingText: TextView? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

   /**
    * Sets up the WebView and loads `description` into it, or hides the WebView when there is
    * nothing to show.
    */
   fun  loadDescription( webView: WebView,description:String?){
       val webSettings = webView.settings
       webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
       webSettings.setLoadWithOverviewMode(true)
       webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
       webSettings.defaultFontSize = 18

       webView.webViewClient = object : WebViewClient(){

           // Any link tapped in the description is handed to the ARouter filter route with the URL
           // as `linkUrl`, and returning true keeps the WebView from opening it itself.
           override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
               ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).navigation(context)
               return true
           }
       }
       // A null or empty description hides the WebView and returns before any content is built, so
       // no blank box takes up space.
       if (TextUtils.isEmpty(description)) {
           webView.visibility = View.GONE
           return

       }

       else {
           webView.visibility = View.VISIBLE
           //加载数据
           webView.webChromeClient = WebChromeClient()
           // Wraps the HTML in a style block that clears default padding and margins and gives a
           // 25px side margin. It also strips every literal `<br/>`, so `a<br/>b` becomes `ab`,
           // while `<br>` or `<br />` stay.
           val data =
               "<style>*{padding: 0;margin: 0}#webview_content_wrapper{margin: 0px 25px 0px 25px;} ul{padding-left:20px;} img{width=100%;}</style><body><div id='webview_content_wrapper'>" +
                       description?.replace("<br/>", "") +
                       "</div></body>"
           // With a null base URL and null history URL, the HTML string itself is the page.
           webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)


       }


   }





    /**
     * 初始化视图,并根据权益状态设置按钮样式
     */
    override fun initView() {
        topPic = findViewById(R.id.iv_top_pic)
        val topPicLock: ImageView = findViewById(R.id.iv_top_pic_lock)
        rightTitle = findViewById(R.id.tv_right_title)
        levelText = findViewById(R.id.tv_level)
        val descriptionView = findViewById<WebView>(R.id.tv_description)
        actionButton = findViewById(R.id.tv_btn)
        handlingText = findViewById(R.id.tv_handling)
        loadDescription(descriptionView,inspireInfo?.description)
        topPic?.let {
            val glideRequest = GlideManager.with(context).load(inspireInfo?.imgUrl)
            glideRequest.into(it)
        }

       rightTitle?.setText(inspireInfo?.title)
       levelText?.text = inspireInfo?.levelName+"可解锁"
        // The level hint and the lock icon start hidden, and only status 0 shows them again below.
        levelText?.visibility = View.INVISIBLE
        topPicLock.visibility = View.INVISIBLE
        // Status 0 is locked (upgrade button plus lock icon), 1 is usable, 2 and 4 are in progress
        // (hint text shown), and 3 is in effect. Any other value, including a null `inspireInfo`,
        // leaves the button with its layout defaults.
        when (inspireInfo?.status) {
            0->{
                levelText?.visibility=View.VISIBLE

                actionButton?.setText("去升级")
                actionButton?.setTextColor(ContextCompat.getColor(context, R.color.white))
                actionButton?.background = ContextCompat.getDrawable(context,com.pelvador.uilibs.R.drawable.shape_c54_cor20)
                handlingText?.visibility = View.INVISIBLE
                topPicLock.visibility = View.VISIBLE
            }
            1 -> {
                actionButton?.setText("立即使用")
                actionButton?.setTextColor(ContextCompat.getColor(context, R.color.white))
                actionButton?.background = ContextCompat.getDrawable(context, R.drawable.shape_c1_conner15)
                handlingText?.visibility = View.INVISIBLE

            }

            2, 4 -> {
                actionButton?.setText("处理中")
                actionButton?.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c34color))
                actionButton?.background = ContextCompat.getDrawable(context, com.pelvador.uilibs.R.drawable.shape_c11_cor20)
                handlingText?.visibility = View.VISIBLE
            }
            3 -> {
                actionButton?.setText("已生效")
                actionButton?.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c34color))
                actionButton?.background = ContextCompat.getDrawable(context, com.pelvador.uilibs.R.drawable.shape_c11_cor20)
                handlingText?.visibility = View.INVISIBLE
            }
            else -> LogUtil.log("")
        }
        val ivClose: View = findViewById(R.id.iv_close)
        ivClose.setOnClickListener(
            DismissClickListener(
                targetView = ivClose,
                clickTime = 1000,
                dialog = this))
        // The listener gets the button both as the view it debounces and as its `this`, and gets
        // the dialog so it can read the status.
        actionButton?.run {
            setOnClickListener(TaskActionClickListener(this, 1000, this@ObserverRightsDialog))
        }
    }

    /**
     *
     * 返回弹框根目录View 的id
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_oberver_rights
    }

    /**
     * 使用权益请求的回调
     */
    class PushResultCallback(private val dialog: ObserverRightsDialog) : HttpCallBack<CreatValueResponse>() {
        /**
         * Runs after the use request from status 1 succeeds. By then the dialog has already been
         * dismissed, so it only uses the dialog's stored context and push check.
         * `needCheck.isResult` decides what `ObserverCheckDialog` shows.
         */
        override fun onResponse(needCheck: CreatValueResponse, code: Int) {
            RxBus.getInstance().post(ObserverScrollListener.ObserverScrollState.REFRESH_DATA)
            val isPushOpen: Boolean = dialog.isOpenPushMessage()
            ObserverCheckDialog(dialog.mContext, needCheck.isResult, isPushOpen).show()
        }

    }

    /**
     * 关闭弹框
     */
    class DismissClickListener(private val targetView: View,
                               private val clickTime: Long,
                               private val dialog: ObserverRightsDialog) : View.OnClickListener {
        /**
         * Debounced close.
         */
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            val timeD: Long = currentTimeMillis - ClickDebounceUtil.getLastClickTime(targetView)
            // A tap passes only if more than `clickTime` ms have passed since the last accepted
            // tap on this view. For example, with the last tap at 5000 and this one at 5800, the
            // gap is 800 and the tap is dropped, while a tap at 6100 (gap 1100) passes. Checkable
            // views skip the check.
            if (timeD > clickTime || targetView is Checkable) {
                ClickDebounceUtil.setLastClickTime(targetView, currentTimeMillis)
                (targetView as ImageView).run {
                    dialog.dismiss()

                }

            }

        }
    }

    /**
     * 按权益状态处理按钮点击:立即使用,或者去升级
     */
    class TaskActionClickListener(private val targetView: View,
                                  private val clickTime: Long,
                                  private val dialog: ObserverRightsDialog) : View.OnClickListener {
        /**
         * Same 1000 ms debounce as the close button, then acts on the current status.
         */
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            val timeD: Long = currentTimeMillis - ClickDebounceUtil.getLastClickTime(targetView)
            if (timeD > clickTime || targetView is Checkable) {
                ClickDebounceUtil.setLastClickTime(targetView, currentTimeMillis)
                (targetView as TextView).run {
                    val inspireInfo = dialog.inspireInfo
                    // Status 4 also shows the in-progress style but falls to the `else` branch
                    // here, so tapping it only logs.
                    when (inspireInfo?.status) {

                        1 -> {
                            // The `!!` holds because status matched 1, so `inspireInfo` is
                            // non-null. The dialog closes right after the request is sent, without
                            // waiting for the reply.
                            ObserverApi.getInstance().getInspire(dialog.inspireInfo!!.id, PushResultCallback(dialog))
                            dialog.dismiss()
                        }

                        // 处理中或已生效时不做处理
                        2, 3 -> {

                        }

                        // Locked right: posts `TASK_POSITION` on RxBus, then closes the dialog.
                        0 -> dialog.run {
                            RxBus.getInstance().post(ObserverScrollListener.ObserverScrollState.TASK_POSITION)
                            dismiss()
                        }
                        else -> LogUtil.log("")
                    }

                }


            }
        }
    }

    /**
     * 检测是否开启推送消息
     */
    private fun isOpenPushMessage(): Boolean {
        // Returns true only if the system allows notifications for the app and the stored
        // `OpenPushMessage` flag, which defaults to true, is set. A null context gives false.
        return if (mContext != null) {
            PushNotificationHelper.isNotificationEnabled(mContext)
                    && UserManager.getInstance().getBoolean("OpenPushMessage", true)
        } else {
            false

        }
    }

}
