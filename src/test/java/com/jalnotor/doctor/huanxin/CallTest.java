package com.jalnotor.doctor.huanxin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.jalnotor.backend.ChatRoutes;
import com.jalnotor.backend.FollowRoutes;
import com.jalnotor.backend.ServiceRoutes;
import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.huanxin.ui.VideoCallActivity;
import com.jalnotor.doctor.module.service.VideoConsultEndActivity;
import com.jalnotor.doctor.module.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallTest extends AppTestCase {
    /** Patient 103 has a 15-minute video appointment starting in 10 minutes (service 203). */
    private static final String PATIENT = "103";

    private ActivityController<VideoCallActivity> call;

    static void login() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, "13800000001");
        type(activity, R.id.et_passwork, "123456");
        click(activity, R.id.btn_login);
    }

    @Before
    public void setUp() {
        login();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.hx.callee");
        if (call != null) {
            call.destroy();
        }
    }

    private static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The screen as the video consultation opens it (J27), after the Advisory start gave 15 minutes. */
    private VideoCallActivity callPatient() {
        if (call != null) {
            call.destroy();
        }
        call = Robolectric.buildActivity(VideoCallActivity.class, new Intent()
                .putExtra("username", PATIENT).putExtra("isComingCall", false).putExtra("limttime", 15)).setup();
        idle();
        return call.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<Map<String, Object>> pushes() {
        return backend.module(ChatRoutes.class).pushes;
    }

    /** J43: the patient, named from the server, answers; the server's minutes start the countdown; hanging up ends the video on the server and opens that consultation's end screen, with no follow-up recorded. */
    @Test
    public void outgoingCallAnsweredAndHungUp() {
        int records = backend.module(FollowRoutes.class).records.size();
        VideoCallActivity activity = callPatient();
        assertEquals(activity.getString(R.string.have_connected_with), text(activity, R.id.tv_hint));
        assertEquals("刘洋", text(activity, R.id.tv_nick));

        wait(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_zixunren).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countdownView).getVisibility());

        click(activity, R.id.btn_hangup);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals(3, backend.module(ServiceRoutes.class).appointments.get(301).status);
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(301, end.getIntExtra("videoAppointId", 0));
        assertTrue(text(launch(VideoConsultEndActivity.class, end), R.id.tv_consult_info).startsWith("此次咨询已结束并关闭，您共服务了"));
        assertEquals(records, backend.module(FollowRoutes.class).records.size());
        assertTrue(pushes().isEmpty());
    }

    /** When the server's minutes are used up the app hangs up by itself, though the countdown hides the clock. */
    @Test
    public void callEndsAtServerLimit() {
        ServiceRoutes.Appointment appointment = backend.module(ServiceRoutes.class).appointments.get(301);
        appointment.duration = 14;
        VideoCallActivity activity = callPatient();
        // Robolectric never shows the window, and a Chronometer ticks only in a shown one
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        wait(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countdownView).getVisibility());
        wait(Duration.ofSeconds(59));
        assertEquals(0, appointment.status);

        wait(Duration.ofSeconds(2));
        assertEquals(3, appointment.status);
        assertEquals(VideoConsultEndActivity.class.getName(), started(activity));
    }

    /** A busy or offline patient is sent the call's video status and the call closes; a refusal or no answer shows and closes without one. */
    @Test
    public void missedCallsNotifyThePatient() {
        System.setProperty("stub.hx.callee", "busy");
        VideoCallActivity busy = callPatient();
        assertEquals(busy.getString(R.string.The_other_is_on_the_phone_please), text(busy, R.id.tv_hint));
        assertEquals(PATIENT + " 1", pushes().get(0).get("toUserId") + " " + pushes().get(0).get("videoStatus"));
        wait(Duration.ofSeconds(4));
        assertTrue(busy.isFinishing());

        System.setProperty("stub.hx.callee", "offline");
        callPatient();
        assertEquals(0, pushes().get(1).get("videoStatus"));

        System.setProperty("stub.hx.callee", "refuse");
        VideoCallActivity refused = callPatient();
        wait(Duration.ofSeconds(2));
        assertEquals(refused.getString(R.string.The_other_party_refused_to_accept), text(refused, R.id.tv_hint));
        wait(Duration.ofSeconds(4));
        assertTrue(refused.isFinishing());

        System.setProperty("stub.hx.callee", "noanswer");
        VideoCallActivity unanswered = callPatient();
        wait(Duration.ofSeconds(49));
        assertFalse(unanswered.isFinishing());
        wait(Duration.ofSeconds(1));
        assertTrue(unanswered.isFinishing());
        assertEquals(2, pushes().size());
    }

    /** J44: a long-term patient with no appointment, a contact, rings; the call screen opens as the callee with the contact's name; answering starts the video on the server, hanging up opens the end screen of the call's own record, which is assessed and saved. Refusing closes it and records the call as unanswered. */
    @Test
    public void incomingCallAnsweredOrRefused() {
        String patient = "104";
        Application app = RuntimeEnvironment.getApplication();
        // A device with a ringtone
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo());
        EaseUser contact = new EaseUser(patient);
        contact.setNick("陈静(女 61岁)");
        DemoHelper.getInstance().saveContact(contact);
        EMClient.getInstance().callManager().ring(app, patient);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), intent.getComponent().getClassName());
        call = Robolectric.buildActivity(VideoCallActivity.class, intent).setup();
        VideoCallActivity activity = call.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_called).getVisibility());
        assertEquals("陈静(女 61岁)", text(activity, R.id.tv_nick));

        // Robolectric never shows the window, and a Chronometer ticks only in a shown one
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        click(activity, R.id.btn_answer_call);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countdownView).getVisibility());
        wait(Duration.ofSeconds(30));
        click(activity, R.id.btn_hangup);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        idle();
        Intent ended = shadowOf(activity).getNextStartedActivity();
        call.destroy();
        VideoConsultEndActivity end = launch(VideoConsultEndActivity.class, ended);
        assertEquals("陈静", text(end, R.id.tv_name));
        assertEquals("1分钟", text(end, R.id.tv_shichang));
        assertEquals(View.GONE, end.findViewById(R.id.rl_price).getVisibility());
        ((TextView) end.findViewById(R.id.tv_pingu)).setText("睡眠改善，继续服药");
        click(end, R.id.rb_no);
        click(end, R.id.rb_stable);
        click(end, R.id.rb_good);
        click(end, R.id.btn_commit);
        assertEquals("评估已保存", ShadowToast.getTextOfLatestToast());

        EMClient.getInstance().callManager().ring(app, patient);
        idle();
        call = Robolectric.buildActivity(VideoCallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        click(call.get(), R.id.btn_refuse_call);
        assertTrue(call.get().isFinishing());
        wait(Duration.ofMillis(200));
        assertEquals(call.get().getString(R.string.did_not_answer),
                EMClient.getInstance().chatManager().getConversation(patient).getLastMessage().getBody().getMessage());
    }
}
