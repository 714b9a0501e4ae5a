package com.pelvador.player.vod;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the live-video SDK's playback view (vendor code, not in the tree): a texture for the
 * picture, a subtitle line and a watermark image over it. No video is decoded here, so the texture
 * stays empty; the draw mode and video size are kept for the layout.
 */
public class VodPlayerView extends FrameLayout {
    private final TextureView textureView;
    private final TextView subtitleView;
    private final ImageView waterMarkView;
    private int drawMode;
    private int videoWidth;
    private int videoHeight;

    public VodPlayerView(Context context) {
        this(context, null);
    }

    public VodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        waterMarkView = new ImageView(context);
        addView(waterMarkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        subtitleView = new TextView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public TextureView getTextureView() {
        return textureView;
    }

    /** The picture now on the texture, or null while nothing has been drawn. */
    public android.graphics.Bitmap takeVideoScreenshot() {
        return textureView.getBitmap();
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        requestLayout();
    }

    public void setVideoWH(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    public Drawable getWaterMark() {
        return waterMarkView.getDrawable();
    }

    public void setWaterMark(Drawable drawable) {
        waterMarkView.setImageDrawable(drawable);
    }

    public void setWaterMarkAlpha(float alpha) {
        waterMarkView.setAlpha(alpha);
    }

    public void setWaterMarkGravity(int gravity) {
        LayoutParams params = (LayoutParams) waterMarkView.getLayoutParams();
        params.gravity = gravity;
        waterMarkView.setLayoutParams(params);
    }
}
