package com.dramerex.data.search.response

import java.io.Serializable

/**
 * 类描  述 ： 搜索产品tag数据结果
 */
class SearchProductTagResponse:Serializable {

    /**
     * title:标题
     * type:类型  sort（排序） tag或者都不是(不填）代表二级列表选项 tag代表标签选项
     * isSelectBg:是否展示默认选中背景色
     * childList:二级列表数据
     * isShowing:是否显示，是否获取完数据
     * selectTag:选中的选项**/

    var title: String? = ""
    /**
     * Holds sort or tag; any other value, or none, means a second-level list option.
     */
    var type: String? = ""
    var isSelectBg = false

    var childList: List<String>? = null
    /**
     * Also marks whether the data has been fetched yet.
     */
    var isShowing = false

    var selectTag: String? = ""
}
