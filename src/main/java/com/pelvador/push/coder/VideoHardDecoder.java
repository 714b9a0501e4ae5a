/*
 * Decodes H.264 units into raw frames on a background thread. Callers push VideoInfo units with
 * setSample into the static H264Queue. DecodeTask feeds them to the codec, copies each decoded
 * buffer into a new VideoInfo and puts it on YUVQueue, which getYUV drains. All three queues are
 * static, so every instance shares them, and each drops its oldest entry when full instead of
 * blocking. The constructor creates the codec, init configures it and start starts it and the
 * thread; stop clears the volatile flag so the thread stops the codec on its own.
 */
package com.pelvador.push.coder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.pelvador.jni.VideoInfo;
import com.pelvador.logmanager.VLog;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 硬解码，输出YUV
 */
public class VideoHardDecoder {
    private static final String TAG = "VideoHardDecoder";
    /*H264存放的队列*/
    public static ArrayBlockingQueue<VideoInfo> H264Queue = new ArrayBlockingQueue<VideoInfo>(10);
    /*解码之后的帧数据队列*/
    public static ArrayBlockingQueue<VideoInfo> YUVQueue = new ArrayBlockingQueue<VideoInfo>(100);
    /*时间戳*/
    public static ArrayBlockingQueue<Long> tsQueue = new ArrayBlockingQueue<Long>(100);
    /**
     * These match the capacities of the queues above; the size checks use them so the add that
     * follows finds room.
     */
    private static final int H264QueueSize = 10;
    private static final int YUVQueueSize = 100;
    private static final int tsQueueSize = 100;
    private MediaCodec mCodec;
    private DecodeTask mTask;
    private int mWidth = 0;
    private int mHeight = 0;
    private volatile boolean decoding = false;
    /**
     * Static and overwritten on each decode pass with the unit just taken from H264Queue, or null
     * when that queue was empty.
     */
    private static VideoInfo videoInfo;

    public VideoHardDecoder() {
        try {
            mCodec = MediaCodec.createDecoderByType("video/avc");
            VLog.i(TAG, "videoHardCoder created!");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Keeps the newest 100 timestamps of units actually queued to the codec by discarding the
     * oldest first.
     */
    private void setTS(long ts) {
        if (tsQueue.size() >= tsQueueSize) {
            tsQueue.poll();
        }
        tsQueue.add(ts);
    }

    /**
     * Example: with 100 frames waiting, the oldest is discarded so the new frame becomes the
     * 100th.
     */
    private void setYUV(VideoInfo data) {
        if (YUVQueue.size() >= YUVQueueSize) {
            YUVQueue.poll();
        }
        YUVQueue.add(data);
    }

    /**
     * Returns null when no decoded frame is waiting; it does not block.
     */
    public VideoInfo getYUV() {
        VLog.d(TAG, "getYUV method is been called");
        return YUVQueue.poll();
    }

    public void init(int width, int height) {
        // A running thread still uses the codec, so reconfiguring is refused; awaitTask then waits
        // for a thread told to stop that has not yet called mCodec.stop.
        if (decoding) throw new IllegalStateException("decoding task is running ,stop first.");
        awaitTask();
        mWidth = width;
        mHeight = height;
        VLog.d(TAG, "mWidth:"+mWidth+"mHeight:"+mHeight);


        MediaFormat format = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
        // Flags 0 configure a decoder; with no output Surface, decoded frames come back in byte
        // buffers.
        mCodec.configure(format, null, null, 0);
        VLog.d(TAG, "init success,codec is prepared,waiting for start...");
    }

    public boolean isDecoding() {
        return decoding;
    }

    public void release() {
        // Stops the loop and waits for the thread, which stops the codec, before the codec is
        // released.
        stop();
        awaitTask();
        if (mCodec != null) {
            mCodec.release();
            VLog.d(TAG, "codec is released...");
        }
    }

    public void setSample(VideoInfo info) {
        VLog.d(TAG, "received h264 data:" + info.data.length+"ts:"+info.ts);
        // When ten units are queued the oldest is dropped, so a slow decoder loses old input
        // rather than blocking the caller.
        if (H264Queue.size() >= H264QueueSize) {
            H264Queue.poll();
        }
        H264Queue.add(info);
    }

    public void start() {
        if (decoding) throw new IllegalStateException("decoding task is already running..");
        // A Thread can be started only once, so a new one is created after the previous one
        // has finished.
        awaitTask();
        mTask = new DecodeTask();
        mCodec.start();
        VLog.d(TAG, "codec is started...");
        // Set after mCodec.start so the thread does not dequeue from an unstarted codec, and
        // before mTask.start so its first loop check sees true.
        decoding = true;
        mTask.start();
    }

    public void stop() {
        decoding = false;
    }

    private void awaitTask() {
        // Skips the join when no thread was made, or when called from the task itself, which would
        // wait for its own end.
        if (mTask == null || mTask == Thread.currentThread()) return;
        try {
            mTask.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status for callers; the method then returns without the task
            // having ended.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Each encode call feeds at most one input unit and collects at most one output buffer.
     */
    class DecodeTask extends Thread {
        MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
        final long mTimeoutUsec = 10000;

        void encode() {
             videoInfo = H264Queue.poll();
            ByteBuffer[] inputBuffers = mCodec.getInputBuffers();
            ByteBuffer[] outputBuffers = mCodec.getOutputBuffers();
            if (videoInfo != null) {
                VLog.d(TAG, "get input data:" + videoInfo.size);
                // Waits up to five seconds for a free input buffer; if none comes, the unit just
                // polled is dropped.
                int buffIndex = mCodec.dequeueInputBuffer(5000000);
                if (buffIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[buffIndex];
                    ((Buffer) buffer).clear();
                    buffer.put(videoInfo.data);
                    // The length comes from videoInfo.size, not data.length, so the two must agree
                    // for the codec to read the right bytes.
                    mCodec.queueInputBuffer(buffIndex, 0, videoInfo.size, videoInfo.ts, 0);
                    // The timestamp is queued only when the input really went to the codec.
                    setTS(videoInfo.ts);
                }
            }
            // Negative results such as try-again or format-changed are ignored; only a buffer
            // index yields a frame.
            int encoderStatus = mCodec.dequeueOutputBuffer(mBufferInfo, mTimeoutUsec);
            if (encoderStatus >= 0) {
            MediaFormat format = mCodec.getOutputFormat();
            // Read from the current output format so each frame records the decoder's color
            // layout; width and height are the configured ones.
            int colorformat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            ByteBuffer buffer = outputBuffers[encoderStatus];
            byte[] outData = new byte[mBufferInfo.size];
            buffer.get(outData);
            VideoInfo data = new VideoInfo();
            data.size = mBufferInfo.size;
            data.data = outData;
            data.width = mWidth;
            data.height = mHeight;
            // The codec carries each input's timestamp through to its decoded frame.
            data.ts = mBufferInfo.presentationTimeUs;
            data.mediaFormat = colorformat;
            setYUV(data);
            // The buffer must go back after the copy or the decoder runs out of output buffers.
            mCodec.releaseOutputBuffer(encoderStatus, false);
        }

        }

        @Override
        public void run() {
            VLog.d(TAG, "task is running...");
            while (decoding) {
                encode();
            }
            // The codec is stopped on this thread after its last dequeue, so a stop from the
            // caller does not overlap an in-flight call.
            if (mCodec != null) {
                mCodec.stop();
                VLog.d(TAG, "codec is stoped...");
            }
            VLog.d(TAG, "task is stoped...");
        }
    }
}
