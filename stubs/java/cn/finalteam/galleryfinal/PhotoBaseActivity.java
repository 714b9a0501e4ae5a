// Stand-in for GalleryFinal's PhotoBaseActivity (no registry serves GalleryFinal): the base of a gallery screen.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public abstract class PhotoBaseActivity extends Activity {
    protected abstract void takeResult(PhotoInfo info);

    public void toast(String msg, boolean finish) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (finish) {
            finish();
        }
    }
}
