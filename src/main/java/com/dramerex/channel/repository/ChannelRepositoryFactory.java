package com.dramerex.channel.repository;

import com.dramerex.channel.datasource.ChannelDataSource;
import com.dramerex.channel.datasource.ChannelDbSource;

/**
 * ChannelRepository的工厂类
 */
public class ChannelRepositoryFactory {

    /**
     * One data source is shared by every repository this factory creates, so the remote and local
     * repositories read and write the same store.
     */
    private final ChannelDataSource dataSource = new ChannelDbSource();

    /**
     * 创建Repository
     *
     * @param remote 绑定类型，如果为 true 创建远程服务的 Repository，
     *               否则创建一个本地数据操作 Repository
     * @return repository
     */
    public ChannelRepository create(boolean remote) {
        // True gives a network-backed repository and false gives one that reads local storage
        // only.
        return remote ? new RemoteChannelRepository(dataSource) : new LocalChannelRepository(dataSource);
    }

}
