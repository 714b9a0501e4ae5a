/*
 * Shows a rights center screen with a horizontal tab strip above a vertical content list, both
 * driven by one filtered list of categories. onCreate reads the tracking bean from the intent,
 * builds both RecyclerViews over the two ArrayLists, and only then requests the categories; the
 * reply refills both lists in the same order and refreshes both adapters. Tapping a tab
 * smooth-scrolls the content to that index, and scrolling the content selects and reveals the tab
 * at the first visible index, so the two lists are kept index-aligned. getTrackProperties turns
 * page labels and the intent's origin fields into analytics properties.
 */
package com.dramerex.rightspackage.controller.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.data.rightspackage.response.RightsCenterClassifyResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.recycler.PositionSmoothScroller
import com.dramerex.rights.adapter.RightsCenterContentAdapter
import com.dramerex.rights.adapter.RightsCenterTabAdapter
import com.dramerex.rights.api.RightsApiClient
import com.example.dramerex.R
import org.json.JSONObject

@Route(path = "/app/rightspackage")
class RightsCenterActivity : BaseBarActivity() {

    /**
     * Filled together with cardbagContent from the same entries, so a tab index and a content
     * index refer to the same category.
     */
    private val cardbagTabs= ArrayList<RightsCenterClassifyResponse.CardbagBeanX>()
    private val cardbagContent= ArrayList<RightsCenterClassifyResponse.CardbagBeanX>()
    /**
     * Kept as a field so the scroll listener and smoothScrollToPosition can read and drive the
     * content list; null until initView runs.
     */
    private var layoutManager: LinearLayoutManager?=null
    /**
     * Reports the fully qualified class name as the screen identifier for tracking.
     */
    override fun getScreenUrl(): String {
        return "com.dramerex.rightspackage.controller.activity.RightsCenterActivity"
    }

    /**
     * Set from the "filterBean" extra in onCreate; when it is null, no origin fields are added to
     * the tracking properties.
     */
    private var jumpUrlBean: JumpUrlBean? = null


    override fun getTrackProperties(): JSONObject? {
        val bean = AppViewScreenBean()
        bean.`$title` = "权益专区"
        bean.page_type = "权益列表页"

        // origin is copied only when non-empty, while the other origin fields are copied whenever
        // they are non-null, even if empty.
        jumpUrlBean?.apply {
            var origin = jumpUrlBean?.origin
            if (!TextUtils.isEmpty(origin)) {
                bean.origin = origin
            }
            origin = jumpUrlBean?.origin_module
            if (origin != null) {
                bean.origin_module = origin
            }
            origin = jumpUrlBean?.origin_page
            if (origin != null) {
                bean.origin_page = origin
            }
            origin = jumpUrlBean?.origin_terms
            if (origin != null) {
                bean.origin_terms = origin
            }
            origin = jumpUrlBean?.origin_id
            if (origin != null) {
                bean.origin_id = origin
            }
        }

        bean.business_module = "示例会员";

        // fastjson writes pretty-printed text (second argument true), which org.json then parses
        // back into a JSONObject.
        return JSONObject(JSON.toJSONString(bean, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rights_center)
        jumpUrlBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        initView()
        initData()
    }

    private fun initData() {
        RightsApiClient.getInstance().getRightsCenterClassify (object : HttpCallBack<RightsCenterClassifyResponse>() {
           override fun onResponse(response: RightsCenterClassifyResponse?, code: Int) {
                // A null response or a null cardbag leaves the current lists and views untouched.
                response?.apply {
                    this.cardbag?.apply {
                        // Both lists are cleared and refilled in one pass, so they stay the same
                        // length and order.
                        cardbagTabs.clear()
                        cardbagContent.clear()
                        this.listIterator().forEach {
                            // Null entries and categories whose own cardbag is null or empty are
                            // skipped in both lists, so no tab appears without content.
                            if(!it?.cardbag.isNullOrEmpty()){
                                cardbagTabs.add(it)
                                cardbagContent.add(it)
                            }
                        }
                        // Whole-list refreshes are used because both lists are fully replaced; the
                        // content list's adapter is the header wrapper.
                        findViewById<RecyclerView>(R.id.recyrightstab)?.adapter?.notifyDataSetChanged()
                        findViewById<RecyclerView>(R.id.recyrightscontent)?.adapter?.notifyDataSetChanged()
                    }
                }

            }
        })
    }

    private fun initView() {
        setBarTitle("权益中心")

        val linearLayoutManager1 = LinearLayoutManager(this)
        linearLayoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.recyrightstab).layoutManager = linearLayoutManager1
        val rightsCenterTabAdapter = RightsCenterTabAdapter(this, cardbagTabs)
        findViewById<RecyclerView>(R.id.recyrightstab).adapter = rightsCenterTabAdapter
        rightsCenterTabAdapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener{
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // The tab is highlighted immediately rather than waiting for the content scroll to
                // reach it.
                rightsCenterTabAdapter.setSelectedPosition(position)
                smoothScrollToPosition(position + 1)
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyrightscontent).layoutManager = layoutManager

        // The content adapter is wrapped so that a spacer view can sit above the categories as a
        // header.
        val rightsCenterContentAdapter =HeaderFooterAdapter(RightsCenterContentAdapter(this, cardbagContent))
        val textView= TextView(this)
        textView.setBackgroundColor(ContextCompat.getColor(this,com.pelvador.uilibs.R.color.c8color))
        // The spacer height of 15 is in raw pixels, not dp, so its visible size varies with screen
        // density.
        val layoutParams= RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,15)
        textView.layoutParams=layoutParams
        rightsCenterContentAdapter.addHeader(textView)
        findViewById<RecyclerView>(R.id.recyrightscontent).adapter = rightsCenterContentAdapter
        findViewById<RecyclerView>(R.id.recyrightscontent).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 滚动时让顶部标签跟随当前第一个可见项
                if (layoutManager != null) {
                    val fromPosition = layoutManager?.findFirstVisibleItemPosition()?.let { if (it > 0) it - 1 else it }
                    // Deferred with post so that the tab strip is not scrolled or reselected from
                    // inside the content list's scroll callback.
                    findViewById<RecyclerView>(R.id.recyrightstab).post {  scrollTabToPosition(fromPosition) }
                }
            }

            private fun scrollTabToPosition(fromPosition: Int?) {
                fromPosition?.apply {
                    findViewById<RecyclerView>(R.id.recyrightstab).scrollToPosition(this)
                    rightsCenterTabAdapter.setSelectedPosition(this)
                }
            }

        })
    }

        /**
         * Negative positions and a missing layout manager are ignored; because onScrolled fires
         * while the smooth scroll runs, the tab highlight keeps following the content during the
         * animation.
         */
        fun smoothScrollToPosition(n: Int) {
        if (layoutManager != null) {

            if (n > -1) {
                val smoothScroller = PositionSmoothScroller(this)
                smoothScroller.setTargetPosition(n)
                layoutManager?.startSmoothScroll(smoothScroller)
            }

        }
    }

}
