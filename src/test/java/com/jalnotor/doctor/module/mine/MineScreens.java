package com.jalnotor.doctor.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.backend.MineRoutes;
import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.config.StringConfig;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.main.MainActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Signed in as doctor 13800000001, with helpers for the Mine tab's screens. */
abstract class MineScreens extends AppTestCase {

    @Before
    public void login() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, "13800000001");
        type(activity, R.id.et_passwork, "123456");
        click(activity, R.id.btn_login);
    }

    static MineRoutes.Wallet wallet() {
        return backend.module(MineRoutes.class).wallets.get("1");
    }

    /** The Mine tab's view, as the bottom tab opens it. */
    static View mineTab(MainActivity main) {
        click(main, R.id.rb_main_mine);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(StringConfig.MINE_FRAGMENT);
        return tab.getView();
    }

    /** Clicks a view and idles, so ButterKnife's click guard is released before the next click. */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String snackbar(Activity activity) {
        return text(activity, android.support.design.R.id.snackbar_text);
    }

    /** The screen that the given one started, which must be of the given class. */
    static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the given one started, with the extras it put. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        T activity = launch(screen, next(from, screen));
        idle();
        return activity;
    }

    static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** Types the password into the open password dialog and confirms it. */
    static void confirmPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.ed_psw)).setText(password);
        tap(dialog.findViewById(R.id.btn_commit));
    }
}
