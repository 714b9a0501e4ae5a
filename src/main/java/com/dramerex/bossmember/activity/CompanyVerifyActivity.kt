/*
 * Shows the result of a company verification review and routes the user onward from it. onCreate
 * reads the launch extras, fixes the origin used for tracking, and then starts two requests in a
 * row: first user info, then verification state. Only when both have arrived does the screen fill
 * its views and record the page view. The two click handlers read the same verifyState and
 * userInfo fields and do nothing until those are set. Each handler sends the user to the member
 * index or to a web form, and then the activity closes.
 */
package com.dramerex.bossmember.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.bossdialog.BossFeedbackDialog
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.module_personal.data.response.BossUserinfoResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.json.JsonUtils
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse
import com.dramerex.lib_coremodel.events.BossRightStateChangeListener
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_personal.data.response.VerifyStateResponse
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/bossmember/bossverify/stau")
@SensorsDataIgnoreTrackAppViewScreen
class CompanyVerifyActivity : BaseActivity() {

    /**
     * Stays null until the verification-state callback runs. Until then, both click handlers
     * return without navigating or closing the screen.
     */
    var verifyState: VerifyStateResponse? = null

    /**
     * Set in the same callback as verifyState, from the user info passed along by loadUserInfo.
     * The two fields are therefore always updated together.
     */
    var userInfo: BossUserinfoResponse? = null
    /**
     * The tracking origin for this screen. It is seeded from the incoming jump bean, and every
     * outgoing navigation and getTrackProperties copy their module and page from it.
     */
    private var originJumpUrl: JumpUrlBean = JumpUrlBean()

    private var extraJumpUrl: JumpUrlBean? = null

