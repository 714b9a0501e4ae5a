/*
 * Drives a DispatchSwitch for playback. It gives the switch a dispatch URL, a buffer time and a
 * play config, fetches dispatch data over HTTP when the switch asks for it, and forwards the
 * switch's events to a DispatchListener. The owner starts with an onStart overload, pauses with
 * stop, and ends with release, which stops, resets and deletes the switch. After release, onStart,
 * stop and setPlayEvent do nothing. The switch object is also the lock for onStart and release, so
 * a start cannot run while release is clearing it.
 */
package com.pelvador.player;

import android.text.TextUtils;

import com.pelvador.dispatchswitch.DispatchSwitch;

import org.json.JSONObject;

public class LocalDispatch implements DispatchSwitch.DispatchSwitchDelegate {
    private static final String TAG = "LocalDispatch";
    private DispatchSwitch mDispatchSwitch = null;
    private DispatchListener dispatchListener;
    /**
     * live_subtitle goes into the play config only when it equals 1, and live_subtitle_mps only
     * when it is not empty.
     */
    public int live_subtitle = 0;
    public String live_subtitle_mps = "";

    public String mDispatchURL     = "";

    public String mDefaultURLS     = "";

    /**
     * Starts as same; the value 916crop makes onStart switch to the no-switch original-resolution
     * model.
     */
    public String mCurrentDPI      = "same";

    public String mCDN_Priority    = "";

    public String mCurrentStreamType       = "rtmp_url";

    /**
     * Given to the switch through GetBufferTimeSec; nothing in this class changes it from 10.
     */
    private int mBufferSeconds = 10;
    public LocalDispatch() {
        mDispatchSwitch = new DispatchSwitch();
        mDispatchSwitch.SetDelegate(this);
    }

    @Override
    public String GetDefaultPlayUrls() {
        return "";
    };

    @Override
    public String GetDispatchUrl() {
        return mDispatchURL;
    };

    @Override
    public int GetBufferTimeSec() {
        return mBufferSeconds;
    }; // stream buffer length.

    public void setDispatchListener(DispatchListener dispatchListener) {
        this.dispatchListener = dispatchListener;
    }

    @Override
    public void OnDispatchWithUrl(final String urls) {

        // The current mDefaultURLS is captured as the value to use if this fetch fails.
        getDispatchURL(urls,mDefaultURLS);
    };

    @Override
    public void OnStartWithUrl(final String url, final String quality) {
        // Records the quality the switch chose and reports it, together with the URL, as event
        // -260.
        mCurrentDPI = quality;
        sendEvent(-260,quality,url);
    };

    public void onStart(String dispatchURL, String defaultURLS, String cdn_priority) {
        // A null priority becomes an empty string before it reaches DispatchSwitch.Start.
        if (cdn_priority == null) {
            cdn_priority = "";
        }
        this.mCDN_Priority = cdn_priority;
        onStart(dispatchURL, defaultURLS);
    }

    public void onStart(String dispatchURL, String defaultURLS) {
        // Compared by value, so only a different URL triggers a reset; the defaults are always
        // replaced.
        if (!TextUtils.equals(mDispatchURL, dispatchURL)) {
            reSet();
            mDispatchURL = dispatchURL;
        }
        mDefaultURLS=defaultURLS;
        onStart();
    }

    public void onStart(String defaultDPI) {
        // Only the resolution changes here; the URLs and the priority keep their earlier values.
        this.mCurrentDPI = defaultDPI;
        onStart();
    }

    public void onStart() {
        if (mDispatchSwitch == null) {
            return;
        }
        synchronized (mDispatchSwitch) {
            // The model changes only for 916crop; any other resolution keeps whatever model the
            // switch already has.
            if (mCurrentDPI.equals("916crop")) {
                mDispatchSwitch.Init(DispatchSwitch.PelvaDorDispatchSwitchModel.kPelvaDorNoSwitchOriginalResolutionModel.getValue());
            }
            String play_config="";
            // For example, rtmp_url with live_subtitle 1 gives
            // {"protocol_type":"rtmp_url","live_subtitle":1}. If building the JSON throws,
            // play_config stays empty and Start still runs.
            try {
                JSONObject configJson=new JSONObject();
                configJson.put("protocol_type", mCurrentStreamType);
                if(1==live_subtitle){
                    configJson.put("live_subtitle", live_subtitle);
                }
                if(live_subtitle_mps!=null && !live_subtitle_mps.equals("")) {
                    configJson.put("live_subtitle_mps", live_subtitle_mps);
                }
                play_config= configJson.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDispatchSwitch.Start(mCurrentDPI, play_config,mCDN_Priority);
        }
    }

    public void stop() {
        if (mDispatchSwitch != null) {
            mDispatchSwitch.Stop();
        }
    }

    public void release() {
        if (mDispatchSwitch != null) {
            synchronized (mDispatchSwitch) {
                // The check is repeated inside the lock because another thread may have released
                // the switch while this one waited.
                if (mDispatchSwitch != null) {
                    mDispatchSwitch.Stop();
                    reSet();
                    mDispatchSwitch.DeleteDispatchSwitch();
                    mDispatchSwitch = null;
                }
            }
        }
    }

    @Override
    public void OnStopPlay() {
        if(null!=dispatchListener){
            dispatchListener.onStop();
        }
    };

    public String getOriginalUrl() {
        return mDispatchSwitch.GetOriginalUrl();
    };

    public void reSet() {
        // Clearing mDispatchURL makes resumeAble false, and the next onStart with any non-empty
        // URL then counts as a new URL.
        mDefaultURLS    ="";
        mDispatchURL    = "";
        if (mDispatchSwitch != null) {
            mDispatchSwitch.Reset();
        }
    }

    @Override
    public void OnSupportResolutions(final String quality) {
        // Supported resolutions are reported as event -261, with an empty third argument.
        sendEvent(-261,quality,"");
    }

    @Override
    public void OnPlayEvent (int evtId,String msg) {
        if(null!=dispatchListener){
            // Switch events reach the listener with an empty third argument, the same shape that
            // sendEvent uses.
            dispatchListener.onEvent(evtId,msg,"");
        }
    };

    public void setPlayEvent(int evtId,String msg){
        if (mDispatchSwitch != null) {
            mDispatchSwitch.SetPlayEvent(evtId, msg);
        }
    }
    public void pushMsgInfo() {
        mDispatchSwitch.PushMsgInfo();
    }
    private void getDispatchURL(String url,String defaultUrl) {
        // A null or empty URL fetches nothing, so the switch gets no dispatch data, not even the
        // default.
        if(url !=null && url.length()>0){
            new AsyncHttpsURLConnection(url, new AsyncHttpsURLConnection.VhHttpsURLCallBack() {
                @Override
                public void onSuccess(String result) {
                    // This runs on the request thread and passes the response body to the switch
                    // unchanged.
                    mDispatchSwitch.SetDispatchData(result);
                }

                @Override
                public void onError(int errorCode, String errorDescription) {
                    // defaultUrl is captured when the request starts, so a later reSet does not
                    // change this fallback. After release there is no switch to give it to.
                    if (mDispatchSwitch != null) {
                        mDispatchSwitch.SetDispatchData(defaultUrl);
                    }
                }
            }).get();
        }
    }
    private void sendEvent(int what,String arg1,String arg2){
        if(null!=dispatchListener){
            dispatchListener.onEvent(what,arg1,arg2);
        }
    }
    public boolean resumeAble() {
        // True once a dispatch URL has been set and not yet cleared by reSet or release.
        return !TextUtils.isEmpty(mDispatchURL);
    }
}
