/*
 * Plays a recorded session through an MPlayer and, alongside it, replays a recorded timeline of
 * document and board events in step with the playback position. The Builder supplies the display
 * target and callbacks. setWebinarInfo must run before start or startPlay, since it supplies the
 * qualities, the watermark settings and the logging fields, and it creates the Document replayer
 * when a document callback exists. The player is created lazily and reused until it is released.
 * Document loads the event list, indexes it, then polls the player position on a background thread
 * and posts due events to the main looper, while seekTo moves both the player and that timeline.
 */
package com.pelvador.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.PlaybackDocumentDataSource;
import com.pelvador.business.data.source.PlaybackDocumentRepository;
import com.pelvador.business.data.source.UserInfoRepository;
import com.pelvador.business.data.source.WebinarInfoRepository;
import com.pelvador.business.data.source.local.PlaybackDocumentLocalDataSource;
import com.pelvador.business.data.source.local.UserInfoLocalDataSource;
import com.pelvador.business.data.source.remote.PlaybackDocumentRemoteDataSource;
import com.pelvador.business.data.source.remote.UserInfoRemoteDataSource;
import com.pelvador.business.utils.LogManager;
import com.pelvador.player.Constants;
import com.pelvador.player.MPlayer;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.player.vod.VodPlayerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchPlaybackFlash extends Playback {

    private static final String TAG = "WatchPlaybackFlash";
    /**
     * Stays null until start() or startPlay() builds it, and releasePlayer() sets it back to null
     * so the next start builds a new one; every public method checks it for null first.
     */
    private MPlayer mPlayer;

    /**
     * Created only by setWebinarInfo, and only when a document callback was given; otherwise
     * seekTo moves the player alone.
     */
    Document document;

    /**
     * Only one display target is stored: the SurfaceView wins when both are set. mDelivery is
     * bound to the main looper, so document events and the watermark are applied on the UI thread.
     */
    WatchPlaybackFlash(Builder builder) {
        context = builder.context;
        if (builder.surfaceView != null) {
            this.surfaceView = builder.surfaceView;
        } else if (builder.vodPlayerView != null) {
            this.vodPlayerView = builder.vodPlayerView;
        }

        listener = builder.listener;
        docEventCallback = builder.docCallback;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Clearing flag ends the Document polling loop, which runs only while flag is true. Unlike
     * releasePlayer, this keeps the player reference and saves no position.
     */
    @Override
    public void destroy() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        flag = false;
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public String getOriginalUrl() {
        // A URL is returned only when the webinar's cast_screen value is 1 and a player exists;
        // webinarInfo must already be set or this throws.
        if (webinarInfo.getCast_screen() == 1 && mPlayer != null) {
            return mPlayer.getOriginalUrl();
        }
        return null;
    }

    @Override
    public Constants.State getPlayerState() {
        if (mPlayer != null) {
            return mPlayer.getState();
        }
        return Constants.State.NONE;
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void mute() {
        if (mPlayer != null) {
            mPlayer.mute();
        }
    }

    @Override
    public void onPause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    /**
     * The saved position lets startPlay resume at the same point after it rebuilds the player. If
     * getPosition or release throws, the exception is only printed and mPlayer keeps its old
     * reference.
     */
    @Override
    public void releasePlayer() {
        try {
            if (mPlayer != null) {
                mSavePlayerPoint = mPlayer.getPosition();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestCommentHistory(String pos, int limit, int dir, ChatServer.ChatRecordCallback callback) {
        // limit and dir are sent as strings along with the webinar's join_id; the wrapper passes
        // both outcomes to the caller unchanged, so callback must not be null.
        WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance()).getCommentHistory(webinarInfo.join_id, pos, String.valueOf(limit), String.valueOf(dir), new ChatServer.ChatRecordCallback() {
            @Override
            public void onDataLoaded(List<ChatServer.ChatInfo> chatInfoList) {
                callback.onDataLoaded(chatInfoList);
            }

            @Override
            public void onFailed(int errorCode, String reason) {
                callback.onFailed(errorCode, reason);
            }
        });
    }

    @Override
    public void seekTo(long seekTime) {
        // The player position and the document timeline are moved together; seekTime is in
        // milliseconds, which Document.seek divides by 1000 to compare with event times.
        if (mPlayer != null) {
            mPlayer.seekto(seekTime);
        }
        if (document != null) {
            document.seek(seekTime);
        }
    }

    @Override
    public void sendComment(String content, final RequestCallback callback) {
        // Needs both webinarInfo and the SDK's current user to be set, since their ids are read
        // here.
        UserInfoRepository.getInstance(UserInfoRemoteDataSource.getInstance(), UserInfoLocalDataSource.getInstance()).sendComment(webinarInfo.webinar_id, content, PelvadorSDK.user.user_id, callback);
    }


    @Override
    public void setDefinition(String dpi) {
        // The definition is stored first so that a player built later picks it up. When no player
        // exists yet, start() builds one with this definition and begins playback.
        mCurrentDpi = dpi;
        if (mPlayer != null) {
            mPlayer.setDefinition(mCurrentDpi);
        } else {
            start();
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        if (mPlayer != null) {
            mPlayer.setDrawMode(scaleType);
        }
    }

    /**
     * Intentionally empty: this playback type ignores the size bounds.
     */
    @Override
    public void initWH(int maxW, int maxH) {
    }

    @Override
    public float setSpeed(float speed) {
        if (mPlayer != null) {
            // The player's own return value is passed back; 0 means no player existed.
            return mPlayer.setSpeed(speed);
        }
        return 0;
    }

    @Override
    public boolean setVideoBackgroundColor(int res) {
        // Not supported for this playback type: error 20000 is reported to the listener, if one is
        // set, and false is returned.
        if (listener != null) {
            listener.onError(20000, 0, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
        return false;
    }

    @Override
    public boolean setVideoBackgroundImage(Bitmap res) {
        if (listener != null) {
            listener.onError(20000, 0, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
        return false;
    }

    @Override
    public void setWebinarInfo(WebinarInfo webinarInfo) {
        // webinarInfo.watermark must be non-null, because the three watermark fields below are
        // read from it without a check.
        super.setWebinarInfo(webinarInfo);
        qualities = webinarInfo.qualities;
        if (docEventCallback != null) {
            // The Document constructor starts loading the event list at once; its polling thread
            // starts only after a non-empty list arrives.
            this.document = new Document();
        }
        this.waterMarkUrl = webinarInfo.watermark.imgUrl;
        this.waterMarkGravity = webinarInfo.watermark.imgPosition;
        this.waterMarkAlpha = webinarInfo.watermark.imgAlpha;
    }

    @Override
    public void start() {
        // Setup runs only for a new player; an existing one keeps its display, listener,
        // definition and draw mode.
        if (mPlayer == null) {
            mPlayer = new MPlayer(context, 2);
            mPlayer.setLogParam(getDataCollectionStr());
            if (surfaceView != null) {
                mPlayer.setDisplay(surfaceView);
            } else {
                mPlayer.setDisplay(vodPlayerView);
            }
            mPlayer.setListener(listener);
            mPlayer.setDefinition(mCurrentDpi);
            mPlayer.setDrawMode(scaleType);
        }
        String url = setRefreshURL();
        // The stream type follows the URL text; for example, a URL ending in ".mp4?token=x"
        // selects "mp4_domainname", while any URL without ".mp4" selects "hls_domainname".
        if (url.contains(".mp4")) {
            mPlayer.setStreamType("mp4_domainname");
        } else {
            mPlayer.setStreamType("hls_domainname");
        }
        // A default URL from the base class is passed as a second address alongside the refreshed
        // one.
        mPlayer.startPlay(url, setDefaultURL());
        // Each call starts a new download thread, but the watermark is applied only if the view
        // has none yet.
        setWaterMark();
    }

    /**
     * 准备回放
     *
     * @param url 回放地址
     */
    @Override
    public void startPlay(String url) {
        // The release saves the current position and leaves mPlayer null, so the block below
        // always builds a fresh player with the current settings.
        releasePlayer();
        if (mPlayer == null) {
            mPlayer = new MPlayer(context, 2);
            mPlayer.setLogParam(getDataCollectionStr());
            mPlayer.setListener(listener);
            // The SurfaceView is attached when present, otherwise vodPlayerView, as in start().
            if (surfaceView != null) {
                mPlayer.setDisplay(surfaceView);
            } else {
                mPlayer.setDisplay(vodPlayerView);
            }
            mPlayer.setDefinition(mCurrentDpi);
            mPlayer.setDrawMode(scaleType);
        }
        mPlayer.startPlay(url);
        // A saved position of 0 means nothing to resume. Because mSavePlayerPoint is never reset
        // here, a later release and restart resumes at the newest saved point.
        if (mSavePlayerPoint != 0) {
            mPlayer.seekto(mSavePlayerPoint);
        }
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    @Override
    public boolean takeVideoScreenshot(final VHVideoPlayerView.ScreenShotCallback callback) {
        if (listener != null) {
            listener.onError(20000, 0, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
        return false;
    }

    @Override
    public void unMute() {
        if (mPlayer != null) {
            mPlayer.unmute();
        }
    }

    @Override
    public void requestCommentHistory(String startTime, int pageNum, int pageSize, String keyword, String join_id, String virtual_id, ChatServer.ChatRecordCallback callback) {
        if (callback != null) {
            callback.onFailed(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }

    /**
     * Runs on its own thread as a poller. It shares flag, mPlayer and mDelivery with the outer
     * class, and it only starts once the loaded list is non-empty.
     */
    class Document extends Thread {
        /**
         * The full event list as loaded. Both run and seek walk it by index in list order,
         * comparing each event's created_at (in seconds) with the player position.
         */
        private List<MessageServer.MsgInfo> documentList;


        /**
         * Holds the events with codes 19 to 23 in list order; dealNewPosition and seek send
         * prefixes of it under the key "board".
         */
        private CopyOnWriteArrayList<MessageServer.MsgInfo> boardList = new CopyOnWriteArrayList<>();
        /**
         * Keys of the form "doc/page" map to a list that starts with the event 6 that opened that
         * page, followed by the events 24, 25 and 32 that belong to it. The key "showDoc" collects
         * every event 26.
         */
        private HashMap<String, ArrayList<MessageServer.MsgInfo>> docMap = new HashMap<>();

        /**
         * Index of the next event in documentList that has not been delivered yet; run advances it
         * by one and seek recomputes it.
         */
        private int currentPosition = 0;

        /**
         * run skips delivery while this is true. Both seek and run's block lock this thread
         * object, so the two never run together.
         */
        private boolean seeking = false;

        /**
         * A non-empty result sets the shared flag, indexes the events and starts this thread. A
         * null or empty result clears flag, and a failure is ignored, so no thread starts in
         * either case.
         */
        public Document() {
            if (webinarInfo != null) {
                PlaybackDocumentRepository.getInstance(PlaybackDocumentLocalDataSource.getInstance(), PlaybackDocumentRemoteDataSource.getInstance()).getDocumentList(webinarInfo, new PlaybackDocumentDataSource.LoadDocumentCallback() {
                    @Override
                    public void onLoaded(WebinarInfo webinarInfo, List<MessageServer.MsgInfo> msgList) {
                        documentList = msgList;
                        if (documentList != null && documentList.size() > 0) {
                            flag = true;
                            separateData();
                            start();
                        } else {
                            flag = false;
                        }
                    }

                    @Override
                    public void onDataNotAvailable(String error) {
                    }
                });
            }
        }

        private void separateData() {
            // Tracks the most recent event 6 page, so that page events without their own
            // step.pageID attach to the page that was showing.
            String docKey = "";
            for (int i = 0; i < documentList.size(); i++) {
                final MessageServer.MsgInfo msgInfo = documentList.get(i);
                switch (msgInfo.event) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        boardList.add(msgInfo);
                        break;
                    case 24:
                    case 25:
                    case 32:
                        String tabKey = null;
                        // Example: events [6 doc=a page=1, 24 without step, 6 doc=a page=2, 25
                        // with pageID "a/1"] give "a/1" = [6, 24, 25] and "a/2" = [6].
                        if (msgInfo.step != null && !TextUtils.isEmpty(msgInfo.step.pageID)) {
                            tabKey = msgInfo.step.pageID;
                        } else {
                            tabKey = docKey;
                        }
                        // Page events seen before any event 6, or naming a page with no map entry,
                        // are dropped.
                        if (!TextUtils.isEmpty(tabKey)) {
                            ArrayList<MessageServer.MsgInfo> docList = docMap.get(tabKey);
                            if (docList != null)
                                docList.add(msgInfo);
                        }
                        break;
                    case 6:
                        docKey = msgInfo.doc + "/" + msgInfo.page;
                        // A repeated event 6 for the same page keeps only the first entry,
                        // although docKey still switches back to that page.
                        if (!docMap.keySet().contains(docKey)) {
                            ArrayList<MessageServer.MsgInfo> docList = new ArrayList<>();
                            docList.add(msgInfo);
                            docMap.put(docKey, docList);
                        }
                        break;
                    case 26:
                        if (!docMap.keySet().contains("showDoc")) {
                            ArrayList<MessageServer.MsgInfo> docList = new ArrayList<>();
                            docList.add(msgInfo);
                            docMap.put("showDoc", docList);
                        } else {
                            ArrayList<MessageServer.MsgInfo> docList = docMap.get("showDoc");
                            if (docList != null)
                                docList.add(msgInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void run() {
            super.run();
            // Polls every 500 ms and delivers at most one event per pass, so a burst of events
            // with close times is sent one pass apart.
            while (flag) {
                try {
                    synchronized (this) {
                        if (mPlayer != null && mPlayer.getState() == Constants.State.START && currentPosition < documentList.size() && !seeking) {
                            final MessageServer.MsgInfo msgInfo = documentList.get(currentPosition);
                            long playerPosition = mPlayer.getPosition();
                            // The position in milliseconds is truncated to seconds and must be
                            // strictly greater; for example, an event at 12 s is not sent at
                            // 12,900 ms (12 > 12 is false) but is sent from 13,000 ms.
                            if ((playerPosition / 1000) > msgInfo.created_at) {
                                // The event is posted to the main looper, so callbacks always run
                                // on the UI thread; the index advances right after posting, not
                                // after delivery.
                                mDelivery.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealNewPosition(msgInfo);
                                    }
                                });
                                currentPosition++;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        private void dealNewPosition(MessageServer.MsgInfo msgInfo) {
            // For a page switch, the page's list is cut at this event's time. For example, with
            // times [10, 12, 30] and the event at 12, index becomes 2 and the first two entries
            // are sent; if no entry qualifies, only the event itself is sent.
            if (msgInfo.event == 6) {
                String docKey = msgInfo.doc + "/" + msgInfo.page;
                ArrayList<MessageServer.MsgInfo> msgList = docMap.get(docKey);
                if (msgList != null && msgList.size() > 0) {
                    int index = 0;
                    int lastIndex = 0;
                    for (int i = 0; i < msgList.size(); i++) {
                        MessageServer.MsgInfo info = msgList.get(i);
                        if (info.created_at <= msgInfo.created_at) {
                            lastIndex = i;
                            index++;
                        } else {
                            break;
                        }
                    }
                    // no later entry found: include through the last index
                    if (index == msgList.size()) {
                        index = lastIndex + 1;
                    }
                    if (index == 0) {
                        docEventCallback.onEvent(msgInfo);
                    } else {
                        docEventCallback.onEvent(docKey, msgList.subList(0, index));
                    }
                }
            } else if (msgInfo.event == 19 && msgInfo.showType == 1) {
                int posIndex = 0;
                for (int i = 0; i < boardList.size(); i++) {
                    MessageServer.MsgInfo info = boardList.get(i);
                    if (info.created_at == msgInfo.created_at) {
                        posIndex = i;
                        break;
                    }
                }
                if (posIndex == 0) {
                    docEventCallback.onEvent(msgInfo);
                } else {
                    docEventCallback.onEvent("board", boardList.subList(0, posIndex + 1));
                }
            } else {
                docEventCallback.onEvent(msgInfo);
            }
        }

        /**
         * time is in milliseconds. Nothing happens when the list is empty or flag is false.
         * Otherwise the document state as of time is rebuilt and sent in three steps: showDoc,
         * then the board, then the current page.
         */
        public synchronized void seek(long time) {
            LogManager.innerLog(TAG, "seek-->position:" + time);
            if ((documentList != null && documentList.size() > 0) && (boardList != null) && (docMap != null)) {
                if (!flag) {
                    return;
                }
                seeking = true;
                String docKey = "";
                int msgLen = 0;
                int boarLen = 0;
                int tagPosition = 0;
                // Afterwards currentPosition is the index of the first event later than time, or
                // the list size when none is later; for example, times [5, 8, 20] with time 10000
                // give 2.
                for (int i = 0; i < documentList.size(); i++) {
                    currentPosition = i;
                    final MessageServer.MsgInfo msgInfo = documentList.get(i);
                    if (msgInfo.created_at > time / 1000) {
                        break;
                    }
                    currentPosition = i + 1;
                    switch (msgInfo.event) {
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                            boarLen++;
                            break;
                        // tagPosition records the board count at the latest event 23. For example,
                        // events 19, 23, 20 give boarLen 3 and tagPosition 2, so three board
                        // events are sent; if 23 is the last board event, nothing is sent.
                        case 23:
                            boarLen++;
                            tagPosition = boarLen;
                            break;
                        // msgLen ends as the index of the last page-related event at or before
                        // time, or 0 if there is none. docKey comes only from the latest event 6
                        // or 26, built from its doc and page.
                        case 6:
                        case 26:
                            docKey = msgInfo.doc + "/" + msgInfo.page;
                            msgLen = i;
                            break;
                        case 24:
                        case 25:
                        case 32:
                            msgLen = i;
                            break;
                        default:
                            break;
                    }
                }
                ArrayList<MessageServer.MsgInfo> showDocList = docMap.get("showDoc");
                if (showDocList != null && showDocList.size() > 0) {
                    // Sends every showDoc entry whose time is at or before the time of the event
                    // at msgLen.
                    MessageServer.MsgInfo msgInfo = documentList.get(msgLen);
                    int rightLen = 0;
                    for (int i = 0; i < showDocList.size(); i++) {
                        MessageServer.MsgInfo info = showDocList.get(i);
                        if (info.created_at <= msgInfo.created_at) {
                            rightLen++;
                            continue;
                        } else {
                            break;
                        }
                    }
                    docEventCallback.onEvent("showDoc", showDocList.subList(0, rightLen));
                }
                if ((boardList != null && boardList.size() > 0) && (boarLen - tagPosition > 0)) {
                    // Returns without sending the page state when the count exceeds the stored
                    // board events.
                    if (boarLen > boardList.size()) {
                        return;
                    }
                    docEventCallback.onEvent("board", boardList.subList(0, boarLen));
                }
                ArrayList<MessageServer.MsgInfo> msgList = docMap.get(docKey);
                if ((msgList != null && msgList.size() > 0)) {
                    // When the last page-related event is also the final event in the list, the
                    // whole page list is sent; otherwise the list is cut at that event's time, as
                    // in dealNewPosition.
                    if (msgLen >= documentList.size() - 1) {
                        docEventCallback.onEvent(docKey, msgList);
                    } else {
                        MessageServer.MsgInfo info = documentList.get(msgLen);
                        if (msgList.size() > 0) {
                            int posIndex = 0;
                            for (int m = 0; m < msgList.size(); m++) {
                                if (msgList.get(m).created_at <= info.created_at) {
                                    posIndex++;
                                } else {
                                    break;
                                }
                            }
                            docEventCallback.onEvent(docKey, msgList.subList(0, posIndex));
                        }
                    }
                } else {
                    // When no page was open by time, including when docKey is still empty, a
                    // single blank event with code 6 is sent under the key "empty".
                    ArrayList<MessageServer.MsgInfo> tempArr = new ArrayList<>();
                    MessageServer.MsgInfo msgInfo1 = new MessageServer.MsgInfo();
                    msgInfo1.event = 6;
                    tempArr.add(msgInfo1);
                    docEventCallback.onEvent("empty", tempArr);
                }
                seeking = false;
            }
        }
    }

    /**
     * Downloads the watermark image on a new thread, using 5-second connect and read timeouts,
     * then posts it to the main looper. A bad URL or a network error is only printed.
     */
    private void setWaterMark() {
        Thread waterTh = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL urlPath = new URL(waterMarkUrl);
                    HttpURLConnection mHttpURLConnection;
                    if ("https".equalsIgnoreCase(urlPath.getProtocol())) {
                        mHttpURLConnection = (HttpsURLConnection) urlPath.openConnection();
                    } else {
                        mHttpURLConnection = (HttpURLConnection) urlPath.openConnection();
                    }
                    mHttpURLConnection.setConnectTimeout(5 * 1000);
                    mHttpURLConnection.setReadTimeout(5 * 1000);
                    InputStream wmIn = null;
                    Bitmap wmBit;
                    try {
                        wmIn = mHttpURLConnection.getInputStream();
                        wmBit = BitmapFactory.decodeStream(wmIn);
                    } finally {
                        if (wmIn != null) {
                            wmIn.close();
                        }
                        mHttpURLConnection.disconnect();
                    }
                    final Drawable drawable = new BitmapDrawable(context.getResources(), wmBit);
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // The watermark is applied only to a vodPlayerView, and only when it
                            // has none yet, so repeated start() calls keep the first image.
                            if (vodPlayerView != null && vodPlayerView.getWaterMark() == null) {
                                vodPlayerView.setWaterMark(drawable);
                                vodPlayerView.setWaterMarkAlpha(waterMarkAlpha);
                                // Position codes 1 to 4 map to left, right, bottom-right and
                                // bottom-left; any other value leaves the view's gravity
                                // unchanged.
                                switch (waterMarkGravity) {
                                    case 1:
                                        vodPlayerView.setWaterMarkGravity(Gravity.LEFT);
                                        break;
                                    case 2:
                                        vodPlayerView.setWaterMarkGravity(Gravity.RIGHT);
                                        break;
                                    case 3:
                                        vodPlayerView.setWaterMarkGravity(Gravity.BOTTOM | Gravity.RIGHT);
                                        break;
                                    case 4:
                                        vodPlayerView.setWaterMarkGravity(Gravity.BOTTOM | Gravity.LEFT);
                                }
                            }
                        }
                    });

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        waterTh.start();
    }

    /**
     * Builds the JSON string passed to the player as its log parameter. It returns an empty string
     * when webinarInfo is null or a JSONException occurs, and data_report must be non-null.
     */
    private String getDataCollectionStr() {
        String param = "";
        if (webinarInfo != null) {
            try {
                JSONObject dataOb = new JSONObject();
                dataOb.put("aid", webinarInfo.webinar_id);
                dataOb.put("s", webinarInfo.session_id);
                dataOb.put("bu", PelvadorSDK.BU);
                dataOb.put("uid", webinarInfo.join_id);
                dataOb.put("guid", webinarInfo.data_report.guid);
                dataOb.put("pf", 5);
                dataOb.put("topic", webinarInfo.data_report.topic);
                dataOb.put("vfid", webinarInfo.data_report.vfid);
                dataOb.put("vid", webinarInfo.data_report.vid);
                dataOb.put("vtype", webinarInfo.data_report.vtype);
                dataOb.put("app_id", PelvadorSDK.APP_KEY);
                dataOb.put("host", webinarInfo.data_report.host);
                // The device id field is added only when a context is set.
                if (context != null) {
                    dataOb.put("ndi", PelvadorSDK.getmIMEI());
                }
                param = dataOb.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return param;
    }
}
