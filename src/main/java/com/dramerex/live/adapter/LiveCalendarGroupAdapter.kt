/*
 * Binds one calendar day per row: a date heading plus a nested vertical list of that day's lives,
 * built by a LiveChildAdapter. The same focusList instance and JumpUrlBean go to every child
 * adapter, so all days share one list object.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.data.newlive.response.ClendarListResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R

class LiveCalendarGroupAdapter(
    val context: Context,
    private val dataList: List<ClendarListResponse>,
    val curJumpUrlBean: JumpUrlBean?,
    val focusList: MutableList<Int>
) :
    BaseRecyclerAdapter<ClendarListResponse>(
        context,
        R.layout.item_live_calendar_group,
        dataList
    ){


    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, day: ClendarListResponse?, position: Int) {
        if (holder == null) return
        val tvTitle = holder.getView<TextView>(R.id.tv_module_title)
        val recyclerview = holder.getView<RecyclerView>(R.id.recyclerview)
        val lyParent = holder.getView<LinearLayout>(R.id.ly_parent)
        day?.let {
            // Only adapter position 0 gets the 今天 prefix. Every other row gets 星期 plus
            // DateUtils.getWeekday of the year-month-day string. In both cases month 3 and day 7
            // render as 3-7 after the prefix.
            if (position == 0) tvTitle?.text = "今天 ${it.month}-${it.day}"
            else tvTitle?.text = "星期${DateUtils.getWeekday("${it.year}-${it.month}-${it.day}")} ${it.month}-${it.day}"
               it.lives?.let {itLive->
                  recyclerview?.layoutManager = LinearLayoutManager(context)
                  // A new layout manager and child adapter are built on every bind, so rebinding a
                  // recycled row replaces the previous day's nested list.
                  recyclerview?.adapter = LiveChildAdapter(context, itLive, curJumpUrlBean, focusList)
                  if (it.lives.isNullOrEmpty()) {
                      lyParent?.visibility = View.GONE
                  } else lyParent?.visibility = View.VISIBLE
                }
        }

    }
}
