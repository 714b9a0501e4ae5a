/*
 * Serializable classification entry with its own id, parent id, display title, value and cascade
 * id path.
 */
package com.dramerex.data.activity.response

import java.io.Serializable

class ThemeClassifyResponse : Serializable {

    //父分类的id
    var parentId: Int = 0
    var value: String? = null
    var id: Int = 0
    /** 分类名称 */
    var title: String? = null
    //级联ID
    var idPath: String? = null

}
