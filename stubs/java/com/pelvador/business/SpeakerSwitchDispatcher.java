package com.pelvador.business;

import com.pelvador.logmanager.VLog;

/** Stand-in for the live-video SDK's main-speaker switch notice (vendor code, not in the tree): records which source reported the new speaker. */
public class SpeakerSwitchDispatcher {
    public static void dispatch(Object source, String speakerId) {
        VLog.d("SpeakerSwitchDispatcher", source.getClass().getName() + " -> " + speakerId);
    }
}
