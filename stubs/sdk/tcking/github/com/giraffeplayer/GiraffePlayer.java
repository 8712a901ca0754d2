// Stand-in for GiraffePlayer: a plain video-player stand-in that renders nothing and keeps the playing position.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

/**
 * Works on the activity's player layout, which holds the views with ids app_video_bottom_box
 * (the controls, hidden until play) and app_video_fullscreen (switches to landscape and back).
 * The position is the time played: it runs from play(), stops in onPause and onDestroy and goes
 * on in onResume. An empty URL reports MEDIA_ERROR_UNKNOWN to onError.
 */
public class GiraffePlayer {

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private final Activity activity;
    private final View bottomBox;
    private final View fullscreenButton;
    private Runnable completeListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private boolean playing;
    private long playedMs;
    private long runningSince = -1;

    public GiraffePlayer(final Activity activity) {
        this.activity = activity;
        bottomBox = findView("app_video_bottom_box");
        fullscreenButton = findView("app_video_fullscreen");
        setControlsVisible(false);
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.setRequestedOrientation(isFullScreen()
                            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
        }
    }

    private View findView(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    private void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (bottomBox != null) {
            bottomBox.setVisibility(visibility);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(visibility);
        }
    }

    private boolean isFullScreen() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Told when the video ends; the stand-in has no video, so it is never told. */
    public GiraffePlayer onComplete(Runnable listener) {
        completeListener = listener;
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener listener) {
        infoListener = listener;
        return this;
    }

    public GiraffePlayer onError(OnErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            if (errorListener != null) {
                errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        playing = true;
        playedMs = 0;
        runningSince = SystemClock.elapsedRealtime();
        setControlsVisible(true);
    }

    /** There is no title bar to show it in. */
    public GiraffePlayer setTitle(String title) {
        return this;
    }

    /** There is no title bar to show the icon in. */
    public GiraffePlayer setShowNavIcon(boolean show) {
        return this;
    }

    /** The milliseconds played so far. */
    public int getCurrentPosition() {
        long running = runningSince < 0 ? 0 : SystemClock.elapsedRealtime() - runningSince;
        return (int) (playedMs + running);
    }

    public void onPause() {
        if (runningSince >= 0) {
            playedMs += SystemClock.elapsedRealtime() - runningSince;
            runningSince = -1;
        }
    }

    public void onResume() {
        if (playing && runningSince < 0) {
            runningSince = SystemClock.elapsedRealtime();
        }
    }

    public void onDestroy() {
        onPause();
        playing = false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** In full screen, Back returns to portrait and is consumed. */
    public boolean onBackPressed() {
        if (isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }
}
