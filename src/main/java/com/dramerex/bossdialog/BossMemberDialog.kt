/*
 * Shows a membership prompt dialog whose content depends on the BossDialogType passed in, using
 * the optional JumpUrlBean as tracking data for every navigation it starts. initView first reads
 * the cached system config to get day counts, then fills in the views for the given type and
 * attaches click listeners that each ignore repeat clicks within 1000 ms. The action and
 * free-trial buttons route to web forms or a verification status page through ARouter. The
 * acknowledge button posts a rights-state event on RxBus. Every button closes the dialog after its
 * work.
 */
package com.dramerex.bossdialog

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.LogUtil
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.json.JsonUtils
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse
import com.dramerex.lib_coremodel.events.BossRightStateChangeListener
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_personal.data.response.VerifyStateResponse
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounceUtil
import okhttp3.Call

/**
 * 会员提示Dialog
 */
class BossMemberDialog(
    context: Context,
    private val dialogType: BossDialogType,
    val jumpUrlBean: JumpUrlBean?) : BaseDialog(context) {
    /**
     * All view fields stay null until initView binds them from the layout, which is why every
     * later access is guarded or uses a safe call.
     */
    private var topPicView //图片
            : ImageView? = null
    private var rightsEffectLayout //权益生效提示
            : LinearLayout? = null
    private var effectDescribeView //生效的描述
            : TextView? = null
    private var effectKnowView //生效的知道了按钮
            : TextView? = null
    private var notMemberLayout //非会员提示
            : LinearLayout? = null
    private var actionButton //动作图标
            : TextView? = null
    private var experienceView //体验会员
            : TextView? = null
    private var titleView //标题
            : TextView? = null
    private var subtitleView //副标题
            : TextView? = null
    /**
     * Both day counts start at 0 and are replaced only when the cached config parses in initView;
     * formalDay is the number shown in the effect and certify texts, so without config they show
     * 0.
     */
    private var experienceDay = 0
    private var formalDay = 0
    /**
     * Asks the server for the verification state and picks the next screen from it: a null
     * response does nothing, an empty or "init" status opens the verify form, any other status
     * opens the status page, and a request error also falls back to the verify form.
     */
    private fun requestVerifyState() {
        BossMemberApi.getLazyInstance().getVerifyState(object :
            HttpCallBack<VerifyStateResponse?>() {
            override fun onResponse(response: VerifyStateResponse?, id: Int) {
                if (null != response) {
                    if (TextUtils.isEmpty(response.getStatus()) || response.getStatus() == "init") {
                        openVerifyForm()
                    } else {
                        ARouter.getInstance()
                            .build("/bossmember/bossverify/stau")
                            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                            .navigation(context)
                    }
                }
            }

            override fun onError(
                call: Call?,
                e: Exception?,
                id: Int
            ) {
                // The base error handling runs first; only then does the fallback to the form
                // happen.
                super.onError(call, e, id)
                openVerifyForm()
            }
        })
    }

    /**
     * 去完成企业认证
     */
    private fun showCertifyPrompt() {
        // titleView is non-null only after initView, so the texts are set only once the views
        // exist; actionButton and subtitleView are still reached through safe calls.
        if (null != titleView) {
            actionButton?.text = "去完成企业认证"
            // Html.fromHtml colours only the day count, so with formalDay 30 the subtitle shows 30
            // in the accent colour inside the plain sentence.
            val des = Html.fromHtml(
                "认证通过即可获得<font color=#D69B76>" + formalDay + "</font>" + "天会员有效期"
            )
            titleView?.text = "您的企业信息待完善"
            subtitleView?.text = des
        }
    }

    /**
     * 开通会员提示
     */
    private fun showOpenMemberPrompt() {
        if (null != titleView) {
            actionButton?.text = "立即开通"
            titleView?.text = "开通即享多重会员权益，"
            subtitleView?.text = "情报、人脉、资源等特权，邀您体验！"
        }
    }

    /**
     * 权益生效提示
     */
    private fun showEffectTip() {
        if (null != effectDescribeView) {
            // Same markup pattern as the certify subtitle: the colour applies only to the
            // formalDay number.
            val effectDes =
                "您的<font color=#D69B76>" + formalDay + "</font>" + "天会员权益已生效"
            effectDescribeView?.setText(Html.fromHtml(effectDes))
        }
    }

    /**
     * 需要携带统计参数的url
     */
    fun buildFormUrl(formId: String): String {
        // The tracking copy of jumpUrlBean supplies spm and origin, so the URL always reflects the
        // bean's state at the moment of the call.
        val spmCopy = OriginTracker.copyWithSpm(jumpUrlBean)
        val spm = spmCopy.origin_spm
        val origin = spmCopy.origin
        // For formId "member_enroll", spm S and origin O, the result is FORM_BASE_URL +
        // "member_enroll?spm=S&origin=O"; a null spm or origin is written as the text null by
        // string concatenation.
        val fromUrl = StringBuffer(UrlConfig.FORM_BASE_URL + formId)
        fromUrl.append("?spm=" + spm).append("&origin=" + origin)
        return fromUrl.toString()
    }

    /**
     * 跳转至企业认证
     */
    fun openVerifyForm() {
        val jumpUrlBean1 = JumpUrlBean()
        jumpUrlBean1.origin_module = jumpUrlBean?.origin_module
        jumpUrlBean1.origin_page = jumpUrlBean?.origin_page
        // This local name shadows the property, so this.jumpUrlBean is needed to read the dialog's
        // own bean for the copy.
        val jumpUrlBean = OriginTracker.copyWithSpm(this.jumpUrlBean)
        val fUrl = buildFormUrl("company_verify")
        // Opens the generic activity route with the tracking copy, the form URL and formType
        // "bossMember"; FreeExperienceClickListener uses the same three extra keys for the
        // enrollment form.
        ARouter.getInstance()
            .build("/app/activity")
            .withSerializable("jumpurldata", jumpUrlBean)
            .withString("activityurl", fUrl)
            .withString("formType", "bossMember")
            .navigation(context)
    }

    /**
     * Lets the dialog close by the back key or by touching outside it, in addition to the close
     * icon.
     */
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * initView looks up its views by id in this layout, so the ids it uses have to exist here.
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_boss_toppic
    }

    override fun initView() {
        topPicView = findViewById<ImageView>(R.id.iv_top_pic)
        rightsEffectLayout = findViewById<LinearLayout>(R.id.ll_rights_effect)
        effectDescribeView = findViewById<TextView>(R.id.tv_effect_describe)
        effectKnowView = findViewById<TextView>(R.id.tv_effect_know)
        notMemberLayout = findViewById<LinearLayout>(R.id.ll_not_member)
        actionButton = findViewById<TextView>(R.id.btn_action)
        experienceView = findViewById<TextView>(R.id.tv_experience)
        titleView = findViewById<TextView>(R.id.tv_effect_not_title)
        subtitleView = findViewById<TextView>(R.id.tv_effect_not_subtitle)
        // The config is read as a JSON string cached under "system_config_info"; an empty string
        // skips parsing and a null parse result leaves both day counts at 0.
        val systemConfigStr = UserManager.getInstance().getString(
            "system_config_info"
        )
        if (!TextUtils.isEmpty(systemConfigStr)) {
            val systemConfigResponse = JsonUtils.parseClass(
                systemConfigStr,
                AppUpdateResponse::class.java
            )
            if (null != systemConfigResponse) {
                val bossConfigResponse = systemConfigResponse.bossConfig
                experienceDay = bossConfigResponse.bossExperienceDay
                formalDay = bossConfigResponse.bossFormalDay
            }
        }
        // Only three types change the layout; EXPERIENCE_MEMBER, the two download types and
        // EXPERIENCE_MEMBER_POPSHOW keep the layout's default visibility and texts.
        when (dialogType) {
            // Shows the rights-effect block with the effect image and hides the not-member block.
            BossDialogType.RIGHTS_EFFECT -> {
                if (null != topPicView) {
                    topPicView!!.setImageResource(R.mipmap.bg_bossmem_sx)
                }
                if (null != rightsEffectLayout) {
                    rightsEffectLayout!!.visibility = View.VISIBLE
                }
                if (null != notMemberLayout) {
                    notMemberLayout!!.visibility = View.GONE
                }
                showEffectTip()
            }
            // Shows the not-member block together with the free-trial link, with the
            // open-membership texts.
            BossDialogType.MEMBER_NOT -> {
                if (null != topPicView) {
                    topPicView!!.setImageResource(R.mipmap.bg_bossmem_sj)
                }
                if (null != rightsEffectLayout) {
                    rightsEffectLayout!!.visibility = View.GONE
                }
                if (null != notMemberLayout) {
                    notMemberLayout!!.visibility = View.VISIBLE
                }
                if (null != experienceView) {
                    experienceView!!.visibility = View.VISIBLE
                }
                showOpenMemberPrompt()
            }
            // Uses the same image as MEMBER_NOT but hides the free-trial link and shows the
            // certify texts.
            BossDialogType.EXPERIENCE_MEMBER_EXPIRE -> {
                if (null != topPicView) {
                    topPicView!!.setImageResource(R.mipmap.bg_bossmem_sj)
                }
                if (null != rightsEffectLayout) {
                    rightsEffectLayout!!.visibility = View.GONE
                }
                if (null != notMemberLayout) {
                    notMemberLayout!!.visibility = View.VISIBLE
                }
                if (null != experienceView) {
                    experienceView!!.visibility = View.GONE
                }
                showCertifyPrompt()
            }
            else -> {
                LogUtil.log("")
            }
        }
        // Listeners are attached whatever the dialog type, all with a 1000 ms interval; views
        // hidden by the branch above simply receive no clicks.
        if (null != effectKnowView) {
            effectKnowView!!.setOnClickListener(
                TopPicDismissClickListener(
                    effectKnowView!!,
                    1000,
                    this
                )
            )
        }
        if (null != actionButton) {
            actionButton!!.setOnClickListener(
                OpenMemberClickListener(
                    actionButton!!,
                    1000,
                    this
                )
            )
        }
        if (null != experienceView) {
            experienceView!!.setOnClickListener(
                FreeExperienceClickListener(
                    experienceView!!,
                    1000,
                    this
                )
            )
        }
        // Unlike the other views, the close icon is used without a null check.
        val closeView = findViewById<View>(R.id.iv_close)
        closeView.setOnClickListener(CloseClickListener(closeView, 1000, this))
    }

    /**
     * 关闭
     */
    private class CloseClickListener(
        private val targetView: View,
        private val mInterval: Long,
        private val dialog: BossMemberDialog
    ) : View.OnClickListener {
        /**
         * A click counts only if more than mInterval has passed since the last accepted click on
         * this view, or if the view is Checkable; with the last click at 10 000 ms, a click at 10
         * 800 is ignored and one at 11 001 is accepted and recorded.
         */
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val clickTime = System.currentTimeMillis()
            if (clickTime - ClickDebounceUtil.getLastClickTime(targetView) > mInterval || targetView is Checkable) {
                ClickDebounceUtil.setLastClickTime(targetView, clickTime)
                val dialogView = targetView as ImageView
                dialog.dismiss()
            }
            // Tracking sits outside the debounce check, so it runs for ignored clicks too.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 体验会员
     */
    private class FreeExperienceClickListener(
        private val targetView: View,
        private val mInterval: Long,
        private val dialog: BossMemberDialog
    ) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val clickTime = System.currentTimeMillis()
            if (clickTime - ClickDebounceUtil.getLastClickTime(targetView) > mInterval || targetView is Checkable) {
                ClickDebounceUtil.setLastClickTime(targetView, clickTime)
                val dialogView = targetView as TextView
                // Both fields are changed on the caller's bean in place, before copying, so the
                // tracking copy and the one buildFormUrl makes both carry the new suffix and page.
                dialog.jumpUrlBean?.let { it.origin_terms += "_免费体验" }
                dialog.jumpUrlBean?.origin_page = "p14"
                val jumpUrlBean = OriginTracker.copyWithSpm(dialog.jumpUrlBean)
                val fUrl = dialog.buildFormUrl("member_enroll")
                ARouter.getInstance()
                    .build("/app/activity")
                    .withSerializable("jumpurldata", jumpUrlBean)
                    .withString("activityurl", fUrl)
                    .withString("formType", "bossMember")
                    .navigation(dialog.context)
                // The dialog closes only after the navigation has been requested.
                dialog.dismiss()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 开通会员按钮
     */
    private class OpenMemberClickListener(
        private val targetView: View,
        private val mInterval: Long,
        private val dialog: BossMemberDialog
    ) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val clickTime = System.currentTimeMillis()
            if (clickTime - ClickDebounceUtil.getLastClickTime(targetView) > mInterval || targetView is Checkable) {
                ClickDebounceUtil.setLastClickTime(targetView, clickTime)
                val dialogView = targetView as TextView
                // Both membership types add their own suffix to origin_terms before
                // requestVerifyState, so the verify form or status page receives the marked bean;
                // the request is started before dismiss and its callback navigates with the
                // dialog's context.
                when (dialog.dialogType) {
                    BossDialogType.MEMBER_NOT -> {
                        dialog.jumpUrlBean?.let { it.origin_terms += "_立即开通" }
                        dialog.requestVerifyState()
                        dialog.dismiss()
                    }
                    BossDialogType.EXPERIENCE_MEMBER_EXPIRE -> {
                        dialog.jumpUrlBean?.let { it.origin_terms += "_去完成企业认证" }
                        dialog.requestVerifyState()
                        dialog.dismiss()
                    }
                    else -> {
                        // For any other type the button only closes the dialog.
                        dialog.dismiss()
                        LogUtil.log("")
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 权益生效知道了按钮点击事件处理，关闭对话框
     */
    private class TopPicDismissClickListener(
        private val targetView: View,
        private val mInterval: Long,
        private val dialog: BossMemberDialog
    ) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val clickTime = System.currentTimeMillis()
            if (clickTime - ClickDebounceUtil.getLastClickTime(targetView) > mInterval || targetView is Checkable) {
                ClickDebounceUtil.setLastClickTime(targetView, clickTime)
                val dialogView = targetView as TextView
                // The SUCCESS event is posted before dismissal so RxBus subscribers learn that the
                // rights state changed.
                RxBus.getInstance().post(BossRightStateChangeListener.BossRightState.SUCCESS)
                dialog.dismiss()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
