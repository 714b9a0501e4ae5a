/*
 * Lets the user pick a region in up to three levels (province, city and district) from a tag's
 * child entries, which are dash-separated paths. initData splits each path into the provinces list
 * and the provinceToCities and cityToAreas maps. initView adds the province list fragment and
 * creates the city and district fragments, which are swapped into one container as choices are
 * made. onRegionPicked receives a level and a name, and either opens the next level or, when that
 * level has no entries, posts the selection on RxBus and closes. Every event carries the tag's
 * title and a position value.
 */
package com.dramerex.search.controller.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.data.search.response.SearchProductTagResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.events.SearchTagReloadListener
import com.dramerex.search.fragment.AreaListFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.pelvador.uilibs.R
import kotlinx.android.synthetic.main.activity_area_list.*
import org.json.JSONObject

@Route(path = "/app/search/area")
class AreaListActivity : BaseActivity() {

    private var productTag: SearchProductTagResponse? = null
    /**
     * Read from the "posotion" extra and defaults to 0; initView passes it to all three fragments.
     */
    private var position = 0

    /**
     * Set once the matching label is tapped. While a flag is false, onRegionPicked marks the next
     * level's fragment user-visible and passes isReplace false; after that, it passes true.
     */
    private var provinceTouched = false //省是否被点击过
    private var cityTouched = false //市是否被点击过


    private val provinceToCities = HashMap<String, ArrayList<String>>()

