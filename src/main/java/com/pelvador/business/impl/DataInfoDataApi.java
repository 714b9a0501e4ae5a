/*
 * Converts server response beans into the SDK's ChatServer.ChatInfo and lottery winner models, one
 * method per source format, keeping no state between calls. Both chat-history methods walk their
 * list in order and build one ChatInfo per entry. Each takes nickname and avatar from the context
 * bean first and falls back to the entry's own fields, maps the role name to a role, and attaches
 * text, image and reply data only when the entry carries a data payload. The lottery method
 * flattens the winners and copies the award snapshot. The question methods build a ChatInfo
 * holding QuestionData with a nested answer, and the list overload hands each element to the
 * single-item overload.
 */
package com.pelvador.business.impl;

import android.text.TextUtils;

import com.pelvador.business.ChatServer;
import com.pelvador.business.H5MessageChange;
import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.core.IChatInfoDataApi;
import com.pelvador.business.data.LotteryWinnerData;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.LotteryWinnerListData;
import com.pelvador.vhss.data.QuestionHistoryListData;

import java.util.ArrayList;
import java.util.List;

import pelvador.com.vss2.data.ResponseChatInfo;

class DataInfoDataApi implements IChatInfoDataApi {

    /**
     * 最新聊天历史数据转换
     * @param chatListData 聊天历史数据,可为空
     * @return java.util.List<com.pelvador.business.ChatServer.ChatInfo>
     */
    @Override
    public List<ChatServer.ChatInfo> chatHistoryNew(ChatListData chatListData) {
        // Returned even when nothing was converted, so callers always get a non-null list.
        List<ChatServer.ChatInfo> caches = new ArrayList<>();
        // A null bean, a null list or an empty list skips the loop. Each entry adds exactly one
        // ChatInfo, so output index i matches input index i.
        if (chatListData != null && chatListData.list != null && chatListData.list.size() > 0) {
            for (int i = 0; i < chatListData.list.size(); i++) {
                ChatListData.ListBean listBean = chatListData.list.get(i);

                ChatServer.ChatInfo chatInfo = new ChatServer.ChatInfo();

                //处理昵称和头像问题.优先显示context中的
                if (listBean.context != null) {
                    // Either value may still be empty after this. Each is filled separately below,
                    // so a context with a nickname but no avatar still takes the avatar from the
                    // entry itself.
                    chatInfo.user_name = listBean.context.nickname;
                    chatInfo.avatar = listBean.context.avatar;
                }

                //最后兼容处理,防止以上两个属性都没
                if (TextUtils.isEmpty(chatInfo.user_name)) {
                    chatInfo.user_name = listBean.nickname;
                }

                if (TextUtils.isEmpty(chatInfo.avatar)) {
                    chatInfo.avatar = listBean.avatar;
                }


                chatInfo.account_id = listBean.sender_id;
                // role is derived from role_name through H5MessageChange, while roleName keeps the
                // raw server string, so consumers of ChatInfo get both forms.
                chatInfo.role = H5MessageChange.changeRoleNameToRole(listBean.role_name);
                chatInfo.roleName = listBean.role_name;
                chatInfo.time = listBean.date_time;
                // Every history entry is marked as an ordinary "msg" event, whatever its data
                // type.
                chatInfo.event = "msg";
                chatInfo.msg_id = listBean.msg_id;

                // An entry without a data payload is still added below, but msgData, replyMsg and
                // atList are not set here.
                if (listBean.data != null) {
                    ChatServer.ChatInfo.ChatData msData = new ChatServer.ChatInfo.ChatData();
                    msData.type = listBean.data.type;

                    //context中含有reply_msg及其内容时设置回复消息
                    if (listBean.context != null && listBean.context.reply_msg != null && listBean.context.reply_msg.content != null) {
                        ChatServer.ChatInfo.ReplyMsg replyMsg = new ChatServer.ChatInfo.ReplyMsg();
                        ChatServer.ChatInfo.ReplyMsg.Content replyMsgContent = new ChatServer.ChatInfo.ReplyMsg.Content();
                        replyMsg.user_name = listBean.context.reply_msg.nick_name;
                        replyMsg.time = listBean.context.reply_msg.send_time;
                        replyMsg.avatar = listBean.context.reply_msg.avatar;
                        replyMsg.account_id = listBean.context.reply_msg.send_id;
                        // This runs the reverse way from the outer message: the reply's role takes
                        // role_name as-is, and roleName is derived from it through
                        // ChatServer.changeRoleToRoleName.
                        replyMsg.role = listBean.context.reply_msg.role_name;
                        replyMsg.roleName = ChatServer.changeRoleToRoleName(replyMsg.role);
                        replyMsg.type = listBean.context.reply_msg.type;
                        replyMsgContent.textContent = listBean.context.reply_msg.content.text_content;
                        replyMsgContent.type = listBean.context.reply_msg.content.type;
                        replyMsg.content = replyMsgContent;
                        chatInfo.replyMsg = replyMsg;
                    }else {
                        // Set explicitly so the absence of a reply is always an explicit null.
                        chatInfo.replyMsg = null;
                    }

                    // Starts empty so that a missing text_content gives "" rather than the string
                    // "null" after concatenation.
                    String text = "";
                    if (!TextUtils.isEmpty(listBean.data.text_content)) {
                        text += listBean.data.text_content;
                    }

                    List<ChatServer.ChatInfo.AtListBean> at_list = new ArrayList<>();
                    if (listBean.context != null) {
                        if (listBean.context.at_list != null && listBean.context.at_list.size() > 0) {
                            // Only the first mention's nickname is rewritten. The server's
                            // placeholder of three asterisks plus the nickname becomes an @
                            // mention, e.g. "hi ***nick" becomes "hi @nick"; placeholders for
                            // later mentions keep their asterisks.
                            String atNickName = listBean.context.at_list.get(0).nick_name;
                            text = text.replace("***" + atNickName, "@" + atNickName);

                            for (ChatListData.ListBean.ContextBean.ReplyMsgBean.AtListBean atListBean :
                                    listBean.context.at_list) {
                                // Null entries are skipped, so at_list can be shorter than the
                                // server's list.
                                if (atListBean != null) {
                                    ChatServer.ChatInfo.AtListBean at = new ChatServer.ChatInfo.AtListBean();
                                    at.accountId = atListBean.account_id;
                                    at.nickName = atListBean.nick_name;
                                    // index arrives as a string. A null or non-numeric value makes
                                    // Integer.parseInt throw NumberFormatException, which
                                    // propagates out of the whole conversion.
                                    at.index = Integer.parseInt(atListBean.index);
                                    at_list.add(at);
                                }
                            }
                        }
                    }
                    msData.text = text;
                    List<String> image_urls = listBean.data.image_urls;
                    // resourceUrl is the first image URL, or "" when there are none, so it is
                    // never null.
                    if (image_urls != null && image_urls.size() > 0) {
                        msData.resourceUrl = image_urls.get(0);
                    } else {
                        msData.resourceUrl = "";
                    }
                    // imageUrls gets the same list object the response holds, not a copy, and is
                    // null when the server sent none.
                    msData.imageUrls = image_urls;
                    chatInfo.msgData = msData;
                    // Set whenever data exists, even with a null context, in which case the list
                    // is empty.
                    chatInfo.atList = at_list;
                }
                caches.add(chatInfo);
            }
        }
        return caches;
    }

