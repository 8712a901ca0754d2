/*
 * Robolectric tests of the academic videos. The @Before login only confirms that login starts
 * MainActivity, so each test launches MainActivity or VideoPlayActivity itself. Browsing switches
 * to the academic tab, reads the category pager, and lays out the first page's list by hand so its
 * rows can be inspected and tapped. Each tap is checked through the next started intent's
 * "videoid". Watching drives VideoPlayActivity through its lifecycle and reads the backend's
 * AcademicRoutes records and the viewer count shown.
 */
package com.jalnotor.doctor.module.academic;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.backend.AcademicRoutes;
import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.config.StringConfig;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AcademicTest extends AppTestCase {

    @Before
    public void login() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, "13800000001");
        type(activity, R.id.et_passwork, "123456");
        click(activity, R.id.btn_login);
        // The started MainActivity shows the stub backend accepted these credentials.
        assertEquals(MainActivity.class.getName(), started(activity));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The video screen a tap in the list opens, by the "videoid" it was given. */
    private static String openedVideo(MainActivity main) {
        // Takes the oldest unchecked started intent off the shadow's queue, so each tap needs its
        // own call.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("videoid");
    }

    /** J67: the academic tab shows one tab per category; its first video heads the list on a 180dp cover, the rest fill the grid. */
    @Test
    public void browseVideosByCategory() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_main_academic);
        // The fragment is looked up by its tag once the tab click has gone through the main
        // looper.
        Fragment academic = main.getSupportFragmentManager().findFragmentByTag(StringConfig.ACADEMIC_FRAGMENT);
        ViewPager pager = academic.getView().findViewById(R.id.vp_academic);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("内分泌", pager.getAdapter().getPageTitle(1).toString());

        // instantiateItem yields page 0's fragment without swiping the pager.
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.rv_academic_child);
        // Nothing lays the list out in the test, so it is measured and laid out at 320 by 2000
        // pixels, making view holders exist for the header and grid rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        // One header plus three grid videos.
        assertEquals(1 + 3, list.getAdapter().getItemCount());
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // Pixel height divided by density gives dp; a delta of 0 demands exactly 180.
        assertEquals(180, header.getHeight() / header.getResources().getDisplayMetrics().density, 0);
        header.findViewById(R.id.iv_play).performClick();
        // The header plays video 101, and the first grid row (position 1) opens 102.
        assertEquals("101", openedVideo(main));
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("冠心病二级预防", text(first, R.id.tv_video_title));
        assertEquals("22:05", text(first, R.id.tv_time));
        first.performClick();
        assertEquals("102", openedVideo(main));
    }

    private static ActivityController<VideoPlayActivity> watch(String videoId) {
        return Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("videoid", videoId)).setup();
    }

    /** J68: the video's details show; the position played is reported on leaving, and counts the doctor as a viewer. */
    @Test
    public void watchVideoReportsPosition() {
        AcademicRoutes academic = backend.module(AcademicRoutes.class);
        // Opening and leaving without pressing play reports no record.
        watch("102").destroy();
        assertNull(academic.records.get("1"));

        ActivityController<VideoPlayActivity> controller = watch("102");
        VideoPlayActivity play = controller.get();
        View root = play.getWindow().getDecorView();
        assertEquals("冠心病二级预防", text(root, R.id.tv_title_2));
        assertEquals("30人已看", text(root, R.id.tv_see_people));
        assertEquals("北京协和医院", text(root, R.id.tv_man_hospitor));
        click(play, R.id.iv_play);
        // Pressing play hides the cover overlay.
        assertEquals(View.GONE, play.findViewById(R.id.rl_play).getVisibility());
        // Sixty-five seconds of looper time become the reported position, "01:05".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        // Goes through pause, stop and destroy as a user leaving would; the position is reported
        // on leaving.
        controller.pause().stop().destroy();
        // The record is keyed by "1" and then by video id 102.
        assertEquals("01:05", academic.records.get("1").get(102));

        // Reopening shows 31 instead of 30, so the report counted this viewer.
        assertEquals("31人已看", text(watch("102").get().getWindow().getDecorView(), R.id.tv_see_people));
    }
}
