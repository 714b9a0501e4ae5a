package com.dramerex.callback;

import java.util.HashMap;

/**
 * The checked entries of a list changed: the map holds each checked position.
 */
public interface CheckedMapCallback {
    void onCheckedChanged(HashMap<Integer, Boolean> checkedMap);
}
