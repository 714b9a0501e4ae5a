/*
 * Shows a fallback screen for a live room that cannot be shown, listing recommended lives instead.
 * onCreate reads the chatroom id and filter bean, builds a RecyclerView whose header holds a
 * section title and a back-to-home link, and then calls loadFocusList. That method asks for the
 * user's followed themes only when the user is logged in, and every path ends in loadLiveList.
 * loadLiveList joins the theme ids and requests recommendations for the chatroom. Results fill
 * dataList, which the wrapped LiveSubscribeAdapter holds by reference. An empty or failed result
 * hides the header title and recolors the list background instead.
 */
package com.dramerex.newlive.controller.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.live.adapter.LiveSubscribeAdapter
import com.dramerex.live.api.LiveApiClient
import com.dramerex.mine.api.MineApi
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.example.dramerex.R
import okhttp3.Call
import kotlinx.android.synthetic.main.activity_live_not_exist.*
import org.json.JSONObject

/**
 * 直播不存在的状态界面，推荐用户所关注的领域的直播
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/live/notexist")
class LiveNotExistActivity : BaseBarActivity() {

    /**
     * Assigned by initHeadView from the inflated header, and null until then.
     */
    var titleView: TextView? = null
    /**
     * This same list instance is handed to the adapter, so it is changed in place and then
     * followed by notifyDataSetChanged.
     */
    val dataList = ArrayList<LiveInfoResponse>()
    private var filterBean: JumpUrlBean? = null
    private var chatroomId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_not_exist)
        // Defaults to 0 when the extra is absent, and is passed unchanged to the recommendation
        // request.
        chatroomId = intent.getIntExtra("chatroomid", 0)
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        initView()
        loadFocusList()
    }

    private fun initView() {
        setBarTitle("直播详情")
        setRightIcon(R.mipmap.ic_livevidel_calendar) {
            ARouter.getInstance().build("/app/live/calendar").navigation(this)
        }

        recyclerview.layoutManager = LinearLayoutManager(this)
        // Both spacing arguments are 15dp converted to pixels for the current screen density.
        recyclerview.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(this, 15f), DensityUtils.dp2px(this, 15f), ContextCompat.getColor(this, R.color.c11color), 1))

        // The filter bean is passed as read from the intent, so it may be null when the extra was
        // missing.
        val adapter = HeaderFooterAdapter(LiveSubscribeAdapter(this, dataList, true, filterBean))
        // The header is inflated without a parent and wired before loadFocusList runs, so
        // titleView is already set when a response arrives.
        val headview = layoutInflater.inflate(R.layout.head_live_details_notexist, null)
        initHeadView(headview)
        adapter.addHeaderView(headview)
        recyclerview.adapter = adapter

    }

    private fun initHeadView(headview: View?) {
        headview?.apply {
            titleView = findViewById(R.id.tv_module_title)
            findViewById<TextView>(R.id.tv_back).setOnClickListener {
                // Opens the live home route and finishes this screen, so going back from home does
                // not return here.
                ARouter.getInstance().build("/app/livehome").navigation(this@LiveNotExistActivity)
                finish()
            }
        }
    }

    fun loadFocusList() {
        // Guests skip the focus request and get recommendations with an empty tag list.
        if (UserManager.getInstance().isLogin()) {
            MineApi.getInstance().getFocus("zhibo_theme", object : HttpCallBack<List<MineFocusResponse>>() {
                override fun onResponse(response: List<MineFocusResponse>?, id: Int) {
                    loadLiveList(response)
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    // A failed focus request still loads recommendations, just without tags.
                    loadLiveList(null)
                }
            })
        } else {
            loadLiveList(null)
        }
    }

    private fun loadLiveList(response: List<MineFocusResponse>?) {
        // Builds a comma-separated id list with no trailing comma: relation ids 3, 8 and 12 give
        // "3,8,12". A null or empty response leaves it empty.
        var tagids = ""
        response?.let {
            for (i in 0 until it.size) {
                tagids += it[i].relationId
                if (i != it.size - 1) {
                    tagids += ","
                }
            }
        }
        LiveApiClient.getInstance().fetchRecommendLives(chatroomId, tagids, object : HttpCallBack<List<LiveInfoResponse>>() {
            override fun onResponse(response: List<LiveInfoResponse>?, id: Int) {
                // Cleared first, so a repeated load replaces the items rather than appending to
                // them.
                dataList.clear()
                // isEmpty() != false is true both for a null list (null != false) and for an empty
                // one, so both take the no-data branch.
                if (response?.isEmpty() != false) {
                    titleView?.visibility = View.GONE
                    recyclerview.setBackgroundResource(R.color.c9color)
                    return
                }
                dataList.addAll(response)
                recyclerview.adapter?.notifyDataSetChanged()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                // Errors get the same styling as an empty result.
                titleView?.visibility = View.GONE
                recyclerview.setBackgroundResource(R.color.c9color)
            }
        })
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }
}
