package com.dramerex.callback;

/**
 * The chosen position of a list changed.
 */
public interface IntChangeCallback {
    void onChanged(int index);
}
