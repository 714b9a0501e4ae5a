package com.dramerex.lib_common.util.storage;

import com.dramerex.lib_common.utils.user.UserManager;

/**
 * The app's stored settings and user under the name some callers use: the one {@link UserManager}.
 */
public class AppPreferences {

    public static UserManager getInstance() {
        return UserManager.getInstance();
    }
}
