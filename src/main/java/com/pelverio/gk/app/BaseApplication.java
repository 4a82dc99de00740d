/*
 * Application base whose onCreate stores the application context, the creating thread's id and a
 * Handler in statics, so any code in the process can reach them through the getters.
 */
package com.pelverio.gk.app;

import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    private static Context appContext;
    private static long mainThreadId;
    private static Handler mainHandler;
    /**
     * 获取全局的上下文
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static long getMainThreadId() {
        return mainThreadId;
    }


    public static void setAppContext(Context appContext) {
        BaseApplication.appContext = appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        mainThreadId= android.os.Process.myTid();
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread.
        mainHandler=new Handler();
    }

}
