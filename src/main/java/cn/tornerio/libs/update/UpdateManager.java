/*
 * Decides when to check for an app update and carries the user's choice through to
 * DownloadService. gotVersionsInfo stores the download details and, if the server version is newer
 * than the installed one, shows a confirm dialog. Confirming asks the host for storage write
 * permission through perform and starts DownloadService with those details as extras. A timestamp
 * in the "xinsun" preferences limits checks to one per day, and checkOnDownload reads
 * DownloadService's static flag to offer a dialog whose stop button broadcasts the stop action.
 */
package cn.tornerio.libs.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.tornerio.libs.R;
import cn.tornerio.libs.utils.VersionInfo;
import cn.tornerio.libs.widget.dialog.ConfirmDialog;

public class UpdateManager {

    /**
     * The host supplies the Activity used for preferences, dialogs and starting the service.
     * perform receives the permissions and the action to run, and startDownload passes the service
     * start as that action.
     */
    public interface UpdateInterface{
        Activity getActivity();
        void perform(String[] permissions, Runnable successRun);
    }
    private final String LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
    private final String UPDATE_TIME = "UPDATE_TIME";

    /**
     * Dialog tags tell confirmListener which prompt was answered: DOWNLOAD is the new-version
     * prompt and UPDATING is the in-progress prompt.
     */
    private static final String DOWNLOAD = "DOWNLOAD";
    private static final String UPDATING = "UPDATING";

    private String url;
    private String showName;
    private int size;
    private int icon;

    private ConfirmDialog confirmDialog;

    private UpdateInterface updateInterface;

    public UpdateManager(UpdateInterface updateInterface) {
        this.updateInterface = updateInterface;
    }

    /**
     * 判断是否到达更新时间
     * @return ture指到了，false指没到
     */
    public boolean isOnUpdateTime(){
        SharedPreferences sharedPreferences =
                updateInterface.getActivity().getSharedPreferences("xinsun", Context.MODE_PRIVATE);

        // A missing key reads as 0, so the first call returns true. For example, if the time was
        // saved at T, a call at T + 86400001 ms is due, while one exactly a day later is not,
        // because the comparison is strict.
        long updateTime = sharedPreferences.getLong(UPDATE_TIME,0);
        // 距上次检查超过一天
        if (System.currentTimeMillis() - updateTime > 86400000L){
            return true;
        }else
            return false;
    }

    /**
     * 设置已更新
     */
    public void setUpdateTime(){
        SharedPreferences sharedPreferences =
                updateInterface.getActivity().getSharedPreferences("xinsun", Context.MODE_PRIVATE);
        // commit writes synchronously before returning.
        sharedPreferences.edit().putLong(UPDATE_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * 收到服务器返回的数据
     *
     * @param versionCode 版本号
     * @param showName    apk的显示名
     * @param url         下载地址
     * @param size        文件大小
     * @param icon        图标 downloading的图标
     * @param showNoNew   没有新版本时是否提示
     */
    public void gotVersionsInfo(int versionCode, String showName, String url, int size, int icon, boolean showNoNew) {
        // While a new-version prompt is still showing, the call returns early without overwriting
        // the stored fields or the timestamp.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        // The fields are stored before the version comparison because startDownload reads them
        // later, after the user confirms.
        this.url = url;
        this.showName = showName;
        this.size = size;
        this.icon = icon;
        // Only a strictly greater server version code triggers the prompt.
        if (VersionInfo.getVersionCode(updateInterface.getActivity()) < versionCode) {
            confirmDialog = new ConfirmDialog(updateInterface.getActivity());
            confirmDialog.setDialogTag(DOWNLOAD);
            confirmDialog.setDialogConfirmListener(confirmListener);
            confirmDialog.show(updateInterface.getActivity().getString(R.string.lib_updates),
                    updateInterface.getActivity().getString(R.string.found_new_version),
                    updateInterface.getActivity().getString(R.string.lib_update),
                    updateInterface.getActivity().getString(R.string.lib_cancel));
        } else if (showNoNew){
            // This local dialog has no tag or listener and only informs the user.
            ConfirmDialog confirmDialog = new ConfirmDialog(updateInterface.getActivity());
            confirmDialog.show(updateInterface.getActivity().getString(R.string.lib_updates),
                    updateInterface.getActivity().getString(R.string.no_new_version),
                    updateInterface.getActivity().getString(R.string.lib_confirm),null);
        }

        // The check time is saved whether or not a newer version was found.
        setUpdateTime();
    }

    private ConfirmDialog.DialogConfirmListener confirmListener = new ConfirmDialog.DialogConfirmListener() {
        @Override
        public void onOkBtnClick(ConfirmDialog dialog) {
            // OK acts only on the DOWNLOAD prompt and does nothing here for the in-progress
            // dialog.
            if (DOWNLOAD.equals(dialog.getDialogTag()))
                startDownload();
        }

        @Override
        public void onCancelBtnClick(ConfirmDialog dialog) {
            // Stop on the in-progress dialog broadcasts the action whose receiver in
            // DownloadService clears onDownload, ending the copy loop.
            if (UPDATING.equals(dialog.getDialogTag())){
                Intent intent = new Intent();
                intent.setAction(DownloadService.INTENT_STOP_DOWNLOAD);
                updateInterface.getActivity().sendBroadcast(intent);
            }
        }
    };

    private void startDownload() {
        updateInterface.perform(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(updateInterface.getActivity(), DownloadService.class);
                // The extra keys are DownloadService's constants, which its onStartCommand reads.
                // size becomes the fallback length when the server reports none.
                intent.putExtra(DownloadService.URL, url);
                intent.putExtra(DownloadService.SHOW_NAME, showName);
                intent.putExtra(DownloadService.FILE_SIZE, size);//文件总字节
                intent.putExtra(DownloadService.ICON, icon);
                updateInterface.getActivity().startService(intent);
            }
        });
    }

    private void showOnUpdate(Activity act) {
        ConfirmDialog confirmDialog = new ConfirmDialog(act);
        confirmDialog.setDialogTag(UPDATING);
        confirmDialog.setDialogConfirmListener(confirmListener);
        confirmDialog.show("更新提示", "正在下载最新版本，点击停止可取消下载", "确定", "停止");
    }

    /**
     * 检查是否有下载线程未结束（下载线程依托于service而存在，而service有可能被结束，只剩Activity）
     */
    public boolean checkOnDownload() {
        boolean retVal = false;
        // The flag is static, so this works even if no activity is bound to the service, as long
        // as the process still holds it.
        if (DownloadService.onDownload) {
            showOnUpdate(updateInterface.getActivity());
            retVal = true;
        }
        return retVal;
    }
}
