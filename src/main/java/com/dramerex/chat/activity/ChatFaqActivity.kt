/*
 * Shows one FAQ question-and-answer exchange taken from the intent, plus the adviser's title,
 * avatar and WeChat QR code from the conversation-details API. onCreate reads the extras, puts the
 * question and then the answer into messages, sets up the views, and then requests the details.
 * The list adapter is attached only when that request answers: a header-wrapped adapter on
 * success, a bare one on error. The annotation excludes the class from automatic screen tracking,
 * so each callback fires trackViewScreen itself. getTrackProperties then reads pageTitle and
 * productId for that event.
 */
package com.dramerex.chat.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.chat.adapter.ChatConversationAdapter
import com.dramerex.chat.api.ChatApi
import com.dramerex.data.chat.response.ConversationInfoResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.glide.ImageLoader2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * FAQ问答列表
 */

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/chat/faqconversation")
class ChatFaqActivity : BaseBarActivity() {

    /**
     * Target user id from the intent. It is used by both the conversation-details request and the
     * mini-program launch, and is null when the extra is absent.
     */
    private var toUserId: String? = null
    private var jumpUrl: JumpUrlBean? = null
    /**
     * Starts from the origin and UTM data of the incoming jump bean. parseIntentExtras then
     * overwrites it with this page's fixed module, page and item codes and the current user id.
     */
    private var originBean = JumpUrlBean()
    /**
     * Backing list handed to the adapter. It holds at most the question followed by the answer, in
     * that order.
     */
    private val messages = arrayListOf<ChatConversationResponse.ChatMessageBean>()

    /**
     * Set from the details response and read only through getHeadImage.
     */
    private var headImage: String? = ""
    /**
     * Empty until the details response arrives. Both analytics builders skip the title field while
     * it is null or empty.
     */
    private var pageTitle: String? = ""

    private var productId: String? = ""

    private var questionMessage: ChatConversationResponse.ChatMessageBean? = null
    private var answerMessage: ChatConversationResponse.ChatMessageBean? = null

    /**
     * Id-to-view memo filled by findCachedView. Only non-null lookups are stored.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_chat_faq)

        parseIntentExtras()

        // The question is added before the answer so the two bubbles render in conversation order.
        // A missing extra just leaves that bubble out, so an intent with neither gives an empty
        // list.
        if (questionMessage != null) {
            messages.add(questionMessage!!)
        }
        if (answerMessage != null) {
            messages.add(answerMessage!!)
        }


        // initView must run before initData because the callbacks attach an adapter to the
        // RecyclerView whose layout manager is set in initView.
        initView()
        initData()
    }

    private fun parseIntentExtras() {
        productId = intent.getStringExtra("productid")
        toUserId = intent.getStringExtra("toUserId")
        // The cast is nullable, so a missing extra leaves jumpUrl null. getTrackProperties then
        // skips the origin fields.
        jumpUrl = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(jumpUrl, originBean)
        originBean.origin_module = "b4"
        originBean.origin_page = "p13"
        originBean.origin_item = "t2"
        originBean.origin_id = UserManager.getInstance().getUserId().toString()
        // Plain concatenation. With user id 42 this gives "b4.p13.t2.i42".
        originBean.origin_spm =
            originBean.origin_module + "." + originBean.origin_page + "." + originBean.origin_item + ".i" + originBean.origin_id

        questionMessage =
            intent.getSerializableExtra("questionMessage") as ChatConversationResponse.ChatMessageBean?
        answerMessage =
            intent.getSerializableExtra("answerMessage") as ChatConversationResponse.ChatMessageBean?
    }

    private fun initView() {
        // The right bar button opens UrlConfig.FORM_URL through the ARouter filter route, passed
        // as linkUrl.
        setRightButton("投诉", object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", UrlConfig.FORM_URL)
                    .navigation(this@ChatFaqActivity)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        val recyclerview = findCachedView(R.id.recyclerview) as RecyclerView?
        recyclerview?.layoutManager = LinearLayoutManager(this)

        val tvJumpuni = findCachedView(R.id.tv_jumpuni) as TextView?
        tvJumpuni?.setOnClickListener { v ->
            WxMiniProgramLauncher.launchAdviserDetail(toUserId, null)
            trackWechatClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * FAQ 页 - 跳转微信 点击埋点
     */
    private fun trackWechatClick() {
        // A fresh bean is built on every click, so it carries whatever pageTitle the details
        // response has set. Before that response arrives, the title is left unset.
        val systemAdBean = SystemAdBean()
        systemAdBean.business_module = "找服务"
        systemAdBean.page_type = "FAQ问答页"
        systemAdBean.device_type = "android"
        if (!TextUtils.isEmpty(pageTitle)) {
            systemAdBean.`$title` = pageTitle
        }
        systemAdBean.item_id = productId
        systemAdBean.item_type = "product"
        systemAdBean.`$element_name` = "跳转微信"
        AnalyticsTracker.getInstance().trackAdClick(systemAdBean)
    }

