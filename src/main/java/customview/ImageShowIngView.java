/*
 * setData fills four child views stacked top to bottom on a white background, and saveImage turns
 * the view into a bitmap and passes it to MediaFileUtils for the gallery. Because the view stays
 * GONE, saveImage sizes and lays it out itself when it has no size yet. Call setData before
 * saveImage so the picture holds the observer's data.
 */
package customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerex.data.observers.response.ObserversHomeResponse;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;

/**
 * An observer's card (avatar, name, read, fan and article counts, QR code), hidden until it is
 * saved: saveImage draws it into a picture in the gallery.
 */
public class ImageShowIngView extends LinearLayout {

    private final ImageView avatar;
    private final TextView name;
    private final TextView counts;
    private final ImageView qrCode;

    public ImageShowIngView(Context context) {
        this(context, null);
    }

    public ImageShowIngView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // A GONE view gets no size from its parent, so its width and height stay 0 until saveImage
        // lays it out.
        setVisibility(View.GONE);
        avatar = new ImageView(context);
        name = new TextView(context);
        name.setTextColor(Color.BLACK);
        counts = new TextView(context);
        counts.setTextColor(Color.DKGRAY);
        qrCode = new ImageView(context);
        addView(avatar);
        addView(name);
        addView(counts);
        addView(qrCode);
    }

    public void setData(ObserversHomeResponse observer, String fansCount, String qrCodeUrl) {
        GlideManager.with(getContext()).load(observer.getAvatar()).circleCrop().into(avatar);
        name.setText(observer.getName());
        // A null fansCount becomes an empty field rather than the word "null"; for example, a read
        // count of "1.2万", fansCount "30" and 5 articles give "阅读 1.2万  粉丝 30  文章 5".
        counts.setText("阅读 " + observer.getReadCountStr() + "  粉丝 " + (fansCount == null ? "" : fansCount)
                + "  文章 " + observer.getArticleCount());
        GlideManager.with(getContext()).load(qrCodeUrl).fitCenter().into(qrCode);
    }

    /** Draws the card into a bitmap, saves it to the gallery and closes the dialog once saved. */
    public void saveImage(Dialog dialog) {
        // Bitmap.createBitmap throws for a width or height of 0. This branch measures the card at
        // its natural size with no limits, places it at the origin, and keeps each side at least 1
        // pixel.
        if (getWidth() == 0 || getHeight() == 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            layout(0, 0, Math.max(1, getMeasuredWidth()), Math.max(1, getMeasuredHeight()));
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        // A non-null result counts as saved. On failure the dialog stays open, so the user can try
        // again.
        if (MediaFileUtils.saveImage(getContext(), bitmap) != null) {
            ToastUtils.show("已保存到相册");
            dialog.dismiss();
        } else {
            ToastUtils.show("保存失败");
        }
    }
}
