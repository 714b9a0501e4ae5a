// Stand-in for SwipeToLoadLayout's SwipeTrigger (no registry serves the library): what a header or footer view is told
// while it is pulled, released and done.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
