/*
 * Logs in as the test doctor, then checks the bottom navigation of the main screen. Clicking each
 * of six tabs in turn must make the fragment under the matching tag visible. Every other fragment
 * in the support fragment manager must stay hidden.
 */
package com.jalnotor.doctor.module.main;

import android.support.v4.app.Fragment;

import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.config.StringConfig;
import com.jalnotor.doctor.module.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainTest extends AppTestCase {

    /** J13: after login each bottom tab shows its own page under its StringConfig tag, and only that one. */
    @Test
    public void tabsSwitchPages() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_passwork, "123456");
        click(login, R.id.btn_login);
        // The login is judged only by the intent it starts. That activity is not run, so the main
        // screen is launched separately below.
        assertEquals(MainActivity.class.getName(), started(login));

        MainActivity main = launch(MainActivity.class);
        // The two arrays are paired by index, so each tab id must sit at the same position as its
        // fragment tag. Adding a tab means adding to both.
        int[] tabs = {R.id.rb_main_follow_up, R.id.rb_main_patient, R.id.rb_main_academic, R.id.rb_main_cicle,
                R.id.rb_main_mine, R.id.rb_main_service};
        String[] tags = {StringConfig.FOLLOW_UP_NO_GRESTRUE_FRAGMENT, StringConfig.PATIENT_FRAGMENT,
                StringConfig.ACADEMIC_FRAGMENT, StringConfig.CICLE_FRAGMENT, StringConfig.MINE_FRAGMENT,
                StringConfig.SERVICE_FRAGMENT};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertTrue(tags[i], shown != null && shown.isVisible());
            for (Fragment other : main.getSupportFragmentManager().getFragments()) {
                assertTrue(other == shown || other.isHidden());
            }
        }
    }
}
