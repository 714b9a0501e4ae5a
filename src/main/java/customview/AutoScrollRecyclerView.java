package customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import g.a.m;
import g.a.p.b_2;

import io.reactivex.android.b.a_2;

import java.util.concurrent.TimeUnit;

public class AutoScrollRecyclerView extends RecyclerView {

    private b_2 disposable;

    public AutoScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any running timer is disposed first, so repeated calls never stack timers.
     */
    public void startAutoScroll() {
        if (disposable != null) {
            disposable.dispose();
        }
        g.a.i_2.e(0L, 100, TimeUnit.MILLISECONDS)
                .o(g.a.w.a_2.c())
                .h(a_2.a())
                .a(new m<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // scrollBy is relative, so the step grows with getScrollX() rather than
                        // staying at 1px each tick.
                        scrollBy(getScrollX() + 1, 0);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error or completion stops scrolling; to scroll again, startAutoScroll
                        // must be called.
                        stopAutoScroll();
                    }

                    @Override
                    public void onComplete() {
                        stopAutoScroll();
                    }

                    @Override
                    public void onSubscribe(@NonNull b_2 d) {
                        // The handle is kept here so that stopAutoScroll and a restart can dispose
                        // it.
                        disposable = d;
                    }
                });
    }

    /**
     * After dispose the field keeps its reference; disposing it again is harmless.
     */
    public void stopAutoScroll() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
