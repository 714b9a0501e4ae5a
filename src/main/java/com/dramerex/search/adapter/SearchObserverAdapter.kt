/*
 * Shows at most four hot-search observers, each as a name and a circle-cropped cover, and opens
 * /observers/home with the observer's key on tap. A null holder or item skips the bind.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class SearchObserverAdapter(val context: Context, datas: List<SearchHotResponse.Observers>, private val jumpUrlBean: JumpUrlBean ?) : BaseRecyclerAdapter<SearchHotResponse.Observers>(context, R.layout.item_search_observer, datas) {

    /**
     * Caps the row count at four whatever the list size: 7 observers give 4 rows, 3 give 3.
     */
    override fun getItemCount(): Int {
        return if (datas.size <= 4) datas.size else 4
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, observers: SearchHotResponse.Observers?, i: Int) {
        holder?.let {
            observers?.let {
                val tv_name = holder.getView<TextView>(R.id.tv_name)
                // The raw string puts a line break after the title.
                tv_name.text = """${it.title}
"""
                val img = holder.getView<ImageView>(R.id.img_observerhead)
                GlideManager.with(context).load(observers.cover).circleCrop().into(img)
                // The JumpUrlBean is passed under the key "filterBean" and the observer's key
                // under "observersKeyorGid".
                holder.convertView.setOnClickListener {
                    ARouter.getInstance().build("/observers/home")
                            .withSerializable("filterBean", jumpUrlBean)
                            .withString("observersKeyorGid", observers.key)
                            .navigation(mContext)
                }
            }

        }
    }
}
