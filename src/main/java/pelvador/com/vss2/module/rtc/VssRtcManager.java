/*
 * Sends interactive-room control requests, such as mic applications, invitations, speaking on and
 * off, chat bans, device switches, hands-up mode and screen layout, as form POSTs through one
 * shared instance. Most methods first ask VssRoleManager whether the current role may act; if not,
 * they pass error 1001 to the optional callback, log the message and send nothing. Otherwise they
 * start from getDefaultParam with the inherited vssToken and roomId, add action fields, target an
 * inav path via createVssUrl and post with a VssNetCallback wrapping the caller's callback.
 * Methods that read the inherited roomInfo need room data loaded first.
 */
package pelvador.com.vss2.module.rtc;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.logmanager.VLog;

import java.util.HashMap;

import com.pelvador.vhss.CallBack;
import pelvador.com.vss2.VssSdk;
import pelvador.com.vss2.data.ResponseRoomInfo;
import pelvador.com.vss2.module.role.VssRoleManager;
import pelvador.com.vss2.net.VssNetCallback;
import pelvador.com.vss2.utils.rxutils.BasePresenter;

/**
 * Holds no state of its own: the token, room id and room info used by every request come from
 * BasePresenter, so all requests act on whatever room is currently loaded there.
 */
public class VssRtcManager extends BasePresenter {
    /**
     * Volatile so that, under the double-checked locking below, a thread reading a non-null
     * reference also sees a fully constructed object.
     */
    private static volatile VssRtcManager instance;
    private static String TAG = "VssRtcManager";

