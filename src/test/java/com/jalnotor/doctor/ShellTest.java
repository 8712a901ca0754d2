package com.jalnotor.doctor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import cn.tornerio.libs.update.DownloadService;
import cn.tornerio.libs.widget.dialog.ConfirmDialog;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app shell: the update check (J15) and the WeChat result screen (J102). */
public class ShellTest extends AppTestCase {

    private static final byte[] APK = "PK\u0003\u0004 doctor 2.0".getBytes(StandardCharsets.ISO_8859_1);

    private static MainActivity loginToMain() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, "13800000001");
        type(activity, R.id.et_passwork, "123456");
        click(activity, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), started(activity));
        return launch(MainActivity.class);
    }

    /** A tester publishes a version with its APK, as the backend's README describes. */
    private static void publish(int versionCode) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", "1").addFormDataPart("versionCode", "" + versionCode)
                .addFormDataPart("file", "doctor.apk", RequestBody.create(null, APK)).build();
        new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "CommonAPI/publishVersion")
                .post(body).build()).execute().close();
    }

    /** The update dialog on screen, or null. */
    private static ConfirmDialog confirmDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                return (ConfirmDialog) dialog;
            }
        }
        return null;
    }

    private static String dialogText() {
        ConfirmDialog dialog = confirmDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.lib_confirm_content)).getText().toString();
    }

    /** J15: a newer version is offered; "更新" downloads the APK from the backend and opens the installer. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        publish(2);
        MainActivity main = loginToMain();
        assertEquals("发现新版本，是否立即更新？", dialogText());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        confirmDialog().findViewById(R.id.lib_confirm_ok).performClick();
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());

        // DownloadService fixed its folder when it was first loaded, maybe in an earlier test's storage
        Field savePath = DownloadService.class.getDeclaredField("savePath");
        savePath.setAccessible(true);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get((String) savePath.get(null)).getParent());
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(APK, in.readAllBytes());
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the installer opens once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A download service that was only bound, never started, closes without a crash. */
    @Test
    public void boundServiceIsDestroyed() {
        Robolectric.buildService(DownloadService.class).create().bind().destroy();
    }

    /** The check runs at most once a day, and an installed version as new as the server's is not offered. */
    @Test
    public void checkOncePerDayOnlyForNewer() throws Exception {
        loginToMain();
        assertNull(dialogText());
        publish(2);
        launch(MainActivity.class);
        assertNull(dialogText());
        RuntimeEnvironment.getApplication().getSharedPreferences("xinsun", Context.MODE_PRIVATE).edit()
                .putLong("UPDATE_TIME", System.currentTimeMillis() - 86400001L).commit();
        launch(MainActivity.class);
        assertEquals("发现新版本，是否立即更新？", dialogText());
    }

    private static Activity weChatReplies(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return launch(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** J102: WeChat's reply to a share reaches onResp, which tells the outcome and closes the screen. */
    @Test
    public void weChatShareResultIsShown() {
        Activity ok = weChatReplies(BaseResp.ErrCode.ERR_OK);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ok.isFinishing());
        weChatReplies(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        weChatReplies(BaseResp.ErrCode.ERR_SENT_FAILED);
        assertEquals("分享失败-3", ShadowToast.getTextOfLatestToast());
    }
}
