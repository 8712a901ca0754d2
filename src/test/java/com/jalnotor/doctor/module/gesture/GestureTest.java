/*
 * Exercises the gesture lock end to end under Robolectric: setting a pattern after a password
 * check, refusing blank or wrong passwords and short or unmatched patterns, locking a fresh start
 * until the stored pattern is drawn, and skipping the lock after a sign-in in the same run. login
 * and earlierSession put a session in place by two different routes. draw feeds touch events to
 * the grid view, and afterDelay advances the main looper between attempts. DBManager holds each
 * pattern as a string of point digits keyed by a user id, such as "1236" under "3".
 */
package com.jalnotor.doctor.module.gesture;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.LoginAPI;
import com.jalnotor.doctor.app.MyApplication;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.module.mine.HelpActivity;
import com.jalnotor.doctor.sqlite.DBManager;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.MD5Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GestureTest extends AppTestCase {

    /**
     * Signs in through the real form with the shared test password and fails at once unless
     * MainActivity is the next screen, so later steps run with a session created in this run.
     */
    private static void login(String mobile) {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, mobile);
        type(activity, R.id.et_passwork, "123456");
        click(activity, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), started(activity));
    }

    /** The session an earlier run of the app left behind: stored, but not yet unlocked in this run. */
    private static void earlierSession() {
        // Calls the login API directly through the Retrofit instance, blocks for the first result
        // and stores it with LoginUtils, never touching LoginActivity; unlockOnNewStart relies on
        // this to get a stored session that this run has not signed in.
        LoginUtils.saveLoginInfo(RuntimeEnvironment.getApplication(), APIManager.sRetrofit.create(LoginAPI.class)
                .login(1, "13800000001", MD5Util.md5("123456"), 1, "uuid").toBlocking().first().getResult());
    }

    /** Draws through the points 1..9 (rows of three) on the gesture grid in the given frame. */
    static void draw(Activity activity, int frame, int... points) {
        // The grid view is taken as the first child of the frame's first child, so this depends on
        // that exact nesting inside the frame.
        View drawl = ((ViewGroup) ((ViewGroup) activity.findViewById(frame)).getChildAt(0)).getChildAt(0);
        // Treats the grid as three equal columns; the width only exists once the activity has been
        // laid out, and a zero width would put every point at the origin.
        float cell = drawl.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < points.length; i++) {
            // Column comes from the remainder and row from integer division, each offset by half a
            // cell to hit the centre; point 6 gives x = (5 % 3 + 0.5) * cell = 2.5 cells and y =
            // (5 / 3 + 0.5) * cell = 1.5 cells, the middle of the right column.
            x = ((points[i] - 1) % 3 + 0.5f) * cell;
            y = ((points[i] - 1) / 3 + 0.5f) * cell;
            // Every event shares one timestamp; the first point presses down and each later one
            // moves, which joins the points in the order given.
            drawl.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The release happens at the last point; with no points, x and y stay 0 and only a lone up
        // event at the origin is sent.
        drawl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the posted work so prompts, toasts and finish state are settled before the caller
        // asserts.
        idle();
    }

    private static void afterDelay() {
        // Lets 500 ms of main-looper time pass, so handlers posted with a delay up to that length
        // run before the next pattern is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J16: the follow tab, or Mine → settings → password check, lead to setup; the pattern drawn twice is stored. */
    @Test
    public void setGestureAfterPasswordCheck() {
        // Signs in as the third test account, whose pattern is later read back under the key "3".
        login("13800000003");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_main_follow_up);
        click(main, R.id.no_gesture_set);
        assertEquals(CreateGestureActivity.class.getName(), started(main));

        HelpActivity help = launch(HelpActivity.class);
        assertEquals(View.VISIBLE, help.findViewById(R.id.setting_gesture_password).getVisibility());
        click(help, R.id.setting_gesture_password);
        assertEquals(VerifyPasswordActivity.class.getName(), started(help));

        VerifyPasswordActivity verify = launch(VerifyPasswordActivity.class);
        type(verify, R.id.verify_edt, "123456");
        click(verify, R.id.verify_commit);
        assertEquals(CreateGestureActivity.class.getName(), started(verify));

        CreateGestureActivity create = launch(CreateGestureActivity.class);
        // Four points drawn in order; the same sequence repeated at the second draw is what gets
        // stored as "1236".
        draw(create, R.id.create_gesture_frame_layout, 1, 2, 3, 6);
        assertEquals("请再次输入", text(create, R.id.create_gesture_tv));
        afterDelay();
        draw(create, R.id.create_gesture_frame_layout, 1, 2, 3, 6);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        assertEquals("1236", DBManager.getInstance().getGesture("3"));
    }

    /** Empty or wrong passwords go no further; a short or unmatched pattern starts setup again. */
    @Test
    public void passwordAndPatternMistakes() {
        login("13800000001");
        VerifyPasswordActivity verify = launch(VerifyPasswordActivity.class);
        // A password of only spaces is refused with the same prompt as an empty one.
        type(verify, R.id.verify_edt, "  ");
        click(verify, R.id.verify_commit);
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.verify_edt, "654321");
        click(verify, R.id.verify_commit);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Neither the blank nor the wrong password opened any screen.
        assertNull(started(verify));

        CreateGestureActivity create = launch(CreateGestureActivity.class);
        // Two points are refused as too short, while the three-point patterns below are accepted
        // as entries.
        draw(create, R.id.create_gesture_frame_layout, 1, 2);
        assertEquals("手势密码太短", text(create, R.id.create_gesture_tv));
        afterDelay();
        // First entry 1-5-9, then a second entry 1-5-7 that differs, so the screen resets and asks
        // for setup again.
        draw(create, R.id.create_gesture_frame_layout, 1, 5, 9);
        afterDelay();
        draw(create, R.id.create_gesture_frame_layout, 1, 5, 7);
        assertEquals("两次输入不一致，请重新设置", text(create, R.id.create_gesture_tv));
        afterDelay();
        // After the reset this 1-5-7 counts as a new first entry, so the screen asks for it again,
        // stays open and stores nothing.
        draw(create, R.id.create_gesture_frame_layout, 1, 5, 7);
        assertEquals("请再次输入", text(create, R.id.create_gesture_tv));
        assertFalse(create.isFinishing());
        assertNull(DBManager.getInstance().getGesture("1"));
    }

    /** J17: on a new start the stored gesture locks the app until it is drawn; "forgot" checks the password. */
    @Test
    public void unlockOnNewStart() {
        earlierSession();
        // With a stored session but no pattern, MainActivity opens nothing further.
        assertNull(started(launch(MainActivity.class)));
        DBManager.getInstance().insertOrUpdateGesture("1", "1478");
        // Once a pattern exists, the login screen forwards to MainActivity, and MainActivity in
        // turn forwards to the lock screen.
        assertEquals(MainActivity.class.getName(), started(launch(LoginActivity.class)));
        assertEquals(VerifyGestureActivity.class.getName(), started(launch(MainActivity.class)));

        VerifyGestureActivity lock = launch(VerifyGestureActivity.class);
        // The lock screen itself does not redirect when opened.
        assertNull(started(lock));
        draw(lock, R.id.verify_gesture_frame_layout, 1, 4, 7);
        assertEquals("手势密码不正确，请重试!", text(lock, R.id.verify_gesture_tv));
        // Forgetting the pattern opens the password check; the same lock activity is still used
        // afterwards.
        click(lock, R.id.verify_gesture_forget);
        assertEquals(VerifyPasswordActivity.class.getName(), started(lock));
        afterDelay();
        // 1-4-7-8 matches the stored "1478", so the lock finishes and marks the app as reopened,
        // after which MainActivity no longer redirects.
        draw(lock, R.id.verify_gesture_frame_layout, 1, 4, 7, 8);
        afterDelay();
        assertTrue(lock.isFinishing());
        assertTrue(MyApplication.getInstance().isOpenAgain());
        assertNull(started(launch(MainActivity.class)));
    }

    /** Signing in during this run unlocks it: the stored gesture is not asked for. */
    @Test
    public void noLockAfterLogin() {
        // A sign-in in this run means that even a pattern stored afterwards does not trigger the
        // lock.
        login("13800000001");
        DBManager.getInstance().insertOrUpdateGesture("1", "1478");
        assertNull(started(launch(MainActivity.class)));
    }
}
