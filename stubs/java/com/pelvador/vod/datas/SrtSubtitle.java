package com.pelvador.vod.datas;

import com.pelvador.android.exoplayer2.text.Cue;

/**
 * Stand-in for the live-video SDK's decoded subtitles (vendor code, not in the tree): times in
 * milliseconds and the cue shown from each time on (null where a cue ends), count entries each.
 */
public class SrtSubtitle {
    public final Cue[] cues;
    public final long[] times;
    public final int count;

    public SrtSubtitle(Cue[] cues, long[] times) {
        this.cues = cues;
        this.times = times;
        this.count = times.length;
    }
}
