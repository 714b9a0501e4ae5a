/*
 * Shows the user's masked current phone number and a notice button that only becomes usable after
 * a short countdown. After that, a tap adds a ChangePhoneFragment into the frame layout. The
 * countdown is an Rx interval that emits 3, 2, 1, 0 on the main thread, and updateCountdownText
 * redraws the button for each value; the final 0 sets countdownFinished, which the click listener
 * checks. addCountryFragment adds a NewPhoneVerifyFragment and keeps a reference to it, so country
 * results from request code 2023 can be forwarded to it.
 */
package com.dramerex.module_personal.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.util.UserLoginHelper
import com.dramerex.module_personal.R
import com.dramerex.module_personal.view.fragment.ChangePhoneFragment
import com.dramerex.module_personal.view.fragment.NewPhoneVerifyFragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * 个人中心 - 修改手机号
 */
@Route(path = "/personal/changephone")
class PersonalChangePhoneActivity : BaseBarActivity() {

    /** 国家编码选择fragment */
    var countryFragment: NewPhoneVerifyFragment? = null
        /**
         * Only addCountryFragment assigns this. Until it runs, the field is null and
         * onActivityResult silently drops country results.
         */
        private set

    /**
     * Filled in onSubscribe and disposed when the countdown completes or errors.
     */
    var disposable: Disposable? = null

    /**
     * Becomes true only when the countdown emits 0. Until then, taps on the notice button do
     * nothing.
     */
    private var countdownFinished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_change_phone)

        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        this.setBarTitle("修改手机号")
        /* 当前绑定的手机号 */
        val userPhone = UserLoginHelper.maskPhone(UserManager.getInstance().getString("phone"))
        findViewById<TextView>(R.id.tv_curphone).text = "当前绑定手机号：$userPhone"
        findViewById<TextView>(R.id.tv_userread).setOnClickListener {
            // A tap before the countdown reaches 0 is ignored rather than queued.
            if (countdownFinished) {
                val frameLayout = findViewById<FrameLayout>(R.id.fralayout)
                frameLayout?.visibility = View.VISIBLE
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                // The fragment receives the masked number, not the raw stored one.
                transaction.add(R.id.fralayout, ChangePhoneFragment.newInstance(userPhone))
                // commitAllowingStateLoss does not throw if state was already saved, but the added
                // fragment may be lost on restore.
                transaction.commitAllowingStateLoss()
            }
        }
        // Started after the click listener is set, so the gate exists before any value arrives.
        startCountdown()
    }

    private fun startCountdown() {
        // interval(0, 1, SECONDS) emits 0 immediately and then once a second, and take(4) keeps
        // 0..3. countdownValue(3, it) maps these to 3, 2, 1, 0, so the button reads (3), (2), (1)
        // and then the plain label about three seconds in. observeOn puts onNext on the main
        // thread because it touches views.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(4).map { countdownValue(3, it) }.subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            @SuppressLint("SetTextI18n")
            override fun onNext(aLong: Long) {
                updateCountdownText(aLong)
            }

            override fun onError(e: Throwable) {
                disposable?.dispose()
            }

            override fun onComplete() {
                disposable?.dispose()
            }
        })
    }


    @SuppressLint("SetTextI18n")
    private fun updateCountdownText(secondsLeft: Long) {
        // 0 is the last emission. This branch alone enables the button and switches it to the
        // active background.
        if (secondsLeft == 0L) {
            findViewById<TextView>(R.id.tv_userread)?.text = "我已知晓"
            findViewById<TextView>(R.id.tv_userread)?.setBackgroundResource(R.drawable.c1_conner20_bg)
            countdownFinished = true
        } else {
            findViewById<TextView>(R.id.tv_userread)?.text = "我已知晓($secondsLeft)"
            findViewById<TextView>(R.id.tv_userread)?.setBackgroundResource(R.drawable.shape_c6_cor20)
        }
    }

    /**
     * Turns elapsed ticks into remaining seconds, for example countdownValue(3, 1) = 2.
     */
    private fun countdownValue(initialValue: Int, elapsed: Long): Long {
        return (initialValue - elapsed).toLong()
    }

    //跳转国家编码回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == 2023) {
                val code = data.getStringExtra("countryCodeStr")
                val name = data.getStringExtra("countryCodeName")
                // TextUtils.isEmpty treats null as empty, so both values are non-null when the
                // assertions below run.
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
                    countryFragment?.setCountry(code!!, name!!)
                }
            }
        }
    }

    /**
     * 加载国家切换fragment
     */
    fun addCountryFragment() {
        // Each call creates a new fragment added on top of whatever fralayout already holds, and
        // the reference moves to the newest one.
        countryFragment = NewPhoneVerifyFragment()
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fralayout, countryFragment!!)
        transaction.commitAllowingStateLoss()
    }

    override fun getScreenUrl(): String {
        return this.localClassName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.`set$title`("修改手机号")
        bean.setPage_type("其他")
        bean.setBusiness_module("用户中心")
        val jsonObject =
                JSONObject(JSON.toJSONString(bean, true))
        return jsonObject
    }
}
