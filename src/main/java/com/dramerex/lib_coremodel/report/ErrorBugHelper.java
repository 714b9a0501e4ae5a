package com.dramerex.lib_coremodel.report;

import android.os.Build;

import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.data.response.ErrorBugResponse;
import com.dramerex.lib_coremodel.util.DateUtils;

import java.util.TimeZone;

/**
 * Starts an error report: the report with the app, the device and the user it happened for. The
 * caller adds the topic and what went wrong.
 */
public class ErrorBugHelper {
    public static ErrorBugResponse create() {
        ErrorBugResponse.AppUserBean user = new ErrorBugResponse.AppUserBean();
        user.setAppVer(AppUtils.getVersionName(AppContext.getContext()));
        user.setEventTime(DateUtils.toDateString(System.currentTimeMillis()));
        user.setOs("Android " + Build.VERSION.RELEASE);
        user.setPlatform("app_android");
        user.setTimezone(TimeZone.getDefault().getID());
        UserManager manager = UserManager.getInstance();
        user.setGid(manager.getUserGid());
        user.setLoginStatus(manager.isLogin() ? "login" : "logout");
        ErrorBugResponse report = new ErrorBugResponse();
        report.setUser(user);
        return report;
    }
}
