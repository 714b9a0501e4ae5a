/*
 * Binds a DOCUMENT tab entry into a file card with a type icon, a title and a download-count line,
 * and opens a file detail screen on tap. The divider under a row is hidden only at the last index
 * of the constructor's items list. That list must therefore match the adapter's data for the last
 * row to be found. The download line colours only the count, using a span whose bounds come from
 * the lengths of the author name and the count.
 */
package com.dramerex.d.a.detailstab

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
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
import com.dramerex.data.articletheme.response.DetailsTabResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.MediaFileUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R

class DocumentItemDelegate(val context: Context, private val jumpUrlBean: JumpUrlBean?, val items: List<DetailsTabResponse.TabData>) :
    ItemViewDelegate<DetailsTabResponse.TabData> {
    override fun getLayoutRes(): Int {
        return com.example.dramerex.R.layout.personal_item_database_file_norcard
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(holder: ViewHolder?, data: DetailsTabResponse.TabData?, position: Int) {
        if (holder == null){
            return
        }
        val imgBG = holder.getView(R.id.img_bg) as ImageView
        val tvTitle = holder.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
        val tvTime = holder.getView(com.dramerex.lib_coremodel.R.id.tv_time) as TextView
        val viewline: View = holder.getView(R.id.viewline)
        val imgDown = holder.getView(com.example.dramerex.R.id.img_download) as ImageView
        val lyLabs = holder.getView(R.id.ly_labs) as LinearLayout
        val tvLabs1 = holder.getView(R.id.tv_labs1) as TextView
        val tvLabs2 = holder.getView(R.id.tv_labs2) as TextView
        val tvLabs3 = holder.getView(R.id.tv_labs3) as TextView

        // Position is compared with the last index of items; an empty list gives -1, so no row
        // hides its divider.
        if (position == items.size - 1){
            viewline.visibility = View.GONE
        }else{
            viewline.visibility = View.VISIBLE
        }

        if (data != null) {
            tvTitle.text = data.name
            val authorName = data.authorName
            if (TextUtils.isEmpty(authorName)) {
                // With no author the text starts with the count, e.g. 25 gives "25人下载" and the
                // span 0 to 2 colours just "25".
                val spannableString = SpannableStringBuilder(data.documentDownload.toString() + "人下载")
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow)), 0, data.documentDownload.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvTime.text = spannableString
            } else {
                // With an author the count comes after the name and the three-character separator
                // " · ", e.g. author "Ann" with 25 gives a span from 6 to 8, which again covers
                // just the digits.
                val spannableString = SpannableStringBuilder("$authorName · ${data.documentDownload}人下载")
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow)), (authorName?:"").length + 3, authorName?.length!! + 3 + data.documentDownload.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvTime.text = spannableString
            }

            if (TextUtils.isEmpty(data.documentType)) {
                imgDown.visibility = View.GONE
            } else {
                imgDown.visibility = View.GONE
            }

            var iconResId: Drawable? = null
            // The type is lowercased before the icon lookup, so "PDF" and "pdf" resolve alike; an
            // empty type skips setImageDrawable and leaves the image as the layout or an earlier
            // bind left it.
            val suffix = data.documentType.toLowerCase()
            if (!TextUtils.isEmpty(suffix)) {
                iconResId = MediaFileUtils.getDocumentIcon(context,suffix)
                imgBG.setImageDrawable(iconResId)
            }

            holder.convertView.setOnClickListener {
                onDocumentClick(data)
            }
        }

    }

    override fun isForViewType(data: DetailsTabResponse.TabData?, position: Int): Boolean {
        // Claims only non-null entries whose resourceType is exactly "DOCUMENT".
        return data != null && TextUtils.equals("DOCUMENT", data.resourceType)
    }

    @SensorsDataInstrumented
    private fun onDocumentClick(data: DetailsTabResponse.TabData){
        // Opens the file detail route with resourceId as the integer fileId and jumpUrlBean under
        // "jumpurldata".
        ARouter.getInstance().build("/app/filedetail")
            .withSerializable("jumpurldata",jumpUrlBean)
            .withInt("fileId", data.resourceId)
            .navigation(context)
    }


}
