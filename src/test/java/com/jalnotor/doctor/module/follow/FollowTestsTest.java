/*
 * Tests cover inviting patients, psychological scales and their history, and face-to-face
 * follow-up. Each test launches a first screen, takes every started activity through next() and
 * launches it, then checks screen texts and the info and follow backend modules. The invite test
 * decodes the displayed QR bitmap with ZXing, and the scale test answers each question page of the
 * pager. The visit test checks the record, plan and place that the backend holds afterwards.
 */
package com.jalnotor.doctor.module.follow;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalnotor.backend.FollowInfoRoutes;
import com.jalnotor.backend.FollowRoutes;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.AnswerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J51–J54: inviting patients, psychological tests and their history, face-to-face follow-up. */
public class FollowTestsTest extends FollowScreens {

    /** J51: the invitation code is the doctor's and shown as a QR link; SMS sends a fresh one. */
    @Test
    public void addPatientShowsInviteQrCodeAndSendsCodeBySms() throws Exception {
        AddPatientActivity activity = launch(AddPatientActivity.class);
        // The code is the label without its prefix, and the backend's invites map stores it with
        // the value 1.
        String code = text(activity, R.id.add_patient_code).replace("邀请码：", "");
        assertEquals("1", info().invites.get(code));
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.add_patient_qrcode_img)).getDrawable()).getBitmap();
        // Pixels are copied as ARGB ints, the form RGBLuminanceSource takes, so ZXing decodes the
        // image exactly as it is displayed.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("http://dwz.cn/4VV2eH?jalnotorId=" + code, new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        click(activity, R.id.add_patient_radio_msg);
        // Contact and SMS permissions are granted just before the send click.
        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        click(activity, R.id.add_patient_msg);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Removing every non-digit leaves only the code, so the body must contain no other digits.
        // The map then holds 2 codes, both mapped to 1, which shows that a second code was issued.
        String second = sms.getStringExtra("sms_body").replaceAll("\\D", "");
        assertEquals(2, info().invites.size());
        assertEquals("1", info().invites.get(second));
    }

    /** J52: under the 48dp title bar, pick a scale, give name and phone (both required), answer every question, see the score. */
    @Test
    public void psychologicalTestScoresTheAnswers() {
        PsychologicalAssessmentActivity list = launch(PsychologicalAssessmentActivity.class);
        assertEquals(48, barHeight(list, R.id.head_tv_title), 0);
        tap(rowWith(list, R.id.rv_mine, R.id.listview_item_choose_doctor_tv_name, "焦虑情绪自评"));
        tap(inDialog(R.id.btn_ok));
        assertEquals("姓名和电话号码不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) inDialog(R.id.edt_name)).setText("周敏");
        ((TextView) inDialog(R.id.edt_phone)).setText("13900000777");
        tap(inDialog(R.id.btn_ok));

        QuestionActivity questions = launch(QuestionActivity.class, next(list, QuestionActivity.class));
        AnswerAdapter pages = (AnswerAdapter) ((ViewPager) questions.findViewById(R.id.vp_test)).getAdapter();
        // Zero-based option indexes, one per question page. They are saved as letters, with 0 as
        // A, joined by semicolons, and here they add up to the expected score 7.
        int[] choices = {1, 2, 3, 0, 1};
        for (int i = 0; i < choices.length; i++) {
            RecyclerView options = pages.getItem(i).getView().findViewById(R.id.rv_mine);
            tap(row(options, choices[i]).findViewById(R.id.radio));
        }
        TestResultActivity result = launch(TestResultActivity.class, next(questions, TestResultActivity.class));
        assertEquals("7", text(result, R.id.tv_sore));
        assertEquals(1, (int) ((RatingBar) result.findViewById(R.id.rb_sore)).getRating());
        assertEquals("轻度焦虑", text(result, R.id.tv_desc));
        // The newest saved result is the last in the list. Its score prints as 7.0, which shows it
        // is a floating-point field.
        FollowInfoRoutes.TestResult saved = info().testResults.get(info().testResults.size() - 1);
        assertEquals("周敏 13900000777 7.0", saved.testName + " " + saved.testMobile + " " + saved.score);
        assertEquals("B;C;D;A;B", saved.answer);
    }

    /** J53: the doctor's own results, latest first. */
    @Test
    public void testHistoryListsTheDoctorsResults() {
        PsychologicalAssessmentActivity list = launch(PsychologicalAssessmentActivity.class);
        click(list, R.id.head_tv);
        TestHistoryActivity history = launch(TestHistoryActivity.class, next(list, TestHistoryActivity.class));
        RecyclerView rows = history.findViewById(R.id.rv_mine);
        // The history holds two results, with the most recent in row 0.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("林芳", text(row(rows, 0), R.id.tv_name));
        assertEquals("36", text(row(rows, 1), R.id.tv_score));
        assertEquals("核心自我评价一般", text(row(rows, 1), R.id.tv_result));
    }

    /** J54: choose a patient, locate, start (an address is required), time it and save way 2; today's plan is done. */
    @Test
    public void faceToFaceFollowUpLocatesTimesAndSaves() {
        ChoosePatientActivity choose = launch(ChoosePatientActivity.class);
        tap(rowWith(choose, R.id.choose_patient_rc, R.id.choose_patient_name, "何明"));
        FaceToFaceActivity face = launch(FaceToFaceActivity.class, next(choose, FaceToFaceActivity.class));
        idle();
        // The address field is already filled from location before the visit starts.
        assertEquals("广东省深圳市福田区深南大道", text(face, R.id.edt_face_to_face_address));
        type(face, R.id.edt_face_to_face_address, "");
        // The stop button both checks the address and starts the visit. With the field empty, it
        // only shows a toast.
        click(face, R.id.face_to_face_stop);
        assertEquals("请输入随访地址", ShadowToast.getTextOfLatestToast());
        type(face, R.id.edt_face_to_face_address, "莲花一村12栋");
        click(face, R.id.face_to_face_stop);

        OnFollowUpActivity visit = launch(OnFollowUpActivity.class, next(face, OnFollowUpActivity.class));
        assertEquals("何明", text(visit, R.id.on_follow_up_name));
        click(visit, R.id.on_follow_up_submit);
        String followupId = next(visit, FollowUpResultInputActivity.class).getStringExtra("EXTRA_FOLLOW_UP_ID");
        // The visit's record is the last one added, and its id is passed to the result input
        // screen as a string.
        FollowRoutes.Record record = follow().records.get(follow().records.size() - 1);
        assertEquals(String.valueOf(record.id), followupId);
        assertEquals("301 2 1", record.patientId + " " + record.way + " " + record.planId);
        // The first fixture plan is now achieved. The places map, keyed by record id, holds the
        // address that was typed.
        assertTrue(follow().plans.get(0).achieveFlag);
        assertEquals("莲花一村12栋", info().places.get(record.id).get("address"));
    }
}
