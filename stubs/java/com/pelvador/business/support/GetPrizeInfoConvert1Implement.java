package com.pelvador.business.support;

import com.pelvador.business.data.LotteryPrizeInfo;
import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.vhss.data.LotteryPrizeData;
import com.pelvador.vhss.data.LotteryPrizeListData;

import java.util.ArrayList;

/** Stand-in for the live-video SDK's prize form conversion of one lottery (vendor code, not in the tree): LotteryPrizeData into LotteryPrizeInfo. */
public class GetPrizeInfoConvert1Implement implements VHDataConvert {
    @Override
    public Object convert(Object data) {
        LotteryPrizeInfo info = new LotteryPrizeInfo();
        info.list = new ArrayList<LotteryPrizeListInfo>();
        if (data instanceof LotteryPrizeData && ((LotteryPrizeData) data).list != null) {
            for (LotteryPrizeListData item : ((LotteryPrizeData) data).list) {
                info.list.add(GetPrizeInfoConvertImplement.toInfo(item));
            }
        }
        return info;
    }
}