    private fun initData() {
        // The response drives the bar title, pageTitle, the QR image and adapter setup, in that
        // order.
        ChatApi.getInstance().getConversationDetails(toUserId, true,
            object : HttpCallBack<ConversationInfoResponse>() {
                override fun onResponse(body: ConversationInfoResponse?, id: Int) {
                    if (body != null) {
                        headImage = body.headImage
                        setBarTitle(body.title)
                        pageTitle = body.title
                        var wxCodeStr = ""
                        val qrCodes = body.qrCodes
                        // Takes the first QR code whose state is PRODUCT_ORDER and skips entries
                        // with an empty state. Example: states [null, "OTHER", "PRODUCT_ORDER"]
                        // picks the third. If nothing matches, loadImage is still called with
                        // wxCodeStr unchanged. If the list is null or empty, the image view is not
                        // touched.
                        if (qrCodes != null && qrCodes.isNotEmpty()) {
                            for (qrCode in qrCodes) {
                                if (TextUtils.isEmpty(qrCode.state)) continue
                                if (qrCode.state == "PRODUCT_ORDER") {
                                    wxCodeStr = qrCode.qrCode
                                    break
                                }
                            }
                            ImageLoader2.loadImage(
                                this@ChatFaqActivity,
                                wxCodeStr,
                                findCachedView(R.id.img_code) as ImageView?,
                            )
                        }
                        // The adapter is attached only after a non-null body. A null body leaves
                        // the list without an adapter and fires no screen event.
                        initAdapter()

                        // Fired after pageTitle is stored so getTrackProperties includes the
                        // title.
                        SensorsDataAPI.sharedInstance().trackViewScreen(this@ChatFaqActivity)

                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    // On failure the shared messages list is shown without the header. The screen
                    // event still fires, but without a title.
                    val recyclerview = findCachedView(R.id.recyclerview) as RecyclerView?
                    recyclerview?.adapter = ChatConversationAdapter(
                        this@ChatFaqActivity,
                        getMessages(),
                        null
                    )
                    SensorsDataAPI.sharedInstance().trackViewScreen(this@ChatFaqActivity)
                }
            })
    }

    private fun initAdapter() {
        val adapter =
            ChatConversationAdapter(this, messages, null)
        val headerFooterAdapter = HeaderFooterAdapter(adapter)
        // The header layout comes from the com.pelvador.uilibs resources and is inflated with no
        // parent.
        val header = layoutInflater.inflate(com.pelvador.uilibs.R.layout.header_chat_loadmore, null)
        headerFooterAdapter.addHeaderView(header)
        val recyclerview = findCachedView(R.id.recyclerview) as RecyclerView?
        recyclerview?.adapter = headerFooterAdapter
    }

    /**
     * The public accessors below only read or replace fields. None of them refresh the UI.
     */
    fun setPageTitle(pageTitle: String?) {
        this.pageTitle = pageTitle
    }

    fun setHeadImage(headImage: String?) {
        this.headImage = headImage
    }

    fun getJumpUrl(): JumpUrlBean? {
        return jumpUrl
    }

    fun getOriginBean(): JumpUrlBean {
        return originBean
    }

    fun getMessages(): ArrayList<ChatConversationResponse.ChatMessageBean> {
        return messages
    }

    fun getQuestionMessage(): ChatConversationResponse.ChatMessageBean? {
        return questionMessage
    }

    fun getAnswerMessage(): ChatConversationResponse.ChatMessageBean? {
        return answerMessage
    }

    fun getHeadImage(): String? {
        return headImage
    }

    /*****上报数据  Start******/

    override fun getScreenUrl(): String {
        // The analytics screen URL is the activity's class name as reported by localClassName.
        return localClassName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // A fresh bean is filled on each call, and origin data is merged only when a jump bean
        // arrived. fastjson serialises the bean pretty-formatted, and the string is reparsed into
        // an org.json object.
        val screenBean = AppViewScreenBean()
        if (!TextUtils.isEmpty(pageTitle)) {
            screenBean.`set$title`(pageTitle)
        }
        screenBean.item_id = productId
        screenBean.item_type = "product"
        screenBean.page_type = "FAQ问答页"
        screenBean.business_module = "找服务"
        if (jumpUrl != null) {
            OriginTracker.fillViewScreenOrigin(
                screenBean,
                getJumpUrl()
            )
        }
        return JSONObject(JSON.toJSONString(screenBean, true))
    }
    /*****上报数据  End******/

    fun findCachedView(id: Int): View? {
        // Returns the cached view if there is one. Otherwise it calls findViewById and caches only
        // a non-null result, so an id that is not found is looked up again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
