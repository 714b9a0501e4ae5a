package com.pelvador.player.stream.play.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvador.player.stream.play.IVHVideoPlayer;

/**
 * Stand-in for the live-video SDK's video surface (vendor code, not in the tree): takes the frames
 * that a player hands it and keeps their size and the draw mode. No video is decoded or drawn here;
 * the view shows its background and the watermark.
 */
public class VHVideoPlayerView extends FrameLayout implements IVHVideoPlayer {
    public interface ScreenShotCallback {
        void screenBack(Bitmap bitmap);
    }

    private int videoWidth;
    private int videoHeight;
    private int drawMode;
    private boolean ready;
    private final ImageView waterMarkView;

    public VHVideoPlayerView(Context context) {
        this(context, null);
    }

    public VHVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        waterMarkView = new ImageView(context);
        addView(waterMarkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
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

    public void setVideoBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setVideoBackgroundImage(Bitmap bitmap) {
        setBackground(new android.graphics.drawable.BitmapDrawable(getResources(), bitmap));
    }

    /** Draws the view as it stands into a bitmap for the callback; an unmeasured view gives null. */
    public void takeVideoScreenshot(ScreenShotCallback callback) {
        if (getWidth() == 0 || getHeight() == 0) {
            callback.screenBack(null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new android.graphics.Canvas(bitmap));
        callback.screenBack(bitmap);
    }

    @Override
    public void init(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        ready = true;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void play(byte[] data, int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            init(width, height);
        }
    }

    @Override
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        requestLayout();
    }

    @Override
    public void release() {
        ready = false;
    }
}
