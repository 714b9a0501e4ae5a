package com.pelvador.business.support;

import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.vhss.data.LotteryWinnerListData;

/** Stand-in for the live-video SDK's winner list conversion (vendor code, not in the tree): through the chat API's lotteryGetWinner. */
public class GetLotteryWinnerConvertImplement implements VHDataConvert {
    @Override
    public Object convert(Object data) {
        return data instanceof LotteryWinnerListData ? PelvadorNetApiFactory.createChatApi().lotteryGetWinner((LotteryWinnerListData) data) : data;
    }
}
