/*
 * Shows the questions filed under one tag. The tag key and jump parameters are read from the
 * intent, then the home answers for that tag are fetched. From the response the activity fills the
 * header and builds one QuestAnswerFragment per returned tab inside a ViewPager. Two TabLayouts
 * are bound to that same pager, and an app bar listener shows one or the other as the bar expands
 * or collapses. The page title taken from the first tag entry feeds both the tab-switch tracking
 * and the screen-view properties.
 */
package com.dramerex.questanswer.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.questanswer.response.QuestAnswerHomeResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.questanswer.api.QuestAnswerApi
import com.dramerex.questanswer.mine.QuestAnswerFragment
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import kotlinx.android.synthetic.main.activity_tag_quest_answer.*
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/questanswer/tagquest")
@SensorsDataIgnoreTrackAppViewScreen
class TagQuestAnswerActivity : BaseActivity() {
    /**
     * Kept parallel with fragments: entry i is the label of pager page i and of tab i in both tab
     * layouts, and the page-change tracking indexes it by pager position.
     */
    private val titles: ArrayList<String> = ArrayList()
    private val fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Origin data handed to every list fragment; its module and page are fixed in loadIntentExtras
     * whatever the incoming jump carried.
     */
    private val originJump: JumpUrlBean = JumpUrlBean()
    /**
     * Stays empty until the first tag entry of the response arrives, so tracking sent earlier
     * carries an empty title.
     */
    private var pageTitle: String? = ""
    private var tagKey: String? = ""//标签key
    private var jumpUrl: JumpUrlBean? = null//跳转参数

