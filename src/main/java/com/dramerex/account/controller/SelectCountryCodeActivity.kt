/*
 * Country-code picker screen reached through the route annotated on it. onCreate reads a
 * preselected code, initView sets up the letter slide bar and the listeners, and initData fetches
 * the groups. initData then flattens them into countryList, sets the adapter and scrolls to the
 * preselected code. Tapping a country row returns it to the caller with result code 2022 and
 * closes the screen. Tapping a group header row does nothing.
 */
package com.dramerex.account.controller

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.dramerex.activity.adapter.CountryCodeListAdapter
import com.dramerex.data.account.request.CountryCodeRequest
import com.dramerex.data.account.response.CountryItem
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.customview.SlideBar
import com.dramerex.lib_coremodel.http.ApiRequests
import com.pelvador.uilibs.R
import okhttp3.Call
import org.json.JSONObject

@Route(path = "/user/login/country/code")
class SelectCountryCodeActivity : BaseActivity(), AdapterView.OnItemClickListener {
    /**
     * A flat list in which each group's header item (type 1, name set to the group key) is
     * followed by that group's countries. Its indexes line up with ListView positions.
     */
    private val countryList = ArrayList<CountryItem>()
    /**
     * Code to highlight and scroll to. It stays empty when the caller passes no "countryCode"
     * extra.
     */
    private var countryCode = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, which looks up views with findViewById.
        setContentView(com.example.dramerex.R.layout.activity_select_country_code)
        if (intent.hasExtra("countryCode")) {
            countryCode = "" + intent.getStringExtra("countryCode")
        }
        initView()
        initData()
    }

    fun initData() {
        // The response is a list of maps, and each key is a group label that maps to that group's
        // countries.
        ApiRequests.get(CountryCodeRequest(), object : HttpCallBack<List<Map<String, List<CountryItem>>>>() {
            override fun onResponse(response: List<Map<String, List<CountryItem>>>, code: Int) {
                for (data in response) {
                    for (key in data.keys) {
                        // Each key adds a header row before its countries, which is what the slide
                        // bar scrolls to.
                        val countryItemHead = CountryItem()
                        countryItemHead.setName(key)
                        countryItemHead.setType(1)
                        countryList.add(countryItemHead)
                        if (data.containsKey(key)) {
                            // Each value is turned into a JSONArray and round-tripped through JSON text,
                            // so its elements become CountryItem objects.
                            val dataByte = JSON.toJSON(data[key]) as JSONArray
                            val countryItemList = JSON.parseObject(dataByte.toJSONString(),
                                object : TypeReference<List<CountryItem>>() {}
                            ) as List<CountryItem>
                            countryList.addAll(countryItemList)
                        }
                    }
                }
                findViewById<ListView>(com.example.dramerex.R.id.listview)
                    ?.adapter = CountryCodeListAdapter(this@SelectCountryCodeActivity, countryList, countryCode)
                // Scrolls to the first item whose code matches. Example: if "86" is at index 5,
                // the list selects position 5.
                if (!TextUtils.isEmpty(countryCode)) {
                    for (i in 0 until countryList.size) {
                        val item = countryList[i]
                        if (countryCode == item.code) {
                            (findViewById<ListView>(com.example.dramerex.R.id.listview)
                                ?: return).setSelection(i)
                            break
                        }
                    }
                }
            }

            // Only the default error handling runs, so the list stays empty.
            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
            }
        })

    }

    fun initView() {
        findViewById<SlideBar>(com.example.dramerex.R.id.slidebar)
            .setPopView(R.layout.dialog_slidebar_pop)
        findViewById<SlideBar>(com.example.dramerex.R.id.slidebar)
            .setPopLocationGravity(Gravity.END or Gravity.TOP)
        findViewById<SlideBar>(com.example.dramerex.R.id.slidebar)
            .setPopPositionChange(true)
        findViewById<SlideBar>(com.example.dramerex.R.id.slidebar).setTextBgcolor("#FF6600")
        findViewById<SlideBar>(com.example.dramerex.R.id.slidebar).setTextSelectColor("#FFFFFF")
        findViewById<SlideBar>(com.example.dramerex.R.id.slidebar)
            .setPopWidth(DensityUtils2.dp2px(this, 35f))
        findViewById<SlideBar>(com.example.dramerex.R.id.slidebar)
            .setPopHeight(DensityUtils2.dp2px(this, 25f))
        findViewById<ImageView>(com.example.dramerex.R.id.image_back)
            .setOnClickListener {
                finish()
                overridePendingTransition(0, R.anim.act_boom_exit)
            }
        // Touching a letter on the bar scrolls to the header row with that name. Example: "B"
        // jumps to header "B" if it exists, and a -1 result leaves the list where it is.
        findViewById<SlideBar>(com.example.dramerex.R.id.slidebar).setOnTouchAssortListener { assort ->
            val position = findCountryPosition(assort)
            if (position != -1) {
                if (findViewById<ListView>(com.example.dramerex.R.id.listview) != null) {
                    findViewById<ListView>(com.example.dramerex.R.id.listview).setSelection(position)
                }
            }
        }
        findViewById<ListView>(com.example.dramerex.R.id.listview)
            .onItemClickListener = this@SelectCountryCodeActivity
    }

    /**
     * A linear scan that returns the first item whose name equals s, or -1 when none does. Header
     * rows match because their name is the group key.
     */
    private fun findCountryPosition(s: String?): Int {
        val count = countryList.size
        for (i in 0 until count) {
            val item = countryList[i]
            if (item.name == s) {
                return i
            }
        }
        return -1
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (countryList.size <= position - 1) {
            return
        }
        val item = countryList[position]
        // Header rows only label groups, so tapping one returns nothing.
        if (item.type == 1) {
            return
        }
        val countryCodeStr = item.code
        countryCode = countryCodeStr

        (findViewById<ListView>(com.example.dramerex.R.id.listview)
            ?.adapter as CountryCodeListAdapter)
        // The caller receives the whole item plus its code and name as separate extras.
        val rsIntent = Intent()
        rsIntent.putExtra("countryCode", item)
        rsIntent.putExtra("countryCodeStr", item.code)
        rsIntent.putExtra("countryCodeName", item.name)
        setResult(2022, rsIntent)
        finish()
    }

    /**
     * This screen reports no screen URL and no tracking properties.
     */
    override fun getScreenUrl(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }
}
