/*
 * Captures the screen for WebRTC: MediaProjection mirrors the display into a VirtualDisplay that
 * draws into an RGBA ImageReader, and each frame is converted to NV21 and passed to the
 * CapturerObserver. Calls must come in order. The constructor starts a handler thread, initialize
 * supplies the context and observer, and startCapture sizes buffers for the current rotation, then
 * builds the reader and display. startCapture also starts a fixed-rate Timer that pulls frames and
 * a thread that resends the last frame when frames stall. stopCapture tears these down, and
 * dispose also stops the projection and the handler thread. stateLock serialises start and stop,
 * while mMutex guards the shared NV21 buffer and the last-send time.
 */
package com.pelvador.vhallrtc.client;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.pelvador.business.utils.LogManager;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.vhwebrtc.CapturerObserver;
import org.vhwebrtc.NV21Buffer;
import org.vhwebrtc.SurfaceTextureHelper;
import org.vhwebrtc.VideoCapturer;
import org.vhwebrtc.VideoFrame;

// 录屏capture
public class ScreenRecorder implements VideoCapturer {
    private static final String mTAG = "ScreenRecorder";

    /**
     * Held across stop, start and each timer tick, so a tick never runs while buffers and the
     * reader are being replaced.
     */
    private final Object stateLock = new Object();
    /**
     * Guards outputData and mLastSendTSMs between the timer tick and the resend thread; it is also
     * the monitor stopCapture notifies to wake that thread.
     */
    private final Object mMutex = new Object();

    private Context applicationContext;
    private CapturerObserver capturerObserver;
    private SurfaceTextureHelper surfaceHelper;

    private MediaProjection mMediaProjection;
    private int mDpi;
    /**
     * Rotation in degrees when the capture was sized; starts at -1 until the first startCapture.
     */
    private int mOrientation = -1;
    private int mWidth;
    private int mHeight;
    private int mFrameRate;
    /**
     * Timer interval in ms: 1000 / framerate, so 30 fps gives 33 ms.
     */
    private long period;
    /**
     * Replaced by a fresh flag on each startCapture, so setting it stops only the resend thread of
     * the current run.
     */
    private AtomicBoolean mQuit = new AtomicBoolean(false);

    private VirtualDisplay mVirtualDisplay = null;
    private ImageReader mImgReader;
    private Timer mStatsTimer;
    private TimerTask timerTask;

    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private Handler cameraThreadHandler;

    /**
     * Wall-clock ms of the last frame the timer delivered; the resend thread compares it with now.
     */
    private long mLastSendTSMs;
    private byte[] inputData = null;
    private byte[] bufferData = null;
    /**
     * NV21 frame of mWidth*mHeight*3/2 bytes, shared by the timer path and the resend thread.
     */
    private byte[] outputData = null;
    VideoFrame mVideoFrame = null;

    /***
     * 录屏编码capture前处理类
     * @param displayDpi 屏幕dpi
     * @param projection 屏幕录制MediaProjection对象
     */
    public ScreenRecorder(int displayDpi,MediaProjection projection) {
        this.mDpi = displayDpi;
        this.mMediaProjection = projection;
        this.mHandlerThread = new HandlerThread("HandlerThread");
        this.mHandlerThread.start();
        // Runs image-available callbacks and the rotation restart task off the timer thread.
        mHandler = new Handler(mHandlerThread.getLooper());
        this.mLastSendTSMs = 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createVirtualDisplay(int width, int height) {
        // Needs mImgReader's surface, so initImageReader must run first; the display uses the
        // rotated mWidth and mHeight.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenRecorder-display", width, height,
                mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                mImgReader.getSurface(), null, null);
    }

    //获取屏幕旋转角度
    private int getDeviceOrientation() {
        // Maps the Surface rotation constants to 0, 90, 180 or 270 degrees.
        WindowManager wm = (WindowManager) applicationContext.getSystemService(android.content.Context.WINDOW_SERVICE);
        int orientation = wm.getDefaultDisplay().getRotation();
        switch (orientation) {
            case Surface.ROTATION_90:
                orientation = 90;
                break;
            case Surface.ROTATION_180:
                orientation = 180;
                break;
            case Surface.ROTATION_270:
                orientation = 270;
                break;
            default:
                orientation = 0;
                break;
        }
        return orientation;
    }

