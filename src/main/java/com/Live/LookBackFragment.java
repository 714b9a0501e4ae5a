/*
 * Shows a look-back room's title and the liveSummary text from the detail JSON passed to
 * showDetail. The title comes from setLiveTitle or, after the fragment is recreated, from the
 * arguments.
 */
package com.Live;

import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * The look-back tab of the live room: the title that the room was opened with and the room's
 * summary from its live info.
 */
public class LookBackFragment extends LiveDetailFragment {

    private String liveTitle;
    private String payType;

    /**
     * Room id and type go into the arguments Bundle, so they survive the fragment being recreated.
     */
    public static LookBackFragment newInstance(int chatRoomId, int type) {
        LookBackFragment fragment = new LookBackFragment();
        Bundle args = new Bundle();
        args.putInt("chatroomid", chatRoomId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
        // The title is also stored in the arguments because the field is lost on recreation.
        // Without arguments, only the field holds it.
        if (getArguments() != null) {
            getArguments().putString("livetitle", liveTitle);
        }
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    protected void showDetail(JSONObject detail) {
        // Uses the saved title when the field is empty; with neither, the title view shows empty
        // text.
        if (liveTitle == null && getArguments() != null) {
            liveTitle = getArguments().getString("livetitle");
        }
        ((TextView) getRootView().findViewById(com.example.dramerex.R.id.titleview)).setText(liveTitle);
        ((TextView) getRootView().findViewById(com.example.dramerex.R.id.contenttext)).setText(detail.optString("liveSummary"));
    }
}
