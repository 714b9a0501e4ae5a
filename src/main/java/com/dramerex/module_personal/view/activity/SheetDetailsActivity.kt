/*
 * Shows one sheet's details screen: a RecyclerView whose header holds the title, observer avatar,
 * description and brand block, whose footer links to the observer's source page, and whose body is
 * built from the sheet's paged items plus its new and liked lists. onCreate reads the extras into
 * sheetId and trackBean, wires every button, then starts initData and loadOperational side by
 * side. Each successful initData refills the header and list, advances pageNo and, when the sheet
 * has an observer code, chains loadObserverFocus into loadCollectAndLike, so isFocused is set
 * before isCollected and likeInfo. Collect, follow, unfollow and like actions change these flags
 * and mostly rerun initData from page 1. A successful collect also opens follow or advert dialogs
 * chosen by focusInfo, isFocused and advertVoteProduct.
 */
package com.dramerex.module_personal.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.AdvertScreenInfo
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.bean.data.response.OperationalCustomResponse
import com.dramerex.lib_coremodel.bean.data.response.VoteRecordBean
import com.dramerex.lib_coremodel.dialog.FocusObserverDialog
import com.dramerex.lib_coremodel.dialog.OpenPushDialog
import com.dramerex.lib_coremodel.events.FocusObserverSuccessListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.module_personal.R
import com.dramerex.module_personal.adapter.SheetDetailsAdapter
import com.dramerex.module_personal.data.response.DataBaseResponse
import com.dramerex.module_personal.data.response.SheetDetailsContent
import com.dramerex.module_personal.data.response.SheetDetailsResponse
import com.dramerex.module_personal.dialog.VoteRecommendDialog
import com.dramerex.module_personal.repository.UserInfoRepository2
import com.dramerex.module_personal.vip.type.ItemType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import kotlinx.android.synthetic.main.activity_sheet_details.*
import okhttp3.Call
import org.json.JSONObject

