/*
 * Plays a live stream over WebRTC as a receive-only peer: startPlay builds a peer connection with
 * a local audio track, creates an offer, sets it locally and posts it as JSON to the start URL,
 * and the answer SDP in the HTTP response becomes the remote description. When onAddStream
 * delivers the remote stream, its video tracks are attached to the render view, the state becomes
 * START and a bytes-received poll begins. ICE failures, HTTP or SDP errors and stalled bytes all
 * call postReconnect, which runs reStartPlay on a background handler thread, where a Timer retries
 * startPlay a limited number of times. Listener callbacks are posted to the main looper, and many
 * paths call mRtcLogReport directly, so setLogParam is expected before playback starts. Sending
 * DTMF digits on the local audio sender requests a stream switch, which is judged by later changes
 * in frame size.
 */
package com.pelvador.player.stream;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceView;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.pelvador.logmanager.VLog;
import com.pelvador.player.AsyncHttpsURLConnection;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.RtcLiveRenderView.VHRtcRenderView;
import com.pelvador.player.stream.RtcMsgAndRrport.RtcLiveLogReport;
import com.pelvador.player.stream.RtcMsgAndRrport.RtcLogReport;
import com.pelvador.player.stream.RtcMsgAndRrport.RtcSessionDescriptionMessage;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.utils.AppRTCAudioManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.AudioSource;
import org.vhwebrtc.AudioTrack;
import org.vhwebrtc.CandidatePairChangeEvent;
import org.vhwebrtc.DataChannel;
import org.vhwebrtc.DefaultVideoDecoderFactory;
import org.vhwebrtc.DefaultVideoEncoderFactory;
import org.vhwebrtc.DtmfSender;
import org.vhwebrtc.IceCandidate;
import org.vhwebrtc.MediaConstraints;
import org.vhwebrtc.MediaStream;
import org.vhwebrtc.MediaStreamTrack;
import org.vhwebrtc.PeerConnection;
import org.vhwebrtc.PeerConnectionFactory;
import org.vhwebrtc.RtpReceiver;
import org.vhwebrtc.RtpSender;
import org.vhwebrtc.RtpTransceiver;
import org.vhwebrtc.SdpObserver;
import org.vhwebrtc.SessionDescription;
import org.vhwebrtc.StatsObserver;
import org.vhwebrtc.StatsReport;
import org.vhwebrtc.SurfaceViewRenderer;
import org.vhwebrtc.VideoTrack;
import org.vhwebrtc.audio.JavaAudioDeviceModule;
import org.vhwebrtc.vhvoiceengine.WebRtcAudioUtils;

public class RtcLivePlayer implements VHPlayer {
    /**
     * Used to build the audio device module, initialize the peer connection factory and create the
     * audio manager.
     */
    private Context mContext;

