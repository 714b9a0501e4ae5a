package com.dramerex.data.yuke.bean;

/**
 * One section of the course home list: its kind and the data it shows.
 */
public class YuKeHomeDetailData {

    private final YukeHomeDelegateKey key;
    private final Object content;

    public YuKeHomeDetailData(YukeHomeDelegateKey key, Object content) {
        this.key = key;
        this.content = content;
    }

    public YukeHomeDelegateKey getKey() {
        return key;
    }

    public Object getContent() {
        return content;
    }
}
