/*
 * Drives sign-up and onboarding under Robolectric against the stub backend held in the shared
 * backend field. The tests cover SMS registration, password reset, basic info with its hospital,
 * department and title pickers, certificate upload, review status and profile completion. The
 * helpers stand in for the platform around each screen: pick launches the activity a click asked
 * for, taps a row and hands its result back. picture and album fake the gallery through the
 * content resolver, rows forces a layout so list rows exist, and snackbar searches the window's
 * view tree. Tests read SMS codes and account fields straight from the backend and change
 * approveStatus or tokens to steer the app.
 */
package com.jalnotor.doctor.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mywheel.view.wheelview.MyWheelView;
import com.jalnotor.backend.Account;
import com.jalnotor.backend.AccountRoutes;
import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.login.CheckBean;
import com.jalnotor.doctor.module.service.set.ServiceSetActivity;
import com.jalnotor.doctor.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up and onboarding (J4–J12) against the stubs/ backend. */
public class OnboardingTest extends AppTestCase {

    /** Logs in through LoginActivity; returns the intent of the screen it opens. */
    private static Intent login(String mobile, String password) {
        // Returns the intent that the login screen started rather than asserting on it, so callers
        // can launch the next screen with it or check its class; it is null if nothing was
        // started.
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, mobile);
        type(activity, R.id.et_passwork, password);
        click(activity, R.id.btn_login);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String smsCode(String mobile) {
        // Reads the code the stub backend recorded for the number; it is null when no code was
        // sent, as asserted for an already registered number.
        return backend.module(AccountRoutes.class).codes.get(mobile);
    }

