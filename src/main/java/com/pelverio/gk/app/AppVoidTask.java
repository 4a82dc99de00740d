/*
 * Stateless Runnable singleton, shared through INSTANCE, whose run delegates to
 * AppService.runTask.
 */
package com.pelverio.gk.app;

public final class AppVoidTask implements Runnable{
    public static final AppVoidTask INSTANCE = new AppVoidTask();

    private AppVoidTask(){}

    @Override
    public final void run() {
        AppService.runTask();
          throw null;
    }
}
