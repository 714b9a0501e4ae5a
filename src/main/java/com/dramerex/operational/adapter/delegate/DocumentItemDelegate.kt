/*
 * Binds document entries into a file row that shows either a cover image or, when the item names a
 * file type, a type icon, plus the title and a byline. The byline highlights the download count in
 * the operational theme colour. isForViewType accepts only non-null items whose type is
 * "DOCUMENT". convert builds the byline text and the highlight start together, so the index always
 * points at the count inside that same string. A tap opens the file detail route, but only when a
 * config response was supplied.
 */
package com.dramerex.operational.adapter.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.ColorUtils
import com.dramerex.lib_coremodel.util.MediaFileUtils
import com.dramerex.module_operationalbible.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DocumentItemDelegate constructor(
    val context: Context,
     val jumpUrlBean: JumpUrlBean?,
    val configBean: OperationalConfigResponse?,
    val operationalKey:String?,
) : ItemViewDelegate<OperationalHomeResponse.ArticleBean.DataBean?> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.general_item_database_file
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, entity: OperationalHomeResponse.ArticleBean.DataBean?, position: Int) {
        val imgContent = holder?.getView<ImageView>(R.id.img_bg)
        val tvArticleTitle = holder?.getView<TextView>(R.id.tv_title)
        val tvArticleAuthor = holder?.getView<TextView>(R.id.tv_author)

        if (entity != null) {
            imgContent?.let {
                if (TextUtils.isEmpty(entity.fileType)) {
                    GlideManager.with(context).load(entity.coverImage).centerCrop().into(it)
                }
            }
            tvArticleTitle?.text = entity.title


            // start index of the highlighted download count, -1 when nothing is highlighted
            var highLight = -1
            var fullText = ""
            val observer = entity.observer
            // The observer's name replaces the author in the byline when an observer is present.
            // For example, observer "Ann" with downloadCount 12 gives fullText "Ann · 12" followed
            // by the download suffix, and highLight 6, the length of "Ann · ". A count of 0 or
            // less gives just the name and leaves highLight at -1.
            if (observer != null) {
                if (entity.downloadCount > 0) {
                    fullText = observer.name + " · " + entity.downloadCount + "人下载"
                    highLight = (observer.name + " · ").length
                } else {
                    fullText = observer.name
                }
            } else {
                // Without an observer the same layout is built from entity.author, so the
                // highlight start becomes the length of the author plus " · ".
                if (entity.downloadCount > 0) {
                    fullText = "${entity.author} · ${entity.downloadCount}人下载"
                    highLight = ("${entity.author} · ").length
                } else {
                    fullText = entity.author
                }
            }


            // The config colour is used only when its string passes the hex check; otherwise the
            // c1color resource is used. In both cases highlightText receives the count as a
            // string, the same digits that begin at highLight in fullText.
            if (configBean != null && ColorUtils.isHexColor(configBean.color)) {
                tvArticleAuthor?.text = ColorUtils.highlightText(Color.parseColor(configBean.color),highLight,fullText,"" + entity.downloadCount)
            }else{
                tvArticleAuthor?.text = ColorUtils.highlightText(ContextCompat.getColor(context, R.color.c1color),highLight,fullText,"" + entity.downloadCount)
            }

            // A non-empty fileType shows the file-type icon instead of the cover image.
            // The cover image is loaded above only when fileType is empty.
            if (!TextUtils.isEmpty(entity.fileType)){
                imgContent?.let {
                    it.setImageDrawable(MediaFileUtils.getDocumentIcon(context, entity.fileType))
                }
            }

            // The route needs the config's id as operationalId, so when configBean is null a tap
            // only reaches the analytics report.
            holder?.itemView?.setOnClickListener { v: View? ->
                configBean?.let {
                    ARouter.getInstance().build("/app/filedetail")
                        .withInt("fileId",entity.id)
                        .withInt("operationalId",it.id)
                        .withString("operationalKey",operationalKey)
                        .withSerializable("jumpurldata",jumpUrlBean)
                        .navigation(context)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        }

    }



    override fun isForViewType(item: OperationalHomeResponse.ArticleBean.DataBean?, position: Int): Boolean {
        return null != item && item.type == "DOCUMENT"
    }
}
