package cn.jalvalix.driver.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.common.tool.ToastUtil;

/**
 * New-version dialog. On confirm the apk is handed to the system DownloadManager, which shows the
 * progress and, when done, a notification that opens the installer. If the DownloadManager cannot
 * take the url, the url is opened in a browser instead.
 */
public class MyAutoUpdate {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final String APK_FILE_NAME = "driver_update.apk";

    private final Context context;

    public MyAutoUpdate(Context context) {
        this.context = context;
    }

    /**
     * @param modifyContent the change notes shown in the dialog
     * @param apkUrl        where the new apk is; nothing is shown without one
     */
    public void showNoticeDialog(String modifyContent, final String apkUrl) {
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        }
        // A reply that arrives after the screen closed must not show a dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(TextUtils.isEmpty(modifyContent) ? "有新版本可以更新" : modifyContent)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download(apkUrl);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void download(String apkUrl) {
        Uri uri = Uri.parse(apkUrl.trim());
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            try {
                // Only http and https urls are accepted here; others throw and go to the browser.
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle(context.getString(R.string.app_name));
                request.setMimeType(APK_MIME_TYPE);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The app's own external folder needs no storage permission.
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_FILE_NAME);
                downloadManager.enqueue(request);
                ToastUtil.showToast("正在下载新版本");
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        openInBrowser(uri);
    }

    private void openInBrowser(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("无法打开下载地址");
        }
    }
}
