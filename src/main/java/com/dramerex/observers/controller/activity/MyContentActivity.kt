/*
 * Hosts the observer content-management screen with five tabs (articles, videos, materials,
 * benefit packs, live), each a fragment keyed by the observer key. onCreate falls back to the
 * logged-in user's id when no key is passed, then builds the pager. The first screen view is
 * described by getTrackProperties under the article tab title. Each tab selection afterwards sends
 * its own view-screen event to Sensors Analytics, with the selected tab's title and the same
 * origin fields from the jump-url bean.
 */
package com.dramerex.observers.controller.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.observers.fragment.MineCardBagFragment
import com.dramerex.observers.fragment.MineLiveFragment
import com.dramerex.observers.fragment.MineMessageFragment
import com.dramerex.observers.fragment.MineSheetFragment
import com.dramerex.observers.fragment.ObserverVideoFragment
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlinx.android.synthetic.main.activity_my_content.*
import org.json.JSONObject

/**
 * @description 内容管理
 */
@Route(path = "/observers/minecontent")
class MyContentActivity : BaseActivity() {
    /**
     * 观察员key
     */
    private var observerKey: String? = ""

    /**
     * jumpUrl
     */
    private var jumpUrlData: JumpUrlBean? = null

    /**
     * Titles and the fragments added in initView are matched by index, so both must keep the same
     * order and length.
     */
    private val titles = arrayOf("文章", "视频", "资料", "权益包", "直播")
    private val fragments = ArrayList<Fragment>()

    private fun initView() {
        fragments.add(MineMessageFragment.newInstance(observerKey))
        fragments.add(ObserverVideoFragment.newInstance(null, observerKey, null, null))
        fragments.add(MineSheetFragment.newInstance(observerKey))
        fragments.add(MineCardBagFragment.newInstance(observerKey))
        fragments.add(MineLiveFragment.newInstance(observerKey))
        img_back.setOnClickListener {
            finish()
        }
        val adapter = TabPagerAdapter(this, fragments, titles, supportFragmentManager)
        viewpager.adapter = adapter
        tablayout.setViewPager(viewpager)
        tablayout.getTitleView(0).paint.isFakeBoldText = true
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The bounds check keeps a position beyond the five titles from indexing the
                // array; such a selection sends no event.
                if (position < titles.size) {
                    val title = titles[position]
                    // Any exception while building or sending the event is caught and printed, so
                    // tracking problems do not break the tab switch.
                    try {
                        val bean = AppViewScreenBean()
                        // For example, selecting position 1 produces the title 内容管理_视频.
                        bean.`$title` = ("内容管理_$title")
                        bean.business_module = "观察员"
                        bean.page_type = "合作伙伴页"
                        bean.page_terms = "内容管理"
                        // Origin fields are filled from jumpUrlData by the same helper that
                        // getTrackProperties uses, so tab events and the initial view carry
                        // matching origins.
                        OriginTracker.fillViewScreenOrigin(bean, jumpUrlData)
                        SensorsDataAPI.sharedInstance().trackViewScreen(null,JSONObject(JSON.toJSONString(bean, true)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * 获取埋点
     * @return 埋点内容
     */    override fun getTrackProperties(): JSONObject {
        // The title is fixed to the article tab, which is the first page the pager shows.
        val bean = AppViewScreenBean()
        bean.`$title` = "内容管理_文章"
        bean.page_type = "合作伙伴页"
        bean.page_terms = "内容管理"
        bean.business_module = "观察员"
        OriginTracker.fillViewScreenOrigin(bean, jumpUrlData)
        return JSONObject(JSON.toJSONString(bean, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_content)
        observerKey = intent.getStringExtra("observerkey")
        // TextUtils.isEmpty covers both a missing extra and an empty string; in either case the
        // fragments are keyed by the current user id as a string.
        if (TextUtils.isEmpty(observerKey)) {
            observerKey = UserManager.getInstance().getUserId().toString()
        }
        // A missing jumpurldata extra leaves jumpUrlData null, and both tracking paths then add no
        // origin fields.
        jumpUrlData = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        initView()
    }

    override fun getScreenUrl(): String? = "com.dramerex.observers.controller.activity.MyContentActivity"
}
