package com.pelvador.business.support;

import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.vhss.data.LotteryPrizeListData;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the live-video SDK's prize form conversion (vendor code, not in the tree): the form fields into LotteryPrizeListInfo. */
public class GetPrizeInfoConvertImplement implements VHDataConvert {
    @Override
    public Object convert(Object data) {
        List<LotteryPrizeListInfo> result = new ArrayList<>();
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                if (item instanceof LotteryPrizeListData) {
                    result.add(toInfo((LotteryPrizeListData) item));
                }
            }
        }
        return result;
    }

    static LotteryPrizeListInfo toInfo(LotteryPrizeListData item) {
        LotteryPrizeListInfo info = new LotteryPrizeListInfo();
        info.field = item.field;
        info.field_key = item.field_key;
        info.rank = item.rank;
        info.placeholder = item.placeholder;
        return info;
    }
}
