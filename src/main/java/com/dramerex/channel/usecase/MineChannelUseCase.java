/*
 * Loads the user's own channel data from the remote repository on every execution;
 * MineChannelParams holds no fields and createObservable never reads it, so an empty instance or
 * null behave the same here.
 */
package com.dramerex.channel.usecase;

import com.dramerex.channel.repository.ChannelRepositoryFactory;
import com.dramerex.network.executor.ThreadPoolManager;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse;

import io.reactivex.Observable;

/**
 * 我的频道
 */
public class MineChannelUseCase extends UseCase<ChannelMineResponse, MineChannelUseCase.MineChannelParams> {
    private ChannelRepositoryFactory repository;

    public MineChannelUseCase() {
        super(ThreadPoolManager.getInstance());
        this.repository = new ChannelRepositoryFactory();
    }

    @Override
    Observable<ChannelMineResponse> createObservable(MineChannelParams params) {
        return repository.create(true).getMineChannels();
    }

    public static final class MineChannelParams {
    }
}
