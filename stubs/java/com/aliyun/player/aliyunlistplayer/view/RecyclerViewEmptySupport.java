// Stand-in for RecyclerViewEmptySupport of Aliyun's list player demo module (no registry serves it): the list's
// RecyclerView, named in a layout.
package com.aliyun.player.aliyunlistplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {
    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
