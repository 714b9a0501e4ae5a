/*
 * Binds each ad of an essence subject into a row with a title, a description and a circle-cropped
 * image, and makes the whole row open the filter route. The jump bean given to the constructor is
 * shared by every row, while the link comes from each ad's own appUrl.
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
 * @des Adapter for the ads of an essence subject
 * @packgename com.dramerex.subject.adapter
 */
class EssenceSubjectAdsAdapter(
    var context: Context?,
    data: List<SubjectDetailResponse.Ads>,
    private val jumpUrl: JumpUrlBean?
) : BaseRecyclerAdapter<SubjectDetailResponse.Ads>(context, R.layout.item_essencesubject_ads, data) {

    override fun convert(viewHolder: ViewHolder?, item: SubjectDetailResponse.Ads?, position: Int) {
        viewHolder?.apply {
            var titleView: TextView = getView(com.dramerex.lib_common.R.id.tv_title)
            var descriptionView: TextView = getView(R.id.tv_description)
            var ivView : ImageView = getView(com.dramerex.module.channel.R.id.img_content)
            item?.apply {
                titleView.setText(this.title)
                descriptionView.setText(this.description)
                // The image load is skipped when context is null, so no request is made for that
                // row.
                context?.let { GlideManager.with(it).load(this.imageUrl).circleCrop().into(ivView) }

                // The listener captures this ad, so a tap sends this row's appUrl as linkUrl
                // together with the adapter-wide jump bean.
                getItemView().setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", jumpUrl)
                        .withString("linkUrl",this.appUrl)
                        .navigation(context)
                }
            }
        }

    }


}
