/*
 * Contract for a channel visit history: loadVisitors emits the stored visit records, and
 * addVisitor records a visit from a channel entity.
 */
package com.dramerex.channel.datasource;

import com.dramerex.lib_coremodel.bean.db.ChannelEntity;
import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity;

import io.reactivex.Observable;

import java.util.List;

public interface ChannelVisitorDataSource {
    Observable<List<ChannelVisitorEntity>> loadVisitors();
    void addVisitor(ChannelEntity channelEntity);
}
