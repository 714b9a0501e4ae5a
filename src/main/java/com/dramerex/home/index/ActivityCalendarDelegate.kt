/*
 * Binds the home feed's activity-calendar card: a pager of calendar pages, a list of the shown
 * day's activities, one highlighted upcoming activity, a province filter toggle, and links to all
 * activities and to the next activity day. Each convert call reads the calendar data attached to
 * the item, redraws every view from it and rewires every click handler, because holders are reused
 * across rows. Per-row state lives on that data object rather than on the delegate: the selected
 * page, the shown date, the province toggle and a one-time exposure flag, so a row scrolled away
 * and back is restored. ActivityCalendarPageListener writes the page index back into the same
 * object, and the next-day and province buttons post RxBus events.
 */
package com.dramerex.home.index

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.example.R
import com.dramerex.adapter2.CalendarPagerAdapter
import com.dramerex.adapter2.OutSeaActivityAdapter
import com.dramerex.calendar.card.CalendarOnlyOneAdapter
import com.dramerex.calendar.card.CalendarTwoAdapter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.dramerex.lib_coremodel.customview.recycler.NestedRecyclerView
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.events.ChangeCalendarDataListener
import com.dramerex.lib_coremodel.events.IndexCalendarNextListener
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker

/**
 * One instance serves every row whose type is ACTIVITY_CALENDAR, so anything that must differ per
 * row is read from the bound data, not kept in fields here.
 */
class ActivityCalendarDelegate : ItemViewDelegate<IndexInformationResponse.InformationBean> {

    private var context: Context? = null

    private var jumpUrlBean: JumpUrlBean? = null

    /**
     * Shared by all rows. It is only attached in the two-column case and is removed at the start
     * of each bind, so a reused RecyclerView holds it at most once.
     */
    private var itemDecoration: SpaceItemDecoration? = null

    constructor(mContext: Context, jumpUrlBean: JumpUrlBean) {
        context = mContext
        this.jumpUrlBean = jumpUrlBean
        itemDecoration = SpaceItemDecoration(0, DensityUtils2.dp2px(mContext, 10.0f), -1, false)
    }

    /**
     * Bean for the card as a whole: convert sends it once as the exposure event and, with an
     * element name added, for clicks on an activity.
     */
    private fun buildClickTrackBean(): SystemAdBean {
        val sb = SystemAdBean()
        sb.setBusiness_module("b5")
        sb.setPage_type("p1")
        sb.setOrigin_medium("活动预告日历")
        sb.`$title` = "首页_推荐"
        return sb
    }

