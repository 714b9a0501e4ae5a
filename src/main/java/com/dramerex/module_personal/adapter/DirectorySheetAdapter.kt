/*
 * Shows directory sheet rows whose text is a colored label badge followed by the item title, and
 * opens a filter page when a row is tapped. convert measures the first label's title and cuts it
 * to fit on one line. It then chooses an icon and a color pair by the label key and applies a
 * LabelSpan over the leading spaces and label. Every row sends the same jumpUrlBean given at
 * construction, together with its own appUrl.
 */
package com.dramerex.module_personal.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.DirectoriesBean
import com.dramerex.lib_coremodel.customview.LabelSpan
import com.dramerex.module_personal.R

class DirectorySheetAdapter(
    private val context: Context,
    datas: List<DirectoriesBean>?,
    private val jumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<DirectoriesBean>(
    context,
    R.layout.personal_item_sheet, datas
) {
    override fun convert(holder: ViewHolder?, bean: DirectoriesBean?, position: Int) {
        // Each view is null when there is no holder; otherwise it is looked up by id.
        val ivSheet: ImageView? = if(holder == null) null else holder.getView(R.id.iv_sheet) as ImageView
        val tvContent: TextView? = if(holder == null) null else holder.getView(R.id.tv_content) as TextView
        val tvLook: TextView? = if(holder == null) null else holder.getView(R.id.tv_look) as TextView

        if (bean?.label != null) {
            if(bean.label.size>0) {
                var text = bean.label[0].title
                // The space available for the label is the screen width minus 150dp.
                val width = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(context, 150f)
                val fittedLength = getFittingLength(text, tvContent!!.paint, width)
                // If the label is longer than one line allows, it keeps fittedLength − 1
                // characters. For example, 6 characters fitting a 10-character label leaves 5.
                if (text.length > fittedLength) {
                    text = text.substring(0, fittedLength - 1)
                }

                val padding = DensityUtils2.dp2px(context, 11f).toFloat()
                // The two leading spaces plus the label make up the badge range; the title follows
                // it without styling.
                val spannableString = SpannableString("  " + text + bean.title)
                var bitmap: Bitmap = BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.personnal_icon_expert
                )
                // These defaults, along with the expert icon, apply to any key other than the
                // three matched below.
                var deepColor: Int = 0xFFFFF2D2.toInt()
                var lightColor: Int = 0xFFFF7C02.toInt()
                when (bean.label[0].key) {
                    "zuixin" -> {
                        bitmap = BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.sheet_icon_new
                        )
                        deepColor = 0xFFFFF2D2.toInt()
                        lightColor = 0xFFFF7C02.toInt()
                    }
                    "shangsheng" -> {
                        bitmap = BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.sheet_icon_potential
                        )
                        deepColor = 0xFFE1EEF7.toInt()
                        lightColor = 0xFF2A9CF8.toInt()
                    }
                    "zuire" -> {
                        bitmap = BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.sheet_icon_hot
                        )
                        deepColor = 0xFFFFE7E5.toInt()
                        lightColor = 0xFFFF4048.toInt()
                    }
                }
                // The span covers offsets 0 to text.length + 2, which is the two spaces and the
                // possibly cut label. A 2-character label therefore spans 0 to 4, and the title
                // stays outside the badge.
                spannableString.setSpan(
                    LabelSpan(
                        context,
                        deepColor,
                        lightColor,
                        padding,
                        bitmap,
                        4
                    ), 0, text.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvContent!!.text = spannableString
            } else {
                // A label list that exists but is empty shows the plain title.
                tvContent?.text = bean.title
            }
        } else {
            tvContent?.text = bean?.title
        }

        // Each bind replaces the listener, so a tap always opens the filter for the bean bound
        // most recently.
        holder?.itemView?.setOnClickListener {
            openFilter(bean)
        }
    }

    // Number of characters of the text that fit on the first line at the given width
    fun getFittingLength(
        text: String,
        paint: TextPaint,
        width: Int
    ): Int {
        // Empty text returns 0 without building a layout.
        if(text.isEmpty()) return 0
        val textLayout = StaticLayout(
            text,
            paint,
            width,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        // getLineEnd(0) is the offset just past the first line, which equals the number of
        // characters that fit at this width.
        return textLayout.getLineEnd(0)
    }

    private fun openFilter(bean: DirectoriesBean?){
        // The route is the same for every row. A null bean sends a null linkUrl.
        ARouter.getInstance()
            .build("/app/arouter/filter")
            .withSerializable("filterbean", jumpUrlBean)
            .withString("linkUrl", bean?.appUrl)
            .navigation(context)
    }
}
