/*
 * A popup window at content size that holds only an ImageView. setImageUrl loads the image through
 * Glide and setLinkUrl stores the link that a tap reads. Every tap dismisses the popup, after
 * routing to the link when there is one.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.glide.GlideManager;

/**
 * The floating banner over the bottom of the main screen: its image, and a tap opens its link and
 * closes it.
 */
public class SuspendedPopupWindow extends PopupWindow {

    private final Activity activity;
    private final ImageView imageView;
    private String linkUrl;

    public SuspendedPopupWindow(Activity activity) {
        // Both sizes wrap the content; with adjustViewBounds on, the image keeps its aspect ratio.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(v -> {
            // With no link set, or an empty one, a tap only closes the popup.
            if (!TextUtils.isEmpty(linkUrl)) {
                // The link goes to the router path as the "linkUrl" extra, with the activity as
                // the navigation context.
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl).navigation(activity);
            }
            dismiss();
        });
        setContentView(imageView);
        // Touches outside the popup do not close it.
        setOutsideTouchable(false);
    }

    public void setImageUrl(String imageUrl) {
        // Glide loads asynchronously, so this can be called before or after the popup is shown.
        GlideManager.with(activity).load(imageUrl).into(imageView);
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
