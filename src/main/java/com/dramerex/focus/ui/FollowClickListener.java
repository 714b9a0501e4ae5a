/*
 * Handles a tap on a follow control in the video list. It asks PlatformApi to delete the focus for
 * one video, passing the adapter's jumpUrl, and hands itself to a FollowResponseCallback. The
 * final fields are kept so that callback can later find the right FocusInfoResponse and the view
 * to redraw.
 */
package com.dramerex.focus.ui;

import android.view.View;
import android.widget.ImageView;

import com.dramerex.data.video.response.VideoDetaislResponse;
import com.dramerex.platform.api.PlatformApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FollowClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;
    final String videoId;
    /**
     * Selects whether the callback reads observer or orchard; only the selected one has to be
     * non-null.
     */
    final boolean fromObserver;
    final VideoDetaislResponse.ObserverBean observer;
    final VideoDetaislResponse.OrchardInfo orchard;
    final ImageView focusView;

    FollowClickListener(VideoListAdapter videoListAdapter,
                        String videoId,
                        boolean fromObserver,
                        VideoDetaislResponse.ObserverBean observerBean,
                        VideoDetaislResponse.OrchardInfo orchardInfo,
                        ImageView view) {
        this.adapter = videoListAdapter;
        this.videoId = videoId;
        this.fromObserver = fromObserver;
        this.observer = observerBean;
        this.orchard = orchardInfo;
        this.focusView = view;

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each click sends one delete request; the control changes only when the callback
        // responds.
        PlatformApi.getInstance().deleteFocus(videoId,
                adapter.jumpUrl,
                new FollowResponseCallback(this));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
