/*
 * Shows the detail screen for one live stream and sends the user on to watch, reserve, sign up,
 * order access or fill a form, depending on the stream's status and the user's access. Every
 * onResume runs fetchBelong, then fetchDetails, then fetchAuthAndRender when logged in, and ends
 * in renderDetails followed by loadAdvert. Because of this chain, detailsResponse, authConfig,
 * belongBean and tabList are rebuilt each time the user comes back to the screen. Taps on the
 * bottom button go through onSignUpClick, which enters the player, posts a service order or opens
 * a form page; form outcomes return through onActivityResult. Login and payment events arrive over
 * RxBus, which is registered in onCreate and unregistered in onDestroy.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.arouter.JumpRouter
import com.dramerex.api.CommunityApi
import com.dramerex.data.account.request.PostTicketRequest
import com.dramerex.data.account.response.SignUpContent
import com.dramerex.data.account.response.SignUpRecordBean
import com.dramerex.data.newlive.response.LiveAuthConfigResponse
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.data.newlive.response.LiveDetailsResponse.ButtonInfo
import com.dramerex.data.newlive.response.LiveDetailsResponse.GuestBean
import com.dramerex.data.newlive.response.LiveDetailsResponse.Labels
import com.dramerex.data.newlive.response.LiveDetailsResponse.Modules
import com.dramerex.data.newlive.response.LiveFormData
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.decoration.DividerItemDecoration2
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.json.JsonUtils
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.Base64Utils
import com.dramerex.lib_common.utils.BitmapUtil
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.NetworkUtils
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AdvertScreenInfo
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.AppClickBean
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.RightsOrderInfo
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.request.BelongToInformationRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.BelongToResponse
import com.dramerex.lib_coremodel.bean.data.response.BelongToResponse.BelongBean
import com.dramerex.lib_coremodel.bean.data.response.BelongToResponse.BelongBean.DataBean
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.bean.data.response.VoteAnswerInfo
import com.dramerex.lib_coremodel.bean.data.response.VoteRecordBean
import com.dramerex.lib_coremodel.customview.recycler.TopSmoothScroller
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.CancelSubscribeDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.dialog.SubscribeNoticeDialog
import com.dramerex.lib_coremodel.dialog.SubscribeToMineFocusDialog
import com.dramerex.lib_coremodel.events.FocusObserverSuccessListener
import com.dramerex.lib_coremodel.events.LiveYuyueSuccessListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.events.PaySurcessListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.ColorUtils
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.lib_coremodel.util.ViewUtils
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher
import com.dramerex.app.request.AppRequestManager
import com.dramerex.live.adapter.LiveDetailsAdapter
import com.dramerex.live.adapter.LiveTabAdapter
import com.dramerex.live.api.LiveApiClient
import com.dramerex.x.api.ServiceApi
import com.dramerex.utils.GeneralClickUtils
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.example.dramerex.R
import dialog.LiveLimitDialog
import app.dialog.OpinionDialog
import kotlinx.android.synthetic.main.activity_live_detail.*
import okhttp3.Call
import java.net.URLEncoder
import org.json.JSONObject

/**
 * The route annotation registers this screen for navigation. The second annotation excludes it
 * from automatic app-view tracking, so trackPageView sends the page view itself, once per activity
 * instance.
 */
@Route(path = "/live/video/detail")
@SensorsDataIgnoreTrackAppViewScreen
class LiveDetailActivity : BaseActivity(), PaySurcessListener, LoginStateChangeListener {
    /**
     * Created only for pre-signup streams in status 7 whose remaining day value is 1 or less.
     * renderDetails creates it at most once and onDestroy cancels it.
     */
    var countDownTimer: LiveCountDownTimer? = null
    /**
     * Product or vote ad picked by loadAdvert for statuses 1, 3, 6 and 7. It is passed on to the
     * signup success page and the playback reminder page.
     */
    var voteProductBean: AdvertVoteProductBean? = null
    /**
     * Set by setPostTicket and read in onLoginStateChange to decide whether product orders follow
     * a posted ticket.
     */
    var orderJumpUrl: JumpUrlBean? = null
    var signUpContent: SignUpContent? = null
    /**
     * Guards fetchSignUpList so that only the first ad matching a sign-up record is kept and
     * flagged. It is reset to false on every onResume.
     */
    var fromSignUp = false
    /**
     * Last follow state returned by checkObserverFollow. The follow link calls followObserver only
     * while this is false.
     */
    private var observerFollowed = false
    /**
     * Column the stream belongs to, set by bindBelongBean. When it is present, the subscribe
     * button acts on the column instead of the stream's theme.
     */
    var belongBean: BelongBean? = null
    /**
     * Jump data from the intent. It supplies origin and utm for tracking and is passed as the
     * request bean in navigateOrder and openOrderSku.
     */
    private var jumpUrlBean: JumpUrlBean? = null
    private var originData: OriginData? = null
    /**
     * Stream id from the intent. It is replaced by the id in the details response once that
     * response loads.
     */
    var chatroomId = 0
    /**
     * When true, onSignUpClick runs automatically once, after the first successful auth fetch.
     */
    private var nextAction = false
    /**
     * Origin-tracking bean handed to almost every route and request. parseIntent fills it;
     * handlers that need other origin terms change a copy rather than this bean.
     */
    var filterBean: JumpUrlBean = JumpUrlBean()
    /**
     * One list backs both the tab strip and the content list, so a tab position is also the
     * content row position. Every change needs notify calls on both adapters.
     */
    private val tabList: ArrayList<Modules> = ArrayList()
    /**
     * Module types allowed into tabList, filled once in parseIntent.
     */
    private val tabKeys: ArrayList<String> = ArrayList()
    /**
     * Created in loadShareImage before any tap, so the cached thumbnail stays on the same dialog
     * that showShareDialog later reuses.
     */
    private var shareDialog: ShareDialog? = null
    /**
     * Access state of the current user. It stays null while logged out, so each reader checks it
     * first.
     */
    var authConfig: LiveAuthConfigResponse? = null
    var detailsResponse: LiveDetailsResponse? = null
    /**
     * Set once a reminder, reservation or signup is confirmed. updateRemindState does nothing
     * until this is true.
     */
    private var reminderSet = false
    /**
     * Order fetched by navigateOrder. It is kept so onActivityResult, openFormFilter and
     * openPlaybackRemind can reuse its service number and skus.
     */
    private var serviceOrder: ServiceOrderResponse? = null
    /**
     * True from a tab tap until the scroll it starts goes idle. While true, the scroll listener
     * doesn't move the tab selection back as the list passes other rows.
     */
    var tabClicked = false
    /**
     * Lets trackPageView run on the first details load only, even though onResume refetches the
     * details each time.
     */
    private var firstLoad = true
    /**
     * Lets renderDetails enter the live room automatically for an authorised user of an on-air
     * stream. jumpToLive clears it, so later refreshes don't enter the room again.
     */
    private var joinChecked = true
    /**
     * Index of the vote module in tabList, or -1 while no vote module has been found.
     */
    private var signUpIndex = -1
    /**
     * Set when the follow link is tapped while logged out. After login, checkObserverFollow uses
     * it to follow once, then clears it on answer or error.
     */
    private var pendingFollow = false
    /**
     * Holds postYuYue only while a reservation or signup form is open. onActivityResult requires
     * that value for those results and clears the field afterwards.
     */
    var pendingAction: String = ""
    /**
     * Distinct request codes. onActivityResult compares against them to decide what a returning
     * form or order page means.
     */
    private val requestOrder = 10
    private val requestLogin = 11
    val requestPlayback = 20
    private val requestBook = 12
    val requestSignUp = 21
    /**
     * When true, the next login event posts postTicketRequest. onResume clears it.
     */
    var needsPostTicket = false
    private var postTicketRequest: PostTicketRequest? = null

    /**
     * When logged out, the theme always shows the unsubscribed style. When logged in, the style
     * follows the first entry of the follow check, and a null or empty list leaves the view as it
     * was. In the cases it handles, the theme's subscribe flag inside detailsResponse is updated
     * too, so a later tap on tv_focus correctly picks subscribe or cancel.
     */
    @SuppressLint("SetTextI18n")
    private fun updateThemeSubscribe(response: LiveThemeInfoResponse) {
        if (UserManager.getInstance().isLogin()) {
            CoreApi.getInstance().isFocusObserver(response.getId().toString(), "zhibo_theme", object : HttpCallBack<MutableList<IsFocusObserverResponse>>() {
                override fun onResponse(beans: MutableList<IsFocusObserverResponse>?, id: Int) {
                    if (beans != null) {
                        if (!beans.isEmpty()) {
                            if (beans[0].isIsFollow()) {
                                tv_focus.setText("已订阅")
                                tv_focus.setTextColor(ContextCompat.getColor(this@LiveDetailActivity, R.color.c9color))
                                tv_focus.setBackgroundResource(R.drawable.shape_c6_cor20)
                                if (detailsResponse != null) {
                                    if (detailsResponse!!.getTheme() != null) {
                                        detailsResponse!!.getTheme()!!.setUserSubscribe(true)
                                        // The subscriber count comes from the theme response
                                        // passed in; the follow check doesn't change it.
                                        tv_theme_des.setText(response.getRealNumber().toString() + "人已订阅")
                                    }
                                }
                            } else {
                                tv_focus.setText("+ 订阅")
                                tv_focus.setTextColor(ContextCompat.getColor(this@LiveDetailActivity, R.color.c1color))
                                tv_focus.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                                if (detailsResponse != null) {
                                    if (detailsResponse!!.getTheme() != null) {
                                        detailsResponse!!.getTheme()!!.setUserSubscribe(false)
                                        tv_theme_des.setText(response.getRealNumber().toString() + "人已订阅")
                                    }
                                }
                            }
                        }
                    }
                }
            })
        } else {
            tv_focus.setText("+ 订阅")
            tv_focus.setTextColor(ContextCompat.getColor(this@LiveDetailActivity, R.color.c1color))
            tv_focus.setBackgroundResource(R.drawable.shape_c1_white_cor20)
            if (detailsResponse != null) {
                if (detailsResponse!!.getTheme() != null) {
                    detailsResponse!!.getTheme()!!.setUserSubscribe(false)
                    tv_theme_des.setText(response.getRealNumber().toString() + "人已订阅")
                }
            }
        }
    }


    /**
     * Nothing happens without loaded details or share data, or once the activity is destroyed. The
     * dialog gets the share title, text, image and link, plus a mini-program path built from
     * chatroomId. fillShareEvent then attaches the tracking payload.
     */
    fun showShareDialog() {
        if (detailsResponse == null) {
            return
        }
        val share = detailsResponse!!.getShare()
        if (share == null) {
            return
        }
        if (isDestroyed) {
            return
        }
        // Reuses the dialog built in loadShareImage, so the preloaded thumbnail stays attached.
        if (shareDialog == null) {
            shareDialog = ShareDialog(this)
        }
        shareDialog!!.show()
        shareDialog!!.share(MediaType.PIC_TEXT, share.getTitle(), share.getDescription(),
                share.getImgUrl(), share.getLinkUrl(), "/pages/live/live?id=$chatroomId", "",
                "YOUR_MINI_PROGRAM_ID")
        fillShareEvent(detailsResponse!!, shareDialog!!)
    }

    /**
     * Reports an exposure of the floating column bar. It runs every time the app bar collapses
     * while the column is shown as unsubscribed, so one visit can report several exposures.
     */
    private fun trackFloatAd() {
        val bean = SystemAdBean()
        bean.business_module = "b10"
        bean.page_type = "p2"
        bean.`$title` = "底部栏目悬浮弹窗"
        bean.item_type = "t18"
        // With loaded details, the stream id and title replace the default item fields set above.
        if (detailsResponse != null) {
            bean.item_id = detailsResponse!!.getId().toString()
            bean.item_type = detailsResponse!!.getTitle()
        }
        if (belongBean != null) {
            bean.relation_id = belongBean!!.getId().toString()
            bean.relation_title = belongBean!!.getTitle()
        }
        bean.relation_type = "t32"
        AnalyticsTracker.getInstance().trackAdPresent(bean)
    }

