/*
 * Connects the visitor repository interface to a ChannelVisitorDataSource by plain delegation:
 * reads go to loadVisitors and each recorded visit goes to addVisitor, with no caching or
 * threading added here.
 */
package com.dramerex.channel.repository;

import com.dramerex.channel.datasource.ChannelVisitorDataSource;
import com.dramerex.lib_coremodel.bean.db.ChannelEntity;
import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 *
 * 链接 {@link ChannelVisitorDataSource} - {@link ChannelVisitorRepository} 的操作类
 */
public class LocalChannelVisitorRepository implements ChannelVisitorRepository {

    private final ChannelVisitorDataSource dataSource;

    public LocalChannelVisitorRepository(ChannelVisitorDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable<List<ChannelVisitorEntity>> getVisitors() {
        return dataSource.loadVisitors();
    }

    @Override
    public void recordVisit(ChannelEntity element) {
        // Runs on the caller's thread; nothing here wraps the write in an Observable or a
        // scheduler.
        dataSource.addVisitor(element);
    }
}
