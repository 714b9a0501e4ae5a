/*
 * Lists observers in search results, each with a circular avatar, name and description. When
 * haveTag is set, rows also get rank markers. Tapping a row opens that observer's home route by
 * its key. The empty-state message and icon are registered once at construction.
 */
package com.dramerex.observers.adapter

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ObserverListResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R

class SearchObserverAdapter(
    private var context: Context?,
    datas: List<ObserverListResponse.ListBean>?,
    private var haveTag: Boolean
) :
    BaseRecyclerAdapter<ObserverListResponse.ListBean?>(
        context,
        R.layout.item_search_observer_listitem,
        datas
    ) {
    init {
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    /**
     * Context.getDrawable(int) exists only from API 21, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun convert(holder: ViewHolder?, bean: ObserverListResponse.ListBean?, i: Int) {
        if (holder == null) {
            return
        }
        val imgContent = holder.getView<ImageView>(R.id.img_content)
        val imgTag = holder.getView<ImageView>(R.id.img_tag)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvCount = holder.getView<TextView>(R.id.tv_top_num)
        val tvDescription = holder.getView<TextView>(R.id.tv_description)
        // Positions 1, 2 and 3 show a tag image and hide the number. Any other position hides the
        // image and shows the position itself; e.g. 7 shows "7".
        if (haveTag) {
            imgTag.visibility = View.VISIBLE
            tvCount.visibility = View.VISIBLE
            when (i) {
                1 -> {
                    // If context is null, getDrawable yields null and setImageDrawable(null)
                    // clears the tag image.
                    imgTag.setImageDrawable(
                        context?.getDrawable(R.mipmap.icon_observer_list_tag1))
                    tvCount.visibility = View.GONE
                }
                2 -> {
                    tvCount.visibility = View.GONE
                    imgTag.setImageDrawable(
                        context?.getDrawable(R.mipmap.icon_observier_lisst_tag2))
                }
                3 -> {
                    tvCount.visibility = View.GONE
                    imgTag.setImageDrawable(
                        context?.getDrawable(R.mipmap.icon_observer_list_tag3))
                }
                else -> {
                    imgTag.visibility = View.GONE
                    tvCount.text = i.toString()
                }
            }
        } else {
            imgTag.visibility = View.GONE
            tvCount.visibility = View.GONE
        }
        // A null bean leaves the text, the avatar and the previous click listener in place.
        if (bean != null) {
            tvDescription.text = bean.description
            tvTitle.text = bean.name
            GlideManager.with(mContext)
                .load(bean.avatar)
                .placeholder(R.mipmap.holder)
                .circleCrop()
                .error(R.mipmap.ic_defauct_bg)
                .into(imgContent)
            holder.itemView.setOnClickListener { view: View? ->
                openObserverHome(
                    bean
                )
            }
        }
    }

    /**
     * The observer's key is sent under the extra name "observersKeyorGid".
     */
    private fun openObserverHome(bean: ObserverListResponse.ListBean) {
        ARouter.getInstance()
            .build("/observers/home")
            .withString("observersKeyorGid", bean.key)
            .navigation(context)
    }
}
