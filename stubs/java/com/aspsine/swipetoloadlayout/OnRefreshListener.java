// Stand-in for SwipeToLoadLayout's OnRefreshListener (no registry serves the library).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
