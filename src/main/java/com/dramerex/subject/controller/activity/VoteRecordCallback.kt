/*
 * Merges the user's vote records into the product's ad list and then shows the success popup
 * through the activity. A null or empty record list, or a request error, shows the popup with the
 * list unchanged, but only if that list has ads. An ad matches a record when its non-empty fromId
 * equals the record's voteId as a string. flag is a shared BooleanRef: once it is true, later
 * matched ads are dropped, including ones handled by other holders of the same ref.
 */
package com.dramerex.subject.controller.activity

import android.text.TextUtils

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.VoteRecordBean

import okhttp3.Call

import kotlin.jvm.internal.Ref

/**
 * 投票记录Http回调
 */
class VoteRecordCallback(private val bean: AdvertVoteProductBean, private val activity: AnswerDetailsActivity, private val extra: String, private val flag: Ref.BooleanRef) :
    HttpCallBack<List<VoteRecordBean>>() {

    override fun onResponse(voteRecords: List<VoteRecordBean>?, i: Int) {
        if (voteRecords == null || voteRecords.isEmpty()) {
            val adList: MutableList<AdvertisSystemResponse.AdvertisData.ContentsBean> = bean.adList
            if (adList.isNotEmpty()) {
                activity.showSuccessPopup(bean, extra)
            }
        } else {
            val adList: MutableList<AdvertisSystemResponse.AdvertisData.ContentsBean> = bean.adList
            if (adList.size > 0) {
                // The list is rebuilt in order, and unmatched ads always survive. Example: ads
                // A(fromId "5"), B("7") and C(no id) with records 5 and 7 give [A with vote state,
                // C]. B matches after flag is set and is dropped.
                val newAdList: MutableList<AdvertisSystemResponse.AdvertisData.ContentsBean> = ArrayList()
                for (contentsBean: AdvertisSystemResponse.AdvertisData.ContentsBean in adList) {
                    var isMatch = false
                    for (record in voteRecords) {
                        // An ad with an empty fromId never matches and is kept untouched.
                        if (!TextUtils.isEmpty(contentsBean.fromId) && contentsBean.fromId == record.voteId.toString()) {
                            isMatch = true
                            // Only the first matched item takes the vote state; later matches are dropped
                            if (!flag.element) {
                                contentsBean.setHavesignUp(record.isVote)
                                contentsBean.voteOption = record.voteOption
                                newAdList.add(contentsBean)
                                flag.element = true
                            }
                            // The first matching record decides; later records for the same voteId
                            // are ignored.
                            break
                        }
                    }
                    if (!isMatch) {
                        newAdList.add(contentsBean)
                    }
                }
                bean.adList = newAdList
                activity.showSuccessPopup(bean, extra)
            }
        }
    }

    /**
     * A failed lookup still shows the popup, with the ads as the selector returned them.
     */
    override fun onError(call: Call?, e: Exception?, id: Int) {
        super.onError(call, e, id)
        val adList: MutableList<AdvertisSystemResponse.AdvertisData.ContentsBean> = bean.adList
        if (adList.isNotEmpty()) {
            activity.showSuccessPopup(bean, extra)
        }
    }
}
