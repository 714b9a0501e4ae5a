/*
 * Hosts the bottom-tab home screen: a ViewPager of three fragments (index, classify, Q&A) kept in
 * sync with a TabLayout whose tabs use custom icon-and-title views. onCreate reads the key, the
 * filter bean and the start page from the intent. initView then wires the tab and pager listeners,
 * and initData fetches the config. Once the config arrives, bindConfig builds the fragments and
 * tabs and attaches the adapter. The config sets themeColor and the remote tab logos, which drive
 * tab styling, and it feeds the page-view properties sent to Sensors Analytics. startActivity is
 * overridden so that view intents go to the in-app router.
 */
package com.dramerex.operationalbible.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.OperationalRepository
import com.dramerex.operationalbible.fragment.OperationalClassifyFragment
import com.dramerex.operationalbible.fragment.OperationalIndexFragment
import com.dramerex.operationalbible.fragment.QuestionAnswerFragment
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import okhttp3.Call
import org.json.JSONObject

/**
 * Automatic page-view tracking is turned off; page views are sent by hand from initData and
 * trackPageView.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/operational/home")
class OperationalHomeActivity : BaseActivity() {
    private var filterBean: JumpUrlBean? = null
    private var operationalKey: String? = null
    private var configResponse: OperationalConfigResponse? = null
    private var startPageIndex: Int = 0
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Local fallback icons, indexed by tab position. They are used when no remote logos were
     * given, and as the Glide error image when a remote one fails.
     */
    private val selectedIcons: IntArray = intArrayOf(
        R.mipmap.btn_home_selected,
        R.mipmap.btn_fl_selected,
        R.mipmap.btn_wt_selected
    )
    private val normalIcons: IntArray = intArrayOf(
        R.mipmap.btn_home_normal,
        R.mipmap.btn_fl_normal,
        R.mipmap.btn_wt_normal
    )
    /**
     * Default titles, replaced entirely in bindConfig when the config has a column for every tab.
     */
    private val tabTitles: ArrayList<String> = arrayListOf("首页", "分类", "问答")
    /**
     * Remote logo URLs, filled from the config columns in column order and indexed by tab
     * position. When not empty, they need an entry for every position that gets a tab.
     */
    private val selectedLogos: ArrayList<String> = ArrayList()
    private val normalLogos: ArrayList<String> = ArrayList()
    private val fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Replaced in initData only by a config color that begins with "#".
     */
    private var themeColor: String = "#ff6600"

    @SuppressLint("ResourceType")
    private fun addTab(position: Int){
        if ((this.getViewById(R.id.tablayout) as TabLayout?) != null) {
            var tab: TabLayout.Tab = (this.getViewById(R.id.tablayout) as TabLayout?)!!.newTab()
            val view = View.inflate(getActivityContext(),  R.layout.operational_item_home_tab, null)
            val tv_title: TextView = view.findViewById(R.id.tv_title)
            val imgButton: ImageView = view.findViewById(R.id.img_button)
            tv_title.text = tabTitles[position]

            if (position == 0) {
                if (selectedLogos.isEmpty()) {
                    imgButton.setImageResource(selectedIcons[position])
                } else {
                    // Glide refuses to load into a destroyed activity, so the image request is
                    // skipped once the activity is gone.
                    if (!this.isDestroyed) {
                        GlideManager.with(this).load(selectedLogos[position])
                            .error(selectedIcons[position])
                            .centerCrop()
                            .into(imgButton)
                    }
                }
                tv_title.setTextColor(Color.parseColor(themeColor))
            } else {
                if (normalLogos.isEmpty()) {
                    imgButton.setImageResource(normalIcons[position])
                } else {
                    if (!this.isDestroyed) {
                        GlideManager.with(this).load(normalLogos[position])
                            .error(normalIcons[position])
                            .centerCrop()
                            .into(imgButton)
                    }
                }
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.c5color))
            }

            tab.customView = view
            (this.getViewById(R.id.tablayout) as TabLayout?)?.addTab(tab)
        }
    }

    private fun initView() {
        // Reruns the config request after an error view has been shown.
        this.setOnRetryClickListener {
            initData()
        }

        (this.getViewById(R.id.tablayout) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            @SuppressLint("ResourceType")
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Moves the pager to the chosen tab, which calls onPageSelected below. That
                // handler selects the same tab again, and since it is already selected the loop
                // stops there.
                if (tab != null) {
                    (this@OperationalHomeActivity.getViewById(R.id.viewpager) as ViewPager?)?.currentItem = tab!!.position
                    val customView = tab.customView
                    if (customView != null) {
                        val tv_title: TextView = customView.findViewById(R.id.tv_title)
                        val imgButton: ImageView = customView.findViewById(R.id.img_button)
                        tv_title.setTextColor(Color.parseColor(themeColor))
                        if (selectedLogos.isEmpty()) {
                            imgButton.setImageResource(selectedIcons[tab.position])
                        } else {
                            if (!this@OperationalHomeActivity.isDestroyed) {
                                GlideManager.with(this@OperationalHomeActivity).load(selectedLogos[tab.position])
                                    .error(selectedIcons[tab.position])
                                    .centerCrop()
                                    .into(imgButton)
                            }
                        }
                    }
                }
                // Reports the tab click to the Sensors Analytics auto-track helper, even when tab
                // is null.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val customView = tab.customView
                    if (customView != null) {
                        val tv_title: TextView = customView.findViewById(R.id.tv_title)
                        val imgButton: ImageView = customView.findViewById(R.id.img_button)
                        tv_title.setTextColor(ContextCompat.getColor(this@OperationalHomeActivity, R.color.c5color))
                        if (normalLogos.isEmpty()) {
                            imgButton.setImageResource(normalIcons[tab.position])
                        } else {
                            if (!this@OperationalHomeActivity.isDestroyed) {
                                GlideManager.with(this@OperationalHomeActivity).load(normalLogos[tab.position])
                                    .error(normalIcons[tab.position])
                                    .centerCrop()
                                    .into(imgButton)
                            }
                        }
                    }
                }
            }
        })
        (this.getViewById(R.id.viewpager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Keeps the tab bar in step with swipes and records a page view for every page change,
            // including those started by a tab click.
            override fun onPageSelected(position: Int) {
                val tab = (getViewById(R.id.tablayout) as TabLayout?)?.getTabAt(position)
                if (tab != null) {
                    (getViewById(R.id.tablayout) as TabLayout?)?.selectTab(tab)
                }
                trackPageView(position)
            }
        })
    }

    private fun initData() {
        // Any non-null response is kept and bound. A null response is ignored silently, leaving
        // the screen without pages or an error view.
        OperationalRepository.getOperationalConfig(this.operationalKey, object : HttpCallBack<OperationalConfigResponse?>() {
            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                this@OperationalHomeActivity.showErrorView()
            }

            override fun onResponse(response: OperationalConfigResponse?, code: Int) {
                if (response != null) {
                    this@OperationalHomeActivity.configResponse = response
                    if (!TextUtils.isEmpty(response.color) && response.color.startsWith("#")) {
                        this@OperationalHomeActivity.themeColor = response.color
                    }
                    bindConfig(response)

                    // Sent only after configResponse is set, so the page-view properties can
                    // include the config title.
                    SensorsDataAPI.sharedInstance().trackViewScreen(this@OperationalHomeActivity)
                }
            }
        })
    }

    private fun bindConfig(response: OperationalConfigResponse) {
        // Each fragment gets its own origin bean from createOriginBean.
        fragments.add(OperationalIndexFragment.newInstance(this.createOriginBean(), operationalKey, response))
        fragments.add(OperationalClassifyFragment.newInstance(this.createOriginBean(), operationalKey, response))
        fragments.add(QuestionAnswerFragment.newInstance(this.createOriginBean(), operationalKey, response))

        val menus = response.columns
        // Columns supply titles and both logo lists in one pass, so index i of each list describes
        // the same tab.
        if (menus != null && menus.size >= fragments.size) {
            tabTitles.clear()
            for (menu in menus) {
                tabTitles.add(menu.title)
                selectedLogos.add(menu.afterLogo)
                normalLogos.add(menu.beforeLogo)
            }
        }

        // The tab count comes from the three fragments, not from the number of columns.
        for (tabIndex in fragments.indices) {
            addTab(tabIndex)
        }
        (getViewById(R.id.viewpager) as ViewPager).adapter = TabPagerAdapter(this, fragments, tabTitles, this.supportFragmentManager)

        // Page 0 is the default, so only a later start page is applied. For example, indexPager=2
        // moves the pager to the Q&A page 500 ms after binding, which selects tab 2 and tracks
        // that page.
        if (startPageIndex > 0) {
            getViewById(R.id.viewpager)?.postDelayed({
                (getViewById(R.id.viewpager) as ViewPager).currentItem = this.startPageIndex
            }, 500)
        }
    }

    fun showShareDialog(bean: OperationalHomeResponse.ShareBean?) {
        // Needs the config for its miniAppId; without it, or without share data, no dialog is
        // shown.
        if (this.configResponse == null || bean == null) return
        val shareDialog = ShareDialog(this)
        shareDialog.show()
        shareDialog.share(MediaType.PIC_TEXT, bean.title, bean.description, bean.imgUrl, bean.linkUrl, bean.miniLinkUrl, "", this.configResponse?.miniAppId)
    }

    fun getConfigResponse(): OperationalConfigResponse? {
        return configResponse
    }

    /**
     * Sets the fixed origin module and page, joined with a dot to make the spm "b21.p1".
     * OriginTracker then fills in origin and utm data from the filter bean.
     */
    fun createOriginBean(): JumpUrlBean {
        val jumpUrlBean = JumpUrlBean()
        jumpUrlBean.origin_module = "b21"
        jumpUrlBean.origin_page = "p1"
        jumpUrlBean.origin_spm = jumpUrlBean.origin_module + "." + jumpUrlBean.origin_page
        OriginTracker.fillOriginAndUtm(this.filterBean, jumpUrlBean)
        return jumpUrlBean
    }

    fun getThemeColor(): String {
        return themeColor
    }

    fun setConfigResponse(response: OperationalConfigResponse?) {
        configResponse = response
    }

    fun setThemeColor(color: String) {
        themeColor = color
    }

    /**
     * Index 0 uses the config title as $title when it is loaded. Index 1 adds page_terms based on
     * the classify fragment's own tab, where tab 0 is all categories and any other tab is
     * subscriptions. Index 2 is the Q&A page. Any other index sends only the shared origin, device
     * and project fields. Exceptions thrown while building the JSON are printed and the event is
     * dropped.
     */
    fun trackPageView(index: Int) {
        try {
            val jsonObject = JSONObject()
            when (index) {
                0 -> {
                    jsonObject.put("business_module", "首页")
                    if (this.configResponse != null) {
                        jsonObject.put("\$title", this.configResponse!!.title)
                    }
                    jsonObject.put("page_type", "首页")
                }
                1 -> {
                    jsonObject.put("\$title", "分类")
                    jsonObject.put("business_module", "频道")
                    jsonObject.put("page_type", "列表页")
                    if (this.fragments.size > 1) {
                        val fragment = this.fragments[1]
                        if (fragment is OperationalClassifyFragment) {
                            if (fragment.tabIndex == 0) {
                                jsonObject.put("page_terms", "全部分类")
                            } else {
                                jsonObject.put("page_terms", "我的订阅")
                            }
                        }
                    }
                }
                2 -> {
                    jsonObject.put("business_module", "问答")
                    jsonObject.put("page_type", "首页")
                    jsonObject.put("\$title", "问答专区")
                }
            }
            OriginTracker.putOriginToJson(jsonObject, filterBean)
            jsonObject.put("device_type", "android")
            if (this.configResponse != null) {
                jsonObject.put("project_name", this.configResponse!!.title)
            }
            SensorsDataAPI.sharedInstance().trackViewScreen(null, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCurrentPage(index: Int) {
        (getViewById(R.id.viewpager) as ViewPager?)?.currentItem = index
    }

    override fun getScreenUrl(): String {
        return this.localClassName
    }

    /**
     * Builds an AppViewScreenBean, serializes it with fastjson and parses the result back into an
     * org.json JSONObject; the title fields are filled only once the config is loaded.
     */
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.business_module = "首页"
        bean.page_type = "首页"
        if (configResponse != null) {
            bean.`$title` = configResponse!!.title
            bean.project_name = configResponse!!.title
        }
        if (filterBean != null) {
            OriginTracker.fillViewScreenOrigin(bean, filterBean!!)
        }
        return JSONObject(JSON.toJSONString(bean,true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_operational_home)
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        operationalKey = intent.getStringExtra("operationalKey")
        // Page index to open after binding; 0 when the extra is absent.
        startPageIndex = intent.getIntExtra("indexPager", 0)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // fragments holds three entries only after bindConfig has run, so the push icon on the
        // classify page is refreshed only once the pages exist.
        if (fragments.size == 3) {
            val fragment = fragments[1]
            if (fragment is OperationalClassifyFragment) {
                fragment.updatePushIcon()
            }
        }
    }

    // View intents with a hierarchical URI are handed to the in-app router; nothing else is started.
    override fun startActivity(intent: Intent?) {
        // The superclass is never called. An opaque URI such as a mailto: link is dropped, while a
        // hierarchical one is passed to the router as linkUrl.
        if (intent != null && TextUtils.equals(intent.action, Intent.ACTION_VIEW)) {
            val link = intent.dataString
            if (!TextUtils.isEmpty(link) && !Uri.parse(link).isOpaque) {
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", link).navigation(this)
            }
        }
    }

    // Caches view lookups by id
    fun getViewById(id: Int): View? {
        // An id that is not found is never cached, so a miss is looked up again on the next call.
        if (!this.viewCache.containsKey(id)) {
            val view = this.findViewById<View>(id) ?: return null
            this.viewCache[id] = view
        }
        return this.viewCache[id]
    }
}
