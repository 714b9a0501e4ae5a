// Stand-in for ControlView of Aliyun's player demo module (no registry serves it): only its play state and the
// listener types that the app hands to AliyunVodPlayerView.
package com.aliyun.player.alivcplayerexpand.view.control;

import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class ControlView {
    public enum PlayState { Playing, NotPlaying }

    public interface OnShowMoreClickListener {
        void showMore();
    }

    public interface OnTrackInfoClickListener {
        void onAudioClick(List<TrackInfo> audioTrackInfoList);

        void onBitrateClick(List<TrackInfo> bitrateTrackInfoList);

        void onDefinitionClick(List<TrackInfo> definitionTrackInfoList);

        void onSubtitleClick(List<TrackInfo> subtitleTrackInfoList);
    }
}
