/*
 * Android service, both started and bindable, that downloads an APK from the URL in its start
 * intent into a "download" folder on external storage, shows the percentage in a notification and
 * opens the package installer when the stream ends. onStartCommand reads the extras and starts a
 * worker thread that runs mdownApkRunnable. That thread copies the stream in 1 KB chunks and posts
 * what-codes to mHandler, which updates or cancels the notification, installs, or stops the
 * service on the main thread. The static onDownload flag is shared by the thread, the handler, the
 * stop receiver and UpdateManager, and clearing it ends the copy loop after the current chunk.
 */
package cn.tornerio.libs.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import cn.tornerio.libs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends Service {

    public static final String URL = "URL";
    public static final String SHOW_NAME = "SHOW_NAME";
    public static final String ICON = "ICON";
    public static final String FILE_SIZE = "FILE_SIZE";
    /**
     * Action of the broadcast that clears onDownload. UpdateManager sends it when the user taps
     * stop.
     */
    public static final String INTENT_STOP_DOWNLOAD = "com.tornerio.zhinengbaobei.stopDownload";
    /**
     * Resolved once, when the class loads, through getDir.
     */
    private static final String savePath = getDir();
    /**
     * Static so that UpdateManager can read it without a service instance. While it is true,
     * onStartCommand ignores new start requests.
     */
    public static boolean onDownload = false;
    private static final int NOTIFY_ID = 1;
    public int icon;
    private String apkUrl;
    private String saveFileName;
    private String showName;
    /**
     * Fallback total byte count from the FILE_SIZE extra, -1 when absent. It is used only when the
     * server reports no content length.
     */
    private int fileSize;
    private String fileName;
    Notification mNotification;
    NotificationCompat.Builder notificationBuilder;
    private NotificationManager mNotificationManager;
    /**
     * Latest percentage, written on the download thread and read through
     * DownloadBinder.getProgress.
     */
    private int progress;
    private boolean serviceIsDestroy = false;
    private Thread downLoadThread;
    private DownloadBinder binder;
    private Context mContext = this;
    /**
     * Created during service construction with no looper argument, so it is bound to the main
     * thread's looper and every case below runs on the main thread. Codes: 0 means the stream
     * ended, 1 is progress with the percent in arg1, 2 is a dismiss request from the binder, and 3
     * is a failure.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    onDownload = false;
                    mNotificationManager.cancel(NOTIFY_ID);
                    installApk();
                    break;
                case 1:
                    int rate = msg.arg1;
                    onDownload = true;
                    // Below 100 the notification bar is updated. At 100 or more the notification
                    // is removed and the service stops, while installation is still triggered
                    // separately by code 0 when the stream ends.
                    if (rate < 100) {
                        notificationBuilder.setProgress(100, rate, false);
                        notificationBuilder.setContentText(rate + "%");
                        mNotificationManager.notify(NOTIFY_ID, notificationBuilder.build());
                    } else {
                        System.out.println("下载完毕!!!!!!!!!!!");
                        mNotificationManager.cancel(NOTIFY_ID);
                        serviceIsDestroy = true;
                        stopSelf();
                    }
                    break;
                case 2:
                    onDownload = false;
                    stopSelf();
                    break;
                case 3:
                    Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                    serviceIsDestroy = true;
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (INTENT_STOP_DOWNLOAD.equals(intent.getAction())) {
                onDownload = false;
            }
        }
    };

    public static String getDir() {
        File imagePath = new File(Environment.getExternalStorageDirectory(),
                "download");
        return imagePath.toString();
    }

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("是否执行了 onBind");
        // The binder is created in onCreate, so every client bound during this service's life gets
        // the same DownloadBinder.
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("downloadservice ondestroy");
        // Clearing the flag makes a running copy loop exit at its next check and lets later start
        // commands be accepted.
        onDownload = false;
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFY_ID);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("downloadservice onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        System.out.println("downloadservice onRebind");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_STOP_DOWNLOAD);
        // The receiver is registered for the stop action only.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 设置通知栏
     */
    private void setUpNotification() {
        // The builder is kept in a field because the handler reuses it for every progress update.
        // The maximum of 100 matches the percentage scale.
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setContentTitle(showName + this.getString(R.string.lib_downloading));
        notificationBuilder.setContentText("0%");
        notificationBuilder.setProgress(100, 0, false);

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFY_ID, notificationBuilder.build());
    }

    private void downloadApk() {
        // The flag is set before the thread starts, so a second onStartCommand that arrives
        // meanwhile is ignored.
        onDownload = true;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 安装apk
     */
    private void installApk() {
        Log.e(TAG, "开始安装apk");
        // saveFileName comes from onStartCommand. If no file exists there, the method returns
        // without launching anything.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            Log.e(TAG, "apk不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= 24) {

            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }

    private final String TAG = "DownloadService";

    private void fail() {
        // Posting code 3 makes the toast and stopSelf run on the main thread even when fail is
        // called from the worker thread.
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // While a download runs, start commands change nothing but still reach the super call.
            if (!onDownload) {
                apkUrl = intent.getStringExtra(URL);
                // The file name is the text after the last '/'. For example, ".../files/app.apk"
                // is saved as savePath + "/app.apk". A missing URL extra throws
                // NullPointerException here, which is caught below and reported through fail.
                fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());//获取文件名字
                saveFileName = savePath + "/" + fileName;
                showName = intent.getStringExtra(SHOW_NAME);
                // Without extras the icon is the library's download drawable and fileSize is -1.
                icon = intent.getIntExtra(ICON, R.drawable.download);
                fileSize = intent.getIntExtra(FILE_SIZE, -1);
                setUpNotification();
                downloadApk();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Last percentage posted to the handler. A new message is sent only when progress reaches at
     * least lastRate + 1, so there is at most about one message per percent.
     */
    private int lastRate = 0;

    /**
     * 下载apk文件，处理通知栏
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            File ApkFile;
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                // getContentLength returns -1 when the server does not report a length.
                if (length == -1) {
                    length = fileSize;
                }
                InputStream is = conn.getInputStream();
                File file = new File(savePath);
                // Creates the download folder on first use.
                if (!file.exists()) {
                    file.mkdirs();
                }
                String apkFile = saveFileName;
                ApkFile = new File(apkFile);
                FileOutputStream fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    // At end of stream read returns -1, which is added to count before the check
                    // below. The loop breaks before that value can be posted.
                    int numread = is.read(buf);
                    count += numread;
                    // Example: with length 204800 and count 102400, progress is 50. If both the
                    // header and FILE_SIZE are missing, length is -1, progress is negative and
                    // never reaches lastRate + 1, so no progress is shown.
                    progress = (int) (((float) count / length) * 100);
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(0);
                        break;
                    }
                    if (progress >= (lastRate + 1)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = progress;
                        mHandler.sendMessage(msg);
                        lastRate = progress;
                    }
                    // Only chunks with a positive read count reach the file.
                    fos.write(buf, 0, numread);
                } while (onDownload);// 点击取消就停止下载.

                fos.close();
                is.close();
                // Stops the service when the loop ended because of cancellation rather than end of
                // stream.
                if (!onDownload) stopSelf();
            } catch (MalformedURLException e) {
                // Errors are reported through fail, which posts code 3 so the failure toast and
                // stopSelf run on the main thread.
                fail();
                e.printStackTrace();
            } catch (IOException e) {
                fail();
                e.printStackTrace();
            }
            // Runs after both success and error paths. It relies on setUpNotification having set
            // mNotificationManager before the thread started.
            mNotificationManager.cancel(NOTIFY_ID);
        }
    };

    public class DownloadBinder extends Binder {

        public void start() {
            // Starts only when no download thread exists or the previous one has finished. It
            // reuses apkUrl and saveFileName from an earlier onStartCommand, and with no URL set
            // the worker fails through MalformedURLException.
            if (downLoadThread == null || !downLoadThread.isAlive()) {
                progress = 0;
                setUpNotification();
                downloadApk();
            }
        }

        public void cancel() {

        }

        public int getProgress() {
            return progress;
        }

        public boolean isCanceled() {
            return false;
        }

        /**
         * Becomes true once progress reaches 100 or a failure is handled.
         */
        public boolean serviceIsDestroy() {
            return serviceIsDestroy;
        }

        public void cancelNotification() {
            // Code 2 makes the handler clear onDownload and stop the service.
            mHandler.sendEmptyMessage(2);
        }

    }

}
