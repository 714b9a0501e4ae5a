/*
 * Scrolls a RecyclerView horizontally on a timer. startAutoScroll subscribes to an RxJava interval
 * that ticks every 100ms and moves the list on the main thread, and stopAutoScroll disposes that
 * subscription. The Disposable captured in onSubscribe is the only shared state, so a restart
 * first cancels the running timer.
 */
package customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class AutoScrollRecyclerView extends RecyclerView {

    private Disposable disposable;

    public AutoScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        if (disposable != null) {
            disposable.dispose();
        }
        // The first tick fires at once; the timer runs on the io scheduler, and observeOn hands
        // each tick to the main thread, where view calls are allowed.
        io.reactivex.Observable.interval(0L, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // The step is getScrollX() + 1 pixels; with scrollX at 0 that is 1px per
                        // tick, about 10px per second.
                        scrollBy(getScrollX() + 1, 0);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        stopAutoScroll();
                    }

                    @Override
                    public void onComplete() {
                        stopAutoScroll();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored so that stopAutoScroll and the next startAutoScroll can cancel
                        // this subscription.
                        disposable = d;
                    }
                });
    }

    /**
     * Does nothing before the first start, while the field is still null.
     */
    public void stopAutoScroll() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
