/*
 * Shows a two-column grid of live sessions under a horizontal filter bar, and reloads the grid
 * whenever a filter changes. Start-up fetches the filter groups and setupFilterTabs builds the tab
 * list; that step issues the first list request. Every later filter change goes through
 * buildQueryParams, which resets paging and calls loadLiveList. Filter state lives in statusType,
 * selectedTime and the two tag maps, and buildQueryParams folds the tag maps into queryParams.
 * showFilterMenu opens one popup per tab kind and writes the choice back into that state and into
 * the tab's QueryBean label, while the scroll listener drives paging through page, hasMore and
 * loadType.
 */
package com.dramerex.newlive.controller.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.activity.adapter.ActivityTagAdapter
import com.dramerex.activity.adapter.FilterAdapter
import com.dramerex.data.activity.response.ActivityFilterResponse
import com.dramerex.data.newlive.response.LiveAllListResponse
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.MaxHeightRecyclerView
import com.dramerex.lib_coremodel.customview.WheelView
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.live.adapter.LiveGridAdapter
import com.dramerex.live.api.LiveApiClient
import com.pelvador.uilibs.R

import java.util.Calendar

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_all_live.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import android.os.Handler
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.google.android.material.appbar.AppBarLayout

@Route(path = "/live/alllive")
class AllLiveActivity : BaseActivity() {
    /**
     * Jump data passed in the intent under "filterbean". It may be null, and it is the source for
     * the origin copy and the screen-view origin fields.
     */
    private var filterBean: JumpUrlBean? = null
    /**
     * Status filter sent with every list request. 0 is set by the tvAll entry, 1 by onSelectEnded,
     * and 2 to 4 by the other status entries.
     */
    private var statusType = 0
    /**
     * True only when the last page came back with at least 20 items. The scroll listener checks it
     * before it asks for another page.
     */
    private var hasMore = false
    /**
     * 2 means the pending response is appended to liveList. Any other value makes the response
     * replace the list. buildQueryParams sets it to 0.
     */
    private var loadType = 0
    /**
     * Created the first time the status menu opens and reused on every later open. timePopup below
     * works the same way for the time menu.
     */
    private var statusPopup: PopupWindow? = null
    private var timePopup: PopupWindow? = null
    /**
     * Height given to the time and tag popups: the full screen height, read when the activity
     * object is constructed.
     */
    private var popupHeight = ScreenUtils.getScreenHeight()
    /**
     * Origin data handed to the grid adapter and to the search, filter and login routes.
     * setOriginParams fixes its module, page and spm fields.
     */
    private var originBean: JumpUrlBean = JumpUrlBean()
    /**
     * Tag key from the intent that setupFilterTabs uses to preselect one filter. Null or empty
     * means nothing is preselected.
     */
    private var tagKey: String? = ""
    /**
     * Wheel labels for the time popup, filled once by initYearMonthList. Each entry is a number
     * followed by a year or month suffix.
     */
    private val yearList = ArrayList<String>()
    private val monthList = ArrayList<String>()
    /**
     * Backing list shared with LiveGridAdapter. The adapter learns of changes only through
     * notifyDataSetChanged after each response.
     */
    private val liveList = ArrayList<LiveInfoResponse>()
    /**
     * Next page to request. buildQueryParams resets it to 1, and every handled response increments
     * it.
     */
    private var page = 1
    private var listRequestId = 0
    /**
     * Chosen tag keys per filter group key, and the only source buildQueryParams copies into
     * queryParams.
     */
    private val selectedTagKeys = HashMap<String, List<String>>()
    /**
     * Chosen item positions per filter group key. They restore the checked items when a tag popup
     * is reopened.
     */
    private val selectedTagIndexes = HashMap<String, ArrayList<Int>>()
    /**
     * Chosen month as year and month numbers joined by "-", with the suffixes stripped. An empty
     * string means no time filter.
     */
    private var selectedTime = ""
    /**
     * Tag filter body for the list request. Keys are only added or overwritten, never removed, so
     * a cleared group is sent as an empty array.
     */
    private val queryParams = JSONObject()

    override fun getScreenUrl(): String {
        return ""
    }

