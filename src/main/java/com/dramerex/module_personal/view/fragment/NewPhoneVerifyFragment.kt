/*
 * Lets the user replace the account phone number: request an SMS code after a captcha check, then
 * submit the new number with that code. The code button opens a CaptchaDialog, and its verify
 * callback calls requestPhoneCode, which signs and sends the code request and, on success, starts
 * a 60-second countdown on the button. sendEnabled is the shared gate: it is cleared when a
 * request is sent and set again by a failed request, by the end of the countdown, or by view
 * teardown during a countdown. The next button calls changePhone, which saves the number and
 * closes the activity on success. The country code starts as "86" and is replaced through
 * setCountry.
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
import com.dramerex.lib_common.utils.EncryptUtil
import com.dramerex.lib_common.utils.Md5Util
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.data.request.GetPhoneCodeRequest
import com.dramerex.lib_coremodel.dialog.CaptchaDialog
import com.dramerex.lib_coremodel.events.IdentityVerifyListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.module_personal.R
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import java.util.concurrent.TimeUnit

class NewPhoneVerifyFragment : BaseFragment() {
    /**
     * Subscription of the running countdown; null before the first countdown and after
     * onDestroyView.
     */
    var disposable: Disposable? = null
    private var verifyDialog: CaptchaDialog? = null
    var codeTextView: TextView? = null
    var phoneEditText: EditText? = null
    var codeEditText: EditText? = null
    /**
     * Gate for requesting a code; checked before the captcha opens and checked again when
     * verification returns.
     */
    var sendEnabled = true
    private var countryCodeView: TextView? = null
    private var countryCode: String? = "86"

    /**
     * Emits 61 ticks one second apart, the first at once, mapped to 60 down to 0. The button shows
     * "(60)" plus its label immediately and "(1)" after 59 seconds; at 0 it restores the plain
     * label and colour and sets sendEnabled.
     */
    private fun startCountdown() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(61)
            .map { integer -> 60 - integer }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()) //指定Subscriber的回调发生在主线程
            .subscribe(object : Observer<Long> {
                override fun onNext(value: Long) {
                    if (value == 0L) {
                        if (codeTextView != null) {
                            codeTextView!!.text = "重新获取"
                        }
                        if (codeTextView != null) {
                            codeTextView!!.setTextColor(Color.parseColor("#FE6D00"))
                        }
                        sendEnabled = true
                    } else {
                        val leftTipText = "(" + value + ")重新获取"
                        if (codeTextView != null) {
                            codeTextView!!.text = leftTipText
                        }
                        if (codeTextView != null) {
                            codeTextView!!.setTextColor(Color.parseColor("#999999"))
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Both terminal callbacks dispose the stored subscription; the field is kept
                    // so onDestroyView can stop a countdown that is still running.
                    if (disposable != null) disposable!!.dispose()
                }

                override fun onComplete() {
                    if (disposable != null) disposable!!.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }
            })
    }

    /**
     * One watcher is attached to each input, and every edit re-reads both fields, so the button
     * background shows whether phone and code are both non-blank after trimming.
     */
    private fun createInputWatcher(button: TextView): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = codeEditText?.text.toString().trim { it <= ' ' }
                val phone = phoneEditText?.text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
                    button.setBackgroundResource(R.drawable.c1_conner20_bg)
                } else {
                    button.setBackgroundResource(R.drawable.shape_c6_cor20)
                }
            }
        }
    }

    private fun initView(inflate: View) {
        countryCodeView = inflate.findViewById(R.id.tv_country_code)
        val tvNext = inflate.findViewById<TextView>(R.id.tv_userread)
        codeTextView = inflate.findViewById(R.id.text_codeview)
        phoneEditText = inflate.findViewById(R.id.editText2)
        codeEditText = inflate.findViewById(R.id.code_editText)
        if (codeEditText != null) codeEditText!!.addTextChangedListener(
            createInputWatcher(
                tvNext
            )
        )
        if (phoneEditText != null) phoneEditText!!.addTextChangedListener(createInputWatcher(tvNext))
        // Submits only when both trimmed fields are non-empty; otherwise the tap does nothing.
        tvNext.setOnClickListener {
            val phone = phoneEditText?.text.toString().trim()
            val code = codeEditText?.text.toString().trim()
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
                changePhone(phone, code)
            }
        }
        if (codeTextView != null) codeTextView!!.setOnClickListener {
            if (sendEnabled) {
                // Captcha endpoint built from the configured API base URL with the rebind scene.
                val appec_id = UrlConfig.apiBaseUrl + "/machine?scene=rebind"
                verifyDialog = CaptchaDialog(activity, appec_id)
                verifyDialog!!.setOnVerifyListener { value: IdentityVerifyListener.IdentityVerifyEvent? ->
                    // the request is sent on the main thread once verification has passed
                    if (codeTextView != null) codeTextView!!.post {
                        // sendEnabled is read again here because a request may have been sent
                        // while the dialog was open.
                        if (sendEnabled && value != null) requestPhoneCode(value)
                    }
                }
                if (verifyDialog != null) verifyDialog!!.show()
            }
        }
        if (countryCodeView != null) countryCodeView!!.setOnClickListener {
            // Opens the country picker with the current code. The result goes to the host activity
            // under request code 2023, not to this fragment.
            ARouter.getInstance().build("/user/login/country/code")
                .withString("countryCode", countryCode)
                .withTransition(R.anim.act_boom_enter, 0)
                .navigation(activity, 2023)
        }
    }

    private fun requestPhoneCode(value: IdentityVerifyListener.IdentityVerifyEvent) {
        val phone = phoneEditText?.text.toString().trim()
        // With an empty phone nothing is sent and sendEnabled stays true, so the user can try
        // again.
        if (!TextUtils.isEmpty(phone)) {
            sendEnabled = false
            if (codeEditText != null) codeEditText!!.requestFocus()
            val request = GetPhoneCodeRequest()
            request.deviceId = UserManager.getInstance().getDeviceId()
            request.telephone = phone
            // An empty countryCode is not set on the request.
            if (!TextUtils.isEmpty(countryCode)) request.countryCode = countryCode
            request.action = "rebind"
            request.nvc = value.result
            val token = UserManager.getInstance().getDeviceId()
            // Takes the first ten digits of the millisecond clock, i.e. whole seconds:
            // 1234567890123 becomes "1234567890". The same value goes into request.time, so the
            // time sent matches the one signed.
            val stime = System.currentTimeMillis().toString().substring(0, 10)
            // sign = encrypt(md5(phone + seconds + device id + api key))
            val sign = phone + stime + token + UrlConfig.apiKey
            val key = Md5Util.md5(sign.toByteArray())
            var signenr: String? = null
            // If encryption throws, the trace is printed and the request still goes out with a
            // null sign.
            try {
                signenr = EncryptUtil.encrypt(key)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            request.time = stime.toLong()
            request.sign = signenr
            CoreApi.getInstance().getPhoneCode(request, object : HttpCallBack<String?>() {
                override fun onResponse(response: String?, id: Int) {
                    // The countdown starts only after the server accepts the request, and the
                    // captcha dialog is then closed.
                    startCountdown()
                    if (verifyDialog != null) verifyDialog!!.dismiss()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    // Makes sending possible again and keeps the dialog open with the error text
                    // so the user can retry.
                    sendEnabled = true
                    if (verifyDialog != null) verifyDialog!!.showError(e?.message)
                }
            })
        } else {
            ToastUtils.show("手机号不能为空")
        }
    }

    private fun changePhone(phone: String, captcha: String) {
        CoreApi.getInstance()
            .updateUserPhone(phone, captcha, countryCode, object : HttpCallBack<String?>() {
                override fun onResponse(response: String?, id: Int) {
                    ToastUtils.show("修改成功")
                    // Stores the new number under the "phone" key before closing the screen.
                    UserManager.getInstance().putString("phone", phone)
                    activity?.finish()
                }
            })
    }

    /**
     * Names longer than two characters are cut to their first character plus "...": ("852", "Hong
     * Kong") shows "H...852". Names of two characters or fewer, including empty ones, are shown
     * whole, followed by the code.
     */
    fun setCountry(countryCode: String, countryName: String) {
        this.countryCode = countryCode
        var showName = countryName
        if (!TextUtils.isEmpty(countryName) && countryName.length > 2) showName =
            countryName[0].toString() + "..."
        val ret = showName + countryCode
        if (countryCodeView != null) countryCodeView!!.text = ret
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.fragment_newphoneverify, null)
        initView(inflate)
        return inflate
    }

    override fun onDestroyView() {
        // A countdown still running at teardown would never reach 0 to reset sendEnabled, so it is
        // reset here before the countdown is disposed.
        if (disposable?.isDisposed == false) sendEnabled = true
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }
}
