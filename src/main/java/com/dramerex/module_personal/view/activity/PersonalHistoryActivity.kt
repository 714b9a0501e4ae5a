/*
 * Lists the user's browsing history in a RecyclerView, fetched range by range in the order week,
 * month, year, other. initData requests one page of the current dateType and merges the result
 * into dataList, which HistoryAdapter displays. It then advances page, and a response of fewer
 * than 10 entries hands over to loadNextRange. loadNextRange moves to the next range and resets
 * page. It either fetches straight away or leaves the footer for the user to tap, which is guarded
 * by hasMore. After the "other" range is exhausted, the footer is hidden and, if nothing was ever
 * loaded, an empty hint layout is shown.
 */
package com.dramerex.module_personal.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_personal.R
import com.dramerex.module_personal.data.response.HistoryResponse
import com.dramerex.module_personal.repository.UserInfoRepository2
import com.dramerex.module_personal.vip.HistoryAdapter
import org.json.JSONException
import org.json.JSONObject

/**
 * 个人中心 - 我的足迹记录
 */
@Route(path = "/personal/history")
class PersonalHistoryActivity  : BaseBarActivity() {


    /**
     * The footer's load-more text, found in addFootView and hidden once every range is exhausted.
     */
    private var loadMoreView: TextView? = null


    /**
     * Optional origin data from the launching intent, used only to fill tracking properties.
     */
    private var filterBean: JumpUrlBean? = null


    /**
     * 4种类型：week、month、year、other
     */
    private  var dateType = "week"

    /**
     * True after a full page or after loadNextRange has moved to a further range; the footer click
     * does nothing while it is false.
     */
    private  var hasMore = false

    /**
     * 1-based page within the current dateType, reset to 1 whenever the range changes.
     */
    private var  page = 1

    /**
     * Grouped by date. initData mutates it in place and then calls notifyDataSetChanged, so it
     * must not be reassigned.
     */
    private  var dataList = arrayListOf<HistoryResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_history)

        if (intent.hasExtra("filterbean")){
            this.filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        }
        initView()
        initData()
    }

    /**
     * 初始化数据
     */
   private  fun  initData(){
       // Every request uses the current dateType and page, both of which loadNextRange may have
       // just changed.
       UserInfoRepository2.getInstance().getHistory(this.dateType, this.page
           , object : HttpCallBack<List<HistoryResponse>?>() {
           override fun onResponse(historyResponse: List<HistoryResponse>?, callTag: Int) {
               if (!historyResponse.isNullOrEmpty()) {
                   // A page can continue the last date group. For example, if the last group has
                   // date D with 3 items and the response is [D with 2 items, E], D grows to 5
                   // items and only E is appended.
                   if (dataList.isNotEmpty()) {
                       val lastBean = dataList[dataList.size - 1]
                       val currentBean = historyResponse!![0]
                       if (lastBean.date == currentBean.date) {
                           lastBean.data.addAll(currentBean.data)
                           if (historyResponse.size > 1) {
                               dataList.addAll(historyResponse.subList(1, historyResponse.size))
                           }
                       } else {
                           dataList.addAll(historyResponse)
                       }
                   } else {
                       dataList.addAll(historyResponse!!)
                   }
                   findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                   // Incremented before the size check, but loadNextRange resets it to 1 when the
                   // range changes.
                   page++
                   if (historyResponse.size < 10) {
                       loadNextRange(historyResponse.size)
                   } else {
                       hasMore = true
                       dismissLoading()
                   }
               } else {
                   // An empty response also moves on, with size 0 so the next range is fetched
                   // immediately.
                   loadNextRange(0)
               }
           }
           })
   }

    /**
     * 初始化页面
     */
    private fun initView() {
      setBarTitle("我的足迹")
        showPageLoading()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        // The history adapter is wrapped so that a footer row can follow the list items.
        val adapter = HeaderFooterAdapter(HistoryAdapter(this, dataList))
        val footView = LayoutInflater.from(this)
            .inflate(R.layout.personal_footview_history, null)
        // Wires the click listener and loadMoreView before the footer is attached.
        addFootView(footView)
        adapter.addFooterView(footView)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun addFootView(footView: View?) {
        if (footView != null) {
            loadMoreView = footView.findViewById(R.id.tv_loadmore)
            // The whole footer is clickable; the loading dialog appears only if a fetch actually
            // follows.
            footView.setOnClickListener {
                if (hasMore) {
                    showLoadingDialog()
                    initData()
                }
            }
        }
    }

    /**
     * size is the entry count of the response that ended the previous range.
     */
    private fun loadNextRange(size: Int) {
        loadMoreView?.setVisibility(View.VISIBLE)
        page = 1
        hasMore = true
        if (dateType == "week") {
            dateType = "month"
        } else if (dateType == "month") {
            dateType = "year"
        }else if (dateType == "year") {
            dateType = "other"
        }else {
            loadMoreView?.setVisibility(View.GONE)
            hasMore = false
            if (dataList.isEmpty()) {
                findViewById<RelativeLayout>(R.id.hintlayout).setVisibility(View.VISIBLE)
            } else {
                findViewById<RelativeLayout>(R.id.hintlayout).setVisibility(View.GONE)
                loadMoreView?.text = ""
            }
        }
        // Fetches the next range at once when nothing has been shown yet or the last response was
        // empty, so empty ranges are skipped without a tap. For example, if week returns 4
        // entries, loading stops and waits for the footer; if week returns none, month is
        // requested immediately.
        if (hasMore && (dataList.isEmpty() || size == 0)) {
            initData()
        } else {
            dismissLoading()
        }
    }

    override fun getScreenUrl(): String {
        return "com.dramerex.module_personal.view.activity.PersonalHistoryActivity"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.`set$title`("我的足迹")
        bean.setPage_type("列表页")
        bean.setBusiness_module("用户中心")
        // Origin fields are added only when the intent carried a filter bean.
        if (this.filterBean != null) OriginTracker.fillViewScreenOrigin(
            bean,
            filterBean!!
        )
        val jsonObject =
            JSONObject(JSON.toJSONString(bean, true))
        return jsonObject
    }
}
