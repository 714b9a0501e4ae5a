package com.dramerex.activity.index

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dramerex.articletheme.ui.ThemeRecommendFragment
import com.dramerex.data.articletheme.request.HomeRecomeThemeRequest
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.data.message.request.MessageNavRequest
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.mine.request.MineFocusRequest
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.UnReadCountResponse
import com.dramerex.lib_coremodel.http.ApiRequests
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.live.home.LiveHomeFragment
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.yuke.fragment.YukeRecommendFragment
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout

/**
 * The home tab. Its loading chain runs followed themes (MyFocusCallback), the themes recommended
 * for them (ThemeListCallback) and the user's subscribe status (ThemeStatusCallback); the chain
 * ends in loadNavTabsFrom on the first load and in updateRedDotFrom on a refresh. Its pages come
 * from the backend's nav list, one page per nav, picked by the nav's type.
 */
class MainIndexFragment : BaseFragment2() {

    private var redDotShown = false
    private var navTabsLoaded = false
    private val pages = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    private var pager: ViewPager? = null
    private var tabs: SlidingTabLayout? = null
    private var lastEnterTime = 0L
    private var focusList: List<MineFocusResponse> = emptyList()
    private var recomeTheme: RecomeThemeResponse? = null
    private var redDot: View? = null
    private var subscribeTip: View? = null
    private var unreadView: TextView? = null

    override fun getLayoutId(): Int = R.layout.fragment_main_index

    override fun initUi() {
        redDot = rootView.findViewById(R.id.main_index_red_dot)
        subscribeTip = rootView.findViewById(R.id.main_index_subscribe_tip)
        unreadView = rootView.findViewById(R.id.main_index_unread)
        pager = rootView.findViewById(R.id.main_index_pager)
        tabs = rootView.findViewById(R.id.main_index_tabs)
        pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            private var current = 0

            override fun onPageSelected(position: Int) {
                (pages.getOrNull(current) as? MessageFragment)?.stopStayTimer()
                (pages.getOrNull(position) as? MessageFragment)?.startStayTimer()
                current = position
            }
        })
    }

    override fun loadData() {
        loadSubscribeState(false)
        loadUnreadCount()
    }

    private fun loadSubscribeState(refresh: Boolean) {
        val request = MineFocusRequest()
        request.type = "theme"
        ApiRequests.get(request, MyFocusCallback(refresh, this))
    }

    /** Asks for the themes recommended for the followed ones, their relation ids joined by commas. */
    fun loadMineFocusFrom(list: List<MineFocusResponse>, refresh: Boolean) {
        focusList = list
        val request = HomeRecomeThemeRequest()
        request.themeIdList = list.joinToString(",") { it.relationId.toString() }
        request.page = 1
        request.size = 10
        ApiRequests.get(request, ThemeListCallback(refresh, this))
    }

    fun loadOwnSubscribeFrom(response: RecomeThemeResponse, refresh: Boolean) {
        recomeTheme = response
        CoreApi.getInstance().getUserStatus("own_subscribe", ThemeStatusCallback(response, this, refresh))
    }

    fun setRedDotShown(shown: Boolean) {
        redDotShown = shown
    }

    fun isRedDotShown(): Boolean = redDotShown

    fun setSubscribeTipVisible(visible: Boolean) {
        subscribeTip?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateRedDotFrom() {
        redDot?.visibility = if (redDotShown) View.VISIBLE else View.GONE
    }

    /** Asks once for the nav list and shows one page per nav. */
    fun loadNavTabsFrom() {
        updateRedDotFrom()
        if (navTabsLoaded) {
            return
        }
        navTabsLoaded = true
        ApiRequests.get(MessageNavRequest(), object : HttpCallBack<List<MessageNavResponse>>() {
            override fun onResponse(response: List<MessageNavResponse>?, id: Int) {
                if (response == null) {
                    return
                }
                for (nav in response) {
                    pages.add(pageFor(nav))
                    titles.add(nav.title ?: "")
                }
                showPages()
            }
        })
    }

    /** Gives the kept pager the nav pages when they arrive, also while another tab has detached this one. */
    private fun showPages() {
        val viewPager = pager
        if (viewPager == null || pages.isEmpty() || activity == null) {
            return
        }
        viewPager.adapter = TabPagerAdapter(activity, pages, titles, childFragmentManager)
        tabs?.setViewPager(viewPager)
    }

    /** The page for a nav's type; "page" and any other type show its content as a web page. */
    private fun pageFor(nav: MessageNavResponse): Fragment = when (nav.type) {
        "index" -> HomeIndexFragment.newInstance(nav, ORIGIN_SPM)
        "message" -> MessageIndexFragment.newInstance(nav, ORIGIN_SPM)
        "video" -> MessageFragment.newInstance(nav, ORIGIN_SPM)
        // With followed themes the chain's recommendations are the first page; without, the page to subscribe.
        "subscribe" -> recomeTheme?.let { ThemeRecommendFragment.newInstance(nav.apply { mineList = focusList }, null, it) }
                ?: MineSubscribeFragment.newInstance(nav, ORIGIN_SPM)
        "ranking" -> RankingHomeFragment.createInstance(nav, ORIGIN_SPM)
        "subject" -> SubjectListFragment.newInstance(nav, ORIGIN_SPM)
        "yuke" -> YukeRecommendFragment.newInstance(nav, ORIGIN_SPM)
        "live" -> LiveHomeFragment.newInstance(nav, false)
        else -> MessageNavFragment.newInstance(nav, ORIGIN_SPM)
    }

    /** Whether the home tab shows and its selected page is the home page, the one the startup popup belongs to. */
    fun isCurrentPageSelected(): Boolean =
            isAdded && !isHidden && pages.getOrNull(pager?.currentItem ?: -1) is HomeIndexFragment

    fun loadUnreadCount() {
        CoreApi.getInstance().getCommentUnReadCount(null, null, null,
                object : HttpCallBack<List<UnReadCountResponse>>() {
                    override fun onResponse(response: List<UnReadCountResponse>?, id: Int) {
                        val count = response?.sumOf { it.noticeNum } ?: 0
                        unreadView?.visibility = if (count > 0) View.VISIBLE else View.GONE
                        unreadView?.text = if (count > 99) "99+" else count.toString()
                    }
                })
    }

    fun markLastEnterTime() {
        lastEnterTime = System.currentTimeMillis()
    }

    /** Brings the red dot up to date once the user has been on the page (refresh path of the chain). */
    fun onPageResumed() {
        if (lastEnterTime > 0 && isAdded) {
            loadSubscribeState(true)
        }
    }

    companion object {
        /** The home tab's spm prefix (module b5, page p1) that its pages build their spm on. */
        private const val ORIGIN_SPM = "b5.p1"
    }
}
