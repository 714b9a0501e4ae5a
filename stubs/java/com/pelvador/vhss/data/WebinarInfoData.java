package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-video SDK's room answer of the new H5 flow (vendor code, not in the tree):
 * the webinar, the viewer's join info and the interaction ids, read field by field from the
 * init answers, with the configuration parts that ActivityNetworkRequest adds.
 */
public class WebinarInfoData implements Serializable {
    public Webinar webinar;
    public JoinInfo join_info;
    public Interact interact;
    public SsoBean ssoBean;
    public String paas_record_id;
    public int like;
    public List<String> filters = new ArrayList<>();
    public SkinData skinData;
    public RoomToolsStatusData roomToolsStatusData;
    public NoticeListInfoData noticeListInfoData;
    public MenuListInfoData menuListInfoData;
    public ScrollInfoData scrollInfoData;
    public WatermarkInfoData watermarkInfoData;

    public Webinar getWebinar() {
        return webinar;
    }

    public JoinInfo getJoin_info() {
        return join_info;
    }

    public Interact getInteract() {
        return interact;
    }

    public static class Webinar implements Serializable {
        public String id;
        public int type;
        public int is_director;
        public UserInfo userinfo;

        public UserInfo getUserinfo() {
            return userinfo;
        }
    }

    public static class UserInfo implements Serializable {
        public String user_id;
    }

    public static class JoinInfo implements Serializable {
        public String join_id;
        public String nickname;
        public String role_name;
        public String third_party_user_id;
        public String avatar;

        public String getJoin_id() {
            return join_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getThird_party_user_id() {
            return third_party_user_id;
        }
    }

    public static class Interact implements Serializable {
        public String room_id;
        public String channel_id;
        public String inav_id;
        public String interact_token;
        public String paas_access_token;
        public String paas_app_id;

        public String getChannel_id() {
            return channel_id;
        }

        public String getInav_id() {
            return inav_id;
        }

        public String getPaas_access_token() {
            return paas_access_token;
        }
    }

    public static class SsoBean implements Serializable {
        public int enabled;
    }
}
