/*
 * Plain stand-in for the NSFW image classifier (io.github.devzwy.nsfw), whose model no registry here
 * serves: initialising it only records that it was asked for.
 */
package io.github.devzwy.nsfw;

import android.content.Context;

public final class NSFWHelper {
    public static final NSFWHelper INSTANCE = new NSFWHelper();
    private boolean initialized;

    private NSFWHelper() {
    }

    public void initHelper(Context context, String modelPath, boolean debug, int threads) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
