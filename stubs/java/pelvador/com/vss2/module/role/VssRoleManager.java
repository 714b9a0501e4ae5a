package pelvador.com.vss2.module.role;

import pelvador.com.vss2.data.ResponseRoomInfo;
import pelvador.com.vss2.module.room.VssRoomManager;

/**
 * Stand-in for the live-video SDK's room permissions (vendor code, not in the tree): what the
 * viewer's role in the entered room (host 1, user 2, assistant 3, guest 4) may do.
 */
public class VssRoleManager {
    private static final VssRoleManager INSTANCE = new VssRoleManager();

    public static VssRoleManager getInstance() {
        return INSTANCE;
    }

    private String role() {
        ResponseRoomInfo info = VssRoomManager.getInstance().getRoomInfo();
        String role = info == null || info.getRole_name() == null ? "" : info.getRole_name();
        switch (role) {
            case "1":
                return "host";
            case "3":
                return "assistant";
            case "4":
                return "guest";
            case "2":
                return "user";
            default:
                return role;
        }
    }

    private boolean is(String... roles) {
        String role = role();
        for (String r : roles) {
            if (r.equals(role)) {
                return true;
            }
        }
        return false;
    }

    public boolean canApplySpeak() {
        return is("user", "guest");
    }

    public boolean canInviteSpeak() {
        return is("host");
    }

    /** Answering an application (host) or an invitation (user, guest). */
    public boolean canOperateInviteSpeak() {
        return is("host", "user", "guest");
    }

    public boolean canChatBanned() {
        return is("host", "assistant");
    }

    public boolean canRaiseHandSwitch() {
        return is("host");
    }

    public boolean canOnSpeak() {
        return is("host", "user", "guest");
    }

    public boolean canOperateOtherOnSpeak() {
        return is("host");
    }

    public boolean canOpenCameraVoice() {
        return is("host", "user", "guest");
    }

    public boolean canChangeOtherVoiceCamera() {
        return is("host");
    }

    public boolean canChatOperateList() {
        return is("host", "assistant");
    }

    public boolean canChatMemberList() {
        return is("host", "assistant", "guest");
    }
}
