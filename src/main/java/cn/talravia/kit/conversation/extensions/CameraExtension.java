/*
 * Adds a camera entry to the conversation extension panel that opens a photo and video capture
 * screen and sends whatever it returns into the current conversation. A click enters `takePhoto`,
 * which first makes sure both camera and microphone permissions are held. It then launches
 * `TakePhotoActivity` for a result and sends a `TypingMessageContent(2)` notice.
 * `onActivityResult` later reads the saved file path and sends it as an image with a thumbnail, or
 * as a video. When permission is missing, the dialogs route back into `takePhoto` through
 * `retryTakePhoto` or the system settings page in `openSettings`.
 */
package cn.talravia.kit.conversation.extensions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.talravia.kit.R;
import cn.talravia.kit.annotation.ExtClick;
import cn.talravia.kit.common.utils.ImageUtils;
import cn.talravia.kit.conversation.ext.core.ConversationExt;
import cn.talravia.kit.mm.TakePhotoActivity;
import cn.wildfirechat.model.Conversation;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;

import cn.wildfirechat.message.TypingMessageContent;

import java.io.File;
import java.util.List;

public class CameraExtension extends ConversationExt {
    @Override
    public String getName(Context context) {
        return "拍摄";
    }

    @Override
    public String getTitle(Context context, String groupId) {
        return getName(context);
    }

    /**
     * Type 1 gets the chat-style icon; every other conversation type gets the function-panel icon.
     */
    @Override
    public int getIcon(int conversationType) {
        if (conversationType == 1) {
            return R.mipmap.ic_chat_video;
        } else {
            return R.mipmap.ic_func_shot;
        }
    }

    @ExtClick
    public void takePhoto(View view, Conversation conversation) {
        //capture Photo
        String[] perms = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};
        // Both permissions must be held, so a grant of only the camera still takes the request
        // path.
        if (!XXPermissions.isGranted(activity, perms)) {
            XXPermissions.with(activity)
                    .permission(perms)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                // Re-entering `takePhoto` re-checks the permissions, which now
                                // pass, and goes on to launch the capture screen.
                                takePhoto(view, conversation);
                            } else {
                                // The negative button retries the whole flow and the positive
                                // button only dismisses, so the button roles here are the reverse
                                // of their usual meaning.
                                new AlertDialog.Builder(activity)
                                        .setTitle(R.string.tip)
                                        .setMessage("没有权限将无法进行拍摄")
                                        .setNegativeButton("确定", (dialog, which) -> retryTakePhoto(view, conversation, dialog, which))
                                        .setPositiveButton("取消", null)
                                        .show();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A plain denial without `never` shows nothing, so the user has to tap
                            // the entry again to be asked again.
                            if (never) {
                                new AlertDialog.Builder(activity)
                                        .setTitle(R.string.tip)
                                        .setMessage("录音、拍照权限被永久拒绝了，无法进行拍摄，请打开权限后再试")
                                        .setNegativeButton("手动打开", (dialog, which) -> openSettings(permissions, view, conversation, dialog, which))
                                        .setPositiveButton("取消", null)
                                        .show();
                            }
                        }
                    });

            // Returning here keeps the capture screen from starting until the asynchronous
            // permission callbacks have re-entered this method.
            return;
        }

        Intent intent = new Intent(activity, TakePhotoActivity.class);
        // Request code 100 is not checked in `onActivityResult`; the result handling there depends
        // only on `resultCode`.
        startActivityForResult(intent, 100);
        TypingMessageContent inviteData = new TypingMessageContent(2);
        messageViewModel.sendMessage(conversation, inviteData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The capture screen reports the saved file through the `path` extra; an empty or
            // missing path shows an error toast and sends nothing.
            String file = data.getStringExtra("path");
            if (TextUtils.isEmpty(file)) {
                Toast.makeText(activity, "拍照错误, 请向我们反馈", Toast.LENGTH_SHORT).show();
            } else {
                // If the `take_photo` extra is missing, it defaults to true, so the result is
                // treated as a photo.
                if (data.getBooleanExtra("take_photo", true)) {
                    messageViewModel.sendImageMessage(conversation, ImageUtils.createThumbnail(file), new File(file));
                } else {
                    messageViewModel.sendVideoMessage(conversation, new File(file));
                }
            }
        }
    }

    /**
     * Adapts the dialog click listener signature to `takePhoto`; the dialog and button arguments
     * are ignored.
     */
    private void retryTakePhoto(View view, Conversation conversation, DialogInterface dialog, int which) {
        takePhoto(view, conversation);
    }

    /**
     * Opens the permission settings page for the denied permissions and re-runs `takePhoto` once
     * they are reported granted; if they are still denied, nothing happens.
     */
    private void openSettings(List<String> permissions, View view, Conversation conversation, DialogInterface dialog, int which) {
        XXPermissions.startPermissionActivity(activity, permissions, new OnPermissionPageCallback() {
            @Override
            public void onGranted() {
                takePhoto(view, conversation);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    public int getOrder() {
        return 100;
    }
}
