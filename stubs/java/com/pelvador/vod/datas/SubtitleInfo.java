package com.pelvador.vod.datas;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the live-video SDK's subtitle list of a recording (vendor code, not in the tree). */
public class SubtitleInfo {
    public List<SrtBean> srt = new ArrayList<>();
    public String currentLang;

    public static class SrtBean {
        public int is_default;
        public String remark;
        public String lang;
        public String url;
    }

    /** The default subtitle, else the first. */
    public SrtBean getCurrentSrt() {
        for (SrtBean bean : srt) {
            if (bean.is_default == 1) {
                return bean;
            }
        }
        return srt.isEmpty() ? null : srt.get(0);
    }

    public SrtBean getSrt(String lang) {
        for (SrtBean bean : srt) {
            if (bean.lang != null && bean.lang.equals(lang)) {
                return bean;
            }
        }
        return null;
    }
}
