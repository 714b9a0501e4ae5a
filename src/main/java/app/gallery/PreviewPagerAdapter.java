/*
 * Feeds GalleryFinal's preview pager, one zoomable photo page per PhotoInfo in the list. Each bind
 * shows the default photo first, then asks the loader configured in GalleryFinal's core config to
 * draw the file at half the screen size.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.galleryfinal.adapter.ViewHolderAdapter;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.pelvador.uilibs.R;

import java.util.List;

public class PreviewPagerAdapter extends ViewHolderAdapter<PreviewPagerAdapter.ViewHolder, PhotoInfo> {
    private Activity activity;
    private DisplayMetrics dm;

    public PreviewPagerAdapter(Activity activity, List<PhotoInfo> datas) {
        super(activity, datas);
        this.activity = activity;
        // Screen size is read once here; each bind derives its target size from it.
        dm = cn.finalteam.toolsfinal.DeviceUtils.getScreenPix(activity);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhotoInfo photo = getDatas().get(position);
        // A null entry becomes an empty path, so the loader is still called and the default image
        // stays in place.
        String path = photo != null ? photo.getPhotoPath() : "";
        holder.photoView.setImageResource(R.drawable.ic_gf_default_photo);

        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_gf_default_photo);
        cn.finalteam.galleryfinal.ImageLoader imageLoader = cn.finalteam.galleryfinal.GalleryFinal.getCoreConfig().getImageLoader();
        // Example: on a 1080 by 1920 screen the target size is 540 by 960.
        imageLoader.displayImage(activity, path, holder.photoView, drawable, dm.widthPixels / 2, dm.heightPixels / 2);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = getLayoutInflater().inflate(R.layout.gf_adapter_preview_viewpgaer_item, null);
        return new ViewHolder(rootView);
    }

    static class ViewHolder extends ViewHolderAdapter.ViewHolder {
        PhotoView photoView;

        public ViewHolder(View rootView) {
            super(rootView);
            // The inflated item's root view is the PhotoView itself, so it is cast directly.
            photoView = (PhotoView) rootView;
        }
    }
}
