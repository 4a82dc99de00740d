/*
 * Stateless Runnable singleton, shared through INSTANCE, whose run delegates to
 * AppService.access$5100.
 */
package com.pelverio.gk.app;

public final class AppAccessTask implements Runnable {
    public static final AppAccessTask INSTANCE = new AppAccessTask();

    private AppAccessTask(){}

    @Override
    public final void run() {
        AppService.access$5100();
          throw null;
    }
}
