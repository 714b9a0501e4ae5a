/*
 * Shows an adviser's profile card: it reads the adviser id and an optional jump bean from the
 * launching intent, builds a fixed origin record, then requests the conversation details and fills
 * in the avatar, name, description and first label when they arrive. onCreate must run
 * parseIntentExtras before initView and initData, because both the details request and the
 * add-adviser click read adviserGid and originInfo. The fetched conversationInfo is shared state:
 * the view-screen and ad-click tracking add the item id and title only once it is set. An error
 * whose message contains 404 sends the user to an error page and closes this screen with no
 * transition.
 */
package com.dramerex.chat.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.chat.api.ChatApi
import com.dramerex.data.chat.response.ConversationInfoResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.ImageLoader2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import okhttp3.Call
import org.json.JSONObject

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/chat/contactadviser")
class ContactAdviserActivity : BaseActivity() {
    /**
     * 會話id
     */
    var adviserGid: String? = null
    /**
     * Null until the details request returns a body; the tracking methods check it to decide
     * whether to add the item fields.
     */
    var conversationInfo: ConversationInfoResponse? = null
    private var jumpUrl: JumpUrlBean? = null
    /**
     * Origin record that is passed to the mini program launcher on the add-adviser click; it is
     * filled in parseIntentExtras.
     */
    private var originInfo: JumpUrlBean = JumpUrlBean()
    override fun getScreenUrl(): String {
        return this.localClassName
    }

    /**
     * The bean is serialized with fastjson and parsed back into a JSONObject. If this runs before
     * the details arrive, item_id and item_title stay unset, but item_type is always set.
     */
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`$title` = "联系顾问"  //页面标题
        appViewScreenBean.page_type = "顾问二维码页"   //页面类型
        appViewScreenBean.business_module = "聊天"          //业务模块
        if (conversationInfo != null) {
            appViewScreenBean.item_id = adviserGid  //内容标识
            appViewScreenBean.item_title = conversationInfo?.title //内容标题
        }
        appViewScreenBean.item_type = "adviser"     //内容类型建议填写adviser 代表顾问
        // Origin fields are copied only when the launching intent carried a jump bean.
        jumpUrl?.apply {
            OriginTracker.fillViewScreenOrigin(appViewScreenBean, this)
        }
        return JSONObject(
            JSON.toJSONString(
                appViewScreenBean,
                true
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_adviser)
        parseIntentExtras()
        initView()
        initData()
    }

    private fun parseIntentExtras() {
        adviserGid = intent.getStringExtra("adviserGid")
        // The cast is to a nullable type, so a missing extra leaves jumpUrl null instead of
        // throwing.
        jumpUrl = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(jumpUrl, originInfo)
        //构建origin and stat
        originInfo.origin_module = "b18"
        originInfo.origin_page = "p4"
        originInfo.origin_item = "t17"
        originInfo.origin_id = adviserGid
        // The spm joins module, page and item with dots and prefixes the id with "i". Kotlin
        // string concatenation renders a null adviserGid as the text null in the last segment.
        originInfo.origin_spm =
            originInfo.origin_module.toString() + "." + originInfo.origin_page + "." + originInfo.origin_item + ".i" + originInfo.origin_id
    }

    /**
     * The class annotation excludes this activity from automatic view-screen tracking, so this
     * call sends the page view by hand after the details are shown.
     */
    private fun trackViewScreen() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    /**
     * Records the add-adviser tap. The item fields, including item_type, are set only when the
     * details have loaded, unlike the view-screen bean, which always sets item_type.
     */
    private fun trackAdClick() {
        val systemAdBean = SystemAdBean()
        systemAdBean.business_module = "聊天"
        systemAdBean.page_type = "顾问二维码页"
        systemAdBean.`$title` = "联系顾问"
        systemAdBean.device_type = "android"

        if (conversationInfo != null) {
            systemAdBean.item_id = adviserGid
            systemAdBean.item_title = conversationInfo?.title
            systemAdBean.item_type = "adviser"
        }
        systemAdBean.`$element_name` = "添加顾问"
        AnalyticsTracker.getInstance().trackAdClick(systemAdBean)
    }

    private fun initData() {
        ChatApi.getInstance().getConversationDetails(adviserGid, false, object :
            HttpCallBack<ConversationInfoResponse>() {
            override fun onResponse(t: ConversationInfoResponse?, code: Int) {
                // A null body skips everything here, so the loading indicator stays up and the
                // views stay empty.
                t?.let {
                    closeLoading()
                    this@ContactAdviserActivity.conversationInfo = it
                    //设置头像
                    ImageLoader2.loadCircle(
                        this@ContactAdviserActivity,
                        it.headImage,
                        findViewById(R.id.img_head)
                    )
                    findViewById<TextView>(R.id.tv_name).text = it.title

                    // The description and its tag icon are hidden with INVISIBLE, which keeps
                    // their space, while a missing label below uses GONE, which collapses it.
                    if (!TextUtils.isEmpty(it.description)) {
                        findViewById<TextView>(R.id.tv_description).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.img_tag).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_description).text = it.description
                    } else {
                        findViewById<ImageView>(R.id.img_tag).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_description).visibility = View.INVISIBLE
                    }
                    //设置标签
                    val labels = it.labels
                    if (labels == null || labels.isEmpty()) {
                        findViewById<TextView>(R.id.tv_user_tag).visibility = View.GONE
                    } else {
                        // Only the first label is shown; for example, labels [A, B] display A's
                        // title.
                        val labelsListDTO = labels[0]
                        findViewById<TextView>(R.id.tv_user_tag).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_user_tag).text = labelsListDTO.title
                    }
                    // Tracking runs after conversationInfo is assigned, so the properties carry
                    // the adviser's id and title.
                    trackViewScreen()
                }
            }
            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                if (e != null) {
                    // A not-found case is detected only by the exception message containing 404;
                    // other errors go only to the base handler.
                    if (!TextUtils.isEmpty(e.message) && e.message!!.contains("404")) {
                        val appErrorInfo = AppErrorInfo()
                        appErrorInfo.title = "联系顾问"
                        appErrorInfo.content = "顾问忙碌中~"
                        appErrorInfo.imgResource = R.mipmap.icon_theme_empty_bg
                        ARouter.getInstance().build("/app/error")
                            .withSerializable("appErrorInfo", appErrorInfo).navigation(
                                this@ContactAdviserActivity
                            )
                        finish()
                        // Zero enter and exit animations make the switch to the error page look
                        // instant.
                        overridePendingTransition(0, 0)
                    }
                }
            }
        })
    }


    private fun initView() {
        // The indicator is cleared in the success path of initData.
        showLoading()
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_add_adviser).setOnClickListener {
            // Opens the adviser detail in the WeChat mini program with the origin built in
            // parseIntentExtras, then logs the click.
            WxMiniProgramLauncher.launchAdviserDetail(adviserGid, originInfo)
            trackAdClick()
        }
    }
}
