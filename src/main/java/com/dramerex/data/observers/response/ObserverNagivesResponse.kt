package com.dramerex.data.observers.response

import java.io.Serializable

/**
 * A serializable pair of a title and a key, both nullable and null by default.
 */
class ObserverNagivesResponse : Serializable {
   var title:String?=null
    var key:String?=null
}
