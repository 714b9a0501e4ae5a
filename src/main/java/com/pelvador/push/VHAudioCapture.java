/*
 * Records 16-bit PCM from the microphone with AudioRecord and passes each buffer to the listener
 * from a background RecordTask thread, with a wall-clock-based timestamp. mStatus moves IDLE to
 * START, back and forth between START and STOP, and finally to END on release, which cannot be
 * left. init only works in IDLE. While muted, the thread keeps reading but sends a zero-filled
 * buffer of the same size instead.
 */
package com.pelvador.push;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;
import com.pelvador.player.Constants;
import com.pelvador.push.listener.ILiveErrorListener;
import com.pelvador.push.listener.OnDataReceivedListener;

import org.json.JSONException;
import org.json.JSONObject;

public class VHAudioCapture implements IVHCapture {
    private static final String TAG = "VHAudioCapture";
    private AudioRecord mAudioRecorder = null;
    private int mSampleRate;
    private int mChannelConfig;
    private int mAudioFormat;
    private boolean mEnable = true;
    private byte[] mMuteBuffer;
    /**
     * Volatile because the record thread polls it in its loop while stopCapture writes it from
     * other threads.
     */
    private volatile Constants.State mStatus = Constants.State.IDLE;
    private RecordTask mTask;
    private byte[] mBuffer;     // 采集音频的buffer
    private OnDataReceivedListener mListener;
    /**
     * Bytes of PCM per second, e.g. 44100 Hz stereo gives 44100 * 2 * 2 = 176400.
     */
    private int bufferSizePreSec = 0;

    public boolean isEnable() {
        return mEnable;
    }

    @Override
    public void init(VHLivePushConfig config) {
        // A second init, or one after start or release, is ignored.
        if (mStatus != Constants.State.IDLE) {
            return;
        }

        mSampleRate = config.audioSampleRate;
        if (config.audioChannelNum == 1) {
            mChannelConfig = AudioFormat.CHANNEL_IN_MONO;//单声道
        } else {
            mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
        }

        mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // 16 bits / 8 gives 2 bytes per sample, multiplied by the channel count.
        bufferSizePreSec = config.audioSampleRate * 16 / 8 * config.audioChannelNum;
        int bufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mAudioFormat);
        mBuffer = new byte[bufferSize];
        // Same length as mBuffer and never written, so mute frames are all zeros and as long as
        // real ones.
        mMuteBuffer = new byte[bufferSize];
        mAudioRecorder = new AudioRecord(AudioSource.MIC, mSampleRate, mChannelConfig, mAudioFormat, bufferSize);
    }

    private void makeMuteReport(boolean muteAud) {
        JSONObject object = new JSONObject();
        try {
            object.put("mute_aud", muteAud);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollectionWithBData("113102", object);
    }

    @Override
    public int releaseCapture() {
        try {
            stopCapture();
            if (null != mAudioRecorder) {
                mAudioRecorder.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            // Runs even if stop or release threw, leaving the object in END, so a later
            // startCapture returns ERROR_STATE.
            mAudioRecorder = null;
            mBuffer = null;
            mMuteBuffer = null;
            mStatus = Constants.State.END;
        }

        return IVHCapture.RESULT_OK;
    }

    // 设置是否发送有效数据，若设置为false 会每次发送一个mBuffer * 0
    @Override
    public boolean setEnable(boolean enable) {
        // Only changes which buffer the record loop sends; recording itself goes on while muted.
        // Every call is reported.
        this.mEnable = enable;
        makeMuteReport(enable);
        return mEnable;
    }

    @Override
    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        mListener = listener;
    }

    @Override
    public int startCapture() {
        switch (mStatus) {
            case START:
                // Starting again while running is a no-op that returns RESULT_OK.
                break;
            case IDLE:
            case STOP:
                // Rebuilds the recorder and both buffers if it failed to initialize.
                if (mAudioRecorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    int bufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mAudioFormat);
                    mBuffer = new byte[bufferSize];
                    mMuteBuffer = new byte[bufferSize];
                    mAudioRecorder = new AudioRecord(AudioSource.MIC, mSampleRate, mChannelConfig, mAudioFormat, bufferSize);
                }
                mAudioRecorder.startRecording();
                // A recorder that does not enter the recording state, e.g. without microphone
                // permission, gives ERROR_START_FAILED and leaves mStatus unchanged.
                if (mAudioRecorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    VLog.e(TAG, "audio capture start failed,please check audio record permission");
                    return ERROR_START_FAILED;
                }
                // Set before the thread starts so the loop condition holds on its first check.
                mStatus = Constants.State.START;
                // stopCapture nulls mTask and a Thread can only be started once, so each restart
                // creates a new RecordTask.
                if (mTask == null) mTask = new RecordTask();
                mTask.start();
                break;
            case END:
                VLog.e(TAG, "status error:audioCapture already released");
                return ERROR_STATE;
        }
        return IVHCapture.RESULT_OK;
    }

    @Override
    public int stopCapture() {
        // Outside START this does nothing and still returns RESULT_OK.
        if (mStatus == Constants.State.START) {
            RecordTask task = mTask;
            try {
                // The state changes first so the record loop exits at its next check; the thread
                // is then joined unless this is the record thread itself.
                mStatus = Constants.State.STOP;
                mTask = null;
                mAudioRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (task != null && task != Thread.currentThread()) {
                try {
                    task.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return IVHCapture.RESULT_OK;
    }

    @Override
    public void setEnCodeType(int encodeType) {

    }

    @Override
    public void setOnErrorListener(ILiveErrorListener errorListener) {
    }

    private class RecordTask extends Thread {
        /**
         * Per-thread timing state, so each start builds a fresh time base.
         */
        private long mPcmAllSize = 0;
        private long mBasePTS = 0;

        @Override
        public void run() {
            VLog.i(TAG, "audio record thread started");

            while (mStatus == Constants.State.START) {
                // Loops back at once, without waiting, until a usable recorder exists or the
                // status changes.
                if (null == mAudioRecorder || mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    continue;
                }
                int size = mAudioRecorder.read(mBuffer, 0, mBuffer.length);
                // A negative read is an error code; stopCapture runs from this thread, where it
                // skips the join, and the loop ends.
                if (size < 0) {
                    VLog.e(TAG, "mAudioRecorder.read error");
                    stopCapture();
                    break;
                }
                long now = System.currentTimeMillis();
                // 基准pts
                if (mBasePTS == 0) {
                    mBasePTS = now;
                    mPcmAllSize = 0;
                }
                // Counts the full buffer length for every read, whatever size returned.
                mPcmAllSize += mBuffer.length;
                // 根据size 计算pts
                // bufferSizePreSec 是1s 音频的字节数
                long curPts = mBasePTS + (long) (mPcmAllSize * 1000.0f / bufferSizePreSec);
                long diff = Math.abs(now - curPts);
                // 偏差超过150ms 时重置基准pts
                if (diff > 150) {
                    mBasePTS = 0;
                    VLog.w(TAG, "audio pts diff: " + (curPts - now));
                }
                if (mListener == null) {
                    // A listener has to be set before startCapture; without one the thread returns
                    // on its first buffer.
                    return;
                }

                // mEnable is read again for each buffer, so setEnable takes effect from the next
                // read on.
                if (!mEnable) {
                    mListener.onData(mMuteBuffer, curPts);
                } else {
                    mListener.onData(mBuffer, curPts);
                }
            }

            VLog.i(TAG, "audio record thread stoped");
        }

    }
}
