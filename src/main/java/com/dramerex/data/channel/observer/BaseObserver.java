package com.dramerex.data.channel.observer;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer for the channel use cases whose callbacks do nothing, so a subclass overrides only
 * the ones it needs and may call super on each.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable exception) {
    }

    @Override
    public void onComplete() {
    }
}
