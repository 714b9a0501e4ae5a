/*
 * Takes a boss-member invite code, pre-filled from the launching intent, and submits it. On
 * success it routes to the member index page. onCreate wires things in order: it registers for
 * login events, reads the intent extras, builds the views, then checks membership status. If the
 * user is not logged in, the confirm button opens login. The login event then reruns the status
 * check, which may show a toast and close the screen after a delay. Tracking data for the screen
 * and for navigation comes from the incoming JumpUrlBean.
 */
package com.dramerex.bossmember.activity

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.bossdialog.BossRuleDialog
import com.dramerex.module_personal.data.response.BossUserinfoResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.UniMpBossCodeBean
import com.dramerex.lib_coremodel.link.MiniProgramConfig
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher
import com.example.dramerex.R

import kotlinx.android.synthetic.main.activity_boss_input_code.*

import okhttp3.Call

import org.json.JSONObject

/**
 * @desc 描述:会员邀请码
 */
@Route(path = "/bossmember/inputcode")
class BossInputCodeActivity : BaseActivity(), LoginStateChangeListener {

    /**
     * This is the incoming tracking bean from the intent. It can be null and is used both for
     * view-screen tracking and to seed trackJumpUrlBean.
     */
    private var jumpUrlBean: JumpUrlBean? = null//埋点
    /**
     * This is the outgoing tracking bean passed to login and the member index page. It is always
     * non-null and is filled in initParams.
     */
    private var trackJumpUrlBean = JumpUrlBean()//埋点
    private var inviteCode: String? = null
    private var bossCodeBean: UniMpBossCodeBean? = null


    private fun initParams() {
        bossCodeBean = intent.getSerializableExtra("bossCodeBean") as UniMpBossCodeBean?
        jumpUrlBean =
            intent.getSerializableExtra(JumpRouter.FILTER_BEAN_KEY) as JumpUrlBean?
        inviteCode = intent.getStringExtra("inviteCode")
        //埋点
        OriginTracker.fillOriginAndUtm(jumpUrlBean, trackJumpUrlBean)
        // Overrides the module and page after copying the origin, so the spm becomes "b30.p11".
        trackJumpUrlBean.setOrigin_module("b30")
        trackJumpUrlBean.setOrigin_page("p11")
        trackJumpUrlBean.setOrigin_spm(trackJumpUrlBean.getOrigin_module() + "." + trackJumpUrlBean.getOrigin_page())

    }


