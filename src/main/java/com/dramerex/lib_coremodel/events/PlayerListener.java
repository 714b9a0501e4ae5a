package com.dramerex.lib_coremodel.events;

/**
 * 播放器回调通知
 */
public interface PlayerListener {

    /**
     * States run from 0 to 7; onStateChanged receives two of these codes.
     */
    int IDLE = 0; //初始
    int INITALIZED = 1;  //初始化完成 (载入音视频文件源完毕)
    int PREPARED = 2;//准备完毕 （准备接收播放）
    int STARTED = 3;// 开始
    int PAUSED = 4;//暂停
    int STOPPED = 5;//停止
    int COMPLETE = 6;//播放完成
    int ERROR = 7;//错误


    /**
     * Both arguments are codes from the constants above, for example PREPARED 2 then STARTED 3.
     */
    void onStateChanged(int oldState, int newState);

    void videoSizeChange(int videoWidth, int videoHeight);

}
