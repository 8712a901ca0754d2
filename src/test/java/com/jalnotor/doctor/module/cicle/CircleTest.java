/*
 * Robolectric tests that drive the circle screens as a logged-in user: the class list on the main
 * screen, a class feed, a post, a tip, publishing, upvoting, collecting, commenting, forwarding, a
 * user's page and what happens once the session is gone. Each test clicks a view, takes the
 * started intent with next, and launches the target activity with that intent, so data flows
 * between screens exactly as the app sends it. Changes made on one screen are checked by launching
 * a fresh screen, so every such assertion reads the state back from the backend rather than from
 * the screen that made the change.
 */
package com.jalnotor.doctor.module.cicle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.model.circle.CircleMdoelImp;
import com.jalnotor.doctor.module.cicle.concerned.CicleCommentActivity;
import com.jalnotor.doctor.module.cicle.concerned.CicleContentActivity;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
import com.jalnotor.doctor.module.cicle.concerned.TransmitActivity;
import com.jalnotor.doctor.module.cicle.focus.AllCommentActivity;
import com.jalnotor.doctor.module.cicle.focus.FocusActivity;
import com.jalnotor.doctor.module.cicle.focus.LittleContentActivity;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.module.mine.FansMineActivity;
import com.jalnotor.doctor.module.mine.FocusMineActivity;
import com.jalnotor.doctor.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that every row of a feed is laid out. */
@Config(qualifiers = "h2000dp")
public class CircleTest extends AppTestCase {

