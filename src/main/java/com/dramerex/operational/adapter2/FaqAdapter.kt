/*
 * Binds FAQ rows whose description can switch between a short view and a long view. The
 * constructor picks a theme color from the optional config, keeping a fixed default otherwise, and
 * convert tints the toggle text and arrow with it. convert measures the description with a
 * StaticLayout to decide whether the toggle row appears at all. It reads and flips each bean's
 * isShowAll flag, so the expanded state stays with the data rather than with the recycled holder.
 * The config's question icon, when one is given, is loaded into every row.
 */
package com.dramerex.operational.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.module_operationalbible.R

class FaqAdapter(context: Context, dataList: List<OperationalHomeResponse.ArticleBean.DataBean>,
                 private val jumpUrlBean: JumpUrlBean?, val configResponse:OperationalConfigResponse?) : BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean>(
    context,
    R.layout.operational_item_channel_faq,
    dataList
){
    val appContext = context
    /**
     * The same list handed to the base adapter; convert reads its size to find the last row.
     */
    val dataList = dataList
    /**
     * Starts as a #-prefixed hex string, and the init block replaces it only with a config color
     * that also starts with #.
     */
    var themeColor="#ff6600"

    init {
        // Registers the base adapter's empty-list placeholder; the last argument is 90dp converted
        // to pixels.
        setEmptyView("暂无内容~", R.mipmap.icon_none_gray, 100, DensityUtils2.dip2px(context,90F))
        if (null!=configResponse && !TextUtils.isEmpty(configResponse.color)) {
            if (configResponse.color.startsWith("#")) {
                themeColor=configResponse.color
            }
        }
    }

    /**
     * Measures how text would wrap using the given view's paint and line spacing, at the full
     * screen width minus that view's left and right padding; the layout is only measured and never
     * drawn.
     */
    private fun buildLayout(text: String, textView: TextView): Layout {
        return StaticLayout(
            text,
            textView.paint,
            ScreenUtils.getScreenWidth() - textView.paddingLeft - textView.paddingRight,
            Layout.Alignment.ALIGN_NORMAL,
            textView.lineSpacingMultiplier,
            textView.lineSpacingExtra,
            false
        )
    }


    @SuppressLint("SetTextI18n", "ClickableViewAccessibility", "NotifyDataSetChanged")
    override fun convert(
        holder: ViewHolder?,
        bean: OperationalHomeResponse.ArticleBean.DataBean?,
        position: Int
    ) {
        if (null == holder) return
        val imgTag=holder.getView<ImageView>(R.id.img_tag)
        val imgshow=holder.getView<ImageView>(R.id.img_show)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvDes=holder.getView<TextView>(R.id.tv_des_short)
        val tvDesLong=holder.getView<TextView>(R.id.tv_des_long)
        val tvShow=holder.getView<TextView>(R.id.tv_show)
        val lyShow = holder.getView<LinearLayout>(R.id.ly_show)
        val viewline = holder.getView<View>(R.id.viewline)
        // A null bean returns after the views are looked up but before any are filled, so the row
        // keeps what a previous bind set.
        if (null == bean) return
        tvTitle.text=bean.title
        tvDes.text=bean.description
        tvDesLong.text=bean.description
        tvShow.setTextColor(Color.parseColor(themeColor))
        // The short view's paint and padding are used for measuring, so a description that wraps
        // to 5 lines shows the toggle, while one of 4 lines or fewer hides it.
        val layout = buildLayout(bean.description, tvDes)
        if (layout.lineCount > 4) {
            lyShow.visibility=View.VISIBLE
        } else {
            lyShow.visibility=View.GONE
        }
        if (null!=configResponse){
            // The icon is loaded only when the config supplies one; otherwise imgTag is not
            // touched in this bind.
            if (!TextUtils.isEmpty(configResponse.questionIcon)) {
                GlideManager.with(appContext)
                    .load(configResponse.questionIcon)
                    .centerCrop()
                    .into(imgTag)
            }
        }

        // Restores the state stored on the bean, so a row scrolled away and back shows the state
        // the user left it in.
        if (bean.isShowAll) {
            tvDesLong.visibility=View.VISIBLE
            tvDes.visibility=View.GONE
            imgshow.setImageResource(R.mipmap.live_icon_up)
            imgshow.setColorFilter(Color.parseColor(themeColor))
            tvShow.text="收起"
        } else {
            tvDesLong.visibility=View.GONE
            tvDes.visibility=View.VISIBLE
            imgshow.setImageResource(R.mipmap.live_icon_down)
            imgshow.setColorFilter(Color.parseColor(themeColor))
            tvShow.text="展开"
        }
        // position is the row's place behind the list's one header, so the last row is at size.
        if (position == dataList!!.size) {
            // INVISIBLE rather than GONE hides the last divider while keeping its space.
            viewline.visibility=View.INVISIBLE
        } else {
            viewline.visibility=View.VISIBLE
        }

        // The tap flips the flag on the bean and updates this row's views in place without
        // notifying the adapter; later binds of the same bean read the flipped flag.
        lyShow.setOnClickListener {
            bean.isShowAll = !bean.isShowAll
            if (bean.isShowAll) {
                tvDesLong.visibility=View.VISIBLE
                tvDes.visibility=View.GONE
                imgshow.setImageResource(R.mipmap.live_icon_up)
                imgshow.setColorFilter(Color.parseColor(themeColor))
                tvShow.text="收起"
            } else {
                tvDesLong.visibility=View.GONE
                tvDes.visibility=View.VISIBLE
                imgshow.setImageResource(R.mipmap.live_icon_down)
                imgshow.setColorFilter(Color.parseColor(themeColor))
                tvShow.text="展开"
            }
        }



    }
}