    /**
     * Subscribes to the column in belongBean, which must be non-null on entry. A non-null cancel
     * id means success. The id is stored for a later cancel. Both subscribe views switch to the
     * subscribed look, and tv_boom_subscribe becomes a link to the column home, tinted with the
     * column color when one is set. A follow-up prompt is then chosen from the notification state.
     */
    @SuppressLint("SetTextI18n")
    private fun subscribeColumn(b: JumpUrlBean) {
        CoreApi.getInstance().subscribeAll(belongBean!!.getId().toString(), "theme", b, object : HttpCallBack<String>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(cancelId: String?, id: Int) {
                if (cancelId != null) {
                    if (belongBean != null) {
                        belongBean!!.setCancelId(cancelId)
                    }
                    if (belongBean != null) {
                        belongBean!!.setUserSubscribe(true)
                    }
                    tv_boom_subscribe.setText("进入首页")
                    tv_boom_subscribe.setTextColor(Color.parseColor("#0066FF"))
                    tv_boom_subscribe.setBackground(ColorUtils.createRoundStrokeDrawable("#0066FF"))
                    tv_focus.setText("已订阅")
                    tv_focus.setTextColor(ContextCompat.getColor(this@LiveDetailActivity, R.color.c9color))
                    tv_focus.setBackgroundResource(R.drawable.shape_c6_cor20)
                    if (belongBean!!.getData() != null && belongBean!!.getData()!!.getColorConfig() != null) {
                        // Only color strings starting with # reach Color.parseColor. A missing or
                        // differently formatted value keeps the default blue.
                        if (!TextUtils.isEmpty(belongBean!!.getData()!!.getColorConfig()!!.getMainColor()) && belongBean!!.getData()!!.getColorConfig()!!.getMainColor().startsWith("#")) {
                            tv_boom_subscribe.setTextColor(Color.parseColor(belongBean!!.getData()!!.getColorConfig()!!.getMainColor()))
                            tv_boom_subscribe.background = ColorUtils.createRoundStrokeDrawable(belongBean!!.getData()!!.getColorConfig()!!.getMainColor())
                        }
                    }
                    // Prompt choice: with system notifications off, the notice dialog opens with
                    // false. With them on and the in-app push setting on, a toast and the follow
                    // dialog appear. With them on but the setting off, the notice dialog opens
                    // with true.
                    val openMsg = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                    if (!PushNotificationHelper.isNotificationEnabled(this@LiveDetailActivity)) {
                        SubscribeNoticeDialog(this@LiveDetailActivity, false).show()
                    } else {
                        if (openMsg) {
                            ToastUtils.show("订阅成功")
                            SubscribeToMineFocusDialog(this@LiveDetailActivity, b).show()
                        } else {
                            SubscribeNoticeDialog(this@LiveDetailActivity, true).show()
                        }
                    }
                }
            }
        })
    }

    /**
     * Subscribes to the stream's theme. On a non-null cancel id it updates the theme object in
     * place, so the same object later drives cancelThemeSubscribe. The count is raised locally,
     * e.g. 41 subscribers shows 42 without a refetch.
     */
    @SuppressLint("SetTextI18n")
    private fun subscribeTheme(b: LiveThemeInfoResponse) {
        CoreApi.getInstance().subscribeAll(b.getId().toString(), "zhibo_theme", filterBean, object : HttpCallBack<String>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(cancelId: String?, id: Int) {
                if (cancelId != null) {
                    tv_focus.setText("已订阅")
                    tv_focus.setTextColor(ContextCompat.getColor(this@LiveDetailActivity, R.color.c9color))
                    tv_focus.setBackgroundResource(R.drawable.shape_c6_cor20)
                    b.setUserSubscribe(true)
                    b.setCancelId(cancelId)
                    b.setRealNumber(b.getRealNumber() + 1)
                    tv_theme_des.setText(b.getRealNumber().toString() + "人已订阅")
                    val openMsg = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                    // Both dialogs are skipped once the activity is destroyed, because the
                    // callback can arrive after the user has left.
                    if (!PushNotificationHelper.isNotificationEnabled(this@LiveDetailActivity) && !this@LiveDetailActivity.isDestroyed()) {
                        OpenPushSuccessDialog(this@LiveDetailActivity, "订阅成功", "立即开启提醒，及时接收主题的最新活动提醒吧~", false, true).show()
                    } else {
                        if (!openMsg && !this@LiveDetailActivity.isDestroyed()) {
                            OpenPushSuccessDialog(this@LiveDetailActivity, "订阅成功", "立即开启提醒，及时接收主题的最新活动提醒吧~", true, true).show()
                        } else {
                            ToastUtils.show("订阅成功")
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds and sends the page-view event. Kind 2 gets the pre-signup page terms and the SEO
     * title; other kinds use the stream title. Guest names from every guest module are merged into
     * one provider array. Tag keys and titles go into two parallel arrays at matching indexes.
     */
    private fun trackPageView(b: LiveDetailsResponse) {

        val bean = AppViewScreenBean()
        bean.page_type = "详情页"
        bean.business_module = "直播"
        bean.item_id = chatroomId.toString()
        bean.item_type = "zhibo"
        bean.`set$url`("demoapp://live/details/$chatroomId")
        bean.item_title = b.getTitle()
        bean.item_img = b.getCoverUrl()
        bean.setIs_on_live(b.getStatus() == 4)
        if (b.getKind() == 2) {
            bean.page_terms = "预报名详情页"
            if (b.getSeo() != null) {
                bean.`set$title`(b.getSeo().getTitle())
            }
        } else {
            bean.page_terms = "直播详情页"
            bean.`set$title`(b.getTitle())
        }
        if (b.getModules() != null) {
            val es: MutableList<GuestBean> = ArrayList()
            for (modules in b.getModules()) {
                if (modules.getGuestList() != null && modules.getType() == "guest") {
                    es.addAll(modules.getGuestList())
                }
            }
            if (!es.isEmpty()) {
                val names = arrayOfNulls<String>(es.size)
                for (i in es.indices) {
                    names[i] = es[i].getTitle()
                }
                bean.item_provider = names
            }
        }
        if (b.getTags() != null) {
            val keys = arrayOfNulls<String>(b.getTags()!!.size)
            val tags = arrayOfNulls<String>(b.getTags()!!.size)
            for (i in b.getTags()!!.indices) {
                val tag = b.getTags()!![i]
                keys[i] = tag.globalTagKey
                tags[i] = tag.globalTagTitle
            }
            bean.item_tag = tags
            bean.item_tag_key = keys
        }
        // Origin data comes from the incoming jump bean when there is one. Otherwise only the
        // non-empty fields of originData are copied, and the bean keeps its defaults for the rest.
        if (jumpUrlBean != null) {
            OriginTracker.fillViewScreenOrigin(bean, jumpUrlBean!!)
        } else {
            if (originData != null) {
                val originModule = originData!!.origin_module
                if (!TextUtils.isEmpty(originModule)) {
                    bean.origin_module = originModule
                }
                val originPage = originData!!.origin_page
                if (!TextUtils.isEmpty(originPage)) {
                    bean.origin_page = originPage
                }
                val originId = originData!!.origin_id
                if (!TextUtils.isEmpty(originId)) {
                    bean.origin_id = originId
                }
                val originTerms = originData!!.origin_terms
                if (!TextUtils.isEmpty(originTerms)) {
                    bean.origin_terms = originTerms
                }
            }
        }

        // The bean is serialized with fastjson and reparsed into an org.json object, the type the
        // Sensors trackViewScreen call accepts.
        SensorsDataAPI.sharedInstance().trackViewScreen(null, JSONObject(JSON.toJSONString(bean, true)))
    }

    /**
     * Opens the player that fits the stream; a rate-limited user only sees the limit dialog. For
     * an on-air stream (status 4) the type picks the target: 1 the native live room, 2 the origin
     * URL in the web filter, 3 the mini program, 4 the Sdk or Web mode from playIntegratedMode.
     * Any other type shows a toast and an update check. For all other statuses, type 4 opens the
     * SDK player and every other type opens the native live room.
     */
    private fun jumpToLive() {
        if (detailsResponse == null) {
            return
        }
        if (authConfig != null) {
            if (authConfig!!.isLimit()) {
                LiveLimitDialog(this).show()
                return
            }
        }
        // Cleared before routing so renderDetails won't auto-enter the room again when the screen
        // refreshes on return.
        joinChecked = false
        val type = detailsResponse?.getType()
        if (detailsResponse != null && detailsResponse!!.getStatus() == 4) {
            if (type != null && type == 1) {
                ARouter.getInstance().build("/live/videolive")
                        .withSerializable("jumpUrlBean", filterBean).withSerializable("authconfig", authConfig)
                        .withInt("chatroomid", detailsResponse!!.getId()).navigation(this)
            } else if (type != null && type == 2) {
                if (!TextUtils.isEmpty(detailsResponse!!.getOriginUrl())) {
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", detailsResponse!!.getOriginUrl())
                            .withSerializable("filterbean", filterBean).navigation(this)
                } else {
                    ToastUtils.show("直播地址空了")
                }
            } else if (type != null && type == 3) {
                WxMiniProgramLauncher.launchPath("/pages/live/live?id=" + chatroomId, "YOUR_MINI_PROGRAM_ID", filterBean)
            } else if (type != null && type == 4) {
                if (TextUtils.isEmpty(detailsResponse?.getPlayIntegratedMode())) {
                    ToastUtils.show("暂不支持该直播类型")
                } else {
                    val status = detailsResponse?.getPlayIntegratedMode()
                    if (status == "Sdk") {
                        ARouter.getInstance().build("/live/vhallplay")
                                .withSerializable("filterbean", filterBean).withSerializable("authconfig", authConfig)
                                .withSerializable("detailsBean", detailsResponse).withInt("chatroomid", detailsResponse!!.getId())
                                .withString("pelvadorId", authConfig!!.getThirdPartyLiveId())
                                .withSerializable("belognColumnInfo", belongBean).navigation(this)
                    } else if (status == "Web") {
                        if (authConfig != null) {
                            if (!TextUtils.isEmpty(authConfig!!.getPlayUrl())) {
                                ARouter.getInstance().build("/app/arouter/filter")
                                        .withString("linkUrl", authConfig!!.getPlayUrl())
                                        .withSerializable("filterbean", filterBean).navigation()
                            } else {
                                ToastUtils.show("直播地址空了")
                            }
                        }
                    } else {
                        ToastUtils.show("暂不支持该直播类型")
                    }
                }
            } else {
                ToastUtils.show("当前版本不支持该直播类型")
                AppRequestManager.getInstance().checkUpdate(this)
            }
        } else if (type == null || type != 4) {
            ARouter.getInstance().build("/live/videolive").withSerializable("jumpUrlBean", filterBean)
                    .withSerializable("authconfig", authConfig).withInt("chatroomid", detailsResponse!!.getId()).navigation(this)
        } else {
            ARouter.getInstance().build("/live/vhallplay").withSerializable("filterbean", filterBean)
                    .withSerializable("authconfig", authConfig).withSerializable("detailsBean", detailsResponse).withInt("chatroomid", chatroomId)
                    .withString("pelvadorId", authConfig!!.getThirdPartyLiveId())
                    .withSerializable("belognColumnInfo", belongBean).navigation(this)
        }
    }

    /**
     * Opens the signup success page with the current auth, details and chosen vote product.
     * openOrderSku calls it after every order response.
     */
    fun openSignUpSuccess() {
        ARouter.getInstance().build("/app/live/signupsuccess").withSerializable("authConfig", authConfig)
                .withSerializable("filterBean", filterBean).withSerializable("detailsResponse", detailsResponse).withSerializable("yuYueVoteProductBean", voteProductBean).navigation(this)
    }

    /**
     * Records a click in the bottom notice bar. The element name is the only field that varies,
     * and the event is always attached to tv_open.
     */
    private fun trackClick(element: String?) {
        val bean = AppClickBean()
        bean.business_module = "直播"
        bean.page_type = "详情页"
        bean.item_type = "zhibo"
        if (detailsResponse != null) {
            bean.item_id = detailsResponse!!.getId().toString()
            bean.item_title = detailsResponse!!.getTitle()
            if (detailsResponse!!.getKind() == 2) {
                bean.page_terms = "预报名详情页"
            } else {
                bean.page_terms = "直播详情页"
            }
        }
        bean.`$element_name` = element
        AnalyticsTracker.getInstance().trackAppClick(tv_open, bean)
    }

    /**
     * The observer row is shown when the observer has a non-empty key or a non-zero gid. An empty
     * key falls back to the gid as text, e.g. gid 17 becomes 17. Logged-out users see the follow
     * label at once; logged-in users see it only after checkObserverFollow answers.
     * onLoginStateChange also calls this method, which is how a follow requested before login is
     * carried out.
     */
    private fun updateObserverView() {
        if (detailsResponse != null) {
            val observerBean = detailsResponse!!.getObserver()
            if (observerBean != null && !TextUtils.isEmpty(observerBean.getKey()) || observerBean != null && observerBean.getGid() != 0) {
                ll_attation_observer.visibility = View.VISIBLE
            } else {
                ll_attation_observer.visibility = View.GONE
            }
            if (observerBean != null) {
                var key = observerBean.getKey()
                if (TextUtils.isEmpty(key)) {
                    key = observerBean.getGid().toString()
                }
                if (!UserManager.getInstance().isLogin()) {
                    tv_observer_attation.text = "+ 关注"
                } else {
                    checkObserverFollow(key)
                }
                if (!this@LiveDetailActivity.isDestroyed) {
                    GlideManager.with(this).load(observerBean.getAvatar()).error(R.mipmap.img_hd_def).placeholder(R.mipmap.img_hd_def).circleCrop().into(iv_observer_avator)
                }
            }
        }
    }

    /**
     * Passes a configured button's type, image and link to the shared click handler, together with
     * the origin bean and a fresh share payload.
     */
    private fun onButtonClick(b: String, c: ButtonInfo) {
        GeneralClickUtils.buttonClick(this, b, c.getImgUrl(), c.getLinkUrl(), filterBean, buildShareBean())
    }

    /**
     * Without a stored cancel id there is nothing to cancel, so the tap is ignored. Otherwise the
     * confirm button of the dialog runs onCancelColumn.
     */
    private fun cancelColumnSubscribe(bean: JumpUrlBean) {
        if (TextUtils.isEmpty(belongBean?.getCancelId())) {
            return
        } else {
            val subscribeNoticeDialog = CancelSubscribeDialog(this)
            subscribeNoticeDialog.show()
            subscribeNoticeDialog.setKnowListener(View.OnClickListener { v -> onCancelColumn(this@LiveDetailActivity, bean, v) })
        }
    }

    /**
     * A true result resets both subscribe views to the unsubscribed look through
     * updateSubscribeState.
     */
    private fun onCancelColumn(a: LiveDetailActivity, copyOriginData: JumpUrlBean, v: View) {
        CoreApi.getInstance().deleteAllFocus(a.belongBean?.getCancelId(), copyOriginData, object : HttpCallBack<Boolean>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(result: Boolean?, id: Int) {
                if (result != true) {
                    return
                }
                a.updateSubscribeState(a.belongBean?.getData())
            }
        })
    }

    /**
     * Needs the cancel id stored by subscribeTheme. The confirm button passes the same theme
     * object to onCancelTheme.
     */
    private fun cancelThemeSubscribe(response: LiveThemeInfoResponse) {
        if (TextUtils.isEmpty(response.getCancelId())) {
            return
        }
        val dialog = CancelFocusDialog(this, "是否确定取消该订阅？")
        dialog.setKnowListener(View.OnClickListener { view -> onCancelTheme(response, this@LiveDetailActivity, view) })
        dialog.show()
    }

    /**
     * Reverts the theme to unsubscribed on a true result and lowers the local count by one, the
     * reverse of the increment in subscribeTheme.
     */
    @SuppressLint("SetTextI18n")
    private fun onCancelTheme(theme: LiveThemeInfoResponse, a: LiveDetailActivity, view: View) {
        CoreApi.getInstance().deleteAllFocus(theme.getCancelId(), a.filterBean, object : HttpCallBack<Boolean>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(result: Boolean?, id: Int) {
                if (result != true) {
                    return
                }
                tv_focus.setText("+ 订阅")
                tv_focus.setTextColor(ContextCompat.getColor(a, R.color.c1color))
                tv_focus.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                theme.setUserSubscribe(false)
                theme.setRealNumber(theme.getRealNumber() - 1)
                tv_theme_des.setText(theme.getRealNumber().toString() + "人已订阅")
            }
        })
    }

    /**
     * Asks whether the user follows the observer and keeps the answer in observerFollowed. A
     * followed observer gets an empty follow label. If the observer isn't followed and a follow
     * was requested before login, it follows now. pendingFollow is cleared after any answer or
     * error, so a pending follow is tried at most once.
     */
    @SuppressLint("SetTextI18n")
    private fun checkObserverFollow(key: String) {
        if (!UserManager.getInstance().isLogin()) {
            return
        }
        CoreApi.getInstance().isFocusObserver(key, "observer", object : HttpCallBack<MutableList<IsFocusObserverResponse>>() {
            override fun onResponse(beans: MutableList<IsFocusObserverResponse>?, id: Int) {
                if (beans != null) {
                    if (!beans.isEmpty()) {
                        observerFollowed = beans[0].isIsFollow()
                        if (beans[0].isIsFollow()) {
                            tv_observer_attation.text = ""
                        } else {
                            if (pendingFollow) {
                                followObserver(key)
                            }
                            tv_observer_attation.text = "+ 关注"
                        }
                    }
                }
                pendingFollow = false
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                pendingFollow = false
            }
        })
    }

    /**
     * Needs a vote tab with a non-empty signUpList, and only its first entry is updated.
     * votePostCount becomes voteFalseCount plus the number for the all option, e.g. 100 plus 25
     * gives 125, and the content list is redrawn. A null answer list changes nothing.
     */
    private fun fetchSignUpStatus() {
        if (signUpIndex <= -1) {
            return
        }
        val module: Modules = tabList[signUpIndex]
        val signUpList: List<AdvertisSystemResponse.AdvertisData.ContentsBean> = module.signUpList
                ?: return
        if (signUpList.isEmpty()) {
            return
        }
        CommunityApi.getInstance().getVoteAnswers(signUpList[0].fromId.toInt(), object : HttpCallBack<MutableList<VoteAnswerInfo>>() {
            override fun onResponse(beans: MutableList<VoteAnswerInfo>?, id: Int) {
                if (beans != null) {
                    for (bean in beans) {
                        if ("all" == bean.voteOption) {
                            signUpList[0].votePostCount = signUpList[0].voteFalseCount + bean.number!!.toInt()
                        }
                    }
                    refreshRecycler()
                }
            }
        })
    }

    /**
     * Main action of the bottom button, chosen by status and access; it returns when authConfig is
     * null. Status 1 without access orders as type 1. Status 2 or 4 with access opens the form
     * under requestLogin or, with no form, enters the player; without access it orders as type 2.
     * Status 3 orders as type 3, or opens a pending form for reservation. Status 5 does nothing.
     * Other statuses order as type 6 or open the signup form. In every other case nothing happens,
     * e.g. status 1 with access.
     */
    internal fun onSignUpClick() {
        if (detailsResponse == null) {
            return
        }
        if (authConfig != null) {
            if (authConfig!!.isLimit()) {
                LiveLimitDialog(this).show()
                return
            }
        }
        // Logged-out users have no authConfig, so nothing happens here; the button's click handler
        // sends them to login before this point.
        if (authConfig == null) {
            return
        }
        if (detailsResponse!!.getStatus() == 1) {
            if (!authConfig!!.isAuth()) {
                navigateOrder(detailsResponse!!, 1, authConfig)
                return
            }
        } else if (detailsResponse!!.getStatus() == 2 || detailsResponse!!.getStatus() == 4) {
            if (authConfig!!.isAuth()) {
                if (!TextUtils.isEmpty(authConfig!!.getFormId())) {
                    openFormFilter(authConfig!!, detailsResponse!!, requestLogin)
                } else {
                    checkAuthAndJump(false)
                }
            } else {
                navigateOrder(detailsResponse!!, 2, authConfig)
            }
        } else if (detailsResponse!!.getStatus() == 3) {
            if (!authConfig!!.isAuth()) {
                navigateOrder(detailsResponse!!, 3, authConfig)
                return
            } else if (!TextUtils.isEmpty(authConfig!!.getFormId())) {
                openFormFilter(authConfig!!, detailsResponse!!, requestBook)
                return
            }
        } else if (detailsResponse!!.getStatus() == 5) {
            return
        } else {
            if (!authConfig!!.isAuth()) {
                navigateOrder(detailsResponse!!, 6, authConfig)
                return
            } else if (!TextUtils.isEmpty(authConfig!!.getFormId())) {
                openFormFilter(authConfig!!, detailsResponse!!, requestSignUp)
            }

        }


    }

    /**
     * Fetches the service order for the stream's product and keeps it in serviceOrder. Types 1, 3
     * and 6 post the order straight away through openOrderSku. Types 2 and 4 open the first sku's
     * form when it has one, with the result returning under requestOrder, and post directly
     * otherwise. Loading is dismissed only when a non-null order arrives.
     */
    private fun navigateOrder(response: LiveDetailsResponse, type: Int, authConfig: LiveAuthConfigResponse?) {
        showLoading()
        if (jumpUrlBean != null) {
            // The scene is URL-encoded, e.g. status 3 becomes status%3D3, so the equals sign
            // survives inside a query value.
            jumpUrlBean!!.setScene(URLEncoder.encode("status=" + response.getStatus(), "UTF-8"))
        }
        ServiceApi.getInstance().getServiceOrderDetailsLogin(jumpUrlBean, 0, response.getProductId(), "", object : HttpCallBack<ServiceOrderResponse>() {
            override fun onResponse(serviceOrderResponse: ServiceOrderResponse?, id: Int) {

                if (serviceOrderResponse != null) {
                    serviceOrder = serviceOrderResponse
                    when (type) {
                        1, 3, 6 -> openOrderSku(serviceOrderResponse, type)
                        2, 4 -> {
                            if (serviceOrderResponse.getProductInfo() != null && serviceOrderResponse.getProductInfo()!!.getSkus() != null && !serviceOrderResponse.getProductInfo()!!.getSkus()!!.isEmpty()) {
                                // Only the first sku is checked. Its form id decides between
                                // opening a form and ordering directly.
                                val formId = serviceOrderResponse.getProductInfo()!!.getSkus()!!.get(0).getFormId()
                                if (!TextUtils.isEmpty(formId)) {
                                    val data = LiveFormData()
                                    data.setIdentify("zhibo")
                                    if (authConfig != null) {
                                        data.setSkuCode(authConfig.getSkuCode())
                                    }

                                    data.setLiveId(chatroomId.toString())
                                    data.setServiceNo(serviceOrderResponse.getServiceNo())
                                    val postStr = buildFormUrl(formId!!, data)
                                    pendingAction = ""
                                    ARouter.getInstance().build("/app/arouter/filter")
                                            .withString("linkUrl", postStr)
                                            .withSerializable("filterbean", filterBean).navigation(this@LiveDetailActivity, requestOrder)
                                } else {
                                    openOrderSku(serviceOrderResponse, type)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                    dismissLoading()
                }
            }
        })
    }

    /**
     * Fills the share tracking payload with the stream title and id, plus the incoming origin and
     * utm when they are non-empty. Guest names come from guest modules. With several guest
     * modules, each one replaces the previous array; an empty guest list leaves the provider
     * unset.
     */
    private fun fillShareEvent(b: LiveDetailsResponse, r: ShareDialog) {
        val bean = ShareEventsBean()
        bean.item_title = b.getTitle()
        bean.item_id = chatroomId.toString()
        bean.item_type = "zhibo"
        if (jumpUrlBean != null) {
            if (!TextUtils.isEmpty(jumpUrlBean!!.origin)) {
                bean.origin = jumpUrlBean!!.origin
            }
            if (!TextUtils.isEmpty(jumpUrlBean!!.utm)) {
                bean.utm = jumpUrlBean!!.utm
            }
        }
        if (b.getModules() != null) {
            for (modules in b.getModules()) {
                if (modules.getType() != "guest") {
                    continue
                }
                if (modules.getGuestList() == null) {
                    continue
                }
                val names = arrayOfNulls<String>(modules.getGuestList().size)
                for (i in modules.getGuestList().indices) {
                    names[i] = modules.getGuestList()[i].getTitle()
                }
                if (names.size != 0) {
                    bean.item_provider = names
                }
            }
        }
        r.setShareEvent(bean)
    }

    /**
     * Builds the form payload: identify, sku code, live id, and a service number taken from auth
     * first, or else from the last service order. Then it opens the form page. The reservation and
     * signup codes set pendingAction so onActivityResult acts on their results; any other code
     * clears it.
     */
    private fun openFormFilter(authConfigResponse: LiveAuthConfigResponse, detailsResponse: LiveDetailsResponse, rule: Int) {
        val data = LiveFormData()
        data.setIdentify("zhibo")
        data.setSkuCode(authConfigResponse.getSkuCode())
        data.setLiveId(detailsResponse.getId().toString())
        val serviceNo = authConfigResponse.getServiceNo()
        if (!TextUtils.isEmpty(serviceNo)) {
            data.setServiceNo(serviceNo)
        } else if (serviceOrder != null) {
            data.setServiceNo(serviceOrder!!.getServiceNo())
        }

        if (rule == requestBook || rule == requestSignUp) {
            val postStr = buildFormUrl(authConfigResponse.getFormId()!!, data)
            pendingAction = "postYuYue"
            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", postStr)
                    .withSerializable("filterbean", filterBean).navigation(this, rule)
            return
        }
        val postStr = buildFormUrl(authConfigResponse.getFormId()!!, data)
        pendingAction = ""
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", postStr)
                .withSerializable("filterbean", filterBean).navigation(this, rule)
    }

    /**
     * Opens the playback reminder page with the first sku's form id, or an empty id when the order
     * has no skus. A null order does nothing, which is what happens when no order was fetched
     * during this visit.
     */
    fun openPlaybackRemind(serviceOrderResponse: ServiceOrderResponse?) {
        if (serviceOrderResponse != null) {
            var liveFormId = ""
            val info = serviceOrderResponse.getProductInfo()
            if (info != null) {
                if (info.getSkus() != null && !info.getSkus()!!.isEmpty()) {
                    liveFormId = info.getSkus()!!.get(0).getFormId()
                }
            }
            ARouter.getInstance().build("/live/playbackremind").withSerializable("authConfig", authConfig)
                    .withSerializable("filterBean", filterBean).withSerializable("detailsResponse", detailsResponse).withSerializable("yuYueVoteProductBean", voteProductBean).withString("liveFormId", liveFormId).withSerializable("serviceOrderResponse", serviceOrderResponse).navigation(this)
        }
    }

    /**
     * Posts an order for the first sku. When the call responds, the type picks the follow-up: 1
     * and 2 show a pre-signup success toast, and 6 a reservation success toast. Any other type
     * opens the playback reminder under requestPlayback and schedules the refresh event.
     * openSignUpSuccess opens after every response. A product with no skus shows a toast; a null
     * product does nothing.
     */
    private fun openOrderSku(response: ServiceOrderResponse, type: Int) {
        val info = response.getProductInfo()
        if (info != null) {
            val skus = info.getSkus()
            if (skus != null && !skus.isEmpty()) {
                ServiceApi.getInstance().postServiceOrder(1, info.getId(), response.getServiceNo(), skus[0].getCode(), jumpUrlBean, object : HttpCallBack<RightsOrderInfo>() {
                    override fun onResponse(aBoolean: RightsOrderInfo?, id: Int) {
                        if (type == 1 || type == 2) {
                            ToastUtils.show("预报名成功")
                        } else if (type == 6) {
                            ToastUtils.show("预约成功")
                        } else {
                            ARouter.getInstance().build("/live/playbackremind").withSerializable("authConfig", authConfig)
                                    .withSerializable("filterBean", filterBean).withSerializable("detailsResponse", detailsResponse).withSerializable("yuYueVoteProductBean", voteProductBean).withString("liveFormId", skus[0].getFormId()).withSerializable("serviceOrderResponse", response).navigation(this@LiveDetailActivity, requestPlayback)
                            delayedRefresh()
                        }
                        openSignUpSuccess()
                    }
                })
            } else {
                ToastUtils.show("商品sku空了")
            }
        }
    }

    /**
     * Reads the stream id, the auto-action flag and the origin beans from the intent, then fixes
     * the origin codes on filterBean. origin_spm is computed here from the intent id and isn't
     * updated when fetchDetails later replaces chatroomId. Must run before initView, which hands
     * filterBean and chatroomId to the content adapter.
     */
    private fun parseIntent() {
        chatroomId = intent.getIntExtra("chatroomid", 0)
        nextAction = intent.getBooleanExtra("nextAction", false)
        this.jumpUrlBean = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        this.originData = intent.getSerializableExtra("origindata") as OriginData?
        OriginTracker.fillOriginAndUtm(jumpUrlBean, filterBean)
        filterBean.origin_module = "b10"
        filterBean.origin_page = "p2"
        filterBean.origin_item = "t18"
        filterBean.origin_id = chatroomId.toString()
        filterBean.origin_spm = liveSpm()
        tabKeys.add("guest")
        tabKeys.add("rich_text")
        tabKeys.add("series")
        tabKeys.add("vote")
    }

    /** The view with this id, for the callbacks that update this screen. */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Posts the reservation-success event for this stream 2500 ms later on rl_boom's handler, so
     * listeners reload after a delay. Returns whether the runnable was queued.
     */
    fun delayedRefresh(): Boolean = rl_boom.postDelayed({
        RxBus.getDefault().post(LiveYuyueSuccessListener.LiveReservationSuccessEvent(chatroomId))
    }, 2500)

    /**
     * Sets up both lists over the shared tabList and attaches every fixed click handler.
     * parseIntent must have run first.
     */
    private fun initView() {
        initStatusBar()
        val tabLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewtab!!.layoutManager = tabLayoutManager
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = linearLayoutManager
        recyclerView!!.addItemDecoration(DividerItemDecoration2(0, DensityUtils2.dp2px(this, 10f), ContextCompat.getColor(this, R.color.c8color)))


        val adapter = LiveTabAdapter(this, tabList)
        recyclerViewtab!!.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                // On a tab tap, the app bar collapses without animation and the tab is selected
                // and scrolled into view. 300 ms later the content scrolls so the matching row
                // sits at the top. Meanwhile, tabClicked stops the scroll listener from overriding
                // the selection.
                if (position > -1) {
                    applayout.setExpanded(false, false)
                    recyclerViewtab.smoothScrollToPosition(position)
                    adapter.setSelectedPosition(position)
                    tabClicked = true
                    recyclerViewtab.postDelayed(Runnable
                    {
                        val smoothScroller: RecyclerView.SmoothScroller = TopSmoothScroller(this@LiveDetailActivity)
                        smoothScroller.targetPosition = position
                        linearLayoutManager.startSmoothScroll(smoothScroller)
                    }, 300)
                }
            }

            override fun onItemLongClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        recyclerView!!.adapter = LiveDetailsAdapter(this, tabList, filterBean, chatroomId)
        // Expanded and in-between states hide the floating column bar. The collapsed state shows
        // it only for a column the user hasn't subscribed to.
        applayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.State?) {
                if (state != null) {
                    if (state === AppBarStateListener.State.EXPANDED) {
                        this@LiveDetailActivity.rl_boom_column?.visibility = View.GONE
                    } else if (state === AppBarStateListener.State.COLLAPSED) {
                        if (belongBean != null && !belongBean!!.isUserSubscribe()) {
                            this@LiveDetailActivity.rl_boom_column?.visibility = View.VISIBLE
                            trackFloatAd()
                        }
                    } else {
                        this@LiveDetailActivity.rl_boom_column?.visibility = View.GONE
                    }
                }
            }
        })
        // Clicks within 1000 ms of the previous one are ignored
        ly_share.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View?) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime < 1000) {
                    return
                }
                lastClickTime = now
                if (UserManager.getInstance().isLogin()) {
                    showShareDialog()
                } else {
                    ARouter.getInstance().build("/user/login").withSerializable("fliterBean", filterBean).navigation(this@LiveDetailActivity)
                }
            }
        })
        // Keeps its own timestamp, so a share tap doesn't block this button. Logged-out users go
        // to login instead of onSignUpClick.
        bt_start.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View?) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime < 1000) {
                    return
                }
                lastClickTime = now
                if (detailsResponse == null) {
                    return
                }
                if (UserManager.getInstance().isLogin()) {
                    onSignUpClick()
                } else {
                    ARouter.getInstance().build("/user/login").withSerializable("fliterBean", filterBean).navigation(this@LiveDetailActivity)
                }
            }
        })
        // Keeps the selected tab in sync with the scrolled content
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tabClicked = false
                }
            }

            // The first visible content row drives the tab selection. This works because both
            // lists index the same tabList.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (tabClicked) {
                    return
                }
                val position = linearLayoutManager.findFirstVisibleItemPosition()
                if (position > -1) {
                    adapter.setSelectedPosition(position)
                    recyclerViewtab.smoothScrollToPosition(position)
                }
            }
        })
        img_live_back.setOnClickListener {
            finish()
        }
        img_live_calendar.setOnClickListener {
            ARouter.getInstance().build("/app/live/calendar").withSerializable("filterBean", filterBean).navigation(this)
        }

        // When the stream belongs to a column, subscribing or cancelling acts on the column;
        // otherwise it acts on the theme. The copied origin bean carries the floating-bar terms
        // and a rebuilt spm, leaving filterBean unchanged.
        tv_focus.setOnClickListener {
            val copyOriginData = OriginTracker.copyJumpUrl(filterBean)
            copyOriginData.origin_terms = "栏目_悬浮弹窗"
            copyOriginData.origin_spm = OriginTracker.buildSpmWithResource(copyOriginData)
            if (UserManager.getInstance().isLogin()) {
                if (belongBean != null) {
                    if (belongBean!!.isUserSubscribe()) {
                        cancelColumnSubscribe(copyOriginData)
                    } else {
                        subscribeColumn(copyOriginData)
                    }
                } else if (detailsResponse != null) {
                    val response = detailsResponse!!.getTheme()
                    if (response != null) {
                        if (response.isUserSubscribe()) {
                            cancelThemeSubscribe(response)
                        } else {
                            subscribeTheme(response)
                        }
                    }
                }
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", copyOriginData).navigation(this)
            }
        }

        // For a subscribed column this opens the column home, otherwise it subscribes. The click
        // is reported whether or not the user is logged in. Subscribing is asynchronous, so the
        // element name still reflects the state from before the tap.
        tv_boom_subscribe.setOnClickListener {
            val copyOriginData = OriginTracker.copyJumpUrl(filterBean)
            copyOriginData.origin_terms = "栏目_悬浮弹窗"
            copyOriginData.origin_spm = OriginTracker.buildSpmWithResource(copyOriginData)
            if (UserManager.getInstance().isLogin()) {
                if (belongBean != null) {
                    if (belongBean!!.isUserSubscribe()) {
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", belongBean!!.getLinkUrl()).withSerializable(JumpRouter.filterBeanKey, copyOriginData).navigation(this)
                    } else {
                        subscribeColumn(copyOriginData)
                    }
                }

            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", filterBean).navigation(this)
            }
            val bean = SystemAdBean()
            bean.business_module = "b10"
            bean.page_type = "p2"
            bean.`$title` = "底部栏目悬浮弹窗"
            bean.item_type = "t18"
            if (detailsResponse != null) {
                bean.item_id = detailsResponse!!.getId().toString()
                bean.item_type = detailsResponse!!.getTitle()
            }
            if (belongBean != null) {
                bean.relation_id =  belongBean!!.getId().toString()
                bean.relation_title = belongBean!!.getTitle()
                if (belongBean!!.isUserSubscribe()){
                    bean.`$element_name` = "进入首页"
                }else{
                    bean.`$element_name` = "订阅"
                }

            }
            bean.relation_type = "t32"
            AnalyticsTracker.getInstance().trackAdClick(bean)
        }
        rl_boom_column.setOnClickListener {
            if (belongBean != null) {
                val copyOriginData = OriginTracker.copyJumpUrl(filterBean)
                copyOriginData.origin_terms = "栏目_悬浮弹窗"
                copyOriginData.origin_spm = OriginTracker.buildSpmWithResource(copyOriginData)
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", belongBean!!.getLinkUrl()).withSerializable(JumpRouter.filterBeanKey, copyOriginData).navigation(this)

            }
        }

        iv_observer_avator.setOnClickListener {
            if (detailsResponse != null) {
                val bean = detailsResponse!!.getObserver()
                if (bean != null) {
                    var gidOrKeyValue = bean.getKey()
                    if (TextUtils.isEmpty(gidOrKeyValue)) {
                        gidOrKeyValue = bean.getGid().toString()
                    }
                    ARouter.getInstance().build("/observers/home").withSerializable("filterBean", filterBean).withString("observersKeyorGid", gidOrKeyValue).navigation(this@LiveDetailActivity)
                }
            }
        }

        // A logged-out tap goes to login and marks a pending follow. A logged-in tap follows only
        // while observerFollowed is false.
        tv_observer_attation.setOnClickListener {
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", filterBean).navigation(this)
                pendingFollow = true
                return@setOnClickListener
            }
            if (detailsResponse != null) {
                val bean = detailsResponse!!.getObserver()
                if (bean != null) {
                    var gidOrKeyValue = bean.getKey()
                    if (TextUtils.isEmpty(gidOrKeyValue)) {
                        gidOrKeyValue = bean.getGid().toString()
                    }
                    if (!observerFollowed) {
                        followObserver(gidOrKeyValue)
                    }
                }
            }
        }
    }

    /**
     * Sets the title and click action of one configured button; the status is fixed when the
     * button is bound. For statuses other than 3, 6 and 7, a tap runs the button's action
     * directly. For those three, precondition 0 or 1 also runs directly. Precondition 2 needs
     * access with no pending form; otherwise a dialog asks the user to reserve (status 3) or sign
     * up first, through onSignUpClick. Unknown preconditions show an upgrade toast.
     */
    @SuppressLint("SetTextI18n", "ResourceType")
    private fun bindButton(button: TextView?, buttonInfo: ButtonInfo, status: Int) {
        if (button == null) {
            return
        }
        button.text = buttonInfo.getTitle()
        val type = buttonInfo.getType()
        button.setOnClickListener(View.OnClickListener {
            if (UserManager.getInstance().isLogin()) {

                if (status != 3 && status != 6 && status != 7) {
                    onButtonClick(type, buttonInfo)
                    return@OnClickListener
                }

                if (buttonInfo.getPrecondition() == 0 || buttonInfo.getPrecondition() == 1) {
                    onButtonClick(type, buttonInfo)
                } else if (buttonInfo.getPrecondition() == 2) {
                    if (authConfig != null) {
                        // Access with an empty form id means the reservation or signup is
                        // complete, so the action is allowed.
                        if (authConfig!!.isAuth() && TextUtils.isEmpty(authConfig!!.getFormId())) {
                            onButtonClick(type, buttonInfo)
                        } else {
                            val content: String
                            val tip: String
                            if (status == 3) {
                                content = "预约直播后即可使用该功能"
                                tip = "立即预约"
                            } else {
                                content = "报名直播后即可使用该功能"
                                tip = "立即报名"
                            }
                            val dialog = OpinionDialog(this@LiveDetailActivity, content, tip)
                            dialog.setConfirmListener(View.OnClickListener { onSignUpClick() })
                            dialog.show()
                        }
                    } else {
                        onButtonClick(type, buttonInfo)
                    }
                } else {
                    ToastUtils.show("该版本暂不支持，请升级最新版本")
                }


            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", filterBean).navigation(this)
            }
        })
    }

    /**
     * Applies to status 1 only. With access, the button shows the reminder-set label in grey and
     * the notification bar is updated. Without access it shows the playback-reminder label.
     * Without authConfig nothing changes.
     */
    @SuppressLint("SetTextI18n", "ResourceType")
    private fun updateRemindButton() {
        if (authConfig != null) {
            if (authConfig!!.isAuth()) {
                bt_start.text = "已设置提醒"
                bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c5color))
                reminderSet = true
                updateRemindState()

            } else {
                bt_start.text = "回放提醒"
                bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c1color))
            }
        }
    }

    /**
     * Builds a fresh share tracking payload for configured buttons. Module, page and device fields
     * are fixed; origin and utm come from the incoming jump data when non-empty.
     */
    private fun buildShareBean(): ShareEventsBean {
        val bean = ShareEventsBean()
        bean.business_module = "直播"
        bean.page_type = "直播详情页"
        if (detailsResponse != null) {
            bean.item_id = detailsResponse!!.getId().toString()
        }
        bean.mp_name = "跨境直播"
        bean.item_type = "zhibo"
        bean.device_type = "android"
        if (jumpUrlBean != null) {
            if (!TextUtils.isEmpty(jumpUrlBean!!.origin)) {
                bean.origin = jumpUrlBean!!.origin
            }
            if (!TextUtils.isEmpty(jumpUrlBean!!.utm)) {
                bean.utm = jumpUrlBean!!.utm
            }
        }
        return bean
    }

    /**
     * Stores the column as belongBean, shows it in the header and in the floating bar, and starts
     * the subscribe-state check. A header tap opens the column link with a copied origin bean
     * carrying the floating-bar terms.
     */
    private fun bindBelongBean(belongBean: BelongBean) {
        this.belongBean = belongBean
        rl_theme.visibility = View.VISIBLE
        GlideManager.with(this@LiveDetailActivity).load(belongBean.getLogo()).fitCenter().into(img_head)
        GlideManager.with(this@LiveDetailActivity).load(belongBean.getLogo()).centerCrop().into(img_column)
        tv_column_title.text = belongBean.getTitle()
        tv_theme_title.text = belongBean.getTitle()
        tv_theme_des.text = belongBean.getDescription()
        tv_column_des.text = belongBean.getDescription()
        fetchColumnSubscribe(belongBean)
        rl_theme.setOnClickListener {
            val copyOriginData = OriginTracker.copyJumpUrl(filterBean)
            copyOriginData.origin_terms = "栏目_悬浮弹窗"
            copyOriginData.origin_spm = OriginTracker.buildSpmWithResource(copyOriginData)
            ARouter.getInstance().build("/app/arouter/filter").withSerializable(JumpRouter.filterBeanKey, copyOriginData).withString("linkUrl", belongBean.getLinkUrl()).navigation(this@LiveDetailActivity)
        }
    }

    /**
     * Draws the details before requesting ads, because loadAdvert looks for the vote module in the
     * tabList that renderDetails rebuilds.
     */
    private fun bindDetails(b: LiveDetailsResponse, c: BelongToResponse?) {
        renderDetails(b, c)
        loadAdvert(b)
    }

    /**
     * With false, it jumps using the current authConfig. With true, used after a form, login or
     * payment, it first refetches auth and jumps only when the new config grants access; otherwise
     * it shows a no-permission toast.
     */
    fun checkAuthAndJump(refreshTab: Boolean) {
        if (!refreshTab) {
            jumpToLive()
            return
        }
        LiveApiClient.getInstance().fetchLiveAuthConfig(chatroomId, object : HttpCallBack<LiveAuthConfigResponse>() {
            override fun onResponse(auth: LiveAuthConfigResponse?, id: Int) {
                if (auth != null) {
                    authConfig = auth
                    if (auth.isAuth()) {
                        jumpToLive()
                    } else {
                        ToastUtils.show("无进入直播间权限")
                    }

                }
            }
        })
    }

    /**
     * Draws the whole screen from the details and the current auth. Kind 2 (pre-signup) shows
     * signup progress and a deadline; other kinds show the start time and the join or reservation
     * count. Then come the column or theme block, labels, status badge, status button, tabList and
     * configured buttons, in that order. Because of this order, the status block overwrites the
     * kind-2 button text for statuses 1 to 4.
     */
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun renderDetails(response: LiveDetailsResponse, c: BelongToResponse?) {
        if (this@LiveDetailActivity.isDestroyed) {
            return
        }
        GlideManager.with(this@LiveDetailActivity).load(response.getCoverUrl()).centerCrop().into(imgcover)
        tv_title.text = response.getTitle()
        if (response.getKind() == 2) {
            rl_time.visibility = View.GONE
            ly_prelive.visibility = View.VISIBLE
            if (TextUtils.isEmpty(response.getPreText())) {
                tv_live_nuel.visibility = View.GONE
            } else {
                tv_live_nuel.visibility = View.VISIBLE
                tv_live_nuel.text = response.getPreText()
            }
            tv_signup_num.text = response.getAppointmentCount().toString() + "人"
            tv_signup_allnum.text = " | 目标" + response.getPreReachNumber() + "人"
            if (response.getPreReachNumber() > 0) {
                // Progress is the signup count against the target. A formatted result such as 15%
                // has the sign stripped and sets the bar to 15. A target of 0 skips the division
                // and shows 0%.
                val format = TimeUtils.formatPercent(response.getAppointmentCount(), response.getPreReachNumber(), 0)
                tv_progress.text = format
                progress.progress = Integer.parseInt(format!!.replace("%", "", true))
            } else {
                tv_progress.text = "0%"
                progress.progress = 0
            }
            bt_start.text = "立即报名"
            bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c1color))

            if (authConfig != null) {
                if (authConfig!!.isAuth()) {
                    if (TextUtils.isEmpty(authConfig!!.getFormId())) {
                        bt_start.text = "已报名"
                        bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c5color))
                    } else {
                        bt_start.text = "立即报名"
                        bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c1color))
                    }
                } else {
                    bt_start.text = "立即报名"
                    bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c1color))
                }
            }
            // Status 7 shows the time left until the signup deadline.
            if (response.getStatus() == 7) {
                val listTime = DateUtils.getRemainTimeList(DateUtils.toDateString(response.getPreEndTime()))
                if (listTime != null && listTime.size > 3) {

                    // A day value above 1 shows only a day count that is one higher, e.g. a
                    // listTime[0] of 3 shows 4 days.
                    if (listTime[0] > 1) {
                        this@LiveDetailActivity.ly_time_cutdown!!.visibility = View.GONE
                        this@LiveDetailActivity.tv_lasttime!!.text = "剩余 " + (listTime[0] + 1) + " 天"

                    } else {
                        // Otherwise hours, minutes and seconds are shown, with days folded into
                        // hours, e.g. [1, 5, 30, 10] shows 29, 30 and 10. The timer is created
                        // once per activity, running from now until the deadline.
                        if (listTime[3] >= 0) {
                            this@LiveDetailActivity.ly_time_cutdown!!.visibility = View.VISIBLE
                            this@LiveDetailActivity.tv_time_shi!!.text = "" + (listTime[0] * 24 + listTime[1])
                            this@LiveDetailActivity.tv_time_min!!.text = "" + listTime[2]
                            this@LiveDetailActivity.tv_time_sec!!.text = "" + listTime[3]
                            if (countDownTimer == null) {
                                val endtime = response.getPreEndTime() - System.currentTimeMillis()
                                countDownTimer = LiveCountDownTimer(endtime, 1000)
                                countDownTimer!!.start()
                            }
                        } else {
                            this@LiveDetailActivity.tv_lasttime!!.text = ""
                            this@LiveDetailActivity.ly_time_cutdown!!.visibility = View.GONE
                        }
                    }

                }
            } else {
                this@LiveDetailActivity.tv_lasttime!!.text = response.getTipText()
                this@LiveDetailActivity.ly_time_cutdown!!.visibility = View.GONE
                if (response.getStatus() == 5) {
                    bt_start.text = "已取消"
                    bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c5color))
                    progress.progressDrawable = ContextCompat.getDrawable(this, R.drawable.progressbar_horizontal_c5_c8_cor50)
                    tv_signup_num.setTextColor(ContextCompat.getColor(this, R.color.c5color))
                    tv_progress.setTextColor(ContextCompat.getColor(this, R.color.c5color))
                }
            }
            // Statuses above 5 switch the progress bar and counters to the active colors. With
            // access and no pending form, the bar invites friends instead of showing the
            // notification prompt, but only when system notifications and the in-app push setting
            // are both on.
            if (response.getStatus() > 5) {
                if (authConfig != null) {
                    if (authConfig!!.isAuth()) {
                        if (TextUtils.isEmpty(authConfig!!.getFormId())) {
                            reminderSet = true
                            updateRemindState()
                            val openMsg = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                            if (PushNotificationHelper.isNotificationEnabled(this) && openMsg) {
                                rl_boom.visibility = View.VISIBLE
                                tv_push_des.text = "邀请好友一起报名，加速开启直播！"
                                tv_open.text = "邀请好友"
                                tv_open.setOnClickListener {
                                    showShareDialog()
                                    trackClick("邀请好友")
                                }

                            }
                        }
                    }
                }
                progress.progressDrawable = ContextCompat.getDrawable(this, R.drawable.progressbar_c1_horizontal)
                tv_signup_num.setTextColor(ContextCompat.getColor(this, R.color.c1color))
                tv_progress.setTextColor(ContextCompat.getColor(this, R.color.c1color))
            }
        } else {
            rl_time.visibility = View.VISIBLE
            ly_prelive.visibility = View.GONE
            // The start time must match the yyyy-MM-dd HH:mm:ss pattern to be parsed for display.
            tv_time.text = DateUtils.formatLiveDate(DateUtils.parseDate(response.getStartTime(), "yyyy-MM-dd HH:mm:ss"))
            if (response.getStatus() == 3) {
                tv_joinnum.text = response.getAppointmentCount().toString() + "人"
                tv_join.text = "预约"
            } else {
                // Type 4 shows a heat value with an icon instead of a join count. The icon gets
                // bounds set to its intrinsic size because setCompoundDrawables draws nothing
                // without bounds.
                if (response.getType() == 4) {
                    tv_joinnum.text = ""
                    val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_live_hot_tag)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    }
                    tv_join.setCompoundDrawables(drawable, null, null, null)
                    tv_join.text = " 热度 " + TimeUtils.getAbbreviationsValue(response.getJoinCount().toLong())

                } else {
                    tv_joinnum.text = response.getJoinCount().toString() + "人"
                    tv_join.text = "参与"
                }

            }
        }
        // A column of the themeColumn type takes the place of the theme block. Any other result,
        // or no result, falls back to the stream's theme.
        if (c != null) {
            if (c.getBelong() != null && c.getBelong()!!.getDataType() == "themeColumn") {
                bindBelongBean(c.getBelong()!!)
            } else {
                bindTheme(response)
            }
        } else {
            bindTheme(response)
        }
        val labList = response.getLabels()
        // At most three labels are shown; labels after the third fall outside the when cases
        // below.
        if (labList == null || labList.isEmpty()) {
            ly_labs.visibility = View.GONE
        } else {
            ly_labs.visibility = View.VISIBLE
            if (labList.size > 1) {
                tv_labs2.visibility = View.VISIBLE
                if (labList.size > 2) {
                    tv_labs3.visibility = View.VISIBLE
                }
            }
            for (i in labList.indices) {
                val labelBean = labList[i]
                val key = labelBean.getKey()
                when (i) {
                    0 -> {
                        val tv = tv_labs1
                        bindLabel(tv, labelBean, key)
                    }
                    1 -> {
                        val tv = tv_labs2
                        bindLabel(tv, labelBean, key)
                    }
                    2 -> {
                        val tv = tv_labs3
                        bindLabel(tv, labelBean, key)
                    }
                }
            }
        }
        img_live_status.visibility = View.GONE
        rl_timelayout.visibility = View.GONE
        tv_status.text = response.getStatusText()
        ViewUtils.setStatusBackground(ly_status, response.getStatusBgColor())
        // Status button: 1 playback reminder, 2 watch playback, 3 reserve with a countdown to the
        // start, 4 watch now with the animated live badge.
        when (response.getStatus()) {
            1 -> {
                bt_start.text = "回放提醒"
                bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c1color))
                updateRemindButton()
            }
            2 -> {
                bt_start.text = "观看回放"
                bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c1color))
            }
            3 -> {
                bt_start.text = "立即预约"
                bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c1color))
                if (authConfig != null) {
                    if (authConfig!!.isAuth()) {
                        if (TextUtils.isEmpty(authConfig!!.getFormId())) {
                            bt_start.text = "已预约"
                            bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c5color))
                            reminderSet = true
                            updateRemindState()
                        }
                    }
                }
                rl_timelayout.visibility = View.VISIBLE
                val listTime = DateUtils.getRemainTimeList(response.getStartTime())
                if (listTime != null) {
                    if (listTime.size > 2) {
                        tv_day.text = listTime[0].toString()
                        tv_shi.text = listTime[1].toString()
                        // A negative minute value means the start time has passed. It is shown as
                        // 0 and the countdown block is hidden.
                        if (listTime[2] < 0) {
                            listTime[2] = 0
                            rl_timelayout.visibility = View.GONE
                        }
                        tv_minutes.text = listTime[2].toString()
                    }
                }
            }
            4 -> {
                img_live_status.visibility = View.VISIBLE
                bt_start.text = "立即观看"
                bt_start.setBackgroundColor(ContextCompat.getColor(this, R.color.c1color))
                GlideManager.with(this@LiveDetailActivity).asGif().load(R.drawable.ic_live_status).into(img_live_status)
                if (authConfig != null) {
                    if (!authConfig!!.isLimit()) {
                        if (authConfig!!.isAuth()) {
                            // Enters the live room automatically for an authorised user with no
                            // pending form, only while joinChecked is still true.
                            if (TextUtils.isEmpty(authConfig!!.getFormId()) && joinChecked) {
                                jumpToLive()
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
        // Rebuilt from the allowed module types in server order. A recommendation tab is appended
        // when related streams exist, and then both adapters are notified.
        tabList.clear()
        if (response.getModules() != null) {
            for (modules in response.getModules()) {
                if (tabKeys.contains(modules.getType())) {
                    tabList.add(modules)
                }
            }
        }
        // The recommendation entry is built locally with the recomelive type, which the tab keys
        // don't include, so it is added here rather than in the loop above.
        if (response.getRelated() != null && !response.getRelated()!!.isEmpty()) {
            val bean = Modules()
            bean.setType("recomelive")
            bean.setTitle("为您推荐")
            bean.setHotRecomendList(response.getRelated())
            this@LiveDetailActivity.tabList.add(bean)
        }
        if (recyclerViewtab != null && recyclerViewtab.adapter != null) {
            recyclerViewtab.adapter!!.notifyDataSetChanged()
        }
        if (recyclerView.adapter != null) {
            recyclerView.adapter!!.notifyDataSetChanged()
        }
        if (tabList.isEmpty()) {
            recyclerViewtab.visibility = View.GONE
        }
        // The share area and the button group split the row 2:5 by weight, and the button group
        // height is fixed to the dp38 dimension.
        val miniSize = this.resources.getDimension(R.dimen.dp38).toInt()
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f)
        ly_share.layoutParams = params
        val params_ = LinearLayout.LayoutParams(0, miniSize, 5f)
        ly_boom_bt.layoutParams = params_
        val btnList = response.getButtons()
        // With no configured buttons, bt_start stands alone with fully rounded ends. With two or
        // more, the first two fill bt_one and bt_two. With exactly one, it goes into bt_two and
        // bt_one is hidden.
        if (btnList == null || btnList.isEmpty()) {
            bt_one.visibility = View.GONE
            bt_two.visibility = View.GONE
            bt_start.setBackgroundResource(R.drawable.c1_conner40_bg)
        } else if (btnList.size > 1) {
            bindButton(bt_one, btnList[0], response.getStatus())
            bindButton(bt_two, btnList[1], response.getStatus())
            bt_one.setBackgroundResource(R.drawable.shape_live_conner40_left_bg)
            bt_two.setBackgroundColor(Color.parseColor("#ffffa662"))
            bt_start.setBackgroundResource(R.drawable.shape_c1_conner40_right_bg)
        } else {
            bt_one.visibility = View.GONE
            bindButton(bt_two, btnList[0], response.getStatus())
            bt_start.setBackgroundResource(R.drawable.shape_c1_conner40_right_bg)
            bt_two.setBackgroundResource(R.drawable.shape_live_menu_conner40_left_bg)
        }
    }

    /**
     * Requests the ads for this page using the stream's tags, then uses the one response three
     * ways: a middle banner, the vote product for the vote tab, and a subscribe product for
     * statuses 1, 3, 6 and 7.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun loadAdvert(c: LiveDetailsResponse) {
        val tags = c.getTags()
        val tagKey = StringBuilder()
        val tagKeyValue: MutableList<String> = ArrayList()
        val categories: MutableList<String> = ArrayList()
        if (tags != null) {
            // Tag keys are joined with commas, e.g. keys a, b and c give a,b,c. Category keys are
            // kept only when non-empty.
            for (i in tags.indices) {
                val bean = tags[i]
                tagKey.append(bean.globalTagKey)
                tagKeyValue.add(bean.globalTagKey)
                if (!TextUtils.isEmpty(bean.categoryKey)) {
                    categories.add(bean.categoryKey)
                }
                if (i != tags.size - 1) {
                    tagKey.append(",")
                }
            }
        }
        val d = AdvertRequest()
        d.key = "live_detail"
        d.tag = tagKey.toString()
        d.path = "/zhibo/$chatroomId"
        CoreApi.getInstance().getAdvert(d, object : HttpCallBack<AdvertisSystemResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: AdvertisSystemResponse?, id: Int) {
                if (response != null) {
                    // Loading is dismissed only when a non-null response arrives.
                    dismissLoading()
                    if (response.data != null) {
                        // All three selections pass the same tag string, sizes and ad data and
                        // differ only in the slot name.
                        val request = SystemAdRequest("middle", tagKey.toString(), 1065.0, 150.0, response.data!!)
                        val middleAds = AdvertSelector.selectContents(request)
                        Log.i("initSystemAd", "---------" + middleAds.size)
                        if (middleAds.isEmpty()) {
                            rl_ad.visibility = View.GONE
                        } else {
                            rl_ad.visibility = View.VISIBLE
                            val systemAdBean = middleAds[0]
                            if (!this@LiveDetailActivity.isDestroyed) {
                                GlideManager.with(this@LiveDetailActivity).load(systemAdBean.imgUrl).fitCenter().into(img_ad)
                            }
                            img_close.setOnClickListener {
                                rl_ad.visibility = View.GONE
                            }
                            img_ad.setOnClickListener {
                                ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", filterBean).withString("linkUrl", systemAdBean.linkUrl).navigation(this@LiveDetailActivity)
                            }

                        }
                        // Finds the vote tab. If no vote product matches it, the tab is removed
                        // from tabList and both lists are redrawn.
                        signUpIndex = -1
                        for (i in tabList.indices) {
                            if ("vote" == tabList[i].getType()) {
                                signUpIndex = i
                                break
                            }
                        }
                        if (signUpIndex != -1) {
                            val signUpRequest = SystemAdRequest("vote_app", tagKey.toString(), 1065.0, 150.0, response.data!!)
                            val advertSystemResponse = AdvertSelector.selectVoteProduct(signUpRequest, null)
                            val signUpList = advertSystemResponse.getAdList()
                            // For logged-in users, their sign-up records are merged into the list
                            // first. Logged-out users get the raw list and the counts directly.
                            if (signUpList.size > 0) {
                                if (UserManager.getInstance().isLogin()) {
                                    fetchSignUpList(signUpList, signUpIndex)
                                } else {
                                    tabList[signUpIndex].signUpList = signUpList
                                    fetchSignUpStatus()
                                }
                            } else {
                                tabList.removeAt(signUpIndex)
                                signUpIndex = -1
                                if (recyclerViewtab != null && recyclerViewtab.adapter != null) {
                                    recyclerViewtab.adapter!!.notifyDataSetChanged()
                                }
                                if (recyclerView.adapter != null) {
                                    recyclerView.adapter!!.notifyDataSetChanged()
                                }
                            }

                        }
                        // Other statuses return here, and voteProductBean keeps its earlier value.
                        if (c.getStatus() != 3 && c.getStatus() != 1 && c.getStatus() != 6 && c.getStatus() != 7) {
                            return
                        }
                        val requestBean = AdvertScreenInfo()
                        requestBean.setPath(d.path)
                        requestBean.setTags(tagKeyValue)
                        requestBean.setCategory(categories)
                        requestBean.setType(c.getMerchantType())
                        requestBean.setFilterPath(response.filterPath)
                        val advertRequest = SystemAdRequest("subscribe_live", tagKey.toString(), 1065.0, 150.0, response.data!!)
                        val resultBean = AdvertSelector.selectVoteProduct(advertRequest, requestBean)
                        if (resultBean.adList!!.size > 0) {
                            // Vote-lead products are checked further only for logged-in users.
                            if (("VOTE_LEADS" == resultBean.type) && UserManager.getInstance().isLogin()) {
                                loadVoteLeads(resultBean)
                            } else {
                                voteProductBean = resultBean
                            }
                        }
                    }

                }
            }
        })
    }

    /**
     * Asks the server for vote leads and keeps the given product in voteProductBean when the reply
     * text is non-empty.
     */
    private fun loadVoteLeads(bean: AdvertVoteProductBean) {
        var hasLeads = false
        CoreApi.getInstance().getSignUpRecord("", object : HttpCallBack<List<VoteRecordBean>>() {
            override fun onResponse(response: List<VoteRecordBean>?, id: Int) {
                hasLeads = !response.isNullOrEmpty()
                if (hasLeads) {
                    voteProductBean = bean
                }
            }
        })
    }

    /**
     * Logged-in path: loads the access config before drawing, so the buttons reflect access. A
     * null config draws nothing but still hides loading. A network error shows a toast and closes
     * the screen.
     */
    private fun fetchAuthAndRender(b: LiveDetailsResponse, c: BelongToResponse?) {
        LiveApiClient.getInstance().fetchLiveAuthConfig(chatroomId, object : HttpCallBack<LiveAuthConfigResponse>() {
            override fun onResponse(auth: LiveAuthConfigResponse?, id: Int) {
                // The auto action runs after drawing, so onSignUpClick sees the fresh authConfig
                // and detailsResponse.
                if (auth != null) {
                    authConfig = auth
                    bindDetails(b, c)
                    if (nextAction) {
                        nextAction = false
                        onSignUpClick()
                    }
                }
                dismissLoading()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                ToastUtils.show("网络异常")
                dismissLoading()
                finish()
            }
        })
    }

    /**
     * First step of every refresh from onResume. A failed column lookup isn't fatal, since
     * fetchDetails then runs with null and the theme is used instead.
     */
    private fun fetchBelong() {
        val req = BelongToInformationRequest()
        req.setRelationType("themeColumn")
        req.setItemId(chatroomId.toString())
        req.setItemType("zhibo")
        CoreApi.getInstance().getBelongToInformation(req, object : HttpCallBack<BelongToResponse?>() {
            override fun onResponse(response: BelongToResponse?, id: Int) {
                fetchDetails(response)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                fetchDetails(null)
            }
        })
    }

    /**
     * Loads the details and records them along with the server's stream id. It refreshes the
     * observer row, then renders through the auth path, or directly when logged out.
     */
    private fun fetchDetails(c: BelongToResponse?) {
        var data = 0
        if (jumpUrlBean != null) {
            if (!TextUtils.isEmpty(jumpUrlBean!!.link)) {
                val link = jumpUrlBean!!.link
                // A transit link sends 1 instead of 0. The link is then cleared, so only the first
                // load after arriving this way sends 1.
                if (link.startsWith("demoapp://videoLive/transit/")) {
                    data = 1
                    jumpUrlBean!!.link = ""
                }
            }
        }
        LiveApiClient.getInstance().fetchLiveDetails(chatroomId, data, object : HttpCallBack<LiveDetailsResponse?>() {
            override fun onResponse(response: LiveDetailsResponse?, id: Int) {
                if (response != null) {
                    detailsResponse = response
                    chatroomId = response.getId()
                    updateObserverView()
                    if (UserManager.getInstance().isLogin()) {
                        fetchAuthAndRender(response, c)
                    } else {
                        bindDetails(response, c)
                        dismissLoading()
                    }
                    if (firstLoad) {
                        firstLoad = false
                        trackPageView(response)
                    }
                }
            }

            // With a working network, a failure is treated as a missing stream: the not-found page
            // opens and this screen closes without animation. Without a network, only a toast is
            // shown.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                if (NetworkUtils.isNetworkConnected(this@LiveDetailActivity)) {
                    ARouter.getInstance().build("/app/live/notexist")
                            .withInt("chatroomid", chatroomId).withSerializable("filterbean", filterBean).navigation(this@LiveDetailActivity)
                    finish()
                    overridePendingTransition(0, 0)
                } else {
                    ToastUtils.show("网络异常")
                }
            }
        })
    }

    /**
     * Styles a label by its key. zuixin and zuire each get their own color, icon and background,
     * and every other key gets a third style. The icon bounds are set to the intrinsic size
     * because setCompoundDrawables draws nothing without bounds.
     */
    @SuppressLint("ResourceType")
    private fun bindLabel(lab: TextView, labelBean: Labels, key: String) {
        lab.text = labelBean.title
        val right: Drawable?
        if (key == "zuixin") {
            lab.setTextColor(ContextCompat.getColor(this, R.color.c1color))
            right = ContextCompat.getDrawable(this, R.mipmap.sheet_icon_new)
            right?.setBounds(0, 0, right.minimumWidth, right.minimumHeight)
            lab.setCompoundDrawables(right, null, null, null)
            lab.setBackgroundResource(R.drawable.shape_c38_cor20)
        } else if (key == "zuire") {
            lab.setTextColor(ContextCompat.getColor(this, R.color.c17color))
            right = ContextCompat.getDrawable(this, R.mipmap.sheet_icon_hot)
            right?.setBounds(0, 0, right.minimumWidth, right.minimumHeight)
            lab.setCompoundDrawables(right, null, null, null)
            lab.setBackgroundResource(R.drawable.shape_c17_cor20)
        } else {
            lab.setTextColor(ContextCompat.getColor(this, R.color.c13color))
            right = ContextCompat.getDrawable(this, R.mipmap.sheet_icon_potential)
            right?.setBounds(0, 0, right.minimumWidth, right.minimumHeight)
            lab.setCompoundDrawables(right, null, null, null)
            lab.setBackgroundResource(R.drawable.shape_c32_cor20)
        }
    }

    /**
     * Runs on every onResume and after a reminder or signup is confirmed, but does nothing until
     * reminderSet is true. The bar is shown when system notifications are off or the in-app push
     * setting is off, and hidden when both are on. Its button opens the system notification
     * settings, or the account page when only the in-app setting is off. It records a click either
     * way.
     */
    @SuppressLint("ResourceType", "SetTextI18n")
    private fun updateRemindState() {
        if (!reminderSet) {
            return
        }
        this@LiveDetailActivity.tv_push_des!!.text = "当前未开启通知，无法接收直播提醒！"
        tv_open!!.text = "开启通知"
        val openMsg = UserManager.getInstance().getBoolean("OpenPushMessage", true)
        if (!PushNotificationHelper.isNotificationEnabled(this@LiveDetailActivity)) {
            this@LiveDetailActivity.rl_boom!!.visibility = View.VISIBLE
        } else {
            if (openMsg) {
                this@LiveDetailActivity.rl_boom!!.visibility = View.GONE
            } else {
                this@LiveDetailActivity.rl_boom!!.visibility = View.VISIBLE
            }
        }
        // openMsg is captured when the listener is set. onResume reinstalls the listener with a
        // fresh value.
        tv_open.setOnClickListener {
            if (!PushNotificationHelper.isNotificationEnabled(this@LiveDetailActivity)) {
                AppLauncher.openNotificationSettings(this@LiveDetailActivity)
            } else if (!openMsg) {
                ARouter.getInstance().build("/account/information").navigation(this@LiveDetailActivity)
            }
            trackClick("开启通知")
        }
    }

    /**
     * Resets both subscribe views to the unsubscribed look, with white text on a rounded fill
     * tinted by the column's main color when that starts with #. It also clears the column's
     * subscribe flag, so the next tap subscribes again.
     */
    @SuppressLint("SetTextI18n")
    fun updateSubscribeState(data: DataBean?) {
        if (belongBean != null) {
            belongBean!!.setUserSubscribe(false)
        }
        tv_focus.setText("订阅")
        tv_focus.setTextColor(Color.parseColor("#FFFFFF"))
        tv_focus.background = ColorUtils.createRoundDrawable("#0066FF")
        tv_boom_subscribe.setText("订阅")
        tv_boom_subscribe.setTextColor(Color.parseColor("#FFFFFF"))
        tv_boom_subscribe.background = ColorUtils.createRoundDrawable("#0066FF")

        if (data != null && data.getColorConfig() != null) {
            if (!TextUtils.isEmpty(data.getColorConfig()!!.getMainColor()) && data.getColorConfig()!!.getMainColor().startsWith("#")) {
                tv_focus.background = ColorUtils.createRoundDrawable(data.getColorConfig()!!.getMainColor())
                tv_boom_subscribe.background = ColorUtils.createRoundDrawable(data.getColorConfig()!!.getMainColor())
            }
        }
    }

    /**
     * Creates the share dialog and preloads its thumbnail, scaled down by compressBitmap with 400
     * and 320, so the image is ready before the first share.
     */
    private fun loadShareImage() {
        shareDialog = ShareDialog(this)
        GlideManager.with(this).load(UrlConfig.v4).dontAnimate().into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val bitmap = (resource as BitmapDrawable).bitmap
                if (bitmap != null) {
                    val cachedBitmap = BitmapUtil.compressBitmap(bitmap, 400, 320)
                    if (cachedBitmap != null && shareDialog != null) {
                        shareDialog!!.setCachedBitmap(cachedBitmap)
                    }
                }
            }
        })
    }


    /**
     * Used when the stream has no column. It hides the floating column bar and shows the theme
     * header only when a theme exists. It also checks the theme's subscribe state and makes the
     * header open the theme page.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun bindTheme(b: LiveDetailsResponse) {
        rl_boom_column?.visibility = View.GONE
        val theme = b.getTheme()
        if (theme == null) {
            rl_theme.visibility = View.GONE
            return
        }
        rl_theme.visibility = View.VISIBLE
        GlideManager.with(this@LiveDetailActivity).load(theme.getCoverUrl()).fitCenter().into(img_head)
        tv_theme_title.text = theme.getTitle()
        updateThemeSubscribe(theme)
        rl_theme.setOnClickListener {
            ARouter.getInstance().build("/app/livethemedetail").withSerializable("filterBean", filterBean).withInt("themeId", theme.getId()).navigation(this@LiveDetailActivity)
        }
    }

    /**
     * Merges the user's sign-up records into the vote ads; an ad matches when its fromId equals a
     * record's voteId. Only the first matched ad is kept and flagged, later matched ads are left
     * out, and unmatched ads are kept. E.g. ads 5, 6, 7 with records 5 and 7 give [5 flagged, 6].
     * An empty result only redraws the lists; otherwise the counts are fetched next.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun fetchSignUpList(c: List<AdvertisSystemResponse.AdvertisData.ContentsBean>, b: Int) {
        CommunityApi.getInstance().getSignUpRecords("", object : HttpCallBack<MutableList<SignUpRecordBean>>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(beans: MutableList<SignUpRecordBean>?, id: Int) {
                if (beans == null || beans.isEmpty()) {
                    // With no records or on error, the ad list is used unchanged.
                    tabList[b].signUpList = c
                    fetchSignUpStatus()
                } else {
                    val beanList: MutableList<AdvertisSystemResponse.AdvertisData.ContentsBean> = java.util.ArrayList()
                    for (adBean in c) {
                        var existed = false
                        for (bean in beans) {
                            if (!TextUtils.isEmpty(adBean.fromId) && adBean.fromId == bean.voteId.toString()) {
                                if (!fromSignUp) {
                                    adBean.setHavesignUp(bean.isVote())
                                    adBean.setVoteOption(bean.getVoteOption())
                                    beanList.add(adBean)
                                    fromSignUp = true
                                }
                                existed = true
                                break
                            }
                        }
                        if (!existed) {
                            beanList.add(adBean)
                        }
                    }
                    tabList[b].signUpList = beanList
                    if (beanList.isEmpty()) {
                        if (recyclerViewtab != null && recyclerViewtab.adapter != null) {
                            recyclerViewtab.adapter!!.notifyDataSetChanged()
                        }
                        if (recyclerView.adapter != null) {
                            recyclerView.adapter!!.notifyDataSetChanged()
                        }

                    } else {
                        fetchSignUpStatus()
                    }

                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                tabList[b].signUpList = c
                fetchSignUpStatus()
            }
        })
    }

    /**
     * When logged out, or when the follow list is empty or its first entry isn't followed, the
     * unsubscribed look is shown. A first entry that is followed counts as subscribed, and switches
     * both views to the subscribed look tinted by the column color.
     */
    private fun fetchColumnSubscribe(bean: BelongBean) {
        val data: DataBean? = bean.getData()
        if (UserManager.getInstance().isLogin()) {
            CoreApi.getInstance().isFocusObserver(bean.getId().toString(), "theme", object : HttpCallBack<MutableList<IsFocusObserverResponse>>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(beans: MutableList<IsFocusObserverResponse>?, id: Int) {
                    if (beans != null) {
                        if (beans.isEmpty() || !beans[0].isIsFollow()) {
                            updateSubscribeState(data)
                        } else {
                            if (belongBean != null) {
                                belongBean!!.setUserSubscribe(true)
                            }
                            tv_focus.setText("已订阅")
                            tv_focus.setTextColor(ContextCompat.getColor(this@LiveDetailActivity, R.color.c9color))
                            tv_focus.setBackgroundResource(R.drawable.shape_c6_cor20)
                            tv_boom_subscribe.setText("进入首页")
                            tv_boom_subscribe.setTextColor(Color.parseColor("#0066FF"))
                            tv_boom_subscribe.background = ColorUtils.createRoundStrokeDrawable("#0066FF")
                            if (data != null && data.getColorConfig() != null) {
                                if (!TextUtils.isEmpty(data.getColorConfig()!!.getMainColor()) && data.getColorConfig()!!.getMainColor().startsWith("#")) {
                                    tv_boom_subscribe.setTextColor(Color.parseColor(data.getColorConfig()!!.getMainColor()))
                                    tv_boom_subscribe.background = ColorUtils.createRoundStrokeDrawable(data.getColorConfig()!!.getMainColor())
                                }
                            }
                        }
                    }
                }
            })
        } else {
            updateSubscribeState(data)
        }

    }

    /**
     * Builds the form page URL from the base form URL plus the form id, then spm and origin from
     * filterBean, the user's utm, and the form data as Base64-encoded JSON in code. E.g. form id
     * f1 for stream 42 gives the base URL followed by
     * f1?spm=b10.p2.t18.i42&origin=...&utm=...&code=....
     */
    fun buildFormUrl(formId: String, liveFormData: LiveFormData): String {
        val utm = UserManager.getInstance().getUtm()
        val spm = filterBean.origin_spm
        val origin = filterBean.origin
        val json = JsonUtils.toJsonString(liveFormData)
        val base64Json = Base64Utils.encode(json.toByteArray())
        val stringBuffer = StringBuffer(UrlConfig.formUrl + formId)
        stringBuffer.append("?spm=$spm")
                .append("&origin=$origin")
                .append("&utm=$utm")
                .append("&code=$base64Json")
        return stringBuffer.toString()
    }

    /**
     * Counterpart of fetchSignUpStatus for a list that is already loaded. It drops the first vote
     * entry, updates the count of the former second entry (voteFalseCount plus the all number),
     * and redraws only the vote row. E.g. [a, b, c] becomes [b, c] with b updated. It does nothing
     * without a vote tab or with an empty list.
     */
    fun updateVoteCount(voteBeans: List<VoteAnswerInfo>?) {
        if (signUpIndex <= -1) {
            return
        }
        val module = tabList[signUpIndex]
        val resultBeans: MutableList<Any> = ArrayList()
        val signUpList = module.signUpList
        if (signUpList != null && !signUpList.isEmpty()) {
            val signUpCount = signUpList.size
            for (i in 0 until signUpCount) {
                if (i == 0) {
                    continue
                }
                if (i == 1) {
                    if (voteBeans != null) {
                        for (j in voteBeans.indices) {
                            val bean = voteBeans[j]
                            if ("all" == bean.voteOption) {
                                signUpList[i].votePostCount = signUpList[i].voteFalseCount + bean.number!!.toInt()
                            }
                        }
                    }

                }
                resultBeans.add(signUpList[i])
            }
            module.signUpList = resultBeans.map{ it -> it as AdvertisSystemResponse.AdvertisData.ContentsBean }
            val adapter = recyclerView.adapter
            adapter?.notifyItemChanged(signUpIndex)
        }
    }

    /**
     * Redraws the whole content list; fetchSignUpStatus calls it after vote counts change.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshRecycler() {
        val adapter = recyclerView.adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * Follows the observer by key or gid, using a copied origin bean marked with the follow-guide
     * terms. A null or empty follow id counts as failure. Success broadcasts the follow event and
     * reruns checkObserverFollow to update the label and observerFollowed.
     */
    fun followObserver(observersKeyorGid: String?) {
        if (observersKeyorGid == null) {
            return
        }
        val filterbean = JumpUrlBean()
        OriginTracker.copyOrigin(filterbean, filterBean)
        filterbean.origin_terms = "关注引导"
        val bean = OriginTracker.copyWithSpm(filterbean)
        CoreApi.getInstance().subscribeAll(observersKeyorGid, "observer", bean, object : HttpCallBack<String>() {
            override fun onResponse(followId: String?, id: Int) {
                dismissLoading()
                if (followId == null || followId.isEmpty()) {
                    ToastUtils.show("操作失败")
                } else {
                    ToastUtils.show("关注成功")
                    RxBus.getDefault().post(FocusObserverSuccessListener.FocusObserverSuccessEvent(observersKeyorGid))
                    checkObserverFollow(observersKeyorGid)
                }
            }
        })
    }

    /**
     * Stores the ticket, order origin and signup content for onLoginStateChange. Nothing is posted
     * unless needsPostTicket is also true at the next login event.
     */
    fun setPostTicket(postTicketRequest: PostTicketRequest, orderJumpUrlBean: JumpUrlBean, signUpContent: SignUpContent?) {
        this.postTicketRequest = postTicketRequest
        orderJumpUrl = orderJumpUrlBean
        this.signUpContent = signUpContent
    }

    /**
     * Returns an empty screen URL and, below, no extra properties. This screen's page view is sent
     * by trackPageView.
     */
    override fun getScreenUrl(): String {
        return ""
    }

    /**
     * A fixed prefix plus the stream id, e.g. id 42 gives b10.p2.t18.i42.
     */
    fun liveSpm(): String {
        return "b10.p2.t18.i$chatroomId"
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }

    /**
     * The order matters. RxBus registration comes first so events reach this screen, and
     * loadShareImage creates the dialog before any share tap. parseIntent fills chatroomId and
     * filterBean before initView hands them to the adapter. Data loading starts in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_detail)
        RxBus.getDefault().register(this)
        loadShareImage()
        parseIntent()
        initView()
    }


    /**
     * Each branch acts only when the returned intent has postResult true. requestOrder posts the
     * remembered order as type 2, and requestLogin refetches access and enters the player. When
     * pendingAction is postYuYue, requestPlayback and requestBook open the reminder page and
     * requestSignUp opens the signup success page. Those three branches then post the delayed
     * refresh event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestOrder) {
            if (data != null && data.getBooleanExtra("postResult", false)) {
                if (serviceOrder != null) {
                    openOrderSku(serviceOrder!!, 2)
                }
            }
        } else if (requestCode == requestLogin) {
            if (data != null && data.getBooleanExtra("postResult", false)) {
                checkAuthAndJump(true)
            }
        } else if (requestCode == requestPlayback || requestCode == requestBook) {
            if (!TextUtils.isEmpty(pendingAction) && "postYuYue" == pendingAction) {
                if (data != null && data.getBooleanExtra("postResult", false)) {
                    ARouter.getInstance().build("/live/playbackremind").withSerializable("authConfig", authConfig)
                            .withSerializable("filterBean", filterBean).withSerializable("detailsResponse", detailsResponse).withSerializable("yuYueVoteProductBean", voteProductBean).navigation(this)
                    delayedRefresh()
                }

            }

        } else if (requestCode == requestSignUp) {
            if (!TextUtils.isEmpty(pendingAction) && "postYuYue" == pendingAction) {
                if (data != null && data.getBooleanExtra("postResult", false)) {
                    ARouter.getInstance().build("/app/live/signupsuccess").withSerializable("authConfig", authConfig)
                            .withSerializable("filterBean", filterBean).withSerializable("detailsResponse", detailsResponse).withSerializable("yuYueVoteProductBean", voteProductBean).navigation(this)
                    delayedRefresh()
                }

            }
        }
        // Cleared on every result so a stale postYuYue can't apply to the next page that returns.
        pendingAction = ""
    }

    /**
     * Unregisters from RxBus and stops the countdown so neither touches views after the screen is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
    }

    /**
     * Refreshes the observer row, which also carries out a pending follow. If a ticket is waiting,
     * it is posted; once answers come back, the flag is cleared. A product order is then posted
     * for every product, with replies ignored. This is skipped when the order origin or signup
     * content is missing, the content is confirmed, or it has no products.
     */
    @Subscribe
    override fun onLoginStateChange(event: LoginStateChangeListener.LoginState?) {
        updateObserverView()
        if (needsPostTicket && postTicketRequest != null) {
            CommunityApi.getInstance().postTicket(postTicketRequest!!, object : HttpCallBack<MutableList<VoteAnswerInfo>>() {
                override fun onResponse(beans: MutableList<VoteAnswerInfo>?, id: Int) {
                    if (beans != null) {
                        needsPostTicket = false
                        if (orderJumpUrl == null || signUpContent == null || signUpContent!!.isConfirm || signUpContent!!.productInfoList == null || signUpContent!!.productInfoList!!.isEmpty()) {
                            return
                        }
                        for (productInfo in signUpContent!!.productInfoList!!) {
                            CoreApi.getInstance().createServiceOrder(orderJumpUrl, 1, productInfo.id.toInt(), "", object : HttpCallBack<com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse>() {
                                override fun onResponse(response: com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse?, id: Int) {
                                }
                            })
                        }
                    }
                }
            })
        }
    }

    /**
     * After payment, status 2 or 4 refetches access and enters the player, and status 3 opens the
     * reminder page. Status 1 opens it through openPlaybackRemind with the remembered order. Other
     * statuses open nothing. Whenever details exist, the delayed refresh event is posted for any
     * status.
     */
    @Subscribe
    override fun onPaySurcessListener(event: PaySurcessListener.PaySurcessEvent?) {
        if (detailsResponse != null) {
            if (detailsResponse!!.getStatus() == 2 || detailsResponse!!.getStatus() == 4) {
                checkAuthAndJump(true)
            } else if (detailsResponse!!.getStatus() == 3) {
                ARouter.getInstance().build("/live/playbackremind").withSerializable("authConfig", authConfig)
                        .withSerializable("detailsResponse", detailsResponse).withSerializable("filterBean", filterBean).withSerializable("yuYueVoteProductBean", voteProductBean).navigation(this)
            } else if (detailsResponse!!.getStatus() == 1) {
                openPlaybackRemind(serviceOrder)
            }
            delayedRefresh()
        }
    }

    /**
     * Refreshes everything on each return: first the notification bar, then the whole fetch chain
     * starting at fetchBelong. fromSignUp is reset so the next sign-up merge starts fresh, and any
     * waiting ticket post is dropped.
     */
    override fun onResume() {

        super.onResume()
        updateRemindState()
        fetchBelong()
        fromSignUp = false
        if (needsPostTicket) {
            needsPostTicket = false
        }
    }

    /**
     * Counts down to the signup deadline, updating the hour, minute and second views on each tick.
     * When it ends, the deadline text and the countdown block are hidden.
     */
    inner class LiveCountDownTimer
    /**
     * @param millisInFuture    The number of millis in the future from the call
     * to [.start] until the countdown is done and [.onFinish]
     * is called.
     * @param countDownInterval The interval along the way to receive
     * [.onTick] callbacks.
     */
    (millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            this@LiveDetailActivity.tv_lasttime!!.text = ""
            this@LiveDetailActivity.ly_time_cutdown!!.visibility = View.GONE
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Days are folded into hours for display. E.g. 90,061,000 ms gives day 1, hours 1, min
            // 1 and s 1, shown as 25, 1 and 1.
            val day = millisUntilFinished / (1000 * 60 * 60 * 24)
            val hours = millisUntilFinished / (1000 * 60 * 60) - day * 24
            val min = millisUntilFinished / (1000 * 60) - day * 24 * 60 - hours * 60
            val s = millisUntilFinished / 1000 - day * 24 * 60 * 60 - hours * 60 * 60 - min * 60
            // A remainder of zero or less hides the block, the same as onFinish.
            if (millisUntilFinished > 0) {
                this@LiveDetailActivity.tv_time_shi!!.text = "" + (day * 24 + hours)
                this@LiveDetailActivity.tv_time_min!!.text = "" + min
                this@LiveDetailActivity.tv_time_sec!!.text = "" + s
            } else {
                this@LiveDetailActivity.tv_lasttime!!.text = ""
                this@LiveDetailActivity.ly_time_cutdown!!.visibility = View.GONE
            }
        }

    }
}
