/*
 * Renders one history entry: a cover image, a title, and a card shown for every type except
 * "post". The title is first set as plain text. After layout, setTitlestyle rewrites it, trimming
 * it to fit about two lines and appending a type icon as an image span. Tapping the row or the
 * styled title passes the entry's url under "linkUrl" and a JumpUrlBean with user-center,
 * footprint and list origins under "filterbean" through ARouter with path
 * "/app/arouter/filter".
 */
package com.dramerex.module_personal.vip

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.module_personal.R
import com.dramerex.module_personal.data.response.HistoryData

class HistoryContentAdapter(private val context: Context, dataList: List<HistoryData>):
    BaseRecyclerAdapter<HistoryData>(context,R.layout.personal_item_history_content,dataList) {
    override fun convert(holder: ViewHolder?, data: HistoryData?, position: Int) {
        if(holder==null){
            return
        }
        val cardview = holder.getView<CardView>(R.id.cardview)
        val image = holder.getView<ImageView>(R.id.img_content)
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        if(data!=null){
           GlideManager.with(hostContext).load(data.imgUrl).centerCrop().into(image)
           val type = data.type
           // The trailing space separates the title text from the icon appended later.
           val title= data.title+" "
           if(type == "post"){
             cardview.visibility = View.GONE
           }else{
             cardview.visibility = View.VISIBLE
           }
           // Posted so setTitlestyle runs after layout, when textView.width is known; until then
           // the plain title set on the next line is shown.
           tv_title.post {
               setTitlestyle(tv_title,title,type,data)
           }
           tv_title.text = data.title
           holder.getConvertView().setOnClickListener {
            val jumpUrlBean = JumpUrlBean()
            jumpUrlBean.origin_module = "用户中心"
            jumpUrlBean.origin_terms = "我的足迹"
            jumpUrlBean.origin_page = "列表页"
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", data.url)
                .withSerializable("filterbean", jumpUrlBean)
                .navigation(hostContext)
           }
        }
    }

    private fun setTitlestyle(textView: TextView, title: String, type:String?, data: HistoryData) {
        val paddingLeft = textView.paddingLeft
        val paddingRight = textView.paddingRight
        val paint = textView.paint
        // Reserves three text-size widths out of two full lines for the ellipsis and icon; e.g.
        // width 600px, no padding, 40px text: 600*2 - 120 = 1080px available.
        val textSize = (textView.textSize * 3)
        val result =
            TextUtils.ellipsize(title, paint, ((textView.width - paddingLeft - paddingRight) * 2 - textSize), TextUtils.TruncateAt.END)
        // The appended "." is a placeholder character that the image span covers at index
        // target.length-1.
        val target = result.toString() + "."
        val spannableString = SpannableStringBuilder(target)
        // The article icon is the default, so a null or unknown type still gets an icon.
        var drawable: Drawable? = ContextCompat.getDrawable(hostContext, R.mipmap.personal_icon_wz)
        when(type){
            "live", "zhibo"->{
                drawable= ContextCompat.getDrawable(hostContext, R.mipmap.personal_icon_zhibo)
            }
            "post"->{
              drawable= ContextCompat.getDrawable(hostContext, R.mipmap.personal_icon_tz)
            }
            "article"->{
             drawable = ContextCompat.getDrawable(hostContext, R.mipmap.personal_icon_wz)
            }
            "yuke"->{
             drawable = ContextCompat.getDrawable(hostContext, R.mipmap.personal_icon_kc)
            }

        }
        if(drawable!=null){
           // Fixed 62x38 pixel bounds, independent of screen density.
           drawable.setBounds(0,0,62,38)
           val centeredImageSpan = CenteredImageSpan(drawable)
           spannableString.setSpan(
                centeredImageSpan,
                target.length - 1,
                target.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Long presses on the title are consumed and do nothing.
        textView.setOnLongClickListener {
           true
        }
        // Repeats the row's click action, because setting LinkMovementMethod makes the title
        // clickable and it takes its own taps.
        textView.setOnClickListener {
            val jumpUrlBean = JumpUrlBean()
            jumpUrlBean.origin_module = "用户中心"
            jumpUrlBean.origin_terms = "我的足迹"
            jumpUrlBean.origin_page = "列表页"
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", data.url)
                .withSerializable("filterbean", jumpUrlBean)
                .navigation(hostContext)
        }


        textView.text = spannableString
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    val hostContext: Context
        get() = context
}
