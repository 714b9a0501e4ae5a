/*
 * Captures the screen through a MediaProjection and hands it to a listener as NV12 frames.
 * startCapture launches a sender loop on a single-thread executor, then builds an RGBA ImageReader
 * and a virtual display that renders into it. Each reader callback, running on mHandler, strips
 * any row padding, converts the pixels to YUV420SP with the native PelvadorLiveApi calls and adds
 * the result to a three-frame CircleQueue. The sender loop takes frames from that queue into
 * pushData at about the configured frame rate. stopCapture releases the display, projection,
 * reader and executor, and lets the loop end.
 */
package com.pelvador.push;

import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;

import com.pelvador.jni.PelvadorLiveApi;
import com.pelvador.logmanager.VLog;
import com.pelvador.player.Constants;
import com.pelvador.push.listener.ILiveErrorListener;
import com.pelvador.push.listener.OnDataReceivedListener;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class VHScreenCapture implements IVHCapture {
    private static final String TAG = "VHScreenCapture";
    /**
     * mQuit tells the sender loop to stop; mIsStart makes a second startCapture fail until
     * stopCapture clears it.
     */
    private AtomicBoolean mQuit = new AtomicBoolean(false);
    private AtomicBoolean mIsStart = new AtomicBoolean(false);
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay = null;
    private ImageReader mImgReader;
    private Handler mHandler;
    private int mWidth;
    private int mHeight;
    private int mFrameRate;
    //输入原始帧（abgr)
    private byte[] inputData = null;
    private byte[] bufferData = null;
    //输出原始数据（nv12）
    private byte[] outputData = null;
    //输出推流数据（nv12）
    private byte[] pushData = null;
    //缓存队列
    private CircleQueue mCircleQueue = null;
    private OnDataReceivedListener listener;
    private Constants.State mStatus = Constants.State.IDLE;

    /**
     * Size and frame rate are read once here, so later changes to the config do not reach this
     * capture. new Handler() binds to the calling thread's Looper, and reader callbacks run there,
     * so the constructor must run on a thread that has one.
     */
    public VHScreenCapture(VHLivePushConfig config, MediaProjection mediaProjection) {
        mWidth = config.getVideoWidth();
        mHeight = config.getVideoHeight();
        mFrameRate = config.videoFrameRate;
        mMediaProjection = mediaProjection;
        mHandler = new Handler();

        // RGBA takes 4 bytes per pixel and YUV420 takes 1.5, so at 640x480 these arrays hold
        // 1228800 bytes and 460800 bytes.
        inputData = new byte[mWidth * mHeight * 4];
        outputData = new byte[mWidth * mHeight * 3 / 2];
        pushData = new byte[mWidth * mHeight * 3 / 2];
        //3帧缓存
        mCircleQueue = new CircleQueue(3);
    }

    private void createVirtualDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The display draws straight into the reader's surface, so initImageReader must
            // already have run. Below Android 5.0 no display is made and no frames arrive.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("VHScreenCapture-display",
                    mWidth, mHeight, 1, //dpi
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    mImgReader.getSurface(), null, null);
        }
    }

    private void initImageReader() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // The reader holds at most 3 images. acquireLatestImage below drops older queued images,
        // and each image it acquires must be closed to free its slot.
        mImgReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 3);
        mImgReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image img = null;
                try {
                    img = mImgReader.acquireLatestImage();
                    if (img != null) {
                        Image.Plane[] planes = img.getPlanes();
                        if (planes[0].getBuffer() == null) {
                            img.close();
                            return;
                        }
                        int width = mImgReader.getWidth();
                        int height = mImgReader.getHeight();
                        int pixelStride = planes[0].getPixelStride();
                        // Bytes per row beyond the visible pixels: for width 720, pixel stride 4
                        // and row stride 2944, this is 2944 - 2880 = 64.
                        int rowPadding = planes[0].getRowStride() - pixelStride * width;
                        // 提取rgb
                        ByteBuffer buffer = planes[0].getBuffer();
                        if (rowPadding > 0) {
                            //需要偏移
                            if (bufferData == null) {
                                // Sized once from the first padded buffer and then reused for
                                // later frames.
                                bufferData = new byte[buffer.capacity()];
                            }
                            buffer.get(bufferData);//抽出视频数据
                            PelvadorLiveApi.ConvertABGRPlaneToData(bufferData, inputData,
                                    width,
                                    height,
                                    pixelStride,
                                    rowPadding);
                        } else {
                            //不需要偏移
                            buffer.get(inputData);
                        }
                        //压缩
                        PelvadorLiveApi.ConvertABGR8888ToYUV420SP(inputData,
                                outputData, width, height);
                        //缓存
                        mCircleQueue.add(outputData);

                        // On the success path the image is closed after the data has been
                        // copied out.
                        img.close();
                    }
                } catch (Exception e) {
                    // Any failure drops the frame; closing the image keeps the reader from running
                    // out of its 3 slots.
                    e.printStackTrace();
                    if (img != null) {
                        img.close();
                    }
                }
            }
        }, mHandler);
    }

    @Override
    public int releaseCapture() {
        if (mVirtualDisplay != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mMediaProjection.stop();
        }
        if (mImgReader != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                mImgReader.close();
        }
        // shutdown does not interrupt the running loop, but nulling mCaptureRunnable fails the
        // loop's this-check, so the loop exits. A later startCapture builds a new executor.
        if (mCaptureThread != null) {
            mCaptureThread.shutdown();
            mCaptureThread = null;
            mCaptureRunnable = null;
        }
        return -1;
    }

    @Override
    public boolean setEnable(boolean isEnable) {
        return false;
    }

    @Override
    public void init(VHLivePushConfig config) {

    }

    @Override
    public void setEnCodeType(int type) {

    }

    @Override
    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnErrorListener(ILiveErrorListener listener) {

    }

    @Override
    public int startCapture() {
        // Returns 2 when capture is already started, 1 once the state is END, and -1 after a
        // successful start or for any other state.
        switch (mStatus) {
            case IDLE:
            case STOP:
                if (!mIsStart.get()) {
                    if (mCaptureThread == null) {
                        mCaptureThread = Executors.newSingleThreadExecutor();
                    }
                    if (mCaptureRunnable == null) {
                        mCaptureRunnable = new CaptureRunnable();
                    }
                    mQuit.set(false);
                    // The sender starts before the reader exists; until frames are queued it only
                    // finds an empty queue and sleeps.
                    if (!mCaptureThread.isShutdown()) {
                        mCaptureThread.execute(mCaptureRunnable);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        initImageReader();
                    createVirtualDisplay();
                    mIsStart.set(true);
                    break;
                } else {
                    String errorInfo = "video capture start failed,please check camera permission";
                    VLog.e("VHScreenCapture", errorInfo);
                    return 2;
                }
            case END:
                VLog.e(TAG, "status error:videoCapture already released");
                return 1;
            default:
        }

        return -1;
    }

    @Override
    public int stopCapture() {
        // Release runs before mQuit is set. Clearing mIsStart lets startCapture run again.
        releaseCapture();
        mQuit.set(true);
        mIsStart.set(false);
        return -1;
    }

    //发送数据
    private CaptureRunnable mCaptureRunnable;
    private ExecutorService mCaptureThread;

    private class CaptureRunnable implements Runnable {

        @Override
        public void run() {
            // Integer budget per frame in ms, one less than the frame period: 15 fps gives 1000/15
            // - 1 = 65. A frame rate of 0 throws ArithmeticException here and ends the task.
            long time_per_frame = 1000 / mFrameRate - 1;
            long last_in_time = 0;
            long start_in_time = 0;
            long handle_time = 0;
            // A restart resets mQuit and makes a new runnable, so an old loop still running ends
            // here instead of sending beside the new one.
            while (!mQuit.get() && mCaptureRunnable == this) {
                long cur = System.currentTimeMillis();
                // start_in_time sums real elapsed time and handle_time sums the per-frame budget,
                // and their difference is the sleep, so late passes shorten later sleeps until the
                // loop catches up. At 15 fps, a second pass 10 ms after the first has sums of 10
                // and 65 and sleeps 55 ms.
                if (last_in_time != 0) {
                    start_in_time = start_in_time + (cur - last_in_time);
                    handle_time = handle_time + time_per_frame;
                }
                // pushData is handed on only after a successful take. The listener gets the same
                // array every time, and the next take overwrites it.
                if (mCircleQueue.getCircleQueueItem(pushData)) {
                    if (listener != null) {
                        listener.onData(pushData, System.currentTimeMillis());
                    }
                }
                long sleep = handle_time - start_in_time;
                last_in_time = cur;
                if (sleep > 0) {
                    try {
                        // An interrupt is printed and ignored; only mQuit or a replaced runnable
                        // ends the loop.
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }

        }

    }

}
