/*
 * Builds one two-column grid of guide entries for a single classify and loads further pages of it
 * on demand. The constructor inflates the layout. bindClassify then shows the entries the classify
 * bean already carries, or fetches them when it has none. Each fetch first looks up the user's
 * followed items when logged in, then requests the guide page and marks entries matching a
 * followed item as appointed. The more button and the fetch callbacks share offset, isLoadingMore
 * and loadState, and dataList is the list handed to every adapter built here.
 */
package com.dramerex.outsea.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.alivcplayerexpand.R as AliyunR
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideClassifyBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideClassifyResponse
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideInfoBean
import com.dramerex.mine.api.MineApi
import com.dramerex.guide.adapter.TheSeaGuideAdapter
import com.dramerex.thesea.api.OutSeaApi
import com.example.dramerex.R
import okhttp3.Call

class GuideClassifyHolder(
    categoryId: Int,
    context: Context,
    classify: GuideClassifyBean,
    jumpUrlBean: JumpUrlBean,
    groupPosition: Int
): BaseClassifyHolder(context) {
    /**
     * 内容布局
     */
    lateinit var contentView: View

    /**
     * 出海攻略列表
     */
    lateinit var recyclerview: RecyclerView

    /**
     * 分类Id
     */
    private var categoryId = 0

    /**
     * 二级分类Id
     */
    private var classifyId = ""

    /**
     * Start index of the next page request; the more button sets it to the current dataList size.
     */
    private var offset = 0
    /**
     * The more button sets this and either fetch callback clears it, so taps while a request is
     * pending are ignored.
     */
    private var isLoadingMore = false
    val dataList: ArrayList<GuideInfoBean> = ArrayList()
    /**
     * A value of 2 makes the next response append to dataList; any other value makes it replace
     * the list. Only the more button sets it, and nothing here resets it.
     */
    var loadState = 0
        private set

    /**
     * 分组位置
     */
    var groupPosition = 0
        private set

    /**
     * 上下文
     */
    lateinit var mContext: Context

    /**
     * 打点信息
     */
    lateinit var curJumpUrlBean: JumpUrlBean

    /**
     * 更多布局
     */
    lateinit var rlMore: RelativeLayout


    /**
     * 构造函数
     *
     * @param context
     * @param classify
     */
    init {
        // Kotlin runs this block in declaration order with the field initializers above it, so
        // dataList and the other fields already exist when initViews fills them. Placed earlier,
        // initViews would reach an uninitialized dataList, and the later initializers would
        // overwrite categoryId and classifyId.
        initViews(categoryId,context, classify, jumpUrlBean,groupPosition)
    }


    /**
     * Returns the layout inflated by initViews, which the init block has already run.
     */
    val rootView: View
        get() = contentView

    private fun loadFocusData() {
        // Logged-out users skip the follow lookup, and the list is fetched with nothing to mark.
        if (UserManager.getInstance().isLogin()) {
            MineApi.getInstance().getFocus("category", object : HttpCallBack<List<MineFocusResponse>>() {
                override  fun onResponse(response: List<MineFocusResponse>?, code: Int) {
                    loadGuideList(response)
                }

                // A failed follow lookup still loads the list, just without appointed marks.
                override fun onError(call: Call?, exception: Exception?, code: Int) {
                    super.onError(call, exception, code)
                    loadGuideList(null)
                }
            })
        } else {
            loadGuideList(null)
        }
    }
     private fun loadGuideList(listFocus: List<MineFocusResponse>?) {
        // Requests 4 entries starting at offset for the category, plus the second-level id when
        // initViews set one.
        OutSeaApi.getInstance().getGuideClassifyList(offset, 4, categoryId, this.classifyId, object : HttpCallBack<GuideClassifyResponse>() {
            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                // On failure only the busy flag is cleared; the list and the more button stay as
                // they were.
                isLoadingMore = false
            }

            override fun onResponse(response: GuideClassifyResponse?, code: Int) {
                isLoadingMore = false
                if (response != null) {
                    val contentList: List<GuideInfoBean>? = response.data
                    if (contentList != null) {
                        // Example: after a more tap loadState is 2, so with 4 entries shown and 4
                        // fetched, dataList holds 8.
                        if (loadState != 2) {
                            dataList.clear()
                        }

                        // Each fetched entry whose id equals a followed item's relationId is
                        // marked appointed and takes that follow's id as cancelId.
                        if (listFocus != null && listFocus.isNotEmpty()) {
                            for (infoBean in contentList) {
                                for (mineFocusResponse in listFocus) {
                                    if (infoBean.id == mineFocusResponse.relationId) {
                                        infoBean.isUserAppoint = true
                                        infoBean.cancelId = mineFocusResponse.id
                                    }
                                }
                            }
                        }

                        dataList.addAll(contentList)
                        // Example: 8 entries held with response.count 10 keeps the more button
                        // visible; at 10 of 10 it hides.
                        if (dataList.size < response.count) {
                            rlMore.visibility = View.VISIBLE
                        } else {
                            rlMore.visibility = View.GONE
                        }
                        // A new adapter is attached on every response instead of notifying the
                        // current one.
                        recyclerview.adapter = TheSeaGuideAdapter(mContext, dataList, curJumpUrlBean, groupPosition)
                    }
                }
            }
        })
    }

    /**
     * Entries already carried by the classify are shown directly. Only a missing or empty list
     * triggers a network fetch, which then starts at offset 0 and replaces dataList.
     */
    private fun bindClassify(context: Context, classify: GuideClassifyBean, jumpUrlBean: JumpUrlBean) {
        val classifyList: List<GuideInfoBean>? = classify.list
        if (classifyList == null || classifyList.isEmpty()) {
           loadFocusData()
        } else {
            dataList.clear()
            dataList.addAll(classifyList)
            //设置适配器
            recyclerview.adapter = TheSeaGuideAdapter(context, dataList,jumpUrlBean,groupPosition)
            // The more button shows when the classify reports more entries than it carried, e.g.
            // count 9 with 4 preloaded.
            if (classify.count > classifyList.size) {
                rlMore.visibility = View.VISIBLE
            } else {
                rlMore.visibility = View.GONE
            }
        }
    }

    private fun initViews(
        categoryId:Int,
        context: Context,
        classify: GuideClassifyBean,
        jumpUrlBean: JumpUrlBean,
        groupPosition: Int
    ) {
        mContext = context
        curJumpUrlBean = jumpUrlBean
        this.categoryId = categoryId
        this.groupPosition = groupPosition
        // A classify whose id equals the category id leaves classifyId unchanged; otherwise, e.g.
        // category 5 and classify 12, classifyId becomes "12".
        if (categoryId != classify.id) {
            classifyId = classify.id.toString()
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_guide_classify, null)
        recyclerview = contentView.findViewById<View>(AliyunR.id.recyclerview) as RecyclerView
        rlMore = contentView.findViewById<View>(R.id.rl_more) as RelativeLayout
        recyclerview.layoutManager = GridLayoutManager(context, 2)
        // Binding must come after the view lookups above, because it sets the adapter and the more
        // button's visibility.
        bindClassify(context, classify,jumpUrlBean)
        rlMore.setOnClickListener {
            if (isLoadingMore) return@setOnClickListener
            isLoadingMore = true
            loadState = 2
            // The next page starts right after the entries already held, e.g. offset 8 when 8 are
            // shown.
            offset = dataList.size
            loadFocusData()
        }
    }

    /**
     * 将指定位置的攻略标记为已预约
     */
    fun updateAppointState(position: Int, cancelId: String?) {
        // Positions at or past the end of dataList are ignored.
        if (dataList.size > position) {
            val infoBean = dataList[position]
            infoBean.cancelId = cancelId
            infoBean.isUserAppoint = true
            // Only that row is redrawn; if no adapter is set yet, nothing happens.
            recyclerview.adapter?.notifyItemChanged(position)
        }
    }
}
