// Stand-in for SwipeToLoadLayout's SwipeLoadMoreTrigger (no registry serves the library).
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
