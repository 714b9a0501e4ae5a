/*
 * Binds TabData entries into the item_home_hotmessage row: a cropped image with a default
 * placeholder and error image, the name, an author-and-time line, and a divider hidden on the
 * final row. The tag container is always hidden. A tap opens the generic /app/arouter/filter
 * route, passing the item's url as linkUrl and the jumpUrlBean as filterbean.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.DetailsTabResponse.TabData
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class HotMessageAdapter(val context: Context,
                        val dataList: List<TabData>,
                        private val jumpUrlBean: JumpUrlBean?)
    : BaseRecyclerAdapter<TabData>(context, R.layout.item_home_hotmessage, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, mData: TabData?, position: Int) {
        if (holder == null) {
            return
        }

        val img_content = holder.getView<ImageView>(R.id.img_content)
        val tv_Title = holder.getView<TextView>(R.id.tv_title)
        val viewline = holder.getView<View>(R.id.viewline)
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val rlTag = holder.getView<RelativeLayout>(R.id.rl_tag)
        // The tag is hidden before the null check, so even a row with no data never shows a tag.
        rlTag.visibility = View.GONE
        if (mData != null) {
            tv_Title.text = mData.name
            GlideManager.with(context)
                    .load(mData.imgUrl)
                    .centerCrop()
                    .placeholder(R.mipmap.ic_defauct_bg)
                    .error(R.mipmap.ic_defauct_bg)
                    .into(img_content)
            // With an author, authorName X and publishTime T give "X · T". An empty or null author
            // leaves only the publish time.
            if (!TextUtils.isEmpty(mData.authorName)) {
                tv_time.text = mData.authorName + " · " + mData.publishTime
            } else {
                tv_time.text = mData.publishTime
            }
            // The last item hides its divider line
            if (position == dataList.size - 1) {
                // With 5 items only position 4 hides the line. Both branches set visibility, so a
                // recycled row never keeps the previous row's divider state.
                viewline.visibility = View.GONE
            } else {
                viewline.visibility = View.VISIBLE
            }

            holder.getConvertView().setOnClickListener {
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", mData.url).withSerializable("filterbean", jumpUrlBean).navigation(context)
            }
        }
    }
}
