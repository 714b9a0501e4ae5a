/*
 * Binds rows of downloadable documents. Each row shows the name, a download count (after the
 * author when there is one) with the count in colour, and an icon chosen by document type. The
 * divider under a row is hidden only for the last row. Tapping a row opens the file detail route
 * with the document's resource id and the caller's jump bean.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.DetailsTabResponse.TabData
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.MediaFileUtils
import com.example.dramerex.R
import java.util.Locale

class FileDownloadAdapter(context: Context, dataList: List<TabData>, jumpUrlBean: JumpUrlBean?) :
    BaseRecyclerAdapter<TabData?>(context, R.layout.personal_item_database_file_norcard, dataList) {
    val context: Context
    private val dataList: List<TabData>
    private val jumpUrlBean: JumpUrlBean?
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: TabData?, position: Int) {
        holder ?: return
        val img_bg: ImageView = holder.getView(R.id.img_bg)
        val tv_title: TextView = holder.getView(R.id.tv_title)
        val tv_time: TextView = holder.getView(R.id.tv_time)
        val img_download: ImageView = holder.getView(R.id.img_download)
        val viewline: View = holder.getView(R.id.viewline)
        val ly_labs: LinearLayout = holder.getView(R.id.ly_labs)
        val tv_labs1: TextView = holder.getView(R.id.tv_labs1)
        val tv_labs2: TextView = holder.getView(R.id.tv_labs2)
        val tv_labs3: TextView = holder.getView(R.id.tv_labs3)
        // Compares against the base adapter's list, so the last row has no trailing divider.
        if (position == datas.size - 1) {
            viewline.visibility = View.GONE
        } else {
            viewline.visibility = View.VISIBLE
        }
        data?.let {
            tv_title.text = it.name
            val authorName = it.authorName
            // A null or empty author gives only the count. For example, 12 downloads shows
            // "12人下载", with characters 0 to 2 coloured.
            if (TextUtils.isEmpty(authorName)) {
                val spannableStr = SpannableStringBuilder(it.documentDownload.toString() + "人下载")
                spannableStr.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow)),
                    0,
                    it.documentDownload.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tv_time.text = spannableStr
            } else {
                // With author "Li" and 12 downloads the text is "Li · 12人下载". The span runs from 5
                // to 7, which colours only the count.
                val spannableStr = SpannableStringBuilder(
                    """${authorName} · ${it.documentDownload}人下载"""
                )
                spannableStr.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow)),
                    (authorName + " · ").length, (authorName + " · " + it.documentDownload).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tv_time.text = spannableStr
            }
            // The download icon is hidden on every row of this list.
            img_download.visibility = View.GONE
            val documentType = it.documentType
            // The type is lowercased before the icon lookup. An empty type leaves the image view
            // unchanged.
            val lowerCase = documentType.lowercase(Locale.getDefault())
            if (!TextUtils.isEmpty(lowerCase)) {
                img_bg.setImageDrawable(MediaFileUtils.getDocumentIcon(context, lowerCase))
            }

            holder.getConvertView().setOnClickListener { _ ->
                jumpToFileDetail(this, it)
            }

        }
    }

    companion object {
        /**
         * Navigation starts from the adapter's context, whatever activity or context built the
         * adapter.
         */
        private fun jumpToFileDetail(adapter: FileDownloadAdapter, data: TabData) {
            ARouter.getInstance().build("/app/filedetail")
                .withSerializable("jumpurldata", adapter.jumpUrlBean).withInt("fileId", data.getResourceId())
                .navigation(adapter.context)
        }
    }

    /**
     * Stored as fields so the companion-object click handler can reach them through the adapter
     * instance.
     */
    init {
        this.context = context
        this.dataList = dataList
        this.jumpUrlBean = jumpUrlBean
    }
}
