package com.pelvador.rtc;

import android.media.projection.MediaProjection;

import com.pelvador.vhallrtc.client.FinishCallback;
import com.pelvador.vhallrtc.client.IFocusModeChangeListener;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import org.json.JSONObject;

/**
 * Contract for the RTC facade: streams are created against one room, published, and finally freed
 * by release(), which must run to avoid leaks. The two overloads of each create method differ only
 * in whether the caller supplies the full JSON config; the short forms fill a fixed default config
 * and delegate. Parameter names here and in PelvadorRTC differ (channelId vs token or
 * audioProcessingFlags); the implementation passes that string on as the stream's audio processing
 * flags.
 */
public interface IPelvadorRTC {

    /**
     * 创建本地流，需要权限：Manifest.permission.CAMERA
     *
     * @param localFrameRateMode    frameResolutionType 的取值：Mode360p、Mode1080p、Mode720p、Mode540p、Mode240p。
     *                              此参为基础配置项，更多参数配置调用{@link #createLocalStream(JSONObject, String)}
     * @param channelId
     * @param numSpatialLayers      开启编码层数。 1：标识小流(开启编码一层)，2：标识大流开启编码（开启编码两层）
     * @return
     */
    Stream createLocalStream(int localFrameRateMode, String channelId, int numSpatialLayers);

    /**
     * 创建本地流，需要权限：Manifest.permission.CAMERA
     *
     * @param config
     * @param channelId
     * @return
     */
    Stream createLocalStream(JSONObject config, String channelId);

    /**
     * 创建屏幕分享流，需要权限：Manifest.permission.RECORD_AUDIO
     *
     * @param screenMediaProjection
     * @param channelId
     * @param numSpatialLayers      开启编码层数。 1：标识小流(开启编码一层)，2：标识大流开启编码（开启编码两层）
     */
    Stream createScreenLocalStream(MediaProjection screenMediaProjection, String channelId, int numSpatialLayers);

    /**
     * 创建屏幕分享流，需要权限：Manifest.permission.RECORD_AUDIO
     *
     * @param screenMediaProjection
     * @param config
     * @param channelId
     * @return
     */
    Stream createScreenLocalStream(MediaProjection screenMediaProjection, JSONObject config, String channelId);

    /**
     * 设置房间事件监听
     *
     * @param defaultListener
     */
    void setListener(Room.RoomDelegate defaultListener);

    /**
     * 加入房间
     *
     * @param token 加入房间所需要的校验信息
     */
    void enterRoom(String token, String encodedToken);

    /**
     * 离开房间
     */
    void leaveRoom();

    /**
     * 发布流
     */
    void publish();

    /**
     * 取消发布流
     */
    void unpublish();

    /**
     * 订阅流
     *
     * @param stream
     */
    void subscribeStream(Stream stream);

    /**
     * 取消订阅流
     *
     * @param stream
     */
    void unsubscribeStream(Stream stream);

    /**
     * 释放导致内存泄漏的资源对象。必须要执行。
     */
    void release();

    /**
     * 自动聚焦功能
     */
    void switchAutoFocusMode(boolean enabled, IFocusModeChangeListener focusModeChangeListener);

    /**
     * 切换大流小流
     *
     * @param stream               流
     * @param frameResolutionType: 1080p:Mode1080p, 1280*720:Mode720p,
     *                             540p:Mode540p, 360p:Mode360p, 240p:Mode240p
     *                             与{@link #createLocalStream(int, String, int)}相同
     * @param callback             切换结果
     */
    void switchDualStream(Stream stream, int frameResolutionType, FinishCallback callback);

    /**
     * 设置房间背景
     *
     * @param url
     * @param cropType:      一共0-5，这里直接接收。
     *                               bg_clip_original 源比例
     *                               bg_clip_4_3 传入4:3
     *                               bg_clip_16_9 传入16:9
     *                               bg_clip_1_1 传入1:1
     *                               bg_clip_3_4 传入
     *                               bg_clip_9_16 传入 9:16
     * @param completionCallback:    success失败状态
     */
    void setRoomBroadCastBackgroundImage(String url, int cropType, FinishCallback completionCallback);

    /**
     * 重置房间背景
     *
     * @param completionCallback:    success失败状态
     */
    void resetRoomBroadCastBackgroundImage(FinishCallback completionCallback);

    /**
     * 设置房间成员为空时的填充图
     *
     * @param url
     * @param completionCallback:    success失败状态
     */
    void setRoomBroadCastPlaceholderImage(String url, FinishCallback completionCallback);

    /**
     * 重置房间成员为空时的填充图
     *
     * @param completionCallback:    success失败状态
     */
    void resetRoomBroadCastPlaceholderImage(FinishCallback completionCallback);

    /**
     * 旁路上报业务自定义参数
     *
     * @param dataReport
     */
    void setDataReport(JSONObject dataReport);
}
