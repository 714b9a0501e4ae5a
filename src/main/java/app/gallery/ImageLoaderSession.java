/*
 * Links GalleryFinal's pause-on-scroll hooks to the global Universal Image Loader, pausing its
 * loading while scrolling and resuming afterwards.
 */
package app.gallery;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderSession extends PauseOnScrollListener{
    public ImageLoaderSession(boolean openCamera, boolean pauseOnScrollSwitch) {
        super(openCamera, pauseOnScrollSwitch);
    }

    @Override
    public void pause() {
        ImageLoader.getInstance().pause();
    }

    @Override
    public void resume() {
        ImageLoader.getInstance().resume();
    }
}
