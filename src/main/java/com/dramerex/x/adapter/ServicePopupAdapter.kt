/*
 * Shows search service entries as tiles, each with a nav title and a logo, and highlights the one
 * position chosen through setSelectedPosition. selectedPosition starts at 0, so the first tile
 * looks selected until a caller changes it. Every convert compares its own position with that
 * field to pick either the selected or the plain background, text colour and fake-bold setting.
 */
package com.dramerex.x.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.services.response.SearchServiceResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.pelvador.uilibs.R

class ServicePopupAdapter(
        val context: Context,
        data: List<SearchServiceResponse>
) : BaseRecyclerAdapter<SearchServiceResponse>(context, R.layout.item_service_popupwindow_content, data) {

    /**
     * Index into the data list; a value outside 0..size-1, such as -1, leaves every tile
     * unselected.
     */
    private var selectedPosition: Int = 0

    protected override fun convert(holder: ViewHolder?, response: SearchServiceResponse?, i: Int) {


        if (holder == null) {
            return
        }
        val parentLayout = holder.getView<RelativeLayout>(R.id.rl_img)
        val textView = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val imageView = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)

        // A null response leaves the tile's views as they were when bound before.
        if (response != null) {
            textView.text = response.navTitle

            GlideManager.with(context).load(response.newLogo).centerInside().into(imageView)


            // Both branches set all four style properties, so a reused view never keeps the look
            // of the other state.
            if (selectedPosition == i) {
                parentLayout.setBackgroundResource(R.drawable.shape_c1_white_cor10)

                textView.setBackgroundResource(R.drawable.shape_c1_gradient_cor20)
                textView.setTextColor(ContextCompat.getColor(context, R.color.c9color))
                textView.paint.isFakeBoldText = true

            } else {
                parentLayout.setBackgroundResource(R.drawable.shape_c5_c9_conner10_bg)

                textView.setBackgroundResource(R.color.c9color)
                textView.setTextColor(ContextCompat.getColor(context, R.color.c3color))
                textView.paint.isFakeBoldText = false
            }


        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // The whole list is rebound because the previously selected index is not kept, and both
        // the old and the new tile must change.
        notifyDataSetChanged()
    }
}
