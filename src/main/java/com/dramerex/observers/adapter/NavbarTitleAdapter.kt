/*
 * Renders a row of navbar tabs and styles each one by its isSelect flag. Clicking a tab clears
 * isSelect on every entry in the adapter's datas, marks the tapped one, and redraws all rows so
 * the colours and backgrounds follow the flags. It then reports the tapped position to the
 * ObserverTabselectListener.
 */
package com.dramerex.observers.adapter

import android.content.Context
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.observers.response.NavbarTitleBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.events.ObserverTabselectListener
import com.example.dramerex.R
import customview.click.ClickDebounceUtil

class NavbarTitleAdapter(mContext: Context, datas: List<NavbarTitleBean>, tabselectListener: ObserverTabselectListener?) : BaseRecyclerAdapter<NavbarTitleBean>(mContext, R.layout.item_task_navbar, datas) {

    /**
     * 上下文
     */
    private val context: Context = mContext

    /**
     * 切换监听
     */
    val tabselectListener: ObserverTabselectListener? = tabselectListener


    override fun convert(holder: ViewHolder?, bean: NavbarTitleBean?, i: Int) {
        if (holder == null) {
            return
        }
        val view: TextView = holder.getView(R.id.tv_navbar_title) as TextView
        if (bean != null) {
            view.text = bean.navbarTitle

            // Selected tabs use c1color on the c55 rounded background; the others use color_99 on
            // the white outlined background.
            if (bean.isSelect) {
                view.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                view.background = ContextCompat.getDrawable(context, R.drawable.shape_c55_conner15_bg)

            } else {
                view.setTextColor(ContextCompat.getColor(context, R.color.color_99))
                view.background = ContextCompat.getDrawable(context, R.drawable.shape_line_c11_wihte_conner25)

            }
        }

        view.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts only if more than 1000 ms have passed since the last accepted click
            // on this view. For example, a last click at 5000 and a new one at 5600 gives a gap of
            // 600, so the new click is dropped. Checkable views bypass the check.
            if ((currentTimeMillis - ClickDebounceUtil.getLastClickTime(view) > 1000L) || view is Checkable) {
                ClickDebounceUtil.setLastClickTime(view, currentTimeMillis)
                for (licensesBean in datas) {
                    licensesBean.isSelect = false
                }
                bean?.setSelect(true)
                // Rebinding every row is what repaints the previously selected tab as unselected.
                notifyDataSetChanged()

                if (tabselectListener != null) {
                    // i is the position captured when this row was bound.
                    tabselectListener.followObserverTop(i)
                }

            }
        }

    }
}