    /**
     * Extras must load before initData because the request uses tagKey and the fragments need
     * originJump; initView runs first so the loading view and listeners exist before the callback
     * can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_quest_answer)
        loadIntentExtras()
        initView()
        initData()
    }

    private fun loadIntentExtras() {
        tagKey = intent.getStringExtra("tagKey")
        // Cast to a nullable type, so a missing extra yields null instead of throwing.
        jumpUrl = intent.getSerializableExtra(com.dramerex.arouter.JumpRouter.filterBeanKey) as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(jumpUrl, originJump)
        // Set after the fill so these values override anything copied from the incoming jump.
        originJump.origin_module = "b36"
        originJump.origin_page = "p3"
        // Joined with a dot, so the values above give an spm of "b36.p3".
        originJump.origin_spm = originJump.origin_module + "." + originJump.origin_page
    }

    private fun initData() {
        // The request is keyed by tagKey, which may be null when the intent has no such extra.
        QuestAnswerApi.instance.fetchHomeAnswers(
            tagKey,
            object : HttpCallBack<QuestAnswerHomeResponse>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(httpResponse: QuestAnswerHomeResponse?, code: Int) {
                    // The whole body runs only for a non-null response, including the dismissal of
                    // the loading view at its end.
                    httpResponse?.apply {
                        // Only the first tag entry is used; a null or empty tag list skips both
                        // the header and the manual view-screen tracking.
                        tagList?.takeIf {
                            it.isNotEmpty()
                        }?.get(0)?.also {
                            tv_tag_title?.text =
                                it.globalTagTitle
                            tv_title?.text =
                                it.globalTagTitle
                            tv_quest_count?.text =
                                "共" + it.questionNumber + "个问题"
                            // The title is stored before trackViewScreen so that
                            // getTrackProperties, which reads pageTitle, includes it.
                            setPageTitle(it.globalTagTitle)

                            SensorsDataAPI.sharedInstance().trackViewScreen(this@TagQuestAnswerActivity)
                        }

                        // A non-empty tab list hides the empty layout and builds the pager;
                        // because also returns the non-null list, the let branch runs only for a
                        // null or empty list and shows the empty layout.
                        tabList?.takeIf {
                            it.isNotEmpty()
                        }?.also {
                            ly_quest_empty?.visibility =
                                View.GONE
                            setupTabs(it)
                        }?:let{
                            ly_quest_empty?.visibility =
                                View.VISIBLE
                        }
                        dismissLoadingView()
                    }
                }
            }
        )
    }

    private fun initView() {
        showLoadingView()
        img_back.setOnClickListener{
            finish()
        }
        // Swaps the two tab layouts with the bar state; states other than expanded or collapsed
        // leave the views as they are.
        applayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                state?.also {
                    // When expanded, the small toolbar title is hidden and tablayout shows on a
                    // transparent strip; when collapsed, the title and tablayoutexpand show on a
                    // coloured strip instead.
                    if (state === State.EXPANDED) {
                        tv_title.visibility = View.GONE
                        collapsing_toolbar_layout.setBackgroundColor(Color.parseColor("#EEF0F2"))
                        rl_tablayout.setBackgroundColor(ContextCompat.getColor(
                            this@TagQuestAnswerActivity,
                            com.pelvador.uilibs.R.color.transparency
                        ))
                        tablayout.visibility = View.VISIBLE
                        tablayoutexpand.visibility = View.GONE
                    } else if (state === State.COLLAPSED) {
                        tv_title.visibility = View.VISIBLE
                        collapsing_toolbar_layout.setBackgroundColor(ContextCompat.getColor(
                            this@TagQuestAnswerActivity,
                            com.pelvador.uilibs.R.color.c9color
                        ))
                        rl_tablayout.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TagQuestAnswerActivity,
                                com.pelvador.uilibs.R.color.c9color
                            )
                        )
                        tablayoutexpand.visibility = View.VISIBLE
                        tablayout.visibility = View.GONE
                    }
                }

            }
        })
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            // The tab switch is reported through the ad-click event; for example, with titles
            // ["A", "B"], selecting page 1 sends the element name "问答_B" with the current page
            // title.
            override fun onPageSelected(index: Int) {
                //借用系统广告点击埋点上报标签切换
                val systemAdBean = SystemAdBean()
                systemAdBean.business_module = "问答"
                systemAdBean.page_type = "列表页"
                systemAdBean.`$title` = getPageTitle()
                systemAdBean.`$element_name` = "问答_" + titles[index]

                AnalyticsTracker.getInstance().trackAdClick(systemAdBean)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }


    private fun setupTabs(tabs: List<QuestAnswerHomeResponse.QuestTab>) {
        // Clearing first means a repeated call replaces the tabs instead of appending duplicates.
        titles.clear()
        fragments.clear()
        tabs?.forEach {
            titles.add(it.title)
            fragments.add(
                QuestAnswerFragment.newInstance(
                    originJump,
                    it.key,
                    tagKey
                )
            )
        }
        //viewpage
        val pagerAdapter = TabPagerAdapter(this, fragments, titles, supportFragmentManager)
        viewpager.adapter = pagerAdapter
        // Both layouts follow the same pager, so a page change updates whichever one is visible.
        tablayout.setupWithViewPager(viewpager)
        tablayoutexpand.setupWithViewPager(viewpager)

        // The boolean only chooses the background selector: true gives tablayout
        // selector_quest_tab_bg, false gives tablayoutexpand the c8 variant.
        setupTabLayout(pagerAdapter, tablayout, true)
        setupTabLayout(pagerAdapter, tablayoutexpand, false)
    }

    @SuppressLint("CutPasteId")
    private fun setupTabLayout(pagerAdapter: TabPagerAdapter
                               , tabLayout: TabLayout, isLeft: Boolean) {
        // Replaces each default tab view with a custom title view; the selector backgrounds react
        // to tab_text's selected flag, which this code sets by hand.
        for (i in 0 until pagerAdapter.count) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                tab.setCustomView(R.layout.tablayout_quest_item_title)
                if (tab.customView != null) {
                    if (isLeft) {
                        tab.customView!!.findViewById<View>(R.id.tab_text)
                            .setBackgroundResource(R.drawable.selector_quest_tab_bg)
                    } else {
                        tab.customView!!.findViewById<View>(R.id.tab_text)
                            .setBackgroundResource(R.drawable.selector_quest_tab_c8_bg)
                    }
                    // Page 0 is the pager's starting page, so its label is marked selected up
                    // front because no selection event has fired yet.
                    if (i == 0) {
                        tab.customView!!.findViewById<View>(R.id.tab_text).isSelected = true
                    }
                    (tab.customView!!.findViewById<View>(R.id.tab_text) as TextView).text =
                        titles[i]
                }
            }
        }

        // Keeps the tab_text selected flag in step with tab selection so the selector drawable
        // updates, and moves the pager to the chosen tab.
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    tab.customView!!.findViewById<View>(R.id.tab_text).isSelected = true
                }
                viewpager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    tab.customView!!.findViewById<View>(R.id.tab_text).isSelected = false
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Read by the page-change tracking; it returns an empty string until the response sets the
     * title.
     */
    fun getPageTitle(): String? {
        return pageTitle
    }

    fun setPageTitle(pageTitle: String?) {
        this.pageTitle = pageTitle
    }

    override fun getScreenUrl(): String {
        // Uses the activity's class name relative to the package as the screen identifier for
        // tracking.
        return localClassName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.business_module = "问答"
        appViewScreenBean.page_type = "列表页"
        appViewScreenBean.`set$title`(pageTitle)
        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrl)

        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }
}
