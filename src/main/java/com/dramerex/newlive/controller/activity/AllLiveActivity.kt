/*
 * Holds the click and selection listeners for AllLiveActivity's filter tabs and wheel pickers.
 * Tapping a filter tab collapses the app bar at once. After 200 ms it scrolls the tab list to the
 * tapped item and asks the activity to show the filter menu for that entry's key. The two wheel
 * listeners only write the latest picked item into a shared Ref.ObjectRef, which whoever created
 * it reads later.
 */
package com.dramerex.newlive.controller.activity

import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.activity.adapter.FilterAdapter
import com.dramerex.data.activity.response.ActivityFilterResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_coremodel.customview.WheelView
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.internal.Ref

/**
 * AllLiveActivity
 */
class AllLiveActivity {
    /**
     * Tab 点击切换
     */
    internal class FilterClickListener(
        private val filterList: ArrayList<ActivityFilterResponse.QueryBean>,
        private val activity: AllLiveActivity,
        private val filterAdapter: FilterAdapter
    ) : BaseRecyclerAdapter2.OnItemClickListener {

        override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
            // Positions at or past the end of filterList are ignored, so with 5 filters a tap
            // reported at position 5 does nothing.
            if (position < filterList.size) {
                activity.findViewById<AppBarLayout>(R.id.applayout).setExpanded(false)
                val queryBean = filterList[position]
                val name = queryBean.key

                // A null or empty key skips the delayed work entirely, though the app bar has
                // already been collapsed above.
                if (!TextUtils.isEmpty(name)) {
                    // The Handler is bound to the calling thread's looper, so the scroll and menu
                    // run on that thread 200 ms after the collapse began.
                    Handler().postDelayed({
                        applyTabFilter(activity, position, name, queryBean, filterAdapter)
                    }, 200)
                }
            }
        }

        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
            return false
        }

        companion object {
            private fun applyTabFilter(
                activity: AllLiveActivity,
                position: Int,
                name: String?,
                queryBean: ActivityFilterResponse.QueryBean,
                filterAdapter: FilterAdapter
            ) {
                activity.findViewById<RecyclerView>(R.id.recy_tab).scrollToPosition(position)
                // The caller already rejected a null or empty name; this check only narrows the
                // type for showFilterMenu.
                if (name != null) {
                    activity.showFilterMenu(queryBean, name, filterAdapter)
                }
            }
        }
    }

    /**
     * WheelView item select first
     */
    internal class ItemSelectFirst(
        val selected: Ref.ObjectRef<String>
    ) : WheelView.OnItemSelectedListener() {
        @Override
        override fun onItemSelected(index: Int, item: String) {
            // Only the item text is kept and the index is dropped, so two entries with the same
            // text look identical to readers of the ref.
            selected.element = item
        }
    }

    /**
     * WheelView item select second
     */
    internal class ItemSelectSecond(
        val selected: Ref.ObjectRef<String>
    ) : WheelView.OnItemSelectedListener() {
        @Override
        override fun onItemSelected(index: Int, item: String) {
            // Same contract as ItemSelectFirst: each new selection overwrites the shared ref's
            // element.
            selected.element = item
        }
    }
}
