/*
 * Receives the user's vote records and uses them to rebuild VOTE_LEADS ad lists before telling
 * SheetDetailsActivity what to show. With no records, or on error, a non-empty collection list
 * sets subscribeShown and a non-empty subscribe list opens the subscribe dialog. With records,
 * each ad whose fromId equals a record's voteId is a match. Through the shared flag, only the
 * first matched ad overall is annotated with the vote state and kept; later matched ads are
 * dropped and unmatched ads are kept in order.
 */
package com.dramerex.module_personal.view.activity

import android.text.TextUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.VoteRecordBean
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * flag is a caller-owned BooleanRef shared by both lists and by any other holder of it. Once it is
 * true, every later matched ad is left out.
 */
class SheetDetailsVoteCallBack(
    private var advertVoteProductBean: AdvertVoteProductBean,
    private var activity: SheetDetailsActivity,
    private var subsVoteProductBean: AdvertVoteProductBean?,
    private var flag: Ref.BooleanRef
) : HttpCallBack<List<VoteRecordBean?>?>() {
    override fun onResponse(voteRecordBeans: List<VoteRecordBean?>?, callTag: Int) {
        // Null and empty records are treated alike and leave both ad lists unchanged.
        if (voteRecordBeans == null || voteRecordBeans.isEmpty()) {
            val adList = advertVoteProductBean.adList
            if (adList.isNotEmpty()) {
                activity.subscribeShown = true
            }
            val subsAdList = subsVoteProductBean!!.adList
            if (subsAdList.isNotEmpty()) {
                activity!!.showSubscribeDialog(subsVoteProductBean!!)
            }
        } else {
            val adList = advertVoteProductBean.adList
            // Only a non-empty VOTE_LEADS collection list is rebuilt; other non-empty lists just
            // mark subscribeShown.
            if ("VOTE_LEADS" == advertVoteProductBean.type && adList.size > 0) {
                val contentsBeans: MutableList<AdvertisSystemResponse.AdvertisData.ContentsBean?> =
                    ArrayList<AdvertisSystemResponse.AdvertisData.ContentsBean?>()
                // For example, with ads A (fromId "5"), B (fromId "7") and C (empty fromId),
                // records for votes 5 and 7, and flag false: A is annotated and kept, B matches
                // after the flag is set and is dropped, and C never matches. The result is [A, C].
                for (contentsBean in adList) {
                    var isFound: Boolean = false
                    for (voteRecordBean in voteRecordBeans) {
                        // An empty fromId never matches, and fromId is compared as a string
                        // against voteId.toString().
                        if (!TextUtils.isEmpty(contentsBean.fromId) && contentsBean.fromId == voteRecordBean!!.voteId.toString()
                        ) {
                            if (!flag.element) {
                                contentsBean.isHavesignUp = voteRecordBean.isVote
                                contentsBean.voteOption = voteRecordBean.voteOption
                                contentsBeans.add(contentsBean)
                                flag.element = true
                            }
                            isFound = true
                            // The first matching record decides the ad, whether or not it was
                            // added.
                            break
                        }
                    }
                    if (!isFound) {
                        contentsBeans.add(contentsBean)
                    }
                }

                // Replaces the bean's list, so later readers see the rebuilt version.
                advertVoteProductBean.adList = contentsBeans
                activity!!.subscribeShown = true
            } else if (adList.size > 0) {
                activity!!.subscribeShown = true
            }
            val subsAdList = subsVoteProductBean!!.adList
            // The subscribe list goes through the same rebuild, sharing the flag already consumed
            // above.
            if ("VOTE_LEADS" == subsVoteProductBean!!.type) {
                if (subsAdList.isNotEmpty()) {
                    val contentsBeans: MutableList<AdvertisSystemResponse.AdvertisData.ContentsBean?> =
                        ArrayList<AdvertisSystemResponse.AdvertisData.ContentsBean?>()
                    for (contentsBean in subsAdList) {
                        var isFound: Boolean = false
                        for (voteRecordBean in voteRecordBeans) {
                            if (!TextUtils.isEmpty(contentsBean.fromId) && contentsBean.fromId == voteRecordBean!!.voteId.toString()
                            ) {
                                if (!flag.element) {
                                    contentsBean.isHavesignUp = voteRecordBean.isVote
                                    contentsBean.voteOption = voteRecordBean.voteOption
                                    contentsBeans.add(contentsBean)
                                    flag.element = true
                                }
                                isFound = true
                                break
                            }
                        }
                        if (!isFound) {
                            contentsBeans.add(contentsBean)
                        }
                    }

                    subsVoteProductBean!!.adList = contentsBeans
                    activity!!.showSubscribeDialog(subsVoteProductBean!!)
                    // Returning here prevents the check below from opening the dialog a second
                    // time.
                    return
                }
            }
            // Non-VOTE_LEADS subscribe lists are shown as they are.
            if (subsAdList.isNotEmpty()) {
                activity!!.showSubscribeDialog(subsVoteProductBean!!)
            }
        }
    }

    /**
     * Falls back to the same handling as an empty record list, so a failed lookup still shows the
     * ads unannotated.
     */
    override fun onError(call: Call?, e: Exception?, errorCode: Int) {
        super.onError(call, e, errorCode)

        val adList = advertVoteProductBean.adList
        if (adList.isNotEmpty()) {
            activity!!.subscribeShown = true
        }
        val subsAdList = subsVoteProductBean!!.adList
        if (subsAdList.isNotEmpty()) {
            activity!!.showSubscribeDialog(subsVoteProductBean!!)
        }
    }
}
