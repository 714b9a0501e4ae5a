/*
 * Serializable user summary holding a name, a head portrait address and a numeric gid.
 */
package beans;

import java.io.Serializable;

public class CordovaUserInfo implements Serializable {

    private String userName;
    private String userHeadPortrait;

    /**
     * This long defaults to 0 when unset, so 0 cannot be told apart from a missing gid.
     */
    private long userGid;

    public long getUserGid() {
        return userGid;
    }

    public void setUserGid(long userGid) {
        this.userGid = userGid;
    }

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