    /**
     * 老版本聊天历史数据转换
     * @param chatInfos 聊天历史数据,可为空
     * @return java.util.List<com.pelvador.business.ChatServer.ChatInfo>
     */
    @Override
    public List<ChatServer.ChatInfo> chatHistoryOld(List<ResponseChatInfo> chatInfos) {
        // Same shape as chatHistoryNew but read through ResponseChatInfo getters. No msg_id,
        // atList or replyMsg object is produced here; a quoted reply is instead folded into the
        // message text.
        List<ChatServer.ChatInfo> cacheChatInfo = new ArrayList<>();
        if (chatInfos != null && chatInfos.size() > 0) {
            //遍历数据
            for (int i = 0; i < chatInfos.size(); i++) {
                ResponseChatInfo responseChatInfo = chatInfos.get(i);

                ChatServer.ChatInfo chatInfo = new ChatServer.ChatInfo();
                //处理昵称和头像问题.优先显示context中的
                if (responseChatInfo.getContext() != null) {
                    // The context may carry the name as nick_name or as nickname. nick_name wins,
                    // and nickname is used only when nick_name is null or empty.
                    chatInfo.user_name = TextUtils.isEmpty(responseChatInfo.getContext().getNick_name()) ? responseChatInfo.getContext().getNickname() : responseChatInfo.getContext().getNick_name();
                    chatInfo.avatar = responseChatInfo.getContext().getAvatar();
                }
                //最后兼容处理,防止以上两个属性都没
                if (TextUtils.isEmpty(chatInfo.user_name)) {
                    chatInfo.user_name = responseChatInfo.getNickname();
                }

                if (TextUtils.isEmpty(chatInfo.avatar)) {
                    chatInfo.avatar = responseChatInfo.getAvatar();
                }
                chatInfo.account_id = responseChatInfo.getSender_id();
                chatInfo.role = H5MessageChange.changeRoleNameToRole(responseChatInfo.getRole_name());
                chatInfo.roleName = responseChatInfo.getRole_name();
                chatInfo.time = responseChatInfo.getDate_time();
                chatInfo.event = "msg";

                if (responseChatInfo.getData() != null) {
                    ChatServer.ChatInfo.ChatData chatData_m = new ChatServer.ChatInfo.ChatData();
                    chatData_m.type = responseChatInfo.getData().getType();
                    //处理消息内容
                    String text = "";
                    // Read once here and reused by both the reply check and the at-list check
                    // below.
                    ResponseChatInfo.ContextBean context = responseChatInfo.getContext();
                    if (context != null && context.getReplyMsg() != null && context.getReplyMsg().getContent() != null) {
                        ResponseChatInfo.ContextBean.ReplyMsgBean replyMsg = context.getReplyMsg();
                        // A quoted reply becomes plain text ahead of the body. For example, a
                        // reply quoting A's "hi" with the body "ok" gives "A: hi\n回复：ok".
                        text = replyMsg.getNickName() + ": " + replyMsg.getContent().getText_content() + "\n回复：";
                    }
                    if (!TextUtils.isEmpty(responseChatInfo.getData().getText_content())) {
                        text += responseChatInfo.getData().getText_content();
                    }

                    if (context != null && context.getAtList() != null && context.getAtList().size() > 0) {
                        //将第一个被@用户的***占位替换为@
                        ResponseChatInfo.ContextBean.AtListBean atListBean = context.getAtList().get(0);
                        String username = atListBean.getNickName();
                        // The replacement runs over the combined text and changes every
                        // occurrence, so a matching placeholder inside the quoted reply is
                        // rewritten too.
                        text = text.replace("***" + username, "@" + username);
                    }

                    chatData_m.text = text;
                    // Same rule as the newer format: the first image URL, or "" when the list is
                    // null or empty.
                    chatData_m.resourceUrl = (responseChatInfo.getData().getImage_urls() == null || responseChatInfo.getData().getImage_urls().isEmpty()) ? "" : responseChatInfo.getData().getImage_urls().get(0);
                    if (responseChatInfo.getData().getImage_urls() != null) {
                        // URLs are copied with addAll into chatData_m.imageUrls instead of sharing
                        // the response's list.
                        chatData_m.imageUrls.addAll(responseChatInfo.getData().getImage_urls());
                    }
                    chatInfo.msgData = chatData_m;
                }
                cacheChatInfo.add(chatInfo);
            }
        }
        return cacheChatInfo;
    }

