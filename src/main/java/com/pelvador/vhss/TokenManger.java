/*
 * Keeps the session's token, interact token, gray id and sign type in one static
 * TokenCacheDataBean that every getter and setter shares, so these values are process-wide rather
 * than per instance. onCreate stores the Context in mApp for other code to read. liveOutByUser
 * blanks the token, interact token and gray id but leaves the sign type. liveOutByError does the
 * same clearing and then tells the registered LoginListener that the token expired.
 */
package com.pelvador.vhss;

import android.content.Context;
import android.text.TextUtils;

import com.pelvador.vhss.data.TokenCacheDataBean;
import com.pelvador.vhss.netutils.EncryptionUtil;

public class TokenManger {
    public static Context mApp;
    /**
     * Starts as a listener that does nothing, so liveOutByError can notify even before setListener
     * is called.
     */
    private static LoginListener sListener = new LoginListener() {
        @Override
        public void onTokenExpire() {
        }
    };
    private static TokenCacheDataBean dataBean = new TokenCacheDataBean();

    public static void onCreate(Context context) {
        mApp = context;
    }

    public static String getSignType() {
        return dataBean.sign_type;
    }

    public static String getToken() {
        return dataBean.token;
    }

    public static String getGrayId() {
        return dataBean.grayId;
    }

    public static String getInteractToken() {
        return dataBean.interactToken;
    }

    /**
     * Returns false only when the sign type equals "1" and EncryptionUtil.USER_PRIVATE_KEY is null
     * or empty; TextUtils.equals also accepts a null sign type without throwing.
     */
    public static boolean checkVerifyLegal() {
        if (TextUtils.equals(TokenManger.getSignType(), "1")
                && TextUtils.isEmpty(EncryptionUtil.USER_PRIVATE_KEY)) {
            return false;
        }
        return true;
    }

    public static void setToken(String token) {
        dataBean.setToken(token);
    }

    public static void setGrayId(String id) {
        dataBean.grayId = id;
        dataBean.setGrayId(id);
    }

    public static void setSignType(String sign) {
        dataBean.setSign_type(sign);
    }

    public static void setInteractToken(String token) {
        dataBean.setInteractToken(token);
    }

    public static void setListener(LoginListener listener) {
        sListener = listener;
    }

    public static void liveOutByUser() {
        setToken("");
        setInteractToken("");
        setGrayId("");
    }

    public static void liveOutByError() {
        liveOutByUser();
        // Called after liveOutByUser has run, so the listener already sees the cleared values.
        sListener.onTokenExpire();
    }

    public interface LoginListener {
        void onTokenExpire();
    }
}
