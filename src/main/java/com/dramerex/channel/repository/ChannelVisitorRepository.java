package com.dramerex.channel.repository;

import com.dramerex.lib_coremodel.bean.db.ChannelEntity;
import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Channel Visitor - Repository
 */
public interface ChannelVisitorRepository {

    /**
     * 获取最近访问的东西
     *
     * @return 返回最近访问频道列表
     */
    Observable<List<ChannelVisitorEntity>> getVisitors();

    /**
     * 存储一条访问信息
     *
     * @param element Channel
     */
    void recordVisit(ChannelEntity element);

}
