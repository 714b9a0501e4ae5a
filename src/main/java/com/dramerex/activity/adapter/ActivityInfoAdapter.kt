/*
 * Shows a mixed list of ActivityInfoBean items through a multi-item adapter, with an activity-card
 * delegate and a series-card delegate that share the same context and jumpUrlBean.
 */
package com.dramerex.activity.adapter

import android.content.Context
import com.dramerex.classify.recommend.ActivityCardDelegate
import com.dramerex.classify.recommend.SeriesCardDelegate
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.lib_common.adapter.recyclerview.MultiItemRecyclerAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

class ActivityInfoAdapter (
    private val context: Context,
    dataList: List<ActivityInfoBean?>,
    private val jumpUrlBean: JumpUrlBean
) : MultiItemRecyclerAdapter<ActivityInfoBean?>(context, dataList) {

    /**
     * Both delegates are added during construction, so they are registered before the first bind.
     */
    init {
        addItemViewDelegate(ActivityCardDelegate(context,jumpUrlBean))
        addItemViewDelegate(SeriesCardDelegate(context,jumpUrlBean))
    }
}
