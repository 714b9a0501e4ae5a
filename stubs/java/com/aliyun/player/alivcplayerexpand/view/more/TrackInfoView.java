// Stand-in for TrackInfoView of Aliyun's player demo module (no registry serves it): a list of radio buttons, one a
// track, with the current track checked; checking one tells the listener for that track's type. A subtitle list
// gets an "Off" button too, which cancels the subtitle.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aliyun.player.nativeclass.TrackInfo;

import java.util.ArrayList;
import java.util.List;

public class TrackInfoView extends RadioGroup {
    public interface OnAudioChangedListener { void onAudioChanged(TrackInfo trackInfo); }

    public interface OnBitrateChangedListener { void onBitrateChanged(TrackInfo trackInfo, int checkId); }

    public interface OnDefinitionChangedListener { void onDefinitionChanged(TrackInfo trackInfo); }

    public interface OnSubtitleChangedListener {
        void onSubtitleChanged(TrackInfo trackInfo);

        void onSubtitleCancel();
    }

    private final List<TrackInfo> tracks = new ArrayList<>();
    private boolean binding;
    private OnAudioChangedListener onAudioChanged;
    private OnBitrateChangedListener onBitrateChanged;
    private OnDefinitionChangedListener onDefinitionChanged;
    private OnSubtitleChangedListener onSubtitleChanged;

    public TrackInfoView(Context context) {
        super(context);
        setOnCheckedChangeListener((group, checkedId) -> {
            if (!binding && checkedId != -1) onChecked(checkedId);
        });
    }

    public void setTrackInfoLists(List<TrackInfo> trackInfos) {
        binding = true;
        removeAllViews();
        tracks.clear();
        if (trackInfos != null) tracks.addAll(trackInfos);
        for (int i = 0; i < tracks.size(); i++) {
            TrackInfo track = tracks.get(i);
            addButton(i, track.getType() == TrackInfo.Type.TYPE_VIDEO && track.getDescription() == null
                    ? String.valueOf(track.getVideoBitrate()) : track.getDescription());
        }
        if (!tracks.isEmpty() && tracks.get(0).getType() == TrackInfo.Type.TYPE_SUBTITLE) {
            addButton(tracks.size(), "Off");
        }
        binding = false;
    }

    public void setCurrentTrackInfo(TrackInfo trackInfo) {
        int index = tracks.indexOf(trackInfo);
        if (index >= 0) {
            binding = true;
            check(index + 1);
            binding = false;
        }
    }

    private void addButton(int index, String text) {
        RadioButton button = new RadioButton(getContext());
        button.setId(index + 1);
        button.setText(text);
        addView(button);
    }

    private void onChecked(int checkedId) {
        int index = checkedId - 1;
        if (index >= tracks.size()) {
            if (onSubtitleChanged != null) onSubtitleChanged.onSubtitleCancel();
            return;
        }
        TrackInfo track = tracks.get(index);
        switch (track.getType()) {
            case TYPE_AUDIO:
                if (onAudioChanged != null) onAudioChanged.onAudioChanged(track);
                break;
            case TYPE_VIDEO:
                if (onBitrateChanged != null) onBitrateChanged.onBitrateChanged(track, checkedId);
                break;
            case TYPE_VOD:
                if (onDefinitionChanged != null) onDefinitionChanged.onDefinitionChanged(track);
                break;
            case TYPE_SUBTITLE:
                if (onSubtitleChanged != null) onSubtitleChanged.onSubtitleChanged(track);
                break;
        }
    }

    public void setOnAudioChangedListener(OnAudioChangedListener listener) { onAudioChanged = listener; }

    public void setOnBitrateChangedListener(OnBitrateChangedListener listener) { onBitrateChanged = listener; }

    public void setOnDefinitionChangedListener(OnDefinitionChangedListener listener) { onDefinitionChanged = listener; }

    public void setOnSubtitleChangedListener(OnSubtitleChangedListener listener) { onSubtitleChanged = listener; }
}
