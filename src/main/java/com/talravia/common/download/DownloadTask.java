/*
 * Downloads one URL to a file off the main thread and reports its lifecycle to a DownloadListener.
 * start calls onStart on the caller's thread, then subscribes to ApiClient.download on the io
 * scheduler. writeResponseToFile streams the body to disk while updating a single shared
 * DownloadInfo. Each event posts only a message id to the Handler, whose handleMessage reads the
 * current DownloadInfo and calls the matching listener method, so listener callbacks run on the
 * thread that built the task, not on the io thread.
 */
package com.talravia.common.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.talravia.common.http.ApiClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class DownloadTask {

    private static final int MSG_PROGRESS = 10;
    private static final int MSG_SUCCESS = 11;
    private static final int MSG_ERROR = 12;

    private String filePath;
    private String url;
    private DownloadListener listener;
    private DownloadInfo info;
    /**
     * Created with the constructing thread's looper, so a DownloadTask must be built on a thread
     * that has one, such as the main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages carry no data; each case reads info as it is when handled, which may
            // already reflect later progress.
            switch (msg.what) {
                case MSG_PROGRESS: {
                    Log.d("test", "handleMessage:2 " + info.getProgress());
                    listener.onProgress(info);
                    break;
                }
                case MSG_SUCCESS: {
                    Log.d("test", "handleMessage:3 ");
                    listener.onSuccess(info);
                    break;
                }
                case MSG_ERROR: {
                    Log.d("test", "handleMessage:1 " + info.getException().getMessage());
                    listener.onFailure(info);
                    break;
                }
            }
        }
    };

    public DownloadTask(String url, DownloadListener listener) {
        this(url, null, listener);
    }

    public DownloadTask(String url, String filePath, DownloadListener listener) {
        this.listener = listener;
        this.info = new DownloadInfo();
        this.url = url;
        this.filePath = filePath;
        // Without a path, the file goes to the public Downloads directory under the last URL
        // segment's name, or file_ plus the current millis if splitting on slashes yields a single
        // piece.
        if (filePath == null) {
            String[] s = url.split("/");
            this.filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separatorChar + (s.length == 1 ? "file_" + System.currentTimeMillis() : s[s.length - 1]);
        }
    }

    public DownloadTask(String url, String downloadDir, String fileName, DownloadListener listener) {
        // Joins directory and name with the platform separator; /sdcard/Download and app.apk give
        // /sdcard/Download/app.apk.
        this(url, downloadDir + File.separatorChar + fileName, listener);
    }

    private void writeResponseToFile(ResponseBody downResponseBody, File outputFile) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            byte[] buf = new byte[2048];
            int len = 0;
            int progress;
            int oldprogress = 0;
            long current = 0;         //当前已下载的长度
            long start = 0;                     //开始下载的时间
            long total = downResponseBody.contentLength();   //文件的总长度
            is = downResponseBody.byteStream();
            info.setFile(outputFile);
            // contentLength may be -1 when the server sends no length; the loop then reports no
            // progress, and the block after the loop fills in the totals.
            info.setTotalBytes(total);
            // Creates the parent directory first so that opening the output stream does not fail
            // on a missing folder.
            File file = new File(outputFile.getParent());
            if (!file.exists()) {
                file.mkdirs();
            }

            fos = new FileOutputStream(outputFile);
            start = System.currentTimeMillis();
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                current += len;
                //计算当前下载的百分比，并发送update通知下载进度
                progress = total > 0 ? (int) ((current * 100) / total) : 0;
                // Elapsed time is counted in whole seconds and clamped to at least 1. For example,
                // 300000 bytes after 2.7 s gives 2 s and 150000 bytes/s, and in the first second
                // speed equals the bytes read so far.
                long elapsedTime = (System.currentTimeMillis() - start) / 1000;
                if (elapsedTime == 0) {
                    elapsedTime = 1;
                }
                long speed = current / elapsedTime;
                // Fires only when the integer percentage changes and is above zero, so even a very
                // large file sends at most 100 progress messages rather than one per 2 KB chunk.
                if (progress > 0 && progress != oldprogress) {
                    info.setSpeed(speed);
                    info.setProgress(progress);
                    info.setDownloadedBytes(current);
                    handler.sendEmptyMessage(MSG_PROGRESS);
                }
                oldprogress = progress;
            }
            fos.flush();
            // Unknown length: after the stream ends, the totals are set to the bytes read and
            // progress to 100, so listeners still see completion.
            if (total <= 0) {
                info.setTotalBytes(current);
                info.setDownloadedBytes(current);
                info.setProgress(100);
                handler.sendEmptyMessage(MSG_PROGRESS);
            }
            info.setFile(outputFile);
            // Success is posted only after the stream reaches its end and is flushed; any
            // exception before that goes to the catch block and posts an error instead.
            handler.sendEmptyMessage(MSG_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            info.setException(e);
            handler.sendEmptyMessage(MSG_ERROR);
        } finally {
            // Streams are closed here on both paths; a failed close is only logged and does not
            // change the reported outcome.
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        // Runs on the caller's thread before the request starts, which is why DownloadServer can
        // build its notification there.
        listener.onStart();
        ApiClient.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("test", "onSubscribe() called with: d = [" + d + "]");
                    }

                    @Override
                    public void onNext(ResponseBody downResponseBody) {
                        Log.d("test", "onNext() called with: downResponseBody = [" + downResponseBody + "]" + filePath);
                        File file = new File(filePath);
                        Log.d("test", "onNext: " + file.getPath());
                        writeResponseToFile(downResponseBody, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("test", "onError() called with: e = [" + e + "]");
                        e.printStackTrace();
                        // Network and HTTP errors are wrapped so that the Exception-typed field
                        // can hold any Throwable.
                        info.setException(new Exception(e));
                        handler.sendEmptyMessage(MSG_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("test", "onComplete: ");
                    }
                });
    }


}
