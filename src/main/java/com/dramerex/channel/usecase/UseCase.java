/*
 * Subclasses supply createObservable; execute wraps it with threading and records each
 * subscription in one CompositeDisposable, and dispose cancels all of them at once.
 */
package com.dramerex.channel.usecase;

import com.dramerex.network.executor.TaskExecutor;

import io.reactivex.Observable;

/**
 * 用例基类：在 TaskExecutor 上订阅，在主线程接收结果
 */

public abstract class UseCase<T, Params> {

    private final TaskExecutor threadExecutor;

    private final io.reactivex.disposables.CompositeDisposable disposables;

    UseCase(TaskExecutor threadExecutor) {
        this.threadExecutor = threadExecutor;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    abstract Observable<T> createObservable(Params params);

    private void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposable == null) {
            return;
        }
        disposables.add(disposable);
    }

    /**
     * Once disposed, the composite cannot be reused: RxJava disposes anything added afterwards
     * immediately, so execute calls made after dispose are cancelled at once.
     */
    public void dispose() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * A null observer is ignored without subscribing; subscribeWith returns the observer itself,
     * which is what gets tracked.
     */
    public void execute(io.reactivex.observers.DisposableObserver<T> observer, Params params) {
        if (observer == null) {
            return;
        }
        addDisposable(createObservable(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(threadExecutor))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

}
