/*
 * Shows the observer's value-creation entries in a multi-type list. It registers a
 * CreateValueDelegate, which gets the context and the given JumpUrlBean, and a NoMoreDelegate. The
 * base MultiItemRecyclerAdapter picks a delegate for each item.
 */
package com.dramerex.observers.adapter

import android.content.Context
import com.dramerex.data.observers.response.ObserverCreateValueResponse.CreatValueBean
import com.dramerex.lib_common.adapter.recyclerview.MultiItemRecyclerAdapter
import com.dramerex.lib_common.base.adapter.NoMoreDelegate
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.assistant.database.CreateValueDelegate

/**
 * @title 观察员创造价值
 */
class ObserverCreateValueAdapter(context: Context?, datas: List<CreatValueBean>?, jumpUrlBean: JumpUrlBean) : MultiItemRecyclerAdapter<CreatValueBean>(
    context,
    datas
) {
    init {
        addItemViewDelegateNomore(CreateValueDelegate(context, jumpUrlBean))
        addItemViewDelegateNomore(NoMoreDelegate())
    }
}
