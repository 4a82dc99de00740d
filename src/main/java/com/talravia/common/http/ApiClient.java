/*
 * Builds Retrofit clients and caches them per base URL, for API services and for file downloads.
 * init must run before any other call, because the instance, both caches and the interceptor list
 * are created only there. The caches hold weak references, so a client the garbage collector has
 * reclaimed is simply rebuilt on the next request. Interceptors added later reach only API clients
 * built after that; download clients never get them.
 */
package com.talravia.common.http;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import com.talravia.common.download.DownloadApi;

/**
 * 功能：
 * Retrofit & rxjava 封装
 */
public class ApiClient {
    private static ApiClient instance;
    /**
     * Keyed by base URL; one map for API clients and one for download clients, so the same URL can
     * hold one of each.
     */
    private static Map<String, WeakReference<Retrofit>> webClients;
    private static Map<String, WeakReference<Retrofit>> downloadClients;
    private static List<Interceptor> interceptors;
    private static boolean debugEnabled;

    /**
     * Throws NullPointerException if init has not run yet, because the list does not exist before
     * then.
     */
    public static void addInterceptor2(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public static Observable<ResponseBody> download(String url) {
        // All downloads share one fixed base URL, so they use a single cached client; the full URL
        // is passed per call to the download API.
        return instance.createDownloadClient("http://www.test.com/")
                .create(DownloadApi.class)
                .download(url);
    }

    private Retrofit createClient(String url) {
        WeakReference<Retrofit> client = webClients.get(url);
        // Both checks are needed: the URL may have no entry, or its client may already have been
        // collected.
        if (null != client && null != client.get()) {
            return client.get();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Custom interceptors are added after the built-in ones, so they run after them.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (debugEnabled) {
            builder.addInterceptor(new HeaderInterceptor());
        }
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .baseUrl(url)
                .build();
        // Replaces any stale reference for this URL with the new client.
        webClients.put(url, new WeakReference<>(retrofit));
        return retrofit;
    }

    private Retrofit createDownloadClient(String url) {
        WeakReference<Retrofit> client = downloadClients.get(url);
        if (null != client && null != client.get()) {
            return client.get();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        if (debugEnabled) {
            builder.addInterceptor(new HeaderInterceptor());
        }
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .baseUrl(url)
                .build();
        downloadClients.put(url, new WeakReference<>(retrofit));
        return retrofit;
    }

    public static void init() {
        // Repeated calls do nothing, so interceptors already added are not lost.
        if (null == instance) {
            instance = new ApiClient();
            webClients = new HashMap<>();
            downloadClients = new HashMap<>();
            interceptors = new ArrayList<>();
        }
    }

    public static <T> T createService(String baseUrl, Class<T> tClass) {
        // Each call creates a new service proxy, while the Retrofit client behind it is reused
        // while it is still cached.
        return instance.createClient(baseUrl).create(tClass);
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        ApiClient.debugEnabled = debugEnabled;
    }
}
