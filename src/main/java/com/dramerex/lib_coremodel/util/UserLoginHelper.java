/*
 * Formats and stores user login data. maskPhone hides the middle of a phone number for display.
 * saveLoginInfo clears the stored user data, identifies the user to Sensors Analytics, registers
 * the push token with it, and then writes the fields of the login response.
 */
package com.dramerex.lib_coremodel.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class UserLoginHelper {
    /**
     * 隐藏手机号中间四位数字
     */
    public static String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            StringBuilder masked = new StringBuilder();
            // Numbers of at least 11 characters keep their first three characters and characters 7
            // to 10 around four asterisks, and anything past the eleventh character is dropped.
            // For example 13812345678 becomes 138****5678, and shorter numbers give an empty
            // string.
            if (phone.length() > 10) {
                masked.append(phone.substring(0, 3));
                String centerDigits = phone.substring(3, 7);
                // Replacing the whole substring, using itself as the target, always yields exactly
                // four asterisks.
                centerDigits = centerDigits.replace(centerDigits, "****");
                masked.append(centerDigits);
                masked.append(phone.substring(7, 11));
                return masked.toString();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    /**
     * User data is cleared first. The analytics login, using the gid as login id, and the profile
     * upload then run before any field is written, and the same gid is stored as vipUserId.
     */
    public static void saveLoginInfo(UserInfoResponse userInfoResponse, Activity activity){

        UserManager.getInstance().clearUserData();

        SensorsDataAPI.sharedInstance().login(String.valueOf(userInfoResponse.getGid()));

        AnalyticsTracker.getInstance().uploadProfile(activity);

        String pushToken = UserManager.getInstance().getPushToken();
        // The push token is read after the clear and is reported only when that read returns a
        // non-empty value.
        if(!TextUtils.isEmpty(pushToken)) {
            SensorsDataAPI.sharedInstance().profilePushId("push_notificaiton_token", pushToken);
        }

        //保存用户信息
        SharedPreferences.Editor edit = UserManager.getInstance().getEditor();

        edit.putString("nickname", userInfoResponse.getUsername());

        edit.putString("headimgurl", userInfoResponse.getUserHead());

        edit.putString("loginToken",userInfoResponse.getToken());


        // The same token is written under both loginToken and token, just as the user id goes
        // under both liveuserId and appUserId.
        edit.putString("token", userInfoResponse.getToken());

        edit.putString("phone", userInfoResponse.getTelephone());

        edit.putString("liveuserId", userInfoResponse.getUserId());
        edit.putString("bindWeChatUserName", userInfoResponse.getBindWeChatUserName());

        edit.putString("videoliveToken",userInfoResponse.getLiveToken());

        edit.putString("appUserId",userInfoResponse.getUserId());


        edit.putBoolean("employee", userInfoResponse.isEmployee());

        edit.putBoolean("customize",userInfoResponse.isCustomize());

        edit.putLong("vipUserId", userInfoResponse.getGid());

        // commit writes synchronously, so the values are stored by the time this method returns.
        edit.commit();

    }


}
