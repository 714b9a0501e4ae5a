/*
 * A serializable holder for an observer list reply: a nullable list of entries, each with name,
 * description, avatar, gid and key, plus an optional ad with image and url.
 */
package com.dramerex.data.observers.response

import java.io.Serializable

class ObserverListResponse : Serializable {
    var list: List<ListBean>? = null
    var ad:AdBean?=null

    inner class ListBean : Serializable {
        var name: String? = null
        var description: String? = null
        var avatar: String? = null
        var gid: String? = null
        var key: String? = null
    }

    inner class AdBean:Serializable {
        var image:String?=null
        var url:String?=null
    }
}
