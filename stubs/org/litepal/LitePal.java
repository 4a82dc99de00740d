/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: the app's local tables on
 * Android's own SQLite.
 */
package org.litepal;

import android.content.Context;

public class LitePal {
    static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}