    /**
     * Null data returns a LotteryWinnerData whose list and award_snapshoot are left unset.
     * Non-null data always gets a list, possibly empty, and a non-null award_snapshoot.
     */
    @Override
    public LotteryWinnerData lotteryGetWinner(LotteryWinnerListData data) {
        LotteryWinnerData winnerData = new LotteryWinnerData();
        List<MessageServer.Lottery> winnerList = new ArrayList<>();
        if (data != null) {
            if (data.list != null && data.list.size() > 0) {
                //获取到中奖者列表
                List<LotteryWinnerListData.ListBean> listBeans = data.list;

                //遍历中奖列表
                for (LotteryWinnerListData.ListBean bean : listBeans) {
                    //构造中奖信息
                    MessageServer.Lottery lottery = new MessageServer.Lottery();
                    // lottery_id comes from the outer response, so every winner in one call shares
                    // it.
                    lottery.lottery_id = data.lottery_id;
                    lottery.lottery_user_avatar = bean.lottery_user_avatar;
                    lottery.nick_name = bean.lottery_user_nickname;
                    lottery.id = bean.lottery_user_id;
                    // Marks the entry belonging to the current SDK user. TextUtils.equals counts
                    // two nulls as equal, so a winner with no id matches when getUserId is also
                    // null.
                    lottery.isSelf = TextUtils.equals(lottery.id, PelvadorSDK.getUserId());
                    lottery.lottery_award_id = bean.lottery_award_id;
                    lottery.lottery_award_name = bean.lottery_award_name;
                    //遍历中奖用户列表加到大的中奖列表中
                    winnerList.add(lottery);
                }
            }
            //设置中奖列表
            winnerData.list = winnerList;

            //设置奖品信息
            if (data.award_snapshoot != null) {
                // Field-by-field copy into the business-layer bean, so callers never hold the
                // network bean.
                winnerData.award_snapshoot = new LotteryWinnerData.AwardSnapshootBean();
                winnerData.award_snapshoot.app_id = data.award_snapshoot.app_id;
                winnerData.award_snapshoot.award_desc = data.award_snapshoot.award_desc;
                winnerData.award_snapshoot.image_url = data.award_snapshoot.image_url;
                winnerData.award_snapshoot.award_name = data.award_snapshoot.award_name;
                winnerData.award_snapshoot.link_url = data.award_snapshoot.link_url;
                winnerData.award_snapshoot.deleted = data.award_snapshoot.deleted;
                winnerData.award_snapshoot.id = data.award_snapshoot.id;
            } else {
                // An empty snapshot rather than null, so callers can read its fields without first
                // checking award_snapshoot.
                winnerData.award_snapshoot = new LotteryWinnerData.AwardSnapshootBean();
            }

        }
        return winnerData;
    }


