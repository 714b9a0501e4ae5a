package customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.lib_common.glide.GlideManager;

/**
 * An image with a corner mark in its bottom right corner that tells how many more images there
 * are ("+2"). The mark is hidden when there are none.
 */
public class ImageAngleMark extends FrameLayout {

    private final ImageView image;
    private final TextView mark;

    public ImageAngleMark(Context context) {
        this(context, null);
    }

    public ImageAngleMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mark = new TextView(context);
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(Color.parseColor("#99000000"));
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mark.setPadding(padding, 0, padding, 0);
        mark.setVisibility(View.GONE);
        addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Shows url (nothing for an empty one) and, when more is above 0, the mark "+more". */
    public void setImage(String url, int more) {
        if (TextUtils.isEmpty(url)) {
            image.setImageDrawable(null);
        } else {
            GlideManager.with(getContext()).load(url).centerCrop().into(image);
        }
        if (more > 0) {
            mark.setText("+" + more);
            mark.setVisibility(View.VISIBLE);
        } else {
            mark.setVisibility(View.GONE);
        }
    }
}
