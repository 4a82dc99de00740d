/*
 * Retrofit call that fetches any absolute URL as one streamed response body emitted through an
 * RxJava Observable.
 */
package com.talravia.common.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming //大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    Observable<ResponseBody> download(@Url String url);
}