    /**
     * Sent as child_title in getTrackProperties. It stays empty until a status in the when block
     * below has been handled.
     */
    var statusText : String = ""

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boss_company_verify_status)
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, 0f, true)

        // When the extra is missing it defaults to 0, and showFeedbackDialog then shows nothing.
        val statusCode = intent.getIntExtra("uniMpStatus", 0)

        if (intent.hasExtra(JumpRouter.filterBeanKey)) {
            extraJumpUrl =
                intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
            extraJumpUrl?.let {
                // Copies the origin and UTM data from the caller's bean into originJumpUrl.
                OriginTracker.fillOriginAndUtm(it, originJumpUrl)
            }
        }
        // Runs after the fill above, so this screen's own module and page always replace any
        // copied from the caller.
        originJumpUrl.setOrigin_module("b30")
        originJumpUrl.setOrigin_page("p10")

        // Starts the chained requests. The views below stay at their layout defaults until the
        // second response comes back.
        loadUserInfo()

        bindClickListeners()
        // Runs at once, without waiting for the network. The dialog and the status text load
        // independently.
        showFeedbackDialog(statusCode)
    }

    private fun loadUserInfo() {
        // Only onResponse is overridden. If the user info request fails, the verify-state request
        // is never made.
        BossMemberApi.getLazyInstance().getUserInfo(object : HttpCallBack<BossUserinfoResponse?>() {

            override fun onResponse( response: BossUserinfoResponse?, id: Int) {
                // Passes the response on even when it is null. loadVerifyState then stores the
                // null and stops before changing any view.
                loadVerifyState(response)
            }
        })
    }

    private fun loadVerifyState(info: BossUserinfoResponse?) {
        BossMemberApi.getLazyInstance().getVerifyState(object : HttpCallBack<VerifyStateResponse?>() {

            override fun onResponse(state: VerifyStateResponse?, id: Int) {
                // Both fields are assigned before the null checks, so a null response still
                // overwrites the earlier values.
                this@CompanyVerifyActivity.verifyState = state
                userInfo = info

                // If either value is null, the screen gets no view changes and trackViewScreen is
                // never called.
                val verifyState_ = verifyState ?: return
                val userInfo_ = userInfo ?: return

                // The system config is read from JSON cached by UserManager. When it is empty,
                // response and bossConfig stay null.
                val systemConfigJson = UserManager.getInstance().getString("system_config_info")

                var bossConfig: AppUpdateResponse.BossConfigBean? = null
                var response: AppUpdateResponse? = null

                if (!TextUtils.isEmpty(systemConfigJson)) {
                    response = JsonUtils.parseClass(
                        systemConfigJson,
                        AppUpdateResponse::class.java
                    )
                }

                if (response != null) {
                    bossConfig = response.bossConfig
                }

               //状态(certification:审核中，notPass:审核失败，pass:审核通过)
               when (verifyState_.status) {
                    "init" -> {
                        // The init and certification branches set the same views. They differ only
                        // in the statusText they report to tracking.
                        statusText = "初始化"
                        findViewById<TextView>(R.id.tv_success).setText("审核中")
                        findViewById<ImageView>(R.id.iv_register).setImageResource(R.mipmap.icon_boss_verify_success)
                        findViewById<RelativeLayout>(R.id.rl_bottom).visibility = View.GONE

                        // A cardStatus of 4 shows the trial-rights text and also refreshes the
                        // rights state through notifyRightsChanged.
                        if (userInfo_.cardStatus==4){
                            findViewById<TextView>(R.id.tv_content).setText("恭喜您获得限时体验权益")
                            findViewById<TextView>(R.id.tv_sub_content).setText("点击下方进入体验")
                            findViewById<TextView>(R.id.tv_open_now).setText("进入体验 >")
                            notifyRightsChanged()
                        }else{
                            findViewById<TextView>(R.id.tv_content).setText("企业信息审核中")
                            findViewById<TextView>(R.id.tv_sub_content).setText("点击下方查看会员权益")
                            findViewById<TextView>(R.id.tv_open_now).setText("进入频道 >")

                        }
                    }
                    "certification" -> {
                        statusText = "审核中"
                        findViewById<TextView>(R.id.tv_success).setText("审核中")
                        findViewById<ImageView>(R.id.iv_register).setImageResource(R.mipmap.icon_boss_verify_success)
                        findViewById<RelativeLayout>(R.id.rl_bottom).visibility = View.GONE

                        if (userInfo_.cardStatus==4){
                            findViewById<TextView>(R.id.tv_content).setText("恭喜您获得限时体验权益")
                            findViewById<TextView>(R.id.tv_sub_content).setText("点击下方进入体验")
                            findViewById<TextView>(R.id.tv_open_now).setText("进入体验 >")
                            notifyRightsChanged()
                        }else{
                            findViewById<TextView>(R.id.tv_content).setText("企业信息审核中")
                            findViewById<TextView>(R.id.tv_sub_content).setText("点击下方查看会员权益")
                            findViewById<TextView>(R.id.tv_open_now).setText("进入频道 >")

                        }
                    }
                    "pass" -> {
                        // Only the title changes here. The image, the text and the bottom bar keep
                        // whatever the layout defines.
                        statusText = "通过"
                        findViewById<TextView>(R.id.tv_success).setText("审核通过")
                    }
                    "notPass" -> {
                        statusText = "审核失败"
                        findViewById<TextView>(R.id.tv_success).setText("审核失败")
                        findViewById<ImageView>(R.id.iv_register).setImageResource(R.mipmap.icon_boss_verify_fail)
                        findViewById<TextView>(R.id.tv_content).setText(
                            resources.getString(
                                R.string.boss_verify_status,
                                verifyState_.content
                            )
                        )
                        // Taken from the cached system config parsed above. It is null when no
                        // config is stored.
                        val bossFormalDay = bossConfig?.bossFormalDay
                        findViewById<TextView>(R.id.tv_sub_content).setText(
                            if (bossFormalDay != null) "审核通过即可开通" + bossFormalDay + "天老板会员权益"
                            else "审核通过即可开通老板会员权益"
                        )
                        findViewById<TextView>(R.id.tv_open_now).setText("去修改资料")
                        // The bottom bar, and so tv_button, is made visible only in this branch.
                        findViewById<RelativeLayout>(R.id.rl_bottom).visibility = View.VISIBLE
                        // A cardStatus of 2 selects the first button label. Every other value,
                        // including 3, selects the second.
                        if (userInfo != null && userInfo?.cardStatus==2) {
                            findViewById<TextView>(R.id.tv_button).setText("免费体验")
                        } else {
                            findViewById<TextView>(R.id.tv_button).setText("老板专区")
                        }

                    }

                }

                // Called after statusText is set, so the page view reports the current status
                // through getTrackProperties. A status not listed in the when block still reaches
                // this call, with an empty statusText.
                SensorsDataAPI.sharedInstance(this@CompanyVerifyActivity).trackViewScreen(this@CompanyVerifyActivity)
            }
        })

    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_open_now).setOnClickListener {
            // Does nothing, and does not close the screen, while the data is still loading.
            val ver = verifyState ?: return@setOnClickListener
            val info = userInfo ?: return@setOnClickListener
            val status = ver.status
            if (status == "certification") {
                val bean = JumpUrlBean()
                bean.setOrigin_module(originJumpUrl.getOrigin_module())
                bean.setOrigin_page(originJumpUrl.getOrigin_page())
                // Built from a fresh bean that carries only this screen's module and page. The
                // caller's origin and UTM data are not carried into it.
                val jumpUrlBean = OriginTracker.copyWithSpm(bean)

                // For certification, both branches open the member index with the same extras,
                // whatever the cardStatus.
                if (info.cardStatus == 4) {
                    ARouter.getInstance().build("/bossmember/index")
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                        .navigation(this)
                } else {
                    ARouter.getInstance().build("/bossmember/index")
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                        .navigation(this)
                }
            } else if (status == "notPass") {
                val bean = JumpUrlBean()
                bean.setOrigin_module(originJumpUrl.getOrigin_module())
                bean.setOrigin_page(originJumpUrl.getOrigin_page())

                val jumpUrlBean = OriginTracker.copyWithSpm(bean)
                // For notPass, a cardStatus of 2 or 3 opens the company_verify web form. Any other
                // value opens the member index.
                if (info.cardStatus == 2 || info.cardStatus == 3) {
                    val url = buildFormUrl("company_verify")
                    ARouter.getInstance().build("/app/activity")
                        .withSerializable("jumpurldata", jumpUrlBean)
                        .withString("activityurl", url)
                        .withString("formType", "bossMember")
                        .navigation(getActivityContext())
                } else {
                    ARouter.getInstance().build("/bossmember/index")
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                        .navigation(this)
                }
            }
            // Runs for every loaded status, including init and pass, which navigate nowhere. For
            // those two, the tap just closes the screen.
            finish()
        }

        findViewById<TextView>(R.id.tv_button).setOnClickListener {
            val ver = verifyState ?: return@setOnClickListener
            val info = userInfo ?: return@setOnClickListener
            val bean = JumpUrlBean()
            bean.setOrigin_module(originJumpUrl.getOrigin_module())
            bean.setOrigin_page(originJumpUrl.getOrigin_page())
            val jumpUrlBean = OriginTracker.copyWithSpm(bean)

            // Only notPass navigates, which matches the bottom bar being visible only in that
            // state. Both cardStatus branches open the member index.
            if (ver.status == "notPass") {
                if (info.cardStatus == 3) {
                    ARouter.getInstance().build("/bossmember/index")
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                        .navigation(this)
                } else {
                    ARouter.getInstance().build("/bossmember/index")
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                        .navigation(this)
                }
            }
            // Closes the screen after any tap once the data is loaded.
            finish()
        }
    }

    private fun showFeedbackDialog(statusCode: Int) {
        // Only a positive status code from the uniMpStatus extra shows the dialog.
        if (statusCode > 0) {
            val dialog = BossFeedbackDialog(this, statusCode, "")
            // Dismissing through the dialog's button also closes this screen.
            dialog.setClickListener(View.OnClickListener {
                dialog.dismiss()
                finish()
            })

            dialog.show()
        }
    }



    /**
     * Requests the auth card. When a response arrives, RightsRefreshCallback broadcasts SUCCESS
     * over RxBus so that listeners can refresh the member rights state.
     */
    fun notifyRightsChanged() {
        BossMemberApi.getLazyInstance().getAuthCard(RightsRefreshCallback())
    }

    /**
     * Appends the spm and the origin, unencoded, to the form base URL. For example, a formId of
     * company_verify, an spm of s1 and an origin of o1 give formBaseUrl +
     * "company_verify?spm=s1&origin=o1".
     */
    fun buildFormUrl(formId: String): String {
        val bean = OriginTracker.copyWithSpm(originJumpUrl)
        val originSpm = bean.getOrigin_spm()
        val originValue = bean.getOrigin()

        val url = UrlConfig.formBaseUrl + formId
        val builder = StringBuffer(url)
            .append("?spm=" + originSpm)
            .append("&origin=" + originValue)

        return builder.toString()
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the activity. It posts SUCCESS
     * on any response, without reading the body.
     */
    class RightsRefreshCallback() : HttpCallBack<String?>() {
        override fun onResponse(t: String?, id: Int) {
            RxBus.getInstance()
                .post(BossRightStateChangeListener.BossRightState.SUCCESS)
        }
    }



    /**
     * The simple class name serves as the screen URL for page-view tracking.
     */
    override fun getScreenUrl(): String = CompanyVerifyActivity::class.java.simpleName

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val model = AppViewScreenBean()
        model.business_module = "付费会员"
        model.page_type = "企业认证页"
        model.`$title` = "企业认证审核状态"
        model.child_title = statusText
        model.origin_module = originJumpUrl.getOrigin_module()
        model.origin_page = originJumpUrl.getOrigin_page()
        return JSONObject(JSON.toJSONString(model,true))
    }
}
