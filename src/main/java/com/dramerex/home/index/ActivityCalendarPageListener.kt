/*
 * Keeps the calendar data's curPagerIndex in step with the pager. A selected page is stored only
 * when the map holds a non-empty date list for it, so the delegate restores and searches from a
 * page that has dates. Scroll callbacks do nothing.
 */
package com.dramerex.home.index

import androidx.viewpager.widget.ViewPager
import com.dramerex.data.activity.response.ActivityCalendarResponse
import com.dramerex.data.message.response.IndexInformationResponse

class ActivityCalendarPageListener : ViewPager.OnPageChangeListener {

    lateinit var bean: IndexInformationResponse.IndexCalendarBean

    private var map: HashMap<Int, List<ActivityCalendarResponse.CalendarDateInfo>>

    constructor(
        map: HashMap<Int, List<ActivityCalendarResponse.CalendarDateInfo>>,
        calendarBean: IndexInformationResponse.IndexCalendarBean
    ) : super() {
        this.map = map
        this.bean = calendarBean
    }

    override fun onPageScrolled(p: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(p: Int) {
        if (null != map.get(p) && map.get(p)!!.isNotEmpty()) {
            bean.curPagerIndex = p
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
