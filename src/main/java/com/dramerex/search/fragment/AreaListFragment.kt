/*
 * Shows a list of names from the fragment arguments, wraps each in a DataBean, sorts them with
 * ListUtil and displays them through SearchResultAdapter in a ListView. onCreate reads the names,
 * index and itemPosition that initUi then uses. Touching a letter on the SlideBar scrolls to the
 * first item whose name matches it. Tapping a row reports the chosen name back to an
 * AreaListActivity host. updateList later swaps the list contents in place.
 */
package com.dramerex.search.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import beans.DataBean

import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_coremodel.customview.SlideBar
import com.dramerex.search.adapter.SearchResultAdapter
import com.dramerex.search.controller.activity.AreaListActivity
import com.example.dramerex.R

import utils.ListUtil

class AreaListFragment : BaseFragment2(), SlideBar.OnTouchAssortListener, AdapterView.OnItemClickListener {
    private var names: ArrayList<String>? = null
    private var listView: ListView? = null
    /**
     * index and itemPosition play no part in display; they are only handed back unchanged in
     * onRegionPicked.
     */
    private var index = 0
    private var itemPosition = 0
    private var adapter: SearchResultAdapter? = null
    /**
     * This one list is shared with the adapter, so updateList must refill it in place and notify
     * rather than assign a new list.
     */
    private val items = ArrayList<DataBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_arealist
    }

    override fun initUi() {
        listView = rootView.findViewById(R.id.listview)
        val slideBar: SlideBar = rootView.findViewById(R.id.slidebar)
        slideBar.setOnTouchAssortListener(this)
        names?.forEach {
            items.add(DataBean(it,1))
        }
        ListUtil.sortList(items)
        adapter = SearchResultAdapter(activity, items)
        listView?.adapter = adapter
        listView?.onItemClickListener = this
    }

    override fun loadData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            names = it.getStringArrayList("navigates")
            index = it.getInt("index", 0)
            itemPosition = it.getInt("itemPosition", 0)
        }
    }

    /**
     * Linear scan returning the first exact name match, or -1 when none matches; with items [A, B,
     * B], "B" gives 1 and "Z" gives -1.
     */
    private fun indexOfName(names: String?): Int {
        items.forEachIndexed { index, dataBean ->
            if (dataBean.name == names) return index
        }
        return -1
    }

    /**
     * A null list leaves the current items untouched; with isSort false the caller's order is
     * kept. If the adapter does not exist yet, items are still replaced but nothing is notified.
     */
    fun updateList(names: ArrayList<String>?, isSort: Boolean) {
        names?.let { it ->
            items.clear()
            names.forEach {
                items.add(DataBean(it,1))
            }
            if (isSort) {
                ListUtil.sortList(items)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onTouchAssort(assort: String?) {
        val position = indexOfName(assort)
        if (position != -1) {
            listView?.setSelection(position)
        }
    }

    /**
     * Taps are ignored unless the host activity is an AreaListActivity.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (activity != null && activity is AreaListActivity) {
            (activity as AreaListActivity).onRegionPicked(index, items[position].name,itemPosition)
        }
    }

    companion object {
        /**
         * The argument keys here must match the ones onCreate reads back.
         */
        fun newInstance(names: ArrayList<String>?, index: Int,itemPosition:Int): AreaListFragment {
            return AreaListFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("navigates", names)
                    putInt("index", index)
                    putInt("itemPosition", itemPosition)
                }
            }
        }
    }
}
