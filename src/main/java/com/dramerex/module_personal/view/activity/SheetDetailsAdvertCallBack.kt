/*
 * Handles the ad-system response for SheetDetailsActivity. It copies the response's filterPath
 * onto both screen-info objects. It then runs AdvertSelector twice over the same data, once as
 * "collection" and once as "subscribe", with the same builder text and the fixed numbers 1065 and
 * 150. The collection result is stored on the activity as advertVoteProduct. Then either both
 * results go to showAdvert or the activity's subscribe flag and dialog are set directly.
 */
package com.dramerex.module_personal.view.activity

import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AdvertScreenInfo
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.util.AdvertSelector

/**
 * info goes with the collection selection and subsInfo with the subscribe selection. The builder's
 * current text is passed into both requests.
 */
class SheetDetailsAdvertCallBack(
    private var info: AdvertScreenInfo,
    private var subsInfo: AdvertScreenInfo,
    private var activity: SheetDetailsActivity,
    private var builder: StringBuilder

) : HttpCallBack<AdvertisSystemResponse?>() {
    override fun onResponse(advertisSystemResponse: AdvertisSystemResponse?, callTag: Int) {
        // A null response or null data leaves the activity untouched.
        if (advertisSystemResponse != null && advertisSystemResponse.data != null) {
            info!!.filterPath = advertisSystemResponse.filterPath
            subsInfo!!.filterPath = advertisSystemResponse.filterPath
            activity.advertVoteProduct = AdvertSelector.selectVoteProduct(
                SystemAdRequest(
                    "collection", builder.toString(), 1065.toDouble(), 150.toDouble(),
                    advertisSystemResponse.data
                ), info
            )
            val adList = activity.advertVoteProduct!!.adList
            val subsVoteProductBean = AdvertSelector.selectVoteProduct(
                SystemAdRequest(
                    "subscribe", builder.toString(), 1065.toDouble(), 150.toDouble(),
                    advertisSystemResponse.data
                ), subsInfo
            )
            val subsAdList = subsVoteProductBean.adList

            // When both selections are empty, nothing is shown.
            if (adList.isNotEmpty() || subsAdList.size > 0) {
                if ("VOTE_LEADS" == activity.advertVoteProduct?.type
                    || "VOTE_LEADS" == subsVoteProductBean.type
                ) {
                    // Only a logged-in user with a VOTE_LEADS selection gets the combined
                    // showAdvert path; every other case uses the simpler path below.
                    if (UserManager.getInstance().isLogin()) {
                        activity.showAdvert(
                            activity.advertVoteProduct!!,
                            subsVoteProductBean
                        )
                    } else {
                        // Guests and non-vote selections are handled the same way: a non-empty
                        // collection list marks subscribeShown, and a non-empty subscribe list
                        // opens the dialog.
                        if (adList.size > 0) {
                            activity.subscribeShown = true
                        }
                        if (subsAdList.size > 0) {
                            activity.showSubscribeDialog(subsVoteProductBean)
                        }
                    }
                } else {
                    if (adList.size > 0) {
                        activity.subscribeShown = true
                    }
                    if (subsAdList.size > 0) {
                        activity.showSubscribeDialog(subsVoteProductBean)
                    }
                }
            }
        }
    }
}
