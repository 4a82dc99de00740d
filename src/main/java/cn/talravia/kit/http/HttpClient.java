/*
 * Sends the app server's HTTP requests through one shared OkHttp client. get, post, postJson and
 * upload build a request; send adds the saved token header and enqueues it; the answer is parsed
 * and handed to the HttpCallback on the main thread. Parsing follows the callback's declared type:
 * raw text for String, the whole answer for StatusResult types, and otherwise the result field of
 * a code/message/result envelope, where a failing status becomes onUiFailure.
 */
package cn.talravia.kit.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import cn.talravia.kit.net.base.StatusResult;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 应用服务器的请求：相对地址拼在 baseUrl 后面，登录后的 token 放在请求头 token 里；应答在主线程回调
 */
public class HttpClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson gson = new Gson();
    /**
     * OkHttp calls back on its worker threads; this handler moves every outcome onto the main
     * thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static OkHttpClient client = new OkHttpClient();
    private static String baseUrl = "";

    /** 应答缓存放在应用的缓存目录 */
    public static void init(Context context) {
        // Replaces the default client with one that has a 10 MiB (10,485,760 bytes) cache in the
        // http folder under the cache directory.
        client = new OkHttpClient.Builder().cache(new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024)).build();
    }

    public static void setBaseUrl(String baseUrl) {
        HttpClient.baseUrl = baseUrl;
    }

    /** 退出登录：丢掉连接和缓存的应答 */
    public static void reset() {
        client.connectionPool().evictAll();
        try {
            if (client.cache() != null) {
                // Clearing the cache may throw IOException; it is ignored and reset still returns
                // normally.
                client.cache().evictAll();
            }
        } catch (IOException ignored) {
        }
    }

    public static <T> void get(String url, Map<String, Object> params, HttpCallback<T> callback) {
        HttpUrl.Builder builder = HttpUrl.get(resolve(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()), callback);
    }

    /** 表单提交；有文件（File 或 File 列表）时按 multipart 上传，列表的每一项各占一个同名字段 */
    public static <T> void post(String url, Map<String, Object> params, HttpCallback<T> callback) {
        if (params != null) {
            for (Object value : params.values()) {
                // Any File value, or a non-empty list whose first element is a File, switches the
                // whole request to multipart.
                if (value instanceof File || value instanceof List && !((List<?>) value).isEmpty() && ((List<?>) value).get(0) instanceof File) {
                    upload(url, params, callback);
                    return;
                }
            }
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                Object value = param.getValue();
                // Lists become repeated fields and null items are skipped: ids = [1, 2] sends
                // ids=1&ids=2.
                for (Object item : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
                    if (item != null) {
                        form.add(param.getKey(), String.valueOf(item));
                    }
                }
            }
        }
        post(url, form.build(), callback);
    }

    public static <T> void postJson(String url, Map<String, Object> params, HttpCallback<T> callback) {
        post(url, RequestBody.create(JSON, gson.toJson(params)), callback);
    }

    public static <T> void post(String url, RequestBody body, HttpCallback<T> callback) {
        send(new Request.Builder().url(resolve(url)).post(body), callback);
    }

    /** 多文件上传：值为 File 或 File 列表的项作为文件发送，其它作为表单项 */
    public static <T> void upload(String url, Map<String, Object> params, HttpCallback<T> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object value = param.getValue();
            List<?> values = value instanceof List ? (List<?>) value : Collections.singletonList(value);
            for (Object item : values) {
                if (item instanceof File) {
                    File file = (File) item;
                    body.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
                } else if (item != null) {
                    body.addFormDataPart(param.getKey(), String.valueOf(item));
                }
            }
        }
        post(url, body.build(), callback);
    }

    public static <T> void postBody(String url, RequestBody body, HttpCallback<T> callback) {
        post(url, body, callback);
    }

    private static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Absolute http or https urls pass through. Otherwise trailing slashes of the base and
        // leading slashes of the url are cut and one slash joins them, so base "api/" and url
        // "/list" give "api/list". HttpUrl.get throws for a result that is not an absolute url, so
        // setBaseUrl has to come before relative requests.
        return baseUrl.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
    }

    /** 登录时保存在 config 里的令牌 */
    private static String token() {
        // Reads the token from the config preferences; before login it is empty and sent as an
        // empty header.
        return SPUtils.getInstance("config").getString("token", "");
    }

    private static <T> void send(Request.Builder request, HttpCallback<T> callback) {
        // enqueue returns at once; the outcome reaches the callback later on the main thread.
        client.newCall(request.header("token", token()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onUiFailure(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    String body = answer.body().string();
                    if (!answer.isSuccessful()) {
                        // A non-2xx status reports the HTTP code with the body text, or with the
                        // reason phrase when the body is empty.
                        main.post(() -> callback.onUiFailure(answer.code(), body.isEmpty() ? answer.message() : body));
                        return;
                    }
                    T result = parse(body, callback.resultType());
                    main.post(() -> callback.onUiSuccess(result));
                } catch (Refused refused) {
                    // Caught before the general RuntimeException branch, so the server's own code
                    // and message reach onUiFailure instead of -1.
                    main.post(() -> callback.onUiFailure(refused.status.getCode(), refused.status.getMessage()));
                } catch (IOException | RuntimeException e) {
                    // Network, read and JSON errors all report -1 with the exception message.
                    main.post(() -> callback.onUiFailure(-1, e.getMessage()));
                }
            }
        });
    }

    /**
     * String 为原文；BaseResult、StatusResult 解析整个应答；其它类型取 {code, message, result} 里的
     * result，code 不为 0 时算失败
     */
    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Type type) {
        if (type == String.class) {
            return (T) body;
        }
        // Parameterized types such as List<X> are checked by their raw class.
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (StatusResult.class.isAssignableFrom(raw)) {
            return gson.fromJson(body, type);
        }
        JsonElement json = JsonParser.parseString(body);
        // A JSON object without a code field is not treated as an envelope and is parsed whole as
        // T.
        if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
            StatusResult status = gson.fromJson(json, StatusResult.class);
            if (!status.isSuccess()) {
                throw new Refused(status);
            }
            json = json.getAsJsonObject().get("result");
        }
        // Void, or an envelope with no result field, gives null.
        return type == Void.class || json == null ? null : gson.fromJson(json, type);
    }

    /** 服务器拒绝了请求（code 不为 0） */
    private static class Refused extends RuntimeException {
        /**
         * Carries the parsed envelope so send can report its code and message; being a
         * RuntimeException, it leaves parse without a throws clause.
         */
        final StatusResult status;

        Refused(StatusResult status) {
            super(status.getMessage());
            this.status = status;
        }
    }
}
