/*
 * Builds the subscription index as one row per category, each holding a title and a nested
 * vertical list of subjects shown by SubscribeThemeAdapter. The outer adapter decides whether a
 * "more" control appears and keeps the expanded state in the category's own isShowMore flag, so
 * the state survives rebinding. The inner adapter reads that flag when it is built and either
 * limits itself to three items or shows all. Expanding replaces the nested adapter with a new one
 * built from the same subjects.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.activity.response.IndexSubscribeResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils
import com.example.dramerex.R

class SubscribeCategoryAdapter(
    val context: Context,
    dataList: List<IndexSubscribeResponse.Categories>
) :
    BaseRecyclerAdapter<IndexSubscribeResponse.Categories?>(
        context,
        R.layout.item_subscribeindex_module,
        dataList
    ) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: ViewHolder?,
        categories: IndexSubscribeResponse.Categories?,
        position: Int
    ) {
        helper?.let { holder ->
            val myrecyclerView = holder.getView(R.id.childRecyclerview) as RecyclerView
            val tvMore = holder.getView(R.id.tv_more) as RelativeLayout
            val tvTitle = holder.getView(R.id.tv_module_title) as TextView

            // Hidden by default so a recycled row never keeps the control from another category;
            // the branches below may show it again.
            tvMore.visibility = View.GONE

            categories?.let {
                val dataBean = categories.category
                val subjects_List = categories.subjects
                dataBean?.let {
                    tvTitle.text = it.title
                }

                // Set on every bind, replacing any layout manager left from an earlier bind of
                // this recycled view.
                myrecyclerView.layoutManager = LinearLayoutManager(context)
                // 复用时避免重复添加分割线
                if (myrecyclerView.itemDecorationCount == 0) {
                    myrecyclerView.addItemDecoration(
                        DividerItemDecoration(
                            context,
                            0,
                            DensityUtils.dip2px(context, 10f),
                            ContextCompat.getColor(
                                context,
                                com.pelvador.uilibs.R.color.c8color
                            )
                        )
                    )
                }
                subjects_List?.let {
                    // 创建Adapter，并指定数据集
                    val myAdapter = SubscribeThemeAdapter(context, it, categories.isShowMore)
                    // 设置Adapter
                    myrecyclerView.adapter = myAdapter
                    //判断当前数据量大于3条显示更多选项
                    if (position > 1) {
                        if (it.size > 3) {
                            if (categories.isShowMore) {
                                tvMore.visibility = View.GONE
                            } else {
                                tvMore.visibility = View.VISIBLE
                            }
                        } else {
                            tvMore.visibility = View.GONE
                        }
                        tvMore.setOnClickListener {
                            // Flipping the flag on the category itself lets later binds restore
                            // the same state. Because the control is hidden once the list is
                            // expanded, a click in practice only moves from collapsed to expanded.
                            categories.isShowMore = !categories.isShowMore
                            if (categories.isShowMore) {
                                tvMore.visibility = View.GONE
                            } else {
                                tvMore.visibility = View.VISIBLE
                            }
                            myrecyclerView.adapter = SubscribeThemeAdapter(
                                context,
                                subjects_List,
                                categories.isShowMore
                            )
                        }
                    }
                }
            }
        }

    }

}
