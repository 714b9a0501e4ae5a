/*
 * Merges the user's vote records into an advert-vote product's ad list when an HTTP call returns
 * them. onResponse walks each ad and looks for a record whose voteId, as a string, equals the ad's
 * fromId. It builds a replacement list and writes it back into the AdvertVoteProductBean given to
 * the constructor. A shared AtomicReference flag, handed in by the caller, limits copying of vote
 * state to one matched ad across passes.
 */
package com.dramerex.newlive.controller.activity

import android.text.TextUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.VoteRecordBean
import java.util.concurrent.atomic.AtomicReference

class AdListVoteMergeCallback : HttpCallBack<List<VoteRecordBean>> {
    private val response: AdvertVoteProductBean
    private val flag: AtomicReference<Boolean?>

    internal constructor(response: AdvertVoteProductBean, flag: AtomicReference<Boolean?>) : super() {
        this.response = response
        this.flag = flag
    }

    override fun onResponse(response: List<VoteRecordBean>?, id: Int) {
        // A null or empty record list leaves the ad list untouched.
        if (response != null && response.isNotEmpty()) {
            val adList = this.response.adList
            if (adList.size > 0) {
                val adListNew: MutableList<AdvertisSystemResponse.AdvertisData.ContentsBean> =
                    ArrayList()
                for (itemAd in adList) {
                    var haveRecord = false
                    for (i in response.indices) {
                        // Ads with an empty fromId never match, so they always reach the unmatched
                        // branch and are kept as they are.
                        if (TextUtils.isEmpty(itemAd.fromId)
                            || itemAd.fromId != response[i].voteId.toString()
                        ) {
                            continue
                        }
                        haveRecord = true
                        // the shared flag lets only one matching ad take over its vote record
                        if (flag.get() != true) {
                            itemAd.setHavesignUp(response[i].isVote)
                            itemAd.voteOption = response[i].voteOption
                            adListNew.add(itemAd)
                            flag.set(true)
                        }
                        break
                    }
                    // haveRecord is true for any matched ad, so a match seen after the flag is set
                    // is not added here and drops out; with ads A and B both matching, only A is
                    // kept.
                    if (!haveRecord) {
                        adListNew.add(itemAd)
                    }
                }
                // The list is written onto the bean passed to the constructor, not onto the
                // response argument.
                this.response.adList = adListNew
            }
        }
    }
}