    /**
     * Sets the three fixed origin fields. onCreate calls it after the origin copy, so these values
     * are the ones that remain in originBean.
     */
    fun setOriginParams() {
        originBean.origin_module = "b10"
        originBean.origin_page = "p4"
        originBean.origin_spm = "b10.p4"
    }

    /**
     * Builds the screen-view tracking properties from fixed labels and adds origin fields from
     * filterBean when it is present. It turns the bean into a JSONObject by serializing it with
     * fastjson in pretty format and parsing the text back.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.`$title` = "全部直播"
        bean.page_type = "聚合页"
        bean.page_terms = "全部直播"
        bean.business_module = "直播"
        filterBean?.let {
            OriginTracker.fillViewScreenOrigin(bean, it)
        }
        return JSONObject(JSON.toJSONString(bean, true))
    }

    /**
     * The intent extras are read first because the origin copy and the preselection in
     * setupFilterTabs depend on them. The year and month lists are built before any time popup can
     * open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.example.dramerex.R.layout.activity_all_live)
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        tagKey = intent.getStringExtra("tagKey")
        OriginTracker.fillOriginAndUtm(filterBean, originBean)
        setOriginParams()
        initYearMonthList()
        initView()
        showNotifyBanner()
        // Only the filter groups are requested here. The first list request follows from
        // setupFilterTabs once they arrive.
        initData()
    }

    /**
     * Requests the filter groups. A null response leaves the tab bar unbuilt, and no list request
     * is made.
     */
    private fun initData() {
        LiveApiClient.getInstance().fetchAllLiveTags(object :
            HttpCallBack<ActivityFilterResponse>() {
            override fun onResponse(response: ActivityFilterResponse?, code: Int) {
                if (response != null) {
                    setupFilterTabs(response)
                }
            }
        })
    }

