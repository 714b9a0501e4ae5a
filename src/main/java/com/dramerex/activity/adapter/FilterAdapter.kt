/*
 * Binds filter chips in a list. Each chip shows either its chosen tag or its title, styled by a
 * fixed order of flags on the bound QueryBean. convert first applies a base style from selectTag
 * and isSelectBg. It then lets isShowing override that style with the open-panel look, and finally
 * lets isShowArrow strip the trailing icon, so the later checks win. setExpanded stores a flag and
 * forces every row to rebind.
 */
package com.dramerex.activity.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.activity.response.ActivityFilterResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class FilterAdapter(mContext: Context, dataList: List<ActivityFilterResponse.QueryBean>) : BaseRecyclerAdapter<ActivityFilterResponse.QueryBean>(mContext, R.layout.item_activity_filter, dataList) {
    val mContext: Context = mContext
    private var expanded = false
    override fun convert(holder: ViewHolder?, item: ActivityFilterResponse.QueryBean?, position: Int) {
        // Returns without binding when no holder is passed; a null item also leaves the views as
        // the previous binding left them.
        if (holder == null) {
            return
        }
        val tvFilter = holder.getView(R.id.tv_filter) as TextView
        val rlTag = holder.getView(R.id.rl_tag) as RelativeLayout
        val rlSelectBg = holder.getView(R.id.rl_select_bg) as RelativeLayout
        if (item != null) {
            val selectTag = item.selectTag
            // A non-empty selectTag replaces the title as the chip text. isSelectBg then picks
            // between the plain look with a down arrow and the highlighted c1 look with the
            // select-up icon.
            if (!TextUtils.isEmpty(selectTag)) {
                tvFilter.text = selectTag
                if (item.isSelectBg) {
                    rlTag.setBackgroundResource(R.drawable.c8_conner15_bg)
                    tvFilter.setTextColor(ContextCompat.getColor(mContext, com.pelvador.uilibs.R.color.c3color))
                    val d = ContextCompat.getDrawable(mContext, com.pelvador.uilibs.R.mipmap.icon_activity_down)
                    if (d != null) {
                        // setCompoundDrawables draws nothing for a drawable without bounds, so
                        // every branch first sizes the icon to its minimum width and height.
                        d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                        tvFilter.setCompoundDrawables(null, null, d, null)
                    }
                } else {
                    rlTag.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c1_c1trancy_cor20)
                    tvFilter.setTextColor(ContextCompat.getColor(mContext, com.pelvador.uilibs.R.color.c1color))
                    val d = ContextCompat.getDrawable(mContext, com.pelvador.uilibs.R.mipmap.icon_activity_select_up)
                    if (d != null) {
                        d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                        tvFilter.setCompoundDrawables(null, null, d, null)
                    }
                }
            } else {
                // With no selectTag the chip always gets the plain style: title text, c8
                // background, c3 text and down arrow.
                tvFilter.text = item.title
                rlTag.setBackgroundResource(R.drawable.c8_conner15_bg)
                tvFilter.setTextColor(ContextCompat.getColor(mContext, com.pelvador.uilibs.R.color.c3color))
                val d = ContextCompat.getDrawable(mContext, com.pelvador.uilibs.R.mipmap.icon_activity_down)
                if (d != null) {
                    d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                    tvFilter.setCompoundDrawables(null, null, d, null)
                }
            }
            // Reset to hidden first because holders are recycled, and a previous row may have left
            // this overlay visible.
            rlSelectBg.setVisibility(View.GONE)
            // Overrides the base style from above. For example, selectTag "A" with isSelectBg
            // false first gets the c1 look, but isShowing true turns it back to c8/c3, swaps in
            // the up arrow and shows the overlay.
            if (item.isShowing) {
                rlSelectBg.setVisibility(View.VISIBLE)
                rlTag.setBackgroundResource(R.drawable.c8_conner15_bg)
                tvFilter.setTextColor(ContextCompat.getColor(mContext, com.pelvador.uilibs.R.color.c3color))
                val d = ContextCompat.getDrawable(mContext, com.pelvador.uilibs.R.mipmap.icon_activity_up)
                if (d != null) {
                    d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                    tvFilter.setCompoundDrawables(null, null, d, null)
                }
            }
            // Checked last, so it removes whichever icon the branches above set, including the up
            // arrow of an open chip.
            if (item.isShowArrow) {
                tvFilter.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    /**
     * Stores the flag, then rebinds every row through notifyDataSetChanged.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        notifyDataSetChanged()
    }

    init {
        this.mContext = mContext
    }
}
