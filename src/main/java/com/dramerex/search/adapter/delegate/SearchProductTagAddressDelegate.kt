/*
 * Renders a search filter row of type "custom" as an area picker and sends taps to the area
 * selection screen. Each bind first shows the unselected placeholder look. It then switches to a
 * highlighted look if a saved selection exists for the row's title in areaSelectMap, or, failing
 * that, if areaMap lists children for that title. Both maps come from the constructor, so whoever
 * owns them controls what later binds show.
 */
package com.dramerex.search.adapter.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchProductTagResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.pelvador.uilibs.R

/**
 * 搜索  地址项目的代理
 *
 */
class SearchProductTagAddressDelegate(private val context: Context?,
                                      private val areaMap: HashMap<String, ArrayList<String>>?,
                                      private val areaSelectMap: HashMap<String, String>) : ItemViewDelegate<SearchProductTagResponse> {

    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_search_product_tag_address
    }

    /**
     * Only non-null items whose type is exactly "custom" are claimed here.
     */
    override fun isForViewType(item: SearchProductTagResponse?, position: Int): Boolean {
        return item != null && "custom" == item.type
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(holder: ViewHolder?, item: SearchProductTagResponse?, position: Int) {

        holder?.run {

            val tvTitle = getView<TextView>(R.id.tv_module_title)
            val tvContent = getView<TextView>(R.id.tv_content)
            val imgArrow = getView<ImageView>(com.dramerex.module_personal.R.id.img_arrow)
            val rlAddress = getView<RelativeLayout>(com.example.dramerex.R.id.rl_address)
            // A null item leaves the views untouched and attaches no click listener.
            if (null != item) {
                tvTitle.text = item.title

                // The label is needed because inside the nested areaMap block `this` is the map,
                // so color lookups use this@ctx to reach the Context.
                context?.run ctx@{
                    // Resetting to the placeholder, grey text and plain background on every bind
                    // keeps a reused view from showing another row's highlight; with a null
                    // context none of this styling is applied.
                    tvContent?.text = "请选择"
                    tvContent?.setTextColor(ContextCompat.getColor(this, R.color.c3color))
                    rlAddress.setBackgroundResource(com.example.dramerex.R.drawable.c8_conner15_bg)
                    imgArrow.setImageResource(com.example.dramerex.R.mipmap.ic_live_arrow)

                    // If areaMap is null the row stays in its unselected look, even when
                    // areaSelectMap holds a selection.
                    areaMap?.run {
                        val areaChildren = get(item.title)

                        val selectText = getSelectedAreaMap()[item.title]

                        // A saved selection wins over the area list, e.g. a selection "B" with
                        // children ["A","B"] shows "B".
                        if (!TextUtils.isEmpty(selectText)) {
                            tvContent.text = selectText
                            tvContent.setTextColor(ContextCompat.getColor(this@ctx, R.color.c1color))
                            rlAddress.setBackgroundResource(R.drawable.shape_c1_c1trancy_cor20)
                            imgArrow.setImageResource(R.mipmap.ic_yuke_c1more_bg)
                            imgArrow.visibility = View.VISIBLE
                        } else if (null != areaChildren && areaChildren.isNotEmpty()) {
                            tvContent.text = areaChildren[0]
                            tvContent.setTextColor(ContextCompat.getColor(this@ctx, R.color.c1color))
                            rlAddress.setBackgroundResource(R.drawable.shape_c1_c1trancy_cor20)
                            imgArrow.setImageResource(R.mipmap.ic_yuke_c1more_bg)
                            imgArrow.visibility = View.VISIBLE
                        }
                    }
                }

                // The whole item and its adapter position travel with the route, so the area
                // screen can tell which row the choice belongs to.
                rlAddress.setOnClickListener {
                    //产品标签地址搜索
                    ARouter.getInstance()
                            .build("/app/search/area")
                            .withTransition(R.anim.activity_backward_enter_right, 0)
                            .withSerializable("productResponse", item)
                            .withInt("posotion", position)
                            .navigation(context)
                }
            }

        }
    }

    /**
     * Returns the map passed to the constructor itself, so writes through it change what the next
     * bind displays.
     */
    fun getSelectedAreaMap(): HashMap<String, String> {
        return areaSelectMap
    }

}
