/*
 * Renders filter chips whose look depends on three fields of each tag: selectTag, isSelectBg and
 * isShowing. A chosen value in selectTag replaces the title. isSelectBg picks between two colour
 * and arrow schemes. isShowing then overrides both with a bold style and an up arrow. Every branch
 * resets the background, text colour and right-hand arrow, because rows are recycled.
 */
package com.dramerex.search.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.search.response.SearchProductTagResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

/**
 * 筛选标签
 */
class SearchFilterTagAdapter(
    val context: Context,
    dataList: List<SearchProductTagResponse>,
    private val areaSelectMap: HashMap<String, String>
) : BaseRecyclerAdapter<SearchProductTagResponse>(
    context, R.layout.item_activity_filter,
    dataList
) {

    /**
     * Example: selectTag "A", isSelectBg false and isShowing true first yield the c1 style with
     * the select-up icon. The isShowing block then turns this into a bold "A" on c8_conner15_bg
     * with c3color and icon_activity_up.
     */
    override fun convert(holder: ViewHolder?, response: SearchProductTagResponse?, position: Int) {
        holder?.let { itemHolder ->
            val tv_filter = itemHolder.getView<TextView>(R.id.tv_filter)
            val rl_tag = itemHolder.getView<RelativeLayout>(R.id.rl_tag)
            val rl_select_bg = itemHolder.getView<RelativeLayout>(R.id.rl_select_bg)

            response?.let { bean ->
                tv_filter.paint.isFakeBoldText = false
                val selectTag = bean.selectTag
                // A non-empty selectTag means a value has been picked, so that value is shown in
                // place of the tag title.
                if (!TextUtils.isEmpty(selectTag)) {
                    tv_filter.text = selectTag
                    // isSelectBg keeps the neutral c8/c3 look with a down arrow. Otherwise the
                    // chip uses the c1 highlight with the select-up icon.
                    if (bean.isSelectBg) {
                        rl_tag.setBackgroundResource(R.drawable.c8_conner15_bg)
                        tv_filter.setTextColor(ContextCompat.getColor(context, R.color.c3color))
                        val bp = ContextCompat.getDrawable(
                            context,
                            R.mipmap.icon_activity_down
                        )
                        bp?.apply {
                            // setCompoundDrawables draws with the bounds the drawable already has,
                            // so they are set to its minimum size first.
                            bp.setBounds(0, 0, bp.getMinimumWidth(), bp.getMinimumHeight())
                            tv_filter.setCompoundDrawables(null, null, bp, null)
                        }
                    } else {
                        rl_tag.setBackgroundResource(R.drawable.shape_c1_c1trancy_cor20)
                        tv_filter.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                        val bp = ContextCompat.getDrawable(
                            context,
                            R.mipmap.icon_activity_select_up
                        )
                        bp?.apply {
                            bp.setBounds(0, 0, bp.getMinimumWidth(), bp.getMinimumHeight())
                            tv_filter.setCompoundDrawables(null, null, bp, null)
                        }
                    }
                } else {
                    // With no picked value, the chip shows its title in the neutral style with a
                    // down arrow.
                    tv_filter.text = bean.title
                    rl_tag.setBackgroundResource(R.drawable.c8_conner15_bg)
                    tv_filter.setTextColor(ContextCompat.getColor(context, R.color.c3color))
                    val bp = ContextCompat.getDrawable(context, R.mipmap.icon_activity_down)
                    bp?.apply {
                        bp.setBounds(0, 0, bp.getMinimumWidth(), bp.getMinimumHeight())
                        tv_filter.setCompoundDrawables(null, null, bp, null)
                    }
                }

                // The panel is hidden on every bind and shown again only when isShowing is true,
                // so recycled rows cannot keep it open.
                rl_select_bg.visibility = View.GONE
                if (bean.isShowing) {
                    rl_select_bg.visibility = View.VISIBLE
                    tv_filter.paint.isFakeBoldText = true
                    rl_tag.setBackgroundResource(R.drawable.c8_conner15_bg)
                    tv_filter.setTextColor(ContextCompat.getColor(context, R.color.c3color))
                    val bp = ContextCompat.getDrawable(context, R.mipmap.icon_activity_up)
                    bp?.apply {
                        bp.setBounds(0, 0, bp.getMinimumWidth(), bp.getMinimumHeight())
                        tv_filter.setCompoundDrawables(null, null, bp, null)
                    }
                }
                // This one fixed label never gets an arrow. The text comparison runs last so it
                // wins over every branch above.
                if (tv_filter.text.toString() == "雨果自营") {
                    tv_filter.setCompoundDrawables(null, null, null, null)
                }


            }

        }
    }
}
