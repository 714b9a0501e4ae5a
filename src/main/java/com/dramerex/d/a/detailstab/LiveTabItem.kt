/*
 * Renders the list rows whose resourceType is "ZHIBO" inside a multi-type adapter. convert binds
 * the title, the cover image, the status background and text, and the start time. It shows an
 * animated status icon only when status equals 4. A click opens the "/app/arouter/filter" route
 * with the item's url and the JumpUrlBean stored at construction.
 */
package com.dramerex.d.a.detailstab

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.DetailsTabResponse
import com.dramerex.lib_common.R
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils

/**
 * 专题详情-TAB
 */

public class LiveTabItem(
    context: Context,
    filterbean: JumpUrlBean?
) : ItemViewDelegate<DetailsTabResponse.TabData?> {

    private val context: Context
    private val jumpUrlBean: JumpUrlBean?
    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_live_hotlist
    }

    override fun isForViewType(item: DetailsTabResponse.TabData?, position: Int): Boolean {
        return if (null == item) {
            // Only non-null items with resourceType "ZHIBO" are handled here.
            false
        } else item!!.resourceType == "ZHIBO"
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: DetailsTabResponse.TabData?, position: Int) {
        if (null == holder) return

        val tv_title: TextView = holder!!.getView(R.id.tv_title)
        val tv_status: TextView = holder!!.getView(com.example.dramerex.R.id.tv_status)
        val tv_band: TextView = holder!!.getView(com.example.dramerex.R.id.tv_band)
        val tv_time: TextView = holder!!.getView(com.dramerex.lib_coremodel.R.id.tv_time)
        val img_band: ImageView = holder!!.getView(com.example.dramerex.R.id.img_band)
        val img_content: ImageView = holder!!.getView(com.dramerex.module.channel.R.id.img_content)
        val imgstatus: ImageView = holder!!.getView(com.example.dramerex.R.id.imgstatus)
        val ll_status: LinearLayout = holder!!.getView(com.example.dramerex.R.id.ll_status)
        val rl_tag: RelativeLayout = holder!!.getView(com.example.dramerex.R.id.rl_tag)
        val viewline: View = holder!!.getView(com.pelvador.uilibs.R.id.viewline)

        // The tag area is hidden on every bind, including for a null item.
        rl_tag.visibility = View.GONE
        // Later views are left unchanged for a null item, so a recycled row keeps its earlier
        // content.
        if (t == null) return
        tv_title.text = t!!.name
        // While loading, or if the URL fails, the cover shows the default background and is
        // centre-cropped to the view.
        GlideManager.with(context).load(t!!.imgUrl)
            .centerCrop().placeholder(com.pelvador.uilibs.R.mipmap.ic_defauct_bg)
            .error(com.pelvador.uilibs.R.mipmap.ic_defauct_bg).into(img_content)
        // The status strip takes its colour from the item's statusBgColor value.
        ViewUtils.setBackgroundColor(ll_status, t.statusBgColor)
        tv_status.text = t.statusText
        // The GIF icon shows only when status equals 4; any other status hides it, which clears an
        // icon left from an earlier bind.
        if (t.status == 4) {
            imgstatus.visibility = View.VISIBLE
            GlideManager.with(context).asGif().load(com.example.dramerex.R.drawable.ic_live_status).into(imgstatus)
        } else {
            imgstatus.visibility = View.GONE
        }
        if (t.status == 4) {
            imgstatus.visibility = View.VISIBLE
            GlideManager.with(context).asGif().load(com.example.dramerex.R.drawable.ic_live_status).into(imgstatus)
        } else {
            imgstatus.visibility = View.GONE
        }

        tv_time.text = t.startTime
        // The band text is always cleared, whatever the item holds.
        tv_band.text = ""

        // The click carries the item's url as "linkUrl" together with the stored filter bean under
        // "filterbean".
        holder!!.getConvertView().setOnClickListener { view ->
            ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("linkUrl", t!!.url)
                .navigation(context)

        }
    }

    /**
     * Returns the context supplied at construction, the same one used for image loading and
     * navigation.
     */
    fun getContext(): Context {
        return context
    }

    init {
        this.context = context
        jumpUrlBean = filterbean
    }
}
