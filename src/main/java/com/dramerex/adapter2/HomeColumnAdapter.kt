/*
 * Binds column content cards and registers a placeholder text and icon for an empty list. Each
 * bind sets the background, the cover, the title, an optional parent-column link and an optional
 * status badge. The bind resets these views on both branches because holders are reused. Taps on
 * the parent-column label and on the card build the same kind of tracking bean from messageNav and
 * route to the filter page. The two taps differ only in the link: the parent column's linkUrl or
 * the card's appUrl.
 */
package com.dramerex.adapter2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.ColumnPageResponse
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class HomeColumnAdapter(val context: Context,
                        datas: List<ColumnPageResponse.ColumnData>,
                        private val messageNav: MessageNavResponse?):

    BaseRecyclerAdapter<ColumnPageResponse.ColumnData>(context, R.layout.item_home_column_content, datas) {

    init {
        // Registered once at construction with the base adapter, as the placeholder for when there
        // are no items.
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    override fun convert(helper: ViewHolder?, bean: ColumnPageResponse.ColumnData?, position: Int) {
        helper?.apply {
            val rlParent = getView(R.id.rl_parent) as RelativeLayout
            val llState = getView(R.id.ll_state) as LinearLayout
            val imgLive = getView(R.id.img_live) as ImageView
            val imgContent = getView(R.id.img_content) as ImageView
            val tvState = getView(R.id.tv_state) as TextView
            val tvTitle = getView(R.id.tv_title) as TextView
            val tvBelong = getView(R.id.tv_belong) as TextView
            if (bean != null) {
                when (position) {
                    // Only position 1 gets the gradient; every other position, including 0, is set
                    // to transparent so a recycled view loses the gradient.
                    1 -> rlParent.setBackgroundResource(R.drawable.index_column_top_lineargradient)
                    else -> rlParent.setBackgroundResource(R.color.transparency)
                }
                GlideManager.with(context).load(bean.imgUrl).centerCrop().into(imgContent)
                tvTitle.setText(bean.title)
                val belong = bean.belong

                //所属栏目
                if (belong != null) {
                    tvBelong.setText(belong.title)
                    tvBelong.setOnClickListener {
                        val jumpBean = JumpUrlBean().apply {
                            origin_module = "b5"
                            origin_page = "p1"
                            origin_medium = "c1"
                        }

                        // When messageNav is null, origin_terms and origin_spm stay unset and only
                        // the module, page and medium are sent.
                        messageNav?.apply {
                            jumpBean.origin_terms = "m${title}"
                            if(!originSpm.isNullOrEmpty()) {
                                // For example, an originSpm of "x.y" and a title of "T" give
                                // "x.y.c1.mT"; an empty or null originSpm gives "b5.p1.c1.mT".
                                jumpBean.origin_spm = "${originSpm}.c1.m${title}"
                            } else {
                                jumpBean.origin_spm = "b5.p1.c1.m${title}"
                            }
                        }
                        ARouter.getInstance().build("/app/arouter/filter")
                                .withSerializable("filterbean", jumpBean)
                                .withString("linkUrl", belong.linkUrl)
                                .navigation(context)
                    }
                } else {
                    // The text and listener are cleared because a reused holder would otherwise
                    // keep the previous item's column name and tap target.
                    tvBelong.text = ""
                    tvBelong.setOnClickListener(null)
                }

                // An empty or null statusText hides the whole badge container.
                if(TextUtils.isEmpty(bean.statusText)) {
                    llState.visibility = View.GONE
                } else {
                    // The colour is applied before the badge becomes visible, so it never shows
                    // with the previous item's colour.
                    ViewUtils.setBgColor(llState, bean.statusBgColor)
                    llState.visibility = View.VISIBLE
                    tvState.text = bean.statusText
                    // The animated live icon appears only for type "ZHIBO" together with status
                    // "4"; other badges hide it.
                    if(bean.type == "ZHIBO" && bean.status == "4") {
                        imgLive.visibility = View.VISIBLE
                        GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(imgLive)
                    } else {
                        imgLive.visibility = View.GONE
                    }
                }

                // Builds tracking data the same way as the parent-column tap, but opens the card's
                // own appUrl.
                convertView.setOnClickListener {
                    val jumpBean = JumpUrlBean().apply {
                        origin_module = "b5"
                        origin_page = "p1"
                        origin_medium = "c1"
                    }

                    messageNav?.apply {
                        jumpBean.origin_terms = "m${title}"
                        if(!originSpm.isNullOrEmpty()) {
                            jumpBean.origin_spm = "${originSpm}.c1.m${title}"
                        } else {
                            jumpBean.origin_spm = "b5.p1.c1.m${title}"
                        }
                    }
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withSerializable("filterbean", jumpBean)
                            .withString("linkUrl", bean.appUrl)
                            .navigation(context)
                }
            }
        }

    }

}
