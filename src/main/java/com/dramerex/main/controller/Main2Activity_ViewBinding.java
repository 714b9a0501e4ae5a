/*
 * Connects Main2Activity's five view fields to views under a root view. The constructor finds each
 * id and casts it, failing with a message naming the field if a view is missing or of the wrong
 * type. unbind sets those fields and its own target to null.
 */
package com.dramerex.main.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramerex.customview.TabSelectImageView;
import com.dramerex.lib_common.widgets.TabFragmentHost;
import com.example.dramerex.R;

public class Main2Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null to detect a second call.
     */
    private Main2Activity target;

    @UiThread
    public Main2Activity_ViewBinding(Main2Activity target, View source) {
        this.target = target;

        target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", TabFragmentHost.class);
        target.rlTabBottom = Utils.findRequiredViewAsType(source, R.id.rl_tab_bottom, "field 'rlTabBottom'", RelativeLayout.class);
        target.ivTabCoverTop = Utils.findRequiredViewAsType(source, R.id.iv_tab_cover_top, "field 'ivTabCoverTop'", ImageView.class);
        target.ivTabCover = Utils.findRequiredViewAsType(source, R.id.iv_tab_cover, "field 'ivTabCover'", TabSelectImageView.class);
        target.cdCover = Utils.findRequiredViewAsType(source, R.id.cd_cover, "field 'cdCover'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Main2Activity target = this.target;
        // A second unbind throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabHost = null;
        target.rlTabBottom = null;
        target.ivTabCoverTop = null;
        target.ivTabCover = null;
        target.cdCover = null;
    }
}
