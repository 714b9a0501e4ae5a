/*
 * Shows exposure statistics for one observer key: six totals, each with a change value, above a
 * two-page chart pager that switches between a week view and a month view. newInstance stores the
 * key in the arguments, and onCreate reads it back and registers the fragment on RxBus. initUi
 * calls initView, which looks up the views, shows the loading view, builds the chart pages and
 * wires the buttons. loadData requests the figures from ObserverApi and writes them into the views
 * that initView found. RxBus events reaching freshData show or hide the two empty-state
 * placeholders.
 */
package com.dramerex.observers.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dramerex.data.observers.response.ExposureResponse
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.events.ExposureDataRefreshListener
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.observer.dialog.ObserverDialogBuilder
import com.dramerex.observers.api.ObserverApi
import com.example.dramerex.R

/**
 * @description 曝光详情
 *
 */
class ExposureDetailsFragment : BaseFragment2(), ExposureDataRefreshListener {

    /**
     * Set in onCreate from the arguments, then passed to the exposure request and to both chart
     * pages; it stays null if the fragment has no arguments.
     */
    private var observerKey: String? = null
    /**
     * initView looks up every view under rootView, so each id it uses must exist in this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_exposure_details
    }

    /**
     * These twelve fields hold the total and change views. The setters are private and only
     * initView assigns them, so they stay null until it runs; that is why every write in loadData
     * checks for null first.
     */
    var fansCountView: TextView? = null
        private set
    var upFansCountView: TextView? = null
        private set
    var readCountView: TextView? = null
        private set
    var upReadCountView: TextView? = null
        private set
    var likeCountView: TextView? = null
        private set
    var upLikeCountView: TextView? = null
        private set
    var commentCountView: TextView? = null
        private set
    var upCommentCountView: TextView? = null
        private set
    var shareCountView: TextView? = null
        private set
    var upShareCountView: TextView? = null
        private set
    var collectCountView: TextView? = null
        private set
    var upCollectCountView: TextView? = null
        private set
    /**
     * Empty-state placeholders that setEmptyViewVisible shows or hides; no other code here touches
     * them.
     */
    private var emptyFansView: TextView? = null
    private var emptyReadView: TextView? = null

