package com.jalnotor.doctor.module.login;

import android.widget.TextView;

import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestCase {

    private LoginActivity login(String mobile, String password) {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, mobile);
        type(activity, R.id.et_passwork, password);
        click(activity, R.id.btn_login);
        return activity;
    }

    /** J1: the login form shows, prefilled with the last mobile; a finished onboarding enters at once. */
    @Test
    public void startShowsFormOrEntersWhenApproved() {
        LoginActivity activity = launch(LoginActivity.class);
        assertEquals("登录", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
        assertFalse(activity.isFinishing());

        SPUtils.put(activity, "mobileNum", "13800000001");
        SPUtils.put(activity, "approveStatus", 4);
        LoginActivity again = launch(LoginActivity.class);
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals(MainActivity.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    /** J2: an approved doctor logs in and reaches the main screen with the session stored. */
    @Test
    public void loginEntersMain() {
        LoginActivity activity = login("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals(4, SPUtils.get(activity, "approveStatus", 0));
        assertFalse(((String) SPUtils.get(activity, "token", "")).isEmpty());
    }

    /** The approval status picks the next screen; a wrong password shows the server's message. */
    @Test
    public void approvalStatusAndWrongPassword() {
        assertEquals(BaseInfoActivity.class.getName(), started(login("13800000002", "123456")));
        backend.account("13800000002").approveStatus = 2;
        assertEquals(ReviewActivity.class.getName(), started(login("13800000002", "123456")));

        LoginActivity wrong = login("13800000001", "654321");
        assertEquals(null, started(wrong));
        TextView snackbar = wrong.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("手机号或密码错误", snackbar.getText().toString());
    }

    /** J3: cancel clears the stored login and closes the app. */
    @Test
    public void cancelClearsLogin() {
        LoginActivity activity = launch(LoginActivity.class);
        SPUtils.put(activity, "token", "t");
        click(activity, R.id.tv_login_cancle);
        assertEquals("", SPUtils.get(activity, "token", ""));
        assertTrue(activity.isFinishing());
    }
}
