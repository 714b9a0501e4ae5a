package com.dramerex.channel.repository;

import com.dramerex.lib_coremodel.bean.channel.ChannelGroupResponse;
import com.dramerex.lib_coremodel.bean.channel.ChannelIdType;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse;
import com.dramerex.lib_coremodel.bean.db.ChannelEntity;

import g.a.i_2;

import java.util.List;

/**
 * 用户频道-Repository
 */
public interface ChannelRepository {
    /**
     * Channel list, from the network or from local storage depending on the implementation.
     */
    i_2<List<ChannelEntity>> getChannels();

    i_2<List<ChannelGroupResponse>> getChannelGroups();

    i_2<ChannelMineResponse> getMineChannels();

    /**
     * Sends the given channel ids and emits the server's string reply.
     */
    i_2<String> saveChannels(List<ChannelIdType> channels);
}
