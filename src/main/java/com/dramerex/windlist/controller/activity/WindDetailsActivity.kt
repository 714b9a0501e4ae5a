/*
 * Drives the tab strip of a details screen from the scroll position of a RecyclerView.
 * HeaderScrollListener reads the activity's platforms list and its tabOffset field. On every
 * scroll it restyles the list and reply tabs: one is shown in bold with its underline, the other
 * is left plain. It also fades the ly_tablayout bar in as the scroll distance grows.
 */
package com.dramerex.windlist.controller.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.example.dramerex.R

class WindDetailsActivity : BaseActivity() {
    private val platforms = ArrayList<Any>()
    private var tabOffset = 0

    /**
     * The manager must be the one attached to the scrolled RecyclerView; otherwise the first
     * visible position comes from a different list.
     */
    class HeaderScrollListener(private val manager: LinearLayoutManager,private val activity:WindDetailsActivity) : RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // 滚动越过列表项后切换到回复标签
            if (manager.findFirstVisibleItemPosition()>activity.platforms.size){
                activity.findViewById<TextView>(R.id.tv_list).setTextColor(ContextCompat.getColor(activity,com.pelvador.uilibs.R.color.c34color))
                activity.findViewById<TextView>(R.id.tv_list).paint.isFakeBoldText = false
                activity.findViewById<View>(R.id.view_list_line).visibility = View.INVISIBLE

                activity.findViewById<TextView>(R.id.tv_reply).setTextColor(ContextCompat.getColor(activity,com.pelvador.uilibs.R.color.c3color))
                activity.findViewById<View>(R.id.view_reply_line).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_reply).paint.isFakeBoldText = true
            }else{
                activity.findViewById<TextView>(R.id.tv_list).setTextColor(ContextCompat.getColor(activity,com.pelvador.uilibs.R.color.c3color))
                activity.findViewById<TextView>(R.id.tv_list).paint.isFakeBoldText = true
                activity.findViewById<View>(R.id.view_list_line).visibility = View.VISIBLE

                activity.findViewById<TextView>(R.id.tv_reply).setTextColor(ContextCompat.getColor(activity,com.pelvador.uilibs.R.color.c34color))
                activity.findViewById<View>(R.id.view_reply_line).visibility = View.INVISIBLE
                activity.findViewById<TextView>(R.id.tv_reply).paint.isFakeBoldText = false
            }
            //导航
            activity.tabOffset += dy
            // tabOffset adds up every dy since scrolling began, so it tracks total distance rather
            // than the current view. For example, 250 px gives alpha 0.5, and anything past 500 px
            // clamps to fully opaque.
            if (activity.tabOffset<=500){
                val alpha = activity.tabOffset.toFloat()/500
                activity.findViewById<LinearLayout>(R.id.ly_tablayout).alpha = alpha
            }else{
                activity.findViewById<LinearLayout>(R.id.ly_tablayout).alpha = 1.0f
            }
        }
    }

    class ServiceOrderCallback internal constructor() : HttpCallBack<ServiceOrderResponse>() {
        override fun onResponse(response: ServiceOrderResponse?, id: Int) {
        }
    }
}
