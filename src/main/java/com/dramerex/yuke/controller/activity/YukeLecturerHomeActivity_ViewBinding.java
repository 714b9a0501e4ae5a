/*
 * Fills the activity's view fields from a root view and clears them again. The constructor finds
 * each of the eleven ids with `Utils.findRequiredViewAsType`, which fails with the quoted field
 * name if a view is missing or of the wrong type. `unbind` sets the same eleven fields back to
 * null and may run only once.
 */
package com.dramerex.yuke.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.pelvador.uilibs.R;

public class YukeLecturerHomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until `unbind`; null marks the bindings as cleared.
     */
    private YukeLecturerHomeActivity target;

    @UiThread
    public YukeLecturerHomeActivity_ViewBinding(YukeLecturerHomeActivity target, View source) {
        this.target = target;

        // Ids come from three different R classes, so each id must exist in the inflated layout
        // under that resource.
        target.imgcover = Utils.findRequiredViewAsType(source, com.example.dramerex.R.id.imgcover, "field 'imgcover'", ImageView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", SimpleDraweeView.class);
        target.lecturernameview = Utils.findRequiredViewAsType(source, com.example.dramerex.R.id.lecturernameview, "field 'lecturernameview'", TextView.class);
        target.lecturerdescrptionview = Utils.findRequiredViewAsType(source, com.example.dramerex.R.id.lecturerdescrptionview, "field 'lecturerdescrptionview'", TextView.class);
        target.layoutcover = Utils.findRequiredViewAsType(source, com.example.dramerex.R.id.layoutcover, "field 'layoutcover'", RelativeLayout.class);
        target.tvTitleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'tvTitleView'", TextView.class);
        target.tv_focus = Utils.findRequiredViewAsType(source, com.example.dramerex.R.id.tv_focus, "field 'tv_focus'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.applayout = Utils.findRequiredViewAsType(source, com.example.dramerex.R.id.applayout, "field 'applayout'", AppBarLayout.class);
        target.tablayout = Utils.findRequiredViewAsType(source, com.example.dramerex.R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, com.taobao.weex.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YukeLecturerHomeActivity target = this.target;
        // A second call is rejected, so each binding is cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the activity's null checks, such as those on `tv_focus` or
        // `imgcover`, skip UI updates from callbacks that arrive late.
        target.imgcover = null;
        target.ivPhoto = null;
        target.lecturernameview = null;
        target.lecturerdescrptionview = null;
        target.layoutcover = null;
        target.tvTitleView = null;
        target.tv_focus = null;
        target.toolbar = null;
        target.applayout = null;
        target.tablayout = null;
        target.viewpager = null;
    }
}
