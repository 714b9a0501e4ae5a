/*
 * Wraps one private SharedPreferences file in a lazily made singleton. It gives typed reads and
 * writes, plus getters for the signed-in user's fields, the device id and where the user came
 * from. Login state comes from the stored login token, and clearUserData removes only the keys in
 * USER_KEYS, so settings, the device id and source values survive sign-out. Many methods are other
 * names that return exactly what another method returns. AppContext must hold a context before the
 * first getInstance call.
 */
package com.dramerex.lib_common.utils.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dramerex.lib_common.utils.AppContext;

import java.util.UUID;

/**
 * The signed-in user and the app's small settings, kept in one SharedPreferences file. The login
 * screens write the user's fields through {@link #getEditor()}; the rest of the app reads them here.
 */
public class UserManager {

    /**
     * Every read and write goes to the file of this name; data kept under another name is not
     * seen.
     */
    private static final String PREFERENCES_NAME = "userInfo";
    /** The keys that belong to a signed-in user; clearing the user removes only these. */
    private static final String[] USER_KEYS = {"nickname", "headimgurl", "loginToken", "token", "phone", "liveuserId",
            "bindWeChatUserName", "bindWeChatUnionid", "videoliveToken", "appUserId", "employee", "customize", "vipUserId",
            "openid", "unionid", "sex", "liveToken"};

    /**
     * volatile, so a thread that sees the field non-null also sees the fully built object in the
     * double-checked lock below.
     */
    private static volatile UserManager instance;

    private final SharedPreferences preferences;

    private UserManager(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static UserManager getInstance() {
        // The outer check skips locking once the instance exists. The inner one, under the lock,
        // stops two threads that both passed the outer check from building two instances.
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    // Built from the application-wide context, so the singleton keeps no Activity;
                    // a null context here throws on getSharedPreferences.
                    instance = new UserManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor getEditor() {
        // Each call returns a fresh editor, whose changes are saved only when the caller applies
        // or commits it.
        return preferences.edit();
    }

    // Plain values.

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public String getStringValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public String getString(String key) {
        // A missing key reads as the empty string.
        return getString(key, "");
    }

    public String readString(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read straight
        // after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * SharedPreferences throws ClassCastException when a key holds another type, so each key must
     * be written and read as one type.
     */
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** Keeps the value that came with an event, under the event's name. */
    public void recordEvent(String event, int value) {
        // The event name is the key, so a later event of the same name overwrites the earlier
        // value, and a name equal to another key here replaces that value.
        putInt(event, value);
    }

    // The user.

    public boolean isLogin() {
        // Only loginToken decides this; the token key and the other user fields are not checked.
        return !TextUtils.isEmpty(getLoginToken());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    public boolean isLoginSuccess() {
        return isLogin();
    }

    public String getLoginToken() {
        return getString("loginToken", "");
    }

    public String getToken() {
        return getString("token", "");
    }

    public String getOpenId() {
        return getString("openid", "");
    }

    public String getOpenid() {
        return getOpenId();
    }

    public String getUnionId() {
        return getString("unionid", "");
    }

    public String getWeChatId() {
        return getString("bindWeChatUnionid", "");
    }

    public String getUserId() {
        return getString("appUserId", "");
    }

    public long getVipId() {
        // vipUserId must be stored as a long, and reads as 0 when absent. getGid, getUid and
        // getUserGid read this same value, the last as text, e.g. "0".
        return getLong("vipUserId", 0L);
    }

    public long getGid() {
        return getVipId();
    }

    public long getUid() {
        return getVipId();
    }

    public String getUserGid() {
        return String.valueOf(getVipId());
    }

    public String getUserName() {
        return getString("nickname", "");
    }

    public String getNickName() {
        return getUserName();
    }

    public String getNickname() {
        return getUserName();
    }

    public String getHeadImgUrl() {
        return getString("headimgurl", "");
    }

    public String getHeadImg() {
        return getHeadImgUrl();
    }

    public String getAvatarUrl() {
        return getHeadImgUrl();
    }

    public String getUserAvatar() {
        return getHeadImgUrl();
    }

    public int getSex() {
        // Read as an int, 0 when unset.
        return getInt("sex", 0);
    }

    /** The user has been through the customization guide. */
    public void setCustomized(boolean customized) {
        // Stored under customize, which is in USER_KEYS, so signing out resets it. setFirstEnter,
        // setFirstLogin and setGuideFinished write this same key.
        putBoolean("customize", customized);
    }

    public void setFirstEnter(boolean customized) {
        setCustomized(customized);
    }

    public void setFirstLogin(boolean customized) {
        setCustomized(customized);
    }

    public void setGuideFinished(boolean customized) {
        setCustomized(customized);
    }

    public boolean isShowActivityPage() {
        // showActivityPage is not written by any method of this class; it reads false unless other
        // code stores it through the editor or putBoolean.
        return getBoolean("showActivityPage", false);
    }

    /** Removes the signed-in user's fields; settings and the device's own values stay. */
    public void clearUserData() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        // commit writes synchronously, so the removal is on disk before the call returns, unlike
        // the apply that the put methods use.
        editor.commit();
    }

    public void clear() {
        // Removes only the user keys, not the whole file.
        clearUserData();
    }

    public void clearUser() {
        clearUserData();
    }

    public void logout() {
        clearUserData();
    }

    public void prepareLogin() {
        // A login starts with no user fields, so values from an earlier account do not remain
        // beside the new ones.
        clearUserData();
    }

    // The device and where the user came from.

    /** A random id made once for this installation. */
    public String getDeviceId() {
        String device = getString("device", "");
        if (TextUtils.isEmpty(device)) {
            // Made on first call and stored under device, which is not in USER_KEYS, so it
            // survives sign-out. A 36-character UUID loses its four hyphens and becomes 32 hex
            // characters; getDevice, getUniqueDeviceCode and getImei return this value.
            device = UUID.randomUUID().toString().replace("-", "");
            putString("device", device);
        }
        return device;
    }

    public String getDevice() {
        return getDeviceId();
    }

    public String getUniqueDeviceCode() {
        return getDeviceId();
    }

    public String getImei() {
        return getDeviceId();
    }

    public String getDeviceType() {
        return "android";
    }

    public String getPushToken() {
        // The key is upper case, unlike the others, and must match exactly.
        return getString("PUSHTOKEN", "");
    }

    public String getDeviceToken() {
        return getPushToken();
    }

    public String getUtm() {
        return getString("dramerexAppUtm", "");
    }

    public String getAppUtm() {
        return getUtm();
    }

    public String getChannel() {
        return getUtm();
    }

    public String getSpm() {
        return getString("spm", "");
    }

    public String getSpmSuffix() {
        return getSpm();
    }

    public String getOriginResource() {
        return getString("originResource", "");
    }

    public void setOriginResource(String originResource) {
        putString("originResource", originResource);
    }

    public void saveOriginResource(String originResource) {
        setOriginResource(originResource);
    }

    public String getSourceInfo() {
        return getOriginResource();
    }

    public boolean isTestEnvironment() {
        // Only the exact text "true" turns this on. A missing key defaults to "false", and the
        // value must be stored as a string.
        return "true".equals(getString("version_debug_transform", "false"));
    }
}
