/*
 * Binds one calendar day cell per CalendarDateInfo in a RecyclerView. convert splits the item's
 * dash-separated date to show the day number, or "今" for today. It then picks the background image
 * and text colour from three checks: whether the day has data, whether it matches the shared
 * IndexCalendarBean.showDate, and whether it has an important activity. The selection is read from
 * indexCalendarBean at bind time, so a change to showDate only appears after the cells are
 * rebound.
 */
package com.dramerex.adapter2

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.activity.response.ActivityCalendarResponse
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R

class CalendarAdapter(
    private val context: Context,
    dataList: List<ActivityCalendarResponse.CalendarDateInfo>,
    private val indexCalendarBean: IndexInformationResponse.IndexCalendarBean
) : BaseRecyclerAdapter<ActivityCalendarResponse.CalendarDateInfo>(
    context,
    R.layout.item_calendar_content,
    dataList
) {

    /**
     * 去掉前面为0的
     */
    private fun replacePre(text: String): String {
        // Strips leading zeros for display. While the string starts with "0", every "0" in it is
        // removed, so "05" becomes "5". Strings like "10" or "21" never enter the loop and stay as
        // they are.
        var tt: String = text
        while (tt.startsWith("0")) {
            tt = tt.replace("0", "")
        }
        return tt
    }


    override fun convert(holder: ViewHolder?, info: ActivityCalendarResponse.CalendarDateInfo?, position: Int) {
        if (null != holder) {
            val img_bg = holder.getView(com.pelvador.uilibs.R.id.img_bg) as ImageView?
            val tv_date = holder.getView(R.id.tv_date) as TextView?
            if (null != info && !TextUtils.isEmpty(info.date)) {
                // Only the third dash-separated part is used as the day. A date with fewer than
                // three parts leaves the day text as an earlier binding set it.
                val list: List<String> = info.date!!.split("-")
                val data = info.data

                if (list.size > 2) {
                    if (info.date == DateUtils.getTodayDate())
                        tv_date!!.text = "今"
                    else
                        tv_date!!.text = replacePre(list[2])
                }
                // A day with no entries gets no background and grey text. Otherwise exactly one of
                // three backgrounds is chosen, and the selected day is checked first, so it wins
                // over the activity icons.
                if (data.isNullOrEmpty()) {
                    if (img_bg != null) img_bg.visibility = View.GONE
                    tv_date?.setTextColor(Color.parseColor("#999999"))
                } else {
                    img_bg?.visibility = View.VISIBLE
                    /**
                     * 是否选中
                     */
                    if (indexCalendarBean.showDate == info.date) {
                        img_bg?.setImageResource(R.mipmap.icon_calendar_select)
                        tv_date?.setTextColor(Color.parseColor("#FFFFFF"))
                    } else {
                        /**
                         * 是否重要活动
                         */
                        if (info.hasImportantActive) {
                            img_bg?.setImageResource(R.mipmap.icon_calendar_nor)
                            tv_date?.setTextColor(Color.parseColor("#333333"))
                        } else {
                            img_bg?.setImageResource(R.mipmap.icon_calendar_special)
                            tv_date?.setTextColor(Color.parseColor("#333333"))
                        }
                    }

                }
            }
        }
    }


}
