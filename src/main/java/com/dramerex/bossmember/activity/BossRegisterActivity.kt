/*
 * Shows the membership sign-up screen with an invitation code read from cached system config, and
 * on a tap re-checks the user's card status before redeeming the code. Control runs from
 * onOpenNowClick to checkCardStatus to submitInvitation. The loading dialog opens at the start and
 * is closed by whichever callback ends the chain. A successful redemption posts a SUCCESS event on
 * RxBus and closes the screen, while origin fields from the launching jump bean feed the
 * screen-view tracking properties.
 */
package com.dramerex.bossmember.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.module_personal.data.response.BossUserinfoResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.json.JsonUtils
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse
import com.dramerex.lib_coremodel.events.BossRightStateChangeListener
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import okhttp3.Call

import org.json.JSONObject

/**
 * <pre>
 *     desc   :入会页面
 * </pre>
 */
@Route(path = "/bossmember/boss/register")
class BossRegisterActivity : BaseActivity() {
    /**
     * Holds origin and UTM data copied from the launching bean; onCreate then overwrites its
     * module and page with fixed codes.
     */
    private val originJumpBean = JumpUrlBean()
    /**
     * Stays empty when there is no cached config or no parsed response, and then the open button
     * only shows an error toast.
     */
    private var inviteCode: String? = ""
    private var jumpUrlBean: JumpUrlBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boss_register)
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, 0.0f, true)
        if (intent.hasExtra(JumpRouter.filterBeanKey)) {
            val filterBean = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
            jumpUrlBean = filterBean
            filterBean?.let { OriginTracker.fillOriginAndUtm(it, originJumpBean) }
        }
        // These assignments run after fillOriginAndUtm, so they replace any origin module and page
        // copied from the launching bean.
        originJumpBean.origin_module = "b30"
        originJumpBean.origin_page = "p14"
        val mProjectionScreenConfigStr = UserManager.getInstance().getString("system_config_info")
        if (!TextUtils.isEmpty(mProjectionScreenConfigStr)) {
            val appUpdateResponse = JsonUtils.parseClass(
                mProjectionScreenConfigStr,
                AppUpdateResponse::class.java
            )
            if (appUpdateResponse != null) {
                inviteCode = appUpdateResponse.getBossConfig().bossInvitationCode
            }
        }
        (findViewById<View>(R.id.tv_code) as TextView).text = inviteCode
        (findViewById<View>(R.id.tv_open_now) as TextView).setOnClickListener { view: View? -> onOpenNowClick(view) }
    }

    override fun getScreenUrl(): String {
        return BossRegisterActivity::class.java.simpleName
    }

    /**
     * app_view_screen 公共扩展字段
     */
    override fun getTrackProperties(): JSONObject {
        // The labels are fixed; only the origin module and page vary, and both are taken from
        // originJumpBean.
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.device_type = "android"
        appViewScreenBean.business_module = "付费会员"
        appViewScreenBean.page_type = "入会登记页"
        appViewScreenBean.`$title` = "入会登记状态"
        appViewScreenBean.child_title = "提交成功"
        appViewScreenBean.origin_module = originJumpBean.origin_module
        appViewScreenBean.origin_page = originJumpBean.origin_page
        val jsonCanonical = JSON.toJSONString(appViewScreenBean, true)
        return JSONObject(jsonCanonical)
    }

    @SensorsDataInstrumented
    private fun onOpenNowClick(view: View?) {
        // An empty or null code stops here; otherwise the dialog stays up until one of the network
        // callbacks closes it.
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.show("邀请码有误")
        } else {
            showLoadingDialog()
            checkCardStatus()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 二次确认 卡状态
     */
    fun checkCardStatus() {
        BossMemberApi.getLazyInstance().getUserInfo(object :
            HttpCallBack<BossUserinfoResponse?>() {
            override fun onResponse(response: BossUserinfoResponse?, code: Int) {
                if (response != null) {
                    // Only card status 4 goes on to redeem the code; any other status just closes
                    // the dialog and keeps the screen open.
                    if (response.cardStatus == 4) {
                        submitInvitation()
                    } else {
                        dismissLoadingDialog()
                    }
                } else {
                    dismissLoadingDialog()
                }
            }

            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                dismissLoadingDialog()
            }
        })
    }

    fun submitInvitation() {
        BossMemberApi.getLazyInstance().useInvite(inviteCode, "", "", object :
            HttpCallBack<String?>() {
            // Any response, even null, counts as success here: the dialog closes, listeners learn
            // of the new boss right state, and the screen finishes.
            override fun onResponse(response: String?, code: Int) {
                dismissLoadingDialog()
                ToastUtils.show("操作成功")
                RxBus.getInstance().post(BossRightStateChangeListener.BossRightState.SUCCESS)
                finish()
            }

            // Keeps the base error handling, then closes the dialog so the user can tap again.
            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                dismissLoadingDialog()
            }
        })
    }
}
