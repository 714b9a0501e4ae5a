/*
 * Keeps one loading dialog in a static field shared by all callers. showLoading reuses it when it
 * was built for the same context and builds a new one otherwise, then sets the message and shows
 * it. dismissLoading and the back key both dismiss it and clear the field. Each window focus
 * change while the field is set starts the frame animation on the loading image.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dramerex.R;

public class LoadingDialog extends Dialog {

    private static LoadingDialog instance;

    public static LoadingDialog create(Context context) {
        // Always replaces the shared instance, regardless of any dialog already held.
        instance = new LoadingDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.deletedialoglayout);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    /**
     * Reuses the shared dialog if one exists for the same context; otherwise builds a new one.
     */
    public static void showLoading(Context context, String loadingMessage) {
        // Dialog wraps the passed context in a ContextThemeWrapper when given a theme, so the base
        // context is what gets compared with the caller's. Example: two calls with the same
        // activity reuse one dialog and only update its text.
        if (instance == null || ((ContextWrapper) instance.getContext()).getBaseContext() != context) {
            instance = create(context);
        }
        instance.setCanceledOnTouchOutside(false);
        instance.setLoadingMessage(loadingMessage);
        instance.show();
    }

    public static void dismissLoading() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public LoadingDialog setLoadingMessage(String loadingMessage) {
        // Looks up the message view on the shared instance and returns that instance.
        TextView tv_loadingmsg = instance.findViewById(com.pelvador.uilibs.R.id.tv_loadingmsg);
        if (tv_loadingmsg != null) {
            tv_loadingmsg.setText(loadingMessage);
        }
        return instance;
    }

    @Override
    public void onBackPressed() {
        // Back dismisses the dialog and clears the shared field, so the next showLoading builds a
        // new one.
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
        ImageView loadingImg = instance.findViewById(com.pelvador.uilibs.R.id.loading_img);
        AnimationDrawable loadingAnim = (AnimationDrawable) loadingImg.getBackground();
        loadingAnim.start();
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
