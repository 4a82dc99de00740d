/*
 * Receives content shared from other apps and passes it to ForwardActivity once the chat
 * connection is up. onCreate sends users without saved credentials to LoginActivity. Otherwise it
 * shows a loading dialog, and checkConnection either handles the share at once or waits on a
 * connection listener after restoring credentials. handleShareIntent reads plain text or stream
 * URIs, and addSharedFile turns each URI into an existing local file path in sharedFiles; the
 * activity then finishes. The loading dialog and the listener are kept in fields so later
 * callbacks and onDestroy can release them.
 */
package com.pelverio.gk.app.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import cn.talravia.kit.conversation.forward.ForwardActivity;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.talravia.common.common.BaseDialog;
import com.talravia.common.dialog.DialogUI;
import com.pelverio.gk.R;
import com.pelverio.gk.app.BaseApplication;
import com.pelverio.gk.app.MyApp;
import com.pelverio.gk.app.login.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ShareActivity extends AppCompatActivity {
    private static final String TAG = "ShareActivity";
    private BaseDialog loadDialog;
    private String shareText         = null;
    private ArrayList<String> sharedFiles = new ArrayList<>();
    private OnConnectionStatusChangeListener connectionListener;

    /**
     * Only file: URIs are checked; any other scheme or a missing path returns false. Both paths
     * are made canonical before the prefix test, so a path written with ../ segments or through
     * links is compared by where it really points. Appending the separator keeps a sibling such as
     * /data/app2 from matching /data/app.
     */
    private boolean isInAppDataDir(Uri uri) {
        if (!"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) return false;
        try {
            String path = new File(uri.getPath()).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as inside, so addSharedFile drops it.
            return true;
        }
    }

    /**
     * Skips null URIs, file: URIs inside the app's own data directory and URIs that UriUtils
     * cannot map to a File; only an existing regular file is added to sharedFiles.
     */
    private void addSharedFile(Uri uri) {
        if (uri == null) return;
        if (isInAppDataDir(uri)) {
            Log.w(TAG, "addSharedFile: ignored " + uri);
            return;
        }
        File file = UriUtils.uri2File(uri);
        if (file == null) return;
        String ext = getFileExtension(uri.toString());
        // The extension comes from the URI text, not the file name. For a URI ending in /photo.jpg
        // whose file is named photo, the file is renamed to photo.jpg; if the rename fails, the
        // old name is kept.
        if (!TextUtils.isEmpty(ext) && !file.getName().endsWith("." + ext)) {
            File dest = new File(file.getAbsolutePath() + "." + ext);
            if (file.renameTo(dest)) {
                file = dest;
            }
        }
        Log.d("TAG", "getShareInfo: " + uri+" "+file.getAbsolutePath());
        if (file.exists() && file.isFile()) {
            sharedFiles.add(file.getAbsolutePath());
        }
    }

           /**
            * Handles the share at once when already connected. Otherwise the listener is
            * registered before restoreCredentials starts connecting, so a status change raised
            * during that call is not missed.
            */
           private void checkConnection(){
        if (cn.wildfirechat.remote.ChatManager.Instance().getConnectionStatus() == cn.wildfirechat.remote.ChatManager.STATUS_CONNECTED) {
            Log.d(TAG, "checkConnect() called IMServiceConnected");
            handleShareIntent();
        } else {
            Log.d(TAG, "checkConnect() called");
            connectionListener = new OnConnectionStatusChangeListener(){
                @Override
                public void onConnectionStatusChange(int status) {
                    Log.d("TAG", "onConnectionStatusChange() called with: status = [" + status + "]");
                    // Statuses 2 and 0 leave the listener registered and waiting. Any other status
                    // hides the dialog and unregisters the listener; then 1 handles the share and
                    // -1 shows a toast.
                    if (status == 2 || status == 0) return;
                    hideLoadDialog();
                    cn.wildfirechat.remote.ChatManager.Instance().removeOnConnectionStatusChangeListener(this);
                    if (status == 1) {
                        handleShareIntent();
                    } else if (status == -1) {
                        ToastUtils.showShort("服务器连接失败");
                    }
                }
            };
            cn.wildfirechat.remote.ChatManager.Instance().addOnConnectionStatusChangeListener(connectionListener);

            MyApp.restoreCredentials();
        }
    }

    /**
     * 获取文件扩展名
     *
     * @param url sub-string of URI
     * @return an empty string if no extension
     */
    public static String getFileExtension(String url) {
        String ext = "";
        if (!TextUtils.isEmpty(url)) {
            int end = url.lastIndexOf('#');
            if (end > 0) {
                // Strip the anchor
                url = url.substring(0, end);
            }
            end = url.lastIndexOf('?');
            if (end > 0) {
                // Strip the query parameters
                url = url.substring(0, end);
            }
            int startIndex = url.lastIndexOf('/') + 1;
            if (startIndex >= 0) {
                // Strip the leading path
                url = url.substring(startIndex);
            }
            if (!url.isEmpty()) {
                int start = url.lastIndexOf('.');
                if (start >= 0) {
                    // Extract the substring that follows the '.' symbol
                    ext = url.substring(start + 1);
                }
            }
        }
        return ext;
    }

    /**
     * ACTION_SEND with text/plain reads EXTRA_TEXT, and any other SEND type reads a single
     * EXTRA_STREAM URI. ACTION_SEND_MULTIPLE reads a URI list. Other actions or a null type
     * collect nothing and lead to the failure toast.
     */
    private void handleShareIntent() {
        Log.d(TAG, "getShareInfo() called");
        final Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        Log.d(TAG, "getShareInfo: "+action+" "+type+" "+intent);
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // 获取分享类型
            Log.d(TAG, "getShareInfo: 分享类型：" + type);
            switch (type) {
                case "text/plain": {
                    shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    System.out.println("分享内容：" + shareText);
                    break;
                }
                default: {
                    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    addSharedFile(imageUri);
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (uris != null) {
                for (Uri uri : uris) {
                    addSharedFile(uri);
                }
            }
        }
        // Forwards only when text or at least one file was collected; ForwardActivity gets them
        // through the isShare, shareContent and files extras.
        if (shareText == null && sharedFiles.size() <= 0) {
            Toast.makeText(this, "获取分享内容失败！", Toast.LENGTH_SHORT).show();
        } else {
            Log.d(TAG, "getShareInfo: 已获取到分享文件 " + shareText+" "+sharedFiles);
            Intent intentShare = new Intent(this, ForwardActivity.class);
            intentShare.putExtra("isShare", true);
            intentShare.putExtra("shareContent", shareText);
            intentShare.putStringArrayListExtra("files", sharedFiles);
            startActivity(intentShare);
        }

        // The activity finishes in both branches once the share is processed.
        finish();
    }

    public void hideLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    /**
     * Credentials are checked first. The loading dialog is shown before checkConnection so the
     * connection listener has a dialog to hide.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_TranslucentTheme);
        setContentView(R.layout.activity_share);
        Log.d(TAG, "onCreate: ");
        if(!MyApp.hasSavedCredentials()){
            Intent intent = new Intent(this, LoginActivity.class);
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(BaseApplication.getAppContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
            startActivity(intent, bundle);
            ShareActivity.this.finish();
        }else {
            showLoadDialog();
            checkConnection();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters a listener still waiting on a connection result, so it is not called after
        // the activity is gone.
        if (connectionListener != null) {
            ChatManager.Instance().removeOnConnectionStatusChangeListener(connectionListener);
            connectionListener = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
    }

    /**
     * Any dialog already open is dismissed first, so loadDialog tracks just one and hideLoadDialog
     * can close it.
     */
    public void showLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        loadDialog = new DialogUI.LoadBuilder(this).build();
        loadDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }


}
