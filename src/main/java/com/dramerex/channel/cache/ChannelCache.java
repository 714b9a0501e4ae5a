/*
 * Process-wide in-memory list of channel entities, created lazily through a holder class the first
 * time getInstance is called.
 */
package com.dramerex.channel.cache;

import com.dramerex.lib_coremodel.bean.db.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

public class ChannelCache {
    private static class InstanceHolder {
        private static final ChannelCache instance = new ChannelCache();
    }

    public static ChannelCache getInstance() {
        return InstanceHolder.instance;
    }


    private final List<ChannelEntity> channels = new ArrayList<>();

    public List<ChannelEntity> getChannels() {
        // Returns the live list, not a copy, so changes made by callers are seen by every later
        // reader.
        return channels;
    }

    public void addChannels(List<ChannelEntity> channels) {
        // Appends without checking for duplicates, so adding the same channels twice keeps both
        // copies.
        this.channels.addAll(channels);
    }

    private ChannelCache() {
    }

}
