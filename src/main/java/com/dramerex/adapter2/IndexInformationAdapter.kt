/*
 * A multi-type recycler adapter for the home information feed. Its init block registers one
 * item-view delegate for each row kind with MultiItemRecyclerAdapter, and it gives every delegate
 * the same context and jumpUrlBean. The base class then binds each InformationBean through the
 * registered delegates. The needBg flag reaches just two of them.
 */
package com.dramerex.adapter2

import android.content.Context
import com.dramerex.home.index.ActivityCalendarDelegate
import com.dramerex.home.index.AdvertBigDelegate
import com.dramerex.home.index.ArticleDelegate
import com.dramerex.home.index.CategoryGuideDelegate
import com.dramerex.home.index.GuideOneDelegate
import com.dramerex.home.index.GuideTwoDelegate
import com.dramerex.home.index.IndexActivityOnlyAdapter
import com.dramerex.home.index.IndexActivityRecyclerDelegate
import com.dramerex.home.index.IntelligenceDelegate
import com.dramerex.home.index.LiveMultiDelegate
import com.dramerex.home.index.LiveSingleDelegate
import com.dramerex.home.index.ObserverPairListDelegate
import com.dramerex.home.index.ObserverShortListDelegate
import com.dramerex.home.index.ThemeColumnDelegate
import com.dramerex.home.index.TopicListDelegate
import com.dramerex.home.index.TopicSingleDelegate
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.adapter.recyclerview.MultiItemRecyclerAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

/**
 * The jumpUrlBean and needBg values are not stored as fields. They are only used when the
 * delegates are built in init.
 */
class IndexInformationAdapter(
        context: Context,
        datas: MutableList<IndexInformationResponse.InformationBean>,
        jumpUrlBean: JumpUrlBean,
        needBg: Boolean)
    : MultiItemRecyclerAdapter<IndexInformationResponse.InformationBean>(context, datas) {
    init {
        // one delegate per home feed item type
        addItemViewDelegate(AdvertBigDelegate(context, jumpUrlBean))
        // needBg goes to ArticleDelegate and, at the end of the list, to IntelligenceDelegate. The
        // other delegates get only context and jumpUrlBean.
        addItemViewDelegate(ArticleDelegate(context, jumpUrlBean, needBg))
       // IndexActivityOnlyAdapter is added with addItemViewDelegate like the others, so it must
       // satisfy the delegate type that method expects.
       addItemViewDelegate(IndexActivityOnlyAdapter(context, jumpUrlBean))
        addItemViewDelegate(IndexActivityRecyclerDelegate(context, jumpUrlBean))
         addItemViewDelegate(ActivityCalendarDelegate(context, jumpUrlBean))
        // There are two live delegates and two observer delegates, registered as separate entries.
        // Each one needs its own registration to have its rows bound.
        addItemViewDelegate(LiveMultiDelegate(context, jumpUrlBean))
        addItemViewDelegate(LiveSingleDelegate(context, jumpUrlBean))
        addItemViewDelegate(ObserverShortListDelegate(context, jumpUrlBean))

           addItemViewDelegate(ObserverPairListDelegate(context, jumpUrlBean))
         addItemViewDelegate(TopicSingleDelegate(context, jumpUrlBean))
        addItemViewDelegate(TopicListDelegate(context, jumpUrlBean))

        // The two guide delegates are separate registrations, just as the single and list topic
        // delegates are.
        addItemViewDelegate(GuideOneDelegate(context, jumpUrlBean))
        addItemViewDelegate(GuideTwoDelegate(context, jumpUrlBean))

        addItemViewDelegate(CategoryGuideDelegate(context, jumpUrlBean))
        addItemViewDelegate(ThemeColumnDelegate(context, jumpUrlBean))

        // Delegates are all added during construction, before any data is bound.
        addItemViewDelegate(IntelligenceDelegate(context, jumpUrlBean,needBg))
    }

}
