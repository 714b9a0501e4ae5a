/*
 * Loads local photo files for GalleryFinal through the Universal Image Loader singleton, with disk
 * and memory caching off and a chosen bitmap format. The context constructor uses RGB_565; the
 * other takes the format and leaves the context null. Each displayImage call builds display
 * options and a size limit, configures the global loader again, then starts the load into the
 * GalleryFinal view.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class GalleryImageLoader implements ImageLoader {
    private Context context;
    private Bitmap.Config config;

    /**
     * Chains to the format constructor for RGB_565 first, then keeps the context.
     */
    public GalleryImageLoader(Context context) {
        this(Bitmap.Config.RGB_565);
        this.context = context;
    }

    public GalleryImageLoader(Bitmap.Config config) {
        this.config = config;
    }

    @Override
    public void clearMemoryCache() {

    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .bitmapConfig(config)
                .build();
        // The requested width and height become the target size the loader decodes the file
        // toward.
        com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(width, height);
        ImageLoaderConfiguration configm = new ImageLoaderConfiguration.Builder(context != null ? context : activity)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // The global loader is configured again on every display call, with the context passed in
        // at construction, or the calling activity when the single-argument constructor was used.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configm);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + path, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView), options, imageSize, null, null);

    }
}
