/*
 * Binds a subject's custom ads into rows with a title, an optional description and an image, and
 * sends a tap through the filter route. Unlike the essence adapters, it holds no jump bean. It
 * asks the hosting SubjectDetailActivity for one at tap time, so a tap in any other host does
 * nothing.
 */
package com.dramerex.subject.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.subject.controller.activity.SubjectDetailActivity
import com.example.dramerex.R

/**
 * @des: 专题广告 Adapter
 */
class SubjectAdsAdapter(var context: Context?, data: MutableList<SubjectDetailResponse.Ads>) :
    BaseRecyclerAdapter<SubjectDetailResponse.Ads>(context, R.layout.item_subject_customads, data) {
    override fun convert(holder: ViewHolder?, item: SubjectDetailResponse.Ads?, position: Int) {
        holder?.apply {
            var descriptionView: TextView = getView(com.pelvador.uilibs.R.id.tv_description)
            var ivView : ImageView = getView(R.id.img_content)
            var titleView: TextView = getView(com.dramerex.lib_common.R.id.tv_title)
            item?.let {
                titleView.text = it.title
                val description = it.description
                // A null or empty description hides the view. The text is still assigned
                // afterwards, so a reused view never keeps another row's description.
                if (TextUtils.isEmpty(description)) {
                    descriptionView.visibility = View.GONE
                } else {
                    descriptionView.visibility = View.VISIBLE
                }
                descriptionView.text = description
                // The image is loaded without a crop transform, unlike in the essence adapters.
                context?.let { ctx -> GlideManager.with(ctx).load(it.imageUrl).into(ivView) }

                getItemView().setOnClickListener { v: View? ->
                    if(context is SubjectDetailActivity){
                        val subjectDetailActivity = context as SubjectDetailActivity
                        val bean: JumpUrlBean? = subjectDetailActivity.getJumpUrlBean()
                        ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", bean)
                            .withString("linkUrl",it.appUrl)
                            .navigation()
                    }
                }
            }
        }
    }

}
