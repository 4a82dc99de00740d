/*
 * Static helpers for Android apps: conversion between dp, sp and pixels, view and screen
 * measurement, device identifiers, file URIs, keyboard control, APK installation, service lookup,
 * touch hit-testing and vibration. Each method works only on its arguments and keeps no state. The
 * download code uses getFileUri and installApk, which share one rule: Android 7.0 and above need a
 * FileProvider content URI with a read grant instead of a file URI.
 */
package com.talravia.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class AndroidUtils {
    private static final String TAG = "AndroidUtils";

    /**
     * dp值转换成像素值
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating; 10 dp at density 2.75 is
        // 27.5, and adding 0.5 gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取actionBar的高度
     */
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        //noinspection ConstantConditions
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return dp2px(context, 48);
    }

    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("MissingPermission")
    public static String getEmptyString(Context context) {
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId2(Context context) {
        String imei = null;
        try {
            // Below Android 8.0 it asks TelephonyManager for the device id, which needs
            // phone-state permission; from 8.0 on it uses ANDROID_ID directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                TelephonyManager phoneManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = phoneManager.getDeviceId();
            } else {
                imei = getAndroidId(context);
            }
        } catch (SecurityException e) {
            // A denied permission is logged rather than thrown and leaves imei null.
            Log.d(TAG, "getDeviceId: " + e.getMessage());
        }
        // A null or empty result falls back to ANDROID_ID, so callers get ANDROID_ID whenever the
        // telephony id is unavailable.
        if (imei == null || imei.length() == 0) {
            imei = getAndroidId(context);
        }
        return imei;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getViewHeight(View view) {
        // Measuring with UNSPECIFIED in both directions gives the view's unconstrained desired
        // height, not its laid-out height, and works before layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(View view) {
        // Same unconstrained measurement as getViewHeight, returning the desired width.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static Uri getFileUri(Context context, String file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            // On 7.0 and above this needs a FileProvider declared with the authority package name
            // plus .provider and a path that covers the file; older versions use a plain file URI.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(file));
        } else {
            uri = Uri.fromFile(new File(file));
        }
        return uri;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取顶部状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the framework dimension status_bar_height by name; getDimensionPixelSize throws
        // if the lookup returns id 0.
        int mResources = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(mResources);
    }

    /**
     * 从uri中获取文件路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        // Content URIs are queried for the DATA column and file URIs return their path directly.
        // Other schemes, an empty cursor or any exception in the query, including a null cursor,
        // give null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Video.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(index);
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 关闭键盘
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Hides the keyboard only when focus is on an EditText, using that focused view's window
        // token.
        if (view != null && view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    public static boolean installApk(Context context, String apkFile) {
        Log.d(TAG, "installApk: 000000000");
        try {
            // Returns false without launching for an empty path or a missing file. true means the
            // installer activity was started, not that installation succeeded.
            if (TextUtils.isEmpty(apkFile)) {
                return false;
            }
            File file = new File(apkFile);
            if (!file.exists()) {
                return false;
            }
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets this start from a non-Activity context such as the download service.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            installIntent.setDataAndType(
                    AndroidUtils.getFileUri(context, apkFile), "application/vnd.android.package-archive");
            context.startActivity(installIntent);
            Log.d(TAG, "installApk: 1111111");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "installApk: 3333333333333");
            Toast.makeText(context, "安装失败，请重新下载", Toast.LENGTH_LONG).show();
            return false;
        } catch (Error e) {
            e.printStackTrace();
            Log.d(TAG, "installApk: 4444444444444");
            Toast.makeText(context, "安装失败，请重新下载", Toast.LENGTH_LONG).show();
            return false;
        }

        Log.d(TAG, "installApk: 22222222222");
        return true;
    }

    /**
     * 判断一个服务是否在运行
     */
    public static boolean isServiceRunning(Context ctx, Class serviceClass) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches running services by class name; on Android 8.0 and above getRunningServices
        // lists only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否点击在传入的view之内
     */
    public static boolean isTouchInside(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Strict comparisons on raw screen coordinates: for a view at (100,200) sized 50x40, x
        // must lie strictly between 100 and 150 and y strictly between 200 and 240, so touches
        // exactly on an edge count as outside.
        return ev.getRawX() > location[0] &&
                ev.getRawY() > location[1] &&
                ev.getRawX() < location[0] + view.getWidth() &&
                ev.getRawY() < location[1] + view.getHeight();
    }


    /**
     * 像素值转换成dp值
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same round-half-up as dp2px; 100 px at density 3 is 33.3, and adding 0.5 truncates to 33
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus is requested first so that the input method attaches to this EditText before being
        // asked to show.
        editText.requestFocus();
        InputMethodManager inputMethodManager = ContextCompat.getSystemService(activity, InputMethodManager.class);
        inputMethodManager.showSoftInput(editText, 1);
    }

    public static void setClickListeners(View.OnClickListener clickListener, View... views) {
        for (View view : views) {
            // Null entries are skipped, so callers can pass optional views in one call.
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
    }


    /**
     * sp转成px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font-size setting; rounding works as in dp2px.
        return (int) (spValue * fontScale + 0.5f);
    }

    @SuppressLint("MissingPermission")
    public static void vibrateDevice(Context context, long millis) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Needs the VIBRATE permission and vibrates once for the given number of milliseconds.
        vib.vibrate(millis);
    }

}
