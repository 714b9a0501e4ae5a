package com.pelvador.business.core.antation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values are plain int constants, not an enum; code comparing stream types must use these numbers
 * unchanged.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface VHStreamTypeParams {
    /**
     * Preview or play audio only
     */
    int PelvadorStreamTypeOnlyAudio = 0;
    /**
     * preview or play video only
     */
    int PelvadorStreamTypeOnlyVideo = 1;
    /**
     * Preview or play audio and video
     */
    int PelvadorStreamTypeAudioAndVideo = 2;
    /**
     * preview or play screen sharing
     */
    int PelvadorStreamTypeScreen = 3;
    /**
     * Preview or play files or video sharing
     */
    int PelvadorStreamTypeFile = 4;

    /**
     * Video patrol stream type, the highest value, 5.
     */
    int PelvadorStreamTypeVideoPatrol = 5;
}
