/*
 * Fetches channel data over HTTP through ApiRequests and exposes each request as a cold
 * Observable. Every public method wraps a private fetch method in Observable.create, so the
 * request starts only when someone subscribes and is repeated for each subscriber. Each fetch
 * bridges an HttpCallBack to the emitter: a response becomes one onNext followed by onComplete,
 * and a failure becomes onError. Only the plain channel list is also written into the shared
 * ChannelDataSource.
 */
package com.dramerex.channel.repository;

import com.dramerex.channel.api.path.ChannelRequest;
import com.dramerex.channel.datasource.ChannelDataSource;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.channel.ChannelGroupRequest;
import com.dramerex.lib_coremodel.bean.channel.ChannelGroupResponse;
import com.dramerex.lib_coremodel.bean.channel.ChannelIdType;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineRequest;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse;
import com.dramerex.lib_coremodel.bean.channel.SaveChannelRequest;
import com.dramerex.lib_coremodel.bean.db.ChannelEntity;
import com.dramerex.lib_coremodel.http.ApiRequests;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import okhttp3.Call;

import java.util.List;

/**
 * 远程数据获取，用于网络请求获取数据
 */

public class RemoteChannelRepository implements ChannelRepository {

    /**
     * The same data source the factory gives to LocalChannelRepository; fetchChannels writes each
     * fetched list into it.
     */
    ChannelDataSource dataSource;

    public RemoteChannelRepository(ChannelDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Declared with throws Exception and taking only the emitter so it matches
     * ObservableOnSubscribe and can be passed as this::fetchChannels.
     */
    private void fetchChannels(final ObservableEmitter emitter) throws Exception {
        ApiRequests.get(new ChannelRequest(), new HttpCallBack<List<ChannelEntity>>() {
            @Override
            public void onResponse(List<ChannelEntity> response, int id) {
                // Clear runs before save, and both run before onNext, so subscribers are notified
                // only after the data source calls have returned.
                dataSource.clear();
                dataSource.saveChannels(response);
                emitter.onNext(response);
                emitter.onComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback runs first, then the exception is handed unchanged to the
                // subscriber through onError.
                super.onError(call, e, id);
                emitter.onError(e);
            }
        });
    }

    private void fetchChannelGroups(final ObservableEmitter emitter) throws Exception {
        ApiRequests.get(new ChannelGroupRequest(), new HttpCallBack<List<ChannelGroupResponse>>() {
            @Override
            public void onResponse(List<ChannelGroupResponse> response, int id) {
                emitter.onNext(response);
                emitter.onComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                emitter.onError(e);
            }
        });
    }

    private void fetchMineChannels(final ObservableEmitter emitter) throws Exception {
        ApiRequests.get(new ChannelMineRequest(), new HttpCallBack<ChannelMineResponse>() {
            @Override
            public void onResponse(ChannelMineResponse response, int id) {
                emitter.onNext(response);
                emitter.onComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                emitter.onError(e);
            }
        });
    }

    /**
     * Wraps the id list in a SaveChannelRequest and posts it; the server's reply string is emitted
     * as the single value.
     */
    private void pushChannels(List params, final ObservableEmitter emitter) throws Exception {
        SaveChannelRequest request = new SaveChannelRequest();
        request.setItem(params);
        ApiRequests.postString(request, new HttpCallBack<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                emitter.onError(e);
            }

            @Override
            public void onResponse(String string, int id) {
                emitter.onNext(string);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<ChannelEntity>> getChannels() {
        return Observable.create(this::fetchChannels);
    }

    @Override
    public Observable<List<ChannelGroupResponse>> getChannelGroups() {
        return Observable.create(this::fetchChannelGroups);
    }

    @Override
    public Observable<ChannelMineResponse> getMineChannels() {
        return Observable.create(this::fetchMineChannels);
    }

    @Override
    public Observable<String> saveChannels(List<ChannelIdType> channelIds) {
        // A lambda is used here because the channel ids must be captured; the list is read only
        // when the Observable is subscribed.
        return Observable.create(emitter -> pushChannels(channelIds, emitter));
    }
}
