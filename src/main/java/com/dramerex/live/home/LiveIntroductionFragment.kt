/*
 * Shows a live broadcast's introduction page: an HTML description in a WebView, the title, the
 * start time, an optional online head count and an observer card with a follow button. Arguments
 * packed by newInstance are read back in onCreate. initUi then builds the views, and
 * initObserverHead fills the observer card and asks the server for follow status through
 * requestIsFollowstatus. When the user is not following, a countdown starts and, on reaching zero,
 * reveals a follow prompt (ry_toast); onPause stops it and onResume runs the check again. A follow
 * tap while logged out sets insert, so the status check after login follows automatically.
 */
package com.dramerex.live.home

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.events.FocusObserverSuccessListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import customview.click.ClickDebounceUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

import okhttp3.Call

import java.util.concurrent.TimeUnit

/**
 * Registers itself with RxBus in onCreate and unregisters in onDestroy, so onLoginStateChange only
 * receives events between those two calls.
 */
class LiveIntroductionFragment : BaseFragment2(), LoginStateChangeListener {

    /**
     * Holds the subscription of the running countdown; startCountTime replaces it and
     * stopCounttime disposes it.
     */
    private var disposable: Disposable? = null

    /**
     * Raw HTML for the description, taken from the arguments; nothing is loaded into the WebView
     * when it is null or empty.
     */
    private var htmlContent: String? = null
    /**
     * Source-tracking bean passed along to every route this screen opens, and used as the base for
     * the tracker sent when following.
     */
    private var jumpUrlBean: JumpUrlBean? = null
    /**
     * Live details from the arguments; title, start time, status and the observer card all read
     * from it, and most handlers return early when it is null.
     */
    private var details: LiveDetailsResponse? = null
    /**
     * Set in initUi and stays null before that, which is why setOnlineCount checks it before
     * writing.
     */
    var onlineNumView: TextView? = null

    private var onlineCount = 0
    private var onlineShowFlag = 0//1:直播中显示在线人数   其他:不显示在线人数
    /**
     * Last follow state reported by the server; a true value makes the follow button do nothing.
     */
    private var isFocus = false
    /**
     * Set when the follow button is tapped while logged out, so the next status check that finds
     * "not following" follows at once instead of starting the countdown; every status response or
     * error clears it.
     */
    private var insert = false
    /**
     * Remaining seconds, written on every tick, so a countdown stopped in onPause resumes from
     * where it was rather than from 180.
     */
    private var countdownTime = 180L//倒计时
    override fun getLayoutId(): Int {
        return R.layout.fragment_introduction
    }