    /**
     * Runs before every test, so each test starts with the session this login leaves in SPUtils
     * under the key token; withoutSessionActionsAskForLogin removes that key to undo it.
     */
    @Before
    public void login() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, "13800000001");
        type(activity, R.id.et_passwork, "123456");
        click(activity, R.id.btn_login);
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is absent; a CheckBox passes the cast, so the upvote tests read its count through its label.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searching from the decor view also finds views outside the content layout, such as the text
     * of a Snackbar attached to the window.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String snackbar(Activity activity) {
        return text(activity, android.support.design.R.id.snackbar_text);
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each start can be
     * taken only once; calling this with nothing queued gives a null intent and fails with
     * NullPointerException instead of an assertion.
     */
    private static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, which is why
     * the class runs on the tall h2000dp screen; a short screen would turn lower rows into
     * NullPointerExceptions.
     */
    private static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts the adapter's items, so rows that are not laid out still count.
     */
    private static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Moves the paused main looper's clock forward by the given time and runs every task that
     * falls due, which is how the delayed finish after publishing or forwarding gets to run.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The feed of a class, as the class list opens it. */
    private static FocusActivity focus(String focusId, String name) {
        // The extra keys focusId and focusName are the ones the circle tab puts on its intent, as
        // circleTabListsClassesWithNewBadgeUntilOpened checks, so this feed is built from the same
        // input as one opened by a click.
        FocusActivity activity = launch(FocusActivity.class,
                new Intent().putExtra("focusId", focusId).putExtra("focusName", name));
        idle();
        return activity;
    }

    /** The post screen as a feed row opens it. */
    private static CicleContentActivity post(FocusActivity feed, int position) {
        // Launching with the intent the row click produced means the post screen gets the bean the
        // feed put under list, not one the test built.
        row(feed, R.id.rv_cicle_concerned, position).performClick();
        CicleContentActivity post = launch(CicleContentActivity.class, next(feed, CicleContentActivity.class));
        idle();
        return post;
    }

    private static String tab(CicleContentActivity post, int index) {
        // Tab 0 holds the forward count and tab 1 the comment count, each as a label followed by
        // the number, for example the label with 1 for one forward.
        return ((TabLayout) post.findViewById(R.id.tab_comment)).getTabAt(index).getText().toString();
    }

    /** J69: the circle tab lists the focus classes; a class shows "new" until it is opened. */
    @Test
    public void circleTabListsClassesWithNewBadgeUntilOpened() {
        // Keeps the controller instead of using launch so that the test can pause and resume the
        // same activity later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_main_cicle);
        assertEquals(4, rows(main, R.id.rv_cicle_focus));
        View cardio = row(main, R.id.rv_cicle_focus, 0);
        assertEquals("心血管", text(cardio, R.id.tv_focus_title));
        assertEquals(View.VISIBLE, cardio.findViewById(R.id.iv_new).getVisibility());

        cardio.performClick();
        Intent feed = next(main, FocusActivity.class);
        assertEquals("1", feed.getStringExtra("focusId"));
        assertEquals("心血管", feed.getStringExtra("focusName"));
        // Pausing and resuming runs the resume step again; the asserts below expect the class list
        // to be rebuilt there, so the opened first class loses its badge and the second, never
        // opened, keeps it.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, row(main, R.id.rv_cicle_focus, 0).findViewById(R.id.iv_new).getVisibility());
        assertEquals(View.VISIBLE, row(main, R.id.rv_cicle_focus, 1).findViewById(R.id.iv_new).getVisibility());
    }

    /** A class that was opened shows "new" again once something is posted in it. */
    @Test
    public void newPostInOpenedClassBringsBadgeBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_main_cicle);
        row(main, R.id.rv_cicle_focus, 0).performClick();
        String token = (String) SPUtils.get(main, "token", "");
        // Posts straight through the model with the logged-in token; toBlocking().single() waits
        // for exactly one result, so the topic exists before the resume refresh and the badge must
        // come back.
        new CircleMdoelImp().saveForumTopic(token, "1", "新的讨论", null).toBlocking().single();
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, row(main, R.id.rv_cicle_focus, 0).findViewById(R.id.iv_new).getVisibility());
    }

    /** J70: a class feed holds its forwards, posts and tips, newest first; rows open their screens. */
    @Test
    public void classFeedShowsForwardsPostsAndTips() {
        FocusActivity feed = focus("1", "心血管");
        // Five rows, newest first: row 0 is a forward, row 1 is the post with id 1, and row 4 is
        // the tip with topic id 8.
        assertEquals(5, rows(feed, R.id.rv_cicle_concerned));
        View forward = row(feed, R.id.rv_cicle_concerned, 0);
        assertEquals("娜娜", text(forward, R.id.tv_person_name));
        assertEquals("很有用，转给家里老人看看。", text(forward, R.id.tv_content));
        assertTrue(text(forward, R.id.tv_forward_content).startsWith("@张医生 :高血压患者"));
        assertEquals("家庭自测血压的正确方法", text(row(feed, R.id.rv_cicle_concerned, 4), R.id.tv_focus_title));

        // A tip row opens LittleContentActivity with only topicId, while a post row passes the
        // whole bean as a Serializable extra under list.
        row(feed, R.id.rv_cicle_concerned, 4).performClick();
        assertEquals("8", next(feed, LittleContentActivity.class).getStringExtra("topicId"));
        row(feed, R.id.rv_cicle_concerned, 1).performClick();
        AttentionTopicListBean post = (AttentionTopicListBean) next(feed, CicleContentActivity.class)
                .getSerializableExtra("list");
        assertEquals(1, post.getId());
        click(feed, R.id.tv_publish);
        next(feed, PublishActivity.class);
    }

    /** J71: a post with its counts, forwards and comments by tab, its image viewer and author link. */
    @Test
    public void postShowsCountsForwardsCommentsAndImages() {
        CicleContentActivity post = post(focus("1", "心血管"), 1);
        assertEquals("张医生", text(post, R.id.tv_person_name));
        assertEquals("转发 1", tab(post, 0));
        assertEquals("评论 2", tab(post, 1));
        assertEquals("赞 2", text(post, R.id.tv_zan));
        // The forward tab is the one shown at first, so the shared list holds the single forward;
        // selecting tab 1 refills the same RecyclerView with the two comments.
        assertEquals(1, rows(post, R.id.rv_cicle_comment));
        assertEquals("娜娜", text(row(post, R.id.rv_cicle_comment, 0), R.id.tv_person_name));

        ((TabLayout) post.findViewById(R.id.tab_comment)).getTabAt(1).select();
        idle();
        assertEquals(2, rows(post, R.id.rv_cicle_comment));
        assertEquals("请问漏服一次怎么办？", text(row(post, R.id.rv_cicle_comment, 0), R.id.tv_comment_content));

        row(post, R.id.rv_cicle_iamge, 0).performClick();
        // The image viewer is a dialog; its counter reads 1/1 for the first of the post's one
        // image.
        assertEquals("1/1", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_img_num));
        click(post, R.id.sdv_header_img);
        // The header image opens the author's page with the author's user id as a string extra.
        assertEquals("1", next(post, CiclePersonalActivity.class).getStringExtra("toUserId"));
    }

    /** J72: a tip opens its article with its counts, and all its comments. */
    @Test
    public void tipShowsArticleCountsAndAllComments() {
        LittleContentActivity tip = launch(LittleContentActivity.class, new Intent().putExtra("topicId", "8"));
        idle();
        assertEquals("2", text(tip, R.id.tv_commentNum));
        assertEquals("1", text(tip, R.id.cb_zan));
        // The article body is a web page that the WebView loads from the test backend under
        // circle/tips/ plus the topic id.
        assertEquals(backend.baseUrl() + "circle/tips/8", shadowOf(tip.<android.webkit.WebView>findViewById(R.id.web_state)).getLastLoadedUrl());
        click(tip, R.id.tv_commentNum);
        AllCommentActivity all = launch(AllCommentActivity.class, next(tip, AllCommentActivity.class));
        idle();
        assertEquals(2, rows(all, R.id.rv_all));
        assertEquals("学到了，谢谢医生。", text(row(all, R.id.rv_all, 0), R.id.tv_comment_content));
    }

    /**
     * Writes a real 40 by 30 PNG into the app's cache directory and returns its path, so the
     * publish screen is handed files it can read and upload; try-with-resources closes the stream
     * even when compress fails.
     */
    private static String picture(String name) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** J73: a post needs a focus and text; its pictures are uploaded and it heads its class feed. */
    @Test
    public void publishPostWithFocusAndPictures() throws Exception {
        PublishActivity publish = launch(PublishActivity.class);
        // Checks run in order: with neither a class nor text, only the missing class is reported.
        click(publish, R.id.tv_publish);
        assertEquals("请先选择聚焦", snackbar(publish));

        click(publish, R.id.ll_select_focus);
        Intent pick = next(publish, FocusListActivity.class);
        FocusListActivity list = launch(FocusListActivity.class, pick);
        idle();
        assertEquals(4, rows(list, R.id.rv_focus));
        row(list, R.id.rv_focus, 1).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not carry a result between two separately launched activities, so the
        // list's result intent is passed to the publish screen's onActivityResult by hand,
        // together with the same request intent.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("糖尿病", text(publish, R.id.tv_focus_type));
        click(publish, R.id.tv_publish);
        assertEquals("文本不能为空", snackbar(publish));

        // Position 0 of the image grid opens the source dialog; choosing the album starts the
        // multi-image selector, whose result is faked with two picture paths.
        row(publish, R.id.rv_add_image, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        Intent album = next(publish, me.nereo.multi_image_selector.MultiImageSelectorActivity.class);
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(picture("a.png"));
        pictures.add(picture("b.png"));
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, pictures));
        // After the two pictures come back, the grid holds three items.
        assertEquals(3, rows(publish, R.id.rv_add_image));
        type(publish, R.id.et_feedback, "控糖一周的记录");
        click(publish, R.id.tv_publish);
        // Two seconds cover the upload of both pictures and the delayed finish; without the wait,
        // isFinishing would still be false.
        wait(2000);
        assertTrue(publish.isFinishing());

        // A fresh feed for class 2 must put the new post at row 0, showing both uploaded pictures.
        View newest = row(focus("2", "糖尿病"), R.id.rv_cicle_concerned, 0);
        assertEquals("控糖一周的记录", text(newest, R.id.tv_content));
        assertEquals(2, ((RecyclerView) newest.findViewById(R.id.rv_cicle_iamge)).getAdapter().getItemCount());
    }

    /** Without pictures the post goes out at once; one the server refuses stays on screen. */
    @Test
    public void publishWithoutPicturesPostsAtOnce() {
        PublishActivity publish = launch(PublishActivity.class);
        click(publish, R.id.ll_select_focus);
        Intent pick = next(publish, FocusListActivity.class);
        // A class id the server refuses; the publish screen must stay open after the wait.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "99").putExtra("focus", "已撤下"));
        type(publish, R.id.et_feedback, "  雾霾天注意防护  ");
        click(publish, R.id.tv_publish);
        wait(2000);
        assertFalse(publish.isFinishing());
        // The same pick intent is reused to choose another class; the text typed earlier is still
        // in the field and is sent again.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "3").putExtra("focus", "呼吸科"));
        click(publish, R.id.tv_publish);
        assertEquals("发布成功", snackbar(publish));
        View newest = row(focus("3", "呼吸科"), R.id.rv_cicle_concerned, 0);
        // The text was typed with spaces around it but is shown without them, so it is trimmed
        // before it is sent or stored.
        assertEquals("雾霾天注意防护", text(newest, R.id.tv_content));
        // A post without pictures hides its picture list entirely instead of showing an empty one.
        assertEquals(View.GONE, newest.findViewById(R.id.rv_cicle_iamge).getVisibility());
    }

    /** J74: upvoting a tip counts at once and is kept; cancelling takes it back. */
    @Test
    public void upvoteTipAndCancel() {
        // The one intent is launched three times; each launch loads the tip again, so the checked
        // state and count come from the backend: 1, then 2 after upvoting, then 1 after
        // cancelling.
        Intent intent = new Intent().putExtra("topicId", "8");
        LittleContentActivity tip = launch(LittleContentActivity.class, intent);
        idle();
        click(tip, R.id.cb_zan);
        assertEquals("点赞成功", snackbar(tip));
        assertEquals("2", text(tip, R.id.cb_zan));
        LittleContentActivity again = launch(LittleContentActivity.class, intent);
        idle();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_zan)).isChecked());
        assertEquals("2", text(again, R.id.cb_zan));
        click(again, R.id.cb_zan);
        assertEquals("已取消点赞", snackbar(again));
        assertEquals("1", text(again, R.id.cb_zan));
        LittleContentActivity third = launch(LittleContentActivity.class, intent);
        idle();
        assertFalse(((CheckBox) third.findViewById(R.id.cb_zan)).isChecked());
    }

    /** J75: collecting a post from its feed row is kept; uncollecting takes it back. */
    @Test
    public void collectPostFromFeedAndUncollect() {
        // Each focus call builds a new feed, so the checked state read on the second feed proves
        // the collect was saved, not just toggled on screen.
        row(focus("1", "心血管"), R.id.rv_cicle_concerned, 1).findViewById(R.id.cb_collect).performClick();
        idle();
        CheckBox collect = row(focus("1", "心血管"), R.id.rv_cicle_concerned, 1).findViewById(R.id.cb_collect);
        assertTrue(collect.isChecked());
        collect.performClick();
        idle();
        assertFalse(((CheckBox) row(focus("1", "心血管"), R.id.rv_cicle_concerned, 1).findViewById(R.id.cb_collect)).isChecked());
    }

    /** J76: a blank comment is refused; a comment is sent and counted on the post. */
    @Test
    public void commentOnPost() {
        CicleContentActivity post = post(focus("1", "心血管"), 1);
        click(post, R.id.tv_comment);
        CicleCommentActivity comment = launch(CicleCommentActivity.class, next(post, CicleCommentActivity.class));
        // Only spaces count as empty and get the same refusal as no text.
        type(comment, R.id.et_content, "   ");
        click(comment, R.id.tv_publish);
        assertEquals("请输入内容", snackbar(comment));
        type(comment, R.id.et_content, "谢谢分享");
        click(comment, R.id.tv_publish);
        assertTrue(comment.isFinishing());
        // The post had 2 comments, so a reopened post must show 3 in the comment tab.
        assertEquals("评论 3", tab(post(focus("1", "心血管"), 1), 1));
    }

    /** J77: forwarding previews the post and adds the forward with its comment, once. */
    @Test
    public void forwardPost() {
        CicleContentActivity post = post(focus("1", "心血管"), 1);
        click(post, R.id.tv_transmit);
        TransmitActivity transmit = launch(TransmitActivity.class, next(post, TransmitActivity.class));
        idle();
        assertEquals("@张医生", text(transmit, R.id.tv_focus_title));
        assertTrue(text(transmit, R.id.tv_focus_content).startsWith("高血压患者"));
        type(transmit, R.id.et_content, "值得一读");
        click(transmit, R.id.tv_publish);
        assertEquals("转发成功", snackbar(transmit));
        // The button is disabled right after a successful send, so a second click cannot forward
        // the post twice.
        assertFalse(transmit.findViewById(R.id.tv_publish).isEnabled());
        wait(1000);
        assertTrue(transmit.isFinishing());

        FocusActivity feed = focus("1", "心血管");
        // The forward becomes the newest row, which pushes the forwarded post from row 1 to row 2.
        assertEquals("值得一读", text(row(feed, R.id.rv_cicle_concerned, 0), R.id.tv_content));
        CicleContentActivity original = post(feed, 2);
        // The forward count goes from 1 to 2, and the forward's comment heads the forward list.
        assertEquals("转发 2", tab(original, 0));
        assertEquals("值得一读", text(row(original, R.id.rv_cicle_comment, 0), R.id.tv_comment_content));
    }

    /** J78: a user's page shows their counts and posts; following is toggled; follows and fans open. */
    @Test
    public void userPageShowsCountsPostsAndFollowToggle() {
        // User 102 starts out followed, with one fan.
        Intent intent = new Intent().putExtra("toUserId", "102");
        CiclePersonalActivity page = launch(CiclePersonalActivity.class, intent);
        idle();
        assertEquals("强子", text(page, R.id.tv_name));
        assertEquals("1", text(page, R.id.tv_fanNum));
        assertEquals("全部帖子（1)", text(page, R.id.tv_tiezi));
        assertEquals("已关注", text(page, R.id.tv_concerned));
        assertEquals(1, rows(page, R.id.rv_cicle_concerned));

        click(page, R.id.tv_concerned);
        assertEquals("取消关注成功", snackbar(page));
        // A fresh page shows the fan count falling from 1 to 0 and the button back to the follow
        // label, so the unfollow was saved.
        CiclePersonalActivity again = launch(CiclePersonalActivity.class, intent);
        idle();
        assertEquals("0", text(again, R.id.tv_fanNum));
        assertEquals("关注", text(again, R.id.tv_concerned));
        click(again, R.id.ll_focus);
        assertEquals("102", next(again, FocusMineActivity.class).getStringExtra("toUserId"));
        click(again, R.id.ll_fans);
        assertEquals("102", next(again, FansMineActivity.class).getStringExtra("toUserId"));
    }

    /** Without a session, publishing asks to log in and a post's actions open the login screen. */
    @Test
    public void withoutSessionActionsAskForLogin() {
        FocusActivity feed = focus("1", "心血管");
        row(feed, R.id.rv_cicle_concerned, 1).performClick();
        // The post's intent is taken while still logged in, so the post screen can be opened after
        // the token is gone.
        Intent content = next(feed, CicleContentActivity.class);
        SPUtils.remove(feed, "token");

        // A new feed is launched after the removal; publishing now shows a Toast rather than a
        // Snackbar.
        click(focus("1", "心血管"), R.id.tv_publish);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        CicleContentActivity post = launch(CicleContentActivity.class, content);
        idle();
        // Upvoting with no session starts the login screen instead of sending the upvote.
        click(post, R.id.cb_zan);
        next(post, LoginActivity.class);
    }
}
