package com.dramerex.lib_common.util.user;

import com.dramerex.lib_common.utils.user.UserManager;

/**
 * The stored user under the name some callers use: the one {@link UserManager}.
 */
public class UserInfoManager {

    public static UserManager getInstance() {
        return UserManager.getInstance();
    }
}
