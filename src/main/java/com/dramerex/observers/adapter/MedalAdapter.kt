/*
 * Shows observer medals as rows with a title and a center-cropped logo. Tapping a row opens a
 * MedalDialog for that medal, but only when the medal has a non-empty description. The click
 * listener is set on the row's convertView during each bind, so it refers to the bean bound last
 * to that row.
 */
package com.dramerex.observers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.observers.response.ObserversHomeResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import app.dialog.MedalDialog

/**
 * 观察员勋章适配器
 */
class MedalAdapter(context: Context, datas: List<ObserversHomeResponse.MedalBean?>?, jumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<ObserversHomeResponse.MedalBean>(context, R.layout.item_observer_metal, datas) {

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
    protected override fun convert(holder: ViewHolder?, bean: ObserversHomeResponse.MedalBean?, i: Int) {
        if (holder == null) {
            return
        }
        val view: TextView = holder.getView(R.id.tv_title) as TextView
        val contentimg: ImageView = holder.getView(R.id.img_content) as ImageView
        if (bean != null) {
            view.text = bean.getTitle()

            // centerCrop fills the whole ImageView and cuts off whatever part of the logo
            // overflows it.
            GlideManager.with(hostContext)
                    .load(bean.getLogo()).centerCrop().into(contentimg)

            // The listener passes this adapter so onMedalClick can take the adapter's context when
            // building the dialog.
            holder.convertView.setOnClickListener { clickedView: View -> onMedalClick(bean, this, clickedView) }

        }
    }

    /**
     * A medal whose description is null or empty does nothing on tap, so a dialog with no text is
     * never opened.
     */
    private fun onMedalClick(bean: ObserversHomeResponse.MedalBean, adapter: MedalAdapter, view: View?) {
        if (!TextUtils.isEmpty(bean.getDescription())) {
            val medalDialog = MedalDialog(adapter.context, bean)
            medalDialog.show()
        }
    }

    val hostContext: Context
        get() = context

}
