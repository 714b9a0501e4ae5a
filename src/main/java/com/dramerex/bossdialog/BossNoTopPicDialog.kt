/*
 * Shows one of three boss-member prompts, chosen by BossDialogType, and routes the user onward.
 * initView sets the icon and texts for the type and attaches three nested click listeners. Each
 * listener ignores repeat clicks within 1000 ms through ClickDebounceUtil. The verify button
 * appends a suffix to the shared JumpUrlBean's origin_terms, then calls requestVerify and
 * dismisses. The server's verification status then decides whether the status page or the company
 * verification form opens. The experience button opens the membership enrollment form, and the
 * close icon only dismisses. Form URLs are built by buildFormUrl from UrlConfig.formBaseUrl plus
 * spm and origin taken from a copy of the bean.
 */
package com.dramerex.bossdialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.dramerex.lib_common.utils.LogUtil
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_personal.data.response.VerifyStateResponse
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounceUtil
import okhttp3.Call

/**
 * 老板会员相关弹框
 */
class BossNoTopPicDialog(context: Context, dialogType: BossDialogType, jumpUrlBean: JumpUrlBean?) :
    BaseDialog(context) {
    /**
     * These views are looked up in initView and stay null until it runs.
     */
    private var titleView: TextView? = null
    private var effectTitleView: TextView? = null
    private var effectSubtitleView: TextView? = null
    private var verifyView: TextView? = null
    private var experienceView: TextView? = null
    private var iconView: ImageView? = null
    private val dialogType: BossDialogType
    /**
     * Held by reference, so the origin_terms and origin_page edits made by the listeners also
     * change the object the caller passed in.
     */
    private val jumpUrlBean: JumpUrlBean?

    init {
        this.dialogType = dialogType
        this.jumpUrlBean = jumpUrlBean
        // Both the back key and a tap outside close the dialog.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }


    /**
     * Asks the server for the current verification state and picks the next page when the callback
     * arrives. This is usually after the verify listener has already dismissed the dialog, so
     * navigation uses the dialog's context rather than its views.
     */
    private fun requestVerify() {
        BossMemberApi.getLazyInstance().getVerifyState(object : HttpCallBack<VerifyStateResponse>() {
            override fun onResponse(result: VerifyStateResponse?, id: Int) {
                // A null result opens nothing.
                if (result != null) {
                    // An empty status or "init" falls through to the company verification form.
                    // Any other status opens the verification status page with the bean.
                    if (!TextUtils.isEmpty(result.status) &&
                                result.status != "init"
                    ) {
                        ARouter.getInstance().build("/bossmember/bossverify/stau")
                            .withSerializable(
                                JumpRouter.filterBeanKey,
                                jumpUrlBean
                            )
                            .navigation(this@BossNoTopPicDialog.context)
                    } else {
                        openCompanyVerify()
                    }
                }
            }

            // A failed request still sends the user to the company form, after the base class's
            // error handling.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call,e,id)
                openCompanyVerify()
            }
        })
    }

    /**
     * Example: formId "company_verify" gives formBaseUrl + "company_verify?spm=S&origin=O". S and
     * O are read from a fresh copyWithSpm copy of jumpUrlBean and appended as they are.
     */
    fun buildFormUrl(formId: String): String {
        val newJumpUrl = OriginTracker.copyWithSpm(jumpUrlBean)
        val spm = newJumpUrl.getOrigin_spm()
        val origin = newJumpUrl.getOrigin()
        val url: String = UrlConfig.formBaseUrl + formId
        val buffer = StringBuffer(url)
        buffer.append("?spm=$spm")
            .append("&origin=$origin")
        return buffer.toString()
    }

    fun getJumpUrl(): JumpUrlBean? {
        return jumpUrlBean
    }

    /**
     * Opens the in-app activity route with the company_verify form URL, a spm-tagged copy of
     * jumpUrlBean and formType "bossMember".
     */
    fun openCompanyVerify() {
        val params = JumpUrlBean()
        params.setOrigin_module(jumpUrlBean?.origin_module)
        params.setOrigin_page(jumpUrlBean?.origin_page)
        val newJumpUrl = OriginTracker.copyWithSpm(jumpUrlBean)
        val url =
            buildFormUrl("company_verify")
        ARouter.getInstance().build("/app/activity")
            .withSerializable("jumpurldata", newJumpUrl)
            .withString("activityurl", url)
            .withString("formType", "bossMember")
            .navigation(context)
    }
    override fun initView() {
        iconView = findViewById(R.id.iv_top_pic);
        verifyView = findViewById(R.id.bt_verify);
        experienceView = findViewById(R.id.tv_experience);
        effectTitleView = findViewById(R.id.tv_effect_not_title);
        effectSubtitleView = findViewById(R.id.tv_effect_not_subtitle);
        // This id comes from the common library's resources, not this module's.
        titleView = findViewById(com.dramerex.lib_common.R.id.tv_title);

        // All three handled types hide the experience button, so its listener matters only for
        // other types.
        when (dialogType) {

            BossDialogType.EXPERIENCE_MEMBER -> {
                iconView?.setImageResource(R.mipmap.popup_icon_rights)
                titleView?.setText("老板会员专属权益")
                effectTitleView?.setText("认证企业信息即可成为正式会员")
                verifyView?.setText("去完成企业认证")
                effectSubtitleView?.setVisibility(View.GONE)
                experienceView?.setVisibility(View.GONE)
            }

            BossDialogType.DOWNLOAD_NOT_FORMAL_MEMBER -> {
                iconView?.setImageResource(R.mipmap.popup_icon_lose);
                titleView?.setText("下载失败");
                effectTitleView?.setText("正式会员专属权益");
                effectSubtitleView?.setText("认证企业信息即可成为正式会员");
                verifyView?.setText("去完成企业认证");
                experienceView?.setVisibility(View.GONE);
            }

            BossDialogType.DOWNLOAD_NOT_MEMBER -> {
                iconView?.setImageResource(R.mipmap.popup_icon_lose);
                titleView?.setText("下载失败");
                effectTitleView?.setText("老板会员专属权益");
                verifyView?.setText("加入老板会员");
                effectSubtitleView?.setText("仅老板会员可查看及下载");
                experienceView?.setVisibility(View.GONE);
            }

            else -> {
                // Other types keep the layout's default icon and texts.
                LogUtil.log("");
            }
        }

        // The !! throws if the layout has no bt_verify or tv_experience view. All three listeners
        // share the same 1000 ms interval.
        verifyView?.setOnClickListener(VerifyClickListener(verifyView!!, 1000, this))
        experienceView?.setOnClickListener(
            ExperienceClickListener(
                experienceView!!,
                1000,
                this
            )
        )

        var view_iv_close = findViewById<View>(R.id.iv_close);

        view_iv_close.setOnClickListener(CloseClickListener(view_iv_close, 1000, this))
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_boss_no_toppic
    }

    /**
     * Handles the main button. A click is taken when more than intervalMillis has passed since the
     * time last stored for target, or when target is Checkable. With 1000 ms, a click 800 ms after
     * the last one is dropped, while one 1100 ms after is taken and its time stored. The analytics
     * call runs even for dropped clicks.
     */
    class VerifyClickListener : View.OnClickListener {
        val target: View?
        val intervalMillis: Long
        val dialog: BossNoTopPicDialog?

        constructor(target: View?, interval: Long, dialog: BossNoTopPicDialog?) {

            this.target = target
            intervalMillis = interval
            this.dialog = dialog
        }

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val time = System.currentTimeMillis()
            if (time - ClickDebounceUtil.getLastClickTime(target) > intervalMillis || target is Checkable) {
                ClickDebounceUtil.setLastClickTime(target, time)
                val view = target as TextView
                // A null dialog gives a null type, which falls to the else branch, where dismiss
                // does nothing.
                val type: BossDialogType? = dialog?.dialogType
                when (type) {

                    // The suffix is added before requestVerify, so whichever page opens receives
                    // the updated origin_terms.
                    BossDialogType.EXPERIENCE_MEMBER, BossDialogType.DOWNLOAD_NOT_FORMAL_MEMBER -> {
                        dialog?.getJumpUrl()
                            ?.let { it.setOrigin_terms(it.getOrigin_terms() + "_去完成企业认证") }
                        // requestVerify is asynchronous, so dismiss runs at once and the
                        // navigation happens later, from the callback.
                        dialog!!.requestVerify()
                        dialog!!.dismiss()
                    }

                    BossDialogType.DOWNLOAD_NOT_MEMBER -> {
                        dialog?.getJumpUrl()
                            ?.let { it.setOrigin_terms(it.getOrigin_terms() + "_加入老板会员") }
                        dialog!!.requestVerify()
                        dialog!!.dismiss()

                    }
                    else -> {
                        LogUtil.log("");
                        dialog?.dismiss();
                    }

                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Handles the free-trial button with the same debounce rule and opens the member_enroll form
     * through the same activity route used by openCompanyVerify.
     */
    class ExperienceClickListener : View.OnClickListener {
        val target: View?
        val intervalMillis: Long
        val dialog: BossNoTopPicDialog?

        constructor(target: View?, interval: Long, dialog: BossNoTopPicDialog?) {

            this.target = target
            intervalMillis = interval
            this.dialog = dialog

        }

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val time = System.currentTimeMillis()
            if (time - ClickDebounceUtil.getLastClickTime(target) > intervalMillis || target is Checkable) {
                ClickDebounceUtil.setLastClickTime(target, time)
                val view = target as TextView
                // Both edits land on the shared bean before copyWithSpm is called, so the copy is
                // taken from the updated bean.
                dialog?.getJumpUrl()
                    ?.let { it.setOrigin_terms(it.getOrigin_terms() + "_免费体验") }
                dialog?.getJumpUrl()?.setOrigin_page("p14")
                val router = dialog!!.getJumpUrl()
                val newJumpUrl: JumpUrlBean = OriginTracker.copyWithSpm(router)
                val url = dialog!!.buildFormUrl("member_enroll")
                ARouter.getInstance().build("/app/activity")
                    .withSerializable("jumpurldata", newJumpUrl)
                    .withString("activityurl", url)
                    .withString("formType", "bossMember")
                    .navigation(dialog!!.context)
                dialog!!.dismiss()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Handles the close icon with the same debounce rule. A click that is taken only dismisses.
     */
    class CloseClickListener : View.OnClickListener {
        val target: View?
        val intervalMillis: Long
        val dialog: BossNoTopPicDialog?

        constructor(target: View?, interval: Long, dialog: BossNoTopPicDialog?) {
            this.target = target
            intervalMillis = interval
            this.dialog = dialog
        }

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val time = System.currentTimeMillis()
            if (time - ClickDebounceUtil.getLastClickTime(target) > intervalMillis || target is Checkable) {
                ClickDebounceUtil.setLastClickTime(target, time)
                val view = target as ImageView
                dialog?.dismiss()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
