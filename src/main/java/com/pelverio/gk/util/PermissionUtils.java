/*
 * Checks Android runtime permission groups with XXPermissions and, when a group is missing,
 * explains why in a dialog before asking for it. Both methods return true only when the group is
 * already granted. Otherwise they show the dialog and return false at once, before the user
 * answers. The system request starts only when the user confirms the dialog, and its outcome
 * arrives later through the callbacks, never through the return value. A caller that needs the
 * permission must check again later, for example by calling the same method once more.
 */
package com.pelverio.gk.util;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import cn.talravia.file.CustomDialog;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.listener.DialogCallbacks;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.pelverio.gk.R;

import java.util.List;

public class PermissionUtils {

    public static boolean requestCalendarPermission(FragmentActivity activity) {
        if (XXPermissions.isGranted(activity, Permission.Group.CALENDAR)) {
            return true;
        }
        // Reached only when the calendar group is missing; the text tells the user that events
        // will not be reminded without it.
        new CustomDialog.MessageBuilder(activity)
                .setContentText("使用日程过程中需要用到访问日历权限，没有该权限所有事件将不会提醒，请同意")
                .setTitleResId(R.string.tip)
                .setCallback(new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, Object result) {
                        XXPermissions
                                .with(activity)
                                .permission(Permission.Group.CALENDAR)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> granted, boolean all) {

                                    }

                                    @Override
                                    public void onDenied(List<String> denied, boolean never) {

                                    }
                                });

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .showFromManager(activity.getSupportFragmentManager());
        // Returned while the dialog may still be open, so false means not granted yet, not denied.
        return false;
    }

    /**
     * Despite its name, the first parameter is the message text shown in the dialog. The second is
     * the activity used for the check, the request and the fragment manager, so different callers
     * can explain the need in their own words.
     */
    public static boolean requestStoragePermission(String activity, FragmentActivity context) {
        Log.d("TAG", "checkPermissionExternalStorage: ");
        if (XXPermissions.isGranted(context, Permission.Group.STORAGE)) {
            return true;
        }
        // The dialog reuses the shared tip title and shows the caller's text as its content.
        new CustomDialog.MessageBuilder(context)
                .setContentText(activity)
                .setTitleResId(R.string.tip)
                .setCallback(new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, Object result) {
                        XXPermissions
                                .with(context)
                                .permission(Permission.Group.STORAGE)
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> granted, boolean all) {
                                        // Only logs the grant here, so a caller that wants to act
                                        // on it has to check the permission again.
                                        Log.d("TAG", "hasPermission() called with: granted = [" + granted + "], all = [" + all + "]");
                                    }

                                    @Override
                                    public void onDenied(List<String> denied, boolean never) {
                                        Log.d("TAG", "noPermission() called with: denied = [" + denied + "], quick = [" + never + "]");
                                    }
                                });

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancelling closes the dialog and makes no request; the method has
                        // already returned false.
                        dialog.dismiss();
                    }
                })
                .showFromManager(context.getSupportFragmentManager());
        return false;
    }
}
