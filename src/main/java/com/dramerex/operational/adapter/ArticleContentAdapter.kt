/*
 * Binds article entries to list rows. Each row loads the cover image with an image style added to
 * its URL and shows the title with an author-and-time line. A click opens the web route with the
 * article id, the operational key, the config response and the jump-tracking bean. Every
 * navigation extra except the id comes from the constructor, so one adapter instance passes the
 * same key, config and tracking bean for every row.
 */
package com.dramerex.operational.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.module_operationalbible.R

class ArticleContentAdapter(
    val context: Context,
    private val jumpUrlBean: JumpUrlBean?,
    private val operationalKey: String?,
    private val dataList: List<OperationalHomeResponse.ArticleBean.DataBean>,
    private val configBean: OperationalConfigResponse?,

    ) : BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean>(context, R.layout.operational_item_home_article_content, dataList){
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: OperationalHomeResponse.ArticleBean.DataBean?, position: Int) {
        holder?.let {
            val imageView = it.getView<ImageView>(R.id.img_messagecontent)
            val tvTitle = it.getView<TextView>(R.id.tv_messagetitle)
            val tvAuthor = it.getView<TextView>(R.id.tv_author)
            it.getView<View>(R.id.linetext)


            bean?.let {item ->
                GlideManager.with(context).load(ImageStyles.appendOssStyle(item.coverImage,ImageStyles.articleListStyle)).centerCrop().into(imageView)
                tvTitle.text = item.title
                tvAuthor.text = "${item.author} · ${item.createTimeFormat}"


                it.convertView.setOnClickListener{
                    // The numeric id is turned into a string for the messageId extra. configBean
                    // and jumpUrlBean are passed as Serializable extras and may be null.
                    ARouter.getInstance().build("/app/web").withString("messageId",item.id.toString()).withString("operationalKey", operationalKey)
                        .withSerializable("operationalInfo",configBean).withSerializable("jumpurldata", jumpUrlBean).navigation(context)
                }
            }
        }
    }

}
