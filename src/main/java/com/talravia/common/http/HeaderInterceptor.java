package com.talravia.common.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept-Language", java.util.Locale.getDefault().toLanguageTag())
                .header("X-Platform", "android")
                .build();
        return chain.proceed(request);
    }
}
