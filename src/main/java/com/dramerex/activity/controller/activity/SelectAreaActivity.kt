/*
 * The activity keeps two lists that its adapters read directly. areas backs the ListView and mixes
 * letter header rows (TYPE_CHARACTER) with city rows (TYPE_DATA). hotCities backs the four-column
 * grid. Both lists start empty, so onCreate wires the views first. loadCities fills each list when
 * its request answers, then tells that list's adapter to redraw. Taps and the letter bar index the
 * same lists by position.
 */
package com.dramerex.activity.controller.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.activity.adapter.AreaListAdapter
import com.dramerex.activity.adapter.HotCityAdapter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.data.activity.response.AreaListResponse
import com.dramerex.data.activity.response.ConfigResponse
import com.dramerex.data.activity.response.HotCityResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.customview.SlideBar
import com.example.dramerex.R
import beans.AreaDataBean

/**
 * Picks a city for the activity filter: the hot cities of the activity config on top, then every
 * city of the area list under its pinyin initial, with a letter bar to jump between initials. The
 * city tapped goes back to the caller as the "city" extra of RESULT_OK.
 */
@Route(path = "/activity/areacitylist")
class SelectAreaActivity : BaseActivity() {

    /**
     * Each initial's header row is followed by its cities, so a position from the list or an index
     * found for the letter bar points straight into this list.
     */
    private val areas = ArrayList<AreaDataBean>()
    private val hotCities = ArrayList<HotCityResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_area)
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        val listView = findViewById<ListView>(R.id.listview)
        listView.adapter = AreaListAdapter(this, areas)
        // Header rows share the list with cities, so a tap on a letter row does nothing and only
        // TYPE_DATA rows return a city.
        listView.setOnItemClickListener { _, _, position, _ ->
            if (areas[position].item_type == AreaDataBean.TYPE_DATA) {
                selectCity(areas[position].name)
            }
        }
        // The bar reports a letter, and the list jumps to the header row whose name matches it.
        // When no city starts with that letter, indexOfFirst gives -1 and the list stays put.
        findViewById<SlideBar>(R.id.slidebar).setOnTouchAssortListener { assort ->
            val position = areas.indexOfFirst { it.item_type == AreaDataBean.TYPE_CHARACTER && it.name == assort }
            if (position != -1) {
                listView.setSelection(position)
            }
        }
        val hotView = findViewById<RecyclerView>(R.id.recy_hotcity)
        hotView.layoutManager = GridLayoutManager(this, 4)
        val hotAdapter = HotCityAdapter(this, hotCities)
        hotAdapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                selectCity(hotCities[position].name)
            }
        })
        hotView.adapter = hotAdapter
        loadCities()
    }

    private fun loadCities() {
        // The two requests run independently, and either may answer first.
        ActivityApi.getInstance().getActivityConfig(object : HttpCallBack<ConfigResponse?>() {
            override fun onResponse(response: ConfigResponse?, id: Int) {
                // A missing hotCity keeps the previous hot list, while an empty one clears it.
                response?.hotCity?.let {
                    hotCities.clear()
                    hotCities.addAll(it)
                    findViewById<RecyclerView>(R.id.recy_hotcity).adapter?.notifyDataSetChanged()
                }
            }
        })
        ActivityApi.getInstance().getAreaList(object : HttpCallBack<AreaListResponse?>() {
            override fun onResponse(response: AreaListResponse?, id: Int) {
                // A null response or data returns before areas is cleared, so the rows already
                // shown stay.
                val cities = response?.data ?: return
                // Cities without a name are dropped, and the rest are ordered by item_en so that
                // cities sharing a first letter lie together.
                val rows = cities.filter { it.name != null }
                    .map { AreaDataBean(it.name, it, AreaDataBean.TYPE_DATA) }
                    .sortedBy { it.item_en }
                areas.clear()
                var initial = ""
                for (row in rows) {
                    val letter = row.item_en.substring(0, 1)
                    // A header is added only when the first letter changes, which relies on the
                    // sort above. Example: item_en values Aa, Ab, Ba give rows [A, Aa, Ab, B, Ba].
                    if (letter != initial) {
                        initial = letter
                        areas.add(AreaDataBean(letter, null, AreaDataBean.TYPE_CHARACTER))
                    }
                    areas.add(row)
                }
                (findViewById<ListView>(R.id.listview).adapter as AreaListAdapter).notifyDataSetChanged()
            }
        })
    }

    /**
     * The list and the hot grid both end here, so the caller gets the same result whichever one
     * was tapped.
     */
    private fun selectCity(name: String) {
        setResult(RESULT_OK, Intent().putExtra("city", name))
        finish()
    }
}
