/*
 * Static pass-throughs to Glide: access to the singleton, lookup of its photo cache directory,
 * setup and teardown of the global instance, and request managers bound to an activity, fragment,
 * context or view. Each with method casts the manager Glide.with returns to GlideRequests, so the
 * cast throws ClassCastException if Glide returns a manager of another type. Setup and teardown
 * are marked for tests, and installGlide and withFragment are deprecated.
 */
package cn.talravia.kit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {
    /**
     * Private so the class is used only through its static methods.
     */
    private GlideHelper() {
    }

    @NonNull
    public static Glide getRetriever(@NonNull Context context) {
        return Glide.get(context);
    }

    @Nullable
    public static File getDiskCacheDir(@NonNull Context context) {
        // Nullable because Glide may find no usable cache directory.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getDiskCacheFile(@NonNull Context context, @NonNull String fileName) {
        return Glide.getPhotoCacheDir(context, fileName);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void initialize(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    @Deprecated
    public static void installGlide(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void tearDown() {
        // Clears the global instance so a later Glide.get builds a fresh one.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequests withActivity(@NonNull Activity activity) {
        // Requests started here follow the activity's lifecycle.
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    @Deprecated
    public static GlideRequests withFragment(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests withContext(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests withView(@NonNull View view) {
        // Glide resolves the fragment or activity that holds the view and scopes requests to it.
        return (GlideRequests) Glide.with(view);
    }

    @NonNull
    public static GlideRequests withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests withFragmentActivity(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
