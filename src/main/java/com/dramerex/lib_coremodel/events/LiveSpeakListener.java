package com.dramerex.lib_coremodel.events;

/**
 * desc   : 直播发言成功
 */
public interface LiveSpeakListener {
    /**
     * The event carries no data. It only signals a successful live speak.
     */
    void speakSuccess(LiveSpeakEvent objevent);

    /**
     * The type Live speak event.
     */
    class LiveSpeakEvent {
    }
}
