/*
 * Encodes raw YUV byte frames to H.264 with a MediaCodec fed through byte buffers, and passes each
 * encoded buffer to an OnEncodedListener. setSample pushes frames into the bounded YUVQueue and
 * their caller timestamps into mTimestepQueue. EncodeTask polls a frame, queues it to the codec
 * and drains one output buffer, emitting either the codec config once or a frame. The constructor
 * creates the codec; start configures it from the format init built, and the encode thread stops
 * it when the volatile encoding flag turns false. release and start join that thread before
 * touching the codec again.
 */
package com.pelvador.push.coder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import com.pelvador.logmanager.VLog;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public class VideoHardEncoder implements HardEncoderInterface {
    public static final String TAG = "VideoHardEncoder";
    private int mWidth = 0;
    private int mHeight = 0;
    private int mFramerate = 0;
    private int mBitrate = 0;
    private MediaFormat mFormat;
    private long mLastPTS;
    private volatile boolean encoding = false;
    private MediaCodec mCodec;
    private EncodeTask mTask;
    private byte[] mPpsSps;
    private OnEncodedListener onEncodedListener;
    /**
     * Frames wait here between setSample and the encode thread; the capacity is 10.
     */
    public LinkedBlockingDeque<byte[]> YUVQueue = new LinkedBlockingDeque<byte[]>(YUVQueueSize);
    private static final int YUVQueueSize = 10;
    /**
     * Caller timestamps kept in step with YUVQueue by position; setSample and the encode thread
     * both lock on this list.
     */
    private ArrayList<Long> mTimestepQueue = new ArrayList<Long>();
    public VideoHardEncoder() {
        try {
            mCodec = MediaCodec.createEncoderByType("video/avc");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the width*height luma bytes as is, then swaps each following pair of chroma bytes.
     * Example: for 4x2, nLen is 8, the loop runs twice and swaps bytes 8/9 and 10/11. Both arrays
     * need at least width*height*3/2 bytes.
     */
    public static void Nv21ToYuv420SP(byte[] Nv21, byte[] Yuv420sp, int width, int height) {
        int nLen = width * height;
        System.arraycopy(Nv21, 0, Yuv420sp, 0, nLen);
        for (int i = 0; i < nLen / 4; i++) {
            int u_offset = nLen + i * 2, v_offset = nLen + i * 2 + 1;
            Yuv420sp[u_offset] = Nv21[v_offset];
            Yuv420sp[v_offset] = Nv21[u_offset];
        }
    }

    /**
     * Picks the highest-numbered of the YUV420 Planar, PackedPlanar, SemiPlanar and
     * PackedSemiPlanar formats that the codec lists; it returns 0 when none match.
     */
    private static int getColorFormat(MediaCodecInfo mediaCodecInfo) {
        int matchedFormat = 0;
        MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType("video/avc");
        for (int i = 0; i < codecCapabilities.colorFormats.length; i++) {
            int format = codecCapabilities.colorFormats[i];
            if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
                if (format >= matchedFormat) {
                    matchedFormat = format;
                }
            }
        }
        // The switch only logs; a result of 0 matches no case and logs nothing.
        switch (matchedFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                VLog.i(TAG, "selected yuv420p");
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                VLog.i(TAG, "selected yuv420pp");
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                VLog.i(TAG, "selected yuv420sp");
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                VLog.i(TAG, "selected yuv420psp");
                break;
        }
        return matchedFormat;
    }

    /**
     * Returns the first listed encoder supporting the type, comparing names case-insensitively, or
     * null when none does.
     */
    private static MediaCodecInfo getMediaCodecInfoByType(String type) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (String t : types) {
                    if (t.equalsIgnoreCase(type)) {
                        return codecInfo;
                    }
                }
            }
        }

        return null;
    }

    public OnEncodedListener getOnEncodedListener() {
        return onEncodedListener;
    }

    @Override
    public boolean init(int width, int height, int fps, int bitrate, int iFrameInterval) {
        // Changing the format while the thread runs is refused; start is what applies it to the
        // codec.
        if (encoding) throw new IllegalStateException("encoding task is running ,stop first.");
        mWidth = width;
        mHeight = height;
        mFramerate = fps;
        mBitrate = bitrate;


        MediaFormat format = MediaFormat.createVideoFormat(
                "video/avc",
                mWidth, mHeight
        );
        // KEY_I_FRAME_INTERVAL is set to 1 here and then overwritten by iFrameInterval below; the
        // later setInteger wins.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFramerate);
        format.setInteger("priority", 0); // 0: realtime
        format.setInteger("bitrate-mode", 1); // VBR
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        format.setInteger("level", 2);
        // The color format is what getColorFormat selects for the first AVC encoder
        // getMediaCodecInfoByType finds; frames given to setSample must use that layout.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, getColorFormat(getMediaCodecInfoByType("video/avc")));
        mFormat = format;
        // Old timestamps are dropped so they do not pair with frames of a new session.
        mTimestepQueue.clear();
        return true;
    }

    @Override
    public Surface getInputSurface() {
        // Input arrives through setSample, so this encoder has no Surface and always returns null.
        return null;
    }

    @Override
    public void release() {
        // The encode thread stops the codec itself, so release waits for it before releasing the
        // codec.
        stop();
        waitForTask();
        if (mCodec != null) {
            mCodec.release();
            YUVQueue.clear();
            VLog.i(TAG, "codec is released...");
        }
    }


    @Override
    public void setOnEncodedListener(OnEncodedListener listener) {
        onEncodedListener = listener;
    }

    @Override
    public void setSample(byte[] data, long timeStamp) {
        // Adding the timestamp and trimming both queues happen under the list's lock, which the
        // encode thread also takes when it consumes a timestamp.
        synchronized (mTimestepQueue) {
        mTimestepQueue.add(timeStamp);
        // With ten frames waiting, the oldest frame goes along with the oldest timestamp; the size
        // check keeps the timestamp just added.
        if(YUVQueue.size()>=YUVQueueSize){
            YUVQueue.poll();
            if(mTimestepQueue.size()>1){
                mTimestepQueue.remove(0);
            }
        }
        YUVQueue.add(data);
        }
    }

    @Override
    public boolean start() {
        // Returns false rather than throwing when already running, unlike init.
        if (encoding) return false;
        waitForTask();
        mTask = new EncodeTask();
        // Cleared again so timestamps from before this start are not paired with new output.
        mTimestepQueue.clear();
        mLastPTS = 0;
        // Configure runs on every start; the previous thread's mCodec.stop leaves the codec in a
        // state where it can be configured again.
        mCodec.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mCodec.start();
        VLog.i(TAG, "codec is started...");
        // Set after mCodec.start and before the thread starts so the first loop check sees true.
        encoding = true;
        mTask.start();
        return true;
    }

    @Override
    public void stop() {
        encoding = false;
        // Pending frames are dropped so a later start does not encode stale ones; the encode
        // thread stops the codec itself.
        if (mCodec != null) {
            YUVQueue.clear();
        }
    }

    private void waitForTask() {
        // Copied to a local so the null check and the join use the same thread object.
        EncodeTask task = mTask;
        if (task != null && task != Thread.currentThread()) {
            try {
                task.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    class EncodeTask extends Thread {
        /**
         * Per task, so each start sends the codec config to the listener once more.
         */
        boolean mPushPpsSpsAlready = false;
        MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
        final long mTimeoutUsec = 10000;

        void encode() {
            try {
                // Returns at once when no frame is waiting, and the loop calls again straight away
                // until setSample adds one.
                byte[] YUV = YUVQueue.poll();
                if (YUV == null) {
                    return;
                }
                ByteBuffer[] inputBuffers = mCodec.getInputBuffers();
                ByteBuffer[] outputBuffers = mCodec.getOutputBuffers();
                VLog.d(TAG, "get input data:" + YUV.length);
                // A timeout of -1 waits until an input buffer frees up, so this can block for as
                // long as the codec holds them all.
                int buffIndex = mCodec.dequeueInputBuffer(-1);
                if (buffIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[buffIndex];
                    ((Buffer) buffer).clear();
                    buffer.put(YUV);
                    // The codec gets a monotonic time in microseconds from System.nanoTime, not
                    // the caller's timeStamp.
                    mCodec.queueInputBuffer(buffIndex, 0, YUV.length, System.nanoTime() / 1000, 0);
                }

                // Only one output buffer is taken per input frame; output not yet ready is picked
                // up on later passes.
                int encoderStatus = mCodec.dequeueOutputBuffer(mBufferInfo, mTimeoutUsec);
                if (encoderStatus >= 0) {
                    ByteBuffer buffer = outputBuffers[encoderStatus];
                    byte[] outData = new byte[mBufferInfo.size];
                    // Copies exactly mBufferInfo.size bytes from the buffer's current position.
                    buffer.get(outData, 0, mBufferInfo.size);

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

                        // Each non-config output consumes the oldest caller timestamp into
                        // mLastPTS, under the same lock setSample uses.
                        synchronized (mTimestepQueue) {
                        if (mTimestepQueue.size() > 0) {
                            mLastPTS = mTimestepQueue.get(0);
                            mTimestepQueue.remove(0);
                        }
                        }

                        // Exact flag equality decides: key frames go out with 3 and other frames
                        // with 4, both stamped with the wall-clock time of sending rather than
                        // mLastPTS.
                        if (mBufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                            onEncodedListener.onSample(outData, 3, System.currentTimeMillis());
                        } else {
                            onEncodedListener.onSample(outData, 4, System.currentTimeMillis());
                        }
                    }

                    mCodec.releaseOutputBuffer(encoderStatus, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                stop();
            }
        }

        @Override
        public void run() {
            VLog.d(TAG, "task is running...");
            while (encoding) {
                encode();
            }
            // Stopped on the encode thread, so it never overlaps with encode(); release() and
            // start() wait for this thread to end first.
            mCodec.stop();
            VLog.d(TAG, "task is stoped...");
        }
    }
}
