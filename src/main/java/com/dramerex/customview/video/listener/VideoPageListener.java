/*
 * Callbacks for a paged view: initial load done, a page released or selected with its position and
 * view, and scroll state changes.
 */
package com.dramerex.customview.video.listener;

import android.view.View;

public interface VideoPageListener {

    // 初始加载完成
    void onInitComplete();

    // 释放
    void onPageRelease(boolean isNext, int position, View view);

    // 选中
    void onPageSelected(int position, boolean isBottom, View view);

    // 滚动状态改变
    void onScrollStateChanged(int state);
}
