/*
 * Checks the Mine tab and the screens it opens, both for what they show and, where something is
 * saved, for what the test backend then holds. The doctor is read back by phone number, or through
 * the route modules. Screens are reached from the tab through fromTab or launched directly. Each
 * start is verified through the intent the previous screen recorded, since the test runner records
 * starts without running them. Some steps need the main looper idled or advanced in time before a
 * delayed result appears.
 */
package com.jalnotor.doctor.module.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalnotor.backend.Account;
import com.jalnotor.backend.Backend;
import com.jalnotor.backend.MineRoutes;
import com.jalnotor.backend.PatientRoutes;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.module.cicle.concerned.CicleContentActivity;
import com.jalnotor.doctor.module.cicle.focus.LittleContentActivity;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.module.mine.info.InfoMineActivity;
import com.jalnotor.doctor.module.mine.info.IntroductionActivity;
import com.jalnotor.doctor.module.mine.info.ModifyNickNameActivity;
import com.jalnotor.doctor.module.patient.PayVideoConsultDActivity;
import com.jalnotor.doctor.module.patient.UncompletedDActivity;
import com.jalnotor.doctor.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends MineScreens {

    /**
     * Looks the doctor up anew on each call, so asserts see the backend's values after an edit.
     */
    private static Account doctor() {
        return backend.account("13800000001");
    }

    /** A screen that the Mine tab opens from the given entry. */
    private static <T extends android.app.Activity> T fromTab(int entry, Class<T> screen) {
        // Opens the Mine tab, taps the entry, and launches the screen that tap recorded. It fails
        // if that screen is not of the given class.
        MainActivity main = launch(MainActivity.class);
        tap(mineTab(main).findViewById(entry));
        return open(main, screen);
    }

    /** J82: the Mine tab shows the doctor's summary; an entry opens its screen. */
    @Test
    public void mineTabShowsSummary() {
        MainActivity main = launch(MainActivity.class);
        View tab = mineTab(main);
        // The tab formats its values with spaces, e.g. "2 张" and "￥ 1039.0", unlike the balance
        // screen.
        assertEquals("张医生 (主任医师)", text(tab, R.id.user_fragment_tv_name));
        assertEquals("(13800000001)", text(tab, R.id.user_fragment_tv_phone));
        assertEquals("3", text(tab, R.id.user_fragment_tv_topicNum));
        assertEquals("2", text(tab, R.id.user_fragment_tv_attenttionNum));
        assertEquals("3", text(tab, R.id.user_fragment_tv_fansNum));
        assertEquals("2 张", text(tab, R.id.tv_carNum));
        assertEquals("￥ 1039.0", text(tab, R.id.tv_balance));
        tap(tab.findViewById(R.id.user_fragment_ll_user_info));
        next(main, InfoMineActivity.class);
    }

    /** An expired session on the Mine tab clears the login and opens the login screen. */
    @Test
    public void expiredSessionOnMineTabLogsOut() {
        // Built through a controller instead of launch, so the same activity can be paused and
        // resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        mineTab(controller.get());
        // Dropping every server token makes the doctor's stored token unknown to the backend.
        backend.tokens.clear();
        // Pausing, resuming and idling lets the tab run its resume work against the now unknown
        // token.
        controller.pause().resume();
        idle();
        next(controller.get(), LoginActivity.class);
        // The locally stored token is emptied.
        assertEquals("", SPUtils.get(controller.get(), "token", ""));
    }

    /** J83: the profile shows the doctor; nickname, intro and skills are edited (empty input refused, a cancelled skill pick not kept). */
    @Test
    public void profileEditsNicknameIntroAndSkills() {
        InfoMineActivity info = fromTab(R.id.user_fragment_ll_user_info, InfoMineActivity.class);
        assertEquals("张医生", text(info, R.id.user_info_avtivity_tv_name));
        assertEquals("深圳市人民医院", text(info, R.id.user_info_avtivity_tv_place));
        assertEquals(2, ((ViewGroup) info.findViewById(R.id.fl_skills)).getChildCount());

        click(info, R.id.user_info_avtivity_ll_nickname);
        ModifyNickNameActivity name = open(info, ModifyNickNameActivity.class);
        // An empty nickname is refused with a snackbar, and the screen stays open.
        click(name, R.id.btn_mine_save);
        assertEquals("请输入昵称", snackbar(name));
        type(name, R.id.et_nickName, "小张");
        click(name, R.id.btn_mine_save);
        assertTrue(name.isFinishing());
        // The nickname is saved on the server, not just shown.
        assertEquals("小张", doctor().nickName);

        click(info, R.id.user_info_avtivity_ll_introduction);
        IntroductionActivity intro = open(info, IntroductionActivity.class);
        assertEquals("从事神经内科临床工作二十年", text(intro, R.id.et_intro));
        type(intro, R.id.et_intro, "擅长癫痫诊治");
        click(intro, R.id.btn_intro_save);
        assertTrue(intro.isFinishing());
        assertEquals("擅长癫痫诊治", doctor().intro);

        click(info, R.id.ll_skills);
        // A chip picked and then cancelled must not change the skills.
        tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.fl_skills_dialog)).getChildAt(3));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle));
        click(info, R.id.ll_skills);
        Dialog skills = ShadowDialog.getLatestDialog();
        // Picking the chip at index 2 and confirming stores skills 3, 2, 1. The profile then shows
        // three chips, one more than the two at the start.
        tap(((ViewGroup) skills.findViewById(R.id.fl_skills_dialog)).getChildAt(2));
        tap(skills.findViewById(R.id.confirm_button));
        assertEquals(Arrays.asList(3, 2, 1), doctor().skills);
        assertEquals(3, ((ViewGroup) info.findViewById(R.id.fl_skills)).getChildCount());
    }

    /** J84: the public homepage shows profile, prices and three evaluations; "all" lists every one. */
    @Test
    public void homepageShowsPricesAndEvaluations() {
        InfoMineActivity info = launch(InfoMineActivity.class);
        click(info, R.id.btn_mine_check);
        MinePageActivity page = open(info, MinePageActivity.class);
        View root = page.getWindow().getDecorView();
        // Values are found by exact text anywhere in the view tree, so these asserts do not depend
        // on view ids.
        assertTrue(shows(root, "张医生"));
        assertTrue(shows(root, "深圳市人民医院  神经内科"));
        assertTrue(shows(root, "￥50/次"));
        assertTrue(shows(root, "￥10/分钟"));
        assertTrue(shows(root, "未开通"));
        assertTrue(shows(root, "用户评价(5)"));
        assertTrue(shows(root, "80%"));
        // The homepage lists three of the five evaluations; the full list shows all five.
        assertEquals(3, rows(page, R.id.rv_mine));
        click(page, R.id.btn_all);
        EvalActivity all = open(page, EvalActivity.class);
        assertEquals(5, rows(all, R.id.rv_mine));
        assertEquals("娜娜", text(row(all, R.id.rv_mine, 0), R.id.tv_name));
    }

    /**
     * Depth-first search: true at the first TextView whose whole text equals the given one,
     * recursing into every ViewGroup child. A partial match does not count, and any other view
     * returns false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** J90: the home-doctor plan's totals; the full progress lists its patients and opens one. */
    @Test
    public void planShowsTotalsAndPatientProgress() {
        PlantMineActivity plan = fromTab(R.id.ll_mine_plant, PlantMineActivity.class);
        assertEquals("2024-05-01", text(plan, R.id.tv_start_time));
        assertEquals("2人", text(plan, R.id.tv_patient_num));
        assertEquals("13", text(plan, R.id.tv_tuwen_seviced));
        assertEquals("5", text(plan, R.id.tv_video_rest));
        click(plan, R.id.btn_service_progress);
        PlanMineDetailActivity detail = open(plan, PlanMineDetailActivity.class);
        assertEquals(3, rows(detail, R.id.rv_plan_detail));
        assertEquals("周杰", text(row(detail, R.id.rv_plan_detail, 1), R.id.tv_name));
        assertEquals("7", text(row(detail, R.id.rv_plan_detail, 2), R.id.tv_tuwen_reset));
        tap(row(detail, R.id.rv_plan_detail, 0));
        Intent patient = next(detail, UncompletedDActivity.class);
        // The -1 default makes a missing batchNo fail; the row's patient id travels as a string.
        assertEquals(1, patient.getIntExtra("batchNo", -1));
        assertEquals("106", patient.getStringExtra("id"));
    }

    /** J91: orders newest first with kind and status; a video order opens its detail. */
    @Test
    public void ordersListAndOpenDetail() {
        OrderMineActivity orders = fromTab(R.id.user_fragment_ll_my_order, OrderMineActivity.class);
        // Nine orders, the newest first.
        assertEquals(9, rows(orders, R.id.rv_order_mine));
        View newest = row(orders, R.id.rv_order_mine, 0);
        assertEquals("视频咨询", text(newest, R.id.tv_consult_kind));
        assertEquals("已付款", text(newest, R.id.tv_status));
        tap(newest);
        // A video order opens the paid video consult detail with its order id.
        assertEquals("206", next(orders, PayVideoConsultDActivity.class).getStringExtra("id"));
        // Row 7, the eighth order, is cancelled.
        assertEquals("已取消", text(row(orders, R.id.rv_order_mine, 7), R.id.tv_status));
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        // Builds a raw event with down and event time 0 and no meta state, and sends it straight
        // to the list. The coordinates are in the list's own space.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** J92: collections list; a tip opens its page; swiping a row and tapping delete uncollects it, and the row left opens its own page. */
    @Test
    public void collectionsOpenAndSwipeToUncollect() {
        CollectActivity collect = fromTab(R.id.ll_mine_collect, CollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.my_recycler_collect);
        assertEquals(2, rows(collect, R.id.my_recycler_collect));
        // Aiming 5 pixels above the first row's bottom keeps the touch inside that row whatever
        // its height.
        float y = row(collect, R.id.my_recycler_collect, 0).getBottom() - 5;
        // A down and up at x = 100 with no move is a tap, which opens the collected tip by its
        // topicId.
        touch(list, MotionEvent.ACTION_DOWN, 100, y);
        touch(list, MotionEvent.ACTION_UP, 100, y);
        assertEquals("9", next(collect, LittleContentActivity.class).getStringExtra("topicId"));

        // The row is measured again before the swipe.
        y = row(collect, R.id.my_recycler_collect, 0).getBottom() - 5;
        float right = list.getWidth() - 10;
        // Swipes left from 10 pixels inside the right edge, moving 200 pixels over two steps.
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_MOVE, right - 60, y);
        touch(list, MotionEvent.ACTION_MOVE, right - 200, y);
        touch(list, MotionEvent.ACTION_UP, right - 200, y);
        // The tap at the starting point hits the delete control the swipe uncovered.
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_UP, right, y);
        idle();
        // Uncollecting leaves one row.
        assertEquals(1, rows(collect, R.id.my_recycler_collect));
        y = row(collect, R.id.my_recycler_collect, 0).getBottom() - 5;
        touch(list, MotionEvent.ACTION_DOWN, 100, y);
        touch(list, MotionEvent.ACTION_UP, 100, y);
        next(collect, CicleContentActivity.class);
        // A fresh screen still shows one row, so the removal reached the server rather than only
        // the list adapter.
        CollectActivity again = launch(CollectActivity.class);
        idle();
        assertEquals(1, rows(again, R.id.my_recycler_collect));
    }

    /** J93: follows and fans of the doctor; following a fan back is saved. */
    @Test
    public void followsAndFansWithFollowBack() {
        FocusMineActivity focus = fromTab(R.id.user_fragment_ll_follow, FocusMineActivity.class);
        assertEquals(2, rows(focus, R.id.rv_mine_focus));
        FansMineActivity fans = fromTab(R.id.user_fragment_ll_fans, FansMineActivity.class);
        assertEquals(3, rows(fans, R.id.rv_mine_fans));
        View first = row(fans, R.id.rv_mine_fans, 0);
        assertEquals("娜娜", text(first, R.id.tv_person_name));
        tap(first.findViewById(R.id.cb_concerned));
        // The follow box saves a follow from the doctor, id 1, to the first fan, id 101.
        assertTrue(backend.module(PatientRoutes.class).follows("1", "101"));
    }

    /** J94: my posts list the doctor's own posts. */
    @Test
    public void myPostsListOwnPosts() {
        CicleMineActivity posts = fromTab(R.id.user_fragment_ll_post, CicleMineActivity.class);
        // Extra idling lets the posts load before they are counted.
        idle();
        assertEquals(3, rows(posts, R.id.rv_cicle_concerned));
    }

    /** J95: the QR code screen draws the code of the doctor's link with the name. */
    @Test
    public void qrCodeShowsCodeAndName() {
        QRCodeActivity qr = fromTab(R.id.user_fragment_ll_qrcode, QRCodeActivity.class);
        assertEquals("张医生", text(qr, R.id.tv_qrcode_name));
        // A non-null drawable shows that a code image was set; its content is not checked.
        assertNotNull(((ImageView) qr.findViewById(R.id.sdv_qrcode)).getDrawable());
    }

    /** J96: recommending the app opens a share chooser with the server's link. */
    @Test
    public void recommendOpensShareChooser() {
        MainActivity main = launch(MainActivity.class);
        tap(mineTab(main).findViewById(R.id.user_fragment_ll_recommended_awards));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in the chooser's EXTRA_INTENT, and its text is the backend
        // base URL plus the share path with portType=1.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(backend.baseUrl() + "share/app?portType=1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** J97: feedback with a screenshot from the album is sent with the uploaded image; empty text is refused. */
    @Test
    public void feedbackSendsTextPhoneAndScreenshot() throws Exception {
        FeedbackActivity feedback = fromTab(R.id.user_fragment_ll_feedback, FeedbackActivity.class);
        assertEquals("13800000001", text(feedback, R.id.et_phone));
        click(feedback, R.id.btn_feedback_commit);
        // Empty feedback is refused before anything is sent.
        assertEquals("请输入您的意见", snackbar(feedback));

        // The first image row opens the picker dialog. The album button starts an activity whose
        // result the test supplies.
        tap(row(feedback, R.id.rv_add_image, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        // Fixed image bytes are written into the app cache so a real file URI can be returned.
        File png = new File(feedback.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gwMwDC0JAMg9mQGdaa52AAAAAElFTkSuQmCC"));
        }
        // Result code -1 is Activity.RESULT_OK, and the data URI points at the written file.
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivity(), -1,
                new Intent().setData(Uri.fromFile(png)));
        // The image list grows from one row to two.
        assertEquals(2, rows(feedback, R.id.rv_add_image));
        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        click(feedback, R.id.btn_feedback_commit);
        Map<String, Object> sent = backend.module(MineRoutes.class).feedbacks.get(0);
        assertEquals("希望增加夜间模式", sent.get("content"));
        assertEquals("13800000001", sent.get("mobile"));
        // imgIds being all digits shows an uploaded image's server id was sent, not a local path.
        assertTrue(((String) sent.get("imgIds")).matches("\\d+"));
        // Success is shown after a delay. Advancing the looper clock two seconds shows the toast
        // and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    /** J98: the password changes only with the right current one and two equal new ones. */
    @Test
    public void resetPasswordChecksOldAndRepeat() {
        HelpActivity help = fromTab(R.id.user_fragment_ll_settings_and_help, HelpActivity.class);
        click(help, R.id.ll_passwork_reset);
        ResetActivity reset = open(help, ResetActivity.class);
        type(reset, R.id.et_psw_now, "111111");
        type(reset, R.id.ed_psw_new, "654321");
        type(reset, R.id.ed_psw_new_again, "654320");
        click(reset, R.id.btn_help_psw_commit);
        // With both a wrong current password and unequal new ones, only the repeat error shows, so
        // that check comes first.
        assertEquals("两次输入的密码不一样请确认", snackbar(reset));
        type(reset, R.id.ed_psw_new_again, "654321");
        click(reset, R.id.btn_help_psw_commit);
        // Once the new passwords match, the wrong current one is refused.
        assertEquals("原密码错误", snackbar(reset));
        type(reset, R.id.et_psw_now, "123456");
        click(reset, R.id.btn_help_psw_commit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The server stores the new password as its MD5 hash.
        assertEquals(Backend.md5("654321"), doctor().password);
    }

    /** J99: the help list shows each question and answer. */
    @Test
    public void helpListShowsQuestions() {
        HelpActivity help = launch(HelpActivity.class);
        click(help, R.id.ll_help);
        HelpInfoActivity info = open(help, HelpInfoActivity.class);
        assertEquals(4, rows(info, R.id.rv_info_help));
        // Each question is shown with the 问: prefix.
        assertEquals("问: 如何提现？", text(row(info, R.id.rv_info_help, 2), R.id.tv_help_question));
    }

    /** J100: the statement loads the server's page; about us shows the server's text. */
    @Test
    public void statementAndAboutUs() {
        HelpActivity help = launch(HelpActivity.class);
        click(help, R.id.ll_statement);
        StatementActivity statement = open(help, StatementActivity.class);
        // The statement's WebView loads the backend page with portType=1.
        assertEquals(backend.baseUrl() + "statement?portType=1",
                shadowOf((WebView) statement.findViewById(R.id.wv_statement)).getLastLoadedUrl());
        // The help screen is still running, so it can open the next screen without being
        // relaunched.
        click(help, R.id.ll_about_us);
        AboutUsActivity about = open(help, AboutUsActivity.class);
        assertTrue(text(about, R.id.tv_about_us).startsWith("我们致力于连接医生与患者"));
    }

    /** J101: logging out ends the session on the server and locally and opens the login screen. */
    @Test
    public void logoutEndsSession() {
        HelpActivity help = launch(HelpActivity.class);
        // The token is read before logout so it can be looked up on the server afterwards.
        String token = (String) SPUtils.get(help, "token", "");
        click(help, R.id.btn_login_out);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit));
        next(help, LoginActivity.class);
        // The token is gone from the server's table and emptied locally.
        assertFalse(backend.tokens.containsKey(token));
        assertEquals("", SPUtils.get(help, "token", ""));
    }
}
