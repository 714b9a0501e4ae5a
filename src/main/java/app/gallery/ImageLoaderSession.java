package app.gallery;

import cn.finalteam.galleryfinal.f_2;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderSession extends f_2{
    public ImageLoaderSession(boolean openCamera, boolean pauseOnScrollSwitch) {
        super(openCamera, pauseOnScrollSwitch);
    }

    @Override
    public void a() {
        // Delegates to the shared ImageLoader instance, so this acts on every image request in the
        // app.
        ImageLoader.getInstance().pause();
    }

    @Override
    public void b() {
        ImageLoader.getInstance().resume();
    }
}
