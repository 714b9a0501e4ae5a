/*
 * Shows one observer question with its first reply, loaded from ObserverApi, and lets the user
 * open the reply editor. onCreate reads questionId and observerKey from the intent. initView then
 * wires the click handlers and shows the loading state, and initData fetches the details. The
 * response callback fills the header, the images through showImages and ImageTarget, the
 * review-status tag and the link-enabled reply text, then switches to the content view and records
 * a page view. The reply editor is opened with request code 1, and a result code of 11 in
 * onActivityResult runs initData again.
 */
package com.dramerex.observers.controller.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.data.observers.response.ReplyQuestionResponse
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.dramerex.observers.api.ObserverApi
import com.dramerex.web.CustomUrlSpan
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.dialog.ReplyNoPassDialog
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Automatic page-view tracking is turned off for this screen; trackViewScreen9 sends the page view
 * by hand once the details have loaded.
 */
@Route(path = "/observers/questiondetails")
@SensorsDataIgnoreTrackAppViewScreen
class QuestionDetailsActivity : BaseBarActivity() {
    /**
     * Defaults to 0 when the intent carries no questionId; it is sent unchanged to the details
     * request and to the reply page.
     */
    private var questionId: Int = 0
    private var observerKey: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_details)
        questionId = intent.getIntExtra("questionId", 0)
        observerKey = intent.getStringExtra("observerKey")
        // An empty or missing key falls back to the signed-in user's id, turned into a String by
        // concatenating an empty string.
        if (TextUtils.isEmpty(observerKey)) {
            observerKey = UserManager.getInstance().getUserId()+""
        }
        // initView runs before initData because it shows the loading state and registers the retry
        // handler used after a failed load.
        initView()
        initData()
    }

    /**
     * 圖片展示
     */
    private fun showImages(images: List<String>?, ly_relpy_image: LinearLayout, padding: Int) {
        if (isDestroyed) return

        //查看大圖所需
        val mImageUrls = ArrayList<String>()
        // Cleared first because initData runs again on retry and after returning from the reply
        // page, and would otherwise append a second set of images.
        ly_relpy_image.removeAllViews()

        // A null or empty list hides the container entirely, so no blank gap is left.
        if (images == null || images.isEmpty()) {
            ly_relpy_image.visibility = View.GONE
            return
        }

        ly_relpy_image.visibility = View.VISIBLE

        // Holds the full list for the image viewer; every click listener created in this call
        // shares it and passes only its own position.
        mImageUrls.addAll(images)

        val size = images.size

        for (i in 0 until size) {
            // The view is added with default size; ImageTarget sets its real size and top margin
            // once the bitmap arrives.
            val iv_image = ImageView(this)
            ly_relpy_image.addView(iv_image)
            // Copies the loop position so each listener opens the viewer at its own image.
            val index = i
            // Loaded as a Bitmap so ImageTarget can read the pixel size; the transforms crop to
            // centre and round the corners by 10 pixels.
            GlideManager.with(this)
                    .asBitmap()
                    .load(images[i])
                    .dontAnimate()
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(ImageTarget(padding, this, iv_image))

            iv_image.setOnClickListener { v ->
                ARouter.getInstance()
                        .build("/coremodel/imageshow")
                        .withInt("image_index", index)
                        .withStringArrayList("image_urls", mImageUrls)
                        .withBoolean("local", false)
                        .navigation(this@QuestionDetailsActivity)
             SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

    }

    /**
     * Glide target that sizes the ImageView from the loaded bitmap, shrinking it to fit the screen
     * width minus padding while keeping its aspect ratio.
     */
    class ImageTarget(private val padding: Int, private val activity: QuestionDetailsActivity, private val imageView: ImageView) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            var imageWidth = resource.width
            var imageHeight = resource.height
            // Example: screen 1080 wide, padding 90, bitmap 2000x1500 gives a limit of 990, so
            // height becomes 1500*990/2000 = 742 by integer division and width 990. Height is
            // computed first because it needs the original width, and multiplying before dividing
            // keeps the integer result close.
            if (imageWidth > ScreenUtils.getScreenWidth() - padding) {
                imageHeight = imageHeight * (ScreenUtils.getScreenWidth() - padding) / imageWidth
                imageWidth = ScreenUtils.getScreenWidth() - padding
            }

            // Bitmaps no wider than the limit keep their own pixel size.
            val layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)
            // Every image gets a 15dp gap above it.
            layoutParams.topMargin = DensityUtils2.dip2px(activity, 15f)
            imageView.layoutParams = layoutParams

            imageView.setImageBitmap(resource)
        }
    }

    /**
     * 跳转回复页面
     */
    private fun openReplyPage() {
        // Does nothing until details have loaded and at least one message exists; only the first
        // message is edited.
        if (questionBean != null) {
            val messages = questionBean!!.messages
            if (messages == null || messages.isEmpty())
                return
            val messageBean = messages[0]
            // Request code 1 lets onActivityResult reload after the reply page returns; the first
            // message's id and content are passed so that page works on the existing reply,
            // together with the question's reply reminder.
            ARouter.getInstance().build("/observers/questionreply")
                    .withInt("questionId", questionId)
                    .withString("answerId", messageBean.id.toString())
                    .withString("norContent", messageBean.content)
                    .withString("replayToast", questionBean?.replyRemind)
                    .navigation(this, 1)
                    // Slides the reply page in from the bottom.
                    overridePendingTransition(com.pelvador.uilibs.R.anim.push_bottom_in, com.pelvador.uilibs.R.anim.push_bottom_out)
        }
    }

    /**
     * Last loaded details, null until the first successful response; openReplyPage, the reply-now
     * button and getTrackProperties read it.
     */
    private var questionBean: ReplyQuestionResponse.ReplyQuestionBean? = null
    /**
     * 数据加载
     */
    private fun initData() {

        // Runs on first start, on retry and after a reply result, so the callback resets state
        // left by an earlier load, such as the rejection reason view, before filling the screen.
        ObserverApi.getInstance().getReplyQuestionDetails(questionId, observerKey, object : HttpCallBack<ReplyQuestionResponse.ReplyQuestionBean>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(replyQuestionBean: ReplyQuestionResponse.ReplyQuestionBean?, id: Int) {
                if (replyQuestionBean != null) {
                    questionBean = replyQuestionBean
                    (findViewCached(R.id.tv_title) as TextView).text = replyQuestionBean.content
                    (findViewCached(R.id.tv_name) as TextView).text = replyQuestionBean.userName + " · " + replyQuestionBean.gmtCreate
                    // Glide rejects a destroyed Activity, so the avatar load is skipped when the
                    // response arrives after the screen has closed.
                    if (!isDestroyed) {
                        GlideManager.with(this@QuestionDetailsActivity).load(replyQuestionBean.userAvatar).circleCrop().into(findViewCached(R.id.img_head) as ImageView)
                    }
                    // Twice 15dp; showImages subtracts it from the screen width so images fit
                    // inside two 15dp margins.
                    val padding = (resources.getDimension(com.pelvador.uilibs.R.dimen.dp15) * 2).toInt()
                    showImages(replyQuestionBean.images, findViewCached(R.id.ly_content_image) as LinearLayout, padding)

                    (findViewCached(R.id.tv_nopass_cause) as TextView).visibility = View.GONE
                    // No messages means the question has no reply yet: the empty view is shown,
                    // and the page is still switched to content and tracked.
                    val messages = replyQuestionBean.messages
                    if (messages==null||messages.isEmpty()){
                        (findViewCached(R.id.rl_empty) as RelativeLayout).visibility = View.VISIBLE
                        showContent()
                        trackViewScreen9()
                        return
                    }
                    (findViewCached(R.id.rl_empty) as RelativeLayout).visibility = View.GONE
                    val messageBean = messages[0]
                    var status = messageBean.status!!
                    // Upper-cased with Locale.ROOT so the match does not change with the device
                    // language. Pending review shows the tag and the edit button; rejected also
                    // shows the reason and makes the tag open a dialog; any other status hides
                    // both.
                    when (status.toUpperCase(Locale.ROOT)) {
                        "OBSERVERUNREVIEWED" -> {
                            (findViewCached(R.id.tv_tag) as TextView).text = "待审核"
                            (findViewCached(R.id.tv_tag) as TextView).setOnClickListener(null)
                            (findViewCached(R.id.tv_tag) as TextView).visibility = View.VISIBLE
                            (findViewCached(R.id.tv_changereply) as TextView).visibility = View.VISIBLE
                        }
                        "OBSERVERUNEXAMINE" -> {
                            (findViewCached(R.id.tv_tag) as TextView).text = "审核不通过"
                            (findViewCached(R.id.tv_tag) as TextView).visibility = View.VISIBLE
                            (findViewCached(R.id.tv_nopass_cause) as TextView).visibility = View.VISIBLE
                            /**
                             * 不通过原因
                             */
                            val reason = messageBean.reason
                                (findViewCached(R.id.tv_changereply) as TextView).visibility = View.VISIBLE
                            (findViewCached(R.id.tv_nopass_cause) as TextView).text = "不通过原因：$reason"
                            (findViewCached(R.id.tv_tag) as TextView).setOnClickListener(View.OnClickListener { v ->
                                if (!TextUtils.isEmpty(reason)) {
                                    // The dialog opens only for a non-empty reason, and its
                                    // confirm button leads to openReplyPage.
                                    val dialog = ReplyNoPassDialog(this@QuestionDetailsActivity, "不通过原因", reason, "修改回复")
                                    dialog.setConfirmListener { openReplyPage() }
                                    dialog.show()
                                }
                                  SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            })

                        }
                        else -> {
                            (findViewCached(R.id.tv_tag) as TextView).visibility = View.GONE
                            (findViewCached(R.id.tv_changereply) as TextView).visibility = View.GONE
                        }
                    }
                    // 回复内容
                    setContentWithLinks(messageBean.content)
                    (findViewCached(R.id.tv_content_time) as TextView).text = messageBean.gmtCreate

                    // Reply images use the same width limit as the question images.
                    showImages(messageBean.images, findViewCached(R.id.ly_relpy_image) as LinearLayout, padding)
                    //成功显示
                    showContent()
                    // Sent after questionBean is set, so the tracked page view can carry the
                    // question fields.
                    trackViewScreen9()
                }
            }

            // A message containing 404 is treated as missing content: an error page opens with a
            // fixed title, text and image, and this screen finishes without a closing animation.
            // Any other failure shows the retry state. A null exception stops after the base
            // handling.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                if (e==null)return
                if (!TextUtils.isEmpty(e.message) && e.message!!.contains("404")) {
                    val info = AppErrorInfo()
                    info.title = "问题详情"
                    info.content = "内容不存在~"
                    info.imgResource = com.pelvador.uilibs.R.mipmap.icon_empty_subscribe
                    ARouter.getInstance().build("/app/error").withSerializable("appErrorInfo", info).navigation(this@QuestionDetailsActivity)
                    this@QuestionDetailsActivity.finish()
                    overridePendingTransition(0, 0)

                } else {
                    showError()
                }
            }
        })
    }


    /**
     * Caches successful findViewById results by id. Misses are not stored, so a missing id is
     * looked up again on every call.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun findViewCached(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view == null) {
                return null
            }
            viewCache[resId] = view
        }
        return view
    }
    private fun initView() {
        setBarTitle("问答详情")

        showLoading()

        (findViewCached(R.id.tv_changereply) as TextView).setOnClickListener(View.OnClickListener { v ->
            openReplyPage()
             SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        // Retry shows the loading state again and repeats the whole request.
        setOnRetryClickListener(View.OnClickListener { v ->
            showLoading()
            initData()
             SensorsDataAutoTrackHelper.trackViewOnClick(v)

        })

        (findViewCached(R.id.tv_reply_rightnow) as TextView).setOnClickListener(View.OnClickListener { v ->
            //跳转回复
            ARouter.getInstance().build("/observers/questionreply")
                    .withInt("questionId", questionId)
                    .withString("answerId", "")
                    .withString("replayToast", questionBean?.replyRemind)
                    .navigation(this, 1)
            // The reply-now button opens the same reply page with request code 1, but with an
            // empty answerId and no content, unlike openReplyPage, which passes the first message.
            overridePendingTransition(com.pelvador.uilibs.R.anim.push_bottom_in, com.pelvador.uilibs.R.anim.push_bottom_out)
             SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    /**
     * 设置有链接的内容
     *
     * @param content 内容
     */
    private fun setContentWithLinks(content: String) {
        // Empty content clears the text and adds no spans.
        if (TextUtils.isEmpty(content)) {
            (findViewCached(R.id.tv_content) as TextView).text = ""
            return
        }

        val ss = SpannableString(content)
        //获取到网址的正则表达式
        val matcher = TimeUtils.getMatcher(content)
        var startIndex = 0
        //循环查找网址
        while (matcher.find(startIndex)) {
            startIndex = matcher.end()
            val group = matcher.group()
            // LinkMovementMethod is set after this loop so taps on the text reach these spans.
            ss.setSpan(CustomUrlSpan(this, group), startIndex - group.length, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        (findViewCached(R.id.tv_content) as TextView).text = ss
        (findViewCached(R.id.tv_content) as TextView).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with result code 11 reloads; any other result leaves the screen as
        // it is.
        if (requestCode == 1 && resultCode == 11) {
            // 回复页面跳转回来重新加载数据
            initData()
        }
    }

    /**
     * Serializes the bean with fastjson and re-parses it as a JSONObject. Until questionBean is
     * set, only the fixed page fields are filled; after that the question text, id and posting id
     * are added, and observerKey is added under two fields.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        var appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`set$title`("问答详情")
        appViewScreenBean.page_type = "详情页"
        appViewScreenBean.item_type = "observer_question"
        if (questionBean!=null){
            appViewScreenBean.item_title = questionBean!!.content
            appViewScreenBean.item_id = questionId.toString()

            appViewScreenBean.item_provider= arrayOf(questionBean!!.postGid.toString())
            appViewScreenBean.item_observer= arrayOf(observerKey)
            appViewScreenBean.item_observer_key= arrayOf(observerKey)

        }
        appViewScreenBean.business_module = "观察员"

        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }

    /**
     * 页面浏览埋点
     */
    private fun trackViewScreen9() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this@QuestionDetailsActivity)
    }
    /**
     * The class name serves as the screen URL for tracking.
     */
    override fun getScreenUrl(): String {
        return QuestionDetailsActivity::class.java.name
    }
}
