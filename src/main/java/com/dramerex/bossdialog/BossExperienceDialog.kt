/*
 * Shows a dismissible dialog that tells the user how many days remain to submit company details
 * and how many free membership days approval adds, then routes them onward. initView reads a
 * cached config JSON for the bonus days, fills the HTML title and binds three click handlers that
 * share one debounce rule through ClickDebounceUtil. The confirm handler either opens the
 * verification status page directly or asks the server for the verify state, and that callback
 * picks between the status page and the company verification web form whose address buildFormUrl
 * assembles. Each click that passes the debounce dismisses the dialog, so any navigation from the
 * server callback happens after it has closed.
 */
package com.dramerex.bossdialog

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.json.JsonUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.copyWithSpm
import com.dramerex.module_personal.data.response.VerifyStateResponse
import com.example.dramerex.R
import customview.click.ClickDebounceUtil
import okhttp3.Call

/**
 * lastDays is printed as the submission deadline, verifyState decides whether confirm skips the
 * server check, and jumpUrlBean may be null and supplies the origin fields passed along.
 */
class BossExperienceDialog(
    context: Context,
    private val lastDays: Int,
    val verifyState: String,
    val jumpUrlBean: JumpUrlBean?
) : BaseDialog(context) {

    /**
     * Both views are looked up in initView and stay null until then.
     */
    private var submitText: TextView? = null
    private var experienceText: TextView? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun getLayoutId(): Int = R.layout.dialog_boss_experience

    override fun initView() {
        submitText = findViewById(R.id.tv_confirm)
        experienceText = findViewById(R.id.tv_experience)
        val titleText = findViewById<TextView>(R.id.tv_effect_not_title)
        val json = UserManager.getInstance().getString("system_config_info")
        val configResponse = if (!TextUtils.isEmpty(json)) {
            JsonUtils.parseClass(json, AppUpdateResponse::class.java)
        } else {
            null
        }
        // With no cached config JSON the title shows zero bonus days, because days falls back to
        // 0.
        val days = if (configResponse != null) configResponse.bossConfig.bossFormalDay else 0
        // With lastDays 7 and days 30, the orange text reads 7天 and the bold part promises 30
        // extra days.
        titleText.text = Html.fromHtml(
            "<p>您的企业资料待完善，请在<font color='#ff6600'>" + lastDays +
                "天</font>内提交资料，审核通过后将<strong>免费延长" + days + "天</strong>会员有效期。</p>"
        )
        // All three handlers use the same 1000 ms debounce window.
        submitText?.setOnClickListener { view -> submitVerify(view, 1000L) }
        experienceText?.setOnClickListener { view -> dismissDialog(view, 1000L) }
        val closeView = findViewById<android.view.View>(R.id.iv_close)
        closeView.setOnClickListener { view -> closeDialog(view, 1000L) }
    }

    private fun closeDialog(target: android.view.View, delay: Long) {
        // 防快速点击实现：delay时间内的点击将不响应点击事件。
        val currentTimeMillis = System.currentTimeMillis()
        // A click goes through only if more than delay ms have passed since the last recorded
        // click on this view; with delay 1000 and a last click at 5000, a click at 5800 is ignored
        // and one at 6001 proceeds and records 6001. Checkable views always pass.
        if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(target) > delay || target is Checkable) {
            ClickDebounceUtil.setLastClickTime(target, currentTimeMillis)
            dismiss()
        }
    }

    private fun dismissDialog(target: android.view.View, delay: Long) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(target) > delay || target is Checkable) {
            ClickDebounceUtil.setLastClickTime(target, currentTimeMillis)
            dismiss()
        }
    }

    private fun submitVerify(target: android.view.View, delay: Long) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(target) > delay || target is Checkable) {
            ClickDebounceUtil.setLastClickTime(target, currentTimeMillis)
            // Only the exact string "notPass" skips the server check; the bean sent here holds
            // just the origin module and page copied from jumpUrlBean.
            if (verifyState == "notPass") {
                val preBean = JumpUrlBean().apply {
                    origin_module = jumpUrlBean?.origin_module
                    origin_page = jumpUrlBean?.origin_page
                }
                ARouter.getInstance().build("/bossmember/bossverify/stau")
                    .withSerializable(JumpRouter.filterBeanKey, preBean.copyWithSpm())
                    .navigation(context)
            } else {
                checkVerifyState()
            }
            // The dialog closes right after the request is started, without waiting for its reply.
            dismiss()
        }
    }

    private fun checkVerifyState() {
        BossMemberApi.getLazyInstance().getVerifyState(object : HttpCallBack<VerifyStateResponse>() {
            override fun onResponse(response: VerifyStateResponse?, id: Int) {
                // A null response opens nothing.
                response?.let {
                    // Any non-empty status other than "init" goes to the status page; an empty
                    // status or "init" opens the form.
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
        val copyWithSpm = jumpUrlBean.copyWithSpm()
        val origin_spm = copyWithSpm.origin_spm
        val origin = copyWithSpm.origin
        // For formId "company_verify" the result is FORM_BASE_URL followed by
        // company_verify?spm=<origin_spm>&origin=<origin>, with both values appended as they are.
        return UrlConfig.FORM_BASE_URL + formId +
            "?spm=" + origin_spm +
            "&origin=" + origin
    }
}
