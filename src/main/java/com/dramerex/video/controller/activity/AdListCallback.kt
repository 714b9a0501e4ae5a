/*
 * Merges vote records into an advert list before the subscribe-success dialog opens. An ad whose
 * fromId equals a record's voteId is treated as matched. Only the first match, across all
 * callbacks sharing firstMatchAdded, is kept and given the vote state. Any later matched ad is
 * dropped, and unmatched ads are kept unchanged. On an empty or null response, or on error, the
 * dialog is shown with the original list if that list has ads.
 */
package com.dramerex.video.controller.activity

import android.text.TextUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.VoteRecordBean
import okhttp3.Call
import java.util.concurrent.atomic.AtomicReference

/**
 * Example: ads A(fromId "5"), B("7") and C(""), with votes 5 and 7, and the flag unset. A is kept
 * with its vote state and the flag becomes true. B matches but is dropped. C's empty fromId never
 * matches, so C is kept. The result is [A, C].
 */
class AdListCallback(
    private val advertVoteProductBean: AdvertVoteProductBean,
    private val activity: VideoPlayDetailsActivity,
    private val firstMatchAdded: AtomicReference<Boolean?> // 标记第一次匹配出插入的广告单独的一个列表
) : HttpCallBack<List<VoteRecordBean>>() {
    @Override
    override fun onResponse(response: List<VoteRecordBean>?, id: Int) {
        // Nothing to merge, so the ads are shown untouched, and only when there are any.
        if (response == null || response.isEmpty()) {
            val adList = advertVoteProductBean.adList
            if (!adList.isEmpty()) {
                activity.showSubscribeSuccessDialog(advertVoteProductBean)
            }
            return
        }

        val adList = advertVoteProductBean.adList
        // A non-empty response with no ads shows no dialog.
        if (adList.size > 0) {
            val finalResponse: MutableList<AdvertisSystemResponse.AdvertisData.ContentsBean> =
                ArrayList()
            for (item in adList) {
                var matchFound = false
                for (bean in response) {
                    // voteId is compared in its string form against fromId. Blank fromIds are
                    // skipped so they never count as a match.
                    if (!TextUtils.isEmpty(item.getFromId()) // 增加空值判断
                        && item.getFromId() == bean.getVoteId().toString()
                    ) {
                        // A matched ad with the flag already true is neither updated nor added,
                        // because matchFound still becomes true.
                        if (firstMatchAdded.get() != true) {
                            item.setHavesignUp(bean.isVote())
                            item.setVoteOption(bean.getVoteOption())
                            // 添加新的广告到finalResponse中
                            finalResponse.add(item)
                            firstMatchAdded.set(true)
                        }
                        matchFound = true
                        break
                    }
                }
                if (!matchFound) {
                    finalResponse.add(item)
                }
            }
            // 使用finalResponse更新adList
            advertVoteProductBean.adList = finalResponse
            activity.showSubscribeSuccessDialog(advertVoteProductBean)
        }
    }

    @Override
    override fun onError(call: Call?, e: Exception?, id: Int) {
        super.onError(call, e, id)
        val adList = advertVoteProductBean.adList
        if (!adList.isEmpty()) {
            activity.showSubscribeSuccessDialog(advertVoteProductBean)
        }
    }
}
