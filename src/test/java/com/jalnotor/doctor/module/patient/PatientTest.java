/*
 * Robolectric tests that drive the doctor app's patient screens against the in-process test
 * backend, which is reached through the inherited backend field. Before every test, login() signs
 * in one doctor through the login screen, so the session token the app stores is present when each
 * screen is launched. A test launches an activity with the extras a caller would put, reads
 * TextViews through text(), and clicks views. It then checks the next screen with next(), which
 * both takes the started intent and asserts its class. Some tests read or change backend state
 * through patients() or backend.tokens to check what the server kept, or to make the server refuse
 * a call.
 */
package com.jalnotor.doctor.module.patient;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnotor.backend.Account;
import com.jalnotor.backend.Backend;
import com.jalnotor.backend.PatientRoutes;
import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.huanxin.DemoHelper;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.huanxin.ui.VideoCallActivity;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.module.service.CanceledYuyueActivity;
import com.jalnotor.doctor.module.service.VideoConsultActivity;
import com.jalnotor.doctor.module.service.VideoConsultEndActivity;
import com.jalnotor.doctor.module.service.search.SearchActivity;
import com.jalnotor.doctor.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatientTest extends AppTestCase {

    /**
     * Runs before each test; every later screen calls the server with the token this login leaves
     * in shared preferences, and the expired-session tests remove that token on the backend side.
     */
    @Before
    public void login() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, "13800000001");
        type(activity, R.id.et_passwork, "123456");
        click(activity, R.id.btn_login);
    }

    /**
     * The cast to TextView also covers subclasses, which is why the follow CheckBox can be read
     * with this helper.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started, which must be the given one. */
    private static Intent next(Activity from, Class<?> screen) {
        // Robolectric takes the intent off the shadow's queue, so successive calls see successive
        // starts; if nothing was started the result is null and getComponent throws, failing the
        // test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Detail screens receive the service id as a String extra named id, even where they later pass
     * it on as an int.
     */
    private static Intent detail(String id) {
        return new Intent().putExtra("id", id);
    }

    /**
     * The three sections use the same inner list id, so the lookup is scoped to the section's
     * collapse view first; an activity-wide lookup would find only the first section's list.
     */
    private static RecyclerView list(Activity main, int collapseView) {
        return main.findViewById(collapseView).findViewById(R.id.rv_collapse_content);
    }

    /** The snackbar message the screen shows. */
    private static String snackbar(Activity activity) {
        // The id comes from the support design library, so this finds the text of the snackbar
        // currently shown in the activity's view tree.
        return text(activity, android.support.design.R.id.snackbar_text);
    }

    private static PatientRoutes patients() {
        // The patient module of the test backend; tests read and change its service list and
        // follow records directly.
        return backend.module(PatientRoutes.class);
    }

    /** J33: the tab lists the doctor's patients in three sections; a row opens the screen of its kind. */
    @Test
    public void patientTabListsThreeSectionsAndOpensEachKind() {
        MainActivity main = launch(MainActivity.class);
        // The patient tab loads its three lists only when its radio button is clicked.
        click(main, R.id.rb_main_patient);
        RecyclerView serving = list(main, R.id.cv_content1);
        RecyclerView planned = list(main, R.id.cv_content2);
        RecyclerView completed = list(main, R.id.cv_content3);
        // The backend holds 6 serving, 3 planned and 5 completed services for this doctor.
        assertEquals(6, serving.getAdapter().getItemCount());
        assertEquals(3, planned.getAdapter().getItemCount());
        assertEquals(5, completed.getAdapter().getItemCount());
        // Loading the tab also fills the chat helper's contact list, with nicknames built as
        // nickname(sex age) for patient 101.
        assertEquals("娜娜(女 34岁)", DemoHelper.getInstance().getContactList().get("101").getNickname());

        // Newest first: 206 video, 201 free, 202 image-text, 203 video, 204 and 205 long-term.
        serving.getChildAt(0).performClick();
        // Row 0 is service 206, a video service, so it opens the paid video screen with the id as
        // a String.
        assertEquals("206", next(main, PayVideoConsultDActivity.class).getStringExtra("id"));
        serving.getChildAt(1).performClick();
        assertEquals("201", next(main, FreeConsultDActiviy.class).getStringExtra("id"));
        serving.getChildAt(2).performClick();
        next(main, PatientDetailActivity.class);
        // Row 3 (service 203) is skipped; row 4 is long-term service 204.
        serving.getChildAt(4).performClick();
        next(main, ChangqiDetailActivity.class);
        planned.getChildAt(0).performClick();
        // Planned rows carry two ids: listId is the record (211) and id is the patient (106), the
        // same pair plannedPatientByRecordOrByBatch passes by hand.
        Intent plan = next(main, UncompletedDActivity.class);
        assertEquals("211", plan.getStringExtra("listId"));
        assertEquals("106", plan.getStringExtra("id"));
        completed.getChildAt(0).performClick();
        assertEquals("221", next(main, FinishPatientActivity.class).getStringExtra("id"));
        completed.getChildAt(1).performClick();
        // A completed video service opens the video screen, not the completed-patient screen.
        assertEquals("222", next(main, PayVideoConsultDActivity.class).getStringExtra("id"));

        // Tapping a section's title collapses it by hiding the container that holds its list.
        main.findViewById(R.id.cv_content1).findViewById(R.id.rl_collapse_title).performClick();
        assertEquals(View.GONE, ((View) serving.getParent()).getVisibility());
        click(main, R.id.tv_service_search);
        next(main, SearchActivity.class);
    }

    /** An expired session on the patient tab clears the login and goes back to login. */
    @Test
    public void expiredSessionOnPatientTabGoesToLogin() {
        MainActivity main = launch(MainActivity.class);
        // Emptying the backend's token table makes the stored token unknown to the server, as if
        // the session had expired.
        backend.tokens.clear();
        // Drops the activities started so far, so next() sees only the start caused by the tab
        // click.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.rb_main_patient);
        next(main, LoginActivity.class);
        // The app clears its stored token, so reading it falls back to the given default.
        assertEquals("", SPUtils.get(main, "token", ""));
    }

    /** J34: a free-consultation patient, with chat, circle and history. */
    @Test
    public void freeConsultPatientOpensChatCircleAndHistory() {
        // Service 201 belongs to patient 101.
        FreeConsultDActiviy free = launch(FreeConsultDActiviy.class, detail("201"));
        assertEquals("李娜", text(free, R.id.tv_person_name));
        assertEquals("娜娜", text(free, R.id.tv_nick));
        assertEquals("34岁", text(free, R.id.tv_person_age));
        // This patient is not followed, so the follow box shows its unfollowed label.
        assertEquals("+关注", text(free, R.id.cb_concerned));
        click(free, R.id.btn_tuwen_save);
        Intent chat = next(free, ChatActivity.class);
        // The chat gets a title built as name(sex age), and the service id as an int although the
        // screen was given "201".
        assertEquals("李娜(女 34岁)", chat.getStringExtra("name"));
        assertEquals(201, chat.getIntExtra("id", 0));
        click(free, R.id.rl_tuwen_zx);
        // The circle and history screens are keyed by the patient's user id, not by the service
        // id.
        assertEquals("101", next(free, CiclePersonalActivity.class).getStringExtra("toUserId"));
        click(free, R.id.rl_sv_history);
        assertEquals("101", next(free, ServiceHistoryActivity.class).getStringExtra("toUserId"));
    }

    /** J35: the image-text patient's fields are filled by data binding. */
    @Test
    public void imageTextPatientIsBoundAndOpensChat() {
        PatientDetailActivity patient = launch(PatientDetailActivity.class, detail("202"));
        assertEquals("王强", text(patient, R.id.tv_person_name));
        assertEquals("男", text(patient, R.id.tv_person_sex));
        assertEquals("52岁", text(patient, R.id.tv_person_old));
        // Patient 102 is already followed by this doctor.
        assertEquals("已关注", text(patient, R.id.cb_concerned));
        click(patient, R.id.btn_tuwen);
        assertEquals(202, next(patient, ChatActivity.class).getIntExtra("id", 0));
    }

    /** J36: the video button opens the consultation, its report or the cancellation by status. */
    @Test
    public void videoPatientButtonFollowsStatus() {
        // Service 203 has booked appointment 301, so the button opens the consultation with both
        // ids.
        PayVideoConsultDActivity booked = launch(PayVideoConsultDActivity.class, detail("203"));
        click(booked, R.id.btn_shipin);
        Intent consult = next(booked, VideoConsultActivity.class);
        assertEquals(203, consult.getIntExtra("id", 0));
        assertEquals(301, consult.getIntExtra("videoAppointId", 0));

        // Service 222 has ended, so the same button opens the report of its appointment 304.
        PayVideoConsultDActivity ended = launch(PayVideoConsultDActivity.class, detail("222"));
        click(ended, R.id.btn_shipin);
        assertEquals(304, next(ended, VideoConsultEndActivity.class).getIntExtra("videoAppointId", 0));

        // Service 223 was cancelled, so the button opens the cancellation screen with the service
        // id as a String.
        PayVideoConsultDActivity cancelled = launch(PayVideoConsultDActivity.class, detail("223"));
        click(cancelled, R.id.btn_shipin);
        assertEquals("223", next(cancelled, CanceledYuyueActivity.class).getStringExtra("serviceId"));
    }

    /** J37: a long-term patient calls by video at once, or opens the booked one; chat opens the chat. */
    @Test
    public void longTermPatientCallsOrOpensBookedVideoAndChat() {
        // Service 204 has no booked appointment, so the button calls patient 104 directly, passing
        // the service id.
        ChangqiDetailActivity patient = launch(ChangqiDetailActivity.class, detail("204"));
        click(patient, R.id.btn_shipin);
        Intent call = next(patient, VideoCallActivity.class);
        assertEquals("104", call.getStringExtra("username"));
        assertEquals(204, call.getIntExtra("serviceId", 0));

        // Service 205 has booked appointment 302, so the button opens the consultation instead,
        // flagged as long-term.
        ChangqiDetailActivity booked = launch(ChangqiDetailActivity.class, detail("205"));
        assertEquals("赵磊", text(booked, R.id.tv_person_name));
        click(booked, R.id.btn_shipin);
        Intent consult = next(booked, VideoConsultActivity.class);
        assertEquals(302, consult.getIntExtra("videoAppointId", 0));
        assertTrue(consult.getBooleanExtra("isChangqi", false));
        click(booked, R.id.btn_tuwen);
        assertEquals(205, next(booked, ChatActivity.class).getIntExtra("id", 0));
    }

    /** J38: a planned patient by record id, and by patient and batch with used-up image-text. */
    @Test
    public void plannedPatientByRecordOrByBatch() {
        // Opening by record: listId names the planned record and id the patient.
        Intent byRecord = new Intent().putExtra("listId", "211").putExtra("id", "106");
        UncompletedDActivity plan = launch(UncompletedDActivity.class, byRecord);
        assertEquals("孙丽", text(plan, R.id.tv_person_name));
        // This record still has image-text left, so the chat button stays clickable.
        assertTrue(plan.findViewById(R.id.btn_tuwen).isClickable());
        click(plan, R.id.btn_tuwen);
        Intent chat = next(plan, ChatActivity.class);
        assertEquals("106", chat.getStringExtra("userId"));
        // The chat gets the patient id as a String and the record id, converted from "211", as an
        // int.
        assertEquals(211, chat.getIntExtra("id", 0));

        // Opening by batch: the server finds the patient's record from the patient id and batch
        // number 1.
        Intent byBatch = new Intent().putExtra("id", "107").putExtra("batchNo", 1);
        UncompletedDActivity batch = launch(UncompletedDActivity.class, byBatch);
        assertEquals("周杰", text(batch, R.id.tv_person_name));
        // This record's image-text is used up, so the chat button is not clickable, while video
        // still works.
        assertFalse(batch.findViewById(R.id.btn_tuwen).isClickable());
        click(batch, R.id.btn_shipin);
        Intent consult = next(batch, VideoConsultActivity.class);
        // The record the server resolved is 212, with appointment 303.
        assertEquals(212, consult.getIntExtra("id", 0));
        assertEquals(303, consult.getIntExtra("videoAppointId", 0));
    }

    /** A patient who is not in the given batch is refused with the server's message. */
    @Test
    public void plannedPatientNotInBatchShowsMessage() {
        UncompletedDActivity batch = launch(UncompletedDActivity.class, new Intent().putExtra("id", "107").putExtra("batchNo", 2));
        // Batch 2 does not hold patient 107, so the server's message is shown and no patient data
        // is bound.
        assertEquals("该批次没有此患者", snackbar(batch));
        assertEquals("", text(batch, R.id.tv_person_name));
    }

    /** J39: a completed patient, with chat. */
    @Test
    public void completedPatientOpensChat() {
        FinishPatientActivity done = launch(FinishPatientActivity.class, detail("221"));
        assertEquals("周杰", text(done, R.id.tv_person_name));
        assertEquals("已关注", text(done, R.id.cb_concerned));
        click(done, R.id.btn_tuwen);
        // Completed service 221 belongs to patient 107, whose id the chat receives.
        assertEquals("107", next(done, ChatActivity.class).getStringExtra("userId"));
    }

    /** J40: the patient's services, each opening its own screen; none shows the hint. */
    @Test
    public void serviceHistoryOpensEachServiceOrShowsHint() {
        // The name extra is only used to build the screen's title.
        Intent intent = new Intent().putExtra("toUserId", "102").putExtra("name", "王强(男 52岁)");
        ServiceHistoryActivity history = launch(ServiceHistoryActivity.class, intent);
        assertEquals("王强(男 52岁)服务历史", text(history, R.id.base_title_text));
        RecyclerView list = history.findViewById(R.id.rv_patient_sv_history);
        // Patient 102 has two services in the backend: 202 (image-text) and 223 (cancelled).
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals(202, next(history, ChatActivity.class).getIntExtra("id", 0));
        list.getChildAt(1).performClick();
        assertEquals("223", next(history, CanceledYuyueActivity.class).getStringExtra("serviceId"));

        // Patient 999 has no services, so the list stays empty and the no-data hint shows.
        ServiceHistoryActivity none = launch(ServiceHistoryActivity.class, new Intent().putExtra("toUserId", "999"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.cl_tishi2).getVisibility());
    }

    /** J40: a next page refused while the session had lapsed is asked for again by the next drag. */
    @Test
    public void serviceHistoryRetriesARefusedPage() {
        // Service 202 is copied eleven times so that patient 102 has more services than one page
        // holds.
        PatientRoutes.Service chat = patients().services.stream().filter(s -> s.id == 202).findFirst().get();
        for (int i = 0; i < 11; i++) {
            // A JSON round trip makes a separate object, so changing the copy's id leaves service
            // 202 unchanged.
            PatientRoutes.Service copy = Backend.GSON.fromJson(Backend.GSON.toJson(chat), PatientRoutes.Service.class);
            copy.id = 900 + i;
            patients().services.add(copy);
        }
        ServiceHistoryActivity history = launch(ServiceHistoryActivity.class, new Intent().putExtra("toUserId", "102"));
        RecyclerView list = history.findViewById(R.id.rv_patient_sv_history);
        // The first page holds 10 services, so more are left for a next page.
        assertEquals(10, list.getAdapter().getItemCount());
        String token = (String) SPUtils.get(history, "token", "");
        // The account is kept, so the same token can be put back later.
        Account doctor = backend.tokens.remove(token);
        // Dragging to the end asks for the next page; with the token gone the server refuses it.
        dragToEnd(list);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        backend.tokens.put(token, doctor);
        // With the token restored, the same drag asks for the refused page again and the list
        // grows from 10 to 14.
        dragToEnd(list);
        assertEquals(14, list.getAdapter().getItemCount());
    }

    /** J41: unfollowing and following again is kept by the server. */
    @Test
    public void followToggleIsKeptByServer() {
        PatientDetailActivity patient = launch(PatientDetailActivity.class, detail("202"));
        // Patient 102 starts out followed, so the first click unfollows.
        click(patient, R.id.cb_concerned);
        assertEquals("取消关注成功", snackbar(patient));
        assertFalse(patients().follows("1", "102"));
        // A fresh screen reads the follow state from the server, so it shows the unfollowed label.
        assertEquals("+关注", text(launch(PatientDetailActivity.class, detail("202")), R.id.cb_concerned));
        click(patient, R.id.cb_concerned);
        assertTrue(patients().follows("1", "102"));
        // The first screen, clicked a second time, follows again and its box ends up checked.
        assertTrue(((CheckBox) patient.findViewById(R.id.cb_concerned)).isChecked());
    }
}
