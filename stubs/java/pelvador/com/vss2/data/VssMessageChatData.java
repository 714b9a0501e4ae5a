package pelvador.com.vss2.data;

import java.util.List;

/** Stand-in for the live-video SDK's chat message payload (vendor code, not in the tree). */
public class VssMessageChatData {
    public String event;
    private String userId;
    private String type;
    private String text_content;
    private String image_url;
    private List<String> image_urls;
    private String nickname;
    private String avatar;
    private String roleName;
    private String room_id;
    private String target_id;
    private String time;
    private boolean my;
    private List<ResponseChatInfo.ContextBean.AtListBean> atlist;
    private ReplyMsgBean replyMsg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText_content() {
        return text_content;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public List<String> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMy(boolean my) {
        this.my = my;
    }

    public void setAtlist(List<ResponseChatInfo.ContextBean.AtListBean> atlist) {
        this.atlist = atlist;
    }

    public void setReplyMsg(ReplyMsgBean replyMsg) {
        this.replyMsg = replyMsg;
    }

    public static class ReplyMsgBean {
        public String sendId;
        public String nickName;
        public String avatar;
        public String roleName;
        public String type;
    }
}
