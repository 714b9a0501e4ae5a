/*
 * Shows one notice. The notice id and an optional origin bean come from the launching intent, and
 * loadNotice asks ObserverApi for the notice. The reply fills the screen inside the callback. Its
 * type picks image mode, where the picture is loaded with Glide and a tap opens a link or a
 * full-screen viewer, or text mode, where substrings matched by TimeUtils.getMatcher become
 * CustomUrlSpan links. Automatic screen tracking is turned off by the annotation, so a page view
 * is reported by hand once a non-null reply arrives. getScreenUrl and getTrackProperties describe
 * that event.
 */
package com.dramerex.observers.controller.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.observers.response.AssistantMessageBean
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.observers.api.ObserverApi
import com.dramerex.web.CustomUrlSpan
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

/**
 * ARouter target. Callers pass "noticeId" and may pass a JumpUrlBean under
 * JumpRouter.filterBeanKey.
 */
@Route(path = "/notice/details")
@SensorsDataIgnoreTrackAppViewScreen
class NoticeDetailsActivity : BaseBarActivity() {
    private var noticeId: String? = null
    private var message: AssistantMessageBean? = null
    /**
     * 埋点
     */
    private var jumpUrl: JumpUrlBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_noticedetails)
        noticeId = intent.getStringExtra("noticeId")
        // The bean may be absent, hence the nullable cast. It is only read later, by OriginTracker
        // in getTrackProperties.
        jumpUrl = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        initView()
        // A missing id is passed on to the API unchanged as null.
        loadNotice(noticeId)
    }

    private fun initView() {
        setBarTitle("公告")
        showLoading()
    }

    /**
     * An empty string just clears the view. Otherwise each match is wrapped in a span whose range
     * is rebuilt from the match end. For example, "see abc" with "abc" matched gives end 7 and
     * start 7 - 3 = 4. find(end) resumes the search at the previous end, so spans never overlap.
     */
    private fun setContentText(contentText: String) {
        if (TextUtils.isEmpty(contentText)) {
            this.findViewById<TextView>(R.id.tv_content).text = ""
            return
        }

        val string = SpannableString(contentText)
        val matcher = TimeUtils.getMatcher(contentText)
        var end = 0
        while (matcher.find(end)) {
            end = matcher.end()
            val s = matcher.group()
            val start = end - s.length
            string.setSpan(CustomUrlSpan(this, s), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        this.findViewById<TextView>(R.id.tv_content).text = string
        // Without LinkMovementMethod the TextView would not pass touches to the spans, and the
        // links would not respond.
        this.findViewById<TextView>(R.id.tv_content)
            .movementMethod = LinkMovementMethod.getInstance()

    }

    private fun loadNotice(id: String?) {
        ObserverApi.getInstance().getNoticeDetails(id, object : HttpCallBack<AssistantMessageBean>() {
            // A null bean leaves only the B0 call, with no content and no page-view event.
            override fun onResponse(bean: AssistantMessageBean?, code: Int) {
                hideLoading()
                bean?.run {
                    findViewById<TextView>(R.id.tv_time).text = gmtCreate
                    // A null type shows just the time. "img" treats content as an image URL. Any
                    // other type treats content as text and hides the image view.
                    when (type) {
                        null -> {}
                        "img" -> {
                            findViewById<ImageView>(R.id.img_message_content).apply {
                                visibility = View.VISIBLE
                                // Glide refuses to load into a destroyed activity, and the reply
                                // can arrive after the screen has closed.
                                if (!this@NoticeDetailsActivity.isDestroyed) {
                                    GlideManager.with(this@NoticeDetailsActivity).load(content).fitCenter().into(this)
                                }
                                setOnClickListener {
                                    openLinkOrImage(bean, this@NoticeDetailsActivity, it)
                                }
                            }
                        }
                        else -> {
                            findViewById<View>(R.id.img_message_content).visibility = View.GONE
                            setContentText(content)
                        }
                    }
                    this@NoticeDetailsActivity.message = bean
                    trackPageView()
                }
            }
        })
    }

    /**
     * 上报页面浏览埋点
     */
    private fun trackPageView() {
        // Sends the page-view event. Its URL and properties come from the two overrides below.
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    override fun getScreenUrl(): String = "com.dramerex.observers.controller.activity.NoticeDetailsActivity"

    /**
     * A non-empty linkUrl is routed through the filter route. Otherwise content opens in the image
     * viewer as a one-item list at index 0, flagged as not local. The click is reported to
     * analytics in both cases.
     */
    @SensorsDataInstrumented
    private fun openLinkOrImage(bean: AssistantMessageBean, activity: NoticeDetailsActivity, it: View?) {
        if (!TextUtils.isEmpty(bean.linkUrl)) {
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", bean.linkUrl)
                .navigation(activity)
        } else {
            ARouter.getInstance().build("/coremodel/imageshow")
                .withInt("image_index", 0)
                .withStringArrayList("image_urls", arrayListOf<String>(bean.content))
                .withBoolean("local", false)
                .navigation(activity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * Item id and title are filled only when message is set. The title, page type, module and item
     * type are fixed. Origin data comes from jumpUrl. The bean goes through fastjson and is then
     * parsed into an org.json object.
     */
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        this.message?.let {
            bean.setItem_id(it.id.toString())
            bean.setItem_title(this.message!!.content)
        }
        bean.`set$title`("公告详情")
        bean.setPage_type("详情页")
        bean.setBusiness_module("观察员")
        bean.setItem_type("observers")
        OriginTracker.fillViewScreenOrigin(bean,jumpUrl)
        return JSONObject(JSON.toJSONString(bean,true))
    }
}
