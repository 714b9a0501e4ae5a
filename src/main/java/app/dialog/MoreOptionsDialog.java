/*
 * A bottom sheet at full width, with the window animation style set on it. A share tap is passed
 * to the listener set through setOnShareClickListener and does nothing while none is set. Cancel
 * dismisses the sheet.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.dramerex.R;

/**
 * The "more" menu of a post's page (postId), shown at the bottom of the screen: share the post, or
 * cancel.
 */
public class MoreOptionsDialog extends Dialog {

    private View.OnClickListener shareClickListener;

    public MoreOptionsDialog(Context context, int postId) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_more_options);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogStyle);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Share does not dismiss the sheet by itself; the listener has to call dismiss if the
        // sheet should close.
        findViewById(R.id.tv_more_share).setOnClickListener(v -> {
            if (shareClickListener != null) {
                shareClickListener.onClick(v);
            }
        });
        findViewById(R.id.tv_more_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * The listener is read at tap time, so it can be set after construction. Passing null turns
     * share back into a no-op.
     */
    public void setOnShareClickListener(View.OnClickListener listener) {
        this.shareClickListener = listener;
    }
}
