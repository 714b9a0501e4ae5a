/*
 * Renders a subject's child comments, each as one line of name plus content with a formatted time,
 * and marks observer comments with an icon. The text is a SpannableString in which the name is
 * colored and, for observers, a two-dot placeholder right after the name is covered by the icon
 * drawable.
 */
package com.dramerex.subject.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse
import com.dramerex.lib_coremodel.util.CenterVerticalImageSpan
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R

/**
 * @des 专题评论
 * @packgename com.dramerex.subject.adapter
 */
class SubjectCommentChildAdapter2(var context: Context?, data: List<SubjectCommentResponse.DataBean>) :
    BaseRecyclerAdapter<SubjectCommentResponse.DataBean>(context, R.layout.item_subject_comment_child, data) {
    override fun convert(viewHolder: ViewHolder?, item: SubjectCommentResponse.DataBean?, position: Int) {
        viewHolder?.apply {
            var contentView: TextView = getView(R.id.tv_child_content)
            var timeView: TextView = getView(com.dramerex.lib_coremodel.R.id.tv_time)
            timeView.visibility = View.VISIBLE
            // Rows with a null item or a null context are left unbound apart from showing the time
            // view.
            if (item != null && context != null) {
                var content = item.name + ": " + item.content
                if(item.identity == "observer"){
                    content = item.name +"..: " + item.content
                }
                val gmtCreate = TimeUtils.parseLong(item.createTime)
                timeView.text =DateUtils.formatTime(gmtCreate)
                var ssb = SpannableString(content)
                val span1 = ForegroundColorSpan(Color.parseColor("#333333"))
                if(TextUtils.isEmpty(item.name)){
                    // With an empty name, only the first three characters are colored, a fixed
                    // length rather than one taken from the text.
                    ssb.setSpan(span1, 0, 3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                }else{
                    // Colors the name plus two characters. For a plain comment by "Ann", the span
                    // 0 to 5 covers "Ann: ". For an observer, it covers "Ann..", the name and the
                    // placeholder.
                    ssb.setSpan(span1, 0, item.name.length+2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                if(item.identity == "observer"){
                    var d = ContextCompat.getDrawable(context!!,R.mipmap.icon_observer)
                    d?.let {
                        // The bounds are fixed at 110 by 45 pixels instead of the drawable's
                        // intrinsic size, so the icon has the same size on every row.
                        d.setBounds(0,0,110,45)
                        val imageSpan1 = CenterVerticalImageSpan(d)
                        if(TextUtils.isEmpty(item.name)){
                            // With an empty name, the string begins "null.." or "..", depending on
                            // what concatenation yields, so the placeholder's position is looked up
                            // instead of using the name length.
                            val dots = content.indexOf("..: ")
                            ssb.setSpan(imageSpan1,dots,dots+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        }else{
                            // Covers the two dots right after the name. For "Ann" that is 3 to 5
                            // of "Ann..: ", which leaves the colon visible after the icon.
                            ssb.setSpan(imageSpan1,item.name.length,item.name.length+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                    }
                }
                contentView.text = ssb
            }
        }
    }

}
