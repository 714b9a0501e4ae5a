/*
 * Shows the observer's own messages as a paged list, filtered by one of four review statuses and
 * fetched through ObserverApi.getMineMessages. initUi binds the views and gives the adapter the
 * shared dataList. It also adds a scroll listener that loads the next page at the bottom, and
 * wires four status tabs plus a posting-guide button. Each tab handler restyles the tabs, resets
 * paging, sets status and the adapter mode, then requests page 1. initData replaces or appends
 * results depending on loadType and advances pageNum. requestSeq drops any response that is not
 * the newest request's, so quick tab switches show only the last chosen status.
 */
package com.dramerex.observers.fragment

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.observers.response.ObserversMessageResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_coremodel.dialog.MessageHintDialog
import com.dramerex.observers.adapter.MineMessageAdapter
import com.dramerex.observers.api.ObserverApi
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R

class MineMessageFragment : BaseFragment2() {
    /**
     * One-based page number sent with the next request; it is reset to 1 by every tab switch and
     * advanced after each applied page.
     */
    private var pageNum = 1

    // 0: first page / refresh, 2: loading the next page
    private var loadType = 0

    // Increased on every request; only the response to the latest request is applied.
    private var requestSeq = 0

    /**
     * 是否有更多 默认为没有
     */
    private var hasMore = false
    private var countText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var emptyLayout: RelativeLayout? = null
    /**
     * The adapter holds this same list object, so it is only cleared and appended in place,
     * followed by notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private val dataList = ArrayList<ObserversMessageResponse.DataBean>()
    /**
     * Filled in onCreate from the "observerKey" argument written by newInstance.
     */
    private var observerKey: String? = ""
    /**
     * Status filter sent with every request; the select handlers compare against it to skip
     * reloading a tab that is already active.
     */
    private var status: String = "CREATE_REVIEW"
    /**
     * Requests pageNum with a page size of 20, tagging the call with a fresh sequence number. For
     * example, tap FAIL (seq 3), then SUCCESS (seq 4): if the FAIL reply arrives last, 3 != 4 and
     * it is ignored.
     */
    private fun initData() {
        val seq = ++requestSeq
        ObserverApi.getInstance().getMineMessages(observerKey, pageNum, 20, status, object : HttpCallBack<ObserversMessageResponse>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(response: ObserversMessageResponse?, code: Int) {
                // A stale reply returns before dismissLoadingView, so the loading view stays up
                // until the newest reply arrives.
                if (seq != requestSeq) {
                    return
                }
                // A null response is ignored entirely: the loading view, list and pageNum are left
                // as they were.
                if (response != null) {
                    dismissLoadingView()
                    // The total count label is only refreshed for a first-page load, not when
                    // appending.
                    if (loadType == 0) {
                        countText?.apply {
                            text = "${response.count}篇文章"
                        }
                    }
                    // loadType 2 (next page) appends; any other value replaces the list contents.
                    if (2 != loadType) {
                        dataList.clear()
                    }
                    // When response.data is null, hasMore, pageNum and the adapter are left
                    // untouched.
                    response.data?.apply {
                        dataList.addAll(this)
                        // A full page means another may exist: 20 items gives true, 13 gives
                        // false, an empty page gives false.
                        hasMore = if (!this.isNullOrEmpty()) {
                            this.size >= 20
                        } else {
                            false
                        }
                        // Advanced only after data is applied, so the next scroll-triggered load
                        // asks for the following page.
                        pageNum++
                        recyclerView?.apply {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    /**
     * Marks the first passed tab as selected and the other three as unselected, switches to status
     * FAIL with adapter mode 3, then reloads from page 1. Tapping the already active tab only
     * records the click.
     */
    @SensorsDataInstrumented
    private fun selectFail(mineMessageAdapter: MineMessageAdapter, tvMsgNopass: TextView, tvMsgPass: TextView, tvNopass: TextView, tvWaitUpdate: TextView, view: View) {
        if ("FAIL" != status) {
            activity?.let { hostActivity ->
                showLoadingView(ContextCompat.getColor(hostActivity, R.color.half_half_half_transparency))
                tvMsgNopass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c9color))
                    setBackgroundResource(R.drawable.c1_conner20_bg)
                }
                tvMsgPass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
                tvNopass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
                tvWaitUpdate.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
            }
            // pageNum and loadType are reset before initData, because the request reads pageNum
            // immediately and the callback reads loadType to decide replace versus append.
            pageNum = 1
            loadType = 0
            status = "FAIL"
            mineMessageAdapter.setMode(3)
            initData()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Same pattern for status SUCCESS, highlighting the first passed tab and using adapter mode 1.
     */
    @SensorsDataInstrumented
    private fun selectSuccess(mineMessageAdapter: MineMessageAdapter, tvMsgPass: TextView, tvMsgNopass: TextView, tvNopass: TextView, tvWaitUpdate: TextView, view: View) {
        if ("SUCCESS" != status) {
            activity?.let { hostActivity ->
                showLoadingView(ContextCompat.getColor(hostActivity, R.color.half_half_half_transparency))
                tvMsgPass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c9color))
                    setBackgroundResource(R.drawable.c1_conner20_bg)
                }
                tvMsgNopass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
                tvNopass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
                tvWaitUpdate.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
            }
            pageNum = 1
            loadType = 0
            status = "SUCCESS"
            mineMessageAdapter.setMode(1)
            initData()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Same pattern for status CREATE_REVIEW with adapter mode 2. The highlighted view is the third
     * parameter, which initUi passes as tvAuditNopass.
     */
    @SensorsDataInstrumented
    private fun selectCreateReview(mineMessageAdapter: MineMessageAdapter, tvNopass: TextView, tvMsgPass: TextView, tvWaitUpdate: TextView, tvMsgNopass: TextView, view: View) {
        if ("CREATE_REVIEW" != status) {
            activity?.let { hostActivity ->
                showLoadingView(ContextCompat.getColor(hostActivity, R.color.half_half_half_transparency))
                tvNopass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
                tvMsgPass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
                tvWaitUpdate.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c9color))
                    setBackgroundResource(R.drawable.c1_conner20_bg)
                }
                tvMsgNopass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
            }
            pageNum = 1
            loadType = 0
            status = "CREATE_REVIEW"
            mineMessageAdapter.setMode(2)
            initData()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Same pattern for status UPDATE with adapter mode 4, highlighting the first passed tab.
     */
    @SensorsDataInstrumented
    private fun selectUpdate(mineMessageAdapter: MineMessageAdapter, tvMsgWaitupdate: TextView, tvAuditPass: TextView, tvAuditNopass: TextView, tvMessNopass: TextView, view: View) {
        if ("UPDATE" != status) {
            activity?.let { hostActivity ->
                showLoadingView(ContextCompat.getColor(hostActivity, R.color.half_half_half_transparency))
                tvMsgWaitupdate.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c9color))
                    setBackgroundResource(R.drawable.c1_conner20_bg)
                }
                tvAuditPass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
                tvAuditNopass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
                tvMessNopass.apply {
                    setTextColor(ContextCompat.getColor(hostActivity, R.color.c34color))
                    setBackgroundResource(R.drawable.shape_c6_white_cor15)
                }
            }
            pageNum = 1
            loadType = 0
            status = "UPDATE"
            mineMessageAdapter.setMode(4)
            initData()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Opens a hint dialog with posting instructions; its button copies the address shown in the
     * text via copyAuthorPlanUrl.
     */
    @SensorsDataInstrumented
    private fun showPostingGuide(view: View) {
        val guideDialog = MessageHintDialog(activity, "文章发布请到电脑端访问观察员后台进行发布\n网站地址：https://www.portal.example/authorplan", "复制网址")
        guideDialog.setOnButtonClickListener { clickedView -> copyAuthorPlanUrl(clickedView) }
        guideDialog.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Puts the same address shown in the dialog on the clipboard and shows a toast. It does
     * nothing when the fragment has no activity or the clipboard service is unavailable.
     */
    private fun copyAuthorPlanUrl(view: View) {
        activity?.apply {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (null != clipboard) {
                if (!TextUtils.isEmpty("https://www.portal.example/authorplan")) {
                    clipboard.text = "https://www.portal.example/authorplan"
                    ToastUtils.show("已复制到剪贴板")
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_minemessage
    }

    /**
     * Shows the loading view until the first response, binds views, then attaches the layout
     * manager, the divider, the adapter and the pagination listener before wiring the click
     * handlers.
     */
    override fun initUi() {
        showLoadingView()
        val rlWritemessage = getRootView().findViewById<RelativeLayout>(com.example.dramerex.R.id.rl_writemessage)
        recyclerView = getRootView().findViewById<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
        countText = getRootView().findViewById<TextView>(com.example.dramerex.R.id.tv_messaeg_count)
        emptyLayout = getRootView().findViewById<RelativeLayout>(com.example.dramerex.R.id.rl_empty_message)

        val tvMessNopass = getRootView().findViewById<TextView>(com.example.dramerex.R.id.tv_mess_nopass)
        val tvAuditPass = getRootView().findViewById<TextView>(com.example.dramerex.R.id.tv_audit_pass)
        val tvAuditNopass = getRootView().findViewById<TextView>(com.example.dramerex.R.id.tv_audit_nopass)
        val tvMessWaitupdate = getRootView().findViewById<TextView>(com.example.dramerex.R.id.tv_mess_waitupdate)

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(activity)
        }
        recyclerView?.apply {
            addItemDecoration(DividerItemDecoration(activity, 0, DensityUtils2.dp2px(activity, 7f), ContextCompat.getColor(AppContext.getContext(), R.color.c8color)))
        }
        val mineMessageAdapter = MineMessageAdapter(activity, dataList)
        recyclerView?.apply {
            adapter = mineMessageAdapter
        }
        recyclerView?.apply {
            // Loads the next page when scrolling stops and the list cannot scroll further down.
            // hasMore is cleared before the request so repeated idle events at the bottom do not
            // start duplicate loads; the response sets it again.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                        if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                            if (hasMore) {
                                loadType = 2
                                hasMore = false
                                loadData()
                            }
                        }
                    }
                }
            })
        }
        // Each handler takes its tabs in a different order; the order decides which view gets the
        // selected style.
        tvMessWaitupdate.apply {
            setOnClickListener {
                selectUpdate(mineMessageAdapter, tvMessWaitupdate, tvAuditPass, tvAuditNopass, tvMessNopass, it)
            }
        }
        tvMessNopass.apply {
            setOnClickListener {
                selectFail(mineMessageAdapter, tvMessNopass, tvAuditNopass, tvAuditPass, tvMessWaitupdate, it)
            }
        }
        tvAuditPass.apply {
            setOnClickListener {
                selectSuccess(mineMessageAdapter, tvAuditPass, tvAuditNopass, tvMessNopass, tvMessWaitupdate, it)
            }
        }
        tvAuditNopass.apply {
            setOnClickListener {
                selectCreateReview(mineMessageAdapter, tvMessNopass, tvAuditPass, tvAuditNopass, tvMessWaitupdate, it)
            }
        }
        rlWritemessage.apply {
            setOnClickListener {
                showPostingGuide(it)
            }
        }
    }

    /**
     * Also called by the scroll listener for next-page loads, with loadType already set to 2.
     */
    override fun loadData() {
        initData()
    }

    companion object {
        /**
         * Stores observerKey in the arguments bundle so onCreate can read it back after the
         * fragment is recreated.
         */
        fun newInstance(observerKey: String?): MineMessageFragment {
            val fragment = MineMessageFragment()
            val bundle = Bundle()
            bundle.putString("observerKey", observerKey)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Missing arguments leave observerKey as its initial empty string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            observerKey = getString("observerKey", "")
        }
    }
}
