/*
 * Binds adviser product entries into rows of item_adviserclassify. Each row gets a circle-cropped
 * logo loaded through GlideManager with the adapter's context, the product title, and a label tag
 * that is shown only when the label has text. The constructor context is kept in a private field
 * and read back through hostContext, and the jump bean is stored alongside it.
 */
package com.dramerex.observers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.observers.response.ConsultClassifyResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

/**
 * 顾问分类适配器
 */
class AdviserClassifyAdapter(context: Context, datas: List<ConsultClassifyResponse.AdviserProductDtosBean?>?, jumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<ConsultClassifyResponse.AdviserProductDtosBean>(context, R.layout.item_adviserclassify, datas) {

    /**
     * 上下文
     */
    private val context: Context

    private val jumpUrlBean: JumpUrlBean?

    init {
        this.context = context
        this.jumpUrlBean = jumpUrlBean
    }

    @SuppressLint("SetTextI18n")
    protected override fun convert(holder: ViewHolder?, bean: ConsultClassifyResponse.AdviserProductDtosBean?, i: Int) {
        // A null holder means there are no views to fill, so the row is left untouched.
        if (holder == null) {
            return
        }
        val imgHead: ImageView = holder.getView(R.id.img_head) as ImageView
        val textName: TextView = holder.getView(R.id.tv_name) as TextView
        val textJob: TextView = holder.getView(R.id.textTypeView) as TextView
        if (bean != null) {
            GlideManager.with(hostContext).load(bean.logo).circleCrop().into(imgHead)
            textName.text = bean.title
            // TextUtils.isEmpty treats null and "" alike, so either one hides the tag with GONE,
            // which also removes its space from the layout.
            if (!TextUtils.isEmpty(bean.label)) {
                textJob.visibility = View.VISIBLE
                textJob.text = bean.label
            } else {
                textJob.visibility = View.GONE
            }
        }
    }

    val hostContext: Context
        get() = context

}
