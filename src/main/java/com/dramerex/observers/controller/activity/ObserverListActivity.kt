/*
 * Builds a tabbed observer list from the navigation entries returned by ObserverApi. Each entry
 * adds a title and either a ranking fragment or a general tab fragment to a ViewPager linked to a
 * SlidingTabLayout. onCreate stores the incoming origin bean, and initView attaches the back
 * button and a page-change listener. initData then fetches the entries and passes them to
 * renderTabs. Each page switch is reported as its own view-screen event built from the selected
 * tab's title, while getTrackProperties describes the screen as a whole.
 */
package com.dramerex.observers.controller.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.data.observers.response.ObserverNagivesResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.observers.controller.fragment.ObserverTabFragment
import com.dramerex.observers.fragment.ObserverListFragment
import com.dramerex.observers.api.ObserverApi
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 观察员列表
 */
@Route(path = "/observers/list")
class ObserverListActivity : BaseActivity() {
    /**
     * Filled by renderTabs, which adds one fragment for every navigation entry.
     */
    private var fragments: ArrayList<Fragment> = ArrayList()
    private var titles: ArrayList<String> = ArrayList()
    private var viewCache: MutableMap<Int, android.view.View> = mutableMapOf()
    private var jumpUrl: JumpUrlBean? = null
    /**
     * Returns a fixed, fully qualified class name string instead of deriving it from the activity.
     */
    override fun getScreenUrl() = "com.dramerex.observers.controller.activity.ObserverListActivity"


    @Override
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`$title` = "观察员列表_排行榜"
        appViewScreenBean.page_type = "列表页"
        appViewScreenBean.business_module = "观察员"
        // jumpUrl is null when the intent had no "OriginBean" extra.
        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrl)
        return JSONObject(com.alibaba.fastjson.JSON.toJSONString(appViewScreenBean, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_observer_list)
        // Unlike the other observer screens, no originBean is derived here; the raw extra is used
        // only for tracking.
        jumpUrl = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        initView()
        initData()
    }

    private fun initData() {
        ObserverApi.getInstance().getNavigation(object : HttpCallBack<List<ObserverNagivesResponse>?>() {
            override fun onResponse(list: List<ObserverNagivesResponse>?, id: Int) {
                renderTabs(list)
            }
        })
    }

    private fun renderTabs(list: List<ObserverNagivesResponse>?) {
        // A null list leaves the pager without an adapter and the tab layout unlinked.
        if (list == null) {
            return
        }

        for (observerNagiges in list) {
            val title = observerNagiges.title
            // An entry with a null title still adds a fragment, with an empty title.
            titles.add(title ?: "")
            // Any key that contains "ranking" gets an ObserverListFragment; every other key gets
            // an ObserverTabFragment.
            if (observerNagiges.key?.contains("ranking") == true) { //ranking
                fragments.add(ObserverListFragment.newInstance(observerNagiges))
            } else {
                fragments.add(ObserverTabFragment.newInstance(observerNagiges))
            }
        }

        val tabPagerAdapter = TabPagerAdapter(this@ObserverListActivity, fragments, titles, supportFragmentManager)
        (findCachedView(R.id.viewpager)as ViewPager).adapter = tabPagerAdapter

        (findCachedView(R.id.tablayout) as SlidingTabLayout).setViewPager(findCachedView(R.id.viewpager) as ViewPager)

        if (fragments.isNotEmpty()) {
            (findCachedView(R.id.tablayout) as SlidingTabLayout).getTitleView(0).paint.isFakeBoldText = true
        }
    }

    private fun initView() {
        (findCachedView(R.id.img_back) as ImageView).setOnClickListener{ v: View? -> finish() }
        (findCachedView(R.id.viewpager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            // Each selected page produces its own view-screen event.
            override fun onPageSelected(i: Int) {
                trackPageSelected(i)
            }

            override fun onPageScrollStateChanged(i: Int) {
            }
        })
    }

    /**
     * Sends a view-screen event with a null activity and hand-built properties. The title is
     * "观察员列表_" followed by the tab title, and it stays unset when i is past the end of titles.
     * Example: i = 1 with titles [A, B] gives "观察员列表_B".
     */
    private fun trackPageSelected(i: Int) {
        val bean = AppViewScreenBean()
        if (titles.size > i) {
            bean.`$title` = "观察员列表_" + titles[i]
        }
        bean.page_type = "列表页"
        bean.business_module = "观察员"
        bean.`$screen_name` = getScreenUrl()
        SensorsDataAPI.sharedInstance().trackViewScreen(null,
                JSONObject(com.alibaba.fastjson.JSON.toJSONString(bean, true)))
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
