/*
 * Binds advertising content entries into item_live_aboutproduct rows: title, description, cover
 * image, an optional badge and a title tag. Each row opens the "/app/arouter/filter" route when
 * tapped. The JumpUrlBean given at construction is shared by every row and is sent with each row's
 * own linkUrl, so the destination receives both.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.AdvertisData.ContentsBean
import com.example.dramerex.R

class AdvertAdapter(val context: Context, dataList: List<ContentsBean>,private val curJumpUrlBean : JumpUrlBean?) :
    BaseRecyclerAdapter<ContentsBean>(context, R.layout.item_live_aboutproduct, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: ContentsBean?, position: Int) {
        var tvTitle = holder?.getView<TextView>(R.id.tv_title)
        var tvDescription =
            holder?.getView<TextView>(R.id.tv_description)
        var imgContent = holder?.getView<ImageView>(R.id.img_content)
        var tvRight = holder?.getView<TextView>(R.id.tv_right)
        // All binding, including the click listener, runs inside tv_right's scope, so a row whose
        // layout lacks tv_right is left unbound. Inside this block, visibility and text refer to
        // tv_right.
        tvRight?.run {
            t?.run {
                tvTitle?.text=title
                tvDescription?.text=description
                GlideManager.with(this@AdvertAdapter.context)
                    .load(imgUrl)
                    .fitCenter()
                    .into(imgContent!!)
                // When badge is null or empty, tv_right is hidden entirely rather than shown with
                // blank text.
                if (!TextUtils.isEmpty(badge)) {
                    visibility=View.VISIBLE
                    text = badge
                } else {
                    visibility=View.GONE
                }

                // tv_title_tag is only shown or hidden from titleBadge; its text is not set here.
                holder?.getView<TextView>(R.id.tv_title_tag)?.let {
                    if (TextUtils.isEmpty(titleBadge)) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                    }
                }

                // The listener is set again on every bind, so a recycled row navigates with the
                // linkUrl of the item it now shows.
                holder?.getConvertView()?.setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean",curJumpUrlBean).withString("linkUrl",linkUrl).navigation(this@AdvertAdapter.context)
                }
            }

        }
    }
}
