package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.e_2;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.i.g_2;

public class GalleryImageLoader implements e_2 {
    private Context context;
    private Bitmap.Config config;

    public GalleryImageLoader(Context context) {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha.
        this(Bitmap.Config.RGB_565);
        this.context = context;
    }

    public GalleryImageLoader(Bitmap.Config config) {
        this.config = config;
    }

    @Override
    public void v0() {

    }

    @Override
    public void e(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        com.nostra13.universalimageloader.core.c_2 options = new com.nostra13.universalimageloader.core.c_2.b_2()
                .x(false)
                .v(false)
                .t(config)
                .u();
        com.nostra13.universalimageloader.core.i.e_2 imageSize = new com.nostra13.universalimageloader.core.i.e_2(width, height);
        d_2 configm = new d_2.b_2(context)
                .A(3)
                .u()
                .z(g_2.LIFO)
                .B()
                .t();
        // The global loader is configured again on every display call, with the context passed in
        // at construction; the single-argument constructor leaves that context null.
        ImageLoader.h().i(configm);
        ImageLoader.h().f("file://" + path, new com.nostra13.universalimageloader.core.m.b_2(imageView), options, imageSize, null, null);

    }
}
