/*
 * Adds camera and rendering controls to the capture contract: beauty, zoom, camera switching,
 * flash, focus, draw mode, filters and gestures. It also accepts an encoder input surface, which
 * the pusher passes in once a surface-encoded stream connects.
 */
package com.pelvador.push;

import android.view.Surface;

import com.pelvador.vhallrtc.client.IFocusModeChangeListener;
import com.pelvador.push.renderer.filter.VHImageFilter;

public interface IVHVideoCapture extends IVHCapture {
    void setBeautyLevel(int level);

    void setZoom(int progress);

    int switchCamera();

    int changeCamera(int cameraId);

    boolean changeFlash(boolean open);

    void focus(int x, int y);

    void setCameraDrawMode(int scaleMode);

    @Deprecated
    void setFilter(VHImageFilter filter);

    void setFilterEnable(boolean enable);

    void setGestureEnable(boolean gestureEnable);
    void setEncSurface(Surface surface);
    void switchAutoFocusMode(boolean isFocusAuto, IFocusModeChangeListener listener);
    //释放资源
    void release();
}
