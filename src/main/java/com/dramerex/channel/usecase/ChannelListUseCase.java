/*
 * Loads the channel list, letting the caller choose the source per call: with forceRefresh true
 * the factory gives the remote repository, which fetches and stores the list; with false it gives
 * the local one, which reads the data source.
 */
package com.dramerex.channel.usecase;

import com.dramerex.channel.repository.ChannelRepositoryFactory;
import com.dramerex.network.executor.ThreadPoolManager;
import com.dramerex.lib_coremodel.bean.db.ChannelEntity;

import io.reactivex.Observable;

import java.util.List;

public class ChannelListUseCase extends UseCase<List<ChannelEntity>, ChannelListUseCase.ChannelListParams> {

    private ChannelRepositoryFactory repository;

    public ChannelListUseCase() {
        super(ThreadPoolManager.getInstance());
        this.repository = new ChannelRepositoryFactory();
    }

    @Override
    Observable<List<ChannelEntity>> createObservable(ChannelListParams channelListParams) {
        // Params must be non-null because its field is read directly; build them with
        // ChannelListParams.of.
        return repository.create(channelListParams.forceRefresh).getChannels();
    }

    public static final class ChannelListParams {

        private final boolean forceRefresh;

        private ChannelListParams(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        public static ChannelListParams of(boolean forceRefresh) {
            return new ChannelListParams(forceRefresh);
        }
    }
}
