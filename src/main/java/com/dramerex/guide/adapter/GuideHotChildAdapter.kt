/*
 * Binds each GuideInfoBean in the list to one row of the item layout, filling a title, a formatted
 * count line, a cover image and an optional coloured label. Only the first row shows the extra
 * background view. Every row's click opens the same ARouter path and carries that row's linkUrl
 * together with the one JumpUrlBean passed to the constructor, which all rows share.
 */
package com.dramerex.guide.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideInfoBean
import com.example.dramerex.R

/**
 * 描述:最热微指南
 */
class GuideHotChildAdapter(
    val context: Context,
    childList: List<GuideInfoBean>,
    private val jumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<GuideInfoBean>(
    context,
    R.layout.item_thesea_guide_hot_child,
    childList
) {

    /**
     * Runs on every bind. A null holder does nothing, and a null bean leaves the found views
     * untouched, so a recycled row keeps whatever it showed before.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: GuideInfoBean?, position: Int) {
        holder?.let {
            val viewBg = holder.getView<View>(R.id.viewbg)
            val container = holder.getView<LinearLayout>(com.dramerex.lib_coremodel.R.id.ly_content)
            val textTitle = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val textDesc = holder.getView<TextView>(R.id.tv_desc)
            val textLabel = holder.getView<TextView>(R.id.tv_label)
            val imgUrl = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)

            // The else branch must set GONE explicitly, because a recycled holder that was last
            // bound at position 0 would otherwise still show viewbg.
            when (position) {
                0 -> {
                    viewBg.visibility = View.VISIBLE
                }

                else -> {
                    viewBg.visibility = View.GONE
                }
            }

            bean?.let {
                textTitle.text = bean.title
                // A status of 0 gives the "people have reserved" suffix, and any other status
                // gives the "people have read" suffix. In both cases the count goes through
                // TimeUtils.formatCount before the suffix is added.
                if (bean.status == 0) {
                    textDesc.text = "${TimeUtils.formatCount(bean.count)}人已预约"
                } else {
                    textDesc.text = "${TimeUtils.formatCount(bean.count)}人已阅读"
                }
                ImageLoader.loadImage(context, bean.getCoverImg(), imgUrl)

                // A missing label hides the tag view. Otherwise the label's title is shown, and
                // its key decides the colours.
                when (val bean1 = bean.label) {
                    null -> {
                        textLabel.visibility = View.GONE
                    }

                    else -> {
                        textLabel.visibility = View.VISIBLE
                        textLabel.text = bean1.title
                        // The key must exactly match one of three strings (newest, rising,
                        // hottest). Any other key hides the view again, even though its text was
                        // already set.
                        when (bean1.key) {
                            "最新" -> {
                                textLabel.setTextColor(Color.parseColor("#C2F147"))
                                textLabel.setBackgroundResource(com.pelvador.uilibs.R.drawable.blue_allcorners_bg)
                            }

                            "上升" -> {
                                textLabel.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        com.pelvador.uilibs.R.color.c3color
                                    )
                                )
                                textLabel.setBackgroundResource(com.pelvador.uilibs.R.drawable.green_allcorners_bg)
                            }

                            "最热" -> {
                                textLabel.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        com.pelvador.uilibs.R.color.c9color
                                    )
                                )
                                textLabel.setBackgroundResource(R.drawable.c1_conner40_bg)
                            }

                            else -> {
                                textLabel.visibility = View.GONE
                            }
                        }
                    }
                }


                // The listener is set again on each bind, so a recycled row always routes with the
                // current bean's linkUrl rather than a previous one.
                holder.getItemView().setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", bean.linkUrl)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                        .navigation(context)
                }
            }


        }
    }
}
