/*
 * Returns the first installed package whose name contains the keyword, in the order PackageManager
 * lists them, or null if none does. The match is a case-sensitive substring test.
 */
package com.pelverio.gk.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 找手机上装的应用：包名含有关键字的第一个
 */
public class AppPackageFinder {

    public static PackageInfo find(Context context, String keyword) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.contains(keyword)) {
                return info;
            }
        }
        return null;
    }
}