    /**
     * Holds one title per page in fragments, and both titles are empty. Pages are switched through
     * the seven-day and thirty-day buttons wired in initView.
     */
    private val tabTitles = arrayOf("", "")
    /**
     * initView clears this list before adding the two chart pages, so running initView again still
     * leaves exactly two entries.
     */
    private val fragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets RxBus deliver events to the @Subscribe method freshData. Because
        // this happens before the view exists, an early event finds the placeholder fields still
        // null and changes nothing. onDestroy undoes it.
        RxBus.getDefault().register(this)
        // The safe call covers missing arguments, which leave observerKey null. Bundle.getString
        // with a default returns "" when the key is absent or holds null.
        arguments.let {
            observerKey = it?.getString("observerKey", "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus stops calling freshData once the
        // fragment is destroyed.
        RxBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initUi() {
        initView()
    }

    /**
     * Fetches the exposure figures for observerKey. A null response returns without touching any
     * view and without dismissing the loading view. A non-null response dismisses the loading view
     * first, then stops if the fragment is no longer attached to an activity.
     */
    override fun loadData() {
        ObserverApi.getInstance().getExposure(observerKey, object : HttpCallBack<ExposureResponse?>() {
            override fun onResponse(response: ExposureResponse?, code: Int) {
                if (null != response) {
                    dismissLoadingView()
                    if (activity == null || !isAdded) return
                    // Each total follows the same rule: a positive value is shown as digits, and
                    // zero or a negative value is shown as "—". For example, fansCount 0 displays
                    // "—" and fansCount 12 displays "12".
                    if (response.fansCount > 0) {
                        if (null != fansCountView) {
                            fansCountView!!.text = response.fansCount.toString()
                        }
                    } else {
                        if (null != fansCountView) {
                            fansCountView!!.text = "—"
                        }
                    }
                    // Each change value uses a three-way rule. A positive value gets the up icon
                    // on its left and its digits. Zero clears the icon and shows "—". A negative
                    // value gets the down icon and its digits, keeping the minus sign, so -3
                    // displays "-3".
                    if (response.upFansCount > 0) {
                        // activity was checked non-null just above, so this let normally yields
                        // the drawable; a null drawable would only leave the left slot empty.
                        var drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_top) }
                        if (null != upFansCountView) {
                            upFansCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upFansCountView) {
                            upFansCountView!!.text = response.upFansCount.toString()
                        }
                    } else if (response.upFansCount == 0) {
                        if (null != upFansCountView) {
                            upFansCountView!!.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                        }
                        if (null != upFansCountView) {
                            upFansCountView!!.text = "—"
                        }
                    } else {
                        var drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_exposure_down) }
                        if (null != upFansCountView) {
                            upFansCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upFansCountView) {
                            upFansCountView!!.text = response.upFansCount.toString()
                        }
                    }
                    // The read total is the only figure formatted through TimeUtils.formatCount;
                    // every other total is shown with plain toString.
                    if (response.readCount > 0) {
                        if (null != readCountView) {
                            readCountView!!.text = TimeUtils.formatCount(response.readCount)
                        }
                    } else {
                        if (null != readCountView) {
                            readCountView!!.text = "—"
                        }
                    }
                    // The read change uses the same up, zero and down rule as the fans change. It
                    // is printed with toString and not formatCount.
                    if (response.upReadCount > 0) {
                        var drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_top) }
                        if (null != upReadCountView) {
                            upReadCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upReadCountView) {
                            upReadCountView!!.text = response.upReadCount.toString()
                        }
                    } else if (response.upReadCount == 0) {
                        if (null != upReadCountView) {
                            upReadCountView!!.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                        }
                        if (null != upReadCountView) {
                            upReadCountView!!.text = "—"
                        }
                    } else {
                        var drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_exposure_down) }
                        if (null != upReadCountView) {
                            upReadCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upReadCountView) {
                            upReadCountView!!.text = response.upReadCount.toString()
                        }
                    }
                    // The like total follows the same positive-or-dash rule as the fans total.
                    if (response.likeCount > 0) {
                        if (null != likeCountView) {
                            likeCountView!!.text = response.likeCount.toString()
                        }
                    } else {
                        if (null != likeCountView) {
                            likeCountView!!.text = "—"
                        }
                    }
                    // The like change uses the three-way icon rule; zero clears any icon left over
                    // from an earlier response.
                    if (response.upLikeCount > 0) {
                        var drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_top) }
                        if (null != upLikeCountView) {
                            upLikeCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upLikeCountView) {
                            upLikeCountView!!.text = response.upLikeCount.toString()
                        }
                    } else if (response.upLikeCount == 0) {
                        if (null != upLikeCountView) {
                            upLikeCountView!!.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                        }
                        if (null != upLikeCountView) {
                            upLikeCountView!!.text = "—"
                        }
                    }else {
                        val drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_exposure_down) }
                        if (null != upLikeCountView) {
                            upLikeCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upLikeCountView) {
                            upLikeCountView!!.text = response.upLikeCount.toString()
                        }
                    }
                    // The comment total follows the same positive-or-dash rule.
                    if (response.commentCount > 0) {
                        if (null != commentCountView) {
                            commentCountView!!.text = response.commentCount.toString()
                        }
                    } else {
                        if (null != commentCountView) {
                            commentCountView!!.text = "—"
                        }
                    }
                    // The comment change uses the same three-way icon rule as the other change
                    // views.
                    if (response.upCommentCount > 0) {
                        var drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_top) }
                        if (null != upCommentCountView) {
                            upCommentCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upCommentCountView) {
                            upCommentCountView!!.text = response.upCommentCount.toString()
                        }
                    } else if (response.upCommentCount == 0) {
                        if (null != upCommentCountView) {
                            upCommentCountView!!.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                        }
                        if (null != upCommentCountView) {
                            upCommentCountView!!.text = "—"
                        }
                    } else {
                        val drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_exposure_down) }
                        if (null != upCommentCountView) {
                            upCommentCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upCommentCountView) {
                            upCommentCountView!!.text = response.upCommentCount.toString()
                        }
                    }
                    // The share total follows the same positive-or-dash rule.
                    if (response.shareCount > 0) {
                        if (null != shareCountView) {
                            shareCountView!!.text = response.shareCount.toString()
                        }
                    } else {
                        if (null != shareCountView) {
                            shareCountView!!.text = "—"
                        }
                    }
                    // The share change uses the three-way icon rule; a negative value keeps its
                    // minus sign in the text.
                    if (response.upShareCount > 0) {
                        var drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_top) }
                        if (null != upShareCountView) {
                            upShareCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upShareCountView) {
                            upShareCountView!!.text = response.upShareCount.toString()
                        }
                    } else if (response.upShareCount == 0) {
                        if (null != upShareCountView) {
                            upShareCountView!!.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                        }
                        if (null != upShareCountView) {
                            upShareCountView!!.text = "—"
                        }
                    } else {
                        val drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_exposure_down) }
                        if (null != upShareCountView) {
                            upShareCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upShareCountView) {
                            upShareCountView!!.text = response.upShareCount.toString()
                        }
                    }
                    // The collect total follows the same positive-or-dash rule.
                    if (response.collectCount > 0) {
                        if (null != collectCountView) {
                            collectCountView!!.text = response.collectCount.toString()
                        }
                    } else {
                        if (null != collectCountView) {
                            collectCountView!!.text = "—"
                        }
                    }
                    // The collect change uses the same three-way rule and is the last figure
                    // written from the response.
                    if (response.upCollectCount > 0) {
                        var drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_top) }
                        if (null != upCollectCountView) {
                            upCollectCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upCollectCountView) {
                            upCollectCountView!!.text = response.upCollectCount.toString()
                        }
                    } else if (response.upCollectCount == 0) {
                        if (null != upCollectCountView) {
                            upCollectCountView!!.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                        }
                        if (null != upCollectCountView) {
                            upCollectCountView!!.text = "—"
                        }
                    } else {
                        var drawable = activity?.let { ContextCompat.getDrawable(it,R.mipmap.observer_icon_exposure_down) }
                        if (null != upCollectCountView) {
                            upCollectCountView!!.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                        }
                        if (null != upCollectCountView) {
                            upCollectCountView!!.text = response.upCollectCount.toString()
                        }
                    }
                }
            }
        })
    }

    /**
     * Calls showLoadingView first; it is dismissed only in the loadData callback, and only when
     * the response is non-null.
     */
    private fun initView() {
        showLoadingView()
        // These views are kept as locals because only the page listener and click listeners below
        // use them, and those closures capture them.
        val timeEndView = rootView.findViewById<TextView>(R.id.tv_timeend)
        val fansTitleDesView = rootView.findViewById<TextView>(R.id.tv_fans_title_des)
        val fanSevenTimeView = rootView.findViewById<TextView>(R.id.tv_fan_seventtime)
        val fanThirtyTimeView = rootView.findViewById<TextView>(R.id.tv_fan_thritytime)
        val sharePopupView = rootView.findViewById<TextView>(R.id.tv_share_popup)
        fansCountView = rootView.findViewById<TextView>(R.id.tv_fanscount)
        upFansCountView = rootView.findViewById<TextView>(R.id.tv_up_fanscount)
        readCountView = rootView.findViewById<TextView>(R.id.tv_exposurecount)
        upReadCountView = rootView.findViewById<TextView>(R.id.tv_up_exposurecount)
        likeCountView = rootView.findViewById<TextView>(R.id.tv_goodcount)
        upLikeCountView = rootView.findViewById<TextView>(R.id.tv_up_goodcount)
        commentCountView = rootView.findViewById<TextView>(R.id.tv_evaluationcount)
        upCommentCountView = rootView.findViewById<TextView>(R.id.tv_up_evaluationcount)
        shareCountView = rootView.findViewById<TextView>(R.id.tv_sharecount)
        upShareCountView = rootView.findViewById<TextView>(R.id.tv_up_sharecount)
        collectCountView = rootView.findViewById<TextView>(R.id.tv_collectioncount)
        upCollectCountView = rootView.findViewById<TextView>(R.id.tv_up_collectioncount)
        emptyFansView = rootView.findViewById<TextView>(R.id.tv_empty_fans)
        emptyReadView = rootView.findViewById<TextView>(R.id.tv_empty_read)
        // The end-time label is filled once per initView call from DateUtils and is not refreshed
        // by loadData.
        timeEndView.text = DateUtils.getTimeEndText()
        fragments.clear()
        // Page index 0 is the week chart and index 1 is the month chart. onPageSelected and the
        // two click listeners depend on this order.
        fragments.add(ExposureChartFragment.newInstance("week",observerKey))
        fragments.add(ExposureChartFragment.newInstance("month",observerKey))
        val viewPager = rootView.findViewById<ViewPager>(R.id.pager_fans)
        // The child fragment manager owns the chart pages, so they are nested inside this
        // fragment.
        viewPager.setAdapter(TabPagerAdapter(activity, fragments, tabTitles, childFragmentManager))
        // Only onPageSelected does work. ViewPager does not call it for the page shown first, so
        // the starting look of the two buttons comes from the layout.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                // Each !! below relies on this check; activity?.let cannot yield null while
                // activity is non-null.
                if (activity != null) {
                    // Page 0 highlights the seven-day button (thin yellow shape, c1color) and dims
                    // the thirty-day button (c11 background, c34color). Any other page does the
                    // reverse.
                    if (position == 0) {
                        fansTitleDesView.text = "当前显示近7天数据"
                        fanSevenTimeView.setBackgroundResource(R.drawable.shape_thinyellow_cor15)
                        fanThirtyTimeView.setBackgroundResource(R.drawable.c11_conner15_bg)
                        fanSevenTimeView.setTextColor(
                            activity?.let {
                                ContextCompat.getColor(
                                    it,
                                    R.color.c1color
                                )
                            }!!
                        )
                        fanThirtyTimeView.setTextColor(
                            activity?.let {
                                ContextCompat.getColor(
                                    it,
                                    R.color.c34color
                                )
                            }!!
                        )
                    } else {
                        // Any position other than 0 is treated as the month page, which matches
                        // the pager holding exactly two pages.
                        fansTitleDesView.text = "当前显示近30天数据"
                        fanSevenTimeView.setBackgroundResource(R.drawable.c11_conner15_bg)
                        fanThirtyTimeView.setBackgroundResource(R.drawable.shape_thinyellow_cor15)
                        fanThirtyTimeView.setTextColor(
                            activity?.let {
                                ContextCompat.getColor(
                                    it,
                                    R.color.c1color
                                )
                            }!!
                        )
                        fanSevenTimeView.setTextColor(
                            activity?.let {
                                ContextCompat.getColor(
                                    it,
                                    R.color.c34color
                                )
                            }!!
                        )
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Setting currentItem to a different page triggers onPageSelected, which restyles the
        // buttons and title. Tapping the page already shown changes nothing.
        fanSevenTimeView.setOnClickListener {
            viewPager.currentItem = 0
        }
        fanThirtyTimeView.setOnClickListener {
            viewPager.currentItem = 1
        }

        // Builds and shows the dialog only while attached to an activity. It adds one entry of
        // type TYPE_DATA and passes 0 and null as the remaining arguments.
        sharePopupView.setOnClickListener {
            if (activity != null) {
                val dialog = ObserverDialogBuilder(activity)
                dialog.addDialog(ObserverDialogBuilder.TYPE_DATA, 0, null)
                dialog.showAll()
            }
        }
    }

    /**
     * RxBus calls this method because the fragment registered in onCreate; a null event is
     * ignored.
     */
    @Subscribe
    override fun freshData(event: ExposureDataRefreshListener.ExposureDataRefreshEvent?) {
         if (null != event) {
             setEmptyViewVisible(event.exposureId, event.isNeedRefresh)
         }
    }

    /**
     * type 1 selects the fans placeholder, and every other value selects the read placeholder.
     * isNeedRefresh true makes it VISIBLE and false makes it GONE. For example, type 2 with true
     * shows emptyReadView, and type 1 with false hides emptyFansView.
     */
    fun setEmptyViewVisible(type: Int, isNeedRefresh: Boolean) {
         if (type == 1) {
             if (isNeedRefresh) {
                 if (null != emptyFansView) {
                     emptyFansView!!.visibility = View.VISIBLE
                 }
             } else {
                 if (null != emptyFansView) {
                     emptyFansView!!.visibility = View.GONE
                 }
             }
         } else {
             if (isNeedRefresh) {
                 if (null != emptyReadView) {
                     emptyReadView!!.visibility = View.VISIBLE
                 }
             } else {
                 if (null != emptyReadView) {
                     emptyReadView!!.visibility = View.GONE
                 }
             }
         }
    }

    companion object {
        /**
         * Stores the key under "observerKey", the same name onCreate reads. Passing null leaves
         * observerKey as "" after onCreate, because getString falls back to its default for a null
         * value.
         */
        fun newInstance(observerKey: String?): ExposureDetailsFragment {
            val exposureDetailsFragment = ExposureDetailsFragment()
            val bundle = Bundle()
            bundle.putString("observerKey", observerKey)
            exposureDetailsFragment.setArguments(bundle)
            return exposureDetailsFragment
        }
    }
}
