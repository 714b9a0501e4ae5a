/*
 * Keeps a database history of visited channels. loadVisitors emits all stored visits newest first
 * by CurturnTime. addVisitor copies a channel's display fields into a visit record stamped with
 * the current time, and when ten or more visits are stored and the channel is not yet among them,
 * it first deletes the oldest record.
 */
package com.dramerex.channel.datasource;

import com.dramerex.network.executor.TaskExecutor;
import com.dramerex.network.executor.ThreadPoolManager;
import com.dramerex.lib_coremodel.bean.db.ChannelEntity;
import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity;
import com.dramerex.lib_coremodel.bean.dbdao.ChannelVisitorEntityDao;
import com.dramerex.lib_coremodel.db.DatabaseManager;

import io.reactivex.Observable;

import java.util.List;

public class ChannelVisitorDbSource implements ChannelVisitorDataSource {


    private static ChannelVisitorEntityDao channelVisitorDao;
    private final TaskExecutor visitorStore;

    public ChannelVisitorDbSource() {
        channelVisitorDao = DatabaseManager.getInstance().getDaoSession().getChannelVisitorEntityDao();
        visitorStore = ThreadPoolManager.getInstance();
    }

    @Override
    public Observable<List<ChannelVisitorEntity>> loadVisitors() {
        return Observable.create(e -> {
            // Ordered by descending CurturnTime, so the most recent visit is first in the emitted
            // list.
            e.onNext(channelVisitorDao.queryBuilder().orderDesc(ChannelVisitorEntityDao.Properties.CurturnTime).list());
            e.onComplete();
        });
    }

    @Override
    public void addVisitor(ChannelEntity channelEntity) {
        if (channelEntity != null) {
            // Matches by channel id to tell whether this channel already has a visit record; a
            // non-empty result skips the eviction below.
            List<ChannelVisitorEntity> channelVisitorEntities = channelVisitorDao.queryBuilder().
                    where(ChannelVisitorEntityDao.Properties.Id.eq(channelEntity.getId())).list();
            // Sorted newest first, so the final element is the oldest visit.
            List<ChannelVisitorEntity> list = channelVisitorDao.queryBuilder().orderDesc(ChannelVisitorEntityDao.Properties.CurturnTime).list();
            // With 10 or more stored visits and a channel not seen before, drop the last entry
            if (list.size() >= 10 && channelVisitorEntities.size() <= 0) {
                // Example: with 10 records stored and channel 42 absent, the oldest is deleted and
                // the insert below brings the count back to 10; if 42 were already stored, nothing
                // is deleted and its record is rewritten with the new time.
                ChannelVisitorEntity visitorEntity = list.get(list.size() - 1);
                channelVisitorDao.delete(visitorEntity);
            }
            ChannelVisitorEntity channelVisitorEntity = new ChannelVisitorEntity();
            channelVisitorEntity.setId(channelEntity.getId());
            channelVisitorEntity.setTitle(channelEntity.getTitle());
            channelVisitorEntity.setLogo(channelEntity.getLogo());
            channelVisitorEntity.setDescription(channelEntity.getDescription());
            channelVisitorEntity.setLinkUrl(channelEntity.getLinkUrl());
            channelVisitorEntity.setGroupTitle(channelEntity.getGroupTitle());
            channelVisitorEntity.setGroupId(channelEntity.getGroupId());
            channelVisitorEntity.setPath(channelEntity.getPath());
            // This timestamp drives the newest-first ordering used by both queries.
            channelVisitorEntity.setCurturnTime(System.currentTimeMillis());
            channelVisitorDao.insertOrReplace(channelVisitorEntity);
        }
    }
}
