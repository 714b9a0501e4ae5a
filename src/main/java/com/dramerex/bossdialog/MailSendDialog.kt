/*
 * Shows a dialog that either collects an email address to send a report to or, depending on
 * cardStatus, explains which membership or verification is needed and routes the user there.
 * initView switches between the input layout and the failure layout and rewrites the failure texts
 * per status. The action button goes either straight to the verification status page or through a
 * server check of the verify state, which picks between that page and the company verification web
 * form. The send button validates the address, closes the dialog and posts it with reportId,
 * reporting success through a toast.
 */
package com.dramerex.bossdialog

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.dramerex.lib_common.utils.AppUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.copyWithSpm
import com.dramerex.module_personal.data.response.VerifyStateResponse
import com.example.dramerex.R
import okhttp3.Call

/**
 * reportId identifies what sendMail sends, cardStatus selects the layout shown, and verifyStatus
 * decides whether the action button skips the server check.
 */
class MailSendDialog(
    context: Context,
    private val reportId: Int,
    private val cardStatus: Int,
    val jumpUrlBean: JumpUrlBean?,
    private val verifyStatus: String?
) : BaseDialog(context) {

    /**
     * These views are bound in initView and stay null until then.
     */
    private var emailInput: EditText? = null
    private var initLayout: LinearLayout? = null
    private var failLayout: LinearLayout? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var actionText: TextView? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun getLayoutId(): Int = R.layout.dialog_mail_send

    override fun initView() {
        emailInput = findViewById(R.id.et_main_num)
        val sendButton = findViewById<TextView>(R.id.tv_send)
        initLayout = findViewById(R.id.ll_init)
        failLayout = findViewById(R.id.ll_fail)
        titleText = findViewById(R.id.tv_effect_not_title)
        subtitleText = findViewById(R.id.tv_effect_not_subtitle)
        actionText = findViewById(R.id.tv_confirm)

        // Status 1 shows the email input; 2 and 3 ask for company verification; 4 asks the user to
        // join the boss membership. Any other value matches no branch, so the visibility set in
        // the layout file stays.
        when (cardStatus) {
            1 -> {
                initLayout?.visibility = android.view.View.VISIBLE
                failLayout?.visibility = android.view.View.GONE
            }
            2, 3 -> {
                initLayout?.visibility = android.view.View.GONE
                failLayout?.visibility = android.view.View.VISIBLE
                titleText?.text = "正式会员专属权益"
                subtitleText?.text = "认证企业信息即可成为正式会员"
                actionText?.text = "去完成企业认证"
            }
            4 -> {
                initLayout?.visibility = android.view.View.GONE
                failLayout?.visibility = android.view.View.VISIBLE
                titleText?.text = "老板会员专属权益"
                subtitleText?.text = "仅老板会员可发送邮箱"
                actionText?.text = "加入老板会员"
            }
        }

        actionText?.setOnClickListener { view -> actionButtonClick(view) }
        sendButton.setOnClickListener { view -> sendMailCheck(view) }
        findViewById<android.widget.ImageView>(R.id.iv_close)
            .setOnClickListener { dismiss() }
    }

    private fun actionButtonClick(target: android.view.View) {
        val bean = JumpUrlBean().apply {
            origin_module = jumpUrlBean?.origin_module
            origin_page = jumpUrlBean?.origin_page
        }
        // The copy returned by copyWithSpm carries the spm fields and is the one passed on.
        val spmBean = bean.copyWithSpm()
        // Only the exact string "certification" goes straight to the status page, carrying the
        // bean built from jumpUrlBean's origin module and page.
        if (!TextUtils.isEmpty(verifyStatus) && verifyStatus == "certification") {
            ARouter.getInstance().build("/bossmember/bossverify/stau")
                .withSerializable(JumpRouter.filterBeanKey, spmBean)
                .navigation(context)
        } else {
            checkVerifyState()
        }
        // The dialog closes right after routing or starting the request, without waiting for a
        // reply.
        dismiss()
    }

    private fun sendMailCheck(target: android.view.View) {
        val to = emailInput!!.text.toString()
        // An empty address and a malformed one each show their own toast and keep the dialog open
        // so the user can correct it.
        if (TextUtils.isEmpty(to)) {
            ToastUtils.show("清输入邮箱")
            return
        }
        if (!AppUtils.isEmail(to)) {
            ToastUtils.show("清输入正确的邮箱")
            return
        }
        // The dialog is closed before the request is sent, so the result is shown only as a toast.
        dismiss()
        sendMail(to)
    }

    private fun checkVerifyState() {
        BossMemberApi.getLazyInstance().getVerifyState(object : HttpCallBack<VerifyStateResponse>() {
            override fun onResponse(response: VerifyStateResponse?, id: Int) {
                // A null response opens nothing.
                response?.let {
                    // Any non-empty status other than "init" goes to the status page with the
                    // constructor bean; an empty status or "init" opens the form.
                    if (!TextUtils.isEmpty(it.status) && it.status != "init") {
                        ARouter.getInstance().build("/bossmember/bossverify/stau")
                            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                            .navigation(context)
                    } else {
                        openCompanyVerifyForm()
                    }
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                // A failed request also falls back to the company verification form.
                openCompanyVerifyForm()
            }
        })
    }

    fun openCompanyVerifyForm() {
        val originBean = JumpUrlBean().apply {
            origin_module = jumpUrlBean?.origin_module
            origin_page = jumpUrlBean?.origin_page
        }
        val copyWithSpm = jumpUrlBean.copyWithSpm()
        val webUrl = buildFormUrl("company_verify")
        ARouter.getInstance().build("/app/activity")
            .withSerializable("jumpurldata", copyWithSpm)
            .withString("activityurl", webUrl)
            .withString("formType", "bossMember")
            .navigation(context)
    }

    fun buildFormUrl(formId: String): String {
        val channel = UserManager.getInstance().getChannel()
        val copyWithSpm = jumpUrlBean.copyWithSpm()
        val origin_spm = copyWithSpm.origin_spm
        val origin = copyWithSpm.origin
        // The form address additionally carries the user's channel as utm, e.g.
        // company_verify?spm=<origin_spm>&origin=<origin>&utm=<channel> after FORM_BASE_URL.
        return UrlConfig.FORM_BASE_URL + formId +
            "?spm=" + origin_spm +
            "&origin=" + origin +
            "&utm=" + channel
    }

    fun sendMail(mailNum: String) {
        BossMemberApi.getLazyInstance().sendMail(reportId, mailNum, SendMailCallback())
    }

    /**
     * Only a successful response is handled here, by a success toast.
     */
    class SendMailCallback : HttpCallBack<String>() {
        override fun onResponse(response: String?, id: Int) {
            ToastUtils.show("发送成功")
        }
    }
}
