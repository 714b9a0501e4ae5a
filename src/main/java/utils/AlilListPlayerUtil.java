package utils;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidSts;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_coremodel.events.PlayerListener;

/**
 * One player shared by the video cards of a list. A card moves the player's surface into its own
 * holder, registers its listener under its adapter position, and then sets its video. State
 * changes go to the listener of the card that holds the player, with that card's position.
 */
public class AlilListPlayerUtil {

    private static AlilListPlayerUtil instance;

    private final AliPlayer player;
    private final SurfaceView surfaceView;
    private VidSts videoResouce = new VidSts();
    private int videoState = IPlayer.idle;
    private int position = -1;
    private PlayerListener playerListener;

    private AlilListPlayerUtil(Context context) {
        player = AliPlayerFactory.createAliPlayer(context);
        player.setAutoPlay(true);
        player.setOnStateChangedListener(newState -> {
            videoState = newState;
            if (playerListener != null) {
                playerListener.onStateChanged(newState, position);
            }
        });
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
    }

    public static synchronized AlilListPlayerUtil getInstance() {
        if (instance == null) {
            instance = new AlilListPlayerUtil(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Hands the player to the card at this position. The card that held it before is told that
     * its video stopped, with its own position, so it shows its cover again.
     */
    public void setPlayerListener(int position, PlayerListener listener) {
        if (playerListener != null && playerListener != listener) {
            playerListener.onStateChanged(IPlayer.stopped, this.position);
        }
        this.position = position;
        this.playerListener = listener;
    }

    public void setDataSource(VidSts source) {
        if (videoState == IPlayer.started || videoState == IPlayer.paused) {
            player.stop();
        }
        videoResouce = source;
        player.setDataSource(source);
    }

    public void prepare() {
        player.prepare();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    /**
     * Stops the video when the list leaves the screen; the card that held it resets.
     */
    public void onStop() {
        player.stop();
    }

    public int getVideoState() {
        return videoState;
    }

    public VidSts getVideoResouce() {
        return videoResouce;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
