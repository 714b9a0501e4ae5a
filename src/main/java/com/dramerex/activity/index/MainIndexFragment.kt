package com.dramerex.activity.index

import android.view.View
import android.widget.TextView
import com.dramerex.data.articletheme.request.HomeRecomeThemeRequest
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.data.mine.request.MineFocusRequest
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.UnReadCountResponse
import com.dramerex.lib_coremodel.http.ApiRequests
import com.dramerex.lib_coremodel.http.CoreApi
import com.example.dramerex.R

/**
 * The home tab. Its loading chain runs followed themes (MyFocusCallback), the themes recommended
 * for them (ThemeListCallback) and the user's subscribe status (ThemeStatusCallback); the chain
 * ends in loadNavTabsFrom on the first load and in updateRedDotFrom on a refresh.
 */
class MainIndexFragment : BaseFragment2() {

    private var redDotShown = false
    private var navTabsLoaded = false
    private var lastEnterTime = 0L
    private var focusList: List<MineFocusResponse> = emptyList()
    private var redDot: View? = null
    private var subscribeTip: View? = null
    private var unreadView: TextView? = null

    override fun getLayoutId(): Int = R.layout.fragment_main_index

    override fun initUi() {
        redDot = rootView.findViewById(R.id.main_index_red_dot)
        subscribeTip = rootView.findViewById(R.id.main_index_subscribe_tip)
        unreadView = rootView.findViewById(R.id.main_index_unread)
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
        CoreApi.getInstance().getUserStatus("subscribe", ThemeStatusCallback(response, this, refresh))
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

    fun loadNavTabsFrom() {
        navTabsLoaded = true
        updateRedDotFrom()
    }

    fun isCurrentPageSelected(): Boolean = isAdded && !isHidden && navTabsLoaded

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
}
