/*
 * Base for call screens. soundPool, outgoing, ringtone and callStateListener are never assigned in
 * this class, so whatever extends it sets them, fills the call fields and posts handler messages
 * to make, answer, reject or end a call or to switch camera. Making a call starts a looping dial
 * tone and arms a 50-second hang-up. After the call, saveCallRecord writes its outcome as a text
 * message into the conversation with username, and onDestroy cancels the hang-up, releases the
 * sounds, resets audio and unregisters the listener.
 */
package com.jalnotor.doctor.huanxin.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.utils.ToastUtil;

/**
 * 通话界面基类：保存通话参数，按 handler 消息拨打、接听、拒接、挂断和切换摄像头，管理铃声和扬声器，
 * 通话结束后把通话记录存进与对方的会话
 */
public class CallActivity extends AppCompatActivity {
    /** 拨出后对方这么久未接听就挂断（毫秒） */
    protected static final int MAKE_CALL_TIMEOUT = 50 * 1000;
    private static final int MSG_CALL_MAKE_VIDEO = 0;
    private static final int MSG_CALL_ANSWER = 2;
    private static final int MSG_CALL_REJECT = 3;
    private static final int MSG_CALL_END = 4;
    private static final int MSG_CALL_SWITCH_CAMERA = 6;

    /** 通话的结果，决定通话记录的文字 */
    enum CallingState {
        /**
         * Each constant except CANCED picks its own text in saveCallRecord; CANCED falls through
         * to the default text.
         */
        CANCED, NORMAL, BEREFUESD, OFFLINE, NORESPONSE, UNANSWERED, BUSY, VERSION_NOT_SAME
    }

    protected boolean isInComingCall;
    /** 对方的环信用户名（患者 id） */
    protected String username;
    /**
     * CANCED is the starting state, so a call that never reaches another state is recorded as
     * cancelled.
     */
    protected CallingState callingState = CallingState.CANCED;
    protected String callDruationText;
    /** 通话记录消息的 id */
    protected String msgid;
    /** 0 语音，1 视频 */
    protected int callType;
    /** 拨打时附带给对方的信息 */
    protected String ext;
    /** 通话限时（分钟） */
    protected int limitTime;
    protected AudioManager audioManager;
    protected SoundPool soundPool;
    protected Ringtone ringtone;
    protected int outgoing;
    /**
     * Holds the stream id returned by playMakeCallSounds, which is needed to stop the dial tone;
     * it starts at -1.
     */
    protected int streamID = -1;
    protected EMCallStateChangeListener callStateListener;
    protected EMLocalSurfaceView localSurface;
    protected EMLocalSurfaceView mLocalSurface;
    protected EMOppositeSurfaceView oppositeSurface;

    /**
     * Bound to the looper of the thread that constructs the activity, so every call-manager
     * request runs there. A HyphenateException from any of them shows a no-connection toast and
     * closes the screen.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_CALL_MAKE_VIDEO:
                        EMClient.getInstance().callManager().makeVideoCall(username, ext);
                        streamID = playMakeCallSounds();
                        // If no answer comes within MAKE_CALL_TIMEOUT, 50 * 1000 = 50000 ms,
                        // timeoutHangup ends the call; onDestroy removes this pending callback.
                        handler.postDelayed(timeoutHangup, MAKE_CALL_TIMEOUT);
                        break;
                    case MSG_CALL_ANSWER:
                        EMClient.getInstance().callManager().answerCall();
                        break;
                    case MSG_CALL_REJECT:
                        EMClient.getInstance().callManager().rejectCall();
                        break;
                    case MSG_CALL_END:
                        EMClient.getInstance().callManager().endCall();
                        break;
                    case MSG_CALL_SWITCH_CAMERA:
                        EMClient.getInstance().callManager().switchCamera();
                        break;
                    default:
                        break;
                }
            } catch (HyphenateException e) {
                ToastUtil.showToast(CallActivity.this, getString(R.string.not_connect_to_server));
                finish();
            }
        }
    };

    /** 拨出后无人接听：挂断 */
    protected Runnable timeoutHangup = new Runnable() {
        @Override
        public void run() {
            // Goes through the handler so the end request gets the same exception handling as a
            // hang-up the user asks for.
            handler.sendEmptyMessage(MSG_CALL_END);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 循环播放拨号音，接通或离开界面时停止
     */
    private int playMakeCallSounds() {
        // Requires soundPool to be set. A loop count of -1 repeats the tone until the stream is
        // stopped, at 0.3 volume on both sides, priority 1 and normal rate.
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setSpeakerphoneOn(true);
        return soundPool.play(outgoing, 0.3f, 0.3f, 1, -1, 1);
    }

    protected void openSpeakerOn() {
        audioManager.setSpeakerphoneOn(true);
        // Both speaker methods leave the mode at MODE_IN_COMMUNICATION and differ only in whether
        // the loudspeaker is on.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    protected void closeSpeakerOn() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * 把这次通话的结果存为会话里的一条消息：拨出的是自己发出的，来电是对方发来的
     */
    protected void saveCallRecord() {
        String text;
        switch (callingState) {
            case NORMAL:
                text = getString(R.string.call_duration, callDruationText);
                break;
            case BEREFUESD:
                text = getString(R.string.The_other_party_refused_to_accept);
                break;
            case OFFLINE:
                text = getString(R.string.The_other_party_is_not_online);
                break;
            case BUSY:
                text = getString(R.string.The_other_is_on_the_phone_please);
                break;
            case NORESPONSE:
                text = getString(R.string.The_other_party_did_not_answer);
                break;
            case UNANSWERED:
                text = getString(R.string.did_not_answer);
                break;
            case VERSION_NOT_SAME:
                text = getString(R.string.call_version_inconsistent);
                break;
            default:
                text = getString(R.string.Has_been_cancelled);
                break;
        }
        EMMessage message;
        // An incoming call is stored as received from username and an outgoing one as sent to
        // username, so ChatActivity shows the record on the left or the right to match.
        if (isInComingCall) {
            message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(username);
            message.addBody(new EMTextMessageBody(text));
        } else {
            message = EMMessage.createTxtSendMessage(text, username);
        }
        // Gives the record the id held in msgid, which must be set before this runs.
        message.setMsgId(msgid);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * 返回即挂断，通话结束的处理由通话状态回调完成
     */
    @Override
    public void onBackPressed() {
        try {
            // A failure to end the call is only printed, so Back still closes the screen.
            EMClient.getInstance().callManager().endCall();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeoutHangup);
        if (soundPool != null) {
            soundPool.release();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        // Resets the audio mode changed by the tone and speaker methods and unmutes the
        // microphone, so audio returns to normal after the call.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setMicrophoneMute(false);
        // Unregistering stops state callbacks from reaching a destroyed activity.
        if (callStateListener != null) {
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        }
        super.onDestroy();
    }
}
