/*
 * Robolectric tests of the follow-up screens for one patient: the profile card and do-not-disturb
 * switches, phone follow-up entered by hand or taken from a dialled call, video and IM follow-up,
 * the result form and detail served by the backend as web pages, the history list, editing basic
 * info, addresses, and condition feedback reports. Most tests act on screens and then check both
 * the UI and the backend's stored data through follow() and info(). A phone follow-up by dialling
 * is simulated by CallLogProvider, which answers the app's call-log query with the row hangUp
 * stores in the shared static call field, followed by the phone-state broadcasts that hangUp
 * sends.
 */
package com.jalnotor.doctor.module.follow;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalnotor.backend.FollowRoutes;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.huanxin.ui.VideoCallActivity;
import com.jalnotor.doctor.module.follow.info.FollowUpHistoryActivity;
import com.jalnotor.doctor.module.follow.info.InputActivity;
import com.jalnotor.doctor.module.follow.info.PatientAddressActivity;
import com.jalnotor.doctor.module.follow.info.PatientBasicInfoActivity;
import com.jalnotor.doctor.module.follow.info.PatientConditionFeedbackListActivity;
import com.jalnotor.doctor.module.follow.info.PatientInfoActivity;
import com.jalnotor.doctor.module.follow.info.PhoneInputActivity;
import com.jalnotor.doctor.widget.selector.PickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J55–J65: a patient's follow-up profile, phone/video/IM follow-up, results, history, basic info, addresses, feedback. */
public class FollowInfoTest extends FollowScreens {

    private static PatientInfoActivity profile(String patientId) {
        // The patient id travels as a string extra under the activity's PATIENT_ID key.
        return launch(PatientInfoActivity.class, new Intent().putExtra(PatientInfoActivity.PATIENT_ID, patientId));
    }

    private static FollowRoutes.Record lastRecord() {
        // Takes the last entry of the backend's record list, which these tests read as the
        // follow-up just saved; it throws IndexOutOfBoundsException if no record exists.
        return follow().records.get(follow().records.size() - 1);
    }

    /** The web page a follow-up result screen shows, fetched from where its WebView points. */
    private static String page(Activity result) throws Exception {
        // The WebView is taken as the second child of the parent of follow_up_result_rc, so the
        // layout must keep that order for this lookup to work.
        ViewGroup host = (ViewGroup) result.findViewById(R.id.follow_up_result_rc).getParent();
        String url = shadowOf((WebView) host.getChildAt(1)).getLastLoadedUrl();
        // The assertion message is the URL, so a wrong page shows where the WebView actually
        // pointed.
        assertTrue(url, url.startsWith(backend.baseUrl() + "cms/followupResult/table.do?"));
        // Fetches the same URL again so the test can inspect the HTML the screen was given.
        return http(url, null);
    }

    /** J55: under the 48dp title bar, the patient card, the "incomplete" hint, and the do-not-disturb switches saved per patient. */
    @Test
    public void patientProfileShowsCardAndSavesDoNotDisturb() {
        PatientInfoActivity activity = profile("302");
        // The delta of 0 requires exactly 48, not just close to it.
        assertEquals(48, barHeight(activity, R.id.activity_header2_title), 0);
        assertEquals("林芳 女 38岁", text(activity, R.id.patient_info_name_sex_age));
        assertEquals("手机号：13900000302", text(activity, R.id.patient_info_phone));
        assertTrue(activity.findViewById(R.id.patient_info_base_info_hint).isShown());
        // For patient 302 the IM switch starts checked, so clicking it turns IM off-limits back
        // off while clicking video turns it on.
        assertTrue(((CheckBox) activity.findViewById(R.id.patient_info_close_im)).isChecked());

        click(activity, R.id.patient_info_close_video);
        click(activity, R.id.patient_info_close_im);
        // The switches are saved at once and for this patient only, with no separate save step.
        assertTrue(info().profiles.get("302").noVideo);
        assertFalse(info().profiles.get("302").noMsg);
        // Patient 301 has complete basic info, so the incomplete-info hint is hidden.
        assertFalse(profile("301").findViewById(R.id.patient_info_base_info_hint).isShown());
    }

