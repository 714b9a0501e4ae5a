package com.dramerex.channel.datasource;

import com.dramerex.lib_coremodel.bean.db.ChannelEntity;

import g.a.i_2;

import java.util.List;

/**
 * Storage for the channel list, loaded as a stream.
 */
public interface ChannelDataSource {
    i_2<List<ChannelEntity>> loadChannels();
    void saveChannels(List<ChannelEntity> channelEntitys);
    void clear();

}
