/*
 * Serializable result holding a subscribed flag, false by default, and a subject list.
 */
package com.dramerex.data.activity.response

import java.io.Serializable

class UserSubscribeResponse : Serializable{

    //默认未
    var subscribedStatus: Boolean = false

    var subjects: List<ActivityThemeInfo>? = null

}
