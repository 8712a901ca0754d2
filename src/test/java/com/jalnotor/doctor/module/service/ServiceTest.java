/*
 * Robolectric tests for the service tab, the video appointment screens, the assessment written
 * after a call, and search, all run against the in-process test backend. Each test begins after
 * login() signs in one doctor through the login screen. consults() lays out the consultation list
 * at a fixed size, so its rows have view holders. count() and row() account for the header that
 * HeaderAndFooterRecyclerViewAdapter adds, so indexes in the tests count consultations only. Tests
 * set up their cases by changing backend records, mostly appointments through appointment(),
 * before launching a screen. They then check toasts, started screens or the saved record.
 */
package com.jalnotor.doctor.module.service;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.jalnotor.backend.PatientRoutes;
import com.jalnotor.backend.ServiceRoutes;
import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.config.StringConfig;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.huanxin.ui.VideoCallActivity;
import com.jalnotor.doctor.module.academic.VideoPlayActivity;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.module.mine.OrderMineActivity;
import com.jalnotor.doctor.module.mine.PlantMineActivity;
import com.jalnotor.doctor.module.mine.accout.AccountActivity;
import com.jalnotor.doctor.module.service.search.SearchActivity;
import com.jalnotor.doctor.module.service.set.ServiceSetActivity;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceTest extends AppTestCase {

    /**
     * Runs before each test; the screens below send the token this login stores.
     */
    @Before
    public void login() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, "13800000001");
        type(activity, R.id.et_passwork, "123456");
        click(activity, R.id.btn_login);
        started(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started, which must be the given one. */
    private static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the backend's own appointment object, so field changes made by a test are what the
     * next screen loads.
     */
    private static ServiceRoutes.Appointment appointment(int videoAppointId) {
        return backend.module(ServiceRoutes.class).appointments.get(videoAppointId);
    }

    /** VideoConsultActivity as the patient screens start it. */
    private static Intent consult(String userId, int serviceId, int videoAppointId) {
        // The service id and appointment id travel as ints, the user id as a String.
        return new Intent().putExtra("userId", userId).putExtra("id", serviceId).putExtra("videoAppointId", videoAppointId);
    }

    /** The consultation rows, all laid out. */
    private static RecyclerView consults(Activity main) {
        RecyclerView list = main.findViewById(R.id.rv_service_consult);
        // An exact measure and layout of 480 by 4000 pixels gives the list room to bind all its
        // rows; without it findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static int count(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // When the list is wrapped for a header and footer, only the inner adapter's items are
        // counted, so the extra rows never count as consultations.
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter
                ? ((HeaderAndFooterRecyclerViewAdapter) adapter).getInnerAdapter().getItemCount() : adapter.getItemCount();
    }

    /** The row of the consultation at index (after the header). */
    private static View row(RecyclerView list, int index) {
        // The header takes adapter position 0, so consultation index 0 sits at position 1.
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** J18: the tab lists the open consultations, unread first, and the tab badge counts the unread; a patient's message is reported and shows; refreshing shows the no-data hint once all have ended. */
    @Test
    public void serviceTabListsConsultationsAndCountsUnread() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = consults(main);
        // The backend has 8 open consultations; the one with unread messages, for patient 101, is
        // first.
        assertEquals(8, count(list));
        assertEquals("李娜", ((TextView) row(list, 0).findViewById(R.id.tv_person_name)).getText().toString());
        // The tab badge shows 2 unread.
        assertEquals("2", text(main, R.id.tv_msg_num));

        // Delivers a message from patient 102 through the chat client; idle() runs the queued
        // main-thread work that updates the list and the badge.
        EMClient.getInstance().chatManager().receiveMessage("102", "医生，我又睡不着了");
        idle();
        assertEquals("3", text(main, R.id.tv_msg_num));
        // Position 2 is consultation index 1, the row that now shows the new message as its latest
        // text.
        TextView newest = consults(main).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_person_sell);
        assertEquals("医生，我又睡不着了", newest.getText().toString());

        // Marking every backend service ended and then refreshing the fragment, which is found by
        // its tag, empties the list.
        for (PatientRoutes.Service s : backend.module(PatientRoutes.class).services) {
            s.isEnd = true;
        }
        ((MainServiceFragment) main.getSupportFragmentManager().findFragmentByTag(StringConfig.SERVICE_FRAGMENT)).onRefresh();
        idle();
        // The list found before the refresh is the one that is emptied, so the same view is
        // reused.
        assertEquals(0, count(list));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_tishi2).getVisibility());
        // With no open consultations the badge falls to 0.
        assertEquals("0", text(main, R.id.tv_msg_num));
    }

    /** J19: the header opens settings, orders, the home-doctor plan and search; a row opens the chat or the appointment by its kind. */
    @Test
    public void headerShortcutsAndRowsOpenTheirScreens() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = consults(main);
        // The two arrays are paired by index, so each shortcut must sit at the same position as
        // the screen it opens.
        int[] ids = {R.id.tv_service_set, R.id.tv_service_consult_data, R.id.ll_home_plan, R.id.rl_service_search};
        Class<?>[] screens = {ServiceSetActivity.class, OrderMineActivity.class, PlantMineActivity.class, SearchActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            next(main, screens[i]);
        }
        row(list, 0).performClick();
        Intent chat = next(main, ChatActivity.class);
        // Row 0 is free consultation 201 of patient 101, which opens the chat.
        assertEquals("101", chat.getStringExtra("userId"));
        assertEquals(201, chat.getIntExtra("id", 0));
        row(list, 2).performClick();
        // Row 2 is a video appointment and opens the consultation for appointment 306.
        assertEquals(306, next(main, VideoConsultActivity.class).getIntExtra("videoAppointId", 0));
    }

    /** With every service switched off the tab offers the settings; the offer can be dismissed. */
    @Test
    public void hintWhenNoServiceIsOpen() {
        // With services open, the no-service hint stays hidden.
        assertEquals(View.GONE, launch(MainActivity.class).findViewById(R.id.cl_tishi).getVisibility());
        String token = (String) SPUtils.get(RuntimeEnvironment.getApplication(), "token", "");
        for (String id : new String[]{"1", "2", "3", "4"}) {
            // Switches off services 1 to 4 on the server; blocking on the first result makes sure
            // each change is stored before the tab is launched again.
            APIManager.serviceSetAPI.setServiceSwitch(token, id, 0, 0).toBlocking().first();
        }
        MainActivity main = launch(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_tishi).getVisibility());
        // Accepting the offer opens the settings and hides the hint on the tab.
        click(main, R.id.btn_commit);
        next(main, ServiceSetActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.cl_tishi).getVisibility());
    }

    /** J27: the appointment shows the patient; starting the video within the window opens the call with the appointment's minutes, outside it shows why. */
    @Test
    public void videoAppointmentStartsCallWithinWindowOnly() {
        // Appointment 301 is patient 103's for service 203 and is within the allowed window; its
        // 15-minute limit is shown.
        VideoConsultActivity consult = launch(VideoConsultActivity.class, consult("103", 203, 301));
        assertEquals("刘洋", text(consult, R.id.tv_name));
        assertEquals("15分钟", text(consult, R.id.tv_limit));
        click(consult, R.id.btn_tuwen_save2);
        Intent call = next(consult, VideoCallActivity.class);
        assertEquals("103", call.getStringExtra("username"));
        // The call receives the appointment's limit in minutes under the extra limttime.
        assertEquals(15, call.getIntExtra("limttime", 0));

        // Appointment 306 is outside the window, so nothing starts and a toast explains why.
        VideoConsultActivity early = launch(VideoConsultActivity.class, consult("101", 206, 306));
        click(early, R.id.btn_tuwen_save2);
        assertNull(started(early));
        assertEquals("请在预约时间前后10分钟内发起视频", ShadowToast.getTextOfLatestToast());
    }

    /** J28 and J29: cancelling needs a reason, cancels on the server once, and shows the cancelled appointment, whose back goes to the main screen. */
    @Test
    public void cancelAppointmentNeedsReasonAndShowsIt() {
        VideoConsultActivity consult = launch(VideoConsultActivity.class, consult("103", 203, 301));
        click(consult, R.id.btn_tuwen_save);
        // The cancel screen is launched with the intent the consultation screen put, so it knows
        // which appointment to cancel.
        CancelYuyueActivity cancel = launch(CancelYuyueActivity.class, next(consult, CancelYuyueActivity.class));
        // Without a chosen reason the screen shows a toast and does not reach the server.
        click(cancel, R.id.btn_cancle_yuyue);
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        assertNull(started(cancel));

        click(cancel, R.id.rb_2);
        click(cancel, R.id.btn_cancle_yuyue);
        Intent done = next(cancel, CanceledYuyueActivity.class);
        // The server marks the appointment with status 2 and stores the second option as reason 1.
        assertEquals(2, appointment(301).status);
        assertEquals(1, appointment(301).cancelReason);
        // Asking a second time is refused by the server because the appointment is already
        // cancelled, so it is cancelled only once.
        click(cancel, R.id.btn_cancle_yuyue);
        assertEquals("该预约已取消", ShadowToast.getTextOfLatestToast());

        CanceledYuyueActivity canceled = launch(CanceledYuyueActivity.class, done);
        assertTrue(text(canceled, R.id.tv_tishi).startsWith("您已取消与刘洋(男，28岁)的视频预约"));
        // Back from the cancelled appointment leads to the main screen.
        click(canceled, R.id.iv_search_back);
        next(canceled, MainActivity.class);
    }

    /** J29: an appointment the patient cancelled shows the patient's reason. */
    @Test
    public void patientCancelledAppointmentShowsReason() {
        // Appointment 305 of service 223 was cancelled by the patient, whose reason is shown.
        Intent intent = new Intent().putExtra("serviceId", "223").putExtra("videoAppointId", 305);
        CanceledYuyueActivity canceled = launch(CanceledYuyueActivity.class, intent);
        assertEquals("患者取消视频预约", text(canceled, R.id.tv_title));
        assertEquals("患者已取消与您的视频预约,取消原因：时间冲突，临时有其他安排。", text(canceled, R.id.tv_tishi));
        assertEquals("王强", text(canceled, R.id.tv_name));
    }

    /** J30: the assessment is checked in order, its texts come back from their editors, and it is saved; the screen then closes. */
    @Test
    public void assessmentIsCheckedEditedAndSaved() {
        // Clearing the description and setting goHospital to -1 leaves the record with no
        // assessment and no hospital choice.
        appointment(304).description = null;
        appointment(304).goHospital = -1;
        VideoConsultEndActivity end = launch(VideoConsultEndActivity.class, new Intent().putExtra("videoAppointId", 304));
        assertEquals("12分钟", text(end, R.id.tv_shichang));
        // The stable option is chosen from the start, so only the assessment text and the hospital
        // choice are checked.
        assertTrue(((RadioButton) end.findViewById(R.id.rb_stable)).isChecked());
        click(end, R.id.btn_commit);
        // The commit checks the assessment text first.
        assertEquals("评估与记录内容不能为空", ShadowToast.getTextOfLatestToast());

        click(end, R.id.tv_pingu);
        Intent request = next(end, DocSuggestActivity.class);
        DocSuggestActivity suggest = launch(DocSuggestActivity.class, request);
        type(suggest, R.id.et_content, "情绪平稳，继续观察");
        click(suggest, R.id.btn_mine_save);
        // The two screens are launched separately, so the editor's result is handed back to the
        // end screen by hand.
        shadowOf(end).receiveResult(request, shadowOf(suggest).getResultCode(), shadowOf(suggest).getResultIntent());
        assertEquals("情绪平稳，继续观察", text(end, R.id.tv_pingu));
        click(end, R.id.btn_commit);
        // Once the text is filled, the next check is the hospital choice.
        assertEquals("请选择是否建议患者去医院就诊", ShadowToast.getTextOfLatestToast());

        click(end, R.id.rb_yes);
        // Choosing yes shows the hospital row.
        assertEquals(View.VISIBLE, end.findViewById(R.id.ll_shi).getVisibility());
        click(end, R.id.tv_suggest_hospital);
        request = next(end, EditHospitalActivity.class);
        EditHospitalActivity hospital = launch(EditHospitalActivity.class, request);
        type(hospital, R.id.et_content, "北京安定医院");
        click(hospital, R.id.btn_mine_save);
        shadowOf(end).receiveResult(request, shadowOf(hospital).getResultCode(), shadowOf(hospital).getResultIntent());
        click(end, R.id.btn_commit);
        assertEquals("情绪平稳，继续观察", appointment(304).description);
        assertEquals("北京安定医院", appointment(304).adviceHospital);
        // The yes choice is saved as goHospital 1, and saving closes the screen.
        assertEquals(1, appointment(304).goHospital);
        assertTrue(end.isFinishing());
    }

    /** J30: calling again uses the minutes left and is refused once they are used up; the income link opens the account. */
    @Test
    public void callAgainUsesMinutesLeftAndIncomeOpensAccount() {
        VideoConsultEndActivity end = launch(VideoConsultEndActivity.class, new Intent().putExtra("videoAppointId", 304));
        click(end, R.id.btn_tuwen_save);
        // The call gets the minutes left: 15 allowed minus the 12 already used gives 3.
        assertEquals(3, next(end, VideoCallActivity.class).getIntExtra("limttime", 0));
        // With 15 minutes used, none are left, so the call is refused and nothing starts.
        appointment(304).duration = 15;
        click(end, R.id.btn_tuwen_save);
        assertEquals("本次视频咨询时间已用完", ShadowToast.getTextOfLatestToast());
        assertNull(started(end));

        TextView income = end.findViewById(R.id.tv_consult_info);
        ((Spanned) income.getText()).getSpans(0, income.length(), ClickableSpan.class)[0].onClick(income);
        next(end, AccountActivity.class);
    }

    /** J31: search shows hot words and history; a typed keyword finds patients and learning videos, whose rows open the person and the video; it goes to the front of the history, which can be cleared. */
    @Test
    public void searchPatientsAndVideos() {
        SearchActivity search = launch(SearchActivity.class);
        // The hot-word list holds 8 words and the history 2 keywords.
        assertEquals(8, count(search.findViewById(R.id.rv_search_keyword)));
        assertEquals(2, count(search.findViewById(R.id.rv_service_search)));

        EditText input = search.findViewById(R.id.et_search);
        input.setText("刘洋");
        // The IME search action runs the search; idle() lets the results arrive.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        RecyclerView patients = search.findViewById(R.id.rv_search_patient);
        RecyclerView videos = search.findViewById(R.id.rv_search_academic);
        assertEquals(1, count(patients));
        assertEquals(1, count(videos));
        patients.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A patient row opens that person's circle page, keyed by user id 103.
        assertEquals("103", next(search, CiclePersonalActivity.class).getStringExtra("toUserId"));
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A video row opens the player with the video's id as a String.
        assertEquals("104", next(search, VideoPlayActivity.class).getStringExtra("videoid"));

        SearchActivity again = launch(SearchActivity.class);
        RecyclerView history = again.findViewById(R.id.rv_service_search);
        // The searched keyword is added to the two stored keywords, giving 3.
        assertEquals(3, count(history));
        click(again, R.id.tv_clear_search);
        assertEquals(0, count(history));
        // A newly launched screen also shows no history, so the clearing was stored.
        assertEquals(0, count(launch(SearchActivity.class).findViewById(R.id.rv_service_search)));
    }
}
