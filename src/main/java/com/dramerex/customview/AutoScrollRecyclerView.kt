/*
 * A RecyclerView that moves its own content downward. startAutoScroll builds a stream through
 * i_2.e with a 500 and 100 millisecond setting, and its lambda calls scrollStep to shift the list
 * 8 pixels. The subscription is held in scrollDisposable so that stopping or restarting can
 * dispose it. Interception always returns false, so touches are never taken over from child views.
 */
package com.dramerex.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import g.a.i_2
import g.a.p.b_2
import io.reactivex.android.b.a_2
import java.util.concurrent.TimeUnit

class AutoScrollRecyclerView(mContext: Context, attrs: AttributeSet?) : RecyclerView(mContext, attrs) {

    private var scrollDisposable: b_2? = null

    fun startAutoScroll() {
        // A previous subscription is disposed when its b() is false, so repeated starts do not
        // stack two scroll streams.
        scrollDisposable?.run {
            if (!b()) {
                dispose();
            }
        }
        // 每 100ms 滚动 8 像素
        scrollDisposable = i_2.e(500, 100, TimeUnit.MILLISECONDS)
            .h(a_2.a())
            .l {
                scrollStep(this, it)
            }
    }

    fun stopAutoScroll() {
        scrollDisposable?.run {
            if (!b()) {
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
