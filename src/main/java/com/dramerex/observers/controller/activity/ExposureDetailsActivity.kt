/*
 * Shows an observer's statistics detail screen as two tabs, "all" and "weekly", each a fragment
 * built from the observer key in the launch intent. onCreate reads the intent extras before
 * calling initView, because the fragments and the initially selected tab depend on observerKey and
 * curPosition. getTrackProperties builds the page-view tracking payload and copies any non-empty
 * origin fields from the jump-url bean into it.
 */
package com.dramerex.observers.controller.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.observers.fragment.ExposureDetailsFragment
import com.dramerex.observers.fragment.ObserversWeeklyFragment
import com.example.dramerex.R
import kotlinx.android.synthetic.main.activity_exposure_details.*
import org.json.JSONObject

/**
 * @description 观察员统计详情
 */
@Route(path = "/exposure/details")
class ExposureDetailsActivity : BaseActivity() {
    /**
     * 观察员key
     */
    private var observerKey: String? = null

    /**
     * 跳转url数据
     */
    private var jumpUrlData: JumpUrlBean? = null

    /**
     * 当前位置
     */
    private var curPosition = 0

    /**
     * Fragments are matched to titles by index: index 0 is the "all" tab and index 1 is the weekly
     * tab, so both must keep the same order.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = arrayOf("全部", "周报")

    private fun initView() {
        img_back.setOnClickListener {
            finish()
        }
        fragments.add(ExposureDetailsFragment.newInstance(observerKey))
        fragments.add(ObserversWeeklyFragment.create(observerKey))
        val adapter = TabPagerAdapter(this, fragments, titles, supportFragmentManager)
        viewpager.adapter = adapter
        tablayout.setViewPager(viewpager)
        // curPosition comes from the curPosition extra and defaults to 0, so a value of 1 opens
        // the weekly tab.
        viewpager.currentItem = curPosition
        tablayout.getTitleView(curPosition).paint.isFakeBoldText = true
    }

    /**
     * 获取埋点
     *
     * @return 埋点内容
     */
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.`$title` = "曝光详情"
        bean.page_type = "数据统计页"
        bean.business_module = "观察员"

        //jumpurl参数
        if (jumpUrlData != null) {
            val origin = jumpUrlData!!.origin
            if (!TextUtils.isEmpty(origin)) {
                bean.origin = origin
            }
            val origin_module = jumpUrlData!!.origin_module
            if (!TextUtils.isEmpty(origin_module)) {
                bean.origin_module = origin_module
            }
            val origin_id = jumpUrlData!!.origin_id
            if (!TextUtils.isEmpty(origin_id)) {
                bean.origin_id = origin_id
            }
            val origin_page = jumpUrlData!!.origin_page
            if (!TextUtils.isEmpty(origin_page)) {
                bean.origin_page = origin_page
            }
            val origin_terms = jumpUrlData!!.origin_terms
            if (!TextUtils.isEmpty(origin_terms)) {
                bean.origin_terms = origin_terms
            }
        }
        // The bean is serialised with fastjson and parsed back into an org.json JSONObject, which
        // is the type this override returns.
        return JSONObject(JSON.toJSONString(bean, true))
    }

    override fun getScreenUrl(): String = "com.dramerex.observers.controller.activity.ExposureDetailsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exposure_details)
        observerKey = intent.getStringExtra("observerkey")
        curPosition = intent.getIntExtra("curPosition", 0)
        // A missing extra yields null, which the cast to a nullable JumpUrlBean keeps as null.
        jumpUrlData = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        initView()
    }
}
