/*
 * Shared base for request managers: static token, room id and room info that every subclass reads,
 * plus helpers that build the request URL, the common form parameters and error reports to a
 * CallBack.
 */
package pelvador.com.vss2.utils.rxutils;

import android.text.TextUtils;

import com.pelvador.logmanager.VLog;

import java.util.HashMap;

import com.pelvador.vhss.CallBack;
import pelvador.com.vss2.VssSdk;
import pelvador.com.vss2.api.VssApiConstant;
import pelvador.com.vss2.data.ResponseRoomInfo;
import com.pelvador.vhss.exception.ApiException;
import com.pelvador.vhss.exception.CustomException;

public class BasePresenter {
    protected static String vssToken;
    protected static String roomId;
    protected static ResponseRoomInfo roomInfo = new ResponseRoomInfo();

    /**
     * 拼接接口地址，已是完整地址时原样返回
     */
    public String createVssUrl(String suffix) {
        // Any suffix containing http is taken as a full URL; otherwise e.g. sign/add becomes
        // API_HOST followed by API_AREA and sign/add.
        if (suffix.contains("http")) {
            return suffix;
        }
        return String.format("%s%s%s", VssApiConstant.API_HOST, VssApiConstant.API_AREA, suffix);
    }


    /**
     * 内部处理异常，外部不用处理或仅Toast
     */
    public void dealError(Throwable throwable, CallBack throwableCallback, String tag) {
        // With no callback the error is dropped without being logged.
        if (throwableCallback == null) {
            return;
        }
        String logMsg = "";
        // Prefers the display message when it is non-empty and falls back to the plain message;
        // other throwables report code -1 with their message.
        if (throwable instanceof ApiException) {
            ApiException apiException = CustomException.handleException(-1, throwable);
            if (TextUtils.isEmpty(apiException.getDisplayMessage())) {
                throwableCallback.onError(apiException.getCode(), apiException.getMessage());
                logMsg = apiException.getMessage();
            } else {
                throwableCallback.onError(apiException.getCode(), apiException.getDisplayMessage());
                logMsg = apiException.getDisplayMessage();
            }
        } else {
            throwableCallback.onError(-1, throwable.getMessage());
            logMsg = throwable.getMessage();
        }
        VLog.e(tag, logMsg);
    }

    /**
     * 获取post请求参数头
     *
     * @param vssToken  token信息，不是所有接口都需要
     * @param roomId    直播间id号
     * @param extLenght 该方法只包含公共参数，需要扩展自己的参数，可以在extLenght填写自己的参数长度
     */
    public HashMap<String, String> getDefaultParam(String vssToken, String roomId, int extLenght) {
        // Capacity is the caller's extra count plus 3 for app_id, from and client_version, which
        // are always added; token and room id are added only when non-empty.
        HashMap<String, String> formMap = new HashMap<>(extLenght + 3);
        if (!TextUtils.isEmpty(vssToken)) {
            formMap.put("vss_token", vssToken);
        }
        if (!TextUtils.isEmpty(roomId)) {
            formMap.put("room_id", roomId);
        }
        formMap.put("app_id", VssSdk.getInstance().getAppId());
        formMap.put("from", "android_app");
        formMap.put("client_version", VssSdk.getInstance().getClient_version());
        return formMap;
    }

    /**
     * 获取post请求参数头
     *
     * @param vssToken  token信息，不是所有接口都需要
     * @param roomId    直播间id号
     * @param extLenght 参数表的初始容量
     */
    public HashMap<String, Object> getObjectDefaultParam(String vssToken, String roomId, int extLenght) {
        // Unlike getDefaultParam, only the token and room id are added, and extLenght is used as
        // the capacity as is.
        HashMap<String, Object> formMap = new HashMap<>(extLenght);
        if (!TextUtils.isEmpty(vssToken)) {
            formMap.put("vss_token", vssToken);
        }
        if (!TextUtils.isEmpty(roomId)) {
            formMap.put("room_id", roomId);
        }
        return formMap;
    }

}
