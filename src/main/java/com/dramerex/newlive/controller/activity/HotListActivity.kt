/*
 * Shows a ranked live-stream list fetched page by page and lets a signed-in user subscribe to or
 * unsubscribe from that ranking. onCreate reads the launch extras into the origin bean, builds the
 * list with a header and footer, loads the first page, then asks whether the user already follows
 * the ranking. Reaching the bottom of the list asks for the next page, which is appended to the
 * shared rankingList that the adapter reads. The follow button, the followed flag and focusId are
 * shared by the state query, the subscribe call and the cancel call, and each of them rewrites all
 * three together.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.message.response.RankingMessageResponse
import com.dramerex.data.message.response.RankingMessageResponse.RankingMessage
import com.dramerex.message.api.InformationApi
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.live.adapter.LiveHotListAdapter
import com.pelvador.uilibs.R
import kotlinx.android.synthetic.main.activity_hot_list.*
import org.json.JSONException
import org.json.JSONObject

/**
 * @Description: 直播热榜
 */
@Route(path = "/app/live/hotlist")
class HotListActivity : BaseBarActivity() {

    /**
     * 2 means the next response is appended to rankingList; any other value makes it replace the
     * list. Nothing sets it back after the first load-more, so every later page is appended.
     */
    var listMode = 0
    /**
     * True only when the last page came back full (20 items). It is cleared before each load-more
     * so repeated idle scroll events cannot start a second request.
     */
    var hasMore = false
    var followed = false
    var followButton: TextView?=null
    private var filterBean:JumpUrlBean?=null
    private val originBean = JumpUrlBean()
    val rankingList = ArrayList<RankingMessage>()
    var page = 1
    /**
     * Id used by the cancel call; it comes from the state query or from the subscribe response.
     */
    var focusId: String? = ""
    override fun getScreenUrl(): String {
        return ""
    }
    /**
     * Runs only for a signed-in user and reads only the first entry. A null or empty result leaves
     * followed false and the button as it was.
     */
    private fun loadFollowState(){
        if (UserManager.getInstance().isLogin()){
            CoreApi.getInstance().isFocusObserver("zhibo_hot", "rank", object : HttpCallBack<List<IsFocusObserverResponse>>(){
                override fun onResponse(listResult: List<IsFocusObserverResponse>?, status: Int) {
                    if (listResult != null&&listResult.isNotEmpty()){
                        followed = listResult[0].isIsFollow
                        focusId=listResult[0].id
                        if (followed){
                            followButton?.text="已订阅"
                            followButton?.setBackgroundResource(R.drawable.shape_c6_cor20)
                        } else{
                            followButton?.text="订阅更新"
                            followButton?.setBackgroundResource(R.drawable.c1_conner20_bg)
                        }
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // readFilterArgs must run first so originBean is filled before the adapter and the follow
        // calls use it. initView must run before any follow response is handled, because
        // followButton stays null until then and the safe calls would skip the update.
        setContentView(com.example.dramerex.R.layout.activity_hot_list)
        readFilterArgs()
        initView()
        initData()
        loadFollowState()
    }

    private fun initData() {
        // Requests page `page` with 20 items. For example, a first response of 20 items sets
        // hasMore true and page to 2; a second of 7 items is appended, giving 27 rows, with
        // hasMore false and page 3.
        InformationApi.getInstance().getRankingMessages("zhibo", "app_zhibo_hot", page, 20, object : HttpCallBack<RankingMessageResponse>() {
            override fun onResponse(t: RankingMessageResponse?, status: Int) {
                if (t != null) {
                    hideLoadingView()
                    t.data?.let { it ->
                        if (listMode != 2) {
                            rankingList.clear()
                        }
                        rankingList.addAll(it)
                        // A page of 20 counts as full, so more may follow.
                        hasMore = it.size > 19
                        page += 1

                    }
                    (recyclerview.adapter)?.notifyDataSetChanged()
                }
            }
        })

    }

    /**
     * The header button sends a signed-out user to the login route, asks a follower to confirm
     * cancelling, and otherwise subscribes.
     */
    private fun initHeadView(headview: View) {
        this.followButton = headview.findViewById<TextView>(R.id.follow_text)
        this.followButton?.setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                if (followed) {
                    showCancelFollowDialog()
                } else {
                    follow()
                }
            } else {
                ARouter.getInstance().build("/user/login").navigation(this)
            }
        }
    }

    private fun initView() {
        // 标题
        setTitleText("直播热榜")

        // layoutmanager
        recyclerview.layoutManager = LinearLayoutManager(this)

        // 适配器：innerAdapter
        val innerAdapter = LiveHotListAdapter(this, rankingList,originBean)

        // headerAdapter : innerAdapter
        val headerAdapter = HeaderFooterAdapter(innerAdapter)

        // head view
        val headview = layoutInflater.inflate(com.example.dramerex.R.layout.head_live_hotlist, null)
        headerAdapter.addHeaderView(headview)

        // 头部内容初始化
        initHeadView(headview)

        // footer view
        val footer = layoutInflater.inflate(R.layout.footerview, null)
        val footerViewHolder = FooterViewHolder(footer)
        footerViewHolder.setState(2)

        // footer : headerAdapter
        headerAdapter.addFooterView(footer)
        recyclerview.adapter = headerAdapter
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Checked only once scrolling stops; direction 1 means downward, so this branch
                // runs when the list cannot move further down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(
                            recyclerView,
                            1
                        )
                    ) { // 滑动到底部的逻辑处理
                        if (hasMore) {
                            listMode = 2
                            hasMore = false
                            initData()
                        }
                    }
                }
            }
        })
    }
    private fun showCancelFollowDialog() {
        val dialog = CancelFocusDialog(this, "是否确定取消该订阅？")
        dialog.setKnowListener {
            // The button is reset whenever the callback fires, whatever Boolean comes back.
            CoreApi.getInstance().deleteAllFocus(focusId, originBean, object : HttpCallBack<Boolean?>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(b: Boolean?, status: Int) {
                    followed = false
                    followButton?.text="订阅更新"
                    followButton?.setBackgroundResource(R.drawable.c1_conner20_bg)
                }
            })
        }
        dialog.show()
    }

    private fun follow() {
        CoreApi.getInstance().subscribeAll("zhibo_hot", "rank", originBean, object : HttpCallBack<String>() {
            override fun onResponse(t: String?, status: Int) {
                // The state is set to followed in any case; the returned string becomes focusId so
                // a later cancel can use it.
                followed = true
                followButton?.text="已订阅"
                followButton?.setBackgroundResource(R.drawable.shape_c6_cor20)
                // The stored preference defaults to true when it was never written.
                val isAllow = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                // If system notifications are off, a dialog is shown with its fourth argument
                // false. If they are on but the stored preference is off, the same dialog is shown
                // with it true. Only when both are on does a plain toast appear.
                if (!PushNotificationHelper.isNotificationEnabled(this@HotListActivity)) {
                    OpenPushSuccessDialog(this@HotListActivity, "订阅成功", "开启通知，随时随地知晓热门直播", false, false).show()
                } else {
                    if (!isAllow) {
                        OpenPushSuccessDialog(this@HotListActivity, "订阅成功", "开启通知，随时随地知晓热门直播", true, false).show()
                    } else {
                        ToastUtils.showToast("订阅成功")
                    }
                }
                focusId=t
            }
        })
    }

    private fun readFilterArgs() {
        // The nullable cast gives null when the extra is absent, so filterBean may be null below.
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        originBean.origin_module = "b10"
        originBean.origin_page = "p13"
        originBean.origin_spm = "b10.p13"
        OriginTracker.copyOrigin(filterBean, originBean)
    }

    @Throws(JSONException::class)
    override fun getTrackProperties():JSONObject{
        val beanExposure = AppViewScreenBean()
        beanExposure.`$title` = "榜单页"
        beanExposure.page_type = "榜单页"
        beanExposure.page_terms = "榜单页"
        beanExposure.business_module="直播"
        // Screen fields are filled from the launch bean only when one was passed.
        filterBean?.let {
            OriginTracker.fillScreenBean(beanExposure, it)
        }
        // fastjson serializes the bean with pretty formatting, then org.json parses the text back.
        // That parse is what may throw the declared JSONException.
        return  JSONObject(JSON.toJSONString(beanExposure, true))
    }
}
