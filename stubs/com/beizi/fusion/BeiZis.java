/*
 * Plain stand-in for the ad SDK (com.beizi.fusion), which is not rebuilt: it loads no ad.
 */
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    public static void init(Context context, String appId) {
    }
}
