/*
 * Opens a received file, downloading it first if nothing exists at its local path yet. The
 * download runs on WfcUIKit's background handler with a shared OkHttp client, and the file is then
 * opened, or a failure toast shown, back on the main thread.
 */
package cn.talravia.kit.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cn.talravia.file.bean.FileMsg;
import cn.talravia.file.util.FileScanner;
import cn.talravia.kit.WfcUIKit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打开收到的文件：本机没有时先从聊天服务器下载到它的本地路径
 */
public class FileOpener {
    private static final OkHttpClient client = new OkHttpClient();

    public static void open(Context context, FileMsg fileMsg) {
        File file = new File(fileMsg.getLocalPath());
        if (file.exists()) {
            FileScanner.openFile(context, file.getPath(), 1);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        WfcUIKit.getInstance().backgroundHandler.post(() -> {
            try (Response response = client.newCall(new Request.Builder().url(fileMsg.getRemoteUrl()).build()).execute();
                 InputStream in = response.body().byteStream()) {
                // A non-2xx status is turned into an IOException so it reaches the same failure
                // toast.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // Creates any missing parent folders so the copy has somewhere to write.
                file.getParentFile().mkdirs();
                // 下完再改名，下载中断时不会留下半个文件
                File part = new File(file.getPath() + ".part");
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                main.post(() -> FileScanner.openFile(context, file.getPath(), 1));
            } catch (IOException | RuntimeException e) {
                main.post(() -> Toast.makeText(context, "文件下载失败", Toast.LENGTH_SHORT).show());
            }
        });
    }
}
