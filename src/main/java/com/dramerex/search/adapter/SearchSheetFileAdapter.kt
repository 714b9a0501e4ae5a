/*
 * Lists file and folder search results. Each row shows a keyword-highlighted title, a date line
 * built from createTime, and an icon chosen by the item's type. Documents get a file-type icon, a
 * download count and a download-state icon that depends on whether the file already exists in the
 * app's first external media directory. Folders get a folder icon, child and follower counts, and
 * no download icon.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.MediaFileUtils
import com.example.dramerex.R
import utils.KeywordUtil
import java.io.File

/**
 * 搜索 资料
 *
 */
class SearchSheetFileAdapter(private val context: Context, datas: List<SearchContenAllResponse.ListBean>,
                             private val seaarchtitle: String)
    : BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(context, R.layout.item_search_sheet_file, datas){

    init {
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, subMesPostBean: SearchContenAllResponse.ListBean, position: Int) {
        val tv_title: TextView = holder.getView(R.id.tv_title)
        val img_bg: ImageView = holder.getView(R.id.img_bg)

        val img_download: ImageView = holder.getView(R.id.img_download)
        val tv_time: TextView = holder.getView(R.id.tv_time)


        //文件名称
        tv_title.text = KeywordUtil.searchKeyworld(subMesPostBean.title, seaarchtitle)
        //创建时间
        val createTime = subMesPostBean.createTime
        // With no createTime, the time, icon and download views are cleared.
        if (createTime != null) {
            // createTime is parsed to a long, then turned back into a string for DateUtils.toDate,
            // which produces the date text that starts the line.
            val time = TimeUtils.parseLong(createTime)
            var toDate = DateUtils.toDate(time.toString())
            val fileType = subMesPostBean.fileType
            val type = subMesPostBean.type
            val followerCount = subMesPostBean.followerCount
            // `type` must be non-null here, or `!!` throws. Any type beginning with "document" is
            // treated as a file and everything else as a folder.
            if (type!!.startsWith("document")) {// 为文件
                if (followerCount > 0) {
                    // With a date text D and followerCount 3, the line reads "D · 3人下载". With a
                    // count of 0, only D is shown.
                    toDate += " · $followerCount" + "人下载"
                }
                tv_time.text = toDate
                img_bg.setImageDrawable(MediaFileUtils.getDocumentIcon(context, fileType))
                img_download.visibility = View.VISIBLE

                // The expected local path is the first external media directory plus
                // title.fileType. Only whether a file exists there decides the completed or
                // download icon.
                var format = context.externalMediaDirs[0].absolutePath + "/" + subMesPostBean.title + "." + fileType//本地文件路径
                var file = File(format)
                if (file.exists()) {
                    //已下载完成图标
                    img_download.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.personal_icon_complete))
                }else{
                    //未下载完成图标
                    img_download.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.personal_icon_down))
                }
            } else {//为文件夹
                // With childCount 2 and followerCount 5 the line is "D · 2个资料 · 5人关注". With
                // childCount 0 and followerCount 5 it is "D · 5人关注". With both 0 it is just D.
                val childCount = subMesPostBean.childCount
                val sb = StringBuilder()
                sb.append(toDate)
                if (childCount > 0) {
                    sb.append(" · ").append(childCount).append("个资料")
                    if (followerCount > 0) {
                        sb.append(" · ").append(followerCount).append("人关注")
                    }
                } else if (followerCount > 0) {
                    sb.append(" · ").append(followerCount).append("人关注")
                }
                tv_time.text = sb.toString()
                img_bg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.database_document_wjj))
                img_download.visibility = View.GONE
            }
        } else {
            tv_time.text = ""
            img_bg.setImageDrawable(null)
            img_download.visibility = View.GONE
        }
    }
}
