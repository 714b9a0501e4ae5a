/*
 * Shows consult categories as tabs in a ViewPager linked to a SlidingTabLayout, with one
 * ConsultFragment per category. onCreate builds originBean from the intent's "OriginBean" extra
 * plus fixed codes. initView then shows the loading indicator, and initData fetches the categories
 * and builds the whole pager from a single response. The annotation excludes this screen from
 * automatic view-screen tracking. Instead, trackPageView reports it once the categories have
 * arrived.
 */
package com.dramerex.observers.controller.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.data.observers.response.ConsultClassifyResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.observers.fragment.ConsultFragment
import com.dramerex.observers.api.ObserverApi
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import org.json.JSONObject

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/observers/classify")
class ObserverClassifyActivity: BaseActivity() {
    /**
     * Filled together with titles in initData, so index i of titles labels fragments[i].
     */
    private var fragments: ArrayList<Fragment> = ArrayList()
    private var titles: ArrayList<String> = ArrayList()
    private var viewCache: MutableMap<Int, android.view.View> = mutableMapOf()
    private var jumpUrl: JumpUrlBean? = null
    private val originBean: JumpUrlBean = JumpUrlBean()

    private fun initData() {
        ObserverApi.getInstance().getConsultClassify(object : HttpCallBack<List<ConsultClassifyResponse>?>() {

            override fun onResponse(data: List<ConsultClassifyResponse>?, id: Int) {
                if (data != null) {
                    // Creates one tab per category, in the order the server returns them, and
                    // passes each fragment the same originBean.
                    for (res in data) {
                        titles.add(res.title)
                        fragments.add(ConsultFragment.newInstance(res, originBean))
                    }

                    (findCachedView(R.id.viewpager) as ViewPager).adapter = TabPagerAdapter(
                            this@ObserverClassifyActivity, fragments, titles,
                            supportFragmentManager)
                    (findCachedView(R.id.tablayout) as SlidingTabLayout).setViewPager(findCachedView(R.id.viewpager)
                            as ViewPager)
                    // The manual view-screen event is sent only here, after a non-null response,
                    // so the screen is never reported before its tabs exist.
                    trackPageView()
                    // Skipped when the list is empty.
                    if (data.isNotEmpty()) {
                        (findCachedView(R.id.tablayout) as SlidingTabLayout).getTitleView(0).getPaint()!!.setFakeBoldText(true)
                    }
                    // hideLoading sits inside the null check, so it runs only when a list came
                    // back.
                    hideLoading()
                }
            }
        })
    }

    private fun initView() {
        showLoading()
        (findCachedView(R.id.img_back) as ImageView).setOnClickListener { v -> finish() }
    }

    @Override
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`$title` = "顾问列表"
        appViewScreenBean.page_type = "顾问列表页"
        appViewScreenBean.business_module = "聊天"
        // Origin fields are added only when the intent carried an origin bean.
        jumpUrl?.let { OriginTracker.fillViewScreenOrigin(appViewScreenBean, it) }
        return JSONObject(com.alibaba.fastjson.JSON.toJSONString(appViewScreenBean, true))
    }

    @Override
    override fun getScreenUrl(): String {
        return localClassName
    }

    @Override
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView (R.layout.activity_observer_classify)
        jumpUrl = getIntent().getSerializableExtra("OriginBean") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(jumpUrl, originBean)
        // These fixed codes overwrite the module and page copied by fillOriginAndUtm.
        originBean.origin_module = "b18"
        originBean.origin_page = "p3"
        // Written as a literal that equals origin_module, a dot and origin_page.
        originBean.origin_spm = "b18.p3"
        initView()
        initData()
    }

    private fun trackPageView() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    /**
     * Returns the view for viewId, calling findViewById only until a non-null view has been
     * stored; returns null when the id is not in the layout.
     */
    public fun findCachedView(viewId: Int): android.view.View? {
        if (!viewCache.containsKey(viewId)) {
            val view = this.findViewById<android.view.View?>(viewId)
            view?.also {
                viewCache[viewId] = it
            }
            return view
        }
        return viewCache[viewId]
    }
}
