/*
 * Converts a LotteryPrizeData into the form description used when claiming a prize. It copies the
 * award method and turns each source form entry into a LotteryPrizeListInfo.
 */
package com.pelvador.business.data;

import com.pelvador.vhss.data.LotteryPrizeData;
import com.pelvador.vhss.data.LotteryPrizeListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始抽奖消息
 */
public class LotteryPrizeInfo {
    /**
     * 中奖信息收集（POST）的表单信息
     */
    public List<LotteryPrizeListInfo> list;
    /**
     * 中奖后的收奖方式：0：线下兑奖，1：到店自取，2：领取奖品
     */
    public int  receive_award_way;

    /**
     * info2 must be non-null. The returned list is never null, and it is left empty when the
     * source list is null or empty.
     */
    public static LotteryPrizeInfo getLotteryPrizeInfo(LotteryPrizeData info2){
        LotteryPrizeInfo info =new LotteryPrizeInfo();
        info.receive_award_way =info2.receive_award_way;
        List<LotteryPrizeListInfo> list =new ArrayList<>();
        List<LotteryPrizeListData> list2 = info2.list;
        if (list2!=null && list2.size()>0){
            for (LotteryPrizeListData date:info2.list){
                list.add(LotteryPrizeListInfo.getLotteryPrizeListInfo(date));
            }
        }
        info.list =list;
        return  info;
    }
}
