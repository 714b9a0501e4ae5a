/*
 * Sends a list of channel ids to the server through the remote repository and delivers the
 * server's string reply to the observer.
 */
package com.dramerex.channel.usecase;

import com.dramerex.channel.repository.ChannelRepositoryFactory;
import com.dramerex.network.executor.ThreadPoolManager;
import com.dramerex.lib_coremodel.bean.channel.ChannelIdType;

import io.reactivex.Observable;

import java.util.List;

/**
 * 保存频道信息
 */
public class SaveChannelUseCase extends UseCase<String, SaveChannelUseCase.SaveChannelParams> {

    private ChannelRepositoryFactory repository;

    public SaveChannelUseCase() {
        super(ThreadPoolManager.getInstance());
        this.repository = new ChannelRepositoryFactory();
    }

    @Override
    Observable<String> createObservable(SaveChannelParams saveChannelParams) {
        return repository.create(true).saveChannels(saveChannelParams.channels);
    }

    public static final class SaveChannelParams {

        /**
         * Held by reference, not copied, and read only when the Observable is subscribed, so edits
         * made to the list before execution are what gets sent.
         */
        private final List<ChannelIdType> channels;

        private SaveChannelParams(List<ChannelIdType> channels) {
            this.channels = channels;
        }

        public static SaveChannelParams of(List<ChannelIdType> channels) {
            return new SaveChannelParams(channels);
        }
    }
}
