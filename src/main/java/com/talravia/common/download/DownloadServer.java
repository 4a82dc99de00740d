/*
 * Android service that downloads a URL passed in its start intent into the public Downloads
 * directory and shows its state in one notification. Each start command derives a file name,
 * builds a DownloadTask and starts it. The task's listener shows the notification on start,
 * updates its percentage bar on progress, shows a toast and launches the installer on success, and
 * cancels the notification on failure. The notificationBuilder and isApk fields are shared between
 * onStartCommand and those callbacks, so showStartNotification must run before any progress
 * update.
 */
package com.talravia.common.download;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.talravia.common.R;
import com.talravia.common.ui.AndroidUtils;
import com.talravia.common.ui.NotificationHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class DownloadServer extends Service {


    private static final String EXTRA_URL = "URL";
    /**
     * A fixed id, so the start, progress and cancel calls all address the same notification, and a
     * second download reuses it.
     */
    private final int notificationId = 64 * 1024;
    private String url;

    private void cancelNotification() {
        NotificationHelper.getNotificationManager().cancel(notificationId);
    }

    private NotificationCompat.Builder notificationBuilder;

    //显示一个打算开始下载的Notification
    private void showStartNotification() {
        // Creates the builder that updateNotification2 later reuses; auto-cancel removes the
        // notification when the user taps it, for example to open the installer.
        notificationBuilder  = new NotificationCompat.Builder(getApplicationContext());
        notificationBuilder.setSmallIcon(R.mipmap.ic_download);
        notificationBuilder.setTicker("正在下载新版本");
        notificationBuilder.setContentTitle("正在下载,请稍后...");
        notificationBuilder.setContentText("");
        notificationBuilder.setNumber(0);
        notificationBuilder.setAutoCancel(true);
        NotificationHelper.notify(notificationId, notificationBuilder);
    }

    /**
     * Renders progress/max as a whole percentage: 37 of 100 gives 0.37, which prints as "37%".
     * Multiplying by 1.0 first keeps integer division from yielding 0.
     */
    private String formatProgress(int progress, int max) {
        final DecimalFormat decimalFormat = new DecimalFormat("0%");
        return decimalFormat.format((progress * 1.0 / max));
    }

    /**
     * Entry point for callers; the URL travels as an intent extra that onStartCommand reads back.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, DownloadServer.class);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    //更新Notification的状态，用于显示进度
    private void updateNotification2(int progress, int max, DownloadInfo info) {
        Log.d("test", "updateNotification() called with: pos = [" + progress + "], max = [" + max + "]");
        // The bar shows progress out of max rather than spinning; this relies on the builder
        // created in showStartNotification.
        notificationBuilder.setProgress(max, progress, false);
        // 设置信息
        notificationBuilder.setContentInfo(formatProgress(progress, max));

        // When every byte has arrived and the file is an APK, tapping the notification opens the
        // installer. With an unknown length, DownloadTask sets total to the bytes read at the end,
        // so this equality still holds on the last update.
        if (info.getDownloadedBytes() == info.getTotalBytes() && isApk) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            installIntent.setDataAndType(
                    AndroidUtils.getFileUri(getBaseContext(), info.getFile().getPath()),
                    "application/vnd.android.package-archive");
            notificationBuilder.setContentIntent(PendingIntent.getActivity(getBaseContext(), 0, installIntent, 0));
        }
        notificationBuilder.setContentText(formatProgress(progress, max));
        NotificationHelper.notify(notificationId, notificationBuilder);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationHelper.init(this);
    }

    private String downloadDir; //文件下载存放目录
    private String fileName;

    private boolean isApk;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        url = intent.getStringExtra(EXTRA_URL);
        //文件下载存放目录
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        // Falls back to the app-specific Downloads directory if the public path comes back empty.
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = getBaseContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        }

        String[] split = url.split("/");
        Log.d("test", "1onStartCommand: " + Arrays.toString(split));
        // Splits the last URL segment on dots. For example, .../app.apk gives [app, apk], so isApk
        // becomes true and fileName is app, then today's yyyy-MM-dd date, then .apk.
        String[] s = split[split.length - 1].split("\\.");
        Log.d("test", "2onStartCommand: " + Arrays.toString(s));
        final SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        // A segment with no dot or with several dots keeps its raw name, with no date added.
        if (s.length == 2) {
            isApk = s[1].toLowerCase().equals("apk");
            fileName = s[0] + ymd.format(new Date()) + "." + s[1];
        } else {
            String[] split1 = url.split("/");
            // 只取文件名，目录由 downloadDir 提供
            fileName = (split1.length == 1 ? "file_" + System.currentTimeMillis() : split1[split1.length - 1]);
        }

        Log.d("test", "3onStartCommand: " + downloadDir + "   " + fileName);
        DownloadTask downloadTask = new DownloadTask(url, downloadDir, fileName, new DownloadListener() {
            @Override
            public void onProgress(DownloadInfo info) {
                // Progress arrives as a percentage, so the bar's maximum is fixed at 100.
                updateNotification2((int) info.getProgress(), 100, info);
            }

            @Override
            public void onSuccess(DownloadInfo info) {
                Toast.makeText(DownloadServer.this, String.format(getText(R.string.format_download_success).toString(), info.getFile().getPath()), Toast.LENGTH_SHORT).show();
                // APK downloads also start the installer right away, in addition to the
                // notification's tap target.
                if (isApk){
                    AndroidUtils.installApk(getBaseContext(), info.getFile().getPath());
                }
            }

            @Override
            public void onFailure(DownloadInfo info) {
                cancelNotification();
            }

            @Override
            public void onStart() {
                showStartNotification();
            }
        });
        downloadTask.start();
        // The system will not recreate the service after it is killed, so an interrupted download
        // is not restarted.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service; it offers no binding.
        return null;
    }
}