    @SuppressLint("SetTextI18n")
    override fun initUi() {
        val webview = rootView.findViewById<WebView>(R.id.webview)
        val tvTitle = rootView.findViewById<TextView>(com.pelvador.uilibs.R.id.tv_module_title)
        val time: TextView = rootView.findViewById(R.id.tv_time)
        onlineNumView = rootView.findViewById(R.id.tv_online_num)
        // Settings must be applied before content is loaded, so JavaScript and DOM storage are on
        // for the HTML below.
        val settings = webview.settings
        // 0：允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webview.setWebChromeClient(WebChromeClient())
        // Every link tap is consumed (returns true), so the WebView never navigates itself; URLs
        // containing neither "intent" nor "youku" are handed to the router's filter page together
        // with jumpUrlBean, and all other URLs are dropped.
        webview.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.contains("intent") && !url.contains("youku")) {
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withSerializable("filterbean", jumpUrlBean)
                            .withString("linkUrl", url)
                            .navigation(activity)
                }
                return true
            }
        })
        if (!TextUtils.isEmpty(htmlContent)) {
            // Injects an inline style into each img tag so that images are limited to the page
            // width; the base URL is null, so relative links in the HTML have no base.
            var ss = htmlContent!!.replace("<img", "<img style=\"display:        ;max-width:100%;\"")
            webview.loadDataWithBaseURL(null, ss, "text/html", "UTF-8", null)
            JSHookAop.loadDataWithBaseURL(webview, null, ss, "text/html", "UTF-8", null)
        }
        if (details != null) {
            tvTitle.text = details!!.title
            // Parses startTime with the pattern yyyy-MM-dd HH:mm:ss and reformats it through
            // DateUtils for display.
            time.text = "开始时间：${DateUtils.formatDate(DateUtils.parseDate(details?.startTime, "yyyy-MM-dd HH:mm:ss"))}"
            // The count is shown only when onLineShow is 1 and status is 4; any other combination
            // hides the view, even if setOnlineCount is called later, since that method changes
            // only the text.
            if (onlineShowFlag == 1) {
                if (details != null && details!!.status==4){
                    onlineNumView?.visibility = View.VISIBLE
                    onlineNumView?.text = "在线人数：${onlineCount}人"
                }else{
                    onlineNumView?.visibility = View.GONE
                }
            } else {
                onlineNumView?.visibility = View.GONE
            }
            // Called only when details exist; onResume and login events call it again to refresh
            // the card.
            initObserverHead()
        }

        val tvObserverAttation = requireView()!!.findViewById<TextView>(R.id.tv_observer_attation)
        tvObserverAttation.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 1秒内的重复点击不处理
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(tvObserverAttation) > 1000L || tvObserverAttation is Checkable) {
                ClickDebounceUtil.setLastClickTime(tvObserverAttation, currentTimeMillis)
                hideToast()
                // A logged-out tap marks insert and opens login; after login, the status check
                // sees insert and follows without another tap.
                if (!UserManager.getInstance().isLogin) {
                    if (!UserManager.getInstance().isLogin) {
                        insert = true
                        val aRouter = ARouter.getInstance().build("/user/login")
                        aRouter.withSerializable("fliterBean", jumpUrlBean)
                        aRouter.navigation(requireActivity())
                    }
                } else {
                    if (details == null || details?.observer == null) {
                        return@setOnClickListener
                    }
                    // The observer is identified by key when it is non-empty, otherwise by gid as
                    // text; for example, an empty key with gid 57 gives "57".
                    var observersKeyorGid = details?.observer?.key
                    if (TextUtils.isEmpty(observersKeyorGid)) {
                        observersKeyorGid = details?.observer?.gid.toString()
                    }
                    // When already following, the tap only hides the prompt.
                    if (!isFocus)
                        followObserver(observersKeyorGid!!)
                }
            }
        }

        val ivObserverAvator = requireView()!!.findViewById<ImageView>(R.id.iv_observer_avator)
        // Avatar and name taps do the same thing: they open the observer's home page when logged
        // in, or the login page otherwise, and do nothing without details.
        ivObserverAvator.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 1秒内的重复点击不处理
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(ivObserverAvator) > 1000L || ivObserverAvator is Checkable) {
                ClickDebounceUtil.setLastClickTime(ivObserverAvator, currentTimeMillis)
                if (details != null) {
                    if (UserManager.getInstance().isLogin) {
                        if (details?.observer != null) {
                            var observersKeyorGid = details?.observer?.key
                            if (TextUtils.isEmpty(observersKeyorGid)) {
                                observersKeyorGid = details?.observer?.gid.toString()
                            }
                            ARouter.getInstance().build("/observers/home")
                                    .withSerializable("filterBean",jumpUrlBean)
                                    .withString("observersKeyorGid", observersKeyorGid)
                                    .navigation(activity)
                        }
                    } else {
                        val aRouter = ARouter.getInstance().build("/user/login")
                        aRouter.withSerializable("fliterBean", jumpUrlBean)
                        aRouter.navigation(requireActivity())
                    }
                }
            }
        }

        val tvObesrverName = requireView()!!.findViewById<TextView>(R.id.tv_obesrver_name)
        tvObesrverName.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 1秒内的重复点击不处理
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(tvObesrverName) > 1000L || tvObesrverName is Checkable) {
                ClickDebounceUtil.setLastClickTime(tvObesrverName, currentTimeMillis)
                if (details != null) {
                    if (UserManager.getInstance().isLogin) {
                        if (details?.observer != null) {
                            var observersKeyorGid = details?.observer?.key
                            if (TextUtils.isEmpty(observersKeyorGid)) {
                                observersKeyorGid = details?.observer?.gid.toString()
                            }
                            ARouter.getInstance().build("/observers/home")
                                    .withSerializable("filterBean",jumpUrlBean)
                                    .withString("observersKeyorGid", observersKeyorGid)
                                    .navigation(activity)
                        }
                    } else {
                        val aRouter = ARouter.getInstance().build("/user/login")
                        aRouter.withSerializable("fliterBean", jumpUrlBean)
                        aRouter.navigation(requireActivity())
                    }
                }
            }
        }

        val ryToast = requireView()!!.findViewById<RelativeLayout>(R.id.ry_toast)
        // Tapping the prompt itself only hides it; the countdown is not restarted here.
        ryToast.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 1秒内的重复点击不处理
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(ryToast) > 1000L || ryToast is Checkable) {
                ClickDebounceUtil.setLastClickTime(ryToast, currentTimeMillis)
                hideToast()
            }
        }
    }

    override fun loadData() {

    }

    /**
     * Reads back the arguments written by newInstance, so the keys here must match those used
     * there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Resets the countdown to its full length for each new fragment instance.
        countdownTime = 180L
        RxBus.getInstance().register(this)
        if (args != null) {
            args.getInt("chatroomId", 0)
            htmlContent = args.getString("htmlContent")
            onlineShowFlag = args.getInt("onLineShow", 0)
            jumpUrlBean = args.getSerializable("jumpUrlBean") as JumpUrlBean?
            details = args.getSerializable("details") as LiveDetailsResponse?
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the timer here keeps it from touching the view after the fragment is gone.
        stopCounttime()
        RxBus.getInstance().unregister(this)
    }



    /**
     * Returns early when not attached, because the code below uses requireActivity and
     * requireView.
     */
    private fun initObserverHead() {
        if (!isAdded || details == null) {
            return
        }
        if (details?.observer == null) {
            view?.findViewById<RelativeLayout>(R.id.ll_attation_observer)?.visibility = View.GONE
        } else {
            // An observer with an empty key and gid 0 has no usable identity, so the card is
            // hidden; startCountTime applies the same test.
            if (details?.observer!!.key.isNullOrEmpty() && details?.observer!!.gid == 0) {
                view?.findViewById<RelativeLayout>(R.id.ll_attation_observer)?.visibility = View.GONE
            } else {
                view?.findViewById<RelativeLayout>(R.id.ll_attation_observer)?.visibility = View.VISIBLE
            }

            var observersKeyorGid = details?.observer?.key
            if (TextUtils.isEmpty(observersKeyorGid)) {
                observersKeyorGid = details?.observer?.gid.toString()
            }
            // Logged-out users get the default button text without a server call; logged-in users
            // get the text set by the status response.
            if (!UserManager.getInstance().isLogin) {
                view?.findViewById<TextView>(R.id.tv_observer_attation)?.text = ("+ 关注")
            } else {
               requestIsFollowstatus(observersKeyorGid!!)
            }
            view?.findViewById<TextView>(R.id.tv_obesrver_name)?.text =details?.observer!!.name

            GlideManager.with(requireActivity()).load(details?.observer!!.avatar).error(R.mipmap.img_hd_def).placeholder(R.mipmap.img_hd_def)
                    .circleCrop().into(requireView()!!.findViewById(R.id.iv_observer_avator))
        }
    }

    /**
     * Only the first element of the response list is used; the isAdded check guards the
     * requireContext calls inside the callback when the response arrives after the fragment has
     * detached.
     */
    private fun requestIsFollowstatus(keyOrgid: String?) {
        if(!UserManager.getInstance().isLogin){
            return
        }
        CoreApi.getInstance().isFocusObserver(keyOrgid, "observer", object : HttpCallBack<List<IsFocusObserverResponse>>() {
            override fun onResponse(response: List<IsFocusObserverResponse>?, code: Int) {
                if (response != null && response.size>0 && isAdded){
                    val followInfo = response[0]
                    isFocus = followInfo.isIsFollow
                    if (isFocus) {
                        view?.findViewById<TextView>(R.id.tv_observer_attation)?.text = "已关注"
                        view?.findViewById<TextView>(R.id.tv_observer_attation)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        view?.findViewById<TextView>(R.id.tv_observer_attation)?.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_c6_cor20)
                    } else {
                        // A pending follow from the login flow is carried out here; otherwise the
                        // countdown for the follow prompt starts.
                        if (insert) {
                            followObserver(keyOrgid)
                        } else {
                            startCountTime()
                        }
                        view?.findViewById<TextView>(R.id.tv_observer_attation)?.text = ("+ 关注")
                        view?.findViewById<TextView>(R.id.tv_observer_attation)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.c1color))
                        view?.findViewById<TextView>(R.id.tv_observer_attation)?.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_c1_white_cor20)
                    }
                }
                // Runs for every response, even an empty one, so a stale insert cannot trigger a
                // follow later.
                insert = false
            }

            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                insert = false
            }
        })
    }

    /**
     * Builds a new JumpUrlBean carrying the origin of jumpUrlBean with origin_terms set to "关注引导",
     * so jumpUrlBean's own origin_terms is not changed by this step.
     */
    private fun followObserver(observersKeyorGid: String?) {
        var beanclone = JumpUrlBean()
        OriginTracker.copyOrigin(beanclone, jumpUrlBean)
        beanclone.origin_terms = "关注引导"
        val requireTracker = OriginTracker.copyWithSpm(beanclone)
        if (observersKeyorGid != null) {
            // Only onResponse is overridden, so network errors are handled by the HttpCallBack
            // base.
            CoreApi.getInstance().subscribeAll(observersKeyorGid, "observer", requireTracker, object : HttpCallBack<String>() {
                override fun onResponse(response: String?, code: Int) {
                    dismissLoadingView()
                    // A null or empty body counts as failure; on success the event lets other
                    // screens update, and the status re-query turns the button into "已关注".
                    if (response == null || response.isEmpty()) {
                        ToastUtils.showToast("操作失败")
                    } else {
                        ToastUtils.showToast("关注成功")
                        RxBus.getInstance().post(FocusObserverSuccessListener.FocusObserverSuccessEvent(observersKeyorGid))
                        requestIsFollowstatus(observersKeyorGid)
                    }
                }
            })
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the prompt's layout space.
     */
    private fun hideToast() {
        val ryToast = view?.findViewById<RelativeLayout>(R.id.ry_toast)
        if (null != ryToast) ryToast.visibility = View.INVISIBLE
    }

    @SuppressLint("SetTextI18n")
    fun setOnlineCount(onlineCount: Int) {
        this.onlineCount = onlineCount
        if (onlineNumView != null) {
            onlineNumView!!.text = "在线人数：${this.onlineCount}人"
        }
    }

    /**
     * Starts nothing when the observer card has no usable identity, or when the fragment is not
     * marked visible to the user.
     */
    private fun startCountTime() {
        if ((details == null) || (details?.observer == null || details?.observer!!.key.isNullOrEmpty() && details?.observer!!.gid == 0)) {
            return
        }
        if (!userVisibleHint) {
            return
        }
        // Stops any earlier timer first, so at most one countdown runs at a time.
        stopCounttime()
        val count = countdownTime//设置倒计时时间

        //通过rxjava，倒计时
        Observable.interval(0, 1, TimeUnit.SECONDS)
                //设置倒计时时间
                .take(count + 1)
                .map { aLong -> count - aLong }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(aLong: Long) {
                        countdownTime = aLong
                        if (aLong == 0L) {//倒计时结束，显示关注提示
                            val ryToast = view?.findViewById<RelativeLayout>(R.id.ry_toast)
                            if (null != ryToast) ryToast.visibility = View.VISIBLE
                        }
                    }

                    override fun onError(e: Throwable) {
                        stopCounttime()
                    }

                    override fun onComplete() {
                        stopCounttime()
                    }
                })
    }

    /**
     * Disposing an already disposed subscription does nothing in RxJava, so calling this from
     * onComplete, onPause and onDestroy in any order is harmless.
     */
    fun stopCounttime() {
        //保证activity结束时取消订阅
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    @Subscribe
    override fun onLoginStateChange(state: LoginStateChangeListener.LoginState?) {
        // Login or logout redraws the observer card; after a login with insert set, the status
        // check that follows also carries out the pending follow.
        initObserverHead()
    }

    companion object Factory {

        /**
         * Packs every argument under the keys that onCreate reads; the online flag goes under
         * "onLineShow".
         */
        fun newInstance(details: LiveDetailsResponse, htmlContent: String, chatroomId: Int, jumpUrlBean: JumpUrlBean?, onlineShowFlag: Int): LiveIntroductionFragment {
            val mFragment = LiveIntroductionFragment()
            val bundle = Bundle()
            bundle.putInt("chatroomId", chatroomId)
            bundle.putString("htmlContent", htmlContent)
            bundle.putSerializable("jumpUrlBean", jumpUrlBean)
            bundle.putSerializable("details",details)
            bundle.putInt("onLineShow", onlineShowFlag)
            mFragment.arguments = bundle
            return mFragment
        }
    }

    override fun onPause() {
        super.onPause()
        // The countdown only runs while the fragment is resumed; countdownTime keeps the seconds
        // left.
        stopCounttime()
    }

    override fun onResume() {
        super.onResume()
        // Rechecks follow status on each resume, for example after returning from the login or
        // observer pages, and that check may restart the countdown.
        initObserverHead()
    }
}