    /**
     * Keyed by province and city together, joined with a dash.
     */
    private val cityToAreas = HashMap<String, ArrayList<String>>()
    /**
     * Keeps provinces in first-seen order with no duplicates.
     */
    private val provinces = ArrayList<String>()
    //fragment集合
    private val fragments = ArrayList<AreaListFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.example.dramerex.R.layout.activity_area_list)
        productTag = intent.getSerializableExtra("productResponse") as SearchProductTagResponse?
        position = intent.getIntExtra("posotion" , 0)
        initData()
        initView()
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }

    /**
     * 通知
     */
    private fun notifySelection(province: String, selectTag: String, position: Int) {
        // When productTag is null, nothing is posted and the activity stays open. Otherwise the
        // event is posted and the activity closes with the backward exit animation.
        productTag?.let {
            it.let { it1 ->
                RxBus.getInstance().post(SearchTagReloadListener.SearchTagReloadEvent(province,
                    selectTag, it1.title,position)
                )
            }
            finish()
            overridePendingTransition(0,R.anim.activity_backward_exit)
        }
    }


    /**
     * 处理子集数据
     */
    private fun showFragment(fragment: AreaListFragment, list: ArrayList<String>, isReplace: Boolean) {
        // The same three fragment objects are reused across levels. Each gets its new list through
        // updateList and then replaces whatever the container shows. commitAllowingStateLoss lets
        // the commit run even after the activity's state has been saved.
        val ft = supportFragmentManager.beginTransaction()

        //传递 集合数据和替换状态
        fragment.updateList(list, isReplace)


        ft.replace(com.example.dramerex.R.id.areacontainer, fragment)
        ft.commitAllowingStateLoss()
    }

    /**
     * 初始化数据
     * 将集合数据进行分索引
     */
    private fun initData() {
        // For example, "P1-C1-D1" adds P1 to provinces, C1 under P1 and D1 under C1. "P1-C2" adds
        // only the city, and "P1" alone adds only the province.
        productTag?.childList?.let {
            for (child in it) {
                val fileds = child.split("-")
                if (fileds.isNotEmpty()) {
                    //省
                    val province = fileds[0]
                    if (!provinces.contains(province)) {
                        provinces.add(province)
                    }

                    //市
                    if (fileds.size > 1) {
                        val city = fileds[1]
                        var citys = provinceToCities[province]
                        if (null == citys) {
                            citys = ArrayList()
                        }
                        if (!citys.contains(city)) {
                            citys.add(city)
                        }
                        provinceToCities[province] = citys

                        // A city that never appears with a district part gets no cityToAreas
                        // entry, so picking it ends the selection at the city level.
                        var areas = cityToAreas["$province-$city"]
                        //区
                        if (fileds.size > 2) {
                            val area = fileds[2]
                            if (null == areas) {
                                areas = ArrayList()
                            }
                            if (!areas.contains(area)) {
                                areas.add(area)
                            }
                            cityToAreas["$province-$city"] = areas
                        }
                    }

                }
            }
        }
    }

    /**
     * 初始化界面和布局
     */
    private fun initView() {
        // The outside view and the back image both close the same way as a finished selection, but
        // post no event.
        viewfinsh.setOnClickListener {
            finish()
            overridePendingTransition(0,R.anim.activity_backward_exit)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


        image_back.setOnClickListener {
           finish()
            overridePendingTransition(0,R.anim.activity_backward_exit)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


        //初始化fragment 处理
        val ft = supportFragmentManager.beginTransaction()

        //省Fragment
        val fragment1 = AreaListFragment.newInstance(provinces, 0, position)
        // Only the province fragment enters the container now. The other two start with no list
        // and are shown later through showFragment.
        fragment1.setUserVisibleHint(true)
        ft.add(com.example.dramerex.R.id.areacontainer, fragment1)
        ft.commitAllowingStateLoss()
        fragments.add(fragment1)

        //市Fragment
        val fragment2 = AreaListFragment.newInstance(null, 1, position)
        fragments.add(fragment2)

        //区Fragment
        val fragment3 = AreaListFragment.newInstance(null, 2, position)
        fragments.add(fragment3)


        //选择 省
        tv_province.setOnClickListener {
            // Goes back to the province list only when the city label has text, which it has after
            // any province with cities is picked. Both lower labels are then cleared. Exceptions
            // are swallowed, so the tracking call still runs.
            try {
                provinceTouched = true
                if (!TextUtils.isEmpty(tv_city.text.toString())) {
                    val fragment = fragments[0]
                    showFragment(fragment, provinces, true)
                }
                tv_city.text = ""
                tv_area.text=""
            }catch (e:Exception){}
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //选择 市
        tv_city.setOnClickListener {
            try {
                cityTouched = true
                // Reopens the city list only when the district label has text, which means a city
                // with districts was picked. The province label's current text is used to look up
                // the cities.
                if (!TextUtils.isEmpty(tv_area.text.toString())) {
                    val fragment = fragments[1]
                    val province = tv_province.text.toString()
                    val cities = provinceToCities[province]
                    cities?.let { it1 ->
                        showFragment(fragment, it1, true)
                    }
                }
            }catch (e:Exception){}
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //清除 选择的信息
        tv_clear.setOnClickListener {
            //0. 清除成功先刷新省
            tv_province.text =""
            // Clearing resets all labels, hides the selection bar, shows the provinces again and,
            // when productTag exists, posts an event with empty province and tag values.
            tv_city.text =  ""
            tv_area.text =""
            ly_selectlayout.visibility =View.GONE
            //刷新
            try {
                provinceTouched = true
                val fragment = fragments[0]
                showFragment(fragment, provinces, true)

                //清除地区
                productTag?.let {
                    RxBus.getInstance().post(SearchTagReloadListener.SearchTagReloadEvent("", "", productTag?.title,position))

                }
            }catch (e:Exception){}
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }
    }


    /**
     * 地区列表点击回调
     */
    fun onRegionPicked(position: Int, region: String, mPostion:Int) {
        // position is the level (0 for province, 1 for city, anything else for district); mPostion
        // is only forwarded in events. For example, picking city C1 under P1, when C1 has
        // districts, posts the tag "P1-C1" and stays open; then picking D1 posts "P1-C1-D1" and
        // closes.
        when (position) {

            //选择省，则选中市
            0 -> {
                tv_province.text = region
                val fragment1 = fragments[1]
                val cities = provinceToCities[region]
                if (cities != null && !cities.isEmpty()) {

                    if (!provinceTouched) {
                        fragment1.setUserVisibleHint(true)
                        showFragment(fragment1, cities, false)
                    } else {
                        showFragment(fragment1, cities, true)
                    }

                    // The city label shows a prompt until a city is chosen.
                    tv_city.text = "请选择"
                    tv_city.setTextColor(ContextCompat.getColor(this,R.color.c1color))

                    productTag?.let {
                        // A province that has cities posts itself as both province and tag but
                        // keeps the activity open for further choices.
                        RxBus.getInstance().post(SearchTagReloadListener.SearchTagReloadEvent(region, region, productTag?.title,mPostion))
                    }
                }else{
                    //如果没有市，则按省选
                    notifySelection(region, region,mPostion)
                }

            }

            //选择市，则选中区
            1 -> {
                val fragment2 = fragments[2]
                val areas = cityToAreas["${tv_province.text}-${region}"]
                if (areas != null && !areas.isEmpty()) {
                    if (!cityTouched) {
                        fragment2.setUserVisibleHint(true)
                        showFragment(fragment2, areas, false)
                    } else {
                        showFragment(fragment2, areas, true)
                    }

                    // The city label is set only on this path; a city without districts closes the
                    // activity before the label changes.
                    tv_city.text =  region
                    tv_city.setTextColor(ContextCompat.getColor(this,R.color.c3color))

                    tv_area.text = "请选择"
                    tv_area.setTextColor(ContextCompat.getColor(this,R.color.c1color))

                    productTag?.let {
                        RxBus.getInstance().post(SearchTagReloadListener.SearchTagReloadEvent(region, "${tv_province.text}-${region}", productTag?.title,mPostion))

                    }
                }else{
                    //如果没有区，则按省/市选
                    notifySelection(region, "${tv_province.text}-${region}",mPostion)
                }


            }

            //选择区，则搜索
            else -> {
                tv_area.text = region
                tv_area.setTextColor(ContextCompat.getColor(this,R.color.c3color))
                val province = tv_province.text
                val city = tv_city.text
                // Builds the full path from the labels. The city label already holds the city
                // name, because the district level is reached only through the branch above.
                notifySelection(region, "$province-$city-$region",mPostion)
            }
        }
        // The selection bar is shown after every pick, including picks that have just called
        // finish.
        ly_selectlayout.visibility =View.VISIBLE
    }
}
