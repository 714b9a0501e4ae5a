package com.pelvador.business.core;

import com.pelvador.business.core.antation.VHNonNullParams;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.UserStateListData;

/**
 *          Description interactive网络实现接口
 **/
public interface IInteractiveNetApi {


    /**
     * 主持人静音
     * @param roomId
     * @param account_id
     * @param role_name
     * @param callback
     */
    void setDeviceStatus(@VHNonNullParams String roomId, @VHNonNullParams String account_id, @VHNonNullParams String role_name, @VHNonNullParams String mute_video, RequestCallback callback);

    /**
     * 设置禁言全体成员
     *
     * @param callback
     */
    void setUserNoSpeak(@VHNonNullParams String roomId, RequestCallback callback);

    /**
     * 主持人申请开启摄像头或麦克风
     *
     * @param roomId
     * @param userId
     * @param callback
     */
    void setHandsUp(@VHNonNullParams String roomId, @VHNonNullParams String userId, RequestCallback callback);

    /**
     * 控制画面全体静音/取消
     *
     * @param type
     * @param callback
     */
    void setBanned(@VHNonNullParams String roomId, @VHNonNullParams String userId, @VHNonNullParams String type, @VHNonNullParams String status, RequestCallback callback);

    /**
     * 取消主画面
     *
     * @param callback
     */
    void setMainScreen(@VHNonNullParams String roomId, @VHNonNullParams String userId, RequestCallback callback);


    /**
     * 踢人
     *
     * @param type
     * @param callback
     */
    void setKickOut(@VHNonNullParams String roomId, @VHNonNullParams String userId, @VHNonNullParams String type, @VHNonNullParams String status, RequestCallback callback);


    /**
     * 主持人下麦,主持人权限
     *
     * @param roomId
     * @param callback
     */
    void downMic(@VHNonNullParams String roomId, @VHNonNullParams String userId, RequestCallback callback);

    /**
     * 主持人授权连麦
     *
     * @param roomId
     * @param callback
     */
    void agreeApply(@VHNonNullParams String roomId, @VHNonNullParams String userId, RequestCallback callback);

    /**
     * 取消授权连麦
     *
     * @param roomId
     * @param callback
     */
    void rejectApply(@VHNonNullParams String roomId, @VHNonNullParams String userId, RequestCallback callback);

    /**
     * 邀请用户上麦
     * @param roomId 房间号
     * @param userId 用户ID
     * @param callback 回调
     */
    void inviteUserSpeak(@VHNonNullParams String roomId, @VHNonNullParams String userId, RequestCallback callback);

    /**
     * 主持人控制某人发言 主持人权限
     * @param roomId 房间号
     * @param callback 回调
     */
    void setMainSpeaker(@VHNonNullParams String roomId, @VHNonNullParams String userId, RequestCallback callback);

    /**
     * webinarId 或 accessToken 至少得传一个
     * @param roomId 房间号
     * @param webinarId 活动ID
     * @param userName 用户名字
     * @param phone 账号
     * @param accessToken 账号Token
     * @param callback 回调
     */
    void joinWebinar(@VHNonNullParams String roomId, @VHNonNullParams String userName, @VHNonNullParams String phone, String accessToken, @VHNonNullParams String webinarId, WebinarInfoDataSource.LoadWebinarInfoCallback callback);

    /**
     * 获取文稿
     * @param webinarId 活动IF
     * @param token token值
     * @param keyword 搜索文档关键字
     * @param page 页码
     * @param pageSize 每页数量
     * @param callback 回调
     */
    void getDocList(@VHNonNullParams String webinarId, @VHNonNullParams String token, int page, int pageSize, String keyword, RequestDataCallbackV2<DocListInfoData> callback);

    /**
     * 获取当前活动的在线人数与举手人数
     * @param roomId 房间号
     * @param page 页码
     * @param pageSize 每页要显示的数量
     * @param callback 回调
     */
    void getOnlineUserList(@VHNonNullParams String roomId, int page , int pageSize, RequestDataCallbackV2<UserStateListData> callback);

    /**
     * 获取当前房间内的禁言列表
     * @param roomId 房间号
     * @param page 页码
     * @param pageSize 每页要显示的数量
     * @param callback 回调
     */
    void getLimitUserList(@VHNonNullParams String roomId, int page , int pageSize, RequestDataCallbackV2<UserStateListData> callback);

    /**
     * 获取举手用户列表
     * @param keyword 可不传 关键字
     * @param callback 回调
     */
    void getRoundUsers( @VHNonNullParams String roomId,String keyword, RequestDataCallback callback);

    /**
     *  申请上下麦
     * @param roomId 房间号
     * @param callback 回调
     */
    void apply(@VHNonNullParams String roomId, RequestCallback callback);
    /**
     *  取消申请上下麦
     * @param roomId 房间号
     * @param callback 回调
     */
    void cancelApply(@VHNonNullParams String roomId, RequestCallback callback);

    /**
     * 同意邀请上下麦
     * @param roomId 房间号
     * @param callback 回调
     */
    void agreeInvite(@VHNonNullParams String roomId, RequestCallback callback);

    /**
     * 拒绝邀请上下麦
     * @param roomId 房间号
     * @param callback 回调
     */
    void rejectInvite(@VHNonNullParams String roomId, RequestCallback callback);







}
