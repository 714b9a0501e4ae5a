package com.dramerex.data.live.bean;

/**
 * One section of the live home list: its kind and the data it shows.
 */
public class LiveHomeData {

    private final LiveHomeDelegateKey key;
    private final Object content;

    public LiveHomeData(LiveHomeDelegateKey key, Object content) {
        this.key = key;
        this.content = content;
    }

    public LiveHomeDelegateKey getKey() {
        return key;
    }

    public Object getContent() {
        return content;
    }
}
