/*
 * Pairs a list of result entries with a separately held count.
 */
package com.dramerex.data.search.response

import java.io.Serializable

class SearchContentResponse: Serializable {

    var data:List<SearchContenAllResponse.ListBean>? = null
    var count:Int = 0
}
