/*
 * Plain stand-in for the push service, which is not rebuilt: registering does nothing, and no push
 * arrives.
 */
package cn.talravia.push;

import android.app.Application;

public class PushService {
    public static void init(Application application, String applicationId) {
    }
}
