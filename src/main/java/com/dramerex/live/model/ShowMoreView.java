/*
 * Inflates the player's more-options panel and sets its speed buttons and two sliders from an
 * AliyunShowMoreValue. Speed changes go straight to the caller's RadioGroup listener. Each
 * slider's events are wrapped in a SeekForwarder, which passes start, progress and stop on to a
 * SeekListener. The voice and light listener types add no methods; they only keep the two setters
 * apart. The panel changes no player state itself.
 */
package com.dramerex.live.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.example.dramerex.R;

/**
 * The player's "more" panel: four playback speeds, a volume and a brightness slider (0 to 100).
 * It opens at the given values; the caller applies what the user picks through the listeners.
 */
public class ShowMoreView extends LinearLayout {

    private final RadioGroup speedGroup;
    private final SeekBar voiceSeek;
    private final SeekBar lightSeek;

    public ShowMoreView(Context context, AliyunShowMoreValue moreValue) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.live_view_show_more, this, true);
        speedGroup = findViewById(R.id.live_rg_speed);
        voiceSeek = findViewById(R.id.live_seek_voice);
        lightSeek = findViewById(R.id.live_seek_light);
        // Without a value object the panel keeps the layout's default checks and progress.
        if (moreValue != null) {
            speedGroup.check(speedButton(moreValue.getSpeed()));
            voiceSeek.setProgress(moreValue.getVolume());
            lightSeek.setProgress(moreValue.getScreenBrightness());
        }
    }

    /**
     * Compares the float speed exactly against three SpeedValue entries. Any other value falls
     * back to the normal-speed button, including one that differs only by rounding.
     */
    private static int speedButton(float speed) {
        if (speed == SpeedValue.OneQuartern.getValue()) {
            return R.id.rb_speed_onequartern;
        } else if (speed == SpeedValue.OneHalf.getValue()) {
            return R.id.rb_speed_onehalf;
        } else if (speed == SpeedValue.Twice.getValue()) {
            return R.id.rb_speed_twice;
        }
        return R.id.rb_speed_normal;
    }

    public void setOnSpeedCheckedChangedListener(RadioGroup.OnCheckedChangeListener listener) {
        speedGroup.setOnCheckedChangeListener(listener);
    }

    /** The player's volume runs 0 to 1; 0.4 sets the slider to 40. */
    public void setVoiceVolume(float volume) {
        // The cast truncates, so 0.555 gives 55.
        voiceSeek.setProgress((int) (volume * 100));
    }

    /**
     * Brightness is taken as already on the slider's scale, with no conversion.
     */
    public void setBrightness(int brightness) {
        lightSeek.setProgress(brightness);
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        // A new forwarder replaces any earlier one. Passing null installs a forwarder that drops
        // every event.
        voiceSeek.setOnSeekBarChangeListener(new SeekForwarder(listener));
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        lightSeek.setOnSeekBarChangeListener(new SeekForwarder(listener));
    }

    /** Hands a slider's start, progress and stop on to one of the listeners below. */
    private static class SeekForwarder implements SeekBar.OnSeekBarChangeListener {
        private final SeekListener listener;

        SeekForwarder(SeekListener listener) {
            this.listener = listener;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A null listener turns each callback into a no-op.
            if (listener != null) {
                listener.onProgress(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (listener != null) {
                listener.onStart(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (listener != null) {
                listener.onStop(seekBar);
            }
        }
    }

    /**
     * onStart fires when a drag begins and onProgress on each change. fromUser is false when
     * progress is set from code, as through setVoiceVolume. onStop fires when the thumb is
     * released.
     */
    public interface SeekListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener extends SeekListener {
    }

    public interface OnLightSeekChangeListener extends SeekListener {
    }
}
