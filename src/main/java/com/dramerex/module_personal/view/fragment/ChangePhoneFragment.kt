/*
 * Shows the user's current phone number and confirms it with an SMS code before the host activity
 * moves on to its next step. Tapping the code button opens a captcha dialog. Its result reaches
 * verifyAndUnbind on the UI thread, which requests the SMS code and, on success, starts a
 * 60-second countdown. The canResend flag is shared by the button, the captcha callback and the
 * countdown, and it blocks new requests while one is pending or counting down. The confirm button
 * sends the typed code to verifyUserPhone, and a successful reply calls addCountryFragment on the
 * host.
 */
package com.dramerex.module_personal.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.dialog.CaptchaDialog
import com.dramerex.lib_coremodel.events.IdentityVerifyListener.IdentityVerifyEvent
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.module_personal.R
import com.dramerex.module_personal.view.activity.PersonalChangePhoneActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import java.util.concurrent.TimeUnit

class ChangePhoneFragment : BaseFragment() {
    /**
     * The open captcha dialog, kept so the SMS request callbacks can dismiss it or show an error
     * on it; each permitted tap replaces it with a new instance.
     */
    private var bindDialog: CaptchaDialog? = null

    /**
     * 获取验证码按钮
     */
    var codeTextView: TextView? = null
        private set

    /**
     * 验证码输入框
     */
    var codeEditText: EditText? = null
        private set

    /**
     * 用户手机号
     */
    private var userPhone: String? = ""

    /**
     * Receives the countdown subscription in onSubscribe and is also reachable through
     * getDisposable and setDisposable.
     */
    private var disposable: Disposable? = null
    /**
     * Cleared when an SMS request starts and set again only when that request fails or the
     * countdown reaches 0.
     */
    private var canResend = true

    fun setCanResend(canResend: Boolean) {
        this.canResend = canResend
    }

    fun getDisposable(): Disposable? {
        return disposable
    }

    fun setDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bundle = arguments
        if (bundle != null) {
            // Same key that newInstance writes.
            userPhone = bundle.getString("userPhone")
        }
        val inflate = inflater.inflate(R.layout.fragment_changephone, null)
        initView(inflate)
        return inflate
    }


    private fun initView(inflate: View) {
        val tv_phone = inflate.findViewById<TextView>(R.id.text_phone)
        val tv_userread = inflate.findViewById<TextView>(R.id.tv_userread)
        codeTextView = inflate.findViewById(R.id.text_codeview)
        codeEditText = inflate.findViewById(R.id.code_editText)
        // Only switches the confirm button's background between its filled and empty looks; the
        // click handler checks for an empty code itself.
        codeEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(codeEditText?.text.toString().trim())) {
                    tv_userread.setBackgroundResource(R.drawable.c1_conner20_bg)
                } else {
                    tv_userread.setBackgroundResource(R.drawable.shape_c6_cor20)
                }
            }
        })

        val tv_agreement = inflate.findViewById<TextView>(R.id.tv_notconfiy)
        tv_agreement.setOnClickListener {
            // The agreement page address is the form base URL plus a build-dependent suffix and a
            // fixed code query, opened through the ARouter path "/app/activity".
            var url = UrlConfig.formBaseUrl
            url += if (AppConfig.isDebug) {
                4768
            } else {
                5698
            }
            ARouter.getInstance()
                .build("/app/activity")
                .withString( "activityurl", "$url?code=eyJpZGVudGlmeSI6InJlYmluZFBob25lIn0=")
                .navigation(activity)
        }

        tv_phone.text = userPhone
        tv_userread.setOnClickListener {
            val code = codeEditText?.text.toString().trim()
            // A blank or whitespace-only code is ignored without feedback.
            if (!TextUtils.isEmpty(code)) {
                unbindPhone(code)
            }
        }

        codeTextView?.setOnClickListener {
            // Taps while a request is pending or the countdown runs do nothing.
            if (canResend) {
                bindDialog = CaptchaDialog(activity, UrlConfig.apiBaseUrl + "/machine?scene=bind");
                bindDialog?.setOnVerifyListener { t ->
                    codeTextView?.post(Runnable {
                        // The listener's work is posted to the button's UI thread, and canResend
                        // is checked again there, so a result arriving after a request has already
                        // started is dropped; a null event is also ignored.
                        if (canResend && t != null) {
                            verifyAndUnbind(t)
                        }
                    })
                }
                bindDialog?.show()
            }
        }
    }

    /**
     * 注销手机号
     */
    private fun unbindPhone(code: String) {
        // Only onResponse is overridden; the step advances only when the host is a
        // PersonalChangePhoneActivity, otherwise a success has no visible effect.
        CoreApi.getInstance().verifyUserPhone("unbind", code, object : HttpCallBack<String>() {
            override fun onResponse(data: String?, id: Int) {
                val activity = activity
                if (activity != null && activity is PersonalChangePhoneActivity) {
                    val personalChangePhoneActivity = activity
                    personalChangePhoneActivity.addCountryFragment()
                }
            }
        })
    }

    /**
     * 请求解绑短信验证码并开始倒计时
     */
    private fun verifyAndUnbind(t: IdentityVerifyEvent) {
        if (!TextUtils.isEmpty(userPhone)) {
            // Cleared before the request so a second captcha result cannot send a duplicate SMS
            // request.
            canResend = false
            codeEditText?.requestFocus()

            CoreApi.getInstance().userPhoneCode("unbind", t.result, object : HttpCallBack<String?>() {
                override fun onResponse(data: String?, id: Int) {
                    startCountdown()
                    bindDialog?.dismiss()
                }

                // Re-enables the button and leaves the dialog open with the error message so the
                // user can retry.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    canResend = true
                    bindDialog?.showError(e?.message)
                }
            })
        }
    }

    /**
     * 启动计时器
     */
    private fun startCountdown() {
        // interval(0, 1s) emits 0, 1, 2, … at once and then every second; take(61) keeps 0..60,
        // and map turns these into 60, 59, …, 0. The label therefore shows "(60)" immediately and
        // reaches 0 about 60 seconds later.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take((60 + 1).toLong()).map({ l -> (60 - l) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onNext(l: Long) {
                    // The final value 0 restores the plain label and orange color and allows a new
                    // request.
                    if (l == 0L) {
                        codeTextView?.text = "重新获取"
                        codeTextView?.setTextColor(Color.parseColor("#FE6D00"))
                        canResend = true
                    } else {
                        codeTextView?.text = "(" + l + ")重新获取"
                        codeTextView?.setTextColor(Color.parseColor("#999999"))
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onError(e: Throwable) {
                    disposable?.dispose()
                }

                override fun onComplete() {
                    disposable?.dispose()
                }
            })
    }

    companion object {
        /**
         * Stores the phone under "userPhone" for onCreateView to read.
         */
        fun newInstance(phone: String): ChangePhoneFragment {
            val fragment = ChangePhoneFragment()
            val bundle = Bundle()
            bundle.putString("userPhone", phone)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
