/*
 * Shows a column detail screen: a banner image on top and a tab pager with one OutSeaNaviFragment
 * per navigation entry from OutSeaApi, plus an "all" tab that is always first. onCreate reads the
 * incoming JumpUrlBean, prepares trackJumpUrl, then builds the toolbar behaviour and requests the
 * navigation data. The same trackJumpUrl instance is handed to every fragment, so its origin
 * fields must be set before initData creates them. The toolbar back icon switches between two
 * images as the app bar expands and collapses.
 */
package com.dramerex.thesea.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaNavigationResponse
import com.dramerex.lib_coremodel.bean.thesea.OutSeaNavigationBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.thesea.api.OutSeaApi
import com.dramerex.outsea.guide.OutSeaNaviFragment
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.activity_column_details.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 栏目详情
 */
@Route(path = "/column/detail")
class ColumnDetailsActivity : BaseActivity() {
    /**
     * Incoming jump data from the "jumpurldata" extra; null when the extra is absent, and used
     * only as the origin source for tracking.
     */
    private var intentJumpUrl: JumpUrlBean? = null;
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()
    /**
     * One shared tracking object: every tab fragment receives this same instance, and
     * getTrackJumpUrl exposes it to other callers.
     */
    private val trackJumpUrl = JumpUrlBean()

    fun getTrackJumpUrl():JumpUrlBean{
        return trackJumpUrl
    }
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        // Page-view properties use fixed module, page and title values, then take their origin
        // fields from intentJumpUrl.
        val appViewScreenBean = AppViewScreenBean().apply {
            device_type = "android"
            business_module = "出海"
            page_type = "出海进行时页"
            `$title` = "出海进行时"
        }
        OriginTracker.fillViewScreenOrigin(appViewScreenBean, intentJumpUrl)
        // The bean is serialized with fastjson and parsed back into an org.json JSONObject, which
        // is why JSONException is declared.
        return JSONObject(com.alibaba.fastjson.JSON.toJSONString(appViewScreenBean, true))
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_column_details)
        intentJumpUrl = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(intentJumpUrl, trackJumpUrl)
        // Runs after fillOriginAndUtm, so these fixed origin values are the ones the fragments
        // see.
        trackJumpUrl.apply {
            origin_module = "b37"
            origin_page = "p2"
        }
        initView()
        initData()
    }

    private fun initView() {
        toolbar.setNavigationIcon(R.mipmap.ic_white_back)
        toolbar.setNavigationOnClickListener { finish() }

        // Only the EXPANDED and COLLAPSED states change the icon; intermediate and null states
        // leave the current icon in place.
        applayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {

                state?.let {
                    if (state == State.EXPANDED) {
                        toolbar.setNavigationIcon(R.mipmap.ic_white_back)
                    } else if (state == State.COLLAPSED) {
                        toolbar.setNavigationIcon(com.pelvador.uilibs.R.mipmap.ic_back)
                    }
                }
            }
        })

    }

    private fun initData() {
        OutSeaApi.getInstance().getNavigation(object : HttpCallBack<OutSeaNavigationResponse?>() {

            override fun onResponse(response: OutSeaNavigationResponse?, id: Int) {
                response?.let {
                    // The loading indicator is dismissed only when a non-null response arrives.
                    dismissLoading()
                    // Glide refuses to start a load for a destroyed activity, so a response that
                    // arrives after the screen closed skips the banner.
                    if (!this@ColumnDetailsActivity.isDestroyed) {
                        GlideManager.with(this@ColumnDetailsActivity)
                                .load(it.banner)
                                .centerCrop()
                                .into(imgbanner)
                    }
                    val navigationlist = it.navigationList
                    navigationlist?.let {
                        // The synthetic "全部" entry with an empty id is inserted at index 0 of the
                        // response list itself. Example: server entries [A, B] become tabs [全部, A,
                        // B].
                        val bean = OutSeaNavigationBean()
                        bean.title = "全部"
                        bean.id = ""
                        navigationlist.add(0, bean)

                        // titles and fragments are filled in the same loop, so index i of each
                        // refers to the same navigation entry, which the pager adapter relies on.
                        for (item in navigationlist) {
                            titles.add(item.title)
                            fragments.add(
                                    OutSeaNaviFragment.newInstance(item, trackJumpUrl)
                            )
                        }
                        val tabPagerAdapter =
                            TabPagerAdapter(
                                this@ColumnDetailsActivity,
                                fragments,
                                titles,
                                supportFragmentManager
                            )
                        // The pager needs its adapter before the tab layout is bound to it, or the
                        // tabs would have no titles to show.
                        viewpager.adapter = tabPagerAdapter
                        this@ColumnDetailsActivity.tablayout.setViewPager(this@ColumnDetailsActivity.viewpager)
                        // Index 0 always exists here because the "全部" entry was prepended, so the
                        // first tab title can be bolded without a size check.
                        this@ColumnDetailsActivity.tablayout.getTitleView(0).getPaint().setFakeBoldText(true)
                    }
                }

            }


        })
    }
}
