/*
 * Binds the left-hand column of module titles and styles the row whose position equals
 * selectedIndex as active, with a colour, bold text, a line marker and a shadow. Row 0 also
 * carries an extra corner background, and its shape depends on whether row 0 is the selected one.
 * setSelectedIndex only records the position, so a row takes the new look when convert next runs
 * for it.
 */
package com.dramerex.x.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.services.response.SearchServiceResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class ServiceIndexTabLeftAdapter(
    private val context: Context,
    data: List<SearchServiceResponse.ModulesBean>
) : BaseRecyclerAdapter<SearchServiceResponse.ModulesBean>(
    context, R.layout.item_service_index_tab_left, data
) {
    private var selectedIndex = 0
    override fun convert(viewHolder: ViewHolder?, bean: SearchServiceResponse.ModulesBean?, i: Int) {
        if (viewHolder == null) {
            return
        }
        val tvTitle = viewHolder.getView<TextView>(R.id.chile_tv_title)
        val view = viewHolder.getView<TextView>(R.id.chile_tv_line_right)
        val viewChildShadow = viewHolder.getView<ImageView>(R.id.view_child_shadow)
        val relativeLayout = viewHolder.getView<RelativeLayout>(R.id.rl_child)
        val viewLeftBg = viewHolder.getView<View>(R.id.view_left_bg)
        // A null bean leaves the row's views as they were last bound.
        if (bean!=null){
            tvTitle.text = bean.title
            // Only the first row shows the corner background view; every other row hides it.
            if ( i==0){
                viewLeftBg.visibility = View.VISIBLE
            }else{
                viewLeftBg.visibility = View.GONE
            }
            // The c9 corner shape pairs with the c9 colour that a selected row gets below. With
            // selectedIndex 0, row 0's corner matches its own selected background. Otherwise the
            // c8 variant matches row 0's unselected c8 background.
            if ( selectedIndex==0 ){
                viewLeftBg.setBackgroundResource(R.drawable.shape_c9_topleft_cor10_bg)
            }else{
                viewLeftBg.setBackgroundResource(R.drawable.shape_c8_topleft_cor10_bg)
            }
            if ( selectedIndex == i){
                tvTitle.setTextColor(ContextCompat.getColor(hostContext, com.pelvador.uilibs.R.color.c1color));
                relativeLayout.setBackgroundResource(com.pelvador.uilibs.R.color.c9color)
                view.visibility = View.VISIBLE
                viewChildShadow.visibility = View.VISIBLE
                tvTitle.paint.isFakeBoldText = true
            }else{
                tvTitle.setTextColor(ContextCompat.getColor(hostContext, com.pelvador.uilibs.R.color.c3color));
                relativeLayout.setBackgroundResource(com.pelvador.uilibs.R.color.c8color)
                view.visibility = View.INVISIBLE
                viewChildShadow.visibility = View.GONE
                tvTitle.paint.isFakeBoldText = false
            }
        }

    }

    val hostContext: Context
        get() {
            return context
        }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }
}
