package com.pelvador.business.data.source;

import com.pelvador.business.ChatServer;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;

/** Stand-in for the live-video SDK's webinar info source contract (vendor code, not in the tree), implemented by WebinarInfoRemoteDataSource. */
public interface WebinarInfoDataSource {
    interface LoadWebinarInfoCallback extends PelvadorCallback.Callback {
        void onWebinarInfoLoaded(String result, WebinarInfo webinarInfo);
    }

    void getWatchWebinarInfo(String id, String name, String email, String pass, String pelvadorId, String recordId, LoadWebinarInfoCallback callback);

    void getBroadcastWebinarInfo(String id, String access_token, String pelvadorId, LoadWebinarInfoCallback callback);

    void getPublishURL(String url, LoadWebinarInfoCallback callback);

    void getPublishToken(String url, LoadWebinarInfoCallback callback);

    void performSignIn(String webinar_id, String join_id, String name, String field_id, RequestCallback callback);

    void getAnswerList(String user_id, String webinar_id, ChatServer.ChatRecordCallback callback);

    void getCommentHistory(String join_id, String webinar_id, String limit, String pos, ChatServer.ChatRecordCallback callback);

    void getInteractiveInfo(String watch_id, String watch_name, String watch_email, String watch_pass, String watch_join_id, InteractiveDataSource.InteractiveCallback callback);

    void getChatHistory(String join_id, String webinar_id, boolean show_all, ChatServer.ChatRecordCallback callback);

    void stopBroadcast(String webinar_id, String access_token, RequestCallback callback);

    void onHand(String join_id, String webinar_id, int type, RequestCallback callback);

    void replyInvitation(String join_id, String webinar_id, int type, RequestCallback callback);

    void submitLotteryInfo(String join_id, String lottery_id, String name, String phone_num, RequestCallback callback);
}
