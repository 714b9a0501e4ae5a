/*
 * Binds a guide entry into a row with its title, description and cover image. A tap sets a fixed
 * origin_terms label on the bean returned by copyJumpUrl, rebuilds the spm from it, and opens the
 * filter route with the guide's linkUrl.
 */
package com.dramerex.adapter2

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R

class GuideItemDelegate(val context: Context, dataList: MutableList<out IndexInformationResponse.IndexGuideInfo>,private val curJumpUrlBean: JumpUrlBean) :
    BaseRecyclerAdapter<IndexInformationResponse.IndexGuideInfo>(
        context, R.layout.item_homeindex_guide, dataList){

    /**
     * A null holder or bean skips both the binding and the click listener.
     */
    override fun convert(holder: ViewHolder?, bean: IndexInformationResponse.IndexGuideInfo?, position: Int) {
        if (holder!=null){
            val img_content = holder.getView<ImageView>(R.id.img_content)
            val tv_title = holder.getView<TextView>(R.id.tv_title)
            val tv_content = holder.getView<TextView>(R.id.tv_content)
            if (bean!=null){
                tv_title.text = bean.title
                tv_content.text = bean.description
                GlideManager.with(context).load(bean.coverUrl).centerCrop().into(img_content)
                holder.getConvertView().setOnClickListener {

                    val jumpUrlBeanCurrent = OriginTracker.copyJumpUrl(curJumpUrlBean)
                    // Every guide item gets the same origin_terms value. No origin_resource is set
                    // here, so the spm below is built from whatever resource the bean returned by
                    // copyJumpUrl already holds, and guide clicks are not told apart by item id.
                    jumpUrlBeanCurrent.origin_terms = "推荐_热门指南"
                    jumpUrlBeanCurrent.origin_spm = OriginTracker.buildSpmWithResource(jumpUrlBeanCurrent)
                    // The bean is sent under JumpRouter.filterBeanKey, next to linkUrl, to the
                    // same filter route the other home delegates use.
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", bean.linkUrl)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBeanCurrent)
                        .navigation(context)
                }
            }

        }
    }

}
