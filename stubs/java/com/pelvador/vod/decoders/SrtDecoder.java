package com.pelvador.vod.decoders;

import com.pelvador.android.exoplayer2.text.Cue;
import com.pelvador.vod.datas.SrtSubtitle;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the live-video SDK's SubRip decoder (vendor code, not in the tree): each block
 * "index / start --> end / text lines" gives its start time with the cue and its end time with
 * null; unreadable blocks are skipped.
 */
public class SrtDecoder {
    private static final Pattern TIMING = Pattern.compile(
            "(\\d+):(\\d\\d):(\\d\\d)[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d\\d):(\\d\\d)[,.](\\d{1,3})");

    public SrtSubtitle decode(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8).replace("\uFEFF", "").replace("\r\n", "\n").replace('\r', '\n');
        List<Cue> cues = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (String block : text.split("\n\\s*\n")) {
            String[] lines = block.trim().split("\n");
            for (int i = 0; i < lines.length; i++) {
                Matcher m = TIMING.matcher(lines[i]);
                if (!m.find()) {
                    continue;
                }
                StringBuilder cueText = new StringBuilder();
                for (int j = i + 1; j < lines.length; j++) {
                    cueText.append(cueText.length() == 0 ? "" : "\n").append(lines[j].trim());
                }
                times.add(millis(m, 1));
                cues.add(new Cue(cueText.toString()));
                times.add(millis(m, 5));
                cues.add(null);
                break;
            }
        }
        long[] timeArray = new long[times.size()];
        for (int i = 0; i < timeArray.length; i++) {
            timeArray[i] = times.get(i);
        }
        return new SrtSubtitle(cues.toArray(new Cue[0]), timeArray);
    }

    private static long millis(Matcher m, int group) {
        String ms = m.group(group + 3);
        while (ms.length() < 3) {
            ms += "0";
        }
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(ms);
    }
}
