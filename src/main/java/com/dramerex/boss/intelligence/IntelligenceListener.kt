/*
 * Lets an intelligence list row report a click on one of its views, or an action on the item, back
 * to its host, together with tracking data, position and the item.
 */
package com.dramerex.boss.intelligence

import com.dramerex.data.bossmember.response.BossIntelliGenceListResponse

interface IntelligenceListener {
    fun onIntelligenceItemClick(
        viewId: String?, eventTrackingData: String?, position: Int, data: BossIntelliGenceListResponse.IntelligenceDataBean
    )

    fun onIntelligenceItemAction(
        actionId: String?, isFalse: String?, eventTrackingData: String?, position: Int, data: BossIntelliGenceListResponse.IntelligenceDataBean
    )
}
