// Stand-in for GalleryFinal's ThemeConfig (no registry serves GalleryFinal): the colours and icons of the gallery
// screens. ORANGE has an orange title bar with white title and icons, the plain back icon and a black preview.
package cn.finalteam.galleryfinal;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ThemeConfig {
    public static final ThemeConfig ORANGE = new ThemeConfig(Color.rgb(0xFF, 0x57, 0x22), Color.WHITE, Color.WHITE,
            com.pelvador.uilibs.R.drawable.ic_gf_back, new ColorDrawable(Color.BLACK));

    private final int titleBarBgColor;
    private final int titleBarTextColor;
    private final int titleBarIconColor;
    private final int iconBack;
    private final Drawable previewBg;

    private ThemeConfig(int titleBarBgColor, int titleBarTextColor, int titleBarIconColor, int iconBack, Drawable previewBg) {
        this.titleBarBgColor = titleBarBgColor;
        this.titleBarTextColor = titleBarTextColor;
        this.titleBarIconColor = titleBarIconColor;
        this.iconBack = iconBack;
        this.previewBg = previewBg;
    }

    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public int getTitleBarTextColor() {
        return titleBarTextColor;
    }

    public int getTitleBarIconColor() {
        return titleBarIconColor;
    }

    public int getIconBack() {
        return iconBack;
    }

    public Drawable getPreviewBg() {
        return previewBg;
    }
}
