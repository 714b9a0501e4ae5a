/*
 * Binds the article rows for one group on a subject page. SubjectGroupAdapter creates it with a
 * group's article data. Each row shows a cover image, a title and a description. A tap routes to
 * the filter path with the row's url and the jump bean given to the constructor.
 */
package com.dramerex.subject.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.subject.response.SubjectDetailResponse.ColumnsBean.ArticlesBean.DataBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

/**
 * 类功能描述:栏目文章适配器
 *
 */
class SubjectArticleAdapter(       val context: Context?,
                                     data: List<DataBean>,
                             private val jumpUrlBean: JumpUrlBean?
)
    : BaseRecyclerAdapter<DataBean>(context, R.layout.item_essencesubject_childmessage, data) {

    /**
     * The views are looked up before the bean is checked for null. A null bean therefore leaves
     * the row's image and texts as an earlier binding set them.
     */
    override fun convert(viewHolder: ViewHolder?, bean: DataBean?, position: Int) {
        if (viewHolder == null) {
            return
        }
        val imgContent = viewHolder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)
        val tvMessageTitle = viewHolder.getView<TextView>(R.id.tv_message_title)
        val tvMessageDes = viewHolder.getView<TextView>(R.id.tv_message_des)
        if (bean == null) {
            return
        }
        // With a null context no image is loaded, and the image view keeps its previous content.
        if (context != null) {
            GlideManager.with(context!!).load(bean!!.coverImage)
                .centerCrop().into(imgContent)
        }
        tvMessageTitle.setText(bean!!.title)
        tvMessageDes.setText(bean!!.description)
        // The listener is replaced on each bind, so a recycled row routes with its current bean's
        // url. The jump bean may be null.
        viewHolder.getConvertView().setOnClickListener{
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("linkUrl",bean!!.url)
                .navigation(context)
        }
    }

}
