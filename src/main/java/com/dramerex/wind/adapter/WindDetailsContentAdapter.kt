package com.dramerex.wind.adapter

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.api.CommunityApi
import com.dramerex.data.windlist.response.WindListResponse
import com.dramerex.lib_common.helper.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import customview.click.ClickDebounceUtil

/**
 * Holds the context and the optional jump bean that the like and hate listeners read when they
 * route to login or call the API.
 */
class WindDetailsContentAdapter(val context: Context, val jumpUrlBean: JumpUrlBean?) {

    /**
     * The like listener debounces on the view it was built with, not the view passed to onClick. A
     * Checkable view is never debounced.
     */
    class LikeClickListener(private val view: View, private val mMinClickDelayTime: Long, private val platform: WindListResponse.PlatformBean, private val adapter: WindDetailsContentAdapter, private val countText: TextView, private val otherCountText: TextView) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis() //得到当前的时间
            val lastClickTime = ClickDebounceUtil.getLastClickTime(this.view)
            val canShow: Boolean //是否允许响应点击事件
            //如果是CheckBox或者ToggleButton这种支持快速点击
            if (this.view is Checkable) {
                canShow = true
            } else {//如果是普通的button,防止快速点击
                // The comparison is strictly greater, so with a 1000 ms delay a second click
                // exactly 1000 ms later is still dropped.
                canShow = currentTime - lastClickTime > mMinClickDelayTime
            }
            if (canShow) {
                // The time is stored only when the click is accepted, so rejected clicks do not
                // push the window forward.
                ClickDebounceUtil.setLastClickTime(this.view, currentTime)
                if (!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", adapter.jumpUrlBean)
                        .navigation(adapter.context)
                } else {
                    // When the item is already liked, likeContent is called to undo it. Only the
                    // new-like path also receives otherCountText, so the opposite count can be
                    // adjusted too.
                    if (platform.isLike) {
                        CommunityApi.getInstance().likeContent("ranking-platform", platform.id,
                            "LIKE", adapter.jumpUrlBean, CancelLikeCallback(platform, countText, adapter))
                    } else {
                        CommunityApi.getInstance().likeItemWithKey("ranking-platform", platform.id,
                            "LIKE", adapter.jumpUrlBean, LikeCallback(platform, countText, this.otherCountText, adapter))
                    }
                }
            }
            // Tracking runs on every click, including debounced ones, because it sits outside the
            // canShow check.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * This mirrors LikeClickListener for "HATE". Note that HateCallback takes otherCountText
     * before countText, which is the reverse of LikeCallback's order.
     */
    class HateClickListener(private val view: View, private val mMinClickDelayTime: Long, private val platform: WindListResponse.PlatformBean, private val adapter: WindDetailsContentAdapter, private val countText: TextView, private val otherCountText: TextView) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()//得到当前的时间
            val lastClickTime = ClickDebounceUtil.getLastClickTime(this.view)
            val canShow: Boolean//是否允许响应点击事件
            //如果是CheckBox或者ToggleButton这种支持快速点击
            if (this.view is Checkable) {
                canShow = true
            } else {//如果是普通的button,防止快速点击
                canShow = currentTime - lastClickTime > mMinClickDelayTime
            }
            if (canShow) {
                ClickDebounceUtil.setLastClickTime(this.view, currentTime)
                if (!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", adapter.jumpUrlBean)
                        .navigation(adapter.context)
                } else {
                    // When the item is already hated, the hate is cancelled. Otherwise a new hate
                    // is sent.
                    if (platform.isHate) {
                        CommunityApi.getInstance().likeContent("ranking-platform", platform.id,
                            "HATE", adapter.jumpUrlBean, CancelHateCallback(platform, countText, adapter ))
                    } else {
                        CommunityApi.getInstance().likeItemWithKey("ranking-platform", platform.id,
                            "HATE", adapter.jumpUrlBean, HateCallback(platform, this.otherCountText, adapter ,countText))
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }



}
