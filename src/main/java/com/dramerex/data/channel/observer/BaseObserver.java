/*
 * Gives an observer whose three callbacks do nothing, so subclasses override only the events they
 * need.
 */
package com.dramerex.data.channel.observer;

import io.reactivex.observers.DisposableObserver;

/**
 * 用例观察者基类：UseCase.execute 订阅它，子类按需覆写 onNext / onError / onComplete
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
