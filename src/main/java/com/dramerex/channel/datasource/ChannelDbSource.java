/*
 * Stores channel entities in the local database through the DAO obtained from DatabaseManager, and
 * mirrors saved channels into the ChannelCache singleton. Loading runs the DAO query only when the
 * returned Observable is subscribed, and saving writes to the cache before the database.
 */
package com.dramerex.channel.datasource;

import com.dramerex.network.exception.ApiException2;
import com.dramerex.network.executor.TaskExecutor;
import com.dramerex.network.executor.ThreadPoolManager;
import com.dramerex.channel.cache.ChannelCache;
import com.dramerex.lib_coremodel.bean.db.ChannelEntity;
import com.dramerex.lib_coremodel.bean.dbdao.ChannelEntityDao;
import com.dramerex.lib_coremodel.db.DatabaseManager;

import io.reactivex.Observable;

import java.util.List;

public class ChannelDbSource implements ChannelDataSource {
    private static ChannelEntityDao channelEntityDao;
    private final TaskExecutor channelStore;

    public ChannelDbSource() {
        channelEntityDao = DatabaseManager.getInstance().getDaoSession().getChannelEntityDao();
        channelStore = ThreadPoolManager.getInstance();
    }

    @Override
    public void clear() {
        // Only database rows are removed; channels already appended to ChannelCache stay in
        // memory.
        channelEntityDao.deleteAll();
    }

    @Override
    public Observable<List<ChannelEntity>> loadChannels() {
        // Observable.create defers loadAll until subscription, so the query runs on the
        // subscribing thread; a null result becomes an ApiException2 error instead of an emission.
        return Observable.create(e -> {
            List<ChannelEntity> channels = channelEntityDao.loadAll();
            if (channels != null) {
                e.onNext(channels);
                e.onComplete();
            } else {
                e.onError(new ApiException2());
            }
        });
    }

    @Override
    public void saveChannels(List<ChannelEntity> channelEntitys) {
        // A null list is ignored entirely; otherwise every channel is written in one transaction,
        // replacing rows that share a key.
        if (channelEntitys != null) {
            ChannelCache.getInstance().addChannels(channelEntitys);
            channelEntityDao.insertOrReplaceInTx(channelEntitys);
        }
    }
}