    /** J56: a phone follow-up entered as times only; the end must follow the start. */
    @Test
    public void phoneFollowUpWithTimesOnlyIsSaved() {
        PatientInfoActivity activity = profile("302");
        // Granted before the dialog opens, since both phone paths need phone, call-log and
        // contacts access.
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        click(activity, R.id.patient_info_follow_up_phone);
        tap(inDialog(R.id.tv_only_phone));
        ((TextView) inDialog(R.id.edt_start_time)).setText("09:30");
        ((TextView) inDialog(R.id.edt_end_time)).setText("09:00");
        tap(inDialog(R.id.btn_ok));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        ((TextView) inDialog(R.id.edt_end_time)).setText("10:15");
        // From 09:30 to 10:15 is 45 minutes, which is saved as duration 45 with way 1 for phone.
        tap(inDialog(R.id.btn_ok));

        assertEquals("随访结束(成功)", ShadowToast.getTextOfLatestToast());
        // The new record's id is handed on to the result form as a string extra.
        assertEquals(String.valueOf(lastRecord().id), next(activity, FollowUpResultInputActivity.class).getStringExtra("EXTRA_FOLLOW_UP_ID"));
        assertEquals("302 1 45", lastRecord().patientId + " " + lastRecord().way + " " + lastRecord().duration);
    }