    private static final String TAG = "RtcLivePlayer";
    static {
        // Runs once when the class is loaded, so the native library is in place before any WebRTC
        // object is built in the constructor.
        System.loadLibrary("jingle_vhpeerconnection_so");
    }
    private PeerConnectionFactory mFactory;
    /**
     * Rebuilt as an empty list on each startPlay, so the RTC configuration lists no ICE servers.
     */
    private List<PeerConnection.IceServer> mIceServers;
    private PeerConnection mPeerConnection = null;
    private MediaStream mMediaStream = null;
    private MediaStream audiomediaStream = null;
    private AudioSource mAudioSource = null;
    private AudioTrack mAudioTrack = null;
    /**
     * Single worker thread that runs the peer connection observer callbacks and the local
     * description step in order; release shuts it down from inside its own last task.
     */
    ExecutorService mClientThread = Executors.newSingleThreadExecutor();
    private HandlerThread mHandlerThread;
    private VHRtcRenderView mVHRtcRenderView = null;
    /**
     * Runs reconnect and resolution-change runnables on mHandlerThread; release sets it to null,
     * after which postReconnect does nothing.
     */
    private Handler mHandler;
    /**
     * Main-looper handler through which every listener callback is posted; null after release,
     * which drops later callbacks.
     */
    private Handler mDispatch;
    /**
     * Moves NONE to BUFFER in startPlay, to START in onAddStream and to STOP in stop; stop,
     * getStats and reStartPlay branch on it.
     */
    private Constants.State state = Constants.State.NONE;
    private VHPlayerListener outListener = null;
    /**
     * Connect timeout in seconds; setConnectTimeout keeps period at the same value in
     * milliseconds.
     */
    private int mConnectTimeout = 10;
    /**
     * Retry budget for one reconnect cycle; mReconnectTimesed counts down from it.
     */
    private int mReconnectTimes = 3;
    /**
     * Interval in milliseconds for both the reconnect retry timer and the bytes-received poll.
     */
    private long period = 3000;
    /**
     * Delay and interval in milliseconds for the fallback check after a DTMF stream switch.
     */
    private long period_ = 6000;
    /**
     * Reconnect retry timer created in reStartPlay; while it is non-null a retry cycle is
     * scheduled, and onAddStream or stop cancels it.
     */
    private Timer mStatsTimer;
    /**
     * Timer for the bytes-received stall poll, started by switchStreamStat(true) and cancelled by
     * switchStreamStat(false).
     */
    private Timer mStreamStatsTimer;
    private String starturl;
    private String stopurl;
    private String webRtcUrl;
    private String roomId;
    private String userId;
    /**
     * Retries left in the current cycle; starts at the field's initial budget of 3 and is reset to
     * mReconnectTimes on success and when the budget runs out.
     */
    private int mReconnectTimesed = mReconnectTimes;
    /**
     * True from a successful DTMF insert until a size change or the fallback timer settles the
     * switch.
     */
    private boolean mIsChangeResolutioning = false;
    /**
     * Latest frame width and height, written by the render view delegate.
     */
    private int currentWidth = 0;
    private int currentHeight = 0;
    /**
     * Frame size captured just before a DTMF switch request, compared against the current size to
     * judge the switch.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    /**
     * Guards reStartPlay so only one retry cycle runs; cleared by success, by the budget running
     * out, by stop and by setLogParam.
     */
    private boolean mIsReconnecting;
    /**
     * Stall-detection counters: bytes is the latest video bytesReceived, lastbytes the last value
     * that grew, nobytes the number of polls in a row without growth.
     */
    private long bytes;
    private int nobytes;
    private long lastbytes;
    private RtcLiveLogReport mRtcLiveLogReport = null;
    private RtcLogReport mRtcLogReport = null;
    /**
     * Stream index of the last accepted DTMF request; the fallback check expects a smaller frame
     * for 1 and an equal or larger frame for 0.
     */
    private int lastChangeStream = 1;
    private Timer mSendDtmfTimer;
    private TimerTask mSendDtmfTask;
    private TimerTask timerTask;
    private TimerTask mStreamtimerTask;
    /**
     * Constraints for the local audio source; created empty in the constructor if nothing set them
     * first.
     */
    public MediaConstraints audioConstraints;
    private AppRTCAudioManager audioManager;
    /**
     * Legacy stats report type that getRTCLegacyStatsReport keeps; every other report type is
     * skipped.
     */
    private static final String kRTCStatsTypeSSRC = "ssrc";
    private static final String kRTCStatsBytesReceived = "bytesReceived";
    /**
     * Chooses how RtcHttpRequest treats the response: START parses the answer SDP and retries on
     * failure, while STOP only logs success.
     */
    public enum HTTP_REQUEST_TYPE {
        HTTP_START(0),HTTP_STOP(1);
        private int _value;
        HTTP_REQUEST_TYPE(int value){
            _value = value;
        }
        public int getValue(){
            return _value;
        }
    }
    /**
     * Called once for each ssrc report of each track; totalTracks and trackIdx place the report in
     * the video-first track list.
     */
    public interface StatsReportCallback {
        void onResponse(int totalTracks, int trackIdx, Map<String, String> stats);
    }
    /**
     * Posts data to url asynchronously; for start requests any failure or non-zero errCode queues
     * a reconnect and error 202, while stop requests only log a success and ignore failures.
     */
    private void RtcHttpRequest(String url, String data, HTTP_REQUEST_TYPE type) {
        AsyncHttpsURLConnection httpsURLConnection = new AsyncHttpsURLConnection(url, new AsyncHttpsURLConnection.VhHttpsURLCallBack() {
            @Override
            public void onError(int code, String description) {
                // A transport error on the stop request is dropped without a retry.
                if(type== HTTP_REQUEST_TYPE.HTTP_START)
                {
                    postReconnect();
                    sendError(202,description);
                }
            }

            @Override
            public void onSuccess(String response) {
                if(type== HTTP_REQUEST_TYPE.HTTP_START) {
                    JSONObject jsonResponse = null;
                    try {
                        jsonResponse = new JSONObject(response);
                        // A missing errCode is handled the same way as a non-zero one. If errMsg
                        // is then absent, the JSONException is caught, and a reconnect and an
                        // error are still sent.
                        if (jsonResponse.has("errCode") && jsonResponse.getInt("errCode") == 0) {
                            if (jsonResponse.has("remoteSdp")) {
                                JSONObject remoteSdp = jsonResponse.getJSONObject("remoteSdp");

                                // If remoteSdp or its sdp field is missing or empty, nothing more
                                // happens in this branch: no remote description is set, and no
                                // reconnect or error is raised.
                                if (remoteSdp.has("sdp")) {
                                    String remotSdp = remoteSdp.getString("sdp");
                                    if (remotSdp.length() > 0) {
                                        mRtcLogReport.reportLogWithKeyAndStreamId(182103,"",0);
                                        // Applying the answer completes the offer/answer exchange;
                                        // the stream then arrives through onAddStream.
                                        setRemoteSessionDescription(remotSdp);
                                    }
                                }
                            }
                        }
                        else
                        {
                            postReconnect();
                            mRtcLogReport.reportLogWithKeyAndStreamId(184901,"",0);
                            sendError(202,jsonResponse.getString("errMsg"));
                        }
                    } catch (JSONException e) {
                        // A response body that is not valid JSON takes the same path as an errCode
                        // failure: reconnect and error 202 with the parser message.
                        e.printStackTrace();
                        postReconnect();
                        sendError(202,e.getMessage());
                    }
                }
                else
                {
                    // Stop responses are not parsed; any body that arrives only produces a log
                    // report.
                    mRtcLogReport.reportLogWithKeyAndStreamId(182106,"",0);
                }
            }
        });
        httpsURLConnection.post(data);
    }

