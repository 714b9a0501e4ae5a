/*
 * Confirms the signed-in user's identity by SMS code before the account is cancelled. Tapping the
 * code button opens a CaptchaDialog. Once the captcha passes, submitCancellation asks the server
 * to text a code, and on success a 60-second countdown locks the button. canRequestCode is the
 * shared gate: it is cleared when an SMS request is sent and restored on a request error or when
 * the countdown reaches zero. Entering the code and confirming calls logoutAccount, which on
 * success clears the local login state, opens the result page and finishes.
 */
package com.dramerex.module_personal

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.dialog.CaptchaDialog
import com.dramerex.lib_coremodel.events.IdentityVerifyListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.events.LogoutSuccessListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.UserLoginHelper
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.Call
import org.json.JSONObject
import java.util.concurrent.TimeUnit

@Route(path = "/personal/idverification")
class PersonalIdVerificationActivity : BaseBarActivity() {

    /**
     * False from the moment an SMS request is sent until that request fails or the countdown ends.
     * While false, the code button and late captcha callbacks do nothing.
     */
    private var canRequestCode: Boolean = true
    /**
     * Holds the current captcha dialog so that the SMS callbacks can show an error on it or
     * dismiss it, and so onDestroy can close it.
     */
    private var loadingDialog: CaptchaDialog? = null

