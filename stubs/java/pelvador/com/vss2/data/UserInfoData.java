package pelvador.com.vss2.data;

import org.json.JSONObject;

/** Stand-in for the live-video SDK's custom user (vendor code, not in the tree); toString gives the JSON that PelvadorSDK.setUserInfo reads. */
public class UserInfoData {
    private String third_party_user_id;
    private String nick_name;
    private String avatar;

    public String getThird_party_user_id() {
        return third_party_user_id;
    }

    public void setThird_party_user_id(String third_party_user_id) {
        this.third_party_user_id = third_party_user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("third_party_user_id", third_party_user_id);
            json.put("nick_name", nick_name);
            json.put("avatar", avatar);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
