/*
 * Inflates one calendar list page and fills its RecyclerView with a three-item slice of the given
 * data, chosen by the page position, so one shared list can be spread over several pages. All work
 * happens during construction; getCalendarView then hands back the inflated root.
 */
package com.dramerex.live.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.live.adapter.LiveCalendarAdapter
import com.example.dramerex.R

class LiveCalendarPage(
    private val context: Context,
    dataList: List<LiveInfoResponse>?,
    position: Int
) {
    /**
     * Assigned at the top of bindPage, before any early return, so it is set once the constructor
     * finishes.
     */
    private lateinit var calendarView: View

init {
    bindPage(context, dataList, position)
}


    /**
     * 绑定列表数据
     */
    private fun bindPage(
        context: Context,
        dataList: List<LiveInfoResponse>?,
        position: Int
    ) {
        val inflater = LayoutInflater.from(context)
        val container_content: View = inflater.inflate(R.layout.fragment_livecalendar, null)
        calendarView = container_content
        val listView: RecyclerView =
            calendarView.findViewById<View>(R.id.recyclerView3) as RecyclerView
        listView.layoutManager = LinearLayoutManager(context)
        // With null data the list keeps its layout manager but gets no adapter, so it shows
        // nothing.
        if (dataList == null) return
        val datas: MutableList<LiveInfoResponse> = ArrayList()
        //获取数据
        for (i in position * 3 until position * 3 + 3) {
            if (i < dataList.size) {
                datas.add(dataList[i])
            }
        }
        val calendarAdapter =
            LiveCalendarAdapter(context, datas)

        listView.adapter = calendarAdapter
    }


    fun getCalendarView(): View {
        return this.calendarView
    }
}
