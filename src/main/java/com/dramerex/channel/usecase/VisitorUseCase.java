/*
 * Reads the recently visited channels through the visitor repository and records new visits. The
 * repository is built once in the constructor and shared by both paths; reading goes through the
 * inherited execute, while recordVisit bypasses it.
 */
package com.dramerex.channel.usecase;

import com.dramerex.channel.repository.ChannelVisitorRepository;
import com.dramerex.channel.repository.ChannelVisitorRepositoryFactory;
import com.dramerex.network.executor.ThreadPoolManager;
import com.dramerex.lib_coremodel.bean.db.ChannelEntity;
import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 浏览记录
 */
public class VisitorUseCase extends UseCase<List<ChannelVisitorEntity>, VisitorUseCase.VisitorParams> {

    private ChannelVisitorRepositoryFactory visitorRepositoryFactory;
    private ChannelVisitorRepository repository;

    public VisitorUseCase() {
        super(ThreadPoolManager.getInstance());
        this.visitorRepositoryFactory = new ChannelVisitorRepositoryFactory();
        this.repository = visitorRepositoryFactory.create();
    }

    @Override
    Observable<List<ChannelVisitorEntity>> createObservable(VisitorParams visitorParams) {
        return this.repository.getVisitors();
    }

    /**
     * Calls the repository directly on the caller's thread, not the thread pool, and returns
     * nothing to observe or dispose.
     */
    public void recordVisit(ChannelEntity element) {
        if (repository != null) {
            repository.recordVisit(element);
        }
    }

    public static final class VisitorParams {
    }
}
