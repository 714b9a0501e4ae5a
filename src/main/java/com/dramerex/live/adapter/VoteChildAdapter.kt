/*
 * Renders the options of one vote, and every row reads and writes the same answerInfo. Before the
 * user has voted, rows show a neutral style with no percentages. After voting, each row shows its
 * percentage from answerInfo.voteAnswerInfo, the chosen row is highlighted, and its product list
 * is shown. A tap posts the vote through CommunityApi and rewrites answerInfo from the response
 * before asking LiveDetailActivity to refresh, so the rebind sees the new state. Depending on
 * login, it then creates service orders or hands the request to the activity. The voting flag
 * blocks further taps while the request is pending.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.api.CommunityApi
import com.dramerex.data.account.request.PostTicketRequest
import com.dramerex.data.account.response.SignUpContent
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.VoteAnswerInfo
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.VoteOptionUtils
import com.dramerex.module_personal.advert.VoteProductAdapter
import com.dramerex.newlive.controller.activity.LiveDetailActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import okhttp3.Call

class VoteChildAdapter(
    val context: Context,
    private val dataList: List<SignUpContent>,
    val answerInfo: AdvertisSystemResponse.AdvertisData.ContentsBean,
    val curJumpUrlBean: JumpUrlBean,
    private val chatRoomId: Int,
) : BaseRecyclerAdapter<SignUpContent>(
    context,
    R.layout.item_live_details_vote_child,
    dataList
) {
    // True from a vote's request until its answer, so that taps meanwhile send no other vote.
    private var voting = false


    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: SignUpContent?, position: Int) {
        holder?.apply {
            //选项
            val tvTitle: TextView = getView(R.id.tv_title)
            val tvProgress: TextView = getView(R.id.tv_progress)
            val progressbar: ProgressBar = getView(R.id.progressbar)
            val rlContent: RelativeLayout = getView(R.id.rl_content)
            val recyclerView: RecyclerView = getView(R.id.recyclerViewchild)
            t?.run {
                tvTitle.text = t.content
                // The nested list is hidden by default on every bind. This stops a recycled holder
                // from still showing a product list left over from another option.
                recyclerView.layoutManager =
                    LinearLayoutManager(context)
                recyclerView.visibility = View.GONE
                if (answerInfo.isHavesignUp) {
                    // The values are reset first, so an option with no matching answer entry shows
                    // an empty label and an empty bar.
                    tvProgress.text = ""
                    progressbar.progress = 0
                    if (answerInfo.voteAnswerInfo != null) {
                        // Answer entries are matched to this row by voteOption. The "all" total
                        // never appears here, because the response handler keeps it out of
                        // voteAnswerInfo.
                        val info = answerInfo.voteAnswerInfo.firstOrNull {
                            t.voteOption == it.voteOption
                        }

                        info?.run {
                            var voteFalseCount = "0"
                            // When voteFalseCount is positive, the option's own count t.count is
                            // added to the server number. For example, number 3, t.count 2 and
                            // votePostCount 10 give getPercentum(5, 10, 0). When voteFalseCount is
                            // not positive, only number is used.
                            if (answerInfo.voteFalseCount > 0) {
                                voteFalseCount =
                                    TimeUtils.getPercentum(
                                        number + t.count,
                                        answerInfo.votePostCount,
                                        0
                                    )
                            } else {
                                voteFalseCount =
                                    TimeUtils.getPercentum(number, answerInfo.votePostCount, 0)
                            }
                            tvProgress.text = voteFalseCount
                            // The label keeps the text as returned. For the bar, any "%" is
                            // removed and the rest is used only if JumpUrlParser.isNumeric accepts
                            // it, so a result such as "50%" sets progress to 50 and anything else
                            // sets 0.
                            voteFalseCount = voteFalseCount.replace("%", "", true)
                            if (JumpUrlParser.isNumeric(voteFalseCount)) {
                                progressbar.progress = voteFalseCount.toInt()
                            } else {
                                progressbar.progress = 0
                            }
                        }
                    }
                    //已投票
                    val voteOption = VoteOptionUtils.optionToIndex(answerInfo.voteOption)
                    // The stored voteOption is turned into an index and compared with this row's
                    // adapter position, both here and in the check below.
                    updateVoteStyle(voteOption, position, tvTitle, tvProgress, rlContent, progressbar)
                    if (VoteOptionUtils.optionToIndex(answerInfo.voteOption) == position) {
                        //是这个选项则判断是否展示已选该商品
                        if (t.isConfirm && null != t.productInfoList && t.productInfoList.size > 0) {
                            recyclerView.visibility = View.VISIBLE

                            // This tracking bean is passed to VoteProductAdapter. With origin_id
                            // 7, for example, origin_spm starts with "b10.p2.i7.m" followed by
                            // origin_terms, then ".c" and origin_medium.
                            val popupJumpBean = JumpUrlBean()
                            popupJumpBean.origin = "success_popup"
                            popupJumpBean.origin_module = "b10"
                            popupJumpBean.origin_page = "p2"
                            popupJumpBean.origin_id = curJumpUrlBean.origin_id
                            popupJumpBean.origin_terms = "直播投票弹窗"
                            popupJumpBean.origin_medium =
                                "问题：" + answerInfo.title + "；所选项：" + t.content
                            popupJumpBean.origin_spm =
                                "b10.p2.i" + curJumpUrlBean.origin_id + ".m" + popupJumpBean.origin_terms + ".c" + popupJumpBean.origin_medium


                            recyclerView.adapter = VoteProductAdapter(
                                context,
                                t.productInfoList,
                                popupJumpBean
                            )
                        }
                    }
                } else {
                    // Before voting, every row gets the same neutral colors and background, with
                    // no highlight.
                    tvProgress.text = ""
                    progressbar.progress = 0
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.c3color))
                    tvProgress.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                    rlContent.setBackgroundResource(R.drawable.shape_c5_c9_conner4_bg)
                }

                holder.convertView.setOnClickListener {
                    // After voting, or while a vote is being sent, clicks only record the analytics
                    // event and never post a second vote.
                    if (answerInfo.isHavesignUp || voting) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        return@setOnClickListener
                    }
                    // 传递投票信息并提交给接口
                    val postTicketRequest = PostTicketRequest()
                    postTicketRequest.isVote = true
                    postTicketRequest.voteId = answerInfo.fromId.toInt()
                    // For example, chatRoomId 123 gives the path "/zhibo/123".
                    postTicketRequest.path = "/zhibo/" + chatRoomId
                    // The option sent is derived from this row's position, and the same value is
                    // stored into answerInfo.voteOption on success.
                    postTicketRequest.voteOption = VoteOptionUtils.indexToOption(position)
                    postTicketRequest.voteValue = t.content
                    postTicketRequest.ruleId = answerInfo.ruleId
                    postTicketRequest.voteTag = t.tag
                    postTicketRequest.anonymousId = SensorsDataAPI.sharedInstance().anonymousId


                    // The flag is set before the request and is cleared in both onResponse and
                    // onError, so exactly one of them reopens the rows to taps.
                    voting = true
                    CommunityApi.getInstance().postTicket(
                        postTicketRequest,
                        object : HttpCallBack<List<VoteAnswerInfo>>() {
                            override fun onResponse(
                                response: List<VoteAnswerInfo>?,
                                code: Int
                            ) {
                                // The flag is cleared before the null check. A null response
                                // therefore leaves answerInfo unchanged but lets the user tap
                                // again.
                                voting = false
                                response?.run {

                                    val responseAnswerInfo = ArrayList<VoteAnswerInfo>()
                                    // answerInfo is updated in place, and every row reads it on
                                    // its next bind.
                                    answerInfo.isHavesignUp = true
                                    answerInfo.voteOption = postTicketRequest.voteOption
                                    response.forEach { responseInfo ->
                                        if ("all" == responseInfo.voteOption) {
                                            answerInfo.votePostCount =
                                                answerInfo.voteFalseCount + responseInfo.number
                                            return@forEach
                                        }
                                        responseAnswerInfo.add(responseInfo)
                                    }
                                    answerInfo.voteAnswerInfo = responseAnswerInfo
                                    // The refresh and all the steps that follow run only when the
                                    // context is a LiveDetailActivity. Otherwise answerInfo is
                                    // updated but this handler triggers no redraw.
                                    if (context is LiveDetailActivity) {
                                        (context as LiveDetailActivity).refreshRecycler()
                                        val popupJumpBean = JumpUrlBean()
                                        popupJumpBean.origin = "success_popup"
                                        popupJumpBean.origin_module = "b10"
                                        popupJumpBean.origin_page = "p2"
                                        popupJumpBean.origin_id = curJumpUrlBean.origin_id
                                        popupJumpBean.origin_terms = "直播投票弹窗"
                                        popupJumpBean.origin_medium =
                                            "问题：" + answerInfo.title + "；所选项：" + t.content
                                        popupJumpBean.origin_spm =
                                            "b10.p2.i" + curJumpUrlBean.origin_id + ".m" + popupJumpBean.origin_terms + ".c" + popupJumpBean.origin_medium

                                        val user = UserManager.getInstance()
                                        // A logged-in user who has not confirmed this option gets
                                        // one service order per product, and each result is
                                        // dropped by ProductTicketCallback. A logged-in user who
                                        // has already confirmed gets nothing further here.
                                        if (user.isLogin) {
                                            if (!t.isConfirm) {
                                                //已登录且未确认时为每个商品创建服务订单
                                                t.productInfoList?.run {
                                                    // An empty product list leaves the run block without
                                                    // sending anything.
                                                    if (isEmpty()) {
                                                        return@run
                                                    }
                                                    this.forEach { productInfo ->
                                                        CoreApi.getInstance()
                                                            .createServiceOrder(
                                                                popupJumpBean,
                                                                1,
                                                                productInfo.id.toInt(),
                                                                "",
                                                                ProductTicketCallback()
                                                            )
                                                    }
                                                }
                                            }
                                        } else {
                                            (context as LiveDetailActivity).setPostTicket(
                                                postTicketRequest,
                                                popupJumpBean,
                                                t
                                            )
                                        }
                                    }
                                }
                            }

                            override fun onError(call: Call?, e: Exception?, code: Int) {
                                super.onError(call, e, code)
                                voting = false
                            }
                        })


                    // The ad-click event is built and sent right after the request is dispatched,
                    // without waiting for its result, on every tap that gets past the guard above.
                    val bean = SystemAdBean()
                    bean.business_module = "雨果投票"
                    bean.page_type = "详情页"
                    bean.item_type = "vote"
                    bean.item_id = answerInfo.fromId
                    bean.item_title = answerInfo.title
                    bean.`$element_name` = "投票"
                    bean.element_terms = "底部"
                    bean.campaign_id = answerInfo.ruleId.toString()
                    bean.creative_title = (t.content)
                    bean.creative_description = (t.tag)
                    AnalyticsTracker.getInstance().trackAdClick(bean)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)

                }
            }
        }
    }

    /**
     * The chosen row, where the position equals voteOption, gets the c1 text colors, the c1 border
     * background and the c1 progress drawable. Every other row gets the c3/c5 colors and the c5
     * drawable, so each rebind sets all four views whichever way the comparison goes.
     */
    private fun updateVoteStyle(
        voteOption: Int,
        position: Int,
        tvTitle: TextView,
        tvProgress: TextView,
        rlContent: RelativeLayout,
        progressBar: ProgressBar
    ) {
        if (position == voteOption){
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.c1color))
            tvProgress.setTextColor(ContextCompat.getColor(context, R.color.c1color))
            rlContent.setBackgroundResource(R.drawable.shape_c1_white_cor4)
            progressBar.progressDrawable = ContextCompat.getDrawable(context,R.drawable.progressbar_horizontal_c1_c9)
        }else{
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.c3color))
            tvProgress.setTextColor(ContextCompat.getColor(context, R.color.c5color))
            rlContent.setBackgroundResource(R.drawable.c11_white_corners4_bg)
            progressBar.progressDrawable = ContextCompat.getDrawable(context,R.drawable.progressbar_horizontal_c5_c9)
        }
    }

}
