/*
 * Binds theme cards (type THEME). It sets the title and subtitle, shows or hides the action
 * button, fills a vertical RecyclerView with the card's children through OutSeaThemeAdapter, and
 * sets a click that routes to the card's linkUrl. The constructor's JumpUrlBean is passed to the
 * button and the adapter and is also written by the click handler. originSpm is copied from it
 * once in init, so each click builds its spm from the value that was present at construction.
 */
package com.dramerex.outsea.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.R
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardDataBean
import com.dramerex.guide.adapter.OutSeaThemeAdapter
import com.dramerex.thesea.api.CardType
import customview.OutSeaButtonView

class ThemeCardDelegate(
    val context: Context?,
    val jumpUrlBean: JumpUrlBean
): ItemViewDelegate<OutSeaCardDataBean> {

    /**
     * 初级来源，代表是哪个列表
     */
    var originSpm: String= ""
        private set

    init {
        if (!TextUtils.isEmpty(jumpUrlBean.origin_spm)) {
            originSpm = jumpUrlBean.origin_spm
        }
    }

    override fun convert(holder: ViewHolder?, bean: OutSeaCardDataBean?, position: Int) {
        holder?.let {
            val tvTitle = it.getView<TextView>(R.id.tv_title)
            val tvSubTitle = it.getView<TextView>(com.pelvador.uilibs.R.id.tv_sub_title)
            val listRV = it.getView<RecyclerView>(com.example.dramerex.R.id.rv_list)
            val buttonView = it.getView<OutSeaButtonView>(com.example.dramerex.R.id.mButtonView)

            bean?.let {
                tvTitle.text = bean.title
                tvSubTitle.text = bean.subtitle

                // Unlike the other card delegates, this one calls no updateStyle, so the button
                // keeps whatever style bindData and the layout give it.
                val bt = bean.button
                if (bt != null) {
                    buttonView.visibility = View.VISIBLE
                    buttonView.bindData(bt, bean, jumpUrlBean)
                } else {
                    buttonView?.visibility = View.GONE
                }

                listRV.layoutManager = LinearLayoutManager(context)
                // A new layout manager and adapter are created on every bind. A null context
                // throws here because of !!.
                listRV.adapter = OutSeaThemeAdapter(context!!,bean.id,bean.children, jumpUrlBean, originSpm)
                holder.itemView.setOnClickListener {
                    val linkUrl = bean.linkUrl
                    if (linkUrl.isNullOrEmpty()) {
                        return@setOnClickListener
                    }

                    // The click writes the tracking fields into the shared jumpUrlBean before
                    // navigating. With originSpm "a.b" and id 3, origin_spm becomes
                    // "a.b.i3.m卡片内容.rje_t42_i3".
                    jumpUrlBean.origin_terms = "卡片内容"
                    jumpUrlBean.origin_id = bean.id
                    jumpUrlBean.origin_resource = "rje_t42_i" + bean.id
                    jumpUrlBean.origin_spm = originSpm + ".i" + jumpUrlBean.origin_id + ".m" + jumpUrlBean.origin_terms + "." + jumpUrlBean.origin_resource

                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", bean.getLinkUrl())
                        .withSerializable("filterbean", jumpUrlBean)
                        .navigation(context)

                }
            }
        }
    }

    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_thesea_card_theme
    }

    override fun isForViewType(bean: OutSeaCardDataBean?, position: Int): Boolean {
        // This delegate claims only non-null cards whose type equals CardType.THEME.value.
        return bean != null && bean.type == CardType.THEME.value
    }
}
