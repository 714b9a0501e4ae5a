package com.dramerex.utils;

import org.reactivestreams.Subscriber;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a piece of work (such as parsing cached JSON) off the main thread and hands what it emits to
 * the subscriber on the main thread.
 */
public class RxjavaUtils {

    private RxjavaUtils() {
    }

    /**
     * Everything the source emits is requested at once, so the subscriber's onSubscribe need not
     * request anything.
     */
    public static <T> void transformer(FlowableOnSubscribe<T> source, Subscriber<T> subscriber) {
        Flowable.create(source, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber::onNext, subscriber::onError, subscriber::onComplete, subscription -> {
                    subscriber.onSubscribe(subscription);
                    subscription.request(Long.MAX_VALUE);
                });
    }
}