    /**
     * Wires the header buttons, the tab bar and the content grid. It shows the loading state that
     * the first handled list response dismisses.
     */
    private fun initView() {
        showLoading()
        img_back.setOnClickListener {
            finish()
        }
        rl_search.setOnClickListener {
            ARouter.getInstance()
                .build(Uri.parse("/app/hotsearch"))
                .withSerializable("OriginBean", originBean).navigation(this)
        }
        recy_tab.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // A zero change duration stops tab labels from animating on each notifyDataSetChanged,
        // which runs after every filter choice.
        recy_tab.itemAnimator?.changeDuration = 0
        // Logged-in users go to the filter route with a fixed form link. Everyone else goes to
        // login, with originBean passed under a different extra key.
        tv_advice.setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", originBean)
                    .withString("linkUrl", UrlConfig.formUrl4365)
                    .navigation(this)
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", originBean).navigation(this)
            }
        }
        recyclerview_content.layoutManager = GridLayoutManager(this, 2)
        // Divider set up for a two-column grid, with a 15dp gap in the c9color color.
        recyclerview_content.addItemDecoration(
            DividerItemDecoration(
                this, 2, DensityUtils2.dp2px(
                    this, 15f
                ), ContextCompat.getColor(this, R.color.c9color)
            )
        )
        recyclerview_content.adapter = LiveGridAdapter(this, liveList, originBean)
        // Paging trigger: it fires only when scrolling has stopped, more pages exist, and the grid
        // cannot scroll further down.
        recyclerview_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !ViewCompat.canScrollVertically(
                        recyclerView, 1
                    )
                ) {
                    loadType = 2
                    // hasMore is cleared before the request, so further idle events cannot start a
                    // second request for the same page. The response sets it again.
                    hasMore = false
                    loadLiveList()
                }
            }
        })
    }

    /**
     * Fetches one page using the current page, status, time and tag body. After a filter change,
     * page is 1 and loadType is 0, so 20 results replace the list, hasMore becomes true and page
     * becomes 2. A scroll to the end then sets loadType to 2, and page 2 is appended.
     */
    private fun loadLiveList() {
        val requestId = ++listRequestId
        LiveApiClient.getInstance().fetchAllLives(
            page,
            statusType,
            selectedTime,
            queryParams, object : HttpCallBack<LiveAllListResponse>() {
                // This is not an override. The override below calls it only for a non-null
                // response, so a null response leaves the list, page and loading state unchanged.
                fun onResponse(response: LiveAllListResponse) {
                    if (loadType != 2) {
                        liveList.clear()
                    }
                    val data = response.data
                    if (data != null) {
                        liveList.addAll(data)
                        // A full page is taken to be 20 items, and fewer means the end was
                        // reached. When data is null, hasMore keeps its previous value.
                        hasMore = data.size >= 20
                    }
                    // Incremented even when data is null, so the next append asks for the
                    // following page.
                    page++
                    recyclerview_content.adapter?.notifyDataSetChanged()
                    dismissLoading()
                    // The empty view follows the whole accumulated list, not just the page that
                    // arrived.
                    if (liveList.isEmpty()) {
                        ly_empty.visibility = View.VISIBLE
                    } else {
                        ly_empty.visibility = View.GONE
                    }
                }

                override fun onResponse(response: LiveAllListResponse?, code: Int) {
                    if (requestId != listRequestId) return
                    response?.let { onResponse(it) }
                }
            })
    }

    /**
     * Builds the tabs in a fixed order: the official toggle, status, the server's groups, then
     * time. It then applies the tagKey preselection and starts the first load.
     */
    private fun setupFilterTabs(response: ActivityFilterResponse) {

        val filterTags = ArrayList<ActivityFilterResponse.QueryBean>()
        val query = response.query
        val queryBean = ActivityFilterResponse.QueryBean()
        queryBean.key = "officialTag"
        queryBean.title = "平台官方"
        queryBean.showArrow = true
        filterTags.add(queryBean)
        val queryBean1 = ActivityFilterResponse.QueryBean()
        queryBean1.key = "status"
        queryBean1.title = "直播状态"
        filterTags.add(queryBean1)

        query?.let { filterTags.addAll(it) }
        val queryBean2 = ActivityFilterResponse.QueryBean()
        queryBean2.key = "time"
        queryBean2.title = "时间"
        filterTags.add(queryBean2)

        // Any tagKey containing "officiallive" switches on the official tab. Otherwise the first
        // tag in any group whose key equals tagKey is selected, and its title becomes that tab's
        // label.
        if (!TextUtils.isEmpty(tagKey)) {
            if (tagKey!!.contains("officiallive")) {
                queryBean.selectBg = false
                queryBean.selectTag = "平台官方"
                val tmpList = ArrayList<String>()
                tmpList.add("officiallive")
                selectedTagKeys[queryBean.key] = tmpList
            } else {
                run {
                    filterTags.forEach { tagFilter ->
                        val tags = tagFilter.tags
                        if (tags != null) {
                            val size = tags.size
                            for (j in 0 until size) {
                                val tag = tags[j]
                                val key = tag.key
                                if (!TextUtils.isEmpty(key) && tagKey == key) {
                                    val indexArray = ArrayList<Int>()
                                    val keyArray = ArrayList<String>()
                                    indexArray.add(j)
                                    keyArray.add(key)
                                    selectedTagIndexes[tagFilter.key] = indexArray
                                    selectedTagKeys[tagFilter.key] = keyArray
                                    tagFilter.selectTag = tag.title
                                    // The map cannot be empty after the puts above, so this always
                                    // leaves run at the first match and later groups are not
                                    // searched.
                                    if (selectedTagKeys.size > 0) {
                                        return@run
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // buildQueryParams runs after the adapter is set, so the first list request already
        // carries any preselected tag keys.
        val adapter = FilterAdapter(this, filterTags)
        recy_tab.adapter = adapter
        adapter.setOnItemClickListener(FilterClickListener(filterTags, this, adapter))
        buildQueryParams()
    }

    /**
     * Fills yearList with 13 entries and monthList with months 1 to 12. With current year Y, the
     * first entry is Y-4, and the 12 loop passes add Y-3 up to Y+8.
     */
    private fun initYearMonthList() {
        val time = Calendar.getInstance()
        val currentYear = time.get(Calendar.YEAR)
        yearList.add((currentYear - 4).toString() + "年")
        var year = currentYear - 4
        var month = 1
        while (month < 13) {
            DateUtils.getCurrentTime()
            year++
            yearList.add(year.toString() + "年")
            monthList.add("" + month.toString() + "月")
            month++
        }
    }

    /**
     * The system notification check comes first, and its button opens the system settings. If
     * notifications are allowed but the stored OpenPushMessage flag is false, the button opens the
     * account information route instead. Otherwise the banner stays hidden.
     */
    private fun showNotifyBanner() {
        val isOpenNotice = UserManager.getInstance().getBoolean("OpenPushMessage", true)
        if (!PushNotificationHelper.isNotificationEnabled(this)) {
            rl_notify.visibility = View.VISIBLE
            tv_opennotify.setOnClickListener {
                AppLauncher.openNotificationSetting(this)
            }
        } else if (!isOpenNotice) {
            rl_notify.visibility = View.VISIBLE
            tv_opennotify.setOnClickListener {
                ARouter.getInstance().build("/account/information")
                    .navigation(this)
            }
        } else {
            rl_notify.visibility = View.GONE
        }
    }

    /**
     * Handles a tap on a filter tab, chosen by key. status and time open cached popups,
     * officialTag toggles without a popup, and any other key opens a new multi-select popup over
     * queryBean.tags. While a popup is open, queryBean.showing and the adapter's expanded state
     * are true, and each popup's dismiss listener resets both.
     */
    fun showFilterMenu(
        queryBean: ActivityFilterResponse.QueryBean,
        key: String,
        filterAdapter: FilterAdapter
    ) {
        // Height of the strip at the top of each popup. Tapping that strip dismisses the popup.
        val stripHeight = resources.getDimension(R.dimen.dp95)
        if (key == "status") {
            val view = LayoutInflater.from(this).inflate(com.example.dramerex.R.layout.dialog_live_home_menu_offical, null)
            val tvOver = view.findViewById<TextView>(com.example.dramerex.R.id.tv_over)
            val tvReback = view.findViewById<TextView>(com.example.dramerex.R.id.tv_reback)
            val tvYuyue = view.findViewById<TextView>(com.example.dramerex.R.id.tv_yuyue)
            val tvStart = view.findViewById<TextView>(com.example.dramerex.R.id.tv_start)
            val tvAll = view.findViewById<TextView>(com.example.dramerex.R.id.tv_all)
            val tvCancel = view.findViewById<View>(R.id.view_cancel)
            val viewTop = view.findViewById<View>(com.example.dramerex.R.id.view_topline)
            val imgSelect1 = view.findViewById<ImageView>(com.example.dramerex.R.id.img_select1)
            val imgSelect2 = view.findViewById<ImageView>(com.example.dramerex.R.id.img_select2)
            val imgSelect3 = view.findViewById<ImageView>(com.example.dramerex.R.id.img_select3)
            val imgSelect4 = view.findViewById<ImageView>(com.example.dramerex.R.id.img_select4)
            val imgSelect5 = view.findViewById<ImageView>(com.example.dramerex.R.id.img_select5)

            // The window is created only on the first open. Later opens reuse the same window.
            if (statusPopup == null)
                statusPopup = PopupWindow(
                    view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true
                )
            viewTop.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                stripHeight.toInt()
            )
            queryBean.showing = true
            filterAdapter.setExpanded(true)
            this.showPopupBelowTabbar(statusPopup)
            // The first entry is handled by OverStatusClickListener, which receives every view and
            // queryBean. The other four entries are handled inline below.
            tvOver.setOnClickListener(
                OverStatusClickListener(
                    this@AllLiveActivity,
                    tvOver,
                    tvYuyue,
                    tvStart,
                    tvReback,
                    tvAll,
                    imgSelect1,
                    imgSelect2,
                    imgSelect3,
                    imgSelect4,
                    imgSelect5,
                    queryBean
                )
            )
            // Each status entry follows the same steps: dismiss, set statusType, reload, mark only
            // its own check icon and text color, then write its label into the tab. This one sets
            // code 2 with the second icon.
            tvReback.setOnClickListener {
                statusPopup?.dismiss()
                statusType = 2
                buildQueryParams()
                imgSelect1.visibility = View.GONE
                imgSelect3.visibility = View.GONE
                imgSelect4.visibility = View.GONE
                imgSelect5.visibility = View.GONE
                imgSelect2.visibility = View.VISIBLE
                tvOver.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvReback.setTextColor(ContextCompat.getColor(this, R.color.c1color))
                tvYuyue.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvStart.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                queryBean.selectTag = "有回放"
                queryBean.selectBg = false
                recy_tab.adapter?.notifyDataSetChanged()
            }
            // Code 3, marked with the third icon.
            tvYuyue.setOnClickListener {
                statusPopup?.dismiss()
                statusType = 3
                buildQueryParams()
                imgSelect1.visibility = View.GONE
                imgSelect2.visibility = View.GONE
                imgSelect3.visibility = View.VISIBLE
                imgSelect4.visibility = View.GONE
                imgSelect5.visibility = View.GONE
                tvOver.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvReback.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvYuyue.setTextColor(ContextCompat.getColor(this, R.color.c1color))
                tvStart.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                queryBean.selectTag = "预约中"
                queryBean.selectBg = false
                recy_tab.adapter?.notifyDataSetChanged()
            }
            // Code 4, marked with the fourth icon.
            tvStart.setOnClickListener {
                statusPopup?.dismiss()
                statusType = 4
                buildQueryParams()
                imgSelect1.visibility = View.GONE
                imgSelect2.visibility = View.GONE
                imgSelect5.visibility = View.GONE
                imgSelect4.visibility = View.VISIBLE
                imgSelect3.visibility = View.GONE
                tvOver.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvReback.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvYuyue.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvStart.setTextColor(ContextCompat.getColor(this, R.color.c1color))
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                queryBean.selectTag = "直播中"
                queryBean.selectBg = false
                recy_tab.adapter?.notifyDataSetChanged()
            }
            // Code 0 with the fifth icon; this is the value the activity starts with.
            tvAll.setOnClickListener {
                statusPopup?.dismiss()
                statusType = 0
                buildQueryParams()
                imgSelect1.visibility = View.GONE
                imgSelect2.visibility = View.GONE
                imgSelect3.visibility = View.GONE
                imgSelect4.visibility = View.GONE
                imgSelect5.visibility = View.VISIBLE
                tvOver.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvReback.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvYuyue.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvStart.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.c1color))
                queryBean.selectTag = "全部"
                queryBean.selectBg = false
                recy_tab.adapter?.notifyDataSetChanged()
            }
            tvCancel?.setOnClickListener {
                statusPopup?.dismiss()
            }
            viewTop.setOnClickListener {
                statusPopup?.dismiss()
            }
            // Reassigned on every open. It clears the tab's showing flag and collapses the adapter
            // whichever way the popup closes.
            statusPopup?.setOnDismissListener {
                queryBean.showing = false
                filterAdapter.setExpanded(false)
            }
        } else if (key == "time") {
            // Time menu: two wheels that pick a year and a month, plus clear, OK and dismiss
            // controls.
            val view = LayoutInflater.from(this).inflate(com.example.dramerex.R.layout.dialog_activity_home_menu_time, null)
            val pickViewYear = view.findViewById<WheelView>(com.example.dramerex.R.id.pickviewyear)
            val pickviewmonth = view.findViewById<WheelView>(com.example.dramerex.R.id.pickviewmonth)
            val tvCancel = view.findViewById<View>(R.id.view_cancel)
            val tvCut = view.findViewById<View>(com.example.dramerex.R.id.view_topline)
            tvCut.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                stripHeight.toInt()
            )
            pickViewYear.setOffset(2)
            pickViewYear.items = yearList
            pickviewmonth.setOffset(2)
            pickviewmonth.items = monthList
            // Mutable holders shared by the wheel listeners below and the OK handler, which reads
            // them when pressed.
            val yearStr = Ref.ObjectRef<String?>()
            yearStr.element = ""
            val monthStr = Ref.ObjectRef<String?>()
            monthStr.element = ""
            // A saved choice is split at "-", and each part is looked up again with its suffix
            // added back. A part that is not found leaves that wheel where it is.
            if (!TextUtils.isEmpty(selectedTime)) {
                val times = selectedTime.split("-")
                if (times.size > 1) {
                    val year = times[0]
                    val month = times[1]
                    val indexYear = yearList.indexOf(year + "年")
                    val indexMonth = monthList.indexOf(month + "月")
                    if (indexYear >= 0) {
                        pickViewYear.setSeletion(indexYear)
                    }
                    if (indexMonth >= 0) {
                        pickviewmonth.setSeletion(indexMonth)
                    }
                }
            } else {
                // With no saved choice, the wheels start at the first year and the current month;
                // for March, currentMonth is 3 and indexM is 2. Months 1 to 12 are always present,
                // so indexM is never -1.
                if (yearList.size > 0 && monthList.size > 0) {
                    yearStr.element = yearList[0]
                    val time = Calendar.getInstance()
                    val currentMonth = time.get(Calendar.MONTH) + 1
                    val indexM = monthList.indexOf(currentMonth.toString() + "月")
                    monthStr.element = monthList[indexM]
                    pickViewYear.setSeletion(0)
                    pickviewmonth.setSeletion(indexM)
                }
            }
            // The year wheel gets ItemSelectSecond holding yearStr, and the month wheel gets
            // ItemSelectFirst holding monthStr.
            pickViewYear.onWheelViewListener = ItemSelectSecond(yearStr)
            pickviewmonth.onWheelViewListener = ItemSelectFirst(monthStr)
            queryBean.showing = true
            filterAdapter.setExpanded(true)
            val tvCancelTxt = view.findViewById<TextView>(com.taobao.weex.R.id.tv_cancel)
            val tvOk = view.findViewById<TextView>(R.id.tv_ok)
            if (timePopup == null) timePopup =
                PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true)
            else timePopup?.contentView = view

            // 显示在标签栏下方
            this.showPopupBelowTabbar(timePopup)
            // Clears the time filter and the tab label, then reloads from page 1.
            tvCancelTxt?.setOnClickListener {
                timePopup?.dismiss()
                selectedTime = ""
                buildQueryParams()
                queryBean.selectTag = ""
                recy_tab.adapter?.notifyDataSetChanged()
            }
            // Strips both suffixes and stores the pair joined by "-". For example, year N and
            // month 7 give "N-7", which also becomes the tab label.
            tvOk?.setOnClickListener {
                timePopup?.dismiss()
                val year = yearStr.element?.replace("年", "")
                val month = monthStr.element?.replace("月", "")
                selectedTime = "$year-$month"
                buildQueryParams()
                queryBean.selectTag = selectedTime
                queryBean.selectBg = true
                recy_tab.adapter?.notifyDataSetChanged()
            }

            tvCancel?.setOnClickListener {
                timePopup?.dismiss()

            }
            tvCut.setOnClickListener {
                timePopup?.dismiss()
            }
            timePopup?.setOnDismissListener {
                queryBean.showing = false
                filterAdapter.setExpanded(false)
            }
        } else if (key == "officialTag") {
            // The official tab has no popup. Each tap flips between an empty key list and the
            // single key "officiallive", updates the label, and reloads.
            val selectKey: List<String>?
            selectKey = selectedTagKeys[key]
            if (selectKey != null && selectKey.isNotEmpty()) {
                selectedTagKeys[key] = ArrayList<String>()
                queryBean.selectBg = true
                queryBean.selectTag = ""
            } else {
                val tmpList = ArrayList<String>()
                tmpList.add("officiallive")
                selectedTagKeys[key] = tmpList
                queryBean.selectBg = false
                queryBean.selectTag = "平台官方"
            }
            recy_tab.adapter?.notifyDataSetChanged()
            buildQueryParams()
            // Returns early because the tab list was already refreshed just above.
            return
        } else {
            val view = LayoutInflater.from(this)
                .inflate(com.example.dramerex.R.layout.dialog_activity_home_menu, null)

            val mRecycler =
                view.findViewById<MaxHeightRecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
            val tvClear = view.findViewById<TextView>(R.id.tv_clear)
            val tvOk = view.findViewById<TextView>(R.id.tv_ok)
            val tvCancel = view.findViewById<View>(R.id.view_cancel)
            val viewTop = view.findViewById<View>(com.example.dramerex.R.id.view_topline)
            viewTop.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                stripHeight.toInt()
            )
            // Works on a copy of the saved positions, so checks changed in the popup are committed
            // only when OK is pressed.
            val selectPosition = java.util.ArrayList<Int>()
            selectedTagIndexes[key]?.let { selectPosition.addAll(it) }
            mRecycler.layoutManager = GridLayoutManager(this, 2)

            val adapter = ActivityTagAdapter(this, queryBean.tags, selectPosition)
            mRecycler.adapter = adapter

            // Unlike the status and time menus, a new window is built on each open.
            val menuPopup =
                PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true)
            this.showPopupBelowTabbar(menuPopup)
            queryBean.showing = true
            filterAdapter.setExpanded(true)
            tvCancel?.setOnClickListener {
                menuPopup.dismiss()

            }
            viewTop.setOnClickListener {
                menuPopup.dismiss()
            }
            // Clears only the local copy. Nothing is saved or reloaded until OK.
            tvClear.setOnClickListener {
                selectPosition.clear()
                mRecycler.adapter?.notifyDataSetChanged()
            }
            // Saves the positions, maps each in-range position to its tag key, and reloads. It
            // then labels the tab with the title at the first chosen position, adding "..." when
            // more than one is chosen. For positions [3, 0], the label is the title at 3 followed
            // by "...".
            tvOk.setOnClickListener {
                menuPopup.dismiss()
                selectedTagIndexes.put(key, selectPosition)
                val tags = queryBean.tags
                val listKeys = java.util.ArrayList<String>()
                if (tags != null) {
                    selectPosition.forEach { it ->
                        if (it < tags.size)
                            listKeys.add(tags[it].key)
                    }
                }
                selectedTagKeys.put(key, listKeys)
                buildQueryParams()
                if (selectPosition.size == 0) {
                    queryBean.selectTag = ""
                } else {
                    if (tags != null) {
                        if (selectPosition.size > 1) {
                            queryBean.selectTag = tags[selectPosition[0]].title + "..."
                        } else {
                            queryBean.selectTag = tags[selectPosition[0]].title
                        }
                    }

                }
                recy_tab.adapter?.notifyDataSetChanged()
            }
            menuPopup.setOnDismissListener {
                queryBean.showing = false
                filterAdapter.setExpanded(false)
            }
        }
        // Refreshes the tab bar so it reflects the showing flag and expanded state set above.
        recy_tab.adapter?.notifyDataSetChanged()
    }

    /**
     * Applies the same focus, touch and transparent background settings to any popup and anchors
     * it under ly_tabbar. A null popup is ignored.
     */
    private fun showPopupBelowTabbar(popup: PopupWindow?) {
        popup?.apply {
            // 允许响应弹出窗口外部的点击
            isOutsideTouchable = true
            // 设置弹出窗口可以获取焦点
            isFocusable = true
            // 设置弹出窗口可以响应点击
            isTouchable = true
            // 设置透明背景
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 显示在标签栏下方
            showAsDropDown(ly_tabbar)
        }

    }

    /**
     * Every filter change reloads through here: it restarts at page 1 in replace mode, writes each
     * group's keys into queryParams as a JSON array, and requests the list. For example,
     * officialTag mapped to ["officiallive"] becomes that array under "officialTag". Status and
     * time are passed as separate arguments.
     */
    private fun buildQueryParams() {
        page = 1
        loadType = 0
        if (selectedTagKeys.size > 0) {
            for (key in selectedTagKeys.keys) {
                val vals = selectedTagKeys[key]
                val jsonArray = JSONArray()
                // Every put into selectedTagKeys stores a non-null list, so the non-null assertion
                // holds.
                vals!!.forEach { tag ->
                    jsonArray.put(tag)
                }
                queryParams.put(key, jsonArray)
            }
        }
        loadLiveList()
    }

    companion object {

        /**
         * Public static entry that forwards all of its arguments to the private onSelectEnded.
         */
        @JvmStatic
        fun forwardSelectEnded(
            activity: AllLiveActivity,
            tvOver: TextView,
            tvReback: TextView,
            tvYuyue: TextView,
            tvStart: TextView,
            tvAll: TextView,
            imgSelect1: ImageView,
            imgSelect2: ImageView,
            imgSelect3: ImageView,
            imgSelect4: ImageView,
            imgSelect5: ImageView,
            queryBean: ActivityFilterResponse.QueryBean,
            view: View
        ) {
            onSelectEnded(
                activity, tvOver, tvReback, tvYuyue, tvStart, tvAll,
                imgSelect1, imgSelect2, imgSelect3, imgSelect4, imgSelect5, queryBean, view
            )
        }

        /**
         * Applies status code 1 through the activity's private members, in the same order as the
         * inline handlers: dismiss, set statusType, reload, mark the first entry's icon and color,
         * then write its label and refresh the tabs.
         */
        private fun onSelectEnded(
            activity: AllLiveActivity,
            tvOver: TextView,
            tvReback: TextView,
            tvYuyue: TextView,
            tvStart: TextView,
            tvAll: TextView,
            imgSelect1: ImageView,
            imgSelect2: ImageView,
            imgSelect3: ImageView,
            imgSelect4: ImageView,
            imgSelect5: ImageView,
            queryBean: ActivityFilterResponse.QueryBean,
            viewOver: View
        ) {
            activity.statusPopup?.dismiss()
            activity.statusType = 1
            activity.buildQueryParams()
            tvOver.setTextColor(ContextCompat.getColor(activity, R.color.c1color))
            tvReback.setTextColor(ContextCompat.getColor(activity, R.color.c34color))
            tvYuyue.setTextColor(ContextCompat.getColor(activity, R.color.c34color))
            tvStart.setTextColor(ContextCompat.getColor(activity, R.color.c34color))
            tvAll.setTextColor(ContextCompat.getColor(activity, R.color.c34color))
            imgSelect1.visibility = View.VISIBLE
            imgSelect2.visibility = View.GONE
            imgSelect3.visibility = View.GONE
            imgSelect4.visibility = View.GONE
            imgSelect5.visibility = View.GONE
            queryBean.selectTag = "已结束"
            queryBean.selectBg = false
            activity.recy_tab.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Holds the click and selection listeners for AllLiveActivity's filter tabs and wheel pickers.
     * Tapping a filter tab collapses the app bar at once. After 200 ms it scrolls the tab list to the
     * tapped item and asks the activity to show the filter menu for that entry's key. The two wheel
     * listeners only write the latest picked item into a shared Ref.ObjectRef, which whoever created
     * it reads later.
     *
     * Tab 点击切换
     */
    internal class FilterClickListener(
        private val filterList: ArrayList<ActivityFilterResponse.QueryBean>,
        private val activity: AllLiveActivity,
        private val filterAdapter: FilterAdapter
    ) : BaseRecyclerAdapter2.OnItemClickListener {

        override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
            // Positions at or past the end of filterList are ignored, so with 5 filters a tap
            // reported at position 5 does nothing.
            if (position < filterList.size) {
                activity.findViewById<AppBarLayout>(R.id.applayout).setExpanded(false)
                val queryBean = filterList[position]
                val name = queryBean.key

                // A null or empty key skips the delayed work entirely, though the app bar has
                // already been collapsed above.
                if (!TextUtils.isEmpty(name)) {
                    // The Handler is bound to the calling thread's looper, so the scroll and menu
                    // run on that thread 200 ms after the collapse began.
                    Handler().postDelayed({
                        applyTabFilter(activity, position, name, queryBean, filterAdapter)
                    }, 200)
                }
            }
        }

        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
            return false
        }

        companion object {
            private fun applyTabFilter(
                activity: AllLiveActivity,
                position: Int,
                name: String?,
                queryBean: ActivityFilterResponse.QueryBean,
                filterAdapter: FilterAdapter
            ) {
                activity.findViewById<RecyclerView>(R.id.recy_tab).scrollToPosition(position)
                // The caller already rejected a null or empty name; this check only narrows the
                // type for showFilterMenu.
                if (name != null) {
                    activity.showFilterMenu(queryBean, name, filterAdapter)
                }
            }
        }
    }

    /**
     * WheelView item select first
     */
    internal class ItemSelectFirst(
        val selected: Ref.ObjectRef<String?>
    ) : WheelView.OnWheelViewListener {
        @Override
        override fun onSelected(index: Int, item: String) {
            // Only the item text is kept and the index is dropped, so two entries with the same
            // text look identical to readers of the ref.
            selected.element = item
        }
    }

    /**
     * WheelView item select second
     */
    internal class ItemSelectSecond(
        val selected: Ref.ObjectRef<String?>
    ) : WheelView.OnWheelViewListener {
        @Override
        override fun onSelected(index: Int, item: String) {
            // Same contract as ItemSelectFirst: each new selection overwrites the shared ref's
            // element.
            selected.element = item
        }
    }
}
