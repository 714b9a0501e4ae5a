/*
 * Callbacks a discovery card raises for its jump, button clicks and button exposures, each
 * carrying the JumpUrlBean for the target.
 */
package com.dramerex.discovery.listener

import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean

interface DiscoveryCardListener {
    /**
     * 发现页卡片跳转
     */
    fun onCardJump(jumpUrl: JumpUrlBean, productId: String, adviserGid: String, question: String, answer: String)

    /**
     * Unlike the exposure callback, a click also passes an id.
     */
    fun onCardButtonClick(cardType: String, button: DiscoveryCardBean.ButtonBean, position: Int, id: String,  jumpUrl: JumpUrlBean)

    fun onCardButtonExpose(cardType: String, button: DiscoveryCardBean.ButtonBean, position: Int, jumpUrl: JumpUrlBean)

}
