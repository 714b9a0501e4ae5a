/*
 * Binds list-style cards (type TEMPLATES) into their item views. It colours the title, subtitle
 * and logo from the card's frontColor and background, shows or hides the action button, and fills
 * a vertical RecyclerView with the card's children through OutSeaListAdapter. It also sets a click
 * that routes to the card's linkUrl. The JumpUrlBean given at construction is shared by the
 * button, the child adapter and the click handler.
 */
package com.dramerex.outsea.card

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.R
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardDataBean
import com.dramerex.lib_coremodel.util.ColorUtils
import com.dramerex.guide.adapter.OutSeaListAdapter
import com.dramerex.thesea.api.CardType
import customview.OutSeaButtonView

/**
 * List展示
 */
class ListStyleCardDelegate(
    val context: Context?,
    val jumpUrlBean: JumpUrlBean
): ItemViewDelegate<OutSeaCardDataBean> {

    /**
     * 初级来源，代表是哪个列表
     */
    var originSpm: String= ""
        private set

    /**
     * originSpm is copied once, at construction. The click handler later overwrites
     * jumpUrlBean.origin_spm, so reading the snapshot keeps each click's spm from being built on
     * top of a previous click's result.
     */
    init {
        if (!TextUtils.isEmpty(jumpUrlBean.origin_spm)) {
            originSpm = jumpUrlBean.origin_spm
        }
    }

    override fun convert(holder: ViewHolder?, bean: OutSeaCardDataBean?, position: Int) {
        holder?.let {
            val tvTitle = it.getView<TextView>(R.id.tv_title)
            val tvLogo = it.getView<TextView>(com.example.dramerex.R.id.tv_logo)
            val tvSubTitle = it.getView<TextView>(com.pelvador.uilibs.R.id.tv_sub_title)
            val listRV = it.getView<RecyclerView>(com.example.dramerex.R.id.rv_list)
            val buttonView = it.getView<OutSeaButtonView>(com.example.dramerex.R.id.mButtonView)
            val rlTop = it.getView<RelativeLayout>(com.example.dramerex.R.id.rl_top)

            bean?.let {
                //frontColor是前景色，用于标题和子标题
                if (!TextUtils.isEmpty(bean.frontColor)
                    && ColorUtils.isHexColor(bean.frontColor)) {
                    tvTitle.setTextColor(Color.parseColor(bean.frontColor))
                    // The subtitle uses the same colour with a 0x99 alpha prefix; for example,
                    // frontColor "#0D6EFD" becomes "#990D6EFD".
                    tvSubTitle.setTextColor(Color.parseColor("#99"+bean.frontColor.replace("#", "")))
                } else {
                    tvTitle.setTextColor(Color.parseColor("#0D6EFD"))
                    tvSubTitle.setTextColor(Color.parseColor("#8D95A4"))
                }
                // This default logo colour is set before the background check, because a pure
                // white background overrides it with #F2F7FF below.
                tvLogo.setTextColor(Color.parseColor("#33FFFFFF"))


                tvTitle.text = bean.title
                tvSubTitle.text = bean.subtitle
                val bt = bean.button
                if (bt != null) {
                    buttonView.visibility = View.VISIBLE
                    buttonView.bindData(bt, bean, jumpUrlBean)
                    // A button whose type is exactly "LINK" gets updateStyle(false); every other
                    // type gets updateStyle(true).
                    if ("LINK" == bt.type) {
                        (buttonView as OutSeaButtonView).updateStyle(false)
                    } else {
                        (buttonView as OutSeaButtonView).updateStyle(true)
                    }
                } else {
                    buttonView?.visibility = View.GONE
                }

                //背景色
                if (!TextUtils.isEmpty(bean.background)
                    && ColorUtils.isHexColor(bean.background)) {
                    rlTop.setBackgroundColor(Color.parseColor(bean.background))
                    // The comparison ignores case, so "#ffffff" also switches the logo to #F2F7FF.
                    if (bean.background.equals("#FFFFFF", true)) {
                        tvLogo.setTextColor(Color.parseColor("#F2F7FF"))
                    }
                } else {
                    rlTop.background = null
                }

                listRV.layoutManager = LinearLayoutManager(context)
                // A new layout manager and adapter are created on every bind. A null context
                // throws here because of !!.
                listRV.adapter = OutSeaListAdapter(context!!,bean.id,bean.children, jumpUrlBean, originSpm)
                holder.itemView.setOnClickListener {
                    val linkUrl = bean.linkUrl
                    if (linkUrl.isNullOrEmpty()) {
                        return@setOnClickListener
                    }

                    // These writes go into the shared jumpUrlBean itself, the same object handed
                    // to the button and the child adapter, so the values remain after the click.
                    // With originSpm "a.b" and id 5, origin_spm becomes "a.b.i5.m卡片内容.rje_t42_i5".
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
        return com.example.dramerex.R.layout.item_thesea_card_liststyle
    }

    override fun isForViewType(bean: OutSeaCardDataBean?, position: Int): Boolean {
        // This delegate claims only non-null cards whose type equals CardType.TEMPLATES.value.
        return bean != null && bean.type == CardType.TEMPLATES.value
    }
}
