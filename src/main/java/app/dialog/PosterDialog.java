/*
 * Built on BaseDialog, which gets the layout id from getLayoutId and lets initView fill it in. The
 * constructor stores the activity info and asks for full screen. initView writes the title, start
 * time, place and logo when the info is present. The save button renders the ly_poster view into
 * an ARGB_8888 bitmap, dismisses the dialog and then hands the view and the bitmap to the
 * listener, so the listener has to be set before save is tapped.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.data.activity.response.ActivityInfoBean;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.GlideManager;
import com.example.dramerex.R;

/**
 * The activity's poster: its cover, title, start time and place. "Save" draws the poster into a
 * bitmap and hands it to the listener, which keeps it.
 */
public class PosterDialog extends BaseDialog {

    /** Hears the bitmap drawn from the poster view. */
    public interface OnBitmapCreatedListener {
        /**
         * poster is the view the bitmap was drawn from; the bitmap has that view's size at the
         * moment of the tap.
         */
        void onBitmapCreated(View poster, Bitmap bitmap);
    }

    private final ActivityInfoBean activityInfo;
    private OnBitmapCreatedListener listener;

    public PosterDialog(Context context, ActivityInfoBean activityInfo) {
        super(context);
        this.activityInfo = activityInfo;
        setFullScreen(true);
    }

    public void setOnBitmapCreatedListener(OnBitmapCreatedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_poster;
    }

    @Override
    protected void initView() {
        View poster = findViewById(R.id.ly_poster);
        // Without activity info, the text views and the image keep whatever the layout gives them.
        if (activityInfo != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(activityInfo.getTitle());
            ((TextView) findViewById(R.id.tv_time)).setText(activityInfo.getStartTime());
            ((TextView) findViewById(R.id.tv_location)).setText(activityInfo.getPlace());
            GlideManager.with(mContext).load(activityInfo.getLogo()).centerCrop()
                    .into((ImageView) findViewById(R.id.img_logo));
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            // Bitmap.createBitmap throws for a width or height of zero, so an unmeasured view
            // yields a 1×1 bitmap instead of a crash.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, poster.getWidth()), Math.max(1, poster.getHeight()),
                    Bitmap.Config.ARGB_8888);
            // The view is drawn while the dialog is still showing, with its laid-out size and
            // content.
            poster.draw(new Canvas(bitmap));
            dismiss();
            if (listener != null) {
                // With no listener set, the bitmap is simply dropped.
                listener.onBitmapCreated(poster, bitmap);
            }
        });
    }
}
