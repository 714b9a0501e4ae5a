/*
 * Serves channels from the local ChannelDataSource; ChannelRepositoryFactory returns it when
 * create is called with remote false, which is how ChannelListUseCase reaches it when forceRefresh
 * is false.
 */
package com.dramerex.channel.repository;

import com.dramerex.channel.datasource.ChannelDataSource;
import com.dramerex.lib_coremodel.bean.channel.ChannelGroupResponse;
import com.dramerex.lib_coremodel.bean.channel.ChannelIdType;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse;
import com.dramerex.lib_coremodel.bean.db.ChannelEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 本地数据获取，用于本地缓存数据
 */
public class LocalChannelRepository implements ChannelRepository {

    /**
     * Supplied by the factory, which hands this same instance to any remote repository it creates.
     */
    private final ChannelDataSource dataSource;

    public LocalChannelRepository(ChannelDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable<List<ChannelEntity>> getChannels() {
        // Returns the data source's Observable directly, with no network call involved.
        return dataSource.loadChannels();
    }

    @Override
    public Observable<List<ChannelGroupResponse>> getChannelGroups() {
        return null;
    }

    @Override
    public Observable<ChannelMineResponse> getMineChannels() {
        return null;
    }

    @Override
    public Observable<String> saveChannels(List<ChannelIdType> channelIds) {
        return null;
    }
}
