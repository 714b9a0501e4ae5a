/*
 * Fills the service details screen when the details response arrives. The adviser user passed into
 * the constructor is copied onto the response first, so that `showConsults` receives it. The
 * response is used only if it has modules or attributes; it is then stored on the activity and fed
 * through the activity's `show*` methods in a fixed order. About 1.5 seconds later, header heights
 * are measured and written onto the activity.
 */
package com.dramerex.services.controller.activity

import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dramerex.data.services.response.ServiceDetailsResponse
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.ScreenUtils
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout

class ServiceDetailsCallback(
    private val user: ServiceOrderResponse.AdviserUser?,
    private val activity: ServiceDetailsActivity
) : HttpCallBack<ServiceDetailsResponse>() {

    /**
     * Heights read before layout are 0, which is why this runs delayed. All three views must
     * exist, or the activity's height fields are left as they were.
     */
    private fun measureHeaderLayout(activity:ServiceDetailsActivity){
        var coodinator = activity.findViewById<AppBarLayout>(R.id.applayout)
        Log.e("OnScrollChange", "coordinator=" + coodinator?.getHeight())
        var scroll_layout = activity.findViewById<LinearLayout>(R.id.scroll_layout)
        Log.e("OnScrollChange", "scroll_layout=" + scroll_layout?.getHeight())
        if (null != activity.findViewById<AppBarLayout>(R.id.applayout)
            && null != activity.findViewById<LinearLayout>(R.id.scroll_layout)
            && null != activity.findViewById<Toolbar>(R.id.toolbar)
        ) {
            // The toolbar's total height adds the `dp50` dimension and the status bar height to
            // the toolbar's own height. For example, a 168 px toolbar, 150 px dimension and 72 px
            // status bar give 390.
            var content_view_height =
                activity.getResources().getDimension(com.pelvador.uilibs.R.dimen.dp50)
                    .toInt()
            activity.appBarHeight =activity.findViewById<AppBarLayout>(R.id.applayout).getHeight()
            activity.toolbarTotalHeight =activity.findViewById<Toolbar>(R.id.toolbar).getHeight() + content_view_height + ScreenUtils.getStatusBarHeight()
            // The header total is the app bar height plus the `scroll_layout` height; for example,
            // 600 + 240 gives 840.
            activity.headerTotalHeight = (activity.appBarHeight + activity.findViewById<LinearLayout>(
                R.id.scroll_layout
            ).getHeight())
        }
    }

    /**
     * A null response, or one with neither modules nor attributes, changes nothing on screen, and
     * `serviceDetails` keeps its old value.
     */
    override fun onResponse(t: ServiceDetailsResponse?, id: Int) {
        t?.let {
            // A non-null adviser from the constructor replaces whatever adviser the response
            // carried.
            user?.let { uer->
                it.adviserUser = uer
            }
            // `serviceDetails` is assigned before the `show*` calls, so those methods and
            // `onDetailsLoaded` run after the activity already holds the new response.
            if ((it.modules?.isNotEmpty() == true)||(it.attributeList?.isNotEmpty() == true)){
                activity.serviceDetails = it

                activity.findViewById<TextView>(R.id.tv_bar_title).text = it.title
                activity.findViewById<TextView>(R.id.tv_servicetitle).text = it.title

                activity.showSlogans(it.slogans)
                activity.showSloganTags(it.slogans)

                activity.showMerchant(it.merchant)
                activity.showImages(it.imgUrls)
                activity.showPriceSetting(it.priceSetting)
                activity.showAttributes(it.attributeList)
                activity.showModules(it.modules)
                activity.showModuleTabs(it.modules)
                activity.showCareContent(it.careContent)
                activity.setShareInfo(it.share)
                activity.showButtonSetting(it.buttonSetting)
                activity.showConsults(it.consultDtos,it.adviserUser)
                activity.showRecommends(it.recommends)
                activity.onDetailsLoaded()
                // The safe call skips measuring when the app bar is missing. The 1500 ms delay
                // gives the views time to be laid out first.
                activity.findViewById<AppBarLayout>(R.id.applayout)?.postDelayed({
                    measureHeaderLayout(activity)

                },1500)
            }
        }
    }
}
