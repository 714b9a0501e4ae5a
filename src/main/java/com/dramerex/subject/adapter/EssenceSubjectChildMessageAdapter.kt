/*
 * Binds each child message of an essence subject into a row with a center-cropped image, a title
 * and a description. The messages use the same Ads type as subject ads. Tapping a row opens the
 * filter route with the jump bean shared by the whole adapter and the tapped item's appUrl as
 * linkUrl, as the essence ads adapter does.
 */
package com.dramerex.subject.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

/**
 * @des Adapter for the child messages of an essence subject
 * @packgename com.dramerex.subject.adapter
 */
class EssenceSubjectChildMessageAdapter( var context: Context?, data: List<SubjectDetailResponse.Ads>, private val jumpUrl: JumpUrlBean?) : BaseRecyclerAdapter<SubjectDetailResponse.Ads>(context, R.layout.item_essencesubject_childmessage, data) {
    override fun convert(viewHolder: ViewHolder?, item: SubjectDetailResponse.Ads?, position: Int) {
        viewHolder?.apply {
            var ivView : ImageView = getView(com.dramerex.module.channel.R.id.img_content)
            var titleView : TextView = getView(R.id.tv_message_title)
            var descriptionView : TextView = getView(R.id.tv_message_des)
            item?.apply {
                // Center crop fills the image view without the circular mask used for essence ads,
                // and nothing is loaded when context is null.
                context?.let { GlideManager.with(it).load(this.imageUrl).centerCrop().into(ivView) }
                titleView.text = this.title
                descriptionView.text = this.description

                getItemView().setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", jumpUrl)
                        .withString("linkUrl",this.appUrl)
                        .navigation(context)
                }
            }
        }

    }

}