/**
 * Automatic screen-view tracking is turned off for this activity. trackScreenView sends the event
 * itself after the first successful load, so the event can carry the loaded title, observer and
 * tags.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/personal/sheetdetails")
class SheetDetailsActivity : BaseActivity(),FocusObserverSuccessListener {

    private var titleView: TextView? = null
    private var nameView: TextView? = null
    private var descriptionView: TextView? = null
    private var contentView: TextView? = null
    private var headFocusView: TextView? = null
    private var operationDesView: TextView? = null
    private var operationDesLayout: LinearLayout? = null
    private var ideaLayout: LinearLayout? = null
    private var headImage: ImageView? = null
    private var operationBgImage: ImageView? = null
    private var operationTagImage: ImageView? = null
    /**
     * Collection state from isCollection, or set by the collect and cancel callbacks.
     * tv_collection's click uses it to choose between collecting and cancelling.
     */
    private var isCollected = false
    /**
     * Last non-null detail response. It is null until the first initData callback, and most click
     * handlers return early while it is null.
     */
    private var sheetDetails: SheetDetailsResponse? = null
    /**
     * Sent with every request on this screen. It is read from the "sheetId" extra and falls back
     * to 14 when the extra is absent.
     */
    private var sheetId = 0
    private var operationalId = 0
    private var channelId = 0
    /**
     * First entry of the follow-status response. It stays null when the user is logged out or the
     * sheet has no observer code, and collectSheet uses that null to pick its plain toast branch.
     */
    private var focusInfo: IsFocusObserverResponse? = null
    /**
     * Like state and count from getGiveLike. The like button does nothing until this is set, and
     * giveLike and cancelLike update it in place.
     */
    private var likeInfo: GiveLikeResponse? = null
    /**
     * Created on the first share tap and reused afterwards.
     */
    private var shareDialog: ShareDialog? = null
    /**
     * Handed to SheetDetailsAdapter at setup. initData never reassigns it; it only clears and
     * refills it, then notifies the adapter.
     */
    private var contents: ArrayList<SheetDetailsContent> = ArrayList()
    private val pageItems: ArrayList<DataBaseResponse.DataBean> = ArrayList()
    /**
     * Page requested by the next initData. It is incremented after each successful load and reset
     * to 1 by reload and by the follow, unfollow and collect callbacks. Example: after the first
     * load it is 2, so loadMore asks for page 2.
     */
    var pageNo = 1
    /**
     * 1 makes the next load replace pageData. 2, set only by loadMore, makes the next load append
     * to it.
     */
    private var loadMode = 1
    /**
     * Origin passed in by the caller. Its origin and utm are copied into share events and the
     * screen-view event.
     */
    private var originBean: JumpUrlBean? = null
    /**
     * Tracking origin for this screen. It is filled in readIntentExtras and passed to the adapter,
     * the login and navigation routes, and most write requests.
     */
    private var trackBean = JumpUrlBean()
    /**
     * Guards trackScreenView so the screen view is sent once, on the first successful load only.
     */
    private var isFirstLoad = true


    /**
     * Order matters here. The bus is registered before any follow can post, so focusSuccess also
     * receives this screen's own events. initView binds the header fields before the initData and
     * loadOperational callbacks write into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sheet_details)
        RxBus.getInstance().register(this)
        readIntentExtras()
        initView()
        initData()
        loadOperational()
    }

    /**
     * Copies the caller's origin and utm into trackBean through OriginTracker, then sets this
     * screen's fixed module, page, item and id codes. The spm joins those codes, so sheetId 14
     * gives "b12.p3.t12.i14".
     */
    private fun readIntentExtras() {
        operationalKey = intent.getStringExtra("operationalKey")
        sheetId = intent.getIntExtra("sheetId", 14)
        operationalId = intent.getIntExtra("operationalId", 0)
        channelId = intent.getIntExtra("channelId", 0)
        // Nullable cast, so a missing extra leaves originBean null, and the later originBean lets
        // skip it.
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(originBean, trackBean)
        trackBean.setOrigin_module("b12")
        trackBean.setOrigin_page("p3")
        trackBean.setOrigin_item("t12")
        trackBean.setOrigin_id(sheetId.toString())
        trackBean.setOrigin_spm("b12.p3.t12.i$sheetId")
    }

    /**
     * Wires the top-bar buttons, builds the list with its header and footer, and registers the
     * scroll, collect, follow, like and sticky-bar handlers. These handlers read state that
     * network callbacks fill in later, so each one checks for its data first.
     */
    private fun initView() {

        initStatusBar()

        // Back button: closes the screen.
        image_diy.setOnClickListener {
            finish()
        }


        // The dialog is created once and shown on every tap, even before the details have loaded.
        // Share content and the analytics event are attached only once sheetDetails is present.
        image_share.setOnClickListener {
            if (shareDialog == null) {
                shareDialog = ShareDialog(this)
            }
            shareDialog?.show()

            // Without loaded details the dialog stays open with no content set and no share event
            // attached.
            if (sheetDetails == null) return@setOnClickListener
            sheetDetails?.apply {
                shareDialog?.share(
                    MediaType.PIC_TEXT, wechatTitle, wechatDescription,
                    wechatImgUrl, wechatUrl, "", ""
                )
            }


            // Share analytics for this sheet. The item type "directory" and the business module
            // match the screen-view event built in trackScreenView.
            val shareEventsBean = ShareEventsBean()

            shareEventsBean.item_id = (sheetDetails?.id).toString()

            shareEventsBean.item_title = sheetDetails?.name
            shareEventsBean.setDevice_type("android")

            shareEventsBean.item_type = "directory"
            // Set first from the nullable name and code. The block below replaces them only with
            // non-empty values.
            shareEventsBean.item_observer =
                arrayOf(sheetDetails?.observerName)

            shareEventsBean.item_observer_key =
                arrayOf(sheetDetails?.observerCode)

            shareEventsBean.business_module = "资料单"
            sheetDetails?.let { sheetDetailsResponse ->

                //添加关注的观察员某条信息的创建时间
                sheetDetailsResponse.createTime?.let {
                    // createTime must be a numeric string, because toLong parses it directly and
                    // this handler has no try/catch around it.
                    if (!it.isNullOrEmpty()) {
                        shareEventsBean.item_create_time = (it.toLong())
                    }
                }


                //关注的观察员
                sheetDetailsResponse.observerName?.let {
                    if (!TextUtils.isEmpty(it)) {

                        shareEventsBean.item_observer = (arrayOf(it))
                    }
                }
                //关注的观察员key
                sheetDetailsResponse.observerCode?.let {
                    if (!TextUtils.isEmpty(it)) {
                        shareEventsBean.item_observer_key = (arrayOf(it))
                    }
                }

                //标签
                val tags = sheetDetailsResponse.getTags()


                if (tags != null) {

                    // Both arrays are sized to tags.size, so titles and keys share indexes. A null
                    // tag leaves null at its index in both. Example: tags [A, null, C] give titles
                    // [A.title, null, C.title].
                    var itemTagKey = arrayOfNulls<String>(tags.size)
                    var itemTag = arrayOfNulls<String>(tags.size)

                    tags.forEachIndexed { index, tag ->

                        if (tag != null) {
                            itemTag[index] = tag.title
                            itemTagKey[index] = tag.key

                        }
                    }

                    shareEventsBean.item_tag = (itemTag)
                    shareEventsBean.setItem_tag_key(itemTagKey)
                }

            }

            // The caller's origin and utm are copied only when they are non-empty.
            originBean?.let {
                it.origin?.let { origin ->
                    if (!TextUtils.isEmpty(origin)) {
                        shareEventsBean.origin = (origin)
                    }
                }

                it.utm?.let { utm ->
                    if (!TextUtils.isEmpty(utm)) {
                        shareEventsBean.setUtm(utm)
                    }
                }
            }


            // Replaces any event from an earlier tap, because the same dialog instance is reused.
            shareDialog?.setShareEvent(shareEventsBean)


        }

        val layoutManager = LinearLayoutManager(this)
        recyview_sheet.layoutManager = (layoutManager)
        val adapter = SheetDetailsAdapter(this, contents,trackBean)
        // The wrapper puts the header and footer around the content sections so they scroll
        // together. The notifyDataSetChanged call in initData goes through this wrapper.
        val headerFooterAdapter = HeaderFooterAdapter(adapter)
        // Inflated without a parent; initHeadView then binds its child views into fields.
        val headview = LayoutInflater.from(this).inflate(R.layout.head_personal_sheetdetails, null)
        initHeadView(headview)

        headerFooterAdapter.addHeaderView(headview)
        val footview = LayoutInflater.from(this).inflate(R.layout.footview_observershome, null)

        initFootView(footview)
        headerFooterAdapter.addFooterView(footview)
        recyview_sheet.adapter = (headerFooterAdapter)


        // The branches match the labels set in loadCollectAndLike. Not collected and not following
        // runs followObserver(false, true), which collects afterwards; not collected but following
        // collects directly; collected cancels. The loading shown here is dismissed by the later
        // follow or initData response.
        tv_collection.setOnClickListener {
            if (sheetDetails == null) {
                return@setOnClickListener
            }
            if (UserManager.getInstance().isLogin) {
                showLoading()
                if (!isCollected) {
                    if (!isFocused) {
                        followObserver(false, true)
                    } else {
                        collectSheet()
                    }
                } else {
                    cancelCollect()
                }
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", trackBean)
                    .navigation(this)
            }
        }

        recyview_sheet.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Running sum of vertical scroll in pixels since the listener was added. It decreases
            // when scrolling back up, so it tracks the current offset.
            var totalDy = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalDy += dy
                if (sheetDetails == null) {
                    return;
                }


                // A sheet without an observer code never shows the sticky observer bar.
                if (TextUtils.isEmpty(sheetDetails?.observerCode)) {
                    rl_observers.visibility = View.GONE
                    return
                }

                // The brand image loadOperational shows sits in the header, so with isBrandShown
                // the bar appears later. Example: totalDy 400 shows the bar without a brand (400 >
                // 300) but keeps it hidden with one (400 ≤ 420).
                var showDistance = 300;
                if (isBrandShown) {

                    showDistance = 420;
                } else {

                    showDistance = 300;
                }
                if (totalDy > showDistance) {

                    rl_observers.visibility = View.VISIBLE
                } else {
                    rl_observers.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }
        })

        // The sticky follow button follows with showSubscribeDialog true and without collecting,
        // or unfollows when already following.
        tv_focus.setOnClickListener {
            if (UserManager.getInstance().isLogin) {
                showLoading()
                if (!isFocused) {
                    followObserver(true, false)
                } else {
                    unfollowObserver()
                }
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", trackBean)
                    .navigation(this)
            }
        }
        // Opens the observer home with focusInfo's key. Nothing happens until follow status has
        // been loaded.
        rl_observers.setOnClickListener {
            if (focusInfo != null) {
                ARouter.getInstance().build("/observers/home").withSerializable("filterBean", trackBean)
                    .withString("observersKeyorGid", focusInfo?.key).navigation(this)

            }
        }
        // Ignored until likeInfo is loaded. After that it toggles based on isLike.
        ly_good.setOnClickListener {
            if (UserManager.getInstance().isLogin) {
                if (likeInfo != null) {
                    if (likeInfo!!.isLike) {
                        cancelLike()
                    } else {
                        giveLike()
                    }
                }
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", trackBean)
                    .navigation(this)
            }

        }
    }

    /**
     * Read from the "operationalKey" extra. When non-empty, collectSheet sends it as mpName.
     */
    private var operationalKey: String? = ""
    /**
     * Binds the header views into fields so the network callbacks can fill them later. The
     * header's follow button acts like tv_focus but without showLoading, and its observer row
     * opens the observer home like the sticky bar does.
     */
    private fun initHeadView(headview: View?) {
        headview?.let {
            val rlObservers: RelativeLayout = it.findViewById(R.id.rl_observers)
            titleView = it.findViewById(R.id.tv_title)
            nameView = it.findViewById(R.id.tv_name)
            descriptionView = it.findViewById(R.id.tv_description)
            contentView = it.findViewById(R.id.tv_content)
            headImage = it.findViewById(R.id.img_head)
            operationBgImage = it.findViewById(R.id.img_operation_bg)
            operationTagImage = it.findViewById(R.id.img_operation_tag)
            headFocusView = it.findViewById(R.id.tv_headfocus)
            operationDesView = it.findViewById(R.id.tv_operation_des)
            operationDesLayout = it.findViewById(R.id.ly_operation_des)
            headFocusView?.setOnClickListener {
                if (UserManager.getInstance().isLogin) {
                    if (!isFocused) {
                        followObserver(true, false)
                    } else {
                        unfollowObserver()
                    }
                } else {
                    ARouter.getInstance().build("/user/login").withSerializable("fliterBean", trackBean)
                        .navigation(this)
                }
            }
            rlObservers.setOnClickListener {
                if (focusInfo != null) {
                    ARouter.getInstance().build("/observers/home")
                            .withSerializable("filterBean", trackBean)
                            .withString("observersKeyorGid", focusInfo?.key).navigation(this)
                }
            }
        }
    }

    /**
     * The idea link opens the sheet's observerFromUrl through the filter route, but only when
     * details are loaded and the URL is non-empty.
     */
    private fun initFootView(footView: View) {

        footView.let {
            ideaLayout = it.findViewById(R.id.ly_idea)
            it.findViewById<TextView>(R.id.tv_idea).setOnClickListener {

                if (sheetDetails != null) {
                    val linkUrl = sheetDetails?.observerFromUrl
                    if (!TextUtils.isEmpty(linkUrl)) {

                        ARouter.getInstance().build("/app/arouter/filter")
                            .withSerializable("filterbean", trackBean)
                            .withString("linkUrl", linkUrl)
                            .navigation(this)

                    }
                }
            }
        }
    }

    /**
     * When true, initData shows the idea footer only while contents has fewer than 15 sections.
     * loadMore resets it to false.
     */
    private var footShown = false

    /**
     * Whether the user follows the sheet's observer. It is set by loadObserverFocus and by a
     * successful follow, and read by the collect and follow handlers and by the collect label.
     */
    private var isFocused = false

    /**
     * Queries follow status for the observer key, only when logged in, and uses the first entry of
     * the list. It continues to loadCollectAndLike, the only caller of that method, only on a
     * non-empty response. For logged-out users, or on an empty response, collect and like state
     * stay unloaded.
     */
    private fun loadObserverFocus(key: String) {
        if (!UserManager.getInstance().isLogin) return


        CoreApi.getInstance().isFocusObserver(key, "observer", object :
                HttpCallBack<List<IsFocusObserverResponse?>?>() {
            override fun onResponse(response: List<IsFocusObserverResponse?>?, code: Int) {
                if (response != null && !response.isEmpty()) {
                    focusInfo = response[0]
                    if (focusInfo != null) {
                        val isFollow: Boolean = focusInfo!!.isIsFollow()
                        if (isFollow) {
                            isFocused = true
                            // When following, the sticky button's text is cleared rather than
                            // relabelled, while the header button shows "已关注".
                            tv_focus.text = ""
                            headFocusView?.text = "已关注"
                            headFocusView?.setTextColor(ContextCompat.getColor(this@SheetDetailsActivity, R.color.c5color))
                            headFocusView?.background = ContextCompat.getDrawable(this@SheetDetailsActivity, R.drawable.shape_c6_white_cor15)

                        } else {
                            isFocused = false
                            tv_focus.text = "+ 关注"
                            tv_focus.setTextColor(ContextCompat.getColor(this@SheetDetailsActivity, R.color.c1color))
                            headFocusView?.text = "+ 关注"
                            headFocusView?.setTextColor(ContextCompat.getColor(this@SheetDetailsActivity, R.color.c1color))
                            headFocusView?.background = ContextCompat.getDrawable(this@SheetDetailsActivity, R.drawable.shape_c1_white_cor40)

                        }
                    }

                    loadCollectAndLike()
                }
            }
        })
    }

    /**
     * Needs focusInfo to be loaded. On a true response it reloads from page 1. isFocused is not
     * reset here; the loadObserverFocus that the reload triggers recomputes it.
     */
    private fun unfollowObserver() {
        if (focusInfo == null) return
        CoreApi.getInstance().deleteAllFocus(focusInfo?.id, trackBean, object:HttpCallBack<Boolean>(){
            override fun onResponse(response: Boolean?, code: Int) {
                dismissLoading()
                if (response != null && response) {
                    loadMode = 1
                    pageNo = 1
                    initData()
                }

            }

        })
    }

    /**
     * Builds the screen-view bean from sheetId and the loaded sheet, serialises it with fastjson
     * into a JSONObject and sends it through SensorsDataAPI. Any exception, such as a non-numeric
     * createTime, is logged and the event is dropped.
     */
    private fun trackScreenView() {
        var appViewScreenBean: AppViewScreenBean? = null
        try {
            appViewScreenBean = AppViewScreenBean()
            appViewScreenBean.`set$title`("资料单详情")
            appViewScreenBean?.setPage_type("详情页")
            appViewScreenBean?.item_id = ("$sheetId")
            appViewScreenBean?.item_type = ("directory")
            sheetDetails?.name?.let {
                appViewScreenBean?.item_title = (it)
            }
            appViewScreenBean?.item_img = ("https://img.media.example/dev/icon/databank_icon_wjj@2x.png")
            appViewScreenBean?.`set$url`("sampleApp://factsheet/details/$sheetId")
            appViewScreenBean?.business_module = ("资料单")

            sheetDetails?.let { sheetDetailsResponse ->

                //添加关注的观察员某条信息的创建时间
                sheetDetailsResponse.createTime?.let {
                    if (!it.isNullOrEmpty()) {
                        appViewScreenBean?.item_create_time = (it.toLong())
                    }
                }


                //关注的观察员
                sheetDetailsResponse.observerName?.let {
                    if (!TextUtils.isEmpty(it)) {

                        appViewScreenBean?.item_observer = (arrayOf(it))
                    }
                }
                //关注的观察员key
                sheetDetailsResponse.observerCode?.let {
                    if (!TextUtils.isEmpty(it)) {
                        appViewScreenBean?.item_observer_key= (arrayOf(it))
                    }
                }

                //标签
                val tags = sheetDetailsResponse.getTags()


                if (tags != null) {

                    var itemTagKey = arrayOfNulls<String>(tags.size)
                    var itemTag = arrayOfNulls<String>(tags.size)

                    tags.forEachIndexed { index, tag ->

                        itemTag[index] = tag.title
                        itemTagKey[index] = tag.key
                    }

                    appViewScreenBean?.item_tag =(itemTag)
                    appViewScreenBean?.item_tag_key=(itemTagKey)
                }


            }

            // Caller origin fields are added only when an origin bean was passed in.
            originBean?.let { OriginTracker.fillViewScreenOrigin(appViewScreenBean, it) }

            // Same class-name string that getScreenUrl returns.
            appViewScreenBean.`set$screen_name`("com.dramerex.module_personal.view.activity.SheetDetailsActivity")

            SensorsDataAPI.sharedInstance().trackViewScreen(null, JSONObject(
                com.alibaba.fastjson.JSON.toJSONString(
                    appViewScreenBean,
                    true
                )
            )
            )
        } catch (e: Exception) {

            Log.e("sheetException", "------" + e.message)
            e.printStackTrace()
        }

    }

    /**
     * Fetches page pageNo and, on a non-null response, rebuilds the whole screen: header texts and
     * avatars, list sections, footer visibility, the follow chain and analytics. A null response
     * changes nothing, including the loading indicator and pageNo.
     */
    private fun initData() {
        UserInfoRepository2.getInstance().getSheetDetails(sheetId, pageNo, object :
                HttpCallBack<SheetDetailsResponse?>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(response: SheetDetailsResponse?, code: Int) {
                if (response != null) {
                    sheetDetails = response
                    dismissLoading()


                    //头像
                    if (!isDestroyed) {
                        // The avatar is loaded twice, into the header image and into the sticky
                        // bar's img_head. isDestroyed prevents loading into a finished activity.
                        headImage?.let {
                            GlideManager.with(this@SheetDetailsActivity)
                                    .load(response.observerImgUrl)
                                    .placeholder(R.mipmap.icon)
                                    .centerCrop()
                                    .error(R.mipmap.icon)
                                    .circleCrop()
                                    .into(it)
                        }
                        GlideManager
                                .with(this@SheetDetailsActivity)
                                .load(response.observerImgUrl)
                                .placeholder(R.mipmap.icon)
                                .error(R.mipmap.icon)
                                .centerCrop()
                                .circleCrop()
                                .into(img_head)
                    }
                    //标题
                    titleView?.text = response.name
                    //观察员
                    val observerName = response.observerName
                    // An empty or missing observer name falls back to a fixed label in the header
                    // only.
                    if (observerName.isNullOrEmpty()) {
                        nameView?.text = "示例平台"
                    } else {
                        nameView?.text = observerName
                    }
                    // The sticky bar gets the raw name, which may be empty.
                    tv_observername.text = observerName
                    //描述
                    contentView?.text = response.content
                    //消息列表
                    val infoPage = response.page


                    val oberverCreate = response.createTime
                    val observerTitle = response.observerTitle
                    val observerContext = response.observerContent

                    // createTime is in milliseconds and is divided by 1000 before formatting; for
                    // example, "5000" becomes 5. The observer title wins over the content, and
                    // with neither only the date shows. Without a createTime the description keeps
                    // its previous text.
                    if (!TextUtils.isEmpty(oberverCreate)) {
                        val date = DateUtils.formatDate(oberverCreate!!.toLong() / 1000)
                        if (observerTitle.isNullOrEmpty()) {
                            if (observerContext.isNullOrEmpty()) {
                                descriptionView?.text = date
                            } else {
                                descriptionView?.text = "$date · $observerContext"
                            }

                        } else {
                            descriptionView?.text = "$date · $observerTitle"
                        }
                    }

                    // Sections are rebuilt from scratch on every load. Only pageData carries items
                    // across pages.
                    contents.clear()

                    run {

                        infoPage?.let {

                            // Only a non-empty page is used. loadMode 1 clears pageData first;
                            // loadMode 2 appends. The page's data is then replaced by the whole
                            // accumulated list, so the single information section shows every page
                            // so far. Example: 10 items on page 1 and 8 on page 2 give one section
                            // of 18. An empty page leaves pageData untouched; when appending, the
                            // section is still shown with the items loaded so far.
                            it.data.takeIf {

                                it != null && !it.isEmpty()

                            }?.apply {

                                if (loadMode != 2) {
                                    pageData.clear()
                                }
                                pageData.addAll(this)
                                it.data = (pageData)

                                SheetDetailsContent().apply {
                                    this.content = (it)
                                    this.key = (ItemType.ITEM_INFORMATION)
                                }.apply { contents.add(this) }

                            }?: run {

                                if (loadMode == 2 && pageData.isNotEmpty()) {
                                    it.data = (pageData)

                                    SheetDetailsContent().apply {
                                        this.content = (it)
                                        this.key = (ItemType.ITEM_INFORMATION)
                                    }.apply { contents.add(this) }
                                }

                            }

                        }


                    }
                    // The new and liked sections are added only when non-empty, so the order in
                    // contents is information, new, liked.
                    val newInfoPage = response.getNewsFileList()
                    val likeInfoPage = response.likeFileList
                    if (newInfoPage != null && !newInfoPage.isEmpty()) {
                        val newContent = SheetDetailsContent()
                        newContent.setContent(newInfoPage)
                        newContent.setKey(ItemType.ITEM_NEWINFORMATION)
                        newContent.setObservername(observerName)
                        contents.add(newContent)
                    }
                    if (likeInfoPage != null && !likeInfoPage.isEmpty()) {
                        val likeContent = SheetDetailsContent()
                        likeContent.setContent(likeInfoPage)
                        likeContent.setKey(ItemType.ITEM_LOVEINFORMATION)
                        contents.add(likeContent)
                    }
                    recyview_sheet.adapter?.notifyDataSetChanged()
                    // Advanced on every successful load, including full reloads. After a reload to
                    // page 1, the next loadMore asks for page 2.
                    pageNo++
                    val observerCode = response.observerCode
                    // Without an observer code, the follow buttons and idea footer are hidden and
                    // loadObserverFocus is skipped, so focusInfo is not updated.
                    if (observerCode != null) {
                        tv_focus.visibility = (View.VISIBLE)
                        headFocusView?.visibility = (View.VISIBLE)
                        loadObserverFocus(response.observerCode)
                        if (footShown) {
                            if (contents.size < 15) {
                                ideaLayout?.visibility = (View.VISIBLE)
                            } else {
                                ideaLayout?.visibility = (View.GONE)
                            }
                        } else {
                            ideaLayout?.visibility = (View.VISIBLE)
                        }
                    } else {
                        tv_focus.visibility = (View.GONE)
                        headFocusView?.visibility = (View.GONE)
                        ideaLayout?.visibility = (View.GONE)

                    }


                    // Only the first successful load sends the screen view. Later reloads after
                    // follow or collect do not send it again.
                    if (isFirstLoad) {
                        isFirstLoad = false

                        //曝光
                        trackScreenView()


                    }


                    // Runs on every successful load, including reloads and extra pages.
                    trackCollectEvent(response)

                }
            }
        })
    }

    /**
     * Items accumulated across pages for the information section. It is cleared only when a
     * non-empty page arrives with loadMode other than 2.
     */
    private var pageData: ArrayList<DataBaseResponse.DataBean> = ArrayList()

    /**
     * Builds an advert query keyed "collect_document_success" for path "/sheet/{sheetId}", with
     * the sheet's tag keys joined by commas; keys a, b, c give "a,b,c". Two screen-info beans go
     * with it: one from the sheet's tags and categories, one from the observer's tags and
     * categories, both with the observer type. The result is handed to AdvertResultCallback with
     * this activity and the joined tags.
     */
    private fun trackCollectEvent(sheetdetails: SheetDetailsResponse) {
        val sb = StringBuilder()
        var tags = sheetdetails.getTags()
        val tag: MutableList<String>? = ArrayList()
        val category: MutableList<String>? = ArrayList()
        val observerCategory: MutableList<String>? = ArrayList()
        val observerTag: MutableList<String>? = ArrayList()
        if (tags != null) {
            for (i in tags.indices) {
                val tagInfo = tags[i]
                sb.append(tagInfo.key)
                tag!!.add(tagInfo.key)

                tagInfo.categoryKey?.apply {

                    if (!TextUtils.isEmpty(this))  category!!.add(this)

                }

                // No comma after the last key.
                if (i != tags.size - 1) {
                    sb.append(",")
                }
            }
        }
        val obTags = sheetdetails.observerTags
        if (obTags != null) {
            for (info in obTags) {
                observerTag!!.add(info.globalTagKey)
                // Empty category keys are skipped for both tag sources.
                info.categoryKey?.also {
                    if (!TextUtils.isEmpty(it)) {
                        observerCategory!!.add(it)
                    }
                }

            }
        }
        val advertRequest = AdvertRequest()
        advertRequest.setKey("collect_document_success")
        advertRequest.setTag(sb.toString())
        advertRequest.setPath("/sheet/$sheetId")
        val advers = AdvertScreenInfo()
        advers.setPath(advertRequest.path)
        advers.setType(sheetdetails.observerType)
        advers.setTags(tag)
        advers.setCategory(category)
        val obAdvers = AdvertScreenInfo()
        obAdvers.setPath(advertRequest.path)
        obAdvers.setType(sheetdetails.observerType)
        obAdvers.setTags(observerTag)
        obAdvers.setCategory(observerCategory)
        CoreApi.getInstance().getAdvertIfValid(advertRequest, SheetDetailsAdvertCallBack(advers, obAdvers, this, sb))
    }

    /**
     * Runs once from onCreate, independently of initData. A non-empty brand image is shown in the
     * header, opens the operational home with the response's miniKey, and sets isBrandShown for
     * the scroll threshold. A non-empty channel description shows the description row, with its
     * icon only when an icon URL is given.
     */
    private fun loadOperational() {
        CoreApi.getInstance().getOperationalInfo("directory", sheetId, operationalId, channelId, object :
                HttpCallBack<OperationalCustomResponse?>() {
            override fun onResponse(response: OperationalCustomResponse?, code: Int) {
                // Skipped once the activity is destroyed, so Glide is not asked to load into a
                // dead screen.
                if (response != null && !isDestroyed) {
                    val imgUrl = response.brandImg
                    if (!TextUtils.isEmpty(imgUrl) && operationBgImage != null) {
                        operationBgImage?.visibility = (View.VISIBLE)
                        GlideManager
                                .with(this@SheetDetailsActivity)
                                .load(imgUrl)
                                .fitCenter()
                                .into(operationBgImage!!)
                        operationBgImage?.setOnClickListener {
                            ARouter.getInstance()
                                    .build("/operational/home")
                                    .withString("operationalKey", response.miniKey)
                                    .withSerializable("filterbean", trackBean)
                                    .navigation(this@SheetDetailsActivity)
                        }
                        isBrandShown = true
                    }
                    val operationChannelDesc = response.operationChannelDesc
                    if (!TextUtils.isEmpty(operationChannelDesc)) {
                        operationDesView?.text = operationChannelDesc
                        operationDesLayout?.visibility = (View.VISIBLE)
                        val iconUrl = response.icon
                        if (!TextUtils.isEmpty(iconUrl) && operationTagImage != null) {
                            GlideManager
                                    .with(this@SheetDetailsActivity)
                                    .load(iconUrl)
                                    .centerCrop()
                                    .into(operationTagImage!!)
                            operationTagImage!!.setVisibility(View.VISIBLE)
                        } else {
                            operationTagImage!!.setVisibility(View.GONE)
                        }
                    } else {
                        operationDesLayout?.visibility = (View.GONE)
                    }
                }
            }
        })
    }

    /**
     * Set only by loadOperational. It widens the scroll distance before the sticky bar appears.
     */
    var isBrandShown = false
    /**
     * Collection status is queried only when logged in; the like state is always queried. It runs
     * after isFocused has been set, which the not-collected label depends on.
     */
    private fun loadCollectAndLike() {
        if (UserManager.getInstance().isLogin) {
            CoreApi.getInstance().isCollection(sheetId, "SHEET", object :
                    HttpCallBack<CollectionResultResponse?>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(response: CollectionResultResponse?, code: Int) {
                    if (response != null) {
                        isCollected = response.isResult
                        // Example: not collected and not following gives "收藏并关注观察员", matching the
                        // collect-and-follow path in the tv_collection handler.
                        if (isCollected) {
                            tv_collection.text = "已添加到我的收藏"
                            tv_collection.background = ContextCompat.getDrawable(this@SheetDetailsActivity, R.color.c6color)
                        } else {
                            if (isFocused) {
                                tv_collection.text = "添加到我的收藏"
                            } else {
                                tv_collection.text = "收藏并关注观察员"
                            }
                            tv_collection.background = ContextCompat.getDrawable(this@SheetDetailsActivity, R.color.c1color)
                        }
                    }
                }
            })
        }
        CoreApi.getInstance().getGiveLike("sheet", sheetId.toString(), object : HttpCallBack<GiveLikeResponse?>() {
            override fun onResponse(response: GiveLikeResponse?, code: Int) {
                if (response != null) {
                    likeInfo = response
                    updateLikeView(response)
                }
            }
        })
    }

    /**
     * Requires a non-null response. A count of "0" or an empty count shows the word "点赞" instead
     * of a number. isLike picks the selected icon and c1color text.
     */
    @SuppressLint("SetTextI18n")
    private fun updateLikeView(response: GiveLikeResponse?) {
        val likeCountStr = response!!.likeCount
        if (TextUtils.isEmpty(likeCountStr) || likeCountStr == "0") {
            tv_dianzan.text = "点赞"
        } else {
            tv_dianzan.text = likeCountStr
        }
        if (response.isLike) {
            img_good.setImageResource(R.mipmap.icon_like_selected)
            tv_dianzan.setTextColor(ContextCompat.getColor(this, R.color.c1color))
        } else {
            img_good.setImageResource(R.mipmap.icon_like_normal)
            tv_dianzan.setTextColor(ContextCompat.getColor(this, R.color.c34color))
        }
    }

    /**
     * Paging entry point. It keeps pageNo, which the last load already advanced, and sets loadMode
     * 2 so the next page is appended to pageData.
     */
    fun loadMore() {

        showLoading()
        loadMode = 2
        footShown = false
        initData()
    }

    /**
     * Restarts from page 1 and replaces the accumulated items.
     */
    fun reload() {
        loadMode = 1
        pageNo = 1
        initData()
    }

    /**
     * Sends the collect request with origin data from trackBean, and with operationalKey as mpName
     * when it is non-empty. onResponse does not inspect the body. It marks the sheet collected,
     * reloads page 1, then picks a follow-up based on follow state.
     */
    private fun collectSheet() {

        val originData = OriginData()
        originData.apply {
            origin_module = "directory"
            this.origin = (trackBean.origin)
            this.origin_spm = (trackBean.origin_spm)
            val utm: String = trackBean.utm
            if (!TextUtils.isEmpty(utm)) {
                this.utm = utm
            }
            if (!TextUtils.isEmpty(operationalKey)) {
                mpName = operationalKey
            }
        }

        CoreApi.getInstance().collect(sheetId, "sheet", originData, object : HttpCallBack<String>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(response: String, code: Int) {
                isCollected = true
                pageNo = 1
                loadMode = 1
                initData()
                // focusInfo null means follow status was never loaded. The toast bar shows for 3
                // seconds and, if an advert list is present, so does the collection dialog with
                // its default layout.
                if (focusInfo == null) {
                    ry_toast.visibility = (View.VISIBLE)
                    ry_toast.postDelayed({ ry_toast.setVisibility(View.GONE) }, 3000)

                    advertVoteProduct?.apply {

                        adList?.takeIf {

                            it.isNotEmpty()

                        }?.apply { showCollectDialog(advertVoteProduct, null) }

                    }


                } else if (isFocused) {
                    // Already following, for example right after followObserver(false, true)
                    // succeeded. The same toast shows, plus a collection dialog whose custom
                    // content is titled "已添加到我的收藏" when adverts exist.
                    ry_toast.visibility = (View.VISIBLE)
                    ry_toast.postDelayed({
                        ry_toast.setVisibility(
                            View.GONE
                        )
                    }, 3000)

                    advertVoteProduct?.apply {

                        this.adList?.takeIf {

                            it.isNotEmpty()

                        }?.apply {

                            showCollectDialog(advertVoteProduct, getLayoutInflater().inflate(R.layout.dialog_sheet_collection_content, null).apply {

                                this.findViewById<TextView>(R.id.tv_title).text = "已添加到我的收藏"

                            })

                        }

                    }


                } else {
                    // Follow status is known but the user is not following, as after a failed
                    // follow in the collect-and-follow path, so the user is offered a follow. With
                    // adverts, the dialog's button follows without collecting again and dismisses
                    // collectionDialog, which showCollectDialog has already assigned by the time
                    // the button can be clicked.
                    advertVoteProduct?.apply {

                        this.adList?.takeIf {

                            it.isNotEmpty()

                        }?.apply {


                            showCollectDialog(advertVoteProduct,
                                layoutInflater.inflate(com.dramerex.lib_coremodel.R.layout.dialog_focusobservers, null)
                                    .apply {
                                        findViewById<TextView>(R.id.setting_view)
                                            .apply {
                                                setOnClickListener {
                                                    followObserver(false, false)
                                                    collectionDialog?.dismiss()
                                                }
                                            }

                                        findViewById<ImageView>(R.id.img_cancel).apply {

                                            visibility = View.GONE

                                        }
                                    })

                        }?: run {

                            // Reached when the advert list is null or empty: a plain follow dialog
                            // replaces the advert dialog.
                            FocusObserverDialog(this@SheetDetailsActivity).apply {

                                setOnFocusClickListener { followObserver(false, false) }

                                show()
                            }

                        }

                    }?: run {

                        // Reached when no advert product has been stored by showAdvert.
                        FocusObserverDialog(this@SheetDetailsActivity).apply {

                            setOnFocusClickListener { followObserver(false, false) }

                            show()
                        }

                    }


                }
            }
        })
    }

    /**
     * onResponse does not inspect the body. It clears isCollected and reloads page 1, which
     * re-queries the label.
     */
    private fun cancelCollect() {
        CoreApi.getInstance().cancelCollection(sheetId, "SHEET", trackBean, object : HttpCallBack<String>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(response: String, code: Int) {
                isCollected = false
                reload()
            }
        })
    }

    /**
     * Needs both likeInfo and details. The response string becomes the new like count and the view
     * is updated locally, without re-querying.
     */
    private fun giveLike() {
        if(likeInfo==null||sheetDetails==null) return
        CoreApi.getInstance().giveLike("sheet", sheetId.toString(), "", "LIKE", trackBean, object : HttpCallBack<String?>() {
            override fun onResponse(response: String?, code: Int) {
                if (response != null && (likeInfo != null)) {
                    ToastUtils.show("点赞成功")
                    likeInfo!!.isLike = true
                    likeInfo!!.likeCount = (response)
                    updateLikeView(likeInfo)
                }
            }
        })
    }

    /**
     * Mirror of giveLike: clears isLike and takes the response string as the new count.
     */
    private fun cancelLike() {
        if(likeInfo==null||sheetDetails==null) return
        CoreApi.getInstance().giveLikeWithType(
            "sheet", sheetId.toString(),
            "LIKE", trackBean, object :
            HttpCallBack<String?>(){
                override fun onResponse(
                    response: String?,
                    code: Int
                ) {
                    if (response != null && likeInfo != null) {
                        ToastUtils.show("取消成功")
                        likeInfo!!.isLike = false
                        likeInfo!!.likeCount = (response)
                        updateLikeView(likeInfo)
                    }
                }

            })
    }

    /**
     * Follows the sheet's observer using a tracking bean copied from trackBean with page p3, plus
     * the "收藏并关注" term when called from the collect button. It needs sheetDetails. withCollect
     * makes collecting follow both success and error, so a failed follow still collects.
     * showSubscribeDialog is true only from the follow buttons.
     */
    fun followObserver(showSubscribeDialog: Boolean, withCollect: Boolean) {

        val jumpBean = JumpUrlBean()
        OriginTracker.copyOrigin(jumpBean, trackBean)
        jumpBean.origin_page = "p3"
        if (withCollect) {
            jumpBean.origin_terms = "收藏并关注"
        }
        val spmBean = OriginTracker.copyWithSpm(jumpBean)

        if (sheetDetails != null) {

            CoreApi.getInstance().subscribeAll(
                sheetDetails?.observerCode,
                "observer", spmBean,
                object : HttpCallBack<String?>() {

                    override fun onError(call: Call?, e: Exception?, code: Int) {
                        super.onError(call, e, code)

                        if (withCollect) {
                            collectSheet()
                        }

                    }

                    override fun onResponse(response: String?, code: Int) {

                        dismissLoading()

                        when {

                            // A null or empty body counts as failure, and no state changes.
                            response.isNullOrEmpty() ->ToastUtils.show("操作失败")

                            else -> {
                                isFocused = true

                                loadMode = 1
                                pageNo = 1
                                initData()
                                // onCreate registered this activity, so its own focusSuccess
                                // receives this event and re-queries follow status. Other
                                // subscribers receive the observer code.
                                RxBus.getInstance().post(
                                    FocusObserverSuccessListener.FocusObserverSuccessEvent(
                                        sheetDetails?.observerCode)
                                )


                                // Collecting after isFocused is set sends collectSheet into its
                                // already-following branch.
                                if (withCollect) {
                                    collectSheet()
                                }

                                if (showSubscribeDialog) {
                                    when {

                                        // A subscribe dialog built earlier by showSubscribeDialog
                                        // is reused. Otherwise only a push prompt appears, and
                                        // only when system notifications are off or the app's
                                        // "OpenPushMessage" flag, which defaults to true, is
                                        // false.
                                        subscribeDialog != null -> subscribeDialog!!.show()

                                        else -> {

                                            val isOpen: Boolean = PushNotificationHelper.isNotificationEnabled(this@SheetDetailsActivity)
                                            val isTag: Boolean = UserManager.getInstance().getBoolean("OpenPushMessage", true)

                                            if (!isOpen || !isTag) {
                                                OpenPushDialog(this@SheetDetailsActivity, "关注成功，现在打开推送通知，精彩干货、资料、直播不再错过~", isOpen)
                                                    .show()
                                            }

                                        }

                                    }
                                }


                            }
                        }

                    }

                })

        }

    }

    /**
     * Built by showSubscribeDialog. Other classes can read it but cannot assign it.
     */
    var subscribeDialog: VoteRecommendDialog? = null
        private set
    /**
     * Set when showAdvert shows the subscribe dialog, so that path shows it at most once.
     */
    var subscribeShown = false
    /**
     * Builds the subscribe dialog without showing it, using its own tracking bean. For sheetId 14
     * the spm is "b12.p3.i14.m关注观察员弹窗". With push fully enabled it uses the success layout.
     * Otherwise it uses the open-push layout, whose button opens system notification settings and
     * sets the flag when system notifications are off, or opens the account information page when
     * only the app flag is off.
     */
    fun showSubscribeDialog(product: AdvertVoteProductBean?) {
        val trackingBean = JumpUrlBean()
        trackingBean.origin = ("success_popup")
        trackingBean.origin_module = ("b12")
        trackingBean.setOrigin_page("p3")
        trackingBean.setOrigin_id(sheetId.toString())
        trackingBean.setOrigin_terms("关注观察员弹窗")
        trackingBean.setOrigin_spm("b12.p3.i" + sheetId + ".m" + trackingBean.getOrigin_terms())
        val isOpen: Boolean = PushNotificationHelper.isNotificationEnabled(this@SheetDetailsActivity)
        val isTag: Boolean = UserManager.getInstance().getBoolean("OpenPushMessage", true)
        val view: View
        if (isOpen && isTag) {
            view = layoutInflater.inflate(R.layout.dialog_subscribe_success, null)
        } else {
            view = layoutInflater.inflate(com.dramerex.lib_coremodel.R.layout.dialog_openpush, null)
            view.findViewById<TextView>(com.dramerex.lib_coremodel.R.id.content).text = "关注成功，现在打开推送通知，精彩干货、资料、直播不再错过~"
            view.findViewById<View>(com.dramerex.lib_coremodel.R.id.setting_view).setOnClickListener {
                if (!isOpen) {

                    AppLauncher.openNotificationSettings(this@SheetDetailsActivity)
                    UserManager.getInstance().setBoolean("OpenPushMessage", true)
                } else {

                    ARouter.getInstance().build("/account/information").navigation(this)
                }
                subscribeDialog?.dismiss()
            }
        }
        subscribeDialog = VoteRecommendDialog(this@SheetDetailsActivity, trackingBean, product, "/directory/$sheetId", view)
    }

    var advertVoteProduct: AdvertVoteProductBean? = null

    /**
     * Waits for a getSignUpRecord call whose result is ignored, then stores advertProduct for
     * collectSheet. A non-empty ad list shows the collection dialog. Otherwise the subscribe
     * dialog is shown once if it is already built, or built on this call and shown on a later one.
     */
    fun showAdvert(advertProduct: AdvertVoteProductBean?, subscribeProduct: AdvertVoteProductBean?) {
        CoreApi.getInstance().getSignUpRecord("", object : HttpCallBack<List<VoteRecordBean>?>(){
            override fun onResponse(response: List<VoteRecordBean>?, code: Int) {
                advertVoteProduct = advertProduct

                val adList = advertVoteProduct?.adList
                if (adList != null && !adList.isEmpty()) {
                    advertVoteProduct?.let { showCollectDialog(it, null) }
                } else {
                    if (!subscribeShown) {
                        if (subscribeDialog != null) {
                            subscribeShown = true
                            subscribeDialog!!.show()
                        } else {
                            showSubscribeDialog(subscribeProduct)
                        }

                    }
                }
            }

        })
    }

    /**
     * Last dialog opened by showCollectDialog. Custom content views dismiss it through this field.
     */
    var collectionDialog: VoteRecommendDialog? = null
        private set

    /**
     * Builds a new dialog on every call, with tracking terms "资料收藏弹窗" and path
     * "/directory/{sheetId}", and uses the custom view when one is given. It stores the dialog
     * before showing it so the view's buttons can dismiss it.
     */
    private fun showCollectDialog(product: AdvertVoteProductBean?, collectionView: View?) {
        val trackingBean = JumpUrlBean()
        trackingBean.origin =("success_popup")
        trackingBean.origin_module = ("b12")
        trackingBean.setOrigin_page("p3")
        trackingBean.setOrigin_id(sheetId.toString())
        trackingBean.setOrigin_terms("资料收藏弹窗")
        trackingBean.setOrigin_spm("b12.p3.i" + sheetId + ".m" + trackingBean.getOrigin_terms())

        collectionDialog =  if (collectionView != null) {

                 VoteRecommendDialog(
                    this@SheetDetailsActivity, trackingBean, product, "/directory/$sheetId", collectionView
                )
        } else {

              VoteRecommendDialog(
                    this@SheetDetailsActivity,
                    trackingBean,
                    product,
                    "/directory/$sheetId"
                )

        }
        collectionDialog?.show()
    }

    /**
     * RxBus delivery of follow events, including the ones this screen posts. It re-queries follow
     * status with the event's key, which also reloads the collect and like state.
     */
    @Subscribe
    override fun focusSuccess(event: FocusObserverSuccessListener.FocusObserverSuccessEvent?) {
        if (event != null) {
            loadObserverFocus(event.observerId)
        }
    }

    /**
     * Pairs with the registration in onCreate so the bus stops delivering to a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    /**
     * Same class-name string that trackScreenView sends as screen_name.
     */
    override fun getScreenUrl(): String {
        return "com.dramerex.module_personal.view.activity.SheetDetailsActivity"
    }

    /**
     * This screen adds no extra tracking properties.
     */
    override fun getTrackProperties(): JSONObject? {
        return null
    }

}