    private RtcLivePlayer()
    {}

    /**
     * Starts the handler thread for reconnect work, then builds the audio device module and the
     * peer connection factory that every later connection is created from.
     */
    public RtcLivePlayer(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread("HandlerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mDispatch = new Handler(Looper.getMainLooper());
        AudioAttributes audioAttributes = null;
        // AudioAttributes needs API 21; on older versions null is passed to the audio device
        // module builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        }
        JavaAudioDeviceModule adm = JavaAudioDeviceModule.builder(mContext).setAudioAttributes(audioAttributes).createAudioDeviceModule();
        // The microphone is muted, so the local audio track added to each offer carries no
        // captured sound.
        adm.setMicrophoneMute(true);
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        // No shared EGL context is passed to the encoder or the decoder factory.
        DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(null, true, true);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(null);
        // PeerConnectionFactory.initialize has to run before the builder creates the factory.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(mContext).createInitializationOptions());
        mFactory = PeerConnectionFactory.builder().setVideoEncoderFactory(defaultVideoEncoderFactory).setVideoDecoderFactory(defaultVideoDecoderFactory).setAudioDeviceModule(adm).createPeerConnectionFactory();
        if(mFactory==null)
        {
            mRtcLogReport.reportLogWithKeyAndStreamId(184904,"",0);
        }

        // The audio manager starts here once; stop() stops it and no shown path starts it again.
        audioManager = AppRTCAudioManager.create(context);
        if (audioManager != null) {
            audioManager.start(null);
        }
        if (audioConstraints == null) {
            audioConstraints = new MediaConstraints();
        }
    }

    @Override
    public void prepare(String url) {
    }

    /**
     * Checks and stores the signalling parameters that stop, resume, the retry timer and the offer
     * JSON read later, then begins playback.
     */
    public void startPlay(String starturl, String stopurl, String webRtcUrl, String roomId, String userId) {
        if(starturl==null||webRtcUrl==null||stopurl==null||roomId==null||userId==null)
        {
            VLog.e(TAG,"param is null");
            sendError(204,"parma is null!");
            return;
        }
        // Only a substring check: any URL containing "webrtc" passes.
        if(!webRtcUrl.contains("webrtc"))
        {
            mRtcLogReport.reportLogWithKeyAndStreamId(184903,"",0);
            VLog.e(TAG,"webRtcUrl is not check!");
            sendError(204,"webRtcUrl is not check!");
            return;
        }
        if(mRtcLiveLogReport!=null)
        {
            mRtcLiveLogReport.sendReport(102009,0);
        }
        this.roomId = roomId;
        this.userId = userId;
        this.starturl = starturl;
        this.stopurl = stopurl;
        this.webRtcUrl = webRtcUrl;
        startPlay(starturl);
    }

    @Override
    public void startPlay(String url) {
        // The url argument is not read; didCreateSessionDescription posts the offer to the
        // starturl field.
        MediaConstraints pcMediaConstraints= defaultPeerConnectionConstraints();
        // Clearing the byte counters stops a stale lastbytes from the previous connection counting
        // as a stall on the new one.
        this.bytes = 0;
        lastbytes = 0;
        nobytes = 0;

        mIceServers =new ArrayList<>();

        PeerConnection.RTCConfiguration rTCConfiguration = new PeerConnection.RTCConfiguration(mIceServers);
        rTCConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
        // Disposes the previous connection, audio track and source first, so a retry from the
        // timer does not leave them alive beside the new ones.
        disposeConnection();
        mPeerConnection = mFactory.createPeerConnection(rTCConfiguration, pcMediaConstraints, peerConnectionObserver);
        AudioSource audioSource = mFactory.createAudioSource(audioConstraints);
        AudioTrack audioTrack = mFactory.createAudioTrack("LCMSa0",audioSource);
        mAudioSource = audioSource;
        mAudioTrack = audioTrack;
        // Adding the audio track gives the offer an audio sender, and getDtmfSender later depends
        // on that sender.
        mPeerConnection.addTrack(audioTrack);
        state = Constants.State.BUFFER;
        changeState(state);
        // The offer constraints ask to receive both audio and video; on success the offer is
        // handed to the client thread to be set locally.
        mPeerConnection.createOffer(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                RtcSessionDescriptionMessage.VHSessionDescription vhSessionDescription = new RtcSessionDescriptionMessage.VHSessionDescription(sessionDescription.type, sessionDescription.description, 1);
                didCreateSessionDescription(vhSessionDescription, null);
            }

            @Override
            public void onSetSuccess() {

            }

            @Override
            public void onCreateFailure(String s) {
                // A failed offer queues a reconnect and reports error 202 to the listener.
                postReconnect();
                mRtcLogReport.reportLogWithKeyAndStreamId(184902,"",0);
                sendError(202,"createOffer Failed,try to recreateOffer!");
            }

            @Override
            public void onSetFailure(String s) {

            }
        }, defaultOfferConstraints());
    }

    @Override
    public void unmute() {
        VHPlayer.super.unmute();
    }

    @Override
    public void seekto(long time) {

    }

    @Override
    public void pause() {
        // Pausing is a full stop: the stop request is sent if connected and the peer connection is
        // disposed.
        stop();
    }

    @Override
    public void resume() {
        // Only works after the five-argument startPlay stored its parameters; otherwise it logs
        // and returns.
        if(starturl==null||stopurl==null||webRtcUrl==null||roomId==null||userId==null)
        {
            VLog.e(TAG,"player is not init!");
            return;
        }
        // Builds a new connection from the stored start URL on the calling thread.
        startPlay(starturl);
        if(mRtcLiveLogReport!=null)
        {
            mRtcLiveLogReport.startPlayer();
        }
    }

    @Override
    public void stop() {
        if(mRtcLiveLogReport!=null)
        {
            mRtcLiveLogReport.stop();
        }
        if(mStatsTimer!=null)
        {
            mStatsTimer.cancel();
            mStatsTimer= null;
        }
        if(timerTask!=null)
        {
            timerTask.cancel();
            timerTask= null;
        }
        // The stop request is sent only when a stream was received; a player still in BUFFER sends
        // none. Its keys are lowercase, unlike those in the start body.
        if(state==Constants.State.START) {
            JSONObject json = new JSONObject();
            try {
                json.put("streamurl", webRtcUrl);
                json.put("roomid", roomId);
                json.put("userid", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RtcHttpRequest(stopurl, json.toString(), HTTP_REQUEST_TYPE.HTTP_STOP);
        }
        // STOP is set before teardown so that a reconnect already queued on the handler thread
        // returns in reStartPlay without reviving playback.
        state = Constants.State.STOP;
        changeState(state);
        switchStreamStat(false);
        mIsReconnecting = false;
        if(mRtcLogReport!=null) {
            mRtcLogReport.reportLogWithKeyAndStreamId(182107,"",0);
            mRtcLogReport.reportLogWithKeyAndStreamId(182108,"",0);
        }
        try {
            if (audioManager != null) {
                audioManager.stop();
            }
            if (mPeerConnection != null) {
                if(mMediaStream!=null)
                {
                    mPeerConnection.removeStream(mMediaStream);
                }
                mPeerConnection.dispose();
                mPeerConnection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        switchStreamStat(false);
        if(mStatsTimer!=null)
        {
            mStatsTimer.cancel();
            mStatsTimer= null;
        }
        if(mSendDtmfTimer!=null) {
            mSendDtmfTimer.cancel();
            mSendDtmfTimer = null;
        }
        if (!mClientThread.isShutdown()) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {
                    disposeConnection();
                    if (mFactory != null) {
                        mFactory.dispose();
                        mFactory = null;
                    }
                    // shutdown runs inside the last task, so tasks queued before it still run but
                    // later execute calls are rejected.
                    mClientThread.shutdown();
                }
            });
        }
        this.outListener = null;
        this.mDispatch = null;
        this.mHandler = null;
        if (mHandlerThread != null) {
            // quitSafely needs API 18; it lets messages that are already due finish, while quit
            // discards them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mHandlerThread.quitSafely();
            } else {
                mHandlerThread.quit();
            }
            mHandlerThread = null;
        }
    }

    @Override
    public void setDrawMode(int mode) {
        if (mVHRtcRenderView != null) {
            SurfaceViewRenderer.VHRenderViewScalingMode vhrenderViewScalingMode = SurfaceViewRenderer.VHRenderViewScalingMode.kVHRenderViewScalingModeNone;
            switch (mode) {
                case 2:
                    vhrenderViewScalingMode = SurfaceViewRenderer.VHRenderViewScalingMode.kVHRenderViewScalingModeAspectFill;
                    break;
                case 1:
                    vhrenderViewScalingMode = SurfaceViewRenderer.VHRenderViewScalingMode.kVHRenderViewScalingModeAspectFit;
                    break;
                case 0:
                default:
                    break;
            }
            mVHRtcRenderView.setScalingMode(vhrenderViewScalingMode);
        }
    }

    @Override
    public void setDisplay(SurfaceView view) {
        // The view has to be a VHRtcRenderView, or the cast throws ClassCastException; onAddStream
        // needs it set before the stream arrives.
        mVHRtcRenderView = (VHRtcRenderView) view;
        if (mVHRtcRenderView != null) {
            mVHRtcRenderView.setRenderViewDelegate(new VHRtcRenderView.VHRtcRenderViewDelegate() {
                @Override
                public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                    // Each frame size change is stored, then judged on the handler thread by
                    // changeVideorun.
                    currentWidth = videoWidth;
                    currentHeight = videoHeight;
                    if(mHandler!=null)
                    mHandler.post(changeVideorun);
                }
            });
        }
    }

    @Override
    public Constants.State getState() {
        return state;
    }

    @Override
    public float setSpeed(float rate) {
        return 0;
    }

    @Override
    public void setAudioPlayer(IVHAudioPlayer audioPlayer) {

    }

    @Override
    public void setVideoPlayer(IVHVideoPlayer videoPlayer) {

    }

    @Override
    public void setListener(VHPlayerListener listener) {
        this.outListener = listener;
    }

    @Override
    public void mute() {
        VHPlayer.super.mute();
    }

    @Override
    public boolean isPlaying() {
        // BUFFER counts as playing, so this is true from startPlay onward, before any media
        // arrives.
        return this.state == Constants.State.START || this.state == Constants.State.BUFFER;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setLogParam(String json) {
        if(json==null)
        {
            return;
        }
        mIsReconnecting = false;
        mRtcLiveLogReport = new RtcLiveLogReport(json);
        mRtcLiveLogReport.setRtcPlayerInstance(this);
        mRtcLogReport =  RtcLogReport.instance();
        mRtcLogReport.setLogDataInfo(json);
        mRtcLiveLogReport.sendReport(102001,0);
        mRtcLogReport.reportLogWithKeyAndStreamId(182104,"",0);
    }

    public void setConnectTimeout(int t_s) {
        // Both the retry interval and the stall-poll interval follow period, for example 5 gives
        // 5000 ms; timers already scheduled keep their old interval.
        mConnectTimeout = t_s;
        period = t_s * 1000;
    }

    public void setReconnectTimes(int times) {
        // Also resets the retries left, so 0 lets the retry timer fire once with nothing left, end
        // the cycle and clear the reconnect flag.
        mReconnectTimes = times;
        mReconnectTimesed = mReconnectTimes;
    }



    /**
     * Asks the remote side to send both audio and video, which the single local audio track alone
     * would not ask for.
     */
    private MediaConstraints defaultOfferConstraints() {
        MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        return mediaConstraints;
    }

    private MediaConstraints defaultPeerConnectionConstraints() {
        // Optional constraint that enables DTLS-SRTP key agreement.
        MediaConstraints pcMediaConstraints = new MediaConstraints();
        pcMediaConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        return pcMediaConstraints;
    }

    /**
     * Sets the local offer on the client thread; once it is set, posts streamUrl, roomId, userId
     * and localSdp with type offer to the start URL. Callers here always pass a null error.
     */
    private void didCreateSessionDescription(final SessionDescription sessionDescription, final String error) {
        mClientThread.execute(new Runnable() {
            @Override
            public void run() {
                if (sessionDescription != null && error == null) {
                    mPeerConnection.setLocalDescription(new SdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription sessionDescription) {

                        }

                        @Override
                        public void onSetSuccess() {
                            // Runs only after the local description is applied, so the SDP sent to
                            // the server is the one in effect on this connection.
                            JSONObject json = new JSONObject();
                            JSONObject localSdptmp=new JSONObject();

                            RtcSessionDescriptionMessage rtcSessionDescriptionMessage = new RtcSessionDescriptionMessage(sessionDescription,null,null);
                            try {
                                json.put("streamUrl", webRtcUrl);
                                json.put("roomId", roomId);
                                json.put("userId", userId);
                                localSdptmp.put("type","offer");
                                localSdptmp.put("sdp",rtcSessionDescriptionMessage.getSessionDescription().description);
                                json.put("localSdp", localSdptmp);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            RtcHttpRequest(starturl, json.toString(), HTTP_REQUEST_TYPE.HTTP_START);
                        }

                        @Override
                        public void onCreateFailure(String s) {
                            postReconnect();
                            sendError(202,"setLocalDescription Failed,try to resetLocalDescription!");
                        }

                        @Override
                        public void onSetFailure(String s) {
                            // A failure to create or to set the local description queues a
                            // reconnect and sends error 202 to the listener.
                            postReconnect();
                            sendError(202,"setLocalDescription Failed,try to resetLocalDescription!");
                        }
                    }, sessionDescription);

                }
            }
        });
    }
    /**
     * Gathers the stream's video tracks first and then its audio tracks, and asks for legacy stats
     * on each; with one video and one audio track, totalTracks is 2, video gives index 0 and audio
     * index 1.
     */
    public void getRTCLegacyStatsReport(final StatsReportCallback callback) {
        if (mMediaStream == null) {
            return;
        }
        LinkedList tracklist = new LinkedList();
        for (final VideoTrack videoTrack : mMediaStream.videoTracks) {
            tracklist.add(videoTrack);
        }
        for (final AudioTrack audioTrack : mMediaStream.audioTracks) {
            tracklist.add(audioTrack);
        }
        final int lenth = tracklist.size();
        // Each getStats call returns false unless the state is START, so outside playback this
        // only logs one error per track.
        for (final MediaStreamTrack stats : (LinkedList<MediaStreamTrack>)tracklist) {
            boolean ret = getStats(new StatsObserver() {
                @Override
                public void onComplete(StatsReport[] statsReports) {
                    for (StatsReport report : statsReports) {
                        if(report.type.equals(kRTCStatsTypeSSRC))
                        {
                            Map<String,String> tempStat = new HashMap<String, String>();
                            for (StatsReport.Value v : report.values) {
                                tempStat.put(v.name, v.value);
                            }
                            if (callback != null) {
                                // indexOf finds the track's first position in the list built
                                // above.
                                callback.onResponse(lenth,tracklist.indexOf(stats),tempStat);
                            }
                        }
                    }
                }
            }, stats);
            if(!ret)
            {
                VLog.e(TAG, "getRTCLegacyStatsReport: peerConnection.getStats error!");
            }
        }
    }
    /**
     * Synchronized on this so the state check and the getStats call happen together; false unless
     * playing and connected.
     */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        synchronized (this) {
            if (state == Constants.State.START && mPeerConnection != null) {
                return mPeerConnection.getStats(statsObserver, track);
            }
            return false;
        }
    }
    private void setRemoteSessionDescription(String sdp) {
        // The answer's BUNDLE group uses numeric mids; rewrite them to the audio/video mids
        String newsdp = sdp.replace("a=group:BUNDLE 0 1","a=group:BUNDLE audio video");
        SessionDescription remoteDesp = new SessionDescription(SessionDescription.Type.ANSWER,newsdp);
        mPeerConnection.setBitrate(2000,2000,2000);
        // Success is only logged; playback begins later when the remote stream is added.
        mPeerConnection.setRemoteDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                VLog.d(TAG, "onCreateSuccess: setRemoteSessionDescription");
            }

            @Override
            public void onSetSuccess() {
                VLog.d(TAG, "onSetSuccess: setRemoteSessionDescription");
                mRtcLogReport.reportLogWithKeyAndStreamId(182105,"",0);
            }

            @Override
            public void onCreateFailure(String str) {
                VLog.d(TAG, "onCreateFailure: setRemoteSessionDescription");
                // A failure to create or set the answer queues a reconnect and sends error 202
                // with the library's message.
                postReconnect();
                mRtcLogReport.reportLogWithKeyAndStreamId(184906,"",0);
                sendError(202,str);
            }

            @Override
            public void onSetFailure(String str) {
                postReconnect();
                VLog.d(TAG, "onSetFailure: setRemoteSessionDescription");
                sendError(202,str);
            }
        }, remoteDesp);
    }

    /**
     * Each callback moves to the client thread, so observer work runs in order with
     * didCreateSessionDescription and not on the WebRTC signalling thread.
     */
    private PeerConnection.Observer peerConnectionObserver = new PeerConnection.Observer() {

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });

        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {
                    // DISCONNECTED and FAILED both queue a reconnect and an error; every other ICE
                    // state is ignored.
                    switch (iceConnectionState) {
                        case DISCONNECTED: {
                            postReconnect();
                            mRtcLogReport.reportLogWithKeyAndStreamId(184907,"",0);
                            sendError(202,"ice disconnect");
                        }
                        break;
                        case FAILED: {
                            postReconnect();
                            mRtcLogReport.reportLogWithKeyAndStreamId(184907,"",0);
                            sendError(202,"ice failed");
                        }
                        break;
                        default:
                        break;
                    }
                }
            });

        }

        @Override
        public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            PeerConnection.Observer.super.onStandardizedIceConnectionChange(iceConnectionState);
        }

        @Override
        public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
            PeerConnection.Observer.super.onConnectionChange(newState);
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onIceGatheringChange(final PeerConnection.IceGatheringState iceGatheringState) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onIceCandidate(final IceCandidate iceCandidate) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
            PeerConnection.Observer.super.onSelectedCandidatePairChanged(event);
        }

        @Override
        public void onAddStream(final MediaStream mediaStream) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {
                    // Without a render view the stream is not attached and the state stays BUFFER;
                    // the listener receives error 202 and no reconnect is queued.
                    if (mVHRtcRenderView!=null)
                    {
                        for (final VideoTrack videoTrack : mediaStream.videoTracks) {
                            videoTrack.addSink(mVHRtcRenderView);
                        }
                        mMediaStream = mediaStream;
                        // Entering START lets getStats return data, starts the stall poll and
                        // makes a later stop send the stop request.
                        state = Constants.State.START;
                        changeState(state);
                        switchStreamStat(true);
                        mRtcLogReport.reportLogWithKeyAndStreamId(182102,"",0);
                        // A successful connection ends any retry cycle: the timer is cancelled,
                        // the reconnect flag cleared and the retry budget refilled.
                        if(mStatsTimer!=null)
                        {
                            mStatsTimer.cancel();
                            mStatsTimer = null;
                        }
                        if( timerTask!=null)
                        {
                            timerTask.cancel();
                            timerTask= null;
                        }
                        mIsReconnecting = false;
                        mReconnectTimesed = mReconnectTimes;
                        if(mRtcLiveLogReport!=null)
                        mRtcLiveLogReport.startPlayer();
                        sendEvent(201,"Player connect success!");
                    }
                    else
                    {
                        sendError(202,"VHRtcRenderView is null!");
                    }

                }
            });
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onDataChannel(final DataChannel dataChannel) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onRenegotiationNeeded() {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

        }

        @Override
        public void onTrack(RtpTransceiver transceiver) {
            PeerConnection.Observer.super.onTrack(transceiver);
        }
    };

    private void reStartPlay() {
        // mIsReconnecting stops overlapping reconnect cycles. It matters because several paths
        // post restartPlayRun: ICE failure, HTTP errors, SDP errors and stalls. A STOP state means
        // the caller stopped the player, so it is never revived here.
        if (state != Constants.State.STOP && !mIsReconnecting) {
            mIsReconnecting = true;
            // The stall poll stops first, so the connection being torn down cannot trigger another
            // reconnect.
            switchStreamStat(false);

            if (mIceServers.size() > 0) {
                mIceServers.clear();
            }
            try {
                if (mPeerConnection != null) {
                    if(mMediaStream!=null)
                    {
                        mPeerConnection.removeStream(mMediaStream);
                    }
                    mPeerConnection.dispose();
                    mPeerConnection = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reports a player error only at the start of a cycle, while no retry has yet been
            // used, or always when no retries are configured.
            if (mReconnectTimes == 0 || mReconnectTimesed == mReconnectTimes) {
                if(mRtcLiveLogReport!=null)
                {
                    mRtcLiveLogReport.playerError();
                }
            }
            // Retries go on every period until onAddStream or stop cancels them. With 3 retries
            // and 3000 ms: startPlay at 3, 6 and 9 seconds, with counts 2, 1 and 0 in event 203,
            // then at 12 seconds the budget is refilled and the flag cleared.
            if(mStatsTimer==null) {
                mStatsTimer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (mReconnectTimesed > 0) {
                            mReconnectTimesed--;
                            // startPlay runs on the Timer thread; failures inside it post
                            // reconnects that return early because the cycle flag is still set.
                            startPlay(starturl);
                            sendEvent(203,"Player Start Reconnect： "+String.valueOf(mReconnectTimesed));
                        } else {
                            if (mStatsTimer != null) {
                                mStatsTimer.cancel();
                                mStatsTimer = null;
                            }
                            if( timerTask!=null)
                            {
                                timerTask.cancel();
                                timerTask= null;
                            }
                            mReconnectTimesed = mReconnectTimes;
                            mIsReconnecting = false;
                        }
                    }
                };
                mStatsTimer.schedule(timerTask, period, period);
            }
        }
        else if(state == Constants.State.START)
        {
            if(mStatsTimer!=null)
            {
                mStatsTimer.cancel();
                mStatsTimer = null;
            }
            if( timerTask!=null)
            {
                timerTask.cancel();
                timerTask= null;
            }
        }
    }
    /**
     * A single shared runnable; each postReconnect queues it again, and the reconnect flag makes
     * the extra runs return.
     */
    private Runnable restartPlayRun = new Runnable() {
        @Override
        public void run() {
            reStartPlay();
        }
    };

    /**
     * Disposes the peer connection and its audio track and source, before a new connection is
     * made and on release.
     */
    private void disposeConnection() {
        if (mPeerConnection != null) {
            mPeerConnection.dispose();
            mPeerConnection = null;
        }
        if (mAudioTrack != null) {
            mAudioTrack.dispose();
            mAudioTrack = null;
        }
        if (mAudioSource != null) {
            mAudioSource.dispose();
            mAudioSource = null;
        }
    }

    private void postReconnect() {
        // Reads the handler once into a local so release setting the field to null between the
        // check and the post cannot throw.
        Handler handler = mHandler;
        if (handler != null) {
            handler.post(restartPlayRun);
        }
    }

    /**
     * Runs on the handler thread at every frame size change. For example, a snapshot of 1280x720
     * with a pending switch and a new 640x360 frame gives event 205, ends the switch, cancels the
     * fallback timer, then sends event 207.
     */
    private Runnable changeVideorun = new Runnable() {
        @Override
        public void run() {
            if(mIsChangeResolutioning) {
                if ((lastWidth!=currentWidth||lastHeight!=currentHeight)) {
                    sendEvent(205,"change resolution sucess!");
                    mIsChangeResolutioning = false;
                    if(mSendDtmfTimer!=null) {
                        mSendDtmfTimer.cancel();
                        mSendDtmfTimer = null;
                    }
                    if(mSendDtmfTask!=null) {
                        mSendDtmfTask.cancel();
                        mSendDtmfTask = null;
                    }
                }
            }
            sendEvent(207,"ResolutionChange Width:"+String.valueOf(currentWidth)+" Height:"+String.valueOf(currentHeight));
        }
    };
    private DtmfSender getDtmfSender() {
        // Returns the first sender that has a track and a DTMF sender; in this code the audio
        // track added in startPlay gives the only local sender.
        List<RtpSender> localSenders = mPeerConnection.getSenders();

        for (final RtpSender sender : localSenders) {
            MediaStreamTrack track = sender.track();
            if (track != null) {
                DtmfSender dtmfSender = sender.dtmf();
                if (dtmfSender != null) {
                    return dtmfSender;
                }
            }
        }

        return null;
    }

    /**
     * Asks the server for another stream by sending streamIndex as DTMF digits; an index of 12
     * sends the tones 1 and 2. Nothing is reported when no DTMF sender exists or it cannot insert.
     */
    public void changeStreamResolution(int streamIndex) {
        if (mPeerConnection == null) {
            return;
        }
        DtmfSender dtmfSender = getDtmfSender();
        if(dtmfSender!=null)
        {
            if(dtmfSender.canInsertDtmf())
            {
                // The size is captured before sending so changeVideorun and the fallback check can
                // compare against the frame from before the switch.
                lastWidth = currentWidth;
                lastHeight = currentHeight;
                // Each tone lasts 200 ms with a 50 ms gap between tones.
                boolean ret =dtmfSender.insertDtmf(String.valueOf(streamIndex), 200, 50);
                if (ret) {
                    lastChangeStream = streamIndex;
                    mIsChangeResolutioning = true;
                    sendEvent(0,"send dtmf success!");
                    // The fallback check is scheduled only if none is pending; a second request
                    // during a pending switch sends tones but keeps the first timer.
                    if(mSendDtmfTimer==null) {
                        mSendDtmfTimer = new Timer();
                        mSendDtmfTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Judged by direction after period_: index 1 succeeds if the frame
                                // shrank in either dimension, index 0 if neither dimension shrank.
                                // For example, a 640x360 snapshot, index 0 and a 1280x720 frame
                                // gives 205.
                                if(((lastChangeStream==1&&(lastWidth>currentWidth||lastHeight>currentHeight))||(lastChangeStream==0&&lastWidth<=currentWidth&&lastHeight<=currentHeight)))
                                {
                                    sendEvent(205,"change resolution sucess!");
                                }
                                else
                                {
                                    sendEvent(206,"change resolution failed!");
                                }
                                mIsChangeResolutioning = false;
                                // The timer cancels itself after the first check, so each switch
                                // gets only one fallback verdict.
                                if(mSendDtmfTimer!=null) {
                                    mSendDtmfTimer.cancel();
                                    mSendDtmfTimer = null;
                                }
                                if(mSendDtmfTask!=null) {
                                    mSendDtmfTask.cancel();
                                    mSendDtmfTask = null;
                                }
                            }
                        };
                        mSendDtmfTimer.schedule(mSendDtmfTask, period_, period_);
                    }
                } else {
                    sendEvent(206,"send dtmf failed!");
                }
            }
        }
    }

    /**
     * The listener is read when the runnable runs, so one cleared by release before then receives
     * nothing; the second onError argument is always 0.
     */
    private void sendError(final int errcode,final String errMsg)
    {
        if(mDispatch!=null) {
            mDispatch.post(new Runnable() {
                @Override
                public void run() {
                    if (outListener != null)
                        outListener.onError(errcode, 0, errMsg);
                }
            });
        }


    }
    private void sendEvent(final int code,final String msg)
    {
        if(mDispatch!=null) {
            mDispatch.post(new Runnable() {
                @Override
                public void run() {
                    if (outListener != null)
                        outListener.onEvent(code, msg);
                }
            });
        }

    }
    /**
     * The state argument is captured when this is called, so the listener sees each change in
     * order even if the field moves on before the post runs.
     */
    private void changeState(final Constants.State state)
    {
        if(mDispatch!=null) {
            mDispatch.post(new Runnable() {
                @Override
                public void run() {
                    if (outListener != null)
                        outListener.onStateChanged(state);
                }
            });
        }

    }
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes each broadcast to PushAutoTrackHelper, then asks ConnectivityManager for the
            // active network.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                networkInfo.isAvailable();
            }
        }
    }
    /**
     * Starts or stops the stall poll; starting while a poll timer exists does nothing, so no
     * second timer is made.
     */
    private void switchStreamStat(boolean on) {
        if (on) {
            if (mStreamStatsTimer == null) {
                mStreamStatsTimer = new Timer();
                // Polls the video bytes received; two stalled polls in a row trigger a reconnect
                mStreamtimerTask = new TimerTask() {
                    @Override
                    public void run() {
                       getRTCLegacyStatsReport(new StatsReportCallback() {
                            @Override
                            public void onResponse(int totalTracks, int trackIdx, Map<String, String> stats) {
                                // Every video ssrc report takes part. Readings of 5000, 5000 and
                                // 5000 at 3 s intervals count two stalls, so a reconnect is queued
                                // and the count restarts. Zero bytes leave lastbytes at 0, so a
                                // stream that never delivered bytes is never counted as stalled.
                                if (stats.get("mediaType").equals("video")) {

                                    bytes = Long.valueOf(stats.get(kRTCStatsBytesReceived));
                                    VLog.d(TAG,"bytes: "+String.valueOf(bytes)+"lastbytes"+String.valueOf(lastbytes));
                                    if(lastbytes!=0&&bytes<=lastbytes)
                                    {
                                        nobytes++;
                                        VLog.d(TAG,"nobytes:"+String.valueOf(nobytes));
                                        if(nobytes==2)
                                        {
                                            postReconnect();
                                            nobytes = 0;
                                            VLog.d(TAG,"nobytes > 2, "+"reStartPlay"+stats.get(kRTCStatsBytesReceived));
                                        }

                                    }else{
                                        lastbytes = bytes;
                                        nobytes = 0;
                                    }
                                }
                            }
                        });
                    }
                };
                mStreamStatsTimer.schedule(mStreamtimerTask, period,period);
            }
        } else {
            // Both the timer and its task are cancelled and cleared, so the next call with true
            // schedules a fresh poll.
            if (mStreamStatsTimer != null) {
                mStreamStatsTimer.cancel();
                mStreamStatsTimer = null;
            }
            if (mStreamtimerTask != null) {
                mStreamtimerTask.cancel();
                mStreamtimerTask = null;
            }
        }
    }

}
