/*
 * Turns AppBarLayout offset changes into three states and calls onStateChanged only when the state
 * changes. An offset of 0 means expanded, and an offset whose absolute value reaches the total
 * scroll range means collapsed. For example, with a range of 300, an offset of -300 gives
 * COLLAPSED and -150 gives IDLE. Because the state starts as IDLE, the first offset of 0 reports
 * EXPANDED, but a first in-between offset reports nothing.
 */
package com.dramerex.ui.appbar;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * 定义三种状态
     */
    public enum State {
        EXPANDED,//展开  正常状态
        COLLAPSED,//折叠
        IDLE;//中间状态
    }

    private State state = State.IDLE;//记录头部展开状态

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);//当头部恢复展开状态  回调方法onStateChanged
            }
            state = State.EXPANDED;//将状态值设置为展开状态
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {//判断是否折叠--取出折叠临界值
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);//当头部变为折叠状态  回调方法onStateChanged
            }
            state = State.COLLAPSED;//将状态值设置为折叠状态
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;//将状态值设置为中间状态  自由控制转换
        }
    }

    /**
     * 状态变换监听回调方法
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
