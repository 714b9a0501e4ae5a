/*
 * Holds the data for the search start page: hot keywords, the navigation tabs that pick a result
 * category, observer columns and a list of live entries. The lives list reuses
 * SearchContenAllResponse.ListBean, so live items here have the same shape as the items inside
 * search result sections. Every list starts as null, not empty, so callers must handle null before
 * iterating.
 */
package com.dramerex.data.search.response

import java.io.Serializable

/**
 *
 * 搜索首页显示热搜关键词类
 */
class SearchHotResponse: Serializable {


    /**
     * keywords : [{"title":"产品","sort":1,"url":""},{"title":"项目","sort":2,"url":""},{"title":"跨境","sort":3,"url":""},{"title":"问一问","sort":4,"url":""}]
     * navigates : [{"title":"全部","key":"all","category":"all"},{"title":"内容","key":"content","category":"content"},{"title":"直播","key":"live","category":"live"},{"title":"问一问","key":"wyh","category":"qa"},{"title":"问卷","key":"survey","category":"survey"},{"title":"活动","key":"activity","category":"activity"},{"title":"产品","key":"product","category":"product"}]
     * observers : [{"key":"blog","title":"专栏","cover":"","gid":""},{"key":"emag","title":"周刊","cover":"","gid":""},{"key":"share_offline","title":"线下分享","cover":"","gid":""}]
     * lives : []
     */

    var keywords: List<KeywordsBean>? = null
    var navigates: List<NavigatesBean>? = null
    var observers: List<Observers>? = null
    var lives: List<SearchContenAllResponse.ListBean>? = null
    var pageKey: String? = null

    class KeywordsBean:Serializable {
        /**
         * title : 产品
         * sort : 1
         * url :
         */
        var title: String? = null
        /**
         * An Int sort rank that stays 0 until it is set; the sample above gives ranks 1 to 4.
         */
        var sort = 0
        var url: String? = null
    }

    class NavigatesBean:Serializable {
        /**
         * title : 全部
         * key : all
         * category : all
         * size
         * sortList:[]//排序列表
         * title **
         * key **
         * order
         */
        var title: String? = null
        var key: String? = null
        var category: String? = null
        /**
         * Starts at 0, and nothing in this class ties it to the length of any list.
         */
        var size = 0
        var sortList: List<SortListBean>? = null

        class SortListBean:Serializable {

            var title: String? = null
            var key: String? = null
            /**
             * Kept as a plain string, not an enum, so any value can be stored.
             */
            var order: String? = null
        }
    }

    class Observers:Serializable {
        /**
         * key : blog
         * title : 专栏
         * cover :
         * gid :
         */
        var key: String? = null
        var title: String? = null
        var cover: String? = null
        var gid: String? = null
    }
}
