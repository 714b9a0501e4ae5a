/*
 * Binds one row per guest of a live event: name, description, a circular avatar loaded through
 * Glide, and a member badge. A guest's key decides both whether the badge shows and whether
 * tapping the row opens that guest's observer page, which is passed the jump bean given to the
 * adapter.
 */
package com.dramerex.live.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class LiveGuestAdapter(
    val context: Context,
    dataList: List<LiveDetailsResponse.GuestBean>,
    private val jumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<LiveDetailsResponse.GuestBean>(
    context, R.layout.item_live_details_guest_child, dataList
) {
    override fun convert(holder: ViewHolder?, bean: LiveDetailsResponse.GuestBean?, position: Int) {
        // Rows are bound only when a holder is present; a null bean leaves the views unchanged.
        if (holder == null) return
        val tv_name = holder.getView<TextView>(R.id.tv_name)
        val tv_desc = holder.getView<TextView>(R.id.tv_desc)
        val img_head = holder.getView<ImageView>(R.id.img_head)
        val img_member = holder.getView<ImageView>(R.id.img_member)
        bean?.let {
            tv_name?.text = it.title
            tv_desc?.text = it.description
            GlideManager.with(context).load(it.avatar).circleCrop().into(img_head!!)

            // TextUtils.isEmpty is true for both a null and an empty key, so either one hides the
            // badge.
            if (TextUtils.isEmpty(it.key)) {
                img_member!!.visibility = View.GONE
            } else {
                img_member!!.visibility = View.VISIBLE
            }

            // A listener is attached to every bound row, but it navigates only when the key is
            // non-empty, matching the badge rule above.
            holder.getConvertView().setOnClickListener { _ ->
                if (!TextUtils.isEmpty(it.key)) {
                    ARouter.getInstance()
                        .build("/observers/home")
                        .withSerializable("filterBean", jumpUrlBean)
                        .withString("observersKeyorGid", it.key)
                        .navigation(context)
                }
            }
        }
    }

}