    /**
     * Each element goes through the single-bean overload, in order. A null element would throw
     * there, because that overload dereferences its argument.
     */
    @Override
    public List<ChatServer.ChatInfo> questionHistoryListDataChange(QuestionHistoryListData paramData) {
        List<ChatServer.ChatInfo> list = new ArrayList<>();
        if (paramData != null && paramData.list != null && paramData.list.size() > 0) {
            List<QuestionHistoryListData.ListBean> listBeans = paramData.list;
            for (int i = 0; i < listBeans.size(); i++) {
                QuestionHistoryListData.ListBean bean = listBeans.get(i);
                //数据转换
                list.add(questionHistoryListDataChange(bean));
            }
        }
        return list;
    }


    /**
     * The answer QuestionData is always attached. When listBeans.answer is null it keeps its
     * default field values, so callers must inspect its fields rather than test answer for null.
     */
    @Override
    public ChatServer.ChatInfo questionHistoryListDataChange(QuestionHistoryListData.ListBean listBeans) {
        ChatServer.ChatInfo.QuestionData questionData = new ChatServer.ChatInfo.QuestionData();
        ChatServer.ChatInfo info = new ChatServer.ChatInfo();

        // created_time feeds both info.time and questionData.created_time, while created_at is
        // copied separately.
        String time = listBeans.created_time;
        info.time = listBeans.created_time;

        questionData.avatar = listBeans.avatar;
        questionData.content = listBeans.content;
        questionData.created_at = listBeans.created_at;
        questionData.created_time = time;
        questionData.id = listBeans.id;
        questionData.type = listBeans.type;
        questionData.join_id = listBeans.join_id;
        questionData.nick_name = listBeans.nick_name;

        //设置问题回答信息
        ChatServer.ChatInfo.QuestionData answer = new ChatServer.ChatInfo.QuestionData();
        if (listBeans.answer != null) {
            answer.avatar = listBeans.answer.avatar;
            answer.content = listBeans.answer.content;
            answer.created_at = listBeans.answer.created_at;
            answer.created_time = listBeans.answer.created_time;
            answer.id = listBeans.answer.id;
            answer.is_open = listBeans.answer.is_open;
            answer.role_name = listBeans.answer.role_name;
            // Only the answer gets role fields, with roleName derived from role_name; the question
            // itself carries none.
            answer.roleName = ChatServer.changeRoleToRoleName(answer.role_name);
            answer.type = listBeans.answer.type;
            answer.join_id = listBeans.answer.join_id;
            answer.nick_name = listBeans.answer.nick_name;
        }
        questionData.answer = answer;
        info.questionData = questionData;

        return info;
    }

}