    public static VssRtcManager getInstance() {
        // A missing roomInfo is only logged; the instance is still created and returned, and
        // methods that dereference roomInfo will then fail when called.
        if (roomInfo == null) {
            VLog.e(TAG, "room data error");
        }
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (VssRtcManager.class) {
                if (instance == null) {
                    instance = new VssRtcManager();

                }
            }
        }
        return instance;
    }

    /**
     * 同意用户上麦
     *
     * @param receiveAccountId 被同意的用户第三方id
     * @param callBack         回调
     */
    public void agreeApply(String receiveAccountId, CallBack callBack) {
        // The same canOperateInviteSpeak check also guards agreeInvite, rejectApply and
        // rejectInvite.
        if (!VssRoleManager.getInstance().canOperateInviteSpeak()) {
            if (null != callBack) {
                // A null callback is allowed; the refusal is then only visible in the log.
                callBack.onError(1001, "没有同意上麦控制权限");
            }
            VLog.e(TAG, "没有同意上麦控制权限");
            return;
        }
        // The third argument differs per endpoint (2, 3, 4 or 5), so copy it from a matching
        // method when adding a new call.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("receive_account_id", receiveAccountId);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/agree-apply")).build();
        // The call returns without waiting; the outcome reaches callBack through VssNetCallback.
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 同意上麦邀请
     *
     * @param callBack         回调
     */
    public void agreeInvite(CallBack callBack) {
        if (!VssRoleManager.getInstance().canOperateInviteSpeak()) {
            if (null != callBack) {
                callBack.onError(1001, "没有操控别人上麦控制权限");
            }
            VLog.e(TAG, "没有操控别人上麦控制权限");
            return;
        }
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        // Sends the current user's numeric account id from roomInfo, not a third-party id, so
        // roomInfo must be non-null here.
        params.put("receive_account_id", String.valueOf(roomInfo.getAccount_id()));
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/agree-invite")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 申请上麦
     *
     * @param callBack 回调
     */
    public void apply(CallBack callBack) {
        // Uses canApplySpeak, a different permission from the host-side checks used by agreeApply
        // and rejectApply.
        if (!VssRoleManager.getInstance().canApplySpeak()) {
            if (null != callBack) {
                callBack.onError(1001, "没有申请上麦权限");
            }
            VLog.e(TAG, "没有申请上麦权限");
            return;
        }
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 2);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/apply")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 取消申请上麦
     *
     * @param callBack 回调
     */
    public void cancelApply(CallBack callBack) {
        // No permission check: the cancel request is always sent, with the current user's
        // third-party id taken from roomInfo.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("account_id", roomInfo.getThird_party_user_id());
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/cancel-apply")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 邀请用户上麦
     *
     * @param receiveAccountId 被邀请上麦的用户第三方id
     * @param callBack         回调
     */
    public void invite(String receiveAccountId, CallBack callBack) {
        if (!VssRoleManager.getInstance().canInviteSpeak()) {
            if (null != callBack) {
                callBack.onError(1001, "没有邀请用户上麦控制权限");
            }
            VLog.e(TAG, "没有邀请用户上麦控制权限");
            return;
        }
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        params.put("receive_account_id", receiveAccountId);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/invite")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 上麦
     *
     * @param callBack         回调
     */
    public void publish(CallBack callBack) {
        // When no shared instance exists yet, returns without invoking the callback, so the caller
        // gets no result at all.
        if (instance == null) {
            return;
        }
        // No role check is made before speaking; any permission decision is left to the server
        // response.
        HashMap<String, String> params = instance.getDefaultParam(vssToken, roomId, 3);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/speak")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 拒绝用户上麦申请
     *
     * @param receiveAccountId 被拒绝的用户第三方id
     * @param callBack         回调
     */
    public void rejectApply(String receiveAccountId, CallBack callBack) {
        if (!VssRoleManager.getInstance().canOperateInviteSpeak()) {
            if (null != callBack) {
                callBack.onError(1001, "没有拒绝用户上麦申请控制权限");
            }
            VLog.e(TAG, "没有拒绝用户上麦申请控制权限");
            return;
        }
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        params.put("receive_account_id", receiveAccountId);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/reject-apply")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 拒绝上麦邀请
     *
     * @param callBack         回调
     */
    public void rejectInvite(CallBack callBack) {
        if (!VssRoleManager.getInstance().canOperateInviteSpeak()) {
            if (null != callBack) {
                callBack.onError(1001, "没有操控别人上麦控制权限");
            }
            VLog.e(TAG, "没有操控别人上麦控制权限");
            return;
        }
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        // Both ids describe the current user: account_id is the third-party id and
        // receive_account_id the numeric account id, each read from roomInfo.
        params.put("account_id", roomInfo.getThird_party_user_id());
        params.put("receive_account_id", String.valueOf(roomInfo.getAccount_id()));
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/reject-invite")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 设置用户聊天禁言
     *
     * @param receiveAccountId 被禁言的用户第三方id
     * @param status           0不禁言，1禁言
     * @param callBack         回调
     */
    public void setBanned(String receiveAccountId, String status, CallBack callBack) {
        if (!VssRoleManager.getInstance().canChatBanned()) {
            if (null != callBack) {
                callBack.onError(1001, "没有禁言或取消禁言控制权限");
            }
            VLog.e(TAG, "没有禁言或取消禁言控制权限");
            return;
        }
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        params.put("receive_account_id", receiveAccountId);
        // The status string is forwarded unchanged; per the doc, "0" lifts the ban and "1" applies
        // it, but no value is checked here.
        params.put("status", status);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/set-banned")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 发送用户音视频功能设置
     *
     * @param device   设备
     * @param status   -1取消设置/禁用 0为禁用/取消连麦 1为开启 2为启用/连麦
     * @param callBack 回调
     */
    public void setDeviceStatus(String device, String status, CallBack callBack) {
        // Passing an empty receiveAccountId makes the four-argument overload treat the call as
        // targeting the current user.
        setDeviceStatus(device, status, "", callBack);
    }

    /**
     * 举手状态切换
     *
     * @param status   0 为关闭举手互动 1为开启举手互动
     * @param callBack 回调
     */
    public void setHandsUp(String status, CallBack callBack) {
        if (!VssRoleManager.getInstance().canRaiseHandSwitch()) {
            if (null != callBack) {
                callBack.onError(1001, "没有设置举手控制权限");
            }
            VLog.e(TAG, "没有设置举手控制权限");
            return;
        }
        // Status is forwarded as given, for example "1" to open hands-up interaction.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("status", status);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/set-handsup")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 设置大屏布局与清晰度
     *
     * @param layout     大屏布局
     * @param definition 大流清晰度，1流畅2标清3高清4超清
     * @param callBack   回调
     */
    public void setStream(String layout, String definition, CallBack callBack) {
        // No permission check: layout and definition are sent as given, with definition expected
        // in the range 1 to 4 from the doc.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        params.put("layout", layout);
        params.put("definition", definition);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/set-stream")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 下麦
     *
     * @param receiveAccountId 下麦用户第三方id，为空时下麦自己
     * @param callBack         回调
     */
    public void unpublish(String receiveAccountId, CallBack callBack) {
        // Parameters are built before the permission checks; on refusal they are simply discarded.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        // TextUtils.isEmpty is true for both null and "", so either value means the current user
        // steps down.
        boolean isSelf = TextUtils.isEmpty(receiveAccountId);
        if (isSelf) {
            if (!VssRoleManager.getInstance().canOnSpeak()) {
                if (null != callBack) {
                    callBack.onError(1001, "没有下麦控制权限");
                }
                VLog.e(TAG, "没有下麦控制权限");
                return;
            }
            // This local shadows the inherited field so it can be null-checked; without room data
            // the SDK's own user id is sent instead.
            ResponseRoomInfo roomInfo = BasePresenter.roomInfo;
            params.put("receive_account_id", roomInfo == null ? VssSdk.getInstance().getUserId() : roomInfo.getThird_party_user_id());
        } else {
            // Removing someone else needs the separate canOperateOtherOnSpeak permission, even if
            // the caller may step down themselves.
            if (!VssRoleManager.getInstance().canOperateOtherOnSpeak()) {
                if (null != callBack) {
                    callBack.onError(1001, "没有下麦他人控制权限");
                }
                VLog.e(TAG, "没有下麦他人控制权限");
                return;
            }
            params.put("receive_account_id", receiveAccountId);
        }
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/nospeak")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

    /**
     * 发送用户音视频功能设置
     *
     * @param device           设备
     * @param status           -1取消设置/禁用 0为禁用/取消连麦 1为开启 2为启用/连麦
     * @param receiveAccountId 目标用户第三方id，为空时设置自己
     * @param callBack         回调
     */
    public void setDeviceStatus(String device, String status, String receiveAccountId, CallBack callBack) {
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 5);
        params.put("device", device);
        params.put("status", status);
        // Empty or null receiveAccountId selects the current user, checked against
        // canOpenCameraVoice; any other value needs canChangeOtherVoiceCamera.
        boolean isSelf = TextUtils.isEmpty(receiveAccountId);
        if (isSelf) {
            // Unlike unpublish there is no fallback id here, and roomInfo is read before the
            // permission check, so room data must be loaded for any self-targeted call.
            params.put("receive_account_id", roomInfo.getThird_party_user_id());
            if (!VssRoleManager.getInstance().canOpenCameraVoice()) {
                if (null != callBack) {
                    callBack.onError(1001, "没有开关自己的音视频权限");
                }
                VLog.e(TAG, "没有开关自己的音视频权限");
                return;
            }
        } else {
            if (!VssRoleManager.getInstance().canChangeOtherVoiceCamera()) {
                if (null != callBack) {
                    callBack.onError(1001, "没有开关别人的音视频权限");
                }
                VLog.e(TAG, "没有开关别人的音视频权限");
                return;
            }
            // The target id is added only after the permission check passes, so a refused call
            // never carries it.
            params.put("receive_account_id", receiveAccountId);
        }
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("inav/set-device-status")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(callBack));
    }

}
