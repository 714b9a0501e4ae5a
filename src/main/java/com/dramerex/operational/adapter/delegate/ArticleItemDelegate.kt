/*
 * Binds article entries of the operational home list and opens the web route when one is tapped.
 * isForViewType accepts only non-null items whose type is "ARTICLE". convert fills the cover,
 * title and an author line, then sets the row's click handler. The operational key, config
 * response and jumpUrlBean from the constructor are not used for display; they are only forwarded
 * as navigation extras, so every row of one adapter carries the same values.
 */
package com.dramerex.operational.adapter.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.module_operationalbible.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ArticleItemDelegate constructor(
    val context: Context,
    private val jumpUrlBean: JumpUrlBean?,
    private val operationalKey:String?,
    private val configBean: OperationalConfigResponse?
) : ItemViewDelegate<OperationalHomeResponse.ArticleBean.DataBean?> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.operational_item_home_article_content
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, entity: OperationalHomeResponse.ArticleBean.DataBean?, position: Int) {
        val imgContent = holder?.getView<ImageView>(R.id.img_messagecontent)
        val tvTitle = holder?.getView<TextView>(R.id.tv_messagetitle)
        val tvAuthor = holder?.getView<TextView>(R.id.tv_author)

        // A null entity leaves the row unbound and sets no click listener.
        if (entity != null) {
            imgContent?.let {
                // The article list style is appended to the cover URL before Glide loads it,
                // centre-cropped.
                GlideManager.with(context).load(ImageStyles.appendOssStyle(entity.coverImage, ImageStyles.articleListStyle))
                    .centerCrop().into(it)
            }
            tvTitle?.text = entity.title
            // The byline joins author and createTimeFormat with a middle dot, for example author
            // "Lee" and time "T" give "Lee · T".
            tvAuthor?.text = "${entity.author} · ${entity.createTimeFormat}"

            // The numeric id is turned into a string for messageId, and the other three extras are
            // passed as they are, possibly null. The click is then reported to analytics.
            holder?.itemView?.setOnClickListener { v: View? ->
                ARouter.getInstance().build("/app/web")
                    .withString("messageId", entity.id.toString())
                    .withString("operationalKey",operationalKey)
                    .withSerializable("operationalInfo",configBean)
                    .withSerializable("jumpurldata", jumpUrlBean).navigation(context)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

    }

    override fun isForViewType(item: OperationalHomeResponse.ArticleBean.DataBean?, position: Int): Boolean {
        return null != item && item.type == "ARTICLE"
    }
}
