/*
 * Renders a strip of day tabs, each showing a weekday label over a day number taken from a
 * ClendarListResponse. How a tab looks depends on two things: whether it is the selected position,
 * and whether its day has any lives. Assigning selectedPosition rebinds every row, so convert()
 * restyles every tab against the new value.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.newlive.response.ClendarListResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R

class CalendarTabAdapter(context: Context, dataList: List<ClendarListResponse>) : BaseRecyclerAdapter<ClendarListResponse>(context, R.layout.item_live_calendar_tab, dataList) {

    private val context: Context

    //选中后刷新列表
    var selectedPosition = 0
        set(selectedPosition) {
            field = selectedPosition
            // Rebinding all rows is what removes the old tab's highlight, because convert()
            // decides styling only by comparing each position with this field.
            this.notifyDataSetChanged()
        }

    /**
     * Exposes the constructor context, which convert() uses for colour lookups.
     */
    val hostContext: Context
        get() = context

    init {
        this.context = context
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, `object`: ClendarListResponse?, position: Int) {
        holder?.run {
            val tvWeek = getView<TextView>(R.id.tv_week)
            val tvDate = getView<TextView>(R.id.tv_date)
            `object`?.run {
                // Selection is checked first, so a selected day is highlighted even when it has no
                // lives.
                if (selectedPosition == position) {
                    tvDate.setBackgroundResource(R.mipmap.icon_live_ccalendar_tab_bg)
                    tvDate.setTextColor(ContextCompat.getColor(hostContext, R.color.c9color))
                    tvWeek.setTextColor(ContextCompat.getColor(hostContext, R.color.c1color))
                } else {
                    // A null or empty lives list gets c5color text, and a day with lives gets
                    // c3color. Both set a plain background colour, which replaces the image
                    // background a recycled view may keep from a selected tab.
                    if (lives.isNullOrEmpty()) {
                        tvDate.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.c9color))
                        tvDate.setTextColor(ContextCompat.getColor(hostContext, R.color.c5color))
                    } else {
                        tvDate.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.c9color))
                        tvDate.setTextColor(ContextCompat.getColor(hostContext, R.color.c3color))
                    }
                    tvWeek.setTextColor(ContextCompat.getColor(hostContext, R.color.c5color))

                }

                // Position 0 is always labelled 今天 whatever its date. Other positions get a
                // weekday from DateUtils, built from a string that joins year, month and day with
                // hyphens.
                if (position == 0) {
                    tvWeek.setText("今天")
                } else {
                    tvWeek.setText(DateUtils.getWeekOfDate("$year-$month-$day"))

                }
                tvDate.setText(day)

            }
        }
    }


}
