/*
 * Receives the user's vote records for the ads in an AdvertVoteProductBean, merges them into the
 * ad list, and asks FileDetailsActivity to show the ad dialog. The flag is an AtomicReference that
 * can be shared between calls. Once it holds true, no further ad receives a vote record.
 */
package com.dramerex.subject.controller.activity

import android.text.TextUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.VoteRecordBean
import okhttp3.Call
import java.util.concurrent.atomic.AtomicReference

class AdvertVoteCallback(private val advertVoteProductBean: AdvertVoteProductBean,
                         private val activity: FileDetailsActivity,
                         private val flag: AtomicReference<Boolean?>) :
        HttpCallBack<List<VoteRecordBean>>() {
    override fun onResponse(response: List<VoteRecordBean>?, id: Int) {
        // With no records, and likewise on error below, the dialog opens with the list unchanged,
        // and only if it has ads.
        if (response == null ||response.isEmpty()){
            if (advertVoteProductBean.adList.isNotEmpty()){
                activity.showAdvertDialog(advertVoteProductBean)
            }
        }else{
            val adList = advertVoteProductBean.adList
            if (adList.size>0){
                val newAdList: MutableList<AdvertisSystemResponse.AdvertisData.ContentsBean> =
                        java.util.ArrayList()
                for (bean in adList){
                    var have = false
                    for (voteBean in response){
                        // Example: ads A and B have fromId "5", ad C has an empty fromId, and one
                        // record has voteId 5. A takes the record's vote state and option and sets
                        // the flag. B matches too but is dropped because the flag is set. C never
                        // matches and is kept, giving [A, C]. If the flag was already true, A and
                        // B are both dropped.
                        if (!TextUtils.isEmpty(bean.fromId)
                                && bean.fromId == voteBean.voteId.toString()) {
                            //只有第一个匹配的广告带上投票记录
                            if (flag.get() != true) {
                                bean.isHavesignUp = voteBean.isVote
                                bean.voteOption = voteBean.voteOption
                                newAdList.add(bean)
                                flag.set(true)
                            }
                            have = true
                            break
                        }
                    }
                    if (!have){
                        newAdList.add(bean)
                    }
                }
                // The merged list replaces the bean's list before the dialog reads it.
                advertVoteProductBean.adList = newAdList
                activity.showAdvertDialog(advertVoteProductBean)
            }
        }
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
        super.onError(call, e, id)
        if (advertVoteProductBean.adList.isNotEmpty()){
            activity.showAdvertDialog(advertVoteProductBean)
        }
    }
}
