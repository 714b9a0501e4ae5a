/*
 * Contract for channel storage: emit the stored channels as an Observable list, save a list, and
 * clear the store.
 */
package com.dramerex.channel.datasource;

import com.dramerex.lib_coremodel.bean.db.ChannelEntity;

import io.reactivex.Observable;

import java.util.List;

public interface ChannelDataSource {
    Observable<List<ChannelEntity>> loadChannels();
    void saveChannels(List<ChannelEntity> channelEntitys);
    void clear();

}
