/*
 * Provides two helpers for the boss member details screen. The first is a tag adapter that turns
 * each column's title into a TextView chip. The second is a touch listener that, once the finger
 * lifts, polls the touched view's scrollY every 100 ms until it stops changing. It then shows the
 * rlBossVip banner and starts its animation. Both helpers reach back into the activity through
 * findViewCached.
 */
package com.dramerex.bossmember.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dramerex.data.bossmember.response.IntelliGenceDetailsResponse.BossColumns
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.example.dramerex.R

class BossMemberDetailsActivity {

    class TagFlowAdapter(
        private val items: List<BossColumns>,
        private val activity: BossMemberDetailsActivity,
    ) :
        TagAdapter<BossColumns>(items) {

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Inflates with the tag flow layout as parent but without attaching, so layout params come
         * from that parent. The item layout's root must be a TextView, or the cast throws.
         */
        override fun getView(parent: FlowLayout?, position: Int, item: BossColumns?): View {
            val inflateContent = LayoutInflater.from(activity).inflate(
                R.layout.item_tagflow_bossmember,
                activity.findViewCached(R.id.tagflowlayout) as TagFlowLayout?,
                false
            )
            val textView = inflateContent as TextView
            textView.text = item?.title
            return textView
        }
    }

    class ScrollTouchListener(
        private val activity: BossMemberDetailsActivity
    ) : View.OnTouchListener {

        /**
         * The scrollY seen at the previous check, starting at 0.
         */
        private var lastScrollY: Int = 0
        /**
         * Identifies this listener's polling messages; handleMessage ignores any other what value.
         */
        private val messageWhat: Int = -9983761
        private val scrollHandler: Handler = ScrollCheckHandler(Looper.getMainLooper())

        inner class ScrollCheckHandler(looper: Looper) : Handler(looper) {
            @SuppressLint("HandlerLeak")
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val v = msg.obj as View
                if (msg.what == messageWhat) {
                    //说明滚动结束
                    if (lastScrollY == v.scrollY) {
                        showVipBanner(v)
                        Log.e("bossonTouch", "handleMessage---------Stop")
                        //更新滚动位置
                    } else {
                        scrollHandler.sendMessageDelayed(
                            scrollHandler.obtainMessage(messageWhat, v),
                            100
                        )
                        lastScrollY = v.scrollY
                        Log.e("bossonTouch", "handleMessage---------")
                    }
                }
            }

        }

        private fun showVipBanner(v: Any?) {
            (activity.findViewCached(R.id.rlBossVip) as RelativeLayout?)?.visibility = View.VISIBLE
            activity.startVipAnimation()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.action) {
                // Polling starts only on finger release and only when the activity reports
                // vipBannerVisible.
                MotionEvent.ACTION_UP -> {
                    // 当触摸释放时，如果滚动着的话,则重新开启线程检查是否滚动
                    if (activity.vipBannerVisible) {
                        // 开启定时线程
                        scrollHandler.sendMessageDelayed(
                            scrollHandler.obtainMessage(
                                messageWhat, v
                            ), 100
                        )
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view still scrolls normally.
            return false
        }
    }


}
