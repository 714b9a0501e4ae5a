/*
 * Encodes H.264 video from frames drawn into a Surface that the codec itself creates, and hands
 * each encoded buffer to an OnEncodedListener. init only builds and stores a MediaFormat. start
 * creates and configures the codec from that format and exposes its input Surface through
 * getInputSurface. It then launches an EncodeTask thread that drains output while mIsEncoding is
 * true. stop or release clears that volatile flag, after which the thread leaves its loop and
 * tears down the codec and Surface itself through releaseSelf; setSample does nothing, since input
 * arrives through the Surface.
 */
package com.pelvador.push.coder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.pelvador.logmanager.VLog;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 硬编码，输入来自于编码器创建的 Surface
 */
public class SurfaceHardEncoder implements HardEncoderInterface {
    private static final String TAG = "SurfaceHardEncoder";

    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video

    private int mWidth = 0;
    private int mHeight = 0;
    private int mFramerate = 0;
    private int mBitrate = 0;

    /**
     * Shared between the caller's thread and EncodeTask; volatile so the loop in run sees a stop
     * without further synchronization.
     */
    private volatile boolean mIsEncoding = false;

    private MediaCodec mEncoder;
    private Surface mInputSurface;
    private EncodeTask mTask;
    private OnEncodedListener onEncodedListener;
    private MediaFormat mFormat;

    /**
     * Runs on the EncodeTask thread after its loop ends, so the codec is flushed, stopped and
     * released by the same thread that dequeued its output; the Surface is released after the
     * codec and both fields are nulled.
     */
    private void releaseSelf() {
        if (mEncoder != null) {
            mEncoder.flush();
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }

    @Override
    public Surface getInputSurface() {
        return mInputSurface;
    }

    @Override
    public boolean init(int width, int height, int fps, int bitrate, int iFrameInterval) {
        mWidth = width;
        mHeight = height;
        mFramerate = fps;
        mBitrate = bitrate;

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
         // 颜色空间，我们用的Surface所以必须是：MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);// 比特率
        // Example: a bitrate of 2000000 gives a max-bitrate of 2800000; the product is truncated
        // by the int cast.
        format.setInteger("max-bitrate", (int) (mBitrate * 1.4));// 最大比特率
        format.setInteger("priority", 0);// 编码优先级：实时
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFramerate);//帧率
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        // The format is only stored here; start configures the codec from it, so init must come
        // before start.
        mFormat = format;
        return false;
    }

    @Override
    public void release() {
        if (mIsEncoding) {
            mIsEncoding = false;
        }
    }

    @Override
    public void setOnEncodedListener(OnEncodedListener listener) {
        onEncodedListener = listener;
    }

    @Override
    public boolean start() {
        // A second start while the thread runs is refused, keeping one codec and one Surface at a
        // time.
        if (mIsEncoding) return false;
        try {
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // MediaCodec needs configure before createInputSurface, and createInputSurface before
        // start.
        mEncoder.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mInputSurface = mEncoder.createInputSurface();
        mTask = new EncodeTask();
        // Set before the thread starts so its first loop check does not see false and exit at
        // once.
        mIsEncoding = true;
        mEncoder.start();
        mTask.start();
        return true;
    }

    @Override
    public void stop() {
        mIsEncoding = false;
    }

    @Override
    public void setSample(byte[] data, long timestamp) {
    }

    /**
     * Owns the output side: each encode call takes at most one buffer, and run keeps calling it
     * until mIsEncoding turns false.
     */
    class EncodeTask extends Thread {
        /**
         * Set together with mPpsSps when the first codec-config buffer arrives, so that config
         * goes to the listener once per task.
         */
        boolean mPushPpsSpsAlready = false;
        private byte[] mPpsSps;
        MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
        /**
         * Microseconds, so each dequeue waits at most 10 ms before the loop checks mIsEncoding
         * again.
         */
        final long mTimeoutUsec = 10000;

        void encode() {
            try {
                // Wall-clock milliseconds taken when this call starts, not from mBufferInfo, and
                // passed as the timestamp of the frame sent below.
                long mLastPTS = System.currentTimeMillis();
                int encoderStatus;
                ByteBuffer[] outputBuffers = mEncoder.getOutputBuffers();
                encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, mTimeoutUsec);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not expected for an encoder
                    outputBuffers = mEncoder.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    VLog.d(TAG, "encoder output format changed: " + mEncoder.getOutputFormat()
                    );
                } else if (encoderStatus < 0) {
                    VLog.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                            encoderStatus
                    );
                } else {
                    ByteBuffer outputBuffer = outputBuffers[encoderStatus];

                    byte[] outData = new byte[mBufferInfo.size];
                    outputBuffer.get(outData);

                    // Flags are compared for exact equality, so a buffer whose flags hold this bit
                    // plus another goes to the frame branch.
                    if (mBufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        if (!mPushPpsSpsAlready) {
                            mPpsSps = outData;
                            onEncodedListener.onSample(outData, 0, 0);
                            mPushPpsSpsAlready = true;
                            VLog.e(TAG, "BUFFER_FLAG_CODEC_CONFIG：" + mPpsSps.length);
                        }
                    } else {
                        if (!mPushPpsSpsAlready && mPpsSps != null) {
                            onEncodedListener.onSample(mPpsSps, 0, 0);
                            mPushPpsSpsAlready = true;
                            VLog.e(TAG, "BUFFER_FLAG_CODEC_CONFIG：" + mPpsSps.length);
                        }
                        // Key frames are reported with 3 in the second argument and other frames
                        // with 4; config data uses 0 for it and for the timestamp.
                        int packetLen = mBufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME ?
                                3 : 4;
                        onEncodedListener.onSample(outData, packetLen, mLastPTS);
                    }
                    // Returning the buffer lets the codec reuse it; false renders nothing, as the
                    // encoder has no output Surface.
                    mEncoder.releaseOutputBuffer(encoderStatus, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            VLog.d(TAG, "task is running...");
            while (mIsEncoding) {
                encode();
            }
            // Teardown happens here after the loop, so stop and release return at once without
            // waiting for the codec.
            releaseSelf();
            VLog.d(TAG, "task is stoped...");
        }
    }
}
