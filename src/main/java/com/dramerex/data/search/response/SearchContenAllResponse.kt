/*
 * Models one search result section as mutable Serializable beans. The outer object holds
 * section-level fields such as type, key, category and ad data, and its list holds ListBean
 * entries. ListBean is one wide shape shared by content, service and live entries, so each kind
 * fills only its own fields and leaves the rest at their null, zero or false defaults. The nested
 * types are Kotlin nested classes, not inner ones, so none of them keeps a reference to an
 * enclosing instance.
 */
package com.dramerex.data.search.response

import com.dramerex.data.services.response.ServiceHomeProductResponse
import com.dramerex.lib_coremodel.bean.SystemAdBean
import java.io.Serializable

class SearchContenAllResponse: Serializable {
    /**
     * list:[]
     * key : "wyh"
     * title : "问一问"
     * category : "qa"
     * blocKey : "blocKey"
     * type:qa
     * beFocus
     * adData 广告组数据没有则默认没有广告数据
     * appUrl 原生跳转url
     */

    var type: String? = null
    var key: String? = null
    var title: String? = null
    var category: String? = null
    var blocKey: String? = null
    var beFocus = false
    /**
     * Typed Any?, so any object fits here; Java serialization of the enclosing bean fails if the
     * stored value is not itself Serializable.
     */
    var adData: Any? = null
    var appUrl: String? = null
    var systemAdBean: SystemAdBean? = null
    var list: List<ListBean>? = null
    /**
     * Defaults to an empty string, unlike the other strings here, which start as null.
     */
    var cancelId: String? = ""


    class ListBean : Serializable {

        var liveState: String? = null
        var type: String? = null
        var tag:String? = null
        var tagKey:String? = null
        var fileUrl: String? = null
        var fileType: String? = null
        var url: String? = null
        var appUrl: String? = null
        var title: String? = null
        /**
         * Typed Any?, like adData, so readers must check the runtime type before using it, and
         * serialization needs a Serializable value.
         */
        var content: Any? = null
        var authorAvatar: String? = null
        var authorName: String? = null
        var coverImage: String? = null
        var articleCount = 0
        var id = 0
        var createTime: String? = null
        var updateTime: String? = null
        var displayNumber = 0
        var backupNumber = 0
        var description: String? = null
        var code: String? = null
        var area: String? = null
        var identities: List<IdentitiesBean>? = null
        var tags: List<TagsBean>? = null
        var followerCount = 0

        //服务数据类型
        var sellPrice: String? = null
        var marketPrice: String? = null
        /**
         * A Boolean named with an is prefix gets the Java accessors isUndetermined and
         * setUndetermined.
         */
        var isUndetermined: Boolean = false
        var undeterminedText: String? = null  //待定的自定义文案
        var categories: List<CategoriesBean>? = null
        var extra: ProductExtra? = null
        var searchId: String? = null  //埋点使用的搜索词key ,由外部赋值
        /**
         * Starts as an empty string rather than null, the same as cancelId on the outer class.
         */
        var cancleId:String? = ""

        //直播数据类型
        var childCount = 0
        /**
         * An Int, not a Boolean, so callers compare it as a number; it starts at 0.
         */
        var hasPlayback = 0
        var startTime: String? = null
        var stopTime: String? = null

        class TagsBean : Serializable {
            /**
             * title : 知识
             * key : tag_knowledge
             */
            var title: String? = null
            var key: String? = null
        }


        class CategoriesBean : Serializable {
            /**
             *             "categories": [
             *                 {
             *                     "key": "service_sign",  ---服务分类key
             *                     "title": "标志设计"   ---服务分类名称
             *                 }
             *             ]
             */

            var title: String? = null
            var key: String? = null
        }

        class ProductExtra : Serializable {
            /**
             *             "extra": { // 额外字段
             *                 "slogans": [],
             *                 "priceSetting": {}
             *             }
             */
            var slogans: List<String?>? = null
            var priceSetting: ServiceHomeProductResponse.ModelsBean.PriceSettingBean? = null

            /**
             * As with isUndetermined, the Java accessors are isSelfSupport and setSelfSupport.
             */
            var isSelfSupport: Boolean = false

            var duration:Int = 0

            //--视频类型的角标
            var imgBadge: String? = null

            //--是否是实时直播:LIVE：进行中  PLAYBACK：回放
            var statusText:String? = ""
            //--"statusBgColor": "#0029ff", //角标背景色
            var statusBgColor:String? = ""

            //--"city": "厦门",  //城市
            var city:String? = ""

        }


        class IdentitiesBean : Serializable {
            /**
             * title : 嘉宾
             * sort : 1
             * wyh 问一问
             * content 文章
             * micro 微课
             * video 视频
             * survey 问卷调查
             * activity 活动
             * live 直播
             * product 产品
             */
            var title: String? = null
            /**
             * Both sort and type are Any?, so either a number or a string fits; readers must check
             * the type before casting.
             */
            var sort: Any? = null
            var type: Any? = null
        }
    }
}
