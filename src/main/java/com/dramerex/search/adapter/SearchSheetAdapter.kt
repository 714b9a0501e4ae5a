/*
 * Binds search results that are either documents or folders: each row shows the title from
 * KeywordUtil.searchKeyworld, an icon and a one-line summary built from createTime and counts. The
 * item's type picks both the summary format and, on tap, the destination. An empty view with a
 * gray icon and the text given in init is set up once in the constructor. Taps open folder details
 * for "directory" items; any other type opens file details when a user is logged in, or the login
 * screen otherwise.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.MediaFileUtils
import com.example.dramerex.R

import utils.KeywordUtil

class SearchSheetAdapter(private val context: Context, datas: MutableList<SearchContenAllResponse.ListBean>, private val seaarchtitle: String, private val curJumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(context, R.layout.item_search_delegate_sheet, datas) {
    init {
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)

    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, subMesPostBean: SearchContenAllResponse.ListBean, i: Int) {
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val imgSheet = holder.getView<ImageView>(R.id.img_sheet)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        tv_title.text = KeywordUtil.searchKeyworld(subMesPostBean.title, seaarchtitle)
        val createTime = subMesPostBean.createTime
        val type = subMesPostBean.type
        // If createTime is null, the time line and the icon are cleared, so a recycled
        // row does not show the previous item's values.
        tvTime.text = ""
        imgSheet.setImageDrawable(null)
        createTime?.let {
            // createTime is parsed to a long by TimeUtils.parseLong and formatted by
            // DateUtils.formatDate; everything in this block needs that date.
            val longTime = TimeUtils.parseLong(createTime)
            val subTime = DateUtils.formatDate(longTime)
            val collect = subMesPostBean.fileType
            val followerCount = subMesPostBean.followerCount
            // 文档：显示创建时间，有下载人数时高亮人数
            if (type.equals("document")) {
                if (followerCount > 0){
                    val text = "$subTime · ${followerCount}人下载"
                    // The span covers exactly the count digits: if subTime is 10 characters and
                    // followerCount is 12, start1 is 13 (the date plus " · ") and start2 is 15, so
                    // only "12" turns orange.
                    val start1 = "$subTime · ".length
                    val start2 ="$subTime · $followerCount".length
                    val spannableString = SpannableString(text)
                    val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FE6D00"))
                    spannableString.setSpan(foregroundColorSpan, start1, start2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tvTime.text = spannableString
                }else{
                    tvTime.text = subTime
                }
                // The document icon is chosen from the item's fileType by
                // MediaFileUtils.getDocumentIcon.
                imgSheet.setImageDrawable(MediaFileUtils.getDocumentIcon(context, collect))
            } else {
                // 其他类型：显示创建时间 + 资料数 + 关注人数
                val childCount = subMesPostBean.childCount
                val strBuilder = StringBuilder()
                strBuilder.append(subTime)
                // Each count is added only when above zero: childCount 3 with followerCount 0
                // gives the date plus " · 3个资料", childCount 0 with followerCount 5 gives the date
                // plus " · 5人关注", and both zero leave the date alone.
                if (childCount > 0) {
                    strBuilder.append(" · ")
                        .append(childCount)
                        .append("个资料")
                    if (followerCount > 0) {
                        strBuilder.append(" · ")
                            .append(followerCount)
                            .append("人关注")
                    }
                } else if (followerCount > 0) {
                    strBuilder.append(" · ")
                        .append(followerCount)
                        .append("人关注")
                }
                tvTime.text = strBuilder.toString()
                imgSheet.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.database_document_wjj))
            }

        }
        // type is read outside the createTime block, so tap routing still works when createTime is
        // null.
        holder.itemView.setOnClickListener {
            // Folders go to sheet details with the item id as sheetId; each route passes the
            // JumpUrlBean under its own extra key.
            if (type.equals("directory")) {
                ARouter.getInstance().build("/personal/sheetdetails")
                        .withSerializable("OriginBean", curJumpUrlBean)
                        .withInt("sheetId", subMesPostBean.id)
                        .navigation(context)
            } else {
                // The login check runs at tap time, not at bind time, so logging in after the list
                // is shown takes effect without a rebind.
                val isLogin = UserManager.getInstance().isLogin()
                if (isLogin) {
                    ARouter.getInstance().build("/app/filedetail")
                            .withSerializable("originData", curJumpUrlBean)
                            .withInt("fileId", subMesPostBean.id)
                            .navigation(context)
                } else {
                    ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean", curJumpUrlBean)
                            .navigation(context)
                }
            }

        }
    }
}
