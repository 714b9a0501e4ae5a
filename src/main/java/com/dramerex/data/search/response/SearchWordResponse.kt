/*
 * One suggestion entry holding an id, a url, a title and a hot flag.
 */
package com.dramerex.data.search.response

import java.io.Serializable

/**
 * 类描  述 ： 搜索下拉的列表数据
 */
class SearchWordResponse: Serializable {


    var id:Int = 0

    var url:String?=null

    var title:String?=null

    var isHot:Boolean = false
}