    /**
     * Bean for clicks on one named control of the card, such as the all-activities link, the
     * next-activity link or the province toggle.
     */
    private fun buildElementTrackBean(elementValue: String): SystemAdBean {
        val sb = SystemAdBean()
        sb.setBusiness_module("b5")
        sb.setPage_type("p1")
        sb.`$element_name` = elementValue
        sb.`$title` = "活动预告日历"
        return sb
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder?,
        bean: IndexInformationResponse.InformationBean?,
        position: Int
    ) {
        if (holder == null) return
        var tvModuleTitle = holder.getView<TextView>(R.id.tv_module_title)
        var tvAllActivity = holder.getView<TextView>(R.id.tv_all_activity)
        var tvDate = holder.getView<TextView>(R.id.tv_date)
        var tvNextDate = holder.getView<TextView>(R.id.tv_nextday)
        var viewPager = holder.getView<ViewPager>(R.id.viewpager)
        var recyclerView = holder.getView<NestedRecyclerView>(R.id.recyclerview)

        var viewLeft = holder.getView<View>(R.id.view_left)
        var viewRight = holder.getView<View>(R.id.view_right)
        var lyCity = holder.getView<LinearLayout>(R.id.ly_city)
        var tvCity = holder.getView<TextView>(R.id.tv_city)
        var imgCityOpen = holder.getView<ImageView>(R.id.img_switch_province)
        var rlSpecialAct = holder.getView<RelativeLayout>(R.id.rl_special_activity)
        var tvSpecialAct = holder.getView<TextView>(R.id.tv_activity_title)

        if (bean != null) {
            val data = bean.calendarData
            if (null != data) {
                tvModuleTitle.text = data.title
                var mapData = data.dataMap
                var oneDayMap = data.oneDayMap

                // The flag is stored on the data object, so the exposure is reported once per data
                // object however often the row is rebound.
                if (!data.isCanNotStatic) {
                    AnalyticsTracker.getInstance().trackAdPresent(buildClickTrackBean())
                    data.isCanNotStatic = true
                }

                // With no province the filter row is hidden; otherwise the arrow icon mirrors
                // isSelectProvince, which the toggle handler further down flips.
                if (TextUtils.isEmpty(data.province)) {
                    lyCity.visibility = View.GONE
                } else {
                    lyCity.visibility = View.VISIBLE
                    tvCity.text = data.province
                    if (data.isSelectProvince) {
                        imgCityOpen.setImageResource(R.mipmap.icon_menu_open)
                    } else {
                        imgCityOpen.setImageResource(R.mipmap.icon_menu_close)
                    }
                }

                // Built once per bind and captured by every click handler below, so all jumps from
                // this card carry the same origin and spm values.
                var originData = getOriginJumpUrl()

                val activityBean = data.importanceActive
                if (null == activityBean) {
                    rlSpecialAct.visibility = View.GONE
                } else {
                    rlSpecialAct.visibility = View.VISIBLE
                    // Titles longer than 27 characters are cut to their first 27 and followed by
                    // an ellipsis inside the brackets; a 30-character title loses its last 3,
                    // while one of exactly 27 is shown whole.
                    if (!TextUtils.isEmpty(activityBean!!.title) && activityBean.title.length > 27) {
                        var title = activityBean.title.substring(0, 27)
                        tvSpecialAct.text =
                            "距离 《" + title.toString() + "...》 还有" + activityBean.days.toString() + "天"
                    } else {
                        tvSpecialAct.text =
                            "距离 《" + activityBean.title.toString() + "》 还有" + activityBean.days.toString() + "天"
                    }

                    rlSpecialAct.setOnClickListener {
                        // A series id that is present and not "0" opens the series page with both
                        // the series id and the activity id; any other case opens the single
                        // activity page by its id. Both links append origin and spm from
                        // originData.
                        if (!TextUtils.isEmpty(activityBean.seriesId) && activityBean.seriesId != "0") {
                            val miniLinkUrl =
                                "cifnewsapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D" + activityBean!!.seriesId + "%26activeId%3D" + activityBean!!.id + "&ghId=gh_a0d69e88251a&origin=" + originData.origin + "&spm=" + originData.origin_spm
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", miniLinkUrl).withSerializable(
                                    JumpRouter.filterBeanKey, originData
                                )
                                .navigation(context)
                        } else {
                            val miniLinkUrl =
                                "cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D" + activityBean!!.id + "&ghId=gh_a0d69e88251a&origin=" + originData.origin + "&spm=" + originData.origin_spm
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", miniLinkUrl).withSerializable(
                                    JumpRouter.filterBeanKey, originData
                                )
                                .navigation(context)
                        }

                        var elementBean = buildClickTrackBean()
                        elementBean.`$element_name` = "活动点击"
                        AnalyticsTracker.getInstance().trackAdClick(elementBean)
                    }
                }

                // The listener from this holder's previous bind is kept as a tag on the pager.
                // Removing it first stops a stale listener from writing page indices into another
                // row's data object.
                val oldPageListener = viewPager.getTag(R.id.viewpager) as? ViewPager.OnPageChangeListener
                if (oldPageListener != null) {
                    viewPager.removeOnPageChangeListener(oldPageListener)
                }
                viewPager.adapter = CalendarPagerAdapter(getContext(), mapData, position, data)
                // The saved page is restored before the new listener is attached, so the restore
                // does not pass through the listener for this data.
                viewPager.setCurrentItem(data.curPagerIndex)
                // showDate is a yyyy-MM-dd string; the header shows it reformatted by DateUtils.
                var date = DateUtils.parseDate(data.showDate, "yyyy-MM-dd")
                tvDate.text = DateUtils.formatDate(date)
                // Defaults for the one-item and many-item cases are set on every bind: side views
                // hidden, horizontal CenterLayoutManager, decoration removed. Only the two-item
                // branch changes them back.
                viewLeft.visibility = View.GONE
                viewRight.visibility = View.GONE
                recyclerView.layoutManager = CenterLayoutManager(getContext(), 0, false)
                if (itemDecoration != null) {
                    recyclerView.removeItemDecoration(itemDecoration!!)
                }

                // If the shown date has no activities, the recycler's adapter is cleared.
                var dayActList = oneDayMap.get(data.showDate)
                if (dayActList != null && dayActList.isNotEmpty()) {
                    var clickTrackBean = buildClickTrackBean()
                    clickTrackBean.`$element_name` = "活动点击"
                    var clickPositionAdapter: RecyclerView.Adapter<*>? = null
                    // Exactly one activity uses the single-card adapter; exactly two use a
                    // two-column grid with the side views and spacing; three or more use a
                    // horizontal list with a leading spacer. Each adapter is wrapped in
                    // HeaderFooterAdapter so a header can be added.
                    when (dayActList.size) {
                        1 -> clickPositionAdapter =
                                HeaderFooterAdapter(
                                    CalendarOnlyOneAdapter(
                                        getContext(),
                                        originData,
                                        dayActList,
                                        clickTrackBean,
                                        data.showDate
                                    )
                                )
                        2 -> {
                            viewLeft.visibility = View.VISIBLE
                            viewRight.visibility = View.VISIBLE
                            recyclerView.layoutManager = GridLayoutManager(getContext(), 2)
                            if (itemDecoration != null) {
                                recyclerView.addItemDecoration(itemDecoration!!)
                            }
                            clickPositionAdapter =
                                    HeaderFooterAdapter(
                                        CalendarTwoAdapter(
                                            getContext(),
                                            originData,
                                            dayActList,
                                            clickTrackBean,
                                            data.showDate
                                        )
                                    )
                        }
                        else -> {
                            clickPositionAdapter = HeaderFooterAdapter(
                                OutSeaActivityAdapter(
                                    getContext(),
                                    dayActList,
                                    originData,
                                    clickTrackBean,
                                    data.showDate
                                )
                            )
                            // Blank spacer view added as a header of the horizontal list
                            val header = TextView(getContext())
                            // The width is 15dp converted to pixels, while the height of 30 is
                            // passed as raw pixels.
                            val layoutParams = LinearLayout.LayoutParams(
                                DensityUtils2.dp2px(getContext(), 15.0f),
                                30
                            )
                            header.layoutParams = layoutParams
                            (clickPositionAdapter as HeaderFooterAdapter<*>).addHeaderView(header)
                        }
                    }
                    recyclerView.adapter = clickPositionAdapter
                } else {
                    recyclerView.adapter = null
                }

                // Each bind removes the listener of the previous bind and adds one that writes
                // to this data object's page index.
                val pageListener = ActivityCalendarPageListener(mapData, data)
                viewPager.setTag(R.id.viewpager, pageListener)
                viewPager.addOnPageChangeListener(pageListener)
                // Opens the calendar's own linkUrl through the same filter route and origin bean
                // as the activity jumps.
                tvAllActivity.setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter").withString(
                        "linkUrl", data.linkUrl
                    ).withSerializable(
                        JumpRouter.filterBeanKey, originData
                    )
                        .navigation(context)
                    AnalyticsTracker.getInstance().trackAdClick(buildElementTrackBean("全部活动"))
                }
                tvNextDate.setOnClickListener {
                    // Search from the current page for the first later date that has activities
                    var index = data.curPagerIndex
                    var canGoNext = false
                    var i = index
                    // Page keys are scanned from the current one up to mapData.size - 1. Within a
                    // page, the first date later than showDate whose data list is non-empty wins;
                    // if the current page has none, the next page is tried, and so on. Reaching
                    // the end changes nothing and shows a toast.
                    while (i < mapData.size) {
                        val list = mapData.get(i)
                        if (null != list && list.isNotEmpty()) {
                            for (j in list.indices) {
                                var dateBean = list[j]
                                if (DateUtils.toMillis(
                                        dateBean.date,
                                        "yyyy-MM-dd"
                                    ) > DateUtils.toMillis(data.showDate, "yyyy-MM-dd") && dateBean!!.data != null && dateBean!!.data!!.isNotEmpty()
                                ) {
                                    canGoNext = true
                                }

                                if (canGoNext) {
                                    // showDate is changed on the shared data object and the pager
                                    // is moved, but the day list is not rebound here; the posted
                                    // event is all that leaves this handler.
                                    data.showDate = dateBean.date
                                    viewPager.setCurrentItem(i)
                                    RxBus.getInstance().post(IndexCalendarNextListener.IndexCalendarNextEvent())
                                    break
                                }
                            }
                        }
                        if (canGoNext) {
                            break
                        }
                        i++
                    }
                    if (!canGoNext) {
                        ToastUtils.showToast("已无下个活动日期，更多活动敬请期待")
                    }
                    // The click is tracked whether or not a later date was found.
                    AnalyticsTracker.getInstance().trackAdClick(buildElementTrackBean("下个活动"))
                }

                imgCityOpen.setOnClickListener {
                    // The toggle only acts when data.count is positive; otherwise a toast is shown
                    // and nothing changes.
                    if (data.count > 0) {
                        data.isSelectProvince = !data.isSelectProvince
                        // The event carries position - 1 and the new toggle value. The arrow icon
                        // is not changed here; it is redrawn from isSelectProvince on the next
                        // bind.
                        RxBus.getInstance().post(
                            ChangeCalendarDataListener.ChangeCalendarDataEvent(
                                position - 1,
                                data.isSelectProvince
                            )
                        )
                        // Only switching the filter on is tracked; switching it off sends no click
                        // event.
                        if (data.isSelectProvince) {
                            AnalyticsTracker.getInstance()
                                .trackAdClick(buildElementTrackBean("仅看开启"))
                        }
                    } else {
                        ToastUtils.showToast("您所在的省市暂无活动，敬请期待")
                    }
                }

            }
        }
    }

    /**
     * Returns the context given to the constructor; the adapters, layout managers and header view
     * built in convert take it from here.
     */
    fun getContext(): Context {
        return this!!.context!!
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_activity_calendar
    }

    override fun matchesType(
        bean: IndexInformationResponse.InformationBean?,
        position: Int
    ): Boolean {
        // Rows match by the type string alone, and a null bean never matches.
        return null != bean && bean.type == "ACTIVITY_CALENDAR"
    }

    /**
     * Starts from OriginTracker.copyJumpUrl of the delegate's jumpUrlBean, then sets origin and
     * origin terms. The spm is built last, from the bean after those two fields are set.
     */
    fun getOriginJumpUrl(): JumpUrlBean {
        var originData = OriginTracker.copyJumpUrl(this.jumpUrlBean)
        originData.setOrigin("activity_rili")
        originData.setOrigin_terms("推荐_活动预告日历")
        originData.setOrigin_spm(OriginTracker.buildSpmWithResource(originData))
        return originData
    }
}