    /** The text of the newest snackbar. */
    private static String snackbar(Activity activity) {
        // Gathers every snackbar text view depth-first and treats the last one found as the
        // newest; it returns null when no snackbar is shown.
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    private static void collect(View view, List<TextView> found) {
        // Matches on the design library's snackbar text id and does not descend into a matching
        // view.
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The rows a list shows (laid out on a phone-sized area). */
    private static List<View> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView binds rows only after it is measured and laid out; the fixed 1080 by 4000
        // area must hold every row, because findViewHolderForAdapterPosition returns null for an
        // unbound position and the loop would then fail on itemView.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static List<String> texts(Activity activity, int listId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity, listId)) {
            // Every row in these lists is read through the tv_hospital id, including the office
            // lists.
            texts.add(((TextView) row.findViewById(R.id.tv_hospital)).getText().toString());
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the picker that clicking id starts, taps row, and hands the picker's result back. */
    private static void pick(Activity from, int id, int listId, int row) throws Exception {
        // Clicks the field, launches whatever class the resulting intent names with that intent,
        // idles so the list loads, taps the zero-based row and passes the picker's result code and
        // intent back to the caller through receiveResult, as if the picker had returned.
        click(from, id);
        Intent request = shadowOf(from).getNextStartedActivity();
        Activity picker = launch(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
        idle();
        rows(picker, listId).get(row).performClick();
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A picture as the album returns it. */
    private static Uri picture(Activity activity) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 40 PNG; the quality argument has no effect on PNG output.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://gallery/picture/7");
        // Each open of the URI gets a fresh stream over the same bytes, so the app can read it
        // more than once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Picks a photo in the album from the photo dialog that clicking id opens. */
    private static Intent album(Activity activity, int id, Uri uri) {
        click(activity, id);
        // Uses the latest dialog, so the click is expected to have opened the photo dialog just
        // before.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // Answers the pick request with RESULT_OK and the picture's URI as the data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        // Returns whatever the screen starts next with the picture, such as the crop request in
        // the profile test, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** J4: from the login screen, a new number gets an SMS code, registers and can log in. */
    @Test
    public void registerWithSmsCode() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        // Opens the registration screen with the intent the login screen started.
        RegisterActivity register = launch(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        type(register, R.id.et_username, "13900000009");
        click(register, R.id.btn_verification);
        // The code button is disabled right after a send, and the expiry test shows it enabled
        // again after 61 seconds.
        assertFalse(register.findViewById(R.id.btn_verification).isEnabled());
        assertEquals("验证码发送成功", snackbar(register));

        // The code is read from the backend instead of an SMS.
        type(register, R.id.et_verification, smsCode("13900000009"));
        type(register, R.id.et_passwork_reset, "abc123");
        click(register, R.id.btn_complete);
        assertEquals(LoginActivity.class.getName(), started(register));
        assertEquals("13900000009", SPUtils.get(register, "mobileNum", ""));
        // The new account's first login leads to basic info.
        assertEquals(BaseInfoActivity.class.getName(), login("13900000009", "abc123").getComponent().getClassName());
    }

    /** Registration refuses a registered number, an empty or wrong code, and a code whose 60 s ran out. */
    @Test
    public void registerRefusesTakenNumberAndBadOrExpiredCode() {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.et_username, "13800000001");
        click(register, R.id.btn_verification);
        assertEquals("该手机号已注册", snackbar(register));
        assertNull(smsCode("13800000001"));

        type(register, R.id.et_username, "13900000009");
        click(register, R.id.btn_verification);
        // Submits with no code typed, which is refused before the password or code is checked.
        click(register, R.id.btn_complete);
        assertEquals("请输入验证码", snackbar(register));
        type(register, R.id.et_passwork_reset, "abc123");
        // Appending a digit makes the code wrong while keeping its form.
        type(register, R.id.et_verification, smsCode("13900000009") + "1");
        click(register, R.id.btn_complete);
        assertEquals("验证码错误", snackbar(register));

        type(register, R.id.et_verification, smsCode("13900000009"));
        // Moving the looper 61 seconds past the send outlasts the 60-second validity, so the
        // correct code is then refused and no account is created.
        shadowOf(register.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(register.findViewById(R.id.btn_verification).isEnabled());
        click(register, R.id.btn_complete);
        assertEquals("验证码已失效，请重新获取验证码", snackbar(register));
        assertNull(backend.account("13900000009"));
    }

    /** J5: from the login screen, a registered number resets its password with the SMS code. */
    @Test
    public void resetForgottenPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login_forget);
        ForgetActivity forget = launch(ForgetActivity.class, shadowOf(login).getNextStartedActivity());
        type(forget, R.id.et_username, "13900000009");
        click(forget, R.id.btn_verification);
        assertEquals("该账号还未注册", snackbar(forget));

        type(forget, R.id.et_username, "13800000002");
        click(forget, R.id.btn_verification);
        type(forget, R.id.et_verification, smsCode("13800000002"));
        type(forget, R.id.et_passwork_reset, "654321");
        click(forget, R.id.btn_complete);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        // The reset password now logs in, and the account still goes to basic info.
        assertEquals(BaseInfoActivity.class.getName(), login("13800000002", "654321").getComponent().getClassName());
    }

    /** J6 (with the J7–J9 pickers): a new doctor fills the basic info and goes on with all of it. */
    @Test
    public void basicInfoCollectsPicksAndGoesToCertificate() throws Exception {
        BaseInfoActivity info = launch(BaseInfoActivity.class, login("13800000002", "123456"));
        click(info, R.id.ll_select_office);
        // The department picker is refused until a hospital is chosen.
        assertEquals("请先选择医院", snackbar(info));

        // Zero-based rows: the second hospital, the first department and the third title.
        pick(info, R.id.ll_hospital_select, R.id.rv_login_hospital, 1);
        pick(info, R.id.ll_select_office, R.id.rv_select_office, 0);
        pick(info, R.id.ll_select_doc, R.id.rv_select_professional, 2);
        assertEquals("北京大学深圳医院", text(info, R.id.tv_hospital));
        assertEquals("神经内科", text(info, R.id.tv_select_office));
        assertEquals("主治医师", text(info, R.id.tv_select_doc));

        type(info, R.id.et_name, "李娜");
        type(info, R.id.et_quhao, "0755");
        // A three-digit phone number is refused.
        type(info, R.id.et_mobile, "123");
        click(info, R.id.btn_register_next);
        assertEquals("请填写电话号码", snackbar(info));
        type(info, R.id.et_mobile, "26553000");
        click(info, R.id.btn_register_next);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(IdentityActivity.class.getName(), next.getComponent().getClassName());
        CheckBean bean = (CheckBean) next.getSerializableExtra("shenhe");
        // The CheckBean in the shenhe extra carries the ids as strings, joins area code and number
        // with a hyphen into "0755-26553000", and uses the stored token as the user id.
        assertEquals(Arrays.asList("2", "1", "3", "李娜", "0755-26553000", SPUtils.get(info, "token", "")),
                Arrays.asList(bean.getHospId(), bean.getDeptId(), bean.getPositionId(), bean.getDoctorName(),
                        bean.getDeptTel(), bean.getUserId()));
    }

    /** J7: the list follows the located city, the address wheel and the search text. */
    @Test
    public void hospitalsByLocationWheelAndSearch() {
        // The test scheduler replaces the computation scheduler, so any delay the search uses
        // passes only when advanceTimeBy is called.
        TestScheduler time = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> time);
        login("13800000002", "123456");
        // The stub location reads its city from this system property, which is cleared in finally
        // so that later tests see no city.
        System.setProperty("stub.location.city", "北京市");
        HospitalActivity hospital;
        try {
            hospital = launch(HospitalActivity.class);
            idle();
        } finally {
            System.clearProperty("stub.location.city");
        }
        // The last row is always the add-your-own entry that follows the real hospitals.
        assertEquals(Arrays.asList("北京协和医院", "北京大学第一医院", "首都医科大学宣武医院", "其它（没有我所在的医院，点击添加）"),
                texts(hospital, R.id.rv_login_hospital));

        click(hospital, R.id.tv_hospital_select);
        View wheel = shadowOf(hospital.getApplication()).getLatestPopupWindow().getContentView();
        MyWheelView cities = wheel.findViewById(R.id.city_wheel);
        assertEquals(Arrays.asList("深圳市", "广州市"), Arrays.asList(cities.getItemAtPosition(0), cities.getItemAtPosition(1)));
        // Selects the second city on the wheel.
        cities.performItemClick(cities, 1, 1);
        wheel.findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals("广州市", text(hospital, R.id.tv_hospital_select));
        // Four rows for the new city, the add entry included.
        assertEquals(4, texts(hospital, R.id.rv_login_hospital).size());

        type(hospital, R.id.et_search, "人民");
        // Advancing 600 ms lets the pending search run on the test scheduler, and idle then
        // delivers its result on the main thread.
        time.advanceTimeBy(600, TimeUnit.MILLISECONDS);
        idle();
        assertEquals(Arrays.asList("广东省人民医院"), texts(hospital, R.id.rv_login_hospital));
        type(hospital, R.id.et_search, "添加");
        time.advanceTimeBy(600, TimeUnit.MILLISECONDS);
        idle();
        // With this search text the first row is the add entry, which opens the add screen.
        rows(hospital, R.id.rv_login_hospital).get(0).performClick();
        assertEquals(ModifySkillActivity.class.getName(), shadowOf(hospital).getNextStartedActivity().getComponent().getClassName());
    }

    /** J7: "other" adds a hospital in the current city, which reaches the single BaseInfoActivity. */
    @Test
    public void addOwnHospitalReturnsToBaseInfo() throws Exception {
        // BaseInfoActivity is built through a controller and kept, so the add screen's intent can
        // later be delivered to this same instance.
        ActivityController<BaseInfoActivity> info = Robolectric.buildActivity(BaseInfoActivity.class,
                login("13800000002", "123456")).setup();
        HospitalActivity hospital = launch(HospitalActivity.class);
        idle();
        List<View> rows = rows(hospital, R.id.rv_login_hospital);
        rows.get(rows.size() - 1).performClick();
        ModifySkillActivity add = launch(ModifySkillActivity.class, shadowOf(hospital).getNextStartedActivity());
        // Saving empty text is refused.
        click(add, R.id.btn_mine_save);
        assertEquals("请输入内容", snackbar(add));
        type(add, R.id.et_skill, "深圳市康宁医院");
        click(add, R.id.btn_mine_save);

        Intent back = shadowOf(add).getNextStartedActivity();
        // The target is declared singleTask, which is why delivering the intent through newIntent
        // to the existing instance models the platform's behaviour.
        ActivityInfo declared = add.getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, declared.launchMode);
        info.newIntent(back);
        assertEquals("深圳市康宁医院", text(info.get(), R.id.tv_hospital));
        HospitalActivity again = launch(HospitalActivity.class);
        idle();
        // A new hospital list for the same city now includes the added hospital.
        assertTrue(texts(again, R.id.rv_login_hospital).contains("深圳市康宁医院"));
    }

    /** J8: a hospital's departments, plus one the doctor adds for that hospital. */
    @Test
    public void departmentsOfHospitalAndAddOwn() {
        login("13800000002", "123456");
        // Opens the department list for hospital 21 directly, with no picker step.
        ActivityController<SelectOfficeActivity> controller = Robolectric.buildActivity(SelectOfficeActivity.class,
                new Intent().putExtra("hospId", "21")).setup();
        SelectOfficeActivity office = controller.get();
        idle();
        List<String> offices = texts(office, R.id.rv_select_office);
        // Eight rows, where the last row at index 7 is the one that opens the add screen.
        assertEquals(8, offices.size());
        assertEquals("神经科睡眠中心", offices.get(6));

        rows(office, R.id.rv_select_office).get(7).performClick();
        ModifySkillActivity add = launch(ModifySkillActivity.class, shadowOf(office).getNextStartedActivity());
        type(add, R.id.et_skill, "头痛门诊");
        click(add, R.id.btn_mine_save);
        Intent back = shadowOf(add).getNextStartedActivity();
        // The add screen answers with resultcode 2 and the new department in the office extra.
        assertEquals(Arrays.asList(2, "头痛门诊"), Arrays.asList(back.getIntExtra("resultcode", 0), back.getStringExtra("office")));
        // Pausing and resuming makes the list reload, after which the added department takes index
        // 7.
        controller.pause().resume();
        idle();
        assertEquals("头痛门诊", texts(office, R.id.rv_select_office).get(7));
    }

    /** J10: the certificate is uploaded and the profile submitted for review. */
    @Test
    public void certificateUploadSubmitsForReview() throws Exception {
        login("13800000002", "123456");
        CheckBean bean = new CheckBean();
        // The token also serves as the user id, matching what basic info puts in the bean.
        String token = backend.account("13800000002").token;
        bean.setToken(token);
        bean.setUserId(token);
        bean.setDoctorName("李娜");
        bean.setHospId("21");
        bean.setDeptId("7");
        bean.setPositionId("2");
        bean.setDeptTel("010-69156114");
        Bundle extras = new Bundle();
        extras.putSerializable("shenhe", bean);
        IdentityActivity identity = launch(IdentityActivity.class, new Intent().putExtras(extras));
        click(identity, R.id.btn_register_next);
        assertEquals("请上传医生执业证", snackbar(identity));

        // The returned intent is ignored because the certificate needs no crop.
        album(identity, R.id.iv_add, picture(identity));
        click(identity, R.id.btn_register_next);
        assertEquals(ReviewActivity.class.getName(), started(identity));
        // The app stores status 0 locally, while the backend records 2 together with the submitted
        // name and numeric ids.
        assertEquals(0, SPUtils.get(identity, "approveStatus", -1));
        Account a = backend.account("13800000002");
        assertEquals(Arrays.asList(2, "李娜", 21, 7, 2), Arrays.asList(a.approveStatus, a.doctorName, a.hospId, a.deptId, a.positionId));
        assertFalse(a.certId == null);
    }

    /** J11: an approval is acknowledged and leads on to the profile; a refusal offers to rewrite. */
    @Test
    public void reviewStatusApprovedOrRefused() {
        // Status 3 shows success with no rewrite button; after four seconds the screen moves on to
        // the profile, and the backend status becomes 4.
        backend.account("13800000002").approveStatus = 3;
        ReviewActivity review = launch(ReviewActivity.class, login("13800000002", "123456"));
        assertEquals("审核成功", text(review, R.id.tv_status));
        assertEquals(View.GONE, review.findViewById(R.id.btn_rewrite).getVisibility());
        shadowOf(review.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(WriteInfoActivity.class.getName(), started(review));
        assertEquals(4, backend.account("13800000002").approveStatus);

        // Status 1 shows the refusal, and rewrite leads back to basic info.
        backend.account("13800000002").approveStatus = 1;
        ReviewActivity refused = launch(ReviewActivity.class, login("13800000002", "123456"));
        assertEquals("审核失败", text(refused, R.id.tv_status));
        click(refused, R.id.btn_rewrite);
        assertEquals(BaseInfoActivity.class.getName(), started(refused));
    }

    /** J12: avatar, nickname, intro and skills are saved, then the service settings open; a refused upload says why. */
    @Test
    public void completeProfileWithAvatarAndSkills() throws Exception {
        backend.account("13800000002").approveStatus = 3;
        backend.account("13800000002").doctorName = "李娜";
        login("13800000002", "123456");
        WriteInfoActivity write = launch(WriteInfoActivity.class);
        idle();
        assertEquals("李娜", text(write, R.id.et_nickName));
        click(write, R.id.btn_next);
        assertEquals("请上传头像", snackbar(write));

        // Picking from the album leads to a crop request, and the crop result returns a 100 by 100
        // bitmap in the data extra.
        Intent crop = album(write, R.id.ll_head_image, picture(write));
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(write).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        click(write, R.id.ll_skills);
        Dialog skills = ShadowDialog.getLatestDialog();
        ViewGroup options = skills.findViewById(R.id.fl_skills_dialog);
        // The dialog offers eight options; taps on the first and third leave two chosen skills,
        // which the backend later records as 3 and 1.
        assertEquals(8, options.getChildCount());
        options.getChildAt(0).performClick();
        options.getChildAt(2).performClick();
        skills.findViewById(R.id.confirm_button).performClick();
        assertEquals(2, ((ViewGroup) write.findViewById(R.id.fl_skills)).getChildCount());

        type(write, R.id.ed_intro, "擅长癫痫与脑卒中的诊治");
        String token = (String) SPUtils.get(write, "token", "");
        // Removing the token from the backend's session map makes the save fail with the
        // expired-login message; putting the same Account back restores it for the retry.
        Account session = backend.tokens.remove(token);
        click(write, R.id.btn_next);
        assertEquals("登录已失效，请重新登录", snackbar(write));
        backend.tokens.put(token, session);
        click(write, R.id.btn_next);
        assertEquals(ServiceSetActivity.class.getName(), started(write));
        // The progress dialog is still showing when the next screen has been started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        Account a = backend.account("13800000002");
        assertEquals(Arrays.asList("李娜", "擅长癫痫与脑卒中的诊治", Arrays.asList(3, 1)), Arrays.asList(a.nickName, a.intro, a.skills));
        assertFalse(a.avatar == null);
    }

    /** J12: the "other" skill adds the doctor's own skill, offered the next time. */
    @Test
    public void addOwnSkill() {
        login("13800000002", "123456");
        WriteInfoActivity write = launch(WriteInfoActivity.class);
        click(write, R.id.ll_skills);
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.fl_skills_dialog);
        // The last option is the add-your-own entry.
        options.getChildAt(options.getChildCount() - 1).performClick();
        ModifySkillActivity add = launch(ModifySkillActivity.class, shadowOf(write).getNextStartedActivity());
        type(add, R.id.et_skill, "头痛");
        click(add, R.id.btn_mine_save);
        assertTrue(add.isFinishing());

        click(write, R.id.ll_skills);
        options = ShadowDialog.getLatestDialog().findViewById(R.id.fl_skills_dialog);
        // The added skill shows second to last, just before the add entry.
        assertEquals("头痛", ((TextView) options.getChildAt(options.getChildCount() - 2)).getText().toString());
    }
}
