/*
 * Builds its whole layout in code in onCreate: a white vertical column with an image loaded by
 * Glide, an optional description and a save button, in a window made transparent behind it. The
 * save button takes whatever drawable the image view holds at the moment of the tap and passes its
 * bitmap, with the address, to the listener; the dialog closes either way. The share bean is only
 * kept and handed back to the caller.
 */
package com.dramerex.lib_coremodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;

/**
 * A popup that shows an image (a QR code, a poster) with an optional description, and a button
 * that hands the image to the save listener. Tapping outside closes it.
 */
public class PopupDialog extends Dialog {

    /** Receives the image to save, with its address. */
    public interface OnSaveImageListener {
        /**
         * Called only when a listener is set and the shown drawable is a BitmapDrawable. The
         * bitmap is the one on screen, not a fresh download.
         */
        void onSave(String imageUrl, Bitmap bitmap);
    }

    private final String imageUrl;
    private final String description;
    private final ShareEventsBean shareEventsBean;
    private OnSaveImageListener onSaveImageListener;

    public PopupDialog(Context context, String imageUrl, ShareEventsBean shareEventsBean) {
        // A null description means the text row is left out.
        this(context, imageUrl, null, shareEventsBean);
    }

    public PopupDialog(Context context, String imageUrl, String description, ShareEventsBean shareEventsBean) {
        super(context);
        this.imageUrl = imageUrl;
        this.description = description;
        this.shareEventsBean = shareEventsBean;
        setCanceledOnTouchOutside(true);
    }

    public ShareEventsBean getShareEventsBean() {
        return shareEventsBean;
    }

    public void setOnSaveImageListener(OnSaveImageListener listener) {
        this.onSaveImageListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp in pixels, truncated: at density 3 this gives 48 px on every side of the column,
        // and half of it (24 px) above the description.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // Full width with wrapped height; adjustViewBounds lets that height follow the picture's
        // aspect ratio.
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(context).load(imageUrl).into(image);

        // TextUtils.isEmpty is true for both null and "", so either one skips the row.
        if (!TextUtils.isEmpty(description)) {
            TextView text = new TextView(context);
            text.setText(description);
            text.setTextColor(0xFF333333);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, padding / 2, 0, 0);
            root.addView(text);
        }

        Button save = new Button(context);
        save.setText("保存图片");
        save.setOnClickListener(v -> {
            Drawable drawable = image.getDrawable();
            // Before loading finishes, or with any drawable that is not a BitmapDrawable, the
            // listener is skipped but the dialog still dismisses.
            if (onSaveImageListener != null && drawable instanceof BitmapDrawable) {
                onSaveImageListener.onSave(imageUrl, ((BitmapDrawable) drawable).getBitmap());
            }
            dismiss();
        });
        root.addView(save);

        setContentView(root);
        // getWindow can return null, hence the check. A transparent window background leaves only
        // the white root visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
