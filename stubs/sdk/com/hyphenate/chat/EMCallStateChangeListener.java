// Stand-in for the Hyphenate SDK's EMCallStateChangeListener: call state callbacks of the call stand-in.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {

    enum CallState {
        CONNECTING,
        CONNECTED,
        ACCEPTED,
        DISCONNECTED,
        NETWORK_UNSTABLE,
        NETWORK_NORMAL,
        VIDEO_PAUSE,
        VIDEO_RESUME,
        VOICE_PAUSE,
        VOICE_RESUME
    }

    enum CallError {
        REJECTED,
        ERROR_TRANSPORT,
        ERROR_UNAVAILABLE,
        ERROR_BUSY,
        ERROR_NORESPONSE,
        ERROR_NO_DATA,
        ERROR_LOCAL_SDK_VERSION_OUTDATED,
        ERROR_REMOTE_SDK_VERSION_OUTDATED
    }

    void onCallStateChanged(CallState callState, CallError error);
}
