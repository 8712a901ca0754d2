/*
 * Robolectric tests drive the doctor app's follow-up dashboard and management screens against the
 * backend's follow module. Tests read or edit its plans and records lists directly before
 * launching a screen. After the login step, a test launches or builds an activity, lays out its
 * RecyclerViews through row() to reach rows, clicks views, and checks both the rendered texts and
 * the backend lists. Screen changes are checked through next(), which takes the activity the last
 * click started; that intent is then launched or fed back as a result so the calling screen
 * reloads. Expected counts, positions and patient ids depend on the backend's fixture plans,
 * records and patients.
 */
package com.jalnotor.doctor.module.follow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.czp.library.ArcProgress;
import com.hyphenate.chat.EMClient;
import com.jalnotor.backend.FollowRoutes;
import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.FollowUpPlanAdapter;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.module.follow.info.PatientInfoActivity;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.sqlite.DBManager;
import com.jalnotor.doctor.utils.MonthDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowPlanTest extends AppTestCase {

    /**
     * JUnit runs this before every test, so each test begins signed in through the real login
     * screen with the fixture doctor's phone and password.
     */
    @Before
    public void login() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, "13800000001");
        type(activity, R.id.et_passwork, "123456");
        click(activity, R.id.btn_login);
    }

    private static FollowRoutes follow() {
        // Tests edit and inspect this module's lists, and the screens' effects are checked against
        // them, as planCount does.
        return backend.module(FollowRoutes.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list laid out in full, then the row at the adapter position. */
    private static View row(RecyclerView list, int position) {
        // Measuring exactly 480 by 4000 pixels and then laying out makes the RecyclerView bind
        // holders for every row that fits. A row below that height has no holder, so the itemView
        // access would throw a NullPointerException. Layout runs on every call, so rows reflect
        // the adapter's latest data.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row whose view with the given id shows the text. */
    private static View rowWith(RecyclerView list, int id, String text) {
        // Each index is laid out again through row(). Rows without the id, such as title rows, are
        // skipped, and the first matching row wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(id) != null && text.equals(text(row, id))) {
                return row;
            }
        }
        // Failing with the searched text makes a missing fixture row show up as a clear test
        // failure rather than a null.
        throw new AssertionError("no row " + text);
    }

    private static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row must contain the id, because text() casts and reads it; a title row
            // without it would throw here.
            names.add(text(row(list, i), id));
        }
        return names;
    }

    private static Intent next(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so consecutive calls
        // see consecutive launches. If nothing was started it returns null, and getComponent then
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The follow-up management screen on a page, and that page's view. */
    private static FollowUpPlanActivity management(int page) {
        // The page index goes in as EXTRA_CURRENT_PAGE, and idle() runs queued work before the
        // test reads the pages.
        FollowUpPlanActivity activity = launch(FollowUpPlanActivity.class,
                new Intent().putExtra(FollowUpPlanActivity.EXTRA_CURRENT_PAGE, page));
        idle();
        return activity;
    }

    private static View page(FollowUpPlanActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.follow_up_plan_content);
        // The adapter's fragment at that index supplies the view, and getView() stays null until
        // that fragment's view has been created.
        return ((FollowUpPlanAdapter) pager.getAdapter()).getItem(page).getView();
    }

    private static int planCount(String patientId, String day) {
        int count = 0;
        for (FollowRoutes.Plan plan : follow().plans) {
            // Patient id and day must match exactly as strings. Days use LocalDate.toString's
            // year-month-day form, so a stored value with a time part would not count.
            count += plan.patientId.equals(patientId) && plan.followupDate.equals(day) ? 1 : 0;
        }
        return count;
    }

    /** J45: no gesture yet → the setup hint; once one is set, the dashboard with its plans and consults, a consult opening the chat titled with the patient's name. */
    @Test
    public void dashboardAfterGestureShowsPlansAndFollowUpConsults() {
        // Two chat messages arrive before the dashboard exists: one from patient 301, and one from
        // 101, whom the consult list must leave out.
        EMClient.getInstance().chatManager().receiveMessage("301", "最近睡得不好");
        EMClient.getInstance().chatManager().receiveMessage("101", "图文咨询的问题");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_main_follow_up);
        // With no gesture stored, the follow-up tab shows only the setup hint.
        assertTrue(main.findViewById(R.id.no_gesture_set).isShown());

        DBManager.getInstance().insertOrUpdateGesture("1", "1236");
        // The gesture is stored while the activity is open. Pausing and resuming then has to
        // replace the hint with the dashboard, without a restart.
        controller.pause().resume();
        idle();
        assertFalse(main.findViewById(R.id.no_gesture_set).isShown());
        RecyclerView list = main.findViewById(R.id.main_follow_up_rc);
        View header = row(list, 0);
        assertEquals("计划：3人", text(header, R.id.main_follow_up_today_plan));
        assertEquals("已完成：2人", text(header, R.id.main_follow_up_today_complete));
        int done = 0;
        int month = 0;
        for (FollowRoutes.Plan plan : follow().plans) {
            // The expected percentage counts this month's plans, skipping patient 309, by matching
            // the YearMonth prefix of the day string. For example, 3 done of 7 gives 300 / 7 = 42
            // with integer division, and the ArcProgress must show that exact value.
            if (!plan.patientId.equals("309") && plan.followupDate.startsWith(YearMonth.now().toString())) {
                month++;
                done += plan.achieveFlag ? 1 : 0;
            }
        }
        assertEquals(done * 100 / month, ((ArcProgress) header.findViewById(R.id.main_follow_up_progress)).getProgress());
        // header, 3 plans of today, consult title, one consult: patient 101 is no follow-up patient
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("何明", text(row(list, 1), R.id.main_follow_up_plan_name));
        assertEquals("最近睡得不好", text(row(list, 5), R.id.main_follow_up_consult_msg));

        // A message from patient 302 arrives after loading. Position 5 must then be 302's consult,
        // and its chat is opened with 302 as userId.
        EMClient.getInstance().chatManager().receiveMessage("302", "下次随访是哪天？");
        idle();
        assertEquals("林芳", text(row(list, 5), R.id.main_follow_up_consult_name));
        row(list, 5).performClick();
        ChatActivity chat = launch(ChatActivity.class, next(main, ChatActivity.class));
        assertEquals("302", chat.getIntent().getStringExtra("userId"));
        assertEquals("林芳", text(chat.findViewById(android.R.id.content), R.id.base_title_text));

        // The undone choice replaces today's plans in the list, so row 1 becomes patient 306 and
        // row 2 shows a danger level.
        row(list, 0).findViewById(R.id.follow_up_undone_plan_radio).performClick();
        assertEquals("罗静", text(row(list, 1), R.id.main_follow_up_plan_name));
        assertEquals("危险2级", text(row(list, 2), R.id.main_follow_up_plan_danger_level));
        row(list, 1).performClick();
        assertEquals("306", next(main, PatientInfoActivity.class).getStringExtra("PATIENT_ID"));
        // The progress button opens the management screen with its extra already set to the
        // progress page.
        row(list, 0).findViewById(R.id.main_follow_up_progress_btn).performClick();
        assertEquals(FollowUpPlanActivity.PAGE_PROGRESS, next(main, FollowUpPlanActivity.class)
                .getIntExtra(FollowUpPlanActivity.EXTRA_CURRENT_PAGE, -1));
    }

    /** The overdue choice is only offered while a patient is overdue. */
    @Test
    public void overdueRadioHiddenWithoutOverduePlans() {
        // ISO day strings compare in date order, so this drops every past plan not yet achieved,
        // leaving no overdue patient.
        follow().plans.removeIf(plan -> plan.followupDate.compareTo(LocalDate.now().toString()) < 0 && !plan.achieveFlag);
        DBManager.getInstance().insertOrUpdateGesture("1", "1236");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_main_follow_up);
        View header = row((RecyclerView) main.findViewById(R.id.main_follow_up_rc), 0);
        assertEquals(View.GONE, header.findViewById(R.id.follow_up_undone_plan_radio).getVisibility());
    }

    /** J46: records, completion, statistics and overdue of this month, also after the screen is recreated. */
    @Test
    public void progressPagesListThisMonth() {
        // all of 林芳's follow-ups fall in this month, whatever day it is
        String today = LocalDate.now().toString();
        // Both edits rely on fixture order: index 10 of plans and index 1 of records. Reordering
        // the fixture would move different entries to today.
        follow().plans.get(10).followupDate = today;
        follow().records.get(1).actionDate = today + " 14:00:00";
        FollowUpPlanActivity activity = management(FollowUpPlanActivity.PAGE_PROGRESS);
        RecyclerView list = activity.findViewById(R.id.follow_up_progress_rc);
        // title row + 3 follow-ups done, newest first; the one of 09:30 has no result yet
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 0 is the title. The rows after it are ordered newest first, so the hint visibility
        // pins which record sits at each position.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.progress_records_time_hint).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.progress_records_time_hint).getVisibility());
        assertEquals("电话", text(row(list, 2), R.id.progress_records_follow_up_type));

        click(activity, R.id.follow_up_progress_statistics_radio);
        View fang = rowWith(list, R.id.follow_up_progress_statistics_name, "林芳");
        // After the edits above, patient 302 counts two completed follow-ups and no undone ones
        // this month.
        assertEquals("2次", text(fang, R.id.follow_up_progress_statistics_completed_count));
        assertEquals("0次", text(fang, R.id.follow_up_progress_statistics_undone_count));

        click(activity, R.id.follow_up_progress_undone_radio);
        // One title row plus the two undone follow-ups of this month.
        assertEquals(1 + 2, list.getAdapter().getItemCount());
        assertEquals("电话无人接听", text(rowWith(list, R.id.follow_up_progress_name, "罗静"), R.id.follow_up_progress_reason));

        click(activity, R.id.follow_up_progress_performance_radio);
        assertEquals("未完成", text(rowWith(list, R.id.follow_up_progress_performance_name, "何明"),
                R.id.follow_up_progress_performance_state));

        // A fresh activity that starts on the patient list is recreated, as after a configuration
        // change. Tapping the progress title must still move the new instance's pager.
        ActivityController<FollowUpPlanActivity> recreated = Robolectric.buildActivity(FollowUpPlanActivity.class,
                new Intent().putExtra(FollowUpPlanActivity.EXTRA_CURRENT_PAGE, FollowUpPlanActivity.PAGE_PATIENT_LIST)).setup().recreate();
        idle();
        click(recreated.get(), R.id.follow_up_plan_title_progress);
        assertEquals(FollowUpPlanActivity.PAGE_PROGRESS, ((ViewPager) recreated.get().findViewById(R.id.follow_up_plan_content)).getCurrentItem());
    }

    /** J47: the patient list by next plan day, narrowed by area and danger, and re-sorted. */
    @Test
    public void patientListFiltersAndSorts() {
        FollowUpPlanActivity activity = management(FollowUpPlanActivity.PAGE_PATIENT_LIST);
        View root = page(activity, FollowUpPlanActivity.PAGE_PATIENT_LIST);
        RecyclerView list = root.findViewById(R.id.follow_up_patient_list_rc);
        List<String> all = names(list, R.id.follow_up_patient_list_name);
        // All 8 fixture patients are ordered by next plan day, with the patient who has no plan
        // last.
        assertEquals(8, all.size());
        assertEquals("罗静", all.get(0));
        assertEquals("林芳", all.get(7));
        assertEquals("未安排", text(row(list, 7), R.id.follow_up_patient_list_follow_up_time));

        // The address filter is a three-level dropdown: picking index 2, then 1, then 1 down rc1,
        // rc2 and rc3 closes it and narrows the list to 2 patients.
        root.findViewById(R.id.follow_up_patient_list_spinner_address).performClick();
        idle();
        row((RecyclerView) root.findViewById(R.id.patient_list_spinner_3_rc1), 2).performClick();
        idle();
        row((RecyclerView) root.findViewById(R.id.patient_list_spinner_3_rc2), 1).performClick();
        idle();
        row((RecyclerView) root.findViewById(R.id.patient_list_spinner_3_rc3), 1).performClick();
        idle();
        assertEquals(View.GONE, root.findViewById(R.id.follow_up_patient_list_spinner).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());

        root.findViewById(R.id.follow_up_patient_list_spinner_order_by).performClick();
        // The order-by menu and, below, the danger menu reuse the first list, rc1, of the same
        // dropdown for their options.
        row((RecyclerView) root.findViewById(R.id.patient_list_spinner_3_rc1), 1).performClick();
        idle();
        assertEquals(List.of("马丽", "黄磊"), names(list, R.id.follow_up_patient_list_name));

        root.findViewById(R.id.follow_up_patient_list_spinner_dangerousness).performClick();
        // Danger option index 3 keeps only patient 305 of the two, and that row opens patient info
        // with 305 as PATIENT_ID.
        row((RecyclerView) root.findViewById(R.id.patient_list_spinner_3_rc1), 3).performClick();
        idle();
        assertEquals(List.of("黄磊"), names(list, R.id.follow_up_patient_list_name));
        row(list, 0).performClick();
        assertEquals("305", next(activity, PatientInfoActivity.class).getStringExtra("PATIENT_ID"));
    }

    /** J48: today's plans under the month calendar; checked plans are removed. */
    @Test
    public void planByDayAndRemove() {
        FollowUpPlanActivity activity = management(FollowUpPlanActivity.PAGE_PLAN);
        View root = page(activity, FollowUpPlanActivity.PAGE_PLAN);
        // The grid holds one cell per plan of the day, followed by the add cell and the remove
        // cell.
        RecyclerView grid = root.findViewById(R.id.follow_up_plan_fragment_from_time_rc);
        // today's 3 plans, then the add and the remove cell
        assertEquals(5, grid.getAdapter().getItemCount());
        assertTrue(text(root, R.id.follow_up_plan_fragment_time_text).endsWith("人次）"));

        // Position 4 is the remove cell. Tapping it turns on removal, and confirming with nothing
        // checked only shows a toast.
        row(grid, 4).performClick();
        root.findViewById(R.id.follow_up_plan_fragment_remove).performClick();
        assertEquals("请选择计划", ShadowToast.getTextOfLatestToast());
        // only 何明's plan is still open, so only it can be checked
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.follow_up_plan_time_type_remove_box).getVisibility());
        // Row 0 is patient 301's plan. Removing it drops the grid to 4 cells and leaves the
        // backend with no plan for 301 today.
        row(grid, 0).findViewById(R.id.follow_up_plan_time_type_remove_box).performClick();
        root.findViewById(R.id.follow_up_plan_fragment_remove).performClick();
        idle();
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(0, planCount("301", LocalDate.now().toString()));
    }

    /** J49: "add" on a day → pick patients not planned that day → the day reloads with them. */
    @Test
    public void scheduleSeveralPatientsForADay() {
        FollowUpPlanActivity activity = management(FollowUpPlanActivity.PAGE_PLAN);
        RecyclerView grid = page(activity, FollowUpPlanActivity.PAGE_PLAN).findViewById(R.id.follow_up_plan_fragment_from_time_rc);
        // Position 3 is the add cell, which opens the patient picker for today's date.
        row(grid, 3).performClick();
        Intent intent = next(activity, FollowUpSettingPlanActivity.class);
        String today = LocalDate.now().toString();
        assertEquals(today, intent.getStringExtra("EXTRA_DATE"));

        FollowUpSettingPlanActivity setting = launch(FollowUpSettingPlanActivity.class, intent);
        idle();
        RecyclerView list = setting.findViewById(R.id.follow_up_setting_plan_rc);
        assertEquals(8, list.getAdapter().getItemCount());
        // A patient already planned that day has an INVISIBLE box, which keeps the row's layout
        // but offers no checkbox.
        assertEquals(View.INVISIBLE, rowWith(list, R.id.follow_up_patient_list_name, "何明")
                .findViewById(R.id.follow_up_setting_plan_box).getVisibility());
        click(setting, R.id.activity_header2_right);
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());

        rowWith(list, R.id.follow_up_patient_list_name, "郭涛").findViewById(R.id.follow_up_setting_plan_box).performClick();
        rowWith(list, R.id.follow_up_patient_list_name, "黄磊").findViewById(R.id.follow_up_setting_plan_box).performClick();
        // Confirming with 303 and 305 checked writes one plan for each to the backend and finishes
        // with RESULT_OK.
        click(setting, R.id.activity_header2_right);
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals(1, planCount("303", today));
        assertEquals(1, planCount("305", today));

        // Feeding the result back makes the management screen reload the day: the earlier 5 cells
        // plus the 2 new plans.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(5 + 2, grid.getAdapter().getItemCount());
    }

    /** J50: a patient's days are toggled on the calendar (not before today), saved and shown in the plan list. */
    @Test
    public void setOnePatientsFollowUpDays() {
        FollowUpPlanActivity activity = management(FollowUpPlanActivity.PAGE_PLAN);
        View root = page(activity, FollowUpPlanActivity.PAGE_PLAN);
        // The patient choice switches the plan page from the day grid to the per-patient list.
        root.findViewById(R.id.follow_up_plan_fragment_patient_radio).performClick();
        idle();
        RecyclerView patients = root.findViewById(R.id.follow_up_plan_fragment_from_patient_rc);
        rowWith(patients, R.id.follow_up_plan_frm_patient_name, "黄磊").performClick();
        Intent intent = next(activity, PlanSettingActivity.class);
        assertEquals("305", intent.getStringExtra(PlanSettingActivity.EXTRA_PATIENT_ID));

        PlanSettingActivity setting = launch(PlanSettingActivity.class, intent);
        idle();
        RecyclerView plans = setting.findViewById(R.id.plan_setting_rc);
        assertEquals(1, plans.getAdapter().getItemCount());
        RecyclerView calendar = setting.findViewById(R.id.follow_up_calendar_rc);
        LocalDate today = LocalDate.now();
        // The clicks go to yesterday, tomorrow, two days on, then tomorrow again. Yesterday is
        // refused and tomorrow toggles on and back off, so only the day two ahead joins the one
        // existing plan.
        for (int days : new int[]{-1, 1, 2, 1}) {
            row(calendar, cell(today.plusDays(days))).performClick();
        }
        // yesterday can't be picked; tomorrow was added, then removed again
        assertEquals(2, plans.getAdapter().getItemCount());
        assertEquals(today.plusDays(2).toString(), text(row(plans, 1), R.id.plan_setting_item_date));
        click(setting, R.id.activity_header2_right);
        // The saved array is in day order: the existing plan two days back, then the new day. The
        // backend gains exactly one plan for the new day.
        String[] saved = {today.minusDays(2).toString(), today.plusDays(2).toString()};
        assertArrayEquals(saved, shadowOf(setting).getResultIntent().getStringArrayExtra(PlanSettingActivity.EXTRA_PLANS));
        assertEquals(1, planCount("305", saved[1]));

        // Passing the setting screen's result intent back updates patient 305's row. It shows the
        // month value and the day of month, without padding, each followed by its unit character.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        View row = rowWith(patients, R.id.follow_up_plan_frm_patient_name, "黄磊");
        assertEquals(today.plusDays(2).getMonthValue() + "月" + today.plusDays(2).getDayOfMonth() + "日",
                text(row, R.id.follow_up_plan_frm_patient_plan2));
    }

    /** Position of the day in this month's calendar grid. */
    private static int cell(LocalDate day) {
        LocalDate now = LocalDate.now();
        // MonthDate takes a zero-based month, hence getMonthValue() - 1, and compare uses the same
        // convention. A day missing from this month's grid throws AssertionError, so the tested
        // days must appear in it.
        List<MonthDate.Day> days = new MonthDate(now.getYear(), now.getMonthValue() - 1).getDays();
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).compare(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth()) == 0) {
                return i;
            }
        }
        throw new AssertionError(day);
    }
}
