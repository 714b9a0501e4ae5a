/*
 * A RecyclerView that moves its own content downward. startAutoScroll builds a stream through
 * Observable.interval with a 500 and 100 millisecond setting, and its lambda calls scrollStep to shift the list
 * 8 pixels. The subscription is held in scrollDisposable so that stopping or restarting can
 * dispose it. Interception always returns false, so touches are never taken over from child views.
 */
package com.dramerex.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class AutoScrollRecyclerView(mContext: Context, attrs: AttributeSet?) : RecyclerView(mContext, attrs) {

    private var scrollDisposable: Disposable? = null

    fun startAutoScroll() {
        // A previous subscription is disposed when its isDisposed() is false, so repeated starts do not
        // stack two scroll streams.
        scrollDisposable?.run {
            if (!isDisposed()) {
                dispose();
            }
        }
        // 每 100ms 滚动 8 像素
        scrollDisposable = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                scrollStep(this, it)
            }
    }

    fun stopAutoScroll() {
        scrollDisposable?.run {
            if (!isDisposed()) {
                dispose();
                scrollDisposable = null
            }
        }
    }

    /*不拦截触摸事件*/
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return false;
    }

    private fun scrollStep(view: AutoScrollRecyclerView, tick: Long) {
       view.smoothScrollBy(0, 8) // 每次下移8像素
    }
}
