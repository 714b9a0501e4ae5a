package app.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.galleryfinal.h.e_2;
import cn.finalteam.galleryfinal.i.b_2;
import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.pelvador.uilibs.R;

import java.util.List;

public class PreviewPagerAdapter extends e_2<PreviewPagerAdapter.ViewHolder, b_2> {
    private Activity activity;
    private DisplayMetrics dm;

    public PreviewPagerAdapter(Activity activity, List<b_2> datas) {
        super(activity, datas);
        this.activity = activity;
        dm = cn.finalteam.toolsfinal.c_2.b(activity);
    }

    /**
     * The placeholder is set first so a recycled page never shows the previous photo while the new
     * one loads.
     */
    @Override
    public void f(ViewHolder holder, int position) {
        b_2 photo = d().get(position);
        // A null photo gives an empty path.
        String path = photo != null ? photo.b() : "";
        holder.photoView.setImageResource(R.drawable.ic_gf_default_photo);

        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_gf_default_photo);
        cn.finalteam.galleryfinal.e_2 imageLoader = cn.finalteam.galleryfinal.c_2.c().e();
        // Decoding at half the screen size in each direction limits memory; a 1080x1920 screen
        // asks for 540x960.
        imageLoader.e(activity, path, holder.photoView, drawable, dm.widthPixels / 2, dm.heightPixels / 2);
    }

    @Override
    public ViewHolder g(ViewGroup parent, int viewType) {
        View rootView = e().inflate(R.layout.gf_adapter_preview_viewpgaer_item, null);
        return new ViewHolder(rootView);
    }

    static class ViewHolder extends cn.finalteam.galleryfinal.h.e_2.a_2 {
        PhotoView photoView;

        public ViewHolder(View rootView) {
            super(rootView);
            photoView = (PhotoView) rootView;
        }
    }
}
