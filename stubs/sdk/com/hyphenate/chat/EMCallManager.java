// Stand-in for the Hyphenate SDK's EMCallManager: a plain call stand-in with no camera, audio or video stream.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the call state listeners and plays the other side of one call at a time. No media flows,
 * so the surfaces, the frame processor and the pause/resume switches have nothing to act on.
 * <p>
 * States reach the listeners on the main thread. An outgoing call reports CONNECTING and
 * CONNECTED at once, then what the callee does, set by the system property "stub.hx.callee":
 * "answer" (default: ACCEPTED after two seconds of ringing), "refuse" (DISCONNECTED with
 * REJECTED after the ringing), "busy" (ERROR_BUSY), "offline" (ERROR_UNAVAILABLE) or "noanswer" (it rings until the
 * caller hangs up). Ending, refusing or hanging up reports DISCONNECTED with no error.
 * {@link #ring(Context, String)} has a user call the signed-in one.
 */
public class EMCallManager {
    /** How long the callee's phone rings before it answers. */
    private static final long RING_MILLIS = 2000;

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final EMVideoCallHelper videoCallHelper = new EMVideoCallHelper();
    /** The other side of the current call, or null when there is none. */
    private volatile String remote;
    /** Counts calls, so the steps of an ended call are dropped. */
    private volatile int call;

    EMCallManager() {
    }

    /** Hook for each camera frame before it is sent. */
    public interface EMCameraDataProcessor {
        void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngel);
    }

    /** Records the call into a file under the given directory. */
    public static class EMVideoCallHelper {
        private String recordPath;

        EMVideoCallHelper() {
        }

        public synchronized void startVideoRecord(String dirPath) {
            recordPath = new File(dirPath, "record_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        }

        /** Returns the path of the recording that was going on, or null if none was. */
        public synchronized String stopVideoRecord() {
            String path = recordPath;
            recordPath = null;
            return path;
        }
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Signing out ends the call and forgets its screens. */
    void reset() {
        remote = null;
        call++;
        listeners.clear();
    }

    /** Calls the user; the callee's answer comes as call states (see the class comment). */
    public void makeVideoCall(String username, String ext) throws HyphenateException {
        if (!EMClient.getInstance().isConnected()) {
            throw new HyphenateException();
        }
        remote = username;
        call++;
        later(0, () -> report(CallState.CONNECTING, null));
        later(0, () -> report(CallState.CONNECTED, null));
        switch (System.getProperty("stub.hx.callee", "answer")) {
            case "refuse":
                later(RING_MILLIS, () -> end(CallError.REJECTED));
                break;
            case "busy":
                later(0, () -> end(CallError.ERROR_BUSY));
                break;
            case "offline":
                later(0, () -> end(CallError.ERROR_UNAVAILABLE));
                break;
            case "noanswer":
                break;
            default:
                later(RING_MILLIS, () -> report(CallState.ACCEPTED, null));
        }
    }

    /** Has the user call the signed-in one: the broadcast of {@link #getIncomingCallBroadcastAction()}. */
    public void ring(Context context, String from) {
        remote = from;
        call++;
        context.sendBroadcast(new Intent(getIncomingCallBroadcastAction())
                .putExtra("from", from));
    }

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.stub.INCOMING_CALL";
    }

    public void answerCall() throws HyphenateException {
        if (remote == null) {
            throw new HyphenateException();
        }
        later(0, () -> report(CallState.ACCEPTED, null));
    }

    public void rejectCall() throws HyphenateException {
        endCall();
    }

    public void endCall() throws HyphenateException {
        if (remote != null) {
            end(null);
        }
    }

    /** There is no camera to switch. */
    public void switchCamera() {
    }

    private void end(CallError error) {
        remote = null;
        call++;
        new Handler(Looper.getMainLooper()).post(() -> report(CallState.DISCONNECTED, error));
    }

    /** Runs the step on the main thread unless the call has ended or another began meanwhile. */
    private void later(long delay, Runnable step) {
        final int id = call;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (id == call) {
                step.run();
            }
        }, delay);
    }

    private void report(CallState state, CallError error) {
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(state, error);
        }
    }

    public EMVideoCallHelper getVideoCallHelper() {
        return videoCallHelper;
    }

    public void setSurfaceView(EMLocalSurfaceView localSurface, EMOppositeSurfaceView oppositeSurface) {
    }

    public void setCameraDataProcessor(EMCameraDataProcessor processor) {
    }

    /** The stand-in relays nothing: every call counts as direct. */
    public boolean isDirectCall() {
        return true;
    }

    public void pauseVoiceTransfer() throws HyphenateException {
    }

    public void resumeVoiceTransfer() throws HyphenateException {
    }

    public void pauseVideoTransfer() throws HyphenateException {
    }

    public void resumeVideoTransfer() throws HyphenateException {
    }
}
