package com.pelvador.vhss.network;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.netutils.CoreNetCallback;

import java.util.HashMap;

/**
 * Stand-in for the live-video SDK's interaction requests (vendor code, not in the tree): joining the
 * stage (apply, invite, speak), devices and hands-up of a room, each a signed POST to its
 * CoreApiConstant path in the style of the SDK's other NetworkRequest classes.
 */
public class InteractNetworkRequest extends BaseNetwork {

    private static void post(String path, HashMap<String, String> map, CallBack callBack) {
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), path), new CoreNetCallback(callBack));
    }

    private static HashMap<String, String> room(String roomId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        return map;
    }

    private static HashMap<String, String> roomUser(String roomId, String accountId) {
        HashMap<String, String> map = room(roomId);
        map.put("receive_account_id", accountId);
        return map;
    }

    public static void apply(String roomId, CallBack callBack) {
        post(CoreApiConstant.API_APPLY, room(roomId), callBack);
    }

    public static void cancelApply(String roomId, CallBack callBack) {
        post(CoreApiConstant.API_CANCEL_APPLY, room(roomId), callBack);
    }

    public static void agreeApply(String roomId, String accountId, CallBack callBack) {
        post(CoreApiConstant.API_AGREE_APPLY, roomUser(roomId, accountId), callBack);
    }

    public static void rejectApply(String roomId, String accountId, CallBack callBack) {
        post(CoreApiConstant.API_REJECT_APPLY, roomUser(roomId, accountId), callBack);
    }

    public static void inviteUserSpeak(String roomId, String accountId, CallBack callBack) {
        post(CoreApiConstant.API_INVITE, roomUser(roomId, accountId), callBack);
    }

    public static void agreeInvite(String roomId, CallBack callBack) {
        post(CoreApiConstant.API_AGREE_INVITE, room(roomId), callBack);
    }

    public static void rejectInvite(String roomId, CallBack callBack) {
        post(CoreApiConstant.API_REJECT_INVITE, room(roomId), callBack);
    }

    public static void speak(String roomId, CallBack callBack) {
        post(CoreApiConstant.API_USER_SPEAK, room(roomId), callBack);
    }

    /** Takes another user off the stage. */
    public static void onSpeak(String roomId, String accountId, CallBack callBack) {
        post(CoreApiConstant.API_NO_SPEAK, roomUser(roomId, accountId), callBack);
    }

    /** Leaves the stage oneself. */
    public static void ownerNoSpeak(String roomId, CallBack callBack) {
        post(CoreApiConstant.API_OWNER_NO_SPEAK, room(roomId), callBack);
    }

    public static void setDevice(String roomId, String status, CallBack callBack) {
        HashMap<String, String> map = room(roomId);
        map.put("type", "0");
        map.put("status", status);
        post(CoreApiConstant.API_SET_DEVICE, map, callBack);
    }

    public static void setDeviceStatus(String roomId, String accountId, String device, String status, CallBack callBack) {
        HashMap<String, String> map = roomUser(roomId, accountId);
        map.put("device", device);
        map.put("status", status);
        post(CoreApiConstant.API_SET_DEVICE_STATUS, map, callBack);
    }

    public static void setHandsUp(String roomId, String status, CallBack callBack) {
        HashMap<String, String> map = room(roomId);
        map.put("status", status);
        post(CoreApiConstant.API_SET_HANDS_UP, map, callBack);
    }

    public static void setMainScreen(String roomId, String accountId, CallBack callBack) {
        post(CoreApiConstant.API_SET_MAIN_SCREEN, roomUser(roomId, accountId), callBack);
    }
}
