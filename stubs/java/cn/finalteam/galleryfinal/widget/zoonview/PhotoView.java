// Stand-in for GalleryFinal's PhotoView (no registry serves GalleryFinal): the image view of a preview page, shown
// whole (no pinch zoom).
package cn.finalteam.galleryfinal.widget.zoonview;

import android.content.Context;
import android.util.AttributeSet;

import cn.finalteam.galleryfinal.widget.GFImageView;

public class PhotoView extends GFImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
