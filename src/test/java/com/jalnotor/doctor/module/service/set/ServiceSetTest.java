/*
 * Robolectric tests for the service settings screens: onboarding, service switches, prices,
 * long-term rows, service introductions and the video schedule calendar. They also test the week
 * arithmetic in DateUtils and what happens when the session expires. There is no @Before here:
 * each test logs in itself with login(mobile), choosing between two backend accounts that start
 * with different services open. open() clicks a row, asserts which screen it started and launches
 * that screen with the same intent, so nested screens get the extras their parent put. Saved
 * changes are usually checked by launching a fresh settings or editor screen, which loads them
 * from the server again.
 */
package com.jalnotor.doctor.module.service.set;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.utils.DateUtils;
import com.jalnotor.doctor.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceSetTest extends AppTestCase {

    /**
     * Both accounts share one password, so only the mobile number picks the account.
     */
    private static void login(String mobile) {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, mobile);
        type(activity, R.id.et_passwork, "123456");
        click(activity, R.id.btn_login);
    }

    /** Clicks a row and opens the screen it starts, with the extras it put. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        click(from, row);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the row started a different screen or none at all.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J20: during onboarding (approveStatus 3) start and skip store 4 and enter the app; later visits hide them. */
    @Test
    public void onboardingStartOrSkipFinishesIt() {
        // The approval status is set on the backend account before login, so the app receives 3
        // and shows onboarding.
        backend.account("13800000002").approveStatus = 3;
        login("13800000002");
        ServiceSetActivity set = launch(ServiceSetActivity.class);
        assertEquals(View.VISIBLE, set.findViewById(R.id.btn_start).getVisibility());
        assertEquals(View.VISIBLE, set.findViewById(R.id.rl_richeng_zx).getVisibility());
        // Account 13800000002 starts with image-text open and video closed.
        assertEquals("已开通", text(set, R.id.tv_tw_state));
        assertEquals("未开通", text(set, R.id.tv_sp_state));
        click(set, R.id.btn_start);
        // Start stores status 4 in preferences and enters the main screen.
        assertEquals(4, SPUtils.get(set, "approveStatus", 0));
        assertEquals(MainActivity.class.getName(), started(set));

        ServiceSetActivity fromMine = launch(ServiceSetActivity.class);
        assertEquals(View.INVISIBLE, fromMine.findViewById(R.id.btn_start).getVisibility());
        assertEquals(View.INVISIBLE, fromMine.findViewById(R.id.tv_skip).getVisibility());
        // With status 4 the start and skip buttons are hidden and the schedule row is removed.
        assertEquals(View.GONE, fromMine.findViewById(R.id.rl_richeng_zx).getVisibility());

        // Status 3 is put back locally so the skip path starts from onboarding too.
        SPUtils.put(set, "approveStatus", 3);
        ServiceSetActivity skipped = launch(ServiceSetActivity.class);
        click(skipped, R.id.tv_skip);
        assertEquals(4, SPUtils.get(set, "approveStatus", 0));
        assertEquals(MainActivity.class.getName(), started(skipped));
    }

    /** J21: switching free consultation off is kept by the server and shows on the settings list. */
    @Test
    public void freeConsultSwitchRoundTrip() {
        login("13800000001");
        ServiceSetActivity set = launch(ServiceSetActivity.class);
        assertEquals("已开通", text(set, R.id.tv_sz_state));
        FreeConsultActivity free = open(set, R.id.rl_mianfei_zx, FreeConsultActivity.class);
        // The free screen stays open, so two clicks switch off and back on, each checked against a
        // freshly loaded settings list.
        click(free, R.id.iv_switch);
        assertEquals("未开通", text(launch(ServiceSetActivity.class), R.id.tv_sz_state));
        click(free, R.id.iv_switch);
        assertEquals("已开通", text(launch(ServiceSetActivity.class), R.id.tv_sz_state));
    }

    /** J22: a tapped preset fills the price, and saving keeps it for the next visit. */
    @Test
    public void imageTextPresetPriceIsSaved() {
        login("13800000001");
        ServiceSetActivity set = launch(ServiceSetActivity.class);
        ImageTextConsultActivity img = open(set, R.id.rl_tuwen_zx, ImageTextConsultActivity.class);
        // The stored image-text price is 50 before any change.
        assertEquals("50", text(img, R.id.et_price));
        RecyclerView presets = img.findViewById(R.id.rv_tw_price);
        assertEquals(8, presets.getAdapter().getItemCount());
        // Preset 4 of the 8 fills the price field with 100.
        presets.getChildAt(4).performClick();
        assertEquals("100", text(img, R.id.et_price));
        click(img, R.id.btn_tuwen_save);
        assertTrue(img.isFinishing());
        // Reopening the editor from the same settings screen loads the saved 100.
        assertEquals("100", text(open(set, R.id.rl_tuwen_zx, ImageTextConsultActivity.class), R.id.et_price));
    }

    /** A typed price outside the offered choices is refused with the server's message. */
    @Test
    public void priceOutsideChoicesIsRefused() {
        login("13800000001");
        ImageTextConsultActivity img = open(launch(ServiceSetActivity.class), R.id.rl_tuwen_zx, ImageTextConsultActivity.class);
        // 35 is not among the offered prices, so the server refuses it and the screen stays open.
        type(img, R.id.et_price, "35");
        click(img, R.id.btn_tuwen_save);
        assertFalse(img.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请从可选价格中选择"));
    }

    /** J23: a closed video service is opened, priced and shows as open. */
    @Test
    public void videoServiceOpenedAndPriced() {
        login("13800000002");
        ServiceSetActivity set = launch(ServiceSetActivity.class);
        VidioConsultActivity video = open(set, R.id.rl_shiping_zx, VidioConsultActivity.class);
        // While the video service is closed its price field is disabled and saving is refused.
        assertFalse(video.findViewById(R.id.et_video_price).isEnabled());
        click(video, R.id.btn_video_save);
        assertEquals("请开通服务并设置价格", ShadowToast.getTextOfLatestToast());
        // Opening the service enables the price field.
        click(video, R.id.iv_video_status);
        assertTrue(video.findViewById(R.id.et_video_price).isEnabled());
        type(video, R.id.et_video_price, "8");
        click(video, R.id.btn_video_save);
        assertTrue(video.isFinishing());
        assertEquals("已开通", text(launch(ServiceSetActivity.class), R.id.tv_sp_state));
        // The saved price 8 comes back when the editor is reopened.
        assertEquals("8", text(open(set, R.id.rl_shiping_zx, VidioConsultActivity.class), R.id.et_video_price));
    }

    /** J24: a long-term row is switched on and priced together with the week row. */
    @Test
    public void longTermRowOpenedAndPriced() {
        login("13800000002");
        ServiceSetActivity set = launch(ServiceSetActivity.class);
        LongConsultActivity longer = open(set, R.id.rl_changqi_zx, LongConsultActivity.class);
        // The week row is already open at 200 for this account; the month row is closed and its
        // price locked.
        assertEquals("200", text(longer, R.id.et_week_price));
        assertFalse(longer.findViewById(R.id.et_month_price).isEnabled());
        // Opening the month row enables its price, and one save stores both rows.
        click(longer, R.id.iv_swith_month);
        type(longer, R.id.et_month_price, "500");
        click(longer, R.id.btn_long_save);
        assertTrue(longer.isFinishing());
        LongConsultActivity again = open(set, R.id.rl_changqi_zx, LongConsultActivity.class);
        assertEquals("500", text(again, R.id.et_month_price));
        assertTrue(again.findViewById(R.id.et_month_price).isEnabled());
    }

    /** The master switch locks the rows while off and gives them back their own states when on. */
    @Test
    public void longTermMasterSwitchKeepsRowStates() {
        login("13800000002");
        ServiceSetActivity set = launch(ServiceSetActivity.class);
        LongConsultActivity longer = open(set, R.id.rl_changqi_zx, LongConsultActivity.class);
        // Turning the master switch off locks the week price and marks long-term closed in the
        // settings.
        click(longer, R.id.iv_swith_all);
        assertFalse(longer.findViewById(R.id.et_week_price).isEnabled());
        assertEquals("未开通", text(launch(ServiceSetActivity.class), R.id.tv_cq_state));
        click(longer, R.id.iv_swith_month);
        click(longer, R.id.iv_swith_all);
        // After the master switch comes back on, the week row is enabled again but the month row
        // stays disabled, although its switch was tapped while locked.
        assertTrue(longer.findViewById(R.id.et_week_price).isEnabled());
        assertFalse(longer.findViewById(R.id.et_month_price).isEnabled());
        assertEquals("已开通", text(launch(ServiceSetActivity.class), R.id.tv_cq_state));
    }

    /** J25: the introduction of the service it was opened from, with answers that unfold. */
    @Test
    public void introductionShowsQuestionsThatUnfold() {
        login("13800000001");
        FreeConsultActivity free = open(launch(ServiceSetActivity.class), R.id.rl_mianfei_zx, FreeConsultActivity.class);
        ImgTextIntroduceActivity intro = open(free, R.id.rl_mianfei_zx_introduce, ImgTextIntroduceActivity.class);
        // The title names the service the introduction was opened from.
        assertEquals("免费咨询服务介绍", text(intro, R.id.base_title_text));
        RecyclerView list = intro.findViewById(R.id.rv_tuwenzixunjs);
        assertEquals(3, list.getAdapter().getItemCount());
        View item = list.getChildAt(0);
        assertEquals("什么是免费咨询？", ((TextView) item.findViewById(R.id.tv_js_title)).getText().toString());
        // Tapping a question's title row shows its answer.
        item.findViewById(R.id.rl_js_title).performClick();
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_introduce_content).getVisibility());
    }

    /** J26: next week shows the stored hours, and an hour tapped low in its drawn cell is saved with them. */
    @Test
    public void videoScheduleHourAddedToStoredDay() {
        // Status 3 is needed because the schedule row is shown only during onboarding.
        backend.account("13800000002").approveStatus = 3;
        login("13800000002");
        VideoDateActivity date = open(launch(ServiceSetActivity.class), R.id.rl_richeng_zx, VideoDateActivity.class);
        // The pager item index equals the week number, so this is next week.
        int week = DateUtils.getWeekIndexOfYear() + 1;
        ((ViewPager) date.findViewById(R.id.vp_calendar)).setCurrentItem(week);
        idle();
        // The pager reuses a small list of page views, so week modulo its size picks the page that
        // shows this week.
        List<View> pages = ReflectionHelpers.getField(date, "views");
        View grid = pages.get(week % pages.size()).findViewById(R.id.ms_cdv);
        // Integer division gives one column's width, and 1.5 of it is the middle of the second
        // column, which is Monday since weeks start on Sunday.
        float x = grid.getWidth() / 7 * 1.5f;
        // Three time-row heights down plus half the circle radius puts the tap just below the top
        // edge of the fourth row.
        float y = date.getResources().getDimension(R.dimen.time_height) * 3 + date.getResources().getDimension(R.dimen.circle_radius) / 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        String token = (String) SPUtils.get(date, "token", "");
        // Reads the week back from the server; list entry 1 is Monday.
        String monday = APIManager.videoDateAPI.getVideoDate(token, DateUtils.getYear(), week).toBlocking().first()
                .getResult().getList().get(1).getPeriod();
        // The stored 10:00 period is kept and the tapped hour is added after a comma.
        assertEquals("10:00-11:00,14:00-15:00", monday);
    }

    /** Weeks run Sunday to Saturday and week 1 is the one holding January 1, across the year's edge. */
    @Test
    public void weekOneHoldsJanuaryFirst() {
        // January 1, 2018 was a Monday, so week 1 of 2018 starts on the Sunday before it, in 2017.
        assertEquals(Arrays.asList("2017-12-31", "2018-01-01", "2018-01-02", "2018-01-03", "2018-01-04",
                "2018-01-05", "2018-01-06"), DateUtils.getWeekVideoSchedule(2018, 1));
        assertEquals("2017-01-01", DateUtils.getWeekVideoSchedule(2017, 1).get(0));
        // Week 53 of 2017 starts on the same Sunday as week 1 of 2018.
        assertEquals("2017-12-31", DateUtils.getWeekVideoSchedule(2017, 53).get(0));
        // Hours written without a leading zero, such as 9:00, are still parsed.
        assertEquals(Arrays.asList(1, 99), DateUtils.getPositon(1, "08:00-9:00,22:00-23:00"));
    }

    /** An expired session sends the settings screen back to login and clears it. */
    @Test
    public void expiredSessionReturnsToLogin() {
        login("13800000001");
        // Emptying the backend's token table makes the stored token unknown, so the settings
        // screen's first call is refused.
        backend.tokens.clear();
        ServiceSetActivity set = launch(ServiceSetActivity.class);
        assertEquals(LoginActivity.class.getName(), started(set));
        assertEquals("", SPUtils.get(set, "token", ""));
    }
}
