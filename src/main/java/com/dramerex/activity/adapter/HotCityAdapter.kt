/*
 * Binds each hot city to a single text row that shows its name.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.dramerex.data.activity.response.HotCityResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class HotCityAdapter(private val context: Context,
                     dataList: List<HotCityResponse>
) : BaseRecyclerAdapter<HotCityResponse?>(context,R.layout.item_activity_hotcity,dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: HotCityResponse?, position: Int) {
        // A null holder or bean returns before any text is set, so the row keeps whatever text the
        // recycled view already had.
        if(holder==null) return
        val tvCity = holder.getView<TextView>(R.id.tv_city)
        if(bean==null) return
        tvCity.text = bean.name
    }
}
