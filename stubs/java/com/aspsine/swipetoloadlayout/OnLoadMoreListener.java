// Stand-in for SwipeToLoadLayout's OnLoadMoreListener (no registry serves the library).
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
