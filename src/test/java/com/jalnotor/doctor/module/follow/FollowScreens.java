/*
 * Shared base for follow-up screen tests. Before each test it signs in through the login screen,
 * and subclasses then use its static helpers to reach backend modules, grant runtime permissions,
 * lay out lists and find rows, read the latest dialog, measure the title bar and check launched
 * activities. The follow and info accessors return backend modules whose lists and maps tests both
 * edit and check. http() talks to a URL directly, outside the app's screens.
 */
package com.jalnotor.doctor.module.follow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.backend.FollowInfoRoutes;
import com.jalnotor.backend.FollowRoutes;
import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.module.login.LoginActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Signed in as doctor 13800000001, with helpers for the follow-up screens' lists and dialogs. */
abstract class FollowScreens extends AppTestCase {

    @Before
    public void login() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, "13800000001");
        type(activity, R.id.et_passwork, "123456");
        click(activity, R.id.btn_login);
    }

    static FollowRoutes follow() {
        return backend.module(FollowRoutes.class);
    }

    static FollowInfoRoutes info() {
        return backend.module(FollowInfoRoutes.class);
    }

    static void grant(String... permissions) {
        // Permissions are granted on the application's shadow, so later runtime checks in any
        // activity see them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list laid out in full, then the row at the adapter position. */
    static View row(RecyclerView list, int position) {
        // An exact 480 by 4000 pixel layout binds holders for the rows that fit. Rows further down
        // have no holder, and the itemView access then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    /** The first row whose view with the given id shows the text. */
    static View rowWith(Activity activity, int listId, int id, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(id) != null && text.equals(text(row, id))) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void tap(View view) {
        view.performClick();
        // idle() after the click lets the work the click posted finish before the next assertion.
        idle();
    }

    static View inDialog(int id) {
        // Only the most recently shown dialog is searched. With no dialog, getLatestDialog gives
        // null and findViewById throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(id);
    }

    /** The shared title bar's height in dp, above the screen's content. */
    static float barHeight(Activity activity, int titleId) {
        View bar = (View) activity.findViewById(titleId).getParent();
        // The title view's parent is taken as the bar. Pixels divided by density give dp: for
        // example, 96 px at density 2.0 is 48 dp.
        return bar.getHeight() / activity.getResources().getDisplayMetrics().density;
    }

    static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The page at the URL; with a body, posted as a form. */
    static String http(String url, String form) throws Exception {
        // A null form makes a plain GET. With a form, setDoOutput makes HttpURLConnection send a
        // POST carrying the UTF-8 body.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException on an error status, so a failed request fails the
        // test; otherwise the whole body is read as UTF-8.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }
}