    /** The newest call-log row after an outgoing call to the patient hangs up, served as the system call log. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * Shared between hangUp, which writes it, and query, which serves it.
         */
        static Object[] call;

        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric register the provider.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The values are matched to the caller's projection by position, so the row fits only
            // a query that asks for five columns in the order name, number, type, date, duration;
            // any other count makes addRow throw IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(call);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void hangUp(PatientInfoActivity activity, int seconds) {
        // The fields are name, number, call type, date and duration in seconds, in the order query
        // hands them back.
        CallLogProvider.call = new Object[]{"林芳", "13900000302", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis(), seconds};
        TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
        // Off-hook followed by idle is how the end of a call looks; idling after each broadcast
        // lets the receiver handle the two states in order.
        for (int state : new int[]{TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE}) {
            shadowOf(phone).setCallState(state);
            activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            idle();
        }
    }

    /** J56 by dialling: an answered call is a success in whole minutes, an unanswered one a failure "未接通". */
    @Test
    public void dialledCallIsSavedFromTheCallLog() {
        // Registered under the call log authority, so the app's call-log query is answered by this
        // class instead of the system.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PatientInfoActivity activity = profile("302");
        click(activity, R.id.patient_info_follow_up_phone);
        tap(inDialog(R.id.tv_call_phone));
        // Dialling starts an activity with a tel: URI carrying the patient's phone number.
        assertEquals("tel:13900000302", shadowOf(activity).getNextStartedActivity().getDataString());

        // A call of 0 seconds counts as not answered and is saved as a failure with the
        // not-connected reason.
        hangUp(activity, 0);
        assertFalse(lastRecord().success);
        assertEquals("未接通", lastRecord().reason);
        // 95 seconds are saved as duration 1, so the seconds are cut down to whole minutes;
        // rounding would have given 2.
        hangUp(activity, 95);
        assertEquals("true 1", lastRecord().success + " " + lastRecord().duration);
        next(activity, FollowUpResultInputActivity.class);
    }

    /** J57: a video follow-up call; hanging up saves way 0 and opens the result form. */
    @Test
    public void videoFollowUpSavesTheCall() {
        PatientInfoActivity activity = profile("302");
        click(activity, R.id.patient_info_video_follow_up);
        Intent call = next(activity, VideoCallActivity.class);
        assertEquals("302", call.getStringExtra("username"));
        VideoCallActivity video = Robolectric.buildActivity(VideoCallActivity.class, call).setup().get();
        // Runs two seconds of delayed main-looper work before the hang-up button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(video, R.id.btn_hangup);
        // Hanging up shows a confirmation dialog, and the record is saved only after its commit
        // button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit));
        next(video, FollowUpResultInputActivity.class);
        // Way 0 marks a video follow-up, next to way 1 for phone.
        assertEquals("302 0", lastRecord().patientId + " " + lastRecord().way);
    }

    /** J58: IM follow-up opens the chat in follow-up mode. */
    @Test
    public void imFollowUpOpensChatInFollowUpMode() {
        PatientInfoActivity activity = profile("302");
        click(activity, R.id.patient_info_im_follow_up);
        Intent chat = next(activity, ChatActivity.class);
        assertTrue(chat.getBooleanExtra("EXTRA_IS_FOLLOW_UP", false));
        assertEquals("302", chat.getStringExtra("userId"));
    }

    /** J59: the result form comes from the backend host; submitting it saves the result to the follow-up. */
    @Test
    public void resultFormFromBackendSavesTheResult() throws Exception {
        FollowUpResultInputActivity input = launch(FollowUpResultInputActivity.class, new Intent()
                .putExtra("EXTRA_FOLLOW_UP_ID", "1").putExtra("EXTRA_PATIENT_ID", "302"));
        String form = page(input);
        assertTrue(form.contains("<select name=\"danger\">"));
        // Posts the fixed answers followed by every hidden input on the page, name and value, in
        // the order they appear; values are copied without URL-encoding.
        StringBuilder post = new StringBuilder("danger=4&illiness=3&medicineTake=1&memo=ok");
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form);
        while (hidden.find()) {
            post.append('&').append(hidden.group(1)).append('=').append(hidden.group(2));
        }
        // Posting to the same form URL must return the success message.
        assertTrue(http(backend.baseUrl() + "cms/followupResult/table.do", post.toString()).contains("保存成功"));
        FollowRoutes.Record record = follow().records.get(0);
        // The result is tied to follow-up 1's record, which then carries item id 3, and the danger
        // answer 4 lands on the patients entry at index 1.
        assertEquals("3", record.itemId);
        assertEquals(4, follow().patients.get(1).dangerLevel);
    }

    /** J60: a result is shown from the backend in detail mode. */
    @Test
    public void resultDetailPageShowsTheSavedResult() throws Exception {
        String detail = page(launch(FollowUpResultActivity.class, new Intent().putExtra("EXTRA_FOLLOW_UP_ID", "2")
                .putExtra("EXTRA_ITEM_ID", "1").putExtra("EXTRA_PATIENT_ID", "302")));
        // Detail mode loads the saved result for follow-up 2, item 1.
        assertTrue(detail.contains("视频随访，情绪平稳，按时服药"));
    }

    /** J61: the follow-ups done, latest first; only one with an entered result opens it. */
    @Test
    public void historyListsFollowUpsAndOpensEnteredResults() {
        PatientInfoActivity activity = profile("302");
        click(activity, R.id.patient_info_history);
        FollowUpHistoryActivity history = launch(FollowUpHistoryActivity.class, next(activity, FollowUpHistoryActivity.class));
        View phone = row(history, R.id.follow_up_history_rv, 0);
        View video = row(history, R.id.follow_up_history_rv, 1);
        // Each row joins type, duration and danger level; the phone row shows the not-recorded
        // marker because it has no entered result.
        assertEquals("电话 15分钟 未记录", text(phone, R.id.follow_up_history_type) + " "
                + text(phone, R.id.follow_up_history_time_length) + " " + text(phone, R.id.follow_up_history_danger_level));
        assertEquals("视频 20分钟 危险1级", text(video, R.id.follow_up_history_type) + " "
                + text(video, R.id.follow_up_history_time_length) + " " + text(video, R.id.follow_up_history_danger_level));
        // Clears earlier starts so that the null check below sees only what tapping the phone row
        // started.
        shadowOf(history).clearNextStartedActivities();
        tap(phone);
        assertNull(shadowOf(history).getNextStartedActivity());
        tap(video);
        Intent result = next(history, FollowUpResultActivity.class);
        // The video row opens its result with follow-up id 2 and item id 1.
        assertEquals("2 1", result.getStringExtra("EXTRA_FOLLOW_UP_ID") + " " + result.getStringExtra("EXTRA_ITEM_ID"));
    }

    private static PatientBasicInfoActivity basicInfo(String patientId) {
        PatientInfoActivity activity = profile(patientId);
        click(activity, R.id.patient_info_base_info_btn);
        // Opened from the profile button, so the intent carries what the profile passes.
        return launch(PatientBasicInfoActivity.class, next(activity, PatientBasicInfoActivity.class));
    }

    private static View infoRow(PatientBasicInfoActivity activity, String name) {
        // Finds the basic-info row by its name label rather than by position.
        return rowWith(activity, R.id.patient_base_info_rc, R.id.patient_base_info_name, name);
    }

    /** Starts the input screen the row opens, enters the text and hands its result back. */
    private static void input(PatientBasicInfoActivity activity, String row, Class<? extends Activity> screen, String text) {
        tap(infoRow(activity, row));
        Intent intent = next(activity, screen);
        // The cast also covers PhoneInputActivity, which must therefore be an InputActivity for
        // this helper to work.
        InputActivity input = (InputActivity) launch(screen, intent);
        type(input, R.id.input_edt, text);
        click(input, R.id.input_save);
        // A refused entry leaves no result intent, so nothing is handed back and the basic-info
        // screen keeps its old value.
        if (shadowOf(input).getResultIntent() != null) {
            shadowOf(activity).receiveResult(intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        }
    }

    /** J62: pickers preselect the saved census register; name and guardian phone edited and saved. */
    @Test
    public void basicInfoEditedAndSaved() {
        PatientBasicInfoActivity activity = basicInfo("301");
        tap(infoRow(activity, "户籍"));
        // In this dialog the year and month pickers hold the province and the city, preselected
        // from the saved census register.
        PickerView province = (PickerView) inDialog(R.id.year_pv);
        PickerView city = (PickerView) inDialog(R.id.month_pv);
        assertEquals("广东省深圳市", province.getSelected().getText() + city.getSelected().getText());
        tap(inDialog(R.id.tv_select));
        // An empty name is refused on the input screen and is never handed back.
        input(activity, "患者姓名", InputActivity.class, "");
        assertEquals("请输入患者姓名", ShadowToast.getTextOfLatestToast());
        input(activity, "患者姓名", InputActivity.class, "何明明");
        // Five digits are refused as a phone number; the eleven-digit number below is accepted.
        input(activity, "联系方式", PhoneInputActivity.class, "12345");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        input(activity, "联系方式", PhoneInputActivity.class, "13912345678");
        click(activity, R.id.activity_header2_right);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving writes the name to the patient entry and the phone to the first guardian of
        // patient 301's profile.
        assertEquals("何明明", follow().patients.get(0).name);
        assertEquals("13912345678", info().profiles.get("301").guardian.get(0).phone);
    }

    /** Saving stops at the first required field missing (302 has no birthday) and sends nothing. */
    @Test
    public void basicInfoSaveNeedsEveryRequiredField() {
        PatientBasicInfoActivity activity = basicInfo("302");
        click(activity, R.id.activity_header2_right);
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
        // The birthday stays null in the backend, so the refused save sent nothing.
        assertNull(info().profiles.get("302").birthday);
    }

    /** J63: a new address goes first and becomes the patient's address; deleting removes one, also while a new one is pending; the first row is returned. */
    @Test
    public void addressesAddedDeletedAndFirstReturned() {
        PatientBasicInfoActivity basic = basicInfo("301");
        tap(infoRow(basic, "现住址"));
        Intent open = next(basic, PatientAddressActivity.class);
        PatientAddressActivity activity = launch(PatientAddressActivity.class, open);
        // The add button inserts a new empty address row at position 0, which the next line fills
        // in.
        click(activity, R.id.activity_header2_right_img);
        ((TextView) row(activity, R.id.act_patient_address_rc, 0).findViewById(R.id.patient_address_address)).setText("新洲路5号");
        tap(row(activity, R.id.act_patient_address_rc, 2).findViewById(R.id.patient_address_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving the new address also makes it the patient's current address in the backend.
        assertEquals("新洲路5号", follow().patients.get(0).address);

        tap(row(activity, R.id.act_patient_address_rc, 1).findViewById(R.id.weather_right));
        // Deleting row 1 leaves one row, and the backend keeps one address for patient 301.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.act_patient_address_rc)).getAdapter().getItemCount());
        assertEquals(1, info().addresses.stream().filter(a -> a.patientId.equals("301")).count());
        // The screen has already set its result to the address in the first row; handing it back
        // updates the current address row on the basic-info screen.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("新洲路5号", result.getStringExtra(PatientAddressActivity.EXTRA_PATIENT_ADDRESS));
        shadowOf(basic).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals("新洲路5号", text(infoRow(basic, "现住址"), R.id.patient_base_info_value));

        // Adds another new row and deletes row 1 while that row is still unsaved; the backend is
        // left with no address for 301 and no network error is shown.
        click(activity, R.id.activity_header2_right_img);
        tap(row(activity, R.id.act_patient_address_rc, 1).findViewById(R.id.weather_right));
        assertEquals(0, info().addresses.stream().filter(a -> a.patientId.equals("301")).count());
        assertNotEquals("网络错误，请重试", ShadowToast.getTextOfLatestToast());
    }

    /** J64: every patient's filled-in reports, unread ones marked; opening one shows its answers and marks it read. */
    @Test
    public void conditionFeedbackReportsOpenWithAnswers() {
        ConditionFeedbackActivity list = launch(ConditionFeedbackActivity.class);
        // The list holds the filled-in reports of all patients, four in this data.
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.condition_feedback_rc)).getAdapter().getItemCount());
        View report = rowWith(list, R.id.condition_feedback_rc, R.id.condition_feedback_name, "何明");
        assertTrue(report.findViewById(R.id.condition_feedback_is_new).isShown());
        // A report from this week has a time label beginning with the this-week text.
        assertTrue(text(report, R.id.condition_feedback_time).startsWith("本周"));
        tap(report);

        PatientConditionFeedbackActivity detail = launch(PatientConditionFeedbackActivity.class,
                next(list, PatientConditionFeedbackActivity.class));
        assertEquals("何明病情反馈", text(detail, R.id.activity_header2_title));
        // Row 3 of the answers holds a drug name, and row 8 the sleep question, whose chosen
        // option is the checked radio button.
        assertEquals("利培酮片", text(row(detail, R.id.patient_condition_feedback_rc, 3), R.id.condition_feedback_drug_name));
        RadioButton sleep = row(detail, R.id.patient_condition_feedback_rc, 8).findViewById(R.id.item_check_box);
        assertEquals("一般", sleep.getText().toString());
        assertTrue(sleep.isChecked());
        // Opening the report marks the first stored report as read.
        assertTrue(info().reports.get(0).look);
    }

    /** J65: one patient's weeks: filled, filled, overdue; an unfilled week does not open. */
    @Test
    public void patientFeedbackWeeksOpenOnlyWhenFilled() {
        PatientInfoActivity activity = profile("301");
        click(activity, R.id.patient_info_feedback_list);
        PatientConditionFeedbackListActivity list = launch(PatientConditionFeedbackListActivity.class,
                next(activity, PatientConditionFeedbackListActivity.class));
        assertEquals("何明监护记录", text(list, R.id.activity_header2_title));
        View overdue = row(list, R.id.patient_condition_feedback_list_rc, 2);
        // The third week is overdue and unfilled; tapping it only shows a Toast and starts
        // nothing.
        assertEquals("超时，未填报", text(overdue, R.id.patient_condition_feedback_list_state));
        tap(overdue);
        assertEquals("未填报反馈，不能查看", ShadowToast.getTextOfLatestToast());
        tap(row(list, R.id.patient_condition_feedback_list_rc, 0));
        // The first week is filled and opens its report with EXTRA_ID 1.
        assertEquals("1", next(list, PatientConditionFeedbackActivity.class).getStringExtra("EXTRA_ID"));
    }
}
