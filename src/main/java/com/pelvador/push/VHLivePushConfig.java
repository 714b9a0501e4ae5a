/*
 * Holds the audio and video settings for a live push and turns them into JSON strings. Either
 * constructor runs config, which caps the quality level by Android version and a device-model
 * list, loads a resolution, bitrate and frame rate for that level, then moves the resolution to
 * the nearest size the chosen camera reports. toString flattens the current fields, swapping width
 * and height for portrait. The two list methods turn enum ordinals into JSON flags. Public fields
 * can be changed after construction and are read again on each toString call.
 */
package com.pelvador.push;

import android.media.AudioFormat;
import android.os.Build;

import com.pelvador.push.util.CameraHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VHLivePushConfig {
    // ----------------------------audio-----------------------------
    /*
     * 采样率 8000/32000/44100
     */
    public int audioSampleRate = 32000;
    /*
     * 采样通道 AudioFormat.ENCODING_PCM_8/16/FLOAT
     * 目前仅支持16
     */
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /*
     * 通道数，1 单声道 2 立体声
     */
    public int audioChannelNum = 2;
    /*
     *音频编码比特率
     */
    public int audioBitrate = 64000;
    //采音来源
    public int audioSource = 1;
    // ----------------------------audio-----------------------------


    // ----------------------------video-----------------------------
    /*
     * 视频宽，根据码率推荐配置
     */
    private int videoWidth = 640;
    /*
     * 视频高
     */
    private int videoHeight = 480;
    /*
     *帧率
     */
    public int videoFrameRate = 10;
    /*
     *视频码率
     */
    public int videoBitrate = 800000;
    /*
     * 屏幕方向 0 横向  1竖向
     */
    public int screenOri = 0;
    /*
     *超时时间 ms
     */
    public int pushTimeout = 5000;
    /*
     *推流断开重连次数
     */
    public int pushReconnectTimes = 5;
    /*
     * GOP 单位s
     */
    private int gop=2;
    /*
     *编码方式, 1 软编, 2 硬编, 3 cpu编码
     */
    public int encodeType = 1;
    /*
    *流类型 1音频 2视频 3音+视
    */
    public int streamType = 1;

    /**
     * Uses level 3, which config maps to 1280x720 at 1300000 bps and 15 fps before the camera-size
     * match.
     */
    public VHLivePushConfig() {
        config(3);
    }

    /**
     * config caps high levels by OS version. A level that ends up outside 1 to 6 matches no switch
     * case and keeps the video fields already set, which on a new object are 640x480, 800000 bps
     * and 10 fps.
     */
    public VHLivePushConfig(int level) {
        config(level);
    }

    /**
     * 视频采集像素格式（885 nv21 1 rgba 2 rgbx 3bgra 4bgrx 5）
     */
    public int encodeColorFormat = 1;

    /**
     * 识别模式(1 实时 2 不实时）
     */
    public int streamMode = 1;

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getGop() {
        return gop;
    }

    /**
     * 设置GOP值
     * @param gop 取值范围 1-6
     */
    public void setGop(int gop) {
        // Clamps into 1 to 6 instead of rejecting the value, so 0 becomes 1 and 10 becomes 6;
        // toString sends it under the gop key.
        this.gop = Math.min(6,Math.max(1,gop));
    }

    //自动匹配设备配置的额度项
    private final static int platform = 5;
    /**
     * Read once when the class loads; both inBlacklist and the device_type JSON field use this
     * model string.
     */
    private final static String device_type = android.os.Build.MODEL;
    private final static String[] blacklist = new String[]{"MI 9"};

    /**
     * Exact, case-sensitive match of the device model against each blacklist entry; any other
     * model returns false.
     */
    private boolean inBlacklist() {
        for (String d : blacklist) {
            if (device_type.equals(d)) {
                return true;
            }
        }
        return false;
    }


    public void config(int level) {

        String mode = Build.MODEL;
        // These checks only lower the level. On Android 9 and up only a blacklisted model is held
        // to 3; on 5.0 to 8.1 any level above 3 drops to 3; older releases allow at most 1. Levels
        // at or below the cap pass through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (level >= 3 && inBlacklist()) {
                level = 3;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (level >= 3)
                level = 3;
        } else {
            if (level >= 1)
                level = 1;
        }

        // Odd levels use 15 fps and even ones 25 fps at the same size: 1 and 2 at 640x480, 3 and 4
        // at 1280x720, 5 and 6 at 1920x1080. Any other level leaves the previous video fields
        // untouched.
        switch (level) {
            case 1:
                videoWidth = 640;
                videoHeight = 480;
                videoBitrate = 500000;
                videoFrameRate = 15;
                break;
            case 2:
                videoWidth = 640;
                videoHeight = 480;
                videoBitrate = 650000;
                videoFrameRate = 25;
                break;

            case 3:
                videoWidth = 1280;
                videoHeight = 720;
                videoBitrate = 1300000;
                videoFrameRate = 15;
                break;
            case 4:
                videoWidth = 1280;
                videoHeight = 720;
                videoBitrate = 1500000;
                videoFrameRate = 25;
                break;
            case 5:
                videoWidth = 1920;
                videoHeight = 1080;
                videoBitrate = 2200000;
                videoFrameRate = 15;
                break;
            case 6:
                videoWidth = 1920;
                videoHeight = 1080;
                videoBitrate = 1900000;
                videoFrameRate = 25;
                break;
        }

        // With no camera names, the table resolution is kept and the method ends here.
        String[] deviceNames = CameraHelper.getDeviceNames();
        if (deviceNames.length == 0) {
            return;
        }
        // Falls back to the first listed camera when none is front-facing; the loop keeps the
        // first front-facing one it meets.
        String deviceName = deviceNames[0];
        for (String name : deviceNames) {
            if (CameraHelper.isFrontFacing(name)) {
                deviceName = name;
                break;
            }
        }
        List<CameraHelper.CaptureFormat> formatList = CameraHelper.getSupportedFormats(deviceName);
        // An empty format list also leaves the table resolution as is.
        if (formatList.size() > 0) {
            //计算配置的分辨率和官方支持的分辨率的差距，选择最优的一个

            List<Integer> diff = new ArrayList<>();
            for (int i = 0; i < formatList.size(); i++) {
                CameraHelper.CaptureFormat item = formatList.get(i);
                // The distance is the sum of the width gap and the height gap. For a 1280x720
                // target, 1920x1080 scores 640+360=1000 and 640x480 scores 640+240=880, so 640x480
                // wins.
                diff.add(i, Math.abs(videoWidth - item.width) + Math.abs(videoHeight - item.height));
            }
            // indexOf returns the first position holding the minimum, so on a tie the format
            // listed earliest is chosen. Only width and height are copied; bitrate and frame rate
            // keep their table values.
            CameraHelper.CaptureFormat final_item = formatList.get(diff.indexOf(Collections.min(diff)));
            videoWidth = final_item.width;
            videoHeight = final_item.height;
        }

    }

    @Override
    public String toString() {
        // If a put throws JSONException, the stack trace is printed and the keys added so far are
        // still returned.
        JSONObject param = new JSONObject();
        try {
            // A value of 0 sends width and height as stored; any other value swaps them, so
            // 1280x720 gives width 720 and height 1280. The src_ keys and the plain keys always
            // carry the same pair.
            if (screenOri == 0) {
                param.put("src_width", videoWidth);
                param.put("src_height", videoHeight);

                param.put("width", videoWidth);
                param.put("height", videoHeight);
            } else {
                param.put("src_width", videoHeight);
                param.put("src_height", videoWidth);

                param.put("width", videoHeight);
                param.put("height", videoWidth);
            }


            param.put("frame_rate", videoFrameRate);
            param.put("bit_rate", videoBitrate);
            param.put("sample_rate", audioSampleRate);
            param.put("ch_num", audioChannelNum);
            param.put("audio_bitrate", audioBitrate);
            param.put("publish_timeout", pushTimeout);
            param.put("publish_reconnect_times", pushReconnectTimes);
            param.put("live_publish_model", streamType);

            param.put("encode_pix_fmt", encodeColorFormat);
            param.put("encode_type", encodeType);
            // platform and device_type are class constants, so they are the same for every
            // instance.
            param.put("platform", platform);
            param.put("device_type", device_type);
            param.put("device_identifier", "");
            param.put("live_format", streamMode);
            param.put("src_sample_fmt", 1);

            param.put("gop", gop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    /**
     * 音频源类型
     */
    public enum AVSourceType {
        AVSRC_A_Mic,          /**< 麦克风采集的音频数据 **/
        AVSRC_A_Play,         /**< 使用最小播放buffer的播放数据 **/
        AVSRC_A_System,       /**< 系统播放的混合音频数据 **/
        AVSRC_A_Mixed,        /**< 混合音数据，mic和media player的混合数据 **/
        AVSRC_V_CameraFace,   /**< 前置主摄像头数据 **/
        AVSRC_V_CameraOther,  /**< 后置或者其他 **/
        AVSRC_V_Play,         /**< 直播过程中的媒体文件数据 **/
        AVSRC_V_Screen,       /**< 屏幕录制数据 **/
        AVSRC_V_Mixed,        /**< 混合画面数据，cameraface和screen的混合帧数据 **/
        AVSRC_Total_Num       /**< 占位 **/
    }

    /**
     * 基础模块开关
     */
    public enum ProcessSwitch {
        PR_TYPE_AP_DENOISE, //音频降噪
        PR_TYPE_AP_PHASE_CHECK, //相位检报
        PR_TYPE_AP_VOICE_CHANGE, //变声变调
        PR_TYPE_AP_GAIN, //自动增益
        PR_TYPE_AP_MIXING, // 混音
        PR_TYPE_VP_SHARPEN, //美颜
        PR_TYPE_VP_BRIGHTER, //美白
        PR_TYPE_VP_DENOISE, //视频降噪
        PR_TYPE_VP_VBG_COLOR, //绿幕/背景替换
        PR_TYPE_VP_VBG_CLASSIFY, //图像分类
        PR_TYPE_AR_RECOG_LIVE, //实时识别开关
        PR_TYPE_AR_RECOG_FILE, //离线识别
        PR_TYPE_AR_TRANSLATE, //实时翻译
        PR_TYPE_TOTAL_METHOD_NUM //占位
    }

    /**
     * Each non-negative entry is read as an AVSourceType ordinal, and its key is set to the string
     * "1". Negative entries are skipped, repeats set the same key again, and AVSRC_Total_Num adds
     * nothing. For example, [0, 4, -1] gives {"a_mic":"1","v_cameraface":"1"}.
     */
    public String AVSourcetoString(List<Integer> list) {
        JSONObject avsource = new JSONObject();

        try {
            for (int i = 0; i < list.size(); ++i) {
                if (list.get(i) >= 0) {
                    // An entry at or above the enum's constant count throws
                    // ArrayIndexOutOfBoundsException, which the JSONException handler does not
                    // catch, so it reaches the caller.
                    AVSourceType type = AVSourceType.values()[list.get(i)];

                    switch (type) {
                        case AVSRC_A_Mic:
                            avsource.put("a_mic", "1");
                            break;
                        case AVSRC_A_Play:
                            avsource.put("a_play", "1");
                            break;
                        case AVSRC_A_System:
                            avsource.put("a_system", "1");
                            break;
                        case AVSRC_A_Mixed:
                            avsource.put("a_mixed", "1");
                            break;
                        case AVSRC_V_CameraFace:
                            avsource.put("v_cameraface", "1");
                            break;
                        case AVSRC_V_CameraOther:
                            avsource.put("v_cameraother", "1");
                            break;
                        case AVSRC_V_Play:
                            avsource.put("v_play", "1");
                            break;
                        case AVSRC_V_Screen:
                            avsource.put("v_screen", "1");
                            break;
                        case AVSRC_V_Mixed:
                            avsource.put("v_mixed", "1");
                            break;
                        case AVSRC_Total_Num:
                        default:
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return avsource.toString();
    }

    /**
     * Follows the same scheme as AVSourcetoString over ProcessSwitch ordinals: [0, 5] gives
     * {"ap_denoise":"1","vp_sharpen":"1"}. Negatives and PR_TYPE_TOTAL_METHOD_NUM add nothing, and
     * an ordinal past the enum's end throws ArrayIndexOutOfBoundsException out of the method.
     */
    public String SwitchtoString(List<Integer> list) {
        JSONObject jobj = new JSONObject();

        try {
            for (int i = 0; i < list.size(); ++i) {
                if (list.get(i) >= 0) {
                    ProcessSwitch ps = ProcessSwitch.values()[list
                            .get(i)];

                    switch (ps) {
                        case PR_TYPE_AP_DENOISE:
                            jobj.put("ap_denoise", "1");
                            break;
                        case PR_TYPE_AP_PHASE_CHECK:
                            jobj.put("ap_phase_check", "1");
                            break;
                        case PR_TYPE_AP_VOICE_CHANGE:
                            jobj.put("ap_voice_change", "1");
                            break;
                        case PR_TYPE_AP_GAIN:
                            jobj.put("ap_gain", "1");
                            break;
                        case PR_TYPE_AP_MIXING:
                            jobj.put("ap_mixing", "1");
                            break;
                        case PR_TYPE_VP_SHARPEN:
                            jobj.put("vp_sharpen", "1");
                            break;
                        case PR_TYPE_VP_BRIGHTER:
                            jobj.put("vp_brighter", "1");
                            break;
                        case PR_TYPE_VP_DENOISE:
                            jobj.put("vp_denoise", "1");
                            break;
                        case PR_TYPE_VP_VBG_COLOR:
                            jobj.put("vp_vbg_color", "1");
                            break;
                        case PR_TYPE_VP_VBG_CLASSIFY:
                            jobj.put("vp_vbg_classify", "1");
                            break;
                        case PR_TYPE_AR_RECOG_LIVE:
                            jobj.put("ar_recog_live", "1");
                            break;
                        case PR_TYPE_AR_RECOG_FILE:
                            jobj.put("ar_recog_file", "1");
                            break;
                        case PR_TYPE_AR_TRANSLATE:
                            jobj.put("ar_translate", "1");
                            break;
                        case PR_TYPE_TOTAL_METHOD_NUM:
                        default:
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty or all-negative list returns the empty object {}.
        return jobj.toString();
    }
}
