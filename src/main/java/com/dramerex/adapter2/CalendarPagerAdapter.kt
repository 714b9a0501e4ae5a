package com.dramerex.adapter2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.dramerex.data.activity.response.ActivityCalendarResponse
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.events.CalendarSelectListener

/**
 * Pages of the home feed's activity calendar: each page is one week of dates (mapData's entry for
 * the page) in a seven-column grid. Tapping a date that has activities posts the select event
 * that the home feed handles for the row at feedPosition.
 */
class CalendarPagerAdapter(
    private val context: Context,
    private val mapData: HashMap<Int, List<ActivityCalendarResponse.CalendarDateInfo>>,
    private val feedPosition: Int,
    private val calendarBean: IndexInformationResponse.IndexCalendarBean
) : PagerAdapter() {

    override fun getCount(): Int {
        return mapData.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val dates = mapData[position] ?: emptyList()
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = GridLayoutManager(context, 7)
        val adapter = CalendarAdapter(context, dates, calendarBean)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            override fun onItemClick(view: View, index: Int) {
                val info = dates[index]
                if (!info.data.isNullOrEmpty()) {
                    RxBus.getInstance().post(
                        CalendarSelectListener.CalendarSelectEvent("homeIndex", 0, position, feedPosition, info.date)
                    )
                }
            }
        })
        recyclerView.adapter = adapter
        container.addView(recyclerView)
        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
