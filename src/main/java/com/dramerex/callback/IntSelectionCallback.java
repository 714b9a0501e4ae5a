package com.dramerex.callback;

/**
 * Reports the index of the item that the user picked in a list.
 */
public interface IntSelectionCallback {
    void onSelected(int index);
}
