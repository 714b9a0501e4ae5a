/*
 * Renders a search filter row of type "default": a title, a summary or expand toggle, and a
 * three-column grid of child tags. Per-title state lives in two maps shared with the caller:
 * childTextMap holds the chosen tag texts and indexMap holds expanded indices. Both lists are
 * created on demand and handed, as the same instances, to ProductTagAdapter. The item's isShowing
 * flag decides whether the grid is hidden. A tap on the toggle flips it and asks
 * SearchProductTagActivity to refresh that position, which rebinds the row in its new state.
 */
package com.dramerex.search.adapter.delegate

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.data.search.response.SearchProductTagResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.search.adapter.ProductTagAdapter
import com.dramerex.search.controller.activity.SearchProductTagActivity
import com.pelvador.uilibs.R

/**
 * 搜索  产品标签项目的代理
 *
 */
class SearchProductTagDefaultDelegate(private val context: Context?,
                                      private val childTextMap: HashMap<String, ArrayList<String>>?,
                                      private val indexMap: HashMap<String, ArrayList<Int>>?) : ItemViewDelegate<SearchProductTagResponse> {

    /**
     * One decoration is created per delegate and reused for every grid it binds; the spacing
     * argument is 10 passed through DensityUtils2.dip2px.
     */
    private var gridDecoration: DividerItemDecoration? = DividerItemDecoration(context, 2, DensityUtils2.dip2px(context, 10f), -1)

    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_search_product_tag_default
    }

    override fun isForViewType(item: SearchProductTagResponse?, position: Int): Boolean {
        return item != null && item.type == "default"
    }

    override fun bindData(holder: ViewHolder?, item: SearchProductTagResponse?, position: Int) {

        holder?.run {

            val tvTitle = getView<TextView>(R.id.tv_module_title)
            val tvSelect = getView<TextView>(com.example.dramerex.R.id.tv_select)
            val recyclerView = getView<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)

            if (null != item) {
                tvTitle.text = item.title

                recyclerView.layoutManager = GridLayoutManager(context, 3)
                // Removing the decoration before adding it stops repeated binds of the same
                // RecyclerView from stacking duplicate spacing.
                gridDecoration?.run {
                    recyclerView.removeItemDecoration(gridDecoration!!)
                    recyclerView.addItemDecoration(gridDecoration!!)
                }
                // The grid adapter and summary are set only when both childTextMap and
                // item.childList are non-null.
                childTextMap?.run {
                    var childTextList = get(item.title)
                    item.childList?.run {
                        // With no saved texts, an empty list is stored under the title so later
                        // binds and the adapter share it, and the row shows the expand toggle.
                        if (null == childTextList || childTextList!!.isEmpty()) {
                            childTextList = ArrayList()
                            tvSelect.text = "展开"
                            childTextMap[item.title!!] = childTextList!!

                            context?.run {
                                tvSelect.setTextColor(ContextCompat.getColor(this, R.color.c5color))
                                // Note the sense: isShowing true hides the grid with the down
                                // icon, while false shows it with the up icon and an empty label.
                                if (item.isShowing) {
                                    recyclerView.visibility = View.GONE
                                    val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_activity_down)
                                    drawable?.run {
                                        // setCompoundDrawables draws nothing until bounds are set,
                                        // so each icon is sized to its minimum width and height
                                        // first.
                                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                        tvSelect.setCompoundDrawables(null, null, drawable, null)
                                    }
                                } else {
                                    tvSelect.text = ""
                                    recyclerView.visibility = View.VISIBLE
                                    val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_activity_up)
                                    drawable?.run {
                                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                        tvSelect.setCompoundDrawables(null, null, drawable, null)
                                    }
                                }
                            }
                            tvSelect.isClickable = true
                        } else {
                            // Joins the saved texts with commas and no trailing separator, e.g.
                            // ["A","B","C"] gives "A,B,C".
                            val strBuilder = StringBuilder()
                            var i = 0
                            val len = childTextList!!.size
                            while (i < len) {
                                strBuilder.append(childTextList!![i])
                                if (i != childTextList!!.size - 1) {
                                    strBuilder.append(",")
                                }
                                i += 1
                            }

                            context?.run {
                                tvSelect.setTextColor(ContextCompat.getColor(this, R.color.c1color))
                                // A non-empty summary replaces the toggle; only a join that comes
                                // out empty, such as from [""], falls back to the toggle icons,
                                // without resetting the label text.
                                if (strBuilder.isNotEmpty()) {
                                    tvSelect.text = strBuilder.toString()
                                    tvSelect.isClickable = false
                                } else {
                                    if (item.isShowing) {
                                        recyclerView.visibility = View.GONE
                                        val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_activity_down)
                                        drawable?.run {
                                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                            tvSelect.setCompoundDrawables(null, null, drawable, null)
                                        }
                                    } else {
                                        recyclerView.visibility = View.VISIBLE
                                        val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_activity_up)
                                        drawable?.run {
                                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                            tvSelect.setCompoundDrawables(null, null, drawable, null)
                                        }
                                    }

                                    tvSelect.isClickable = true
                                }
                            }
                        }


                        // The expanded-index list for the title is created once and stored, so the
                        // same instance persists across binds.
                        indexMap?.run {

                            var expandIndexList = indexMap[item.title]
                            if (null == expandIndexList) {
                                expandIndexList = ArrayList()
                                indexMap[item.title!!] = expandIndexList
                            }

                            // The adapter gets the very lists held in childTextMap and indexMap
                            // rather than copies, so they stay shared between the adapter and
                            // these maps.
                            recyclerView.adapter = ProductTagAdapter(context, item.childList!!, childTextList!!, item.type, item.title, expandIndexList)
                        }

                    }
                }

                // The flip is stored on the item, so the refreshed bind reads it to choose grid
                // visibility; any other context only flips the flag.
                tvSelect.setOnClickListener {
                    item.isShowing = !item.isShowing
                    if (context is SearchProductTagActivity) {
                        (context as SearchProductTagActivity).refreshItem(position)
                    }
                }

            }

        }
    }

    /**
     * Exposes the shared index map itself, not a copy.
     */
    fun getExpandIndexMap(): HashMap<String, ArrayList<Int>>? {
        return indexMap
    }

}
