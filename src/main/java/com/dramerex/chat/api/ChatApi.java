/*
 * Builds chat request objects from plain arguments and passes each one, with the caller's
 * callback, to ApiRequests. Every method returns void, so any result can only come back through
 * that callback. One shared instance comes from getInstance, and no method keeps state between
 * calls, so the calls can be made in any order. Most calls go through get, while marking read uses
 * patch and sending uses postString.
 */
package com.dramerex.chat.api;

import com.dramerex.data.chat.request.ChatMesStatusRequest;
import com.dramerex.data.chat.request.ChatMessageRequest;
import com.dramerex.data.chat.request.ChatUnReadRequest;
import com.dramerex.data.chat.request.ConversationDetailsRequest;
import com.dramerex.data.chat.request.ConversationListRequest;
import com.dramerex.data.chat.request.ConversationRequest;
import com.dramerex.data.chat.request.MessageTopRequest;
import com.dramerex.data.chat.response.ChatListResponse;
import com.dramerex.data.chat.response.ConversationInfoResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.List;

public class ChatApi extends BaseApi {

    private static ChatApi instance;

    private ChatApi() {
    }

    public static ChatApi getInstance() {
        if (instance == null) {
            synchronized (ChatApi.class) {
                // The first null check skips the lock once the instance exists; this second check,
                // made inside the lock, keeps a thread that waited on the lock from creating
                // another instance.
                if (instance == null) instance = new ChatApi();
            }
        }
        return instance;
    }

    /**
     * 查询未读消息数量接口
     *
     * @param callBack 返回对象
     */
    public void getUnreadCount(HttpCallBack<Integer> callBack) {
        ChatUnReadRequest chatUnReadRequest = new ChatUnReadRequest();
        // No field is set on this request; the callback's type makes the answer a single Integer
        // count.
        ApiRequests.get(chatUnReadRequest, callBack);
    }

    /**
     * 获取会话消息列表接口
     *
     * @param page     页码
     * @param toGid    对方用户gid
     * @param callBack 返回对象
     */
    public void getConversation(int page, String toGid, HttpCallBack<ChatConversationResponse> callBack) {
        ConversationRequest conversationRequest = new ConversationRequest();
        conversationRequest.setPage(page);
        // page and toGid are set exactly as given, with no check here for a null gid or a negative
        // page.
        conversationRequest.setToUserGid(toGid);
        ApiRequests.get(conversationRequest, callBack);
    }

    /**
     * 获取发送方会话资料接口
     *
     * @param toUserGid 您希望联系的uid
     * @param inQrcode  是否来自二维码/True：是，False：不是
     */
    public void getConversationDetails(String toUserGid, boolean inQrcode, HttpCallBack<ConversationInfoResponse> callBack) {
        ConversationDetailsRequest conversationDetailsRequest = new ConversationDetailsRequest();
        conversationDetailsRequest.setGid(toUserGid);
        // The callback's type is ConversationInfoResponse, unlike the list calls, because this
        // asks for one contact's profile rather than messages.
        conversationDetailsRequest.setInQrcode(inQrcode);
        ApiRequests.get(conversationDetailsRequest, callBack);
    }

    /**
     * 获取会话列表
     *
     * @param page     页码
     * @param callBack 返回对象
     */
    public void getConversationList(int page, HttpCallBack<ChatListResponse> callBack) {
        ConversationListRequest conversationListRequest = new ConversationListRequest();
        conversationListRequest.setPage(page);
        ApiRequests.get(conversationListRequest, callBack);
    }

    /**
     * 获取置顶会话列表
     *
     * @param callBack 返回对象
     */
    public void getMessageTop(HttpCallBack<List<ChatListResponse.ChatListInfo>> callBack) {
        MessageTopRequest listRequest = new MessageTopRequest();
        ApiRequests.get(listRequest, callBack);
    }

    /**
     * 标记消息为已读接口
     *
     * @param toUserGid 会话id
     * @param mark      埋点信息
     * @param callBack  返回对象
     */
    public void markMessageRead(String toUserGid, JumpUrlBean mark, HttpCallBack<String> callBack) {

        ChatMesStatusRequest statusRequest = new ChatMesStatusRequest();
        statusRequest.setToUserGid(toUserGid);
        // isRead is always set to true, so this method can only mark a conversation read, never
        // unread.
        statusRequest.setIsRead(true);
        // spm is filled only when a mark is passed; with a null mark the field is left unset and
        // the request is still sent.
        if (mark != null) {
            statusRequest.setSpm(mark.getOrigin_spm());
        }
        // Unlike the query calls above, this status change is sent through ApiRequests.patch.
        ApiRequests.patch(statusRequest, callBack);
    }

    /**
     * 发送消息
     *
     * @param request  请求对象
     */
    public void sendMessage(ChatMessageRequest request, HttpCallBack<String> callBack) {
        // The caller builds and fills the whole request; this method adds nothing to it before
        // passing it to postString.
        ApiRequests.postString(request, callBack);
    }
}
