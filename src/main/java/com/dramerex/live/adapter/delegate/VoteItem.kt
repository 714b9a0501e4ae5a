/*
 * Renders a "vote" module. Only the first signUpList entry is parsed: its html holds a JSON object
 * keyed by the letters in LetterConstants, and each key's object becomes one option that is copied
 * with its letter and handed to VoteChildAdapter. Each bind adjusts that entry's participant count
 * once per server value, sets the hint, the vote-again button and the login row, and logs a
 * presentation event. The vote-again tap needs a second entry and a LiveDetailActivity context. It
 * fetches that second entry's answers for the activity's updateVoteCount. The login tap flags the
 * activity before routing to the login page.
 */
package com.dramerex.live.adapter.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.api.CommunityApi
import com.dramerex.data.account.response.SignUpContent
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertVoteContent
import com.dramerex.lib_coremodel.bean.data.response.VoteAnswerInfo
import com.dramerex.lib_coremodel.util.LetterConstants
import com.dramerex.live.adapter.VoteChildAdapter
import com.dramerex.newlive.controller.activity.LiveDetailActivity
import com.pelvador.uilibs.R
import okhttp3.Call
import java.util.IdentityHashMap

class VoteItem(context: Context, curJumpUrlBean: JumpUrlBean, chatRoomId:Int) :
    ItemViewDelegate<LiveDetailsResponse.Modules> {
    val context: Context
    val jumpUrlBean: JumpUrlBean
    val chatRoomId: Int
    /**
     * Records, per entry object, the count this delegate last wrote. Identity keys mean a fresh
     * object from a reload starts unadjusted even if it equals an old one.
     */
    private val adjustedVoteCounts: MutableMap<Any, Int> = IdentityHashMap()
    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: ViewHolder?, modules: LiveDetailsResponse.Modules?, position: Int) {
        if (holder == null) return
        val tv_module_title = holder.getView(R.id.tv_module_title) as TextView
        val tvTitle = holder.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
        val tv_vote_count = holder.getView(com.example.dramerex.R.id.tv_vote_count) as TextView
        val tv_vote_notice = holder.getView(com.example.dramerex.R.id.tv_vote_notice) as TextView
        val tv_vote = holder.getView(com.example.dramerex.R.id.tv_vote) as TextView
        val tv_login = holder.getView(com.example.dramerex.R.id.tv_login) as TextView
        val recyclerView = holder.getView(com.dramerex.module.channel.R.id.recyclerView) as RecyclerView
        val rl_login = holder.getView(com.example.dramerex.R.id.rl_login) as RelativeLayout



        recyclerView.layoutManager = LinearLayoutManager(context)

        // Reset to hidden on every bind; it is shown again only further down, when the first entry
        // is signed up and the user is not logged in.
        rl_login.visibility = View.GONE

        if (null != modules) {
            tv_module_title.text = modules.title
            tv_vote.visibility = View.GONE
            // Default state for a not-yet-voted entry; the hint is cleared and the button shown
            // below once the first entry is signed up.
            tv_vote_notice.text = "点击选项，即可投票"
            val voteList = modules.signUpList
            if(voteList != null){
                if (voteList.isNotEmpty()) {
                    val chilTitle = voteList[0]
                    val html: String = chilTitle.html
                    if (!TextUtils.isEmpty(html)) {
                        val contentSignUpList = ArrayList<SignUpContent>()
                        val jsonObject = JSON.parseObject(html)

                        if (jsonObject != null) {
                            val letters = LetterConstants.letters
                            val letterCount = letters.size
                            // Letters are read in order and the loop stops at the first one
                            // missing from the JSON. For example, if the first, second and fourth
                            // letters are present, only two options are read.
                            for (index in 0 until letterCount) {
                                val letter = letters[index]
                                val optionJsonObject = jsonObject.getJSONObject(letter) ?: break
                                val signUpContent = JSON.parseObject(
                                    optionJsonObject.toJSONString(),
                                    SignUpContent::class.java
                                )
                                var productJson = signUpContent.productJosn
                                // A non-empty product JSON is parsed as a VoteProductInfo array; a
                                // null parse result leaves the option's existing product list
                                // untouched.
                                if (!TextUtils.isEmpty(productJson)) {
                                    val productList = JSON.parseArray(
                                        productJson,
                                        AdvertVoteContent.VoteProductInfo::class.java
                                    )
                                    if (productList != null) {
                                        signUpContent.productInfoList = productList
                                    }
                                }
                                // Only the copy, carrying its letter as voteOption, goes into the
                                // list given to the adapter.
                                copyWithVoteOption(letter, signUpContent, contentSignUpList)
                            }
                        }

                        // Sum of all option counts; an empty option list gives 0.
                        val itemTotalCount =
                            contentSignUpList.sumOf { signUpContent -> signUpContent.count }

                        // Adjusted once for each count the server gives; a rebind of the count
                        // adjusted here leaves it as it is.
                        if (adjustedVoteCounts[chilTitle] != chilTitle.votePostCount) {
                            // Example: server count 100, voteFalseCount 10, options summing to 95
                            // give 100 - 10 + 95 = 185. That value is stored, so a later rebind
                            // sees 185 and skips; a new server value on the same object is
                            // adjusted again.
                            chilTitle.votePostCount =
                                chilTitle.votePostCount - chilTitle.voteFalseCount +
                                        itemTotalCount
                            adjustedVoteCounts[chilTitle] = chilTitle.votePostCount
                        }
                        // A new adapter is created on every bind from the parsed options, the
                        // first entry, the jump bean and the chat room id.
                        var adapter = VoteChildAdapter(
                            context, contentSignUpList, chilTitle,
                            jumpUrlBean, chatRoomId
                        )
                        recyclerView.adapter = adapter
                        // Signed up and logged in keeps the login row hidden; signed up but logged
                        // out shows it; not signed up leaves it hidden.
                        if (chilTitle.isHavesignUp() && UserManager.getInstance()
                                .isLogin()
                        ) {
                            rl_login.visibility = View.GONE
                        } else if (voteList[0].isHavesignUp) {
                            rl_login.visibility = View.VISIBLE
                        }
                    }
                    // Runs even when html is empty, so the title and count still show with no
                    // options listed.
                    tvTitle.text = chilTitle.title
                    tv_vote_count.text = "（单选）已有" + chilTitle.votePostCount + "人参与"
                    // True only when a second entry exists and the first is signed up. The
                    // listener captures this value, so a tap uses the state from the latest bind.
                    val haveVote = voteList.size > 1 && voteList[0].isHavesignUp
                    if (chilTitle.isHavesignUp) {
                        tv_vote_notice.text = ""
                        tv_vote.visibility = View.VISIBLE
                    }
                    tv_vote.setOnClickListener { v: View ->
                        if (haveVote) {
                            // When the context is not a LiveDetailActivity, a tap with haveVote
                            // true does nothing, not even the toast.
                            if (context is LiveDetailActivity) {
                                val contentsBean = voteList[1]
                                CommunityApi.getInstance()
                                    .getVoteAnswers(
                                        contentsBean.fromId.toInt(),
                                        object : HttpCallBack<List<VoteAnswerInfo>>() {
                                            override fun onResponse(data: List<VoteAnswerInfo>?, code: Int) {
                                                // A successful response with null data is not
                                                // forwarded; an error instead calls updateVoteCount
                                                // with null.
                                                if (data != null) {
                                                    (context as LiveDetailActivity).updateVoteCount(data)
                                                }
                                            }

                                            override fun onError(call: Call?, e: Exception?, code: Int) {
                                                super.onError(call, e, code)
                                                (context as LiveDetailActivity).updateVoteCount(null)
                                            }
                                        })
                                // The click event is logged as soon as the request is sent, before
                                // any response arrives.
                                val adBean = SystemAdBean()
                                adBean.business_module = "星河投票"
                                adBean.page_type = "详情页"
                                adBean.item_type = "vote"
                                adBean.item_id = chilTitle.fromId
                                adBean.item_title = chilTitle.title
                                adBean.`$element_name` = "再投一个"
                                adBean.element_terms = "底部"
                                adBean.campaign_id = chilTitle.ruleId.toString()
                                AnalyticsTracker.getInstance().trackAdClick(adBean)
                            }
                        } else {
                            ToastUtils.show("没有新投票了，去其他直播里面看看吧~")
                        }
                    }

                    // Logged on every bind of a non-empty vote list, so each time the holder is
                    // rebound while scrolling, another presentation event is sent.
                    val adBean = SystemAdBean()
                    adBean.business_module = "星河投票"
                    adBean.page_type = "详情页"
                    adBean.item_type = "vote"
                    adBean.resource_id = chilTitle.fromId
                    adBean.resource_type = "vote"
                    adBean.creative_title = "查看结果"
                    adBean.campaign_id = chilTitle.ruleId.toString()
                    AnalyticsTracker.getInstance().trackAdPresent(adBean)
                }


                // Set whenever the module is non-null, even with a null or empty vote list.
                tv_login.setOnClickListener { v: View? ->
                    if (context is LiveDetailActivity) {
                        // The activity is flagged before leaving for login; the jump bean travels
                        // under the "fliterBean" key.
                        context.needsPostTicket = true
                    }
                    ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean",jumpUrlBean).navigation(this.context)
                }
            }

        }

    }



    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_live_details_vote
    }

    override fun matches(item: LiveDetailsResponse.Modules?, position: Int): Boolean {
        return item!!.type == "vote"
    }

    /**
     * Copies only the listed fields into a fresh SignUpContent, so any other field keeps its
     * default. The product list reference is shared with the source rather than duplicated.
     */
    private fun copyWithVoteOption(
        voteOption: String,
        signUpContent: SignUpContent,
        result: ArrayList<SignUpContent>
    ) {
        val copy = SignUpContent()
        copy.content = signUpContent.content
        copy.tag = signUpContent.tag
        copy.voteOption = voteOption
        copy.count = signUpContent.count
        copy.productInfoList = signUpContent.productInfoList
        copy.productJosn = signUpContent.productJosn
        copy.isConfirm = signUpContent.isConfirm
        result.add(copy)
    }

    init {
        this.context = context
        jumpUrlBean = curJumpUrlBean
        this.chatRoomId = chatRoomId
    }
}
