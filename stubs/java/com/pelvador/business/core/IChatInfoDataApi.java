package com.pelvador.business.core;

import com.pelvador.business.ChatServer;
import com.pelvador.business.data.LotteryWinnerData;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.LotteryWinnerListData;
import com.pelvador.vhss.data.QuestionHistoryListData;

import java.util.List;

import pelvador.com.vss2.data.ResponseChatInfo;

/** Stand-in for the live-video SDK's chat data conversions (vendor code, not in the tree), implemented by DataInfoDataApi. */
public interface IChatInfoDataApi {
    List<ChatServer.ChatInfo> chatHistoryNew(ChatListData chatListData);

    List<ChatServer.ChatInfo> chatHistoryOld(List<ResponseChatInfo> chatInfos);

    List<ChatServer.ChatInfo> questionHistoryListDataChange(QuestionHistoryListData paramData);

    ChatServer.ChatInfo questionHistoryListDataChange(QuestionHistoryListData.ListBean listBeans);

    LotteryWinnerData lotteryGetWinner(LotteryWinnerListData data);
}