    private fun initView() {
        setTitleBarText("身份确认")
        // The stored phone is masked for display. With no phone stored, the label keeps its layout
        // text and the code button does nothing.
        val phone: String = UserManager.getInstance().getString("phone", "")
        if (!TextUtils.isEmpty(phone)) {
            findViewById<TextView>(R.id.tv_phone).text =
                UserLoginHelper.maskPhone(phone)
        }

        //发送验证码
        findViewById<TextView>(R.id.tv_code).setOnClickListener {
            if (!TextUtils.isEmpty(phone) && canRequestCode) {
                loadingDialog = CaptchaDialog(
                    this@PersonalIdVerificationActivity,
                    UrlConfig.apiBaseUrl + "/machine?scene=drop"
                ).apply {
                    setOnVerifyListener {
                        // The verify callback is posted onto tv_code's queue so the dialog and
                        // request start on the main thread. canRequestCode is checked again there,
                        // so a repeated verify event cannot send a second SMS.
                        this@PersonalIdVerificationActivity.findViewById<TextView>(R.id.tv_code)?.post {
                            if (canRequestCode) {
                                it?.let {
                                    // 图形验证通过后发送短信
                                    showLoadingDialog()
                                    submitCancellation(it)
                                    canRequestCode = false
                                }
                            }
                        }
                    }
                }
                loadingDialog?.show()
            }
        }

        //确认
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // An empty code is rejected locally with a toast. Any non-empty text is sent as it is.
            val msgCode = findViewById<EditText>(R.id.edit_content).text.toString()
            if (!TextUtils.isEmpty(msgCode)) {
                logoutAccount(msgCode)
            } else {
                ToastUtils.showToast("请输入短信验证码")
            }
        }
    }


    /**
     * 提交验证码
     */
    private fun logoutAccount(msgCode: String) {
        CoreApi.getInstance().logoutAccount(msgCode, object :HttpCallBack<String>(){
            override fun onResponse(response: String?, id: Int) {
                // The session is cleared first. Then the result page opens with logoutstatus true
                // and this screen finishes. performLogout calls setResult before finish, so the
                // caller receives result code 1.
                performLogout()
                ARouter.getInstance().build("/personal/logoutresult")
                    .withBoolean("logoutstatus", true)
                    .navigation(this@PersonalIdVerificationActivity)
                this@PersonalIdVerificationActivity.finish()
            }
        })
    }


    //处理退出登录的公共方法
    private fun performLogout() {
        // Announces the logout through several channels in turn: the activity result for the
        // caller, the com.yugou.login broadcast with status 101 for receivers, and two RxBus
        // events for subscribers.
        UserManager.getInstance().clear()

        // 友盟离开统计
        MobclickAgent.onEvent(this@PersonalIdVerificationActivity, "exitlogin_id")

        val intent = Intent()
        intent.putExtra("isExit", true)
        setResult(1, intent)

        // 发送广播
        val loginIntent = Intent()
        loginIntent.putExtra("status", 101)
        loginIntent.action = "com.yugou.login"
        sendBroadcast(loginIntent)

        // 清除WebView缓存
        QbSdk.clearAllWebViewCache(this@PersonalIdVerificationActivity, true)

        // 添加发布给RX EventBus事件
        RxBus.getDefault().post(LogoutSuccessListener.LogoutSuccessEvent())
        RxBus.getDefault().post(LoginStateChangeListener.LoginState.LOGINEXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_id_verification)
        initView()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the captcha dialog so it is not left attached to a destroyed window.
        loadingDialog?.dismiss()
        disposeCountdown()
    }

    /**
     * 倒计时监听
     */
    private var countdownDisposable: Disposable? = null

    //获取验证码按钮的倒计时，60秒
    private fun startCountdown() {
        // Each emitted count n is mapped to 60 - n, so the label starts at 60 and the final value
        // 0 restores the button. The handle from onSubscribe is stored so that disposeCountdown
        // can stop it on error or completion.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take((60 + 1).toLong())
            .map { aLong: Long -> 60 - aLong }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    setCountdownDisposable(d)
                }

                override fun onNext(aLong: Long) {
                    showCountdown(aLong)
                }

                override fun onError(e: Throwable) {
                    disposeCountdown()
                }

                override fun onComplete() {
                    disposeCountdown()
                }

                @SuppressLint("SetTextI18n")
                private fun showCountdown(aLong: Long) {
                    // At 0 the button reads "get again" in c1color and canRequestCode becomes
                    // true. Any other value shows the seconds left in c5color, e.g. "(42)get
                    // again", and keeps requests blocked.
                    if (0L == aLong) {
                        findViewById<TextView>(R.id.tv_code).text =
                            "重新获取"
                        findViewById<TextView>(R.id.tv_code)
                            .setTextColor(
                                ContextCompat.getColor(
                                    this@PersonalIdVerificationActivity,
                                    R.color.c1color
                                )
                            )
                        canRequestCode = true
                    } else {
                        findViewById<TextView>(R.id.tv_code).text =
                            "(" + aLong + ")" + "重新获取"
                        findViewById<TextView>(R.id.tv_code)
                            .setTextColor(
                                ContextCompat.getColor(
                                    this@PersonalIdVerificationActivity,
                                    R.color.c5color
                                )
                            )
                    }
                }
            })
    }

    /**
     * 关掉倒计时的监听
     */
    private fun disposeCountdown() {
        if (null != countdownDisposable) {
            countdownDisposable?.dispose()
        }
    }


    /**
     * 发送短信
     */
    private fun submitCancellation(event: IdentityVerifyListener.IdentityVerifyEvent) {

        // Requests the SMS with scene "cancellation" and the captcha result. On error the gate
        // reopens and the message appears in the still-open captcha dialog, so the user can retry.
        // On success the countdown starts and the captcha dialog closes.
        CoreApi.getInstance().logoutPhoneCode("cancellation", event.result, object :HttpCallBack<String>(){
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                canRequestCode = true
                dismissLoadingDialog()
                loadingDialog?.showError(e?.message)
            }

            override fun onResponse(response: String?, id: Int) {
                dismissLoadingDialog()
                startCountdown()
                loadingDialog?.dismiss()
            }
        })

    }


    /**
     * 设置倒计时的监听
     */
    fun setCountdownDisposable(countdownDisposable: Disposable?) {
        this.countdownDisposable = countdownDisposable
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject {
         // Page-view tracking properties: the title "identity confirmation", page type "other" and
         // module "user center" are serialised with fastjson and re-parsed into an org.json
         // JSONObject.
         val map = AppViewScreenBean()
            map.`$title` = "身份确认"
            map.page_type = "其他"
            map.business_module = "用户中心"
            return JSONObject(JSON.toJSONString(map, true))
    }
}
