/*
 * Shows one observer's weekly statistics, one calendar week at a time, with arrows to step to
 * older or newer weeks. onCreate reads the user key from the arguments, and initUi binds the
 * views, wires the two arrows and starts the first load. loadWeek turns pageIndex into the week's
 * start and end strings in timeList, which the date label, the request and the back-arrow check
 * all read. The request callback fills the count views and a summary paragraph. A click that
 * passes its checks changes pageIndex before calling loadWeek, so the bindings in initUi must
 * exist before any load.
 */
package com.dramerex.observers.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.observers.response.ObserversWeeklyResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.R
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.observers.api.ObserverApi
import customview.click.ClickDebounceUtil

class ObserversWeeklyFragment : BaseFragment2() {
    private var userKey: String? = null

    /**
     * How many weeks back from the current one to show, passed negated to DateUtils.getWeekTimes;
     * the forward arrow never takes it below 1.
     */
    var pageIndex = 1

    override fun initUi() {
        // Dismissed only in onResponse when a non-null response arrives.
        showLoadingView()

        timeView = rootView.findViewById(R.id.tv_time)
        fansCountView = rootView.findViewById(R.id.tv_fancount)
        newCountView = rootView.findViewById(R.id.tv_newcount)
        videoCountView = rootView.findViewById(R.id.tv_videocount)
        fileCountView = rootView.findViewById(R.id.tv_filecount)
        bgCountView = rootView.findViewById(R.id.tv_bgcount)
        videoBgCountView = rootView.findViewById(R.id.tv_videobgcount)
        hdCountView = rootView.findViewById(R.id.tv_hdcount)
        descriptionView = rootView.findViewById(R.id.tv_description)
        lastWeekView = rootView.findViewById(R.id.tv_lastweek)
        nextWeekView = rootView.findViewById(R.id.tv_nextweek)
        backLayout = rootView.findViewById(R.id.rl_back)
        nextLayout = rootView.findViewById(R.id.rl_next)

        lastWeekView?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignores taps within 1000 ms of the last accepted tap on the same view, unless the
            // view is Checkable; taps at 0 and 600 ms count once, and a third at 1200 ms counts
            // again.
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(it) > 1000 || it is Checkable) {
                ClickDebounceUtil.setLastClickTime(it, currentTimeMillis)
                // Moves one week older; there is no upper bound here, since loadWeek hides
                // backLayout once the week reaches the cutoff date.
                pageIndex++
                activity?.apply {
                    showLoadingView(ContextCompat.getColor(this, R.color.half_half_transparency))
                }
                loadWeek()
            }
        }

        nextWeekView?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(it) > 1000 || it is Checkable) {
                ClickDebounceUtil.setLastClickTime(it, currentTimeMillis)
                // At pageIndex 1 a toast is shown instead, so this path never takes pageIndex
                // below 1.
                if (pageIndex > 1) {
                    activity?.apply {
                        showLoadingView(ContextCompat.getColor(this, R.color.half_half_transparency))
                    }
                    pageIndex--
                    loadWeek()
                } else {
                    ToastUtils.showToast("暂无数据~")
                }

            }
        }
        loadWeek()
    }

    /**
     * timeList must be refilled first, because updateTimeText and initData both read its indexes 0
     * and 1.
     */
    private fun loadWeek() {
        timeList.clear()
        timeList.addAll(DateUtils.getWeekTimes(-pageIndex))
        updateTimeText()
        initData()
        // INVISIBLE keeps the forward layout's space so the header does not shift on the newest
        // week.
        if (pageIndex > 1) {
            nextLayout?.visibility = View.VISIBLE
        } else {
            nextLayout?.visibility = View.INVISIBLE
        }

        if (timeList.size > 0) {
            // No earlier weeks can be browsed once the earliest supported week is reached
            val date1 = DateUtils.stringToDate(timeList[0])
            val date2 = DateUtils.stringToDate("2021-08-02 00:00:00")
            // GONE also removes the layout's space, unlike the INVISIBLE used for nextLayout.
            if (date1 <= date2) {
                backLayout?.visibility = View.GONE
            } else {
                backLayout?.visibility = View.VISIBLE
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key stays null without arguments; getString falls back to an empty string when "key"
        // is missing or was stored as null.
        arguments?.apply { userKey = getString("key", "") }


    }

    /**
     * With fewer than two entries no request is made and the loading view stays up.
     */
    private fun initData() {
        if (timeList.size > 1) {
            ObserverApi.getInstance().getWeeklyData(
                userKey,
                timeList[0],
                timeList[1],
                object : HttpCallBack<ObserversWeeklyResponse?>() {
                    override fun onResponse(response: ObserversWeeklyResponse?, code: Int) {
                        response?.apply {
                            dismissLoadingView()
                            fansCountView?.text = TimeUtils.formatCount(this.fansCount)
                            newCountView?.text = TimeUtils.formatCount(this.articleCount)
                            videoCountView?.text = TimeUtils.formatCount(this.videoCount)
                            fileCountView?.text = TimeUtils.formatCount(this.documentCount)
                            bgCountView?.text = TimeUtils.formatCount(this.articleReadCount)
                            videoBgCountView?.text = TimeUtils.formatCount(this.videoWatchCount)
                            // A plain sum of the six interaction counts, not passed through
                            // formatCount; for example, 3+1+2+0+4+5 shows "15".
                            hdCountView?.text = (this.askCount + this.askReplyCount + this.commentCount + this.commentReplyCount + this.chatCount + this.documentDownloadCount).toString()

                            hdCountView?.text = (this.askCount + this.askReplyCount + this.commentCount + this.commentReplyCount + this.chatCount + this.documentDownloadCount).toString()

                            // Each count sits in a strong tag, so Html.fromHtml renders the
                            // numbers in bold inside the paragraph.
                            val html = "<p>本周你收到了 <strong>" + this.askCount + "</strong> 个提问、 <strong>" + this.commentCount + "</strong> 个评论，回复了 <strong>" + this.askReplyCount + "</strong> 个提问、 <strong>" + this.commentReplyCount + "</strong> 个评论。你的资料获得了 <strong>" + this.documentDownloadCount + "</strong> 次下载，有 <strong>" + this.chatCount + "</strong> 个用户向你发起私信，他们渴望与你进行实时交流。</p>" +
                                    "<p><br /></p>"
                            descriptionView?.text = Html.fromHtml(
                                html
                            )
                        }
                    }
                })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTimeText() {
        if (timeList.size > 1) {
            timeView?.apply {
                // Each bound is parsed and reformatted, then dashes become slashes, giving a label
                // of the form start - end.
                val startDate = DateUtils.timeStampToStrng(DateUtils.stringToDate(timeList[0])).replace("-", "/")
                val endDate = DateUtils.timeStampToStrng(DateUtils.stringToDate(timeList[1])).replace("-", "/")
                text = "$startDate - $endDate"
            }
        }
    }

    private var timeView: TextView? = null
    var fansCountView: TextView? = null
    var newCountView: TextView? = null
    var videoCountView: TextView? = null
    var fileCountView: TextView? = null
    var bgCountView: TextView? = null
    var videoBgCountView: TextView? = null
    var hdCountView: TextView? = null
    var descriptionView: TextView? = null
    private var lastWeekView: TextView? = null
    private var nextWeekView: TextView? = null

    private var nextLayout: RelativeLayout? = null

    private var backLayout: RelativeLayout? = null

    /**
     * Index 0 holds the week's start and index 1 its end, as strings in the format stringToDate
     * parses, such as the "2021-08-02 00:00:00" cutoff.
     */
    private val timeList = ArrayList<String>()


    override fun getLayoutId(): Int {
        return R.layout.fragment_weekly
    }

    override fun loadData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the key in the fragment arguments under "key", where onCreate reads it; arguments
         * are kept when the system recreates the fragment, unlike constructor parameters.
         */
        fun create(key: String?): ObserversWeeklyFragment {
            val observersWeeklyFragment = ObserversWeeklyFragment()
            val bundle = Bundle()
            bundle.putString("key", key)
            observersWeeklyFragment.arguments = bundle
            return observersWeeklyFragment
        }

    }


}
