/*
 * Loads channel groups by always asking the factory for the remote repository, so each execution
 * makes a fresh network request; ChannelGroupParams carries nothing and createObservable ignores
 * it.
 */
package com.dramerex.channel.usecase;

import com.dramerex.channel.repository.ChannelRepositoryFactory;
import com.dramerex.network.executor.ThreadPoolManager;
import com.dramerex.lib_coremodel.bean.channel.ChannelGroupResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 获取用户频道分组
 */
public class ChannelGroupUseCase extends UseCase<List<ChannelGroupResponse>, ChannelGroupUseCase.ChannelGroupParams> {
    private ChannelRepositoryFactory repository;

    public ChannelGroupUseCase() {
        super(ThreadPoolManager.getInstance());
        this.repository = new ChannelRepositoryFactory();
    }

    @Override
    Observable<List<ChannelGroupResponse>> createObservable(ChannelGroupParams params) {
        // Each call builds a new repository instance.
        return repository.create(true).getChannelGroups();
    }

    public static final class ChannelGroupParams {
    }
}
