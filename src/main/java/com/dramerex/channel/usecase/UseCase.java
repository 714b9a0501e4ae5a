package com.dramerex.channel.usecase;

import com.dramerex.network.executor.TaskExecutor;

import g.a.i_2;

/**
 * 用例基类：在 TaskExecutor 上订阅，在主线程接收结果
 */

public abstract class UseCase<T, Params> {

    /**
     * Work is subscribed on this executor and results are received on the Android main thread.
     */
    private final TaskExecutor threadExecutor;

    private final g.a.p.a_2 disposables;

    /**
     * The constructor is package-private, so only use cases in this package can extend it.
     */
    UseCase(TaskExecutor threadExecutor) {
        this.threadExecutor = threadExecutor;
        this.disposables = new g.a.p.a_2();
    }

    abstract i_2<T> createObservable(Params params);

    private void addDisposable(g.a.p.b_2 disposable) {
        if (disposable == null) {
            return;
        }
        disposables.c(disposable);
    }

    /**
     * Cancels every subscription made through execute; call it when the caller goes away.
     */
    public void dispose() {
        if (!disposables.b()) {
            disposables.dispose();
        }
    }

    /**
     * A null observer is ignored and nothing is subscribed.
     */
    public void execute(g.a.t.a_2<T> observer, Params params) {
        if (observer == null) {
            return;
        }
        // Each call adds a new subscription; earlier ones are kept until dispose.
        addDisposable(createObservable(params)
                .o(g.a.w.a_2.b(threadExecutor))
                .h(io.reactivex.android.b.a_2.a())
                .p(observer));
    }

}
