package com.pelvador.push;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

import com.pelvador.push.listener.ILiveErrorListener;
import com.pelvador.push.listener.OnDataReceivedListener;
import com.pelvador.push.renderer.filter.VHImageFilter;
import com.pelvador.vhallrtc.client.IFocusModeChangeListener;

/**
 * Stand-in for the live-video SDK's camera preview and capture view (vendor code, not in the
 * tree). There is no camera here: the settings are kept, capture does not start
 * (ERROR_START_FAILED) and no frame reaches the data listener.
 */
public class VHVideoCaptureView extends FrameLayout implements IVHVideoCapture {
    private OnDataReceivedListener dataListener;
    private ILiveErrorListener errorListener;
    private VHLivePushConfig config;
    private int cameraId;
    private int drawMode;
    private int beautyLevel;
    private int zoom;
    private boolean filterEnable;
    private boolean gestureEnable;
    private VHImageFilter filter;
    private Surface encSurface;
    private int encType;

    public VHVideoCaptureView(Context context) {
        super(context);
    }

    public VHVideoCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The activity the view is shown in, or null. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void init(VHLivePushConfig config) {
        this.config = config;
    }

    @Override
    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        dataListener = listener;
    }

    @Override
    public void setOnErrorListener(ILiveErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setEnCodeType(int encType) {
        this.encType = encType;
    }

    @Override
    public boolean setEnable(boolean enable) {
        setEnabled(enable);
        return true;
    }

    @Override
    public int startCapture() {
        return ERROR_START_FAILED;
    }

    @Override
    public int stopCapture() {
        return RESULT_OK;
    }

    @Override
    public int releaseCapture() {
        return RESULT_OK;
    }

    @Override
    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    @Override
    public void setZoom(int progress) {
        zoom = progress;
    }

    @Override
    public int switchCamera() {
        return cameraId;
    }

    @Override
    public int changeCamera(int cameraId) {
        return this.cameraId;
    }

    /** No flash without a camera. */
    @Override
    public boolean changeFlash(boolean open) {
        return false;
    }

    @Override
    public void focus(int x, int y) {
    }

    @Override
    public void setCameraDrawMode(int scaleMode) {
        drawMode = scaleMode;
    }

    @Override
    public void setFilter(VHImageFilter filter) {
        this.filter = filter;
    }

    @Override
    public void setFilterEnable(boolean enable) {
        filterEnable = enable;
    }

    @Override
    public void setGestureEnable(boolean gestureEnable) {
        this.gestureEnable = gestureEnable;
    }

    @Override
    public void setEncSurface(Surface surface) {
        encSurface = surface;
    }

    @Override
    public void switchAutoFocusMode(boolean isFocusAuto, IFocusModeChangeListener listener) {
        if (listener != null) {
            listener.onComplete(false, "no camera here");
        }
    }

    @Override
    public void release() {
        dataListener = null;
        errorListener = null;
    }
}
