package com.dramerex.lib_coremodel.util;

import android.icu.text.Transliterator;

/**
 * Chinese text in pinyin, without tones or spaces ("北京" gives "beijing"), through the
 * system's transliterator.
 */
public class PinyinHelper {
    private static PinyinHelper instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String toPinyin(String text) {
        return text == null ? "" : transliterator.transliterate(text).replace(" ", "");
    }
}
