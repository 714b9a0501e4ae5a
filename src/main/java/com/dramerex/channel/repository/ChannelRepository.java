/*
 * Declares the channel data operations that the use cases call; each returns an RxJava Observable,
 * implemented over the network by RemoteChannelRepository and from the local data source by
 * LocalChannelRepository.
 */
package com.dramerex.channel.repository;

import com.dramerex.lib_coremodel.bean.channel.ChannelGroupResponse;
import com.dramerex.lib_coremodel.bean.channel.ChannelIdType;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse;
import com.dramerex.lib_coremodel.bean.db.ChannelEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 用户频道-Repository
 */
public interface ChannelRepository {
    Observable<List<ChannelEntity>> getChannels();

    Observable<List<ChannelGroupResponse>> getChannelGroups();

    Observable<ChannelMineResponse> getMineChannels();

    Observable<String> saveChannels(List<ChannelIdType> channels);
}