    private fun initView() {
        val text = "2、关注<font color=#D69B76>${"微信公众号-示例老板会员"}</font>获取邀请码"
        // The HTML text is applied only on API 24 and above. On older devices the layout's own
        // tvFocus text stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.tvFocus).setText(
                Html.fromHtml(
                    text,
                    Html.FROM_HTML_MODE_COMPACT
                )
            )
        }
        // Tapping the hint opens a WeChat mini-program page with a fixed path and the configured
        // app id.
        findViewById<TextView>(R.id.tvFocus).setOnClickListener { view ->

            WxMiniProgramLauncher.launchPath(
                "pages/html/html?url=mp.weixin.qq.com%2Fs%3F__biz%3DYOUR_BIZ_ID%26mid%3D2247484317%26idx%3D6%26sn%3DYOUR_SN%26chksm%3DYOUR_CHKSM%23rd%26appid%3DYOUR_APP_ID",
                MiniProgramConfig.appId,
                null
            )

        }

        //监听输入框内容变化
        editCode?.addTextChangedListener(object : TextWatcher {
            // Swaps the confirm button background depending on whether the trimmed input is blank.
            // A field holding only spaces counts as blank.
            override fun afterTextChanged(editable: Editable?) {
                if (findViewById<EditText>(R.id.editCode).text.toString().trim().isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tvSure)?.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
                } else {
                    findViewById<TextView>(R.id.tvSure)?.setBackgroundResource(R.drawable.shape_boss_menu_conner40)

                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })


        //预填充数据
        if (bossCodeBean != null) {
            // If a bossCodeBean was passed, it takes priority even when its code is null. In that
            // case the field stays empty and inviteCode is ignored.
            if (bossCodeBean!!.code != null) {
                editCode.setText(bossCodeBean!!.code)
            }
        } else if (!TextUtils.isEmpty(inviteCode)) {
            editCode.setText(inviteCode)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvRule).setOnClickListener {
            BossRuleDialog(this).show()
        }
        // A logged-in user submits right away. Otherwise login opens, and after login the event
        // path reruns initData rather than submitting, so the user must tap again.
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                submitInviteCode()
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", trackJumpUrlBean)
                    .navigation(this)
            }
        }
    }

    private fun submitInviteCode() {
        // Reads and trims the field again on each submit. A blank code returns with no request and
        // no loading dialog.
        val inviteCode = editCode.text.toString().trim()
        if (TextUtils.isEmpty(inviteCode)) {
            return
        }
        var createChannel = ""
        var activeId = ""
        if (bossCodeBean != null) {
            // activeId is sent only when positive. Otherwise both it and createChannel go as empty
            // strings.
            if (bossCodeBean!!.activeId > 0) activeId = bossCodeBean!!.activeId.toString()
            createChannel = bossCodeBean!!.createChannel
        }
        // The loading dialog is dismissed on both the error path and the response path.
        showLoadingDialog()
        BossMemberApi.instance.useInvite(
            inviteCode,
            createChannel,
            activeId,
            object : HttpCallBack<String>() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    dismissLoadingDialog()
                }

                override fun onResponse(response: String?, id: Int) {


                    dismissLoadingDialog()
                    if (bossCodeBean != null) {
                        // A bossCodeBean with a positive type passes 997 as uniMpStatus, and any
                        // other type passes 0.
                        val uniMpStatus = if (bossCodeBean!!.type > 0) {
                            997
                        } else {
                            0
                        }
                        ARouter.getInstance().build("/bossmember/index")
                            .withInt("uniMpStatus", uniMpStatus)
                            .withSerializable(JumpRouter.FILTER_BEAN_KEY, trackJumpUrlBean)
                            .navigation(this@BossInputCodeActivity)
                    } else {
                        // The success toast shows only when no bossCodeBean was passed.
                        ToastUtils.show("恭喜您成为老板会员")
                        ARouter.getInstance().build("/bossmember/index")
                            .withSerializable(JumpRouter.FILTER_BEAN_KEY, trackJumpUrlBean)
                            .navigation(this@BossInputCodeActivity)
                    }
                    // The activity closes after navigating in both branches, so back does not
                    // return to the code entry.
                    finish()
                }

            })
    }

    /**
     * 登录状态变化
     */
    @Subscribe
    override fun onLoginStateChange(loginState: LoginStateChangeListener.LoginState?) {
        // Called through RxBus after login or logout, so membership is checked again for the new
        // user.
        initData()
    }

    private fun initData() {
        if (UserManager.getInstance().isLogin()) {
            //请求用户老板会员状态
            BossMemberApi.instance.getUserInfo(object : HttpCallBack<BossUserinfoResponse>() {
                override fun onResponse(response: BossUserinfoResponse?, id: Int) {
                    if (response != null) {
                        // For card status 1 or 2, the activity shows a toast and closes after 3
                        // seconds. For status 3, it opens the member index and closes after 3
                        // seconds. Any other status leaves the screen open for code entry.
                        when (response.getCardStatus()) {
                            1, 2 -> {
                                //是老板会员
                                ToastUtils.show("您已经是老板会员")
                                // The delayed close runs through tvFocus's handler. If that view
                                // is not found, nothing is posted and the screen stays open.
                                findViewById<TextView>(R.id.tvFocus)?.postDelayed({
                                    finish()
                                }, 3000)
                            }
                            3 -> {
                                //使用过体验卡
                                ToastUtils.show("体验资格已使用上限")
                                findViewById<TextView>(R.id.tvFocus)?.postDelayed({
                                    ARouter.getInstance().build("/bossmember/index")
                                        .withSerializable(JumpRouter.FILTER_BEAN_KEY, trackJumpUrlBean)
                                        .navigation(this@BossInputCodeActivity)
                                    finish()
                                }, 3000)
                            }
                            else -> {
                            }
                        }
                    }
                }

            })
        }

    }

    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Fills a view-screen bean with module b30, page p11 and the title, copies the origin from the
     * incoming bean, and converts it to a JSONObject through fastjson text.
     */
    override fun getTrackProperties(): JSONObject {

        var data: AppViewScreenBean = AppViewScreenBean()
        data.setBusiness_module("b30")
        data.setPage_type("p11")
        data.`$title` = "输入邀请码"
        OriginTracker.fillViewScreenOrigin(data, jumpUrlBean)
        return JSONObject(JSON.toJSONString(data, true))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before initView, because findViewById and editCode both read
        // views from it.
        setContentView(R.layout.activity_boss_input_code)

        // Registers before initData, so login changes during the screen's life reach
        // onLoginStateChange. onDestroy unregisters it.
        RxBus.getDefault().register(this)
        // initParams must run before initView, because the pre-fill reads bossCodeBean and
        // inviteCode.
        initParams()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }


}
