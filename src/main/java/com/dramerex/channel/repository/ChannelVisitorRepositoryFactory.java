/*
 * Builds the visitor-history repository: each factory owns one ChannelVisitorDbSource, and every
 * create() call wraps that same instance in a new LocalChannelVisitorRepository.
 */
package com.dramerex.channel.repository;

import com.dramerex.channel.datasource.ChannelVisitorDataSource;
import com.dramerex.channel.datasource.ChannelVisitorDbSource;

/**
 * Channel Visitor Repository 的工厂类
 * 此类职责为创建 ChannelVisitorDataSource - ChannelVisitorRepository
 */
public class ChannelVisitorRepositoryFactory {

    private final ChannelVisitorDataSource dataSource = new ChannelVisitorDbSource();

    public ChannelVisitorRepository create() {
        return new LocalChannelVisitorRepository(dataSource);
    }

}
