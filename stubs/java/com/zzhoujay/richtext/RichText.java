// Stand-in for RichText (no registry serves it): sets a TextView's text from HTML through android.text.Html. Images
// of the HTML are not fetched; the image options are kept for callers.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;

public class RichText {
    private static File cacheDir;

    private final String source;
    private boolean autoFix;
    private ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.none;
    private int width;
    private int height;
    private boolean clickable = true;

    private RichText(String source) {
        this.source = source;
    }

    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "_rt");
        cacheDir.mkdirs();
    }

    public static void clear(Object tag) {
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichText scaleType(ImageHolder.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public RichText size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RichText clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * The stored autoFix, scaleType, width and height are never read, so they have no effect on
     * the text shown.
     */
    public void into(TextView textView) {
        textView.setText(Html.fromHtml(source == null ? "" : source, Html.FROM_HTML_MODE_LEGACY));
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
