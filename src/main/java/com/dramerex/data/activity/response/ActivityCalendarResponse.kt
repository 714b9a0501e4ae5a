/*
 * Holds one month of calendar data, where each date entry lists its activity beans and a flag for
 * whether any activity there is important.
 */
package com.dramerex.data.activity.response

import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean

class ActivityCalendarResponse {
    //月份
    var month: String? = null
    var data: List<CalendarDateInfo>? = null

    class CalendarDateInfo {
        //日期
        var date: String? = null
        var data: List<OutSeaCardCalendarBean.CustomActivityBean?>? = null
        var hasImportantActive = false
    }
}
