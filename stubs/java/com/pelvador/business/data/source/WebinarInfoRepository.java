package com.pelvador.business.data.source;

import com.pelvador.business.ChatServer;
import com.pelvador.business.data.RequestCallback;

/** Stand-in for the live-video SDK's webinar info repository (vendor code, not in the tree): hands every call to its source. */
public class WebinarInfoRepository implements WebinarInfoDataSource {
    private static WebinarInfoRepository INSTANCE;
    private final WebinarInfoDataSource remote;

    private WebinarInfoRepository(WebinarInfoDataSource remote) {
        this.remote = remote;
    }

    public static synchronized WebinarInfoRepository getInstance(WebinarInfoDataSource remote) {
        if (INSTANCE == null) {
            INSTANCE = new WebinarInfoRepository(remote);
        }
        return INSTANCE;
    }

    @Override
    public void getWatchWebinarInfo(String id, String name, String email, String pass, String pelvadorId, String recordId, LoadWebinarInfoCallback callback) {
        remote.getWatchWebinarInfo(id, name, email, pass, pelvadorId, recordId, callback);
    }

    @Override
    public void getBroadcastWebinarInfo(String id, String access_token, String pelvadorId, LoadWebinarInfoCallback callback) {
        remote.getBroadcastWebinarInfo(id, access_token, pelvadorId, callback);
    }

    @Override
    public void getPublishURL(String url, LoadWebinarInfoCallback callback) {
        remote.getPublishURL(url, callback);
    }

    @Override
    public void getPublishToken(String url, LoadWebinarInfoCallback callback) {
        remote.getPublishToken(url, callback);
    }

    @Override
    public void performSignIn(String webinar_id, String join_id, String name, String field_id, RequestCallback callback) {
        remote.performSignIn(webinar_id, join_id, name, field_id, callback);
    }

    @Override
    public void getAnswerList(String user_id, String webinar_id, ChatServer.ChatRecordCallback callback) {
        remote.getAnswerList(user_id, webinar_id, callback);
    }

    @Override
    public void getCommentHistory(String join_id, String webinar_id, String limit, String pos, ChatServer.ChatRecordCallback callback) {
        remote.getCommentHistory(join_id, webinar_id, limit, pos, callback);
    }

    @Override
    public void getInteractiveInfo(String watch_id, String watch_name, String watch_email, String watch_pass, String watch_join_id, InteractiveDataSource.InteractiveCallback callback) {
        remote.getInteractiveInfo(watch_id, watch_name, watch_email, watch_pass, watch_join_id, callback);
    }

    @Override
    public void getChatHistory(String join_id, String webinar_id, boolean show_all, ChatServer.ChatRecordCallback callback) {
        remote.getChatHistory(join_id, webinar_id, show_all, callback);
    }

    @Override
    public void stopBroadcast(String webinar_id, String access_token, RequestCallback callback) {
        remote.stopBroadcast(webinar_id, access_token, callback);
    }

    @Override
    public void onHand(String join_id, String webinar_id, int type, RequestCallback callback) {
        remote.onHand(join_id, webinar_id, type, callback);
    }

    @Override
    public void replyInvitation(String join_id, String webinar_id, int type, RequestCallback callback) {
        remote.replyInvitation(join_id, webinar_id, type, callback);
    }

    @Override
    public void submitLotteryInfo(String join_id, String lottery_id, String name, String phone_num, RequestCallback callback) {
        remote.submitLotteryInfo(join_id, lottery_id, name, phone_num, callback);
    }
}
