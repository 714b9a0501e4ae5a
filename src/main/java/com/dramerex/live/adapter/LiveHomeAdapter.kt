/*
 * Builds the live home list as a multi-type adapter. The constructor registers five item delegates
 * with the base adapter, which renders the LiveHomeData rows through them. Every delegate gets the
 * same context and the same jump-url bean.
 */
package com.dramerex.live.adapter

import android.content.Context
import com.dramerex.data.live.bean.LiveHomeData
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.live.home.delegate.LiveBestStartingDelegate
import com.dramerex.live.home.delegate.LiveMostViewingDelegate
import com.dramerex.live.home.delegate.LiveNewDelegate
import com.dramerex.live.home.delegate.LiveSignUpDelegate
import com.dramerex.live.home.delegate.LiveSubscribeDelegate

/**
 *
 * @Description:直播首页
 */
class LiveHomeAdapter(
    context: Context,
    datas: List<LiveHomeData>,
    private val curJumpUrlBean: JumpUrlBean
) : MultiItemTypeAdapter<LiveHomeData>(context, datas){

    /**
     * Each delegate receives the same curJumpUrlBean instance, so all five row types carry one
     * shared origin-tracking object and not separate copies.
     */
    init {
        addItemViewDelegate(LiveBestStartingDelegate(context,curJumpUrlBean))//首页直播-->精彩直播方法
        addItemViewDelegate(LiveNewDelegate(context,curJumpUrlBean))//首页直播-->最新直播方法
        addItemViewDelegate(LiveSubscribeDelegate(context,curJumpUrlBean))//首页直播-->订阅直播方法
        addItemViewDelegate(LiveSignUpDelegate(context,curJumpUrlBean))//首页直播-->报名直播方法
        addItemViewDelegate(LiveMostViewingDelegate(context,curJumpUrlBean))//首页直播-->最多观看的直播方法
    }

}