    //获取到旋转角度，重新设置宽高顺序
    private void setSizeForRotation(int width, int height) {
        mOrientation = getDeviceOrientation();
        // Example: for 1280x720 at rotation 0, mWidth becomes 720 and mHeight 1280; at 90 they
        // become 1280 and 720.
        if (mOrientation == 0 || mOrientation == 180) {
            mWidth = Math.min(width, height);//水平取短边
            mHeight = Math.max(width, height);//垂直取长边
        } else {
            mWidth = Math.max(width, height);//水平取长边
            mHeight = Math.min(width, height);//垂直取短边
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initImageReader(int width,int height,int frameRate) {
        // Up to three images can be held at once; frames are pulled by the timer through
        // acquireLatestImage rather than in this listener.
        mImgReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 3);
        mImgReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
            }
        }, mHandler);
    }

    /**
     * 实现VideoCapturer接口的方法，分辨率切换时需要实现此方法
     */
    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        LogManager.d(mTAG, "changeCaptureFormat: " + width + "x" + height + "@" + framerate);
        // stateLock is re-entrant, so the stop and start inside can take it again on this thread.
        synchronized (stateLock) {
            stopCapture();
            startCapture(width, height, framerate);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void dispose() {
        // The projection and handler thread are stopped only after capture is down; after this,
        // the rotation task cannot be posted.
        stopCapture();
        if (this.mMediaProjection != null) {
            this.mMediaProjection.stop();
        }
        if (this.mHandlerThread != null) {
            this.mHandlerThread.quitSafely();
            this.mHandlerThread = null;
        }
    }

    @Override
    public boolean isScreencast() {
        return true;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper,
                           Context applicationContext, CapturerObserver capturerObserver) {
        this.applicationContext = applicationContext;
        this.capturerObserver = capturerObserver;
        this.surfaceHelper = surfaceTextureHelper;
        // Taken from the helper when one is given, and left null otherwise.
        this.cameraThreadHandler =
                surfaceTextureHelper == null ? null : surfaceTextureHelper.getHandler();
    }

    public void myrun() {
        Image image = null;
        try {
            // Skips any older queued images, so each tick converts only the newest frame; null
            // means nothing new has arrived.
            image = mImgReader.acquireLatestImage();

            if (image != null) {
                Image.Plane[] planes = image.getPlanes();
                //planes[0].getBuffer()可能为null
                if (planes[0].getBuffer() == null) {
                    image.close();
                    return;
                }

                // The reader's own size, which matches mWidth and mHeight from startCapture.
                int w = mImgReader.getWidth();
                int h = mImgReader.getHeight();

                //处理rgen有可能会出现偏色
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Bytes of padding per row. Example: w 720 and pixelStride 4 give 2880 bytes; with
                // a rowStride of 2944 the padding is 64.
                int rowPadding = rowStride - pixelStride * w;
                ByteBuffer buffer = planes[0].getBuffer();

                if (rowPadding > 0) {
                    // Sized to the buffer's capacity on the first padded frame of each run;
                    // startCapture resets it to null.
                    if (bufferData == null) {
                        bufferData = new byte[buffer.capacity()];
                    }
                    buffer.get(bufferData);
                    SignalingChannel.ConvertABGRPlaneToData(bufferData, inputData, w, h, pixelStride, rowPadding);
                } else {
                    // Reads exactly inputData.length bytes; a shorter buffer throws, which the
                    // catch below handles by closing the image.
                    buffer.get(inputData);
                }

                // Holds mMutex so the resend thread never sends outputData while it is half
                // rewritten.
                synchronized (mMutex) {
                    SignalingChannel.ConvertABGR8888ToYUV420SP(inputData, outputData, w, h);
                    // Timestamps use elapsedRealtime in ms converted to ns; the stall check uses
                    // wall-clock time instead.
                    long captureTimeNs  =
                            TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
                    VideoFrame.Buffer nv21Buffer = new NV21Buffer(outputData, w,h, null);
                    Log.d("ScreenRecorder","onImageAvailable:"+captureTimeNs);
                    VideoFrame videoFrame  = new VideoFrame(nv21Buffer, 0, captureTimeNs);
                    mVideoFrame = videoFrame;
                    if (capturerObserver != null){
                        capturerObserver.onFrameCaptured(videoFrame);
                        // Set only when an observer received the frame; the resend thread uses it
                        // to detect stalls.
                        mLastSendTSMs = System.currentTimeMillis();
                    }
                }
                //orientation change
                if (getDeviceOrientation() != mOrientation) {
                    // Saved before posting so later ticks do not queue the restart again;
                    // startCapture reads the rotation afresh.
                    mOrientation = getDeviceOrientation();
                    mHandler.post(formatChangeTask);
                }
                image.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (image != null) {
                image.close();
            }
        }
    }

    /**
     * Posted to mHandler so the restart runs off the timer thread, which would otherwise wait on
     * stateLock inside its own tick.
     */
    private Runnable formatChangeTask = new Runnable() {
        @Override
        public void run() {
            // Passes the current sizes back in; startCapture reorders them for the new rotation
            // through setSizeForRotation.
            changeCaptureFormat(mWidth, mHeight, mFrameRate);
        }
    };

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void startCapture(int width, int height, int framerate) {
        // Reads the rotation through applicationContext, so initialize must have been called
        // first.
        setSizeForRotation(width, height);
        LogManager.d(mTAG, "startCapture: " + width + "x" + height + "@" + framerate);
        if (applicationContext == null) {
            throw new RuntimeException(
                    "ScreenRecorder must be initialized before calling startCapture.");
        }

        // Local to this run, so the resend thread started below keeps watching its own flag even
        // after a restart installs a new one.
        final AtomicBoolean quit = new AtomicBoolean(false);
        synchronized (stateLock) {
            mQuit = quit;
            mFrameRate = framerate;
            // framerate must be positive; 30 gives 33 ms, and the Timer rejects a period of zero
            // or less.
            period = (1000 / framerate);

            bufferData = null;
            // RGBA needs 4 bytes per pixel: 720*1280 gives 3,686,400 bytes, and the NV21 array
            // below gets 1,382,400.
            inputData = new byte[width * height * 4];
            outputData = new byte[width * height * 3 / 2];
            initImageReader(mWidth,mHeight,framerate);
            createVirtualDisplay(mWidth, mHeight);
            if (capturerObserver != null) {
                capturerObserver.onCapturerStarted(true);
            }
            // stopCapture sets mStatsTimer to null, so each run after a stop gets a new Timer and
            // task.
            if (mStatsTimer == null) {
                mStatsTimer = new Timer();
                timerTask = new TimerTask() {
                    public void run() {
                        synchronized (stateLock) {
                            // A tick already waiting on stateLock when the task was cancelled or
                            // replaced finds timerTask changed and does nothing.
                            if (timerTask == this) {
                                myrun();
                            }
                        }
                    }
                };
                mStatsTimer.schedule(timerTask, period, period);
            }
        }
        //视频卡顿的时候，重发帧
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Resend loop: while this run's quit flag is false, it resends the last NV21 frame
                // whenever the timer has sent nothing for over 500 ms.
                long lastTs = 0;
                while (!quit.get()) {
                    long now = System.currentTimeMillis();

                    //时间戳为0，先赋值
                    if (lastTs == 0) {
                        lastTs = now;
                    }
                    synchronized (mMutex) {
                        // mLastSendTSMs starts at 0, so before the first real frame this passes
                        // and the zero-filled outputData is sent.
                        if (now - mLastSendTSMs > 500) {
                            if (capturerObserver != null) {
                                long captureTimeNs =
                                        TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
                                VideoFrame.Buffer nv21Buffer = new NV21Buffer(outputData, mWidth, mHeight, null);
                                VideoFrame videoFrame = new VideoFrame(nv21Buffer, 0, captureTimeNs);
                                if (capturerObserver != null) {
                                    capturerObserver.onFrameCaptured(videoFrame);
                                }
                                // Each resent frame is released right after delivery; the next
                                // resend wraps outputData again.
                                videoFrame.release();
                            }
                        }
                    }

                    // Waits alternate so each pair sums to 240 ms. The first wait is 240 ms; next,
                    // now-lastTs is about 240, giving 0, which is raised to 50; then 240-50 gives
                    // 190; then 50 again.
                    long sleepTime = Math.max(240 - (now - lastTs), 0);
                    synchronized (mMutex) {
                        try {
                            sleepTime = Math.max(sleepTime, 50);//避免cpu不释放的情况
                            // Waiting on mMutex lets stopCapture's notify end the wait early, so
                            // the thread sees its quit flag sooner.
                            mMutex.wait(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            LogManager.w(mTAG,e.toString());
                        }
                    }
                    // lastTs takes the start time of this pass, not the wake time, which gives the
                    // alternating waits traced above.
                    lastTs = now;
                }
            }
        }).start();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void stopCapture() {
        synchronized (stateLock) {
            // Ends the current resend loop; the notify below wakes it if it is waiting.
            mQuit.set(true);
            synchronized (mMutex){
                mMutex.notify();
            }
            if (mStatsTimer != null) {
                mStatsTimer.cancel();
                mStatsTimer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            // The display is released before the reader it draws into is closed.
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }

            if (mImgReader != null) {
                mImgReader.close();
                mImgReader = null;
            }

            return;
        }
    }
}
