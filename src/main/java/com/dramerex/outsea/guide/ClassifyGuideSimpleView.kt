/*
 * Shows one guide classification as a two-column grid and can page in more items. The constructor
 * runs initView, which uses the items already inside the GuideClassifyBean. If that list is null
 * or empty, it loads them through loadFocusList and then requestGuideData. dataList is the single
 * list that every adapter here is built on. The "more" button sets offset and loadMode before it
 * reloads, so a later page is appended rather than replacing the list. For logged-in users, each
 * fetched item is matched against the user's "category" focus entries to mark it as appointed.
 */
package com.dramerex.outsea.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideClassifyBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideClassifyResponse
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideInfoBean
import com.dramerex.mine.api.MineApi
import com.dramerex.guide.adapter.TheSeaGuideClassifyAdapter
import com.dramerex.thesea.api.OutSeaApi
import com.example.dramerex.R
import okhttp3.Call

class ClassifyGuideSimpleView internal constructor(
    categoryId: Int,
    context: Context,
    classify: GuideClassifyBean,
    jumpUrlBean: JumpUrlBean,
    groupPosition: Int
) : BaseClassifyHolder(context) {
    /**
     * Stays empty when the classify id equals categoryId. Otherwise it holds the classify id as
     * text and is passed to getGuideClassifyList next to categoryId.
     */
    private var classifyIdStr: String = ""
    private var categoryId: Int = 0
    lateinit var contentView: View
    lateinit var recyclerview: RecyclerView
    lateinit var rlMore: RelativeLayout
    /**
     * The same list instance is handed to every TheSeaGuideClassifyAdapter, so changes made here
     * show up once the adapter is notified or rebuilt.
     */
    val dataList: ArrayList<GuideInfoBean> = ArrayList<GuideInfoBean>()
    lateinit var mContext: Context
    lateinit var curJumpUrlBean: JumpUrlBean
    /**
     * Start index for the next request. It is 0 for the first load and is set to the current
     * dataList size whenever "more" is clicked.
     */
    private var offset: Int = 0
    private var isLoadingMore = false
    /**
     * 0 until "more" is clicked, then 2. Nothing in this class sets it back, so every load after
     * the first click appends.
     */
    var loadMode: Int = 0
        private set
    var groupPosition: Int = 0
        private set

    val rootView: View
        get() = contentView

    init {
        this.initView(categoryId, context, classify, jumpUrlBean, groupPosition)
    }

    private fun initView(
        categoryId: Int,
        context: Context,
        classify: GuideClassifyBean,
        jumpUrlBean: JumpUrlBean,
        groupPosition: Int
    ) {
        mContext = context
        curJumpUrlBean = jumpUrlBean
        this.categoryId = categoryId
        // Example: categoryId 5 with classify.id 5 leaves classifyIdStr empty, while classify.id
        // 12 makes it "12".
        if (categoryId != classify.id) {
            classifyIdStr = classify.id.toString()
        }
        this.groupPosition = groupPosition
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_guide_classify, null)
        recyclerview = contentView.findViewById(R.id.recyclerview)
        rlMore = contentView.findViewById(R.id.rl_more)
        recyclerview.layoutManager = GridLayoutManager(context, 2)
        // This must run after recyclerview and rlMore are assigned, because it sets both the
        // adapter and the button visibility.
        bindClassifyData(context, classify, jumpUrlBean)

        rlMore.setOnClickListener {
            if (isLoadingMore) return@setOnClickListener
            isLoadingMore = true
            // Example: with 4 items shown, offset becomes 4, so the next request asks for items
            // starting at index 4.
            offset = dataList.size
            loadMode = 2
            loadFocusList()
        }
    }

    /**
     * Marks the item at position as appointed, stores its cancelId and refreshes only that row. A
     * position at or beyond the list size is ignored.
     */
    fun updateItemAppoint(position: Int, cancelId: String?) {
        if (dataList.size > position) {
            val guideInfoBean = dataList[position]
            guideInfoBean.cancelId = cancelId
            guideInfoBean.isUserAppoint = true
            val adapter: RecyclerView.Adapter<*>? = recyclerview.adapter
            adapter?.notifyItemChanged(position)
        }
    }

    /**
     * A logged-in user first fetches "category" focus entries so fetched items can be marked. On a
     * failed fetch, or for a guest, null is passed so the guide data still loads.
     */
    private fun loadFocusList() {
        if (UserManager.getInstance().isLogin()) {
            MineApi.getInstance().getFocus("category", object : HttpCallBack<List<MineFocusResponse>>() {
                override fun onResponse(response: List<MineFocusResponse>?, code: Int) {
                    requestGuideData(response)
                }

                override fun onError(call: Call?, e: Exception?, code: Int) {
                    super.onError(call, e, code)
                    requestGuideData(null)
                }
            })
        } else {
            requestGuideData(null)
        }
    }

    private fun requestGuideData(datas: List<MineFocusResponse>?) {
        // Asks for a page of 4 items, starting at offset.
        OutSeaApi.getInstance().getGuideClassifyList(offset, 4, categoryId, classifyIdStr, object :
            HttpCallBack<GuideClassifyResponse>() {
            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                isLoadingMore = false
            }

            override fun onResponse(response: GuideClassifyResponse?, code: Int) {
                isLoadingMore = false
                // A null response or null data leaves dataList and the views unchanged, as an
                // error does; either lets "more" ask again.
                if (response != null) {
                    response.data?.let {
                        // loadMode 2 appends the next page instead of replacing the list
                        if (loadMode != 2) {
                            dataList.clear()
                        }
                        // An item is marked when its id equals a focus entry's relationId, and
                        // that entry's id becomes its cancelId. Every item is compared with every
                        // entry.
                        if (datas != null && datas.isNotEmpty()) {
                            for (guideInfoBean in it) {
                                for (mineFocusResponse in datas) {
                                    if (guideInfoBean.id == mineFocusResponse.getRelationId()) {
                                        guideInfoBean.isUserAppoint = true
                                        guideInfoBean.setCancelId(mineFocusResponse.getId())
                                    }
                                }
                            }
                        }
                        dataList.addAll(it)
                        // Example: count 10 with 8 items loaded shows "more"; once 10 are loaded
                        // it hides.
                        if (dataList.size < response.count) {
                            rlMore.visibility = View.VISIBLE
                        } else {
                            rlMore.visibility = View.GONE
                        }
                        // Each response builds a new adapter over the same dataList.
                        recyclerview.adapter =
                            TheSeaGuideClassifyAdapter(
                                mContext,
                                dataList,
                                curJumpUrlBean,
                                groupPosition
                            )
                    }
                }

            }
        })
    }

    /**
     * Preloaded items are shown as they are, with no focus merge. A null or empty list triggers a
     * network load from offset 0 instead.
     */
    private fun bindClassifyData(context: Context, classify: GuideClassifyBean, jumpUrlBean: JumpUrlBean) {
        val guideInfoBeans = classify.list
        if (null == guideInfoBeans || guideInfoBeans.isEmpty()) {
            loadFocusList()
        } else {
            dataList.clear()
            dataList.addAll(guideInfoBeans)
            recyclerview.adapter =
                TheSeaGuideClassifyAdapter(context, dataList, jumpUrlBean, groupPosition)
            // Example: count 6 with 4 preloaded items shows "more".
            if (classify.count > guideInfoBeans.size) {
                rlMore.visibility = View.VISIBLE
            } else {
                rlMore.visibility = View.GONE
            }
        }
    }
}
