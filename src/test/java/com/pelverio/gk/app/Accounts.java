package com.pelverio.gk.app;

import com.google.gson.JsonParser;
import com.pelverio.gk.app.login.model.LoginResult;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import appserver.PuzzleSolver;
import appserver.TestServer;
import cn.talravia.kit.AppContext;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.wildfirechat.remote.ChatManager;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Test helper: signs a phone number up (or in) by SMS code, as the sign-in screens do. */
public final class Accounts {
    private static final OkHttpClient client = new OkHttpClient();

    public static LoginResult signIn(String phone) throws Exception {
        TestServer.start();
        if (!MyApp.isInitialized()) {
            MyApp.initWfcKit(null);
        }
        AtomicReference<Object> answer = new AtomicReference<>();
        String verification = PuzzleSolver.solve(0);
        AppService.instance().requestAuthCode(phone, verification, new AppService.SendAuthCodeCallback() {
            @Override
            public void onSuccess() {
                answer.set("sent");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                answer.set(message);
            }
        });
        TestServer.await(() -> answer.get() != null);
        String code = TestServer.lastSmsCode(phone);
        LoginResult login = (LoginResult) login(callback -> AppService.instance().smsLogin(phone, code, "", "", "", "", callback));
        switchTo(login);
        return login;
    }

    /** Runs a sign-in call; returns its LoginResult, or the message that it failed with. */
    public static Object login(Consumer<AppService.LoginCallback> call) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(new AppService.LoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                answer.set(result);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                answer.set(msg);
            }
        });
        TestServer.await(() -> answer.get() != null);
        return answer.get();
    }

    /** Posts to the app server as the signed-in user, as a screen does; returns the answer's text. */
    public static String post(String path, Map<String, Object> params) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        HttpClient.post(AppService.APP_SERVER_ADDRESS + path, params, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                answer.set(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                answer.set(msg);
            }
        });
        TestServer.await(() -> answer.get() != null);
        return answer.get();
    }

    /** Sends a chat message (its content as JSON) from another user's device, straight to the chat server. */
    public static void sendAs(LoginResult from, String type, String target, String content) throws IOException {
        client.newCall(new Request.Builder().url(AppService.APP_SERVER_ADDRESS + "/im/send").header("token", from.getToken())
                .post(new FormBody.Builder().add("type", type).add("target", target).add("content", content).build()).build()).execute().close();
    }

    /** Uploads a file to the app server as another user; returns its address there. */
    public static String upload(LoginResult from, String name, byte[] data) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.get("application/octet-stream"), data)).build();
        try (Response response = client.newCall(new Request.Builder().url(AppService.APP_SERVER_ADDRESS + "/upload")
                .header("token", from.getToken()).post(body).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("result").get("url").getAsString();
        }
    }

    /** Back to a user signed in before, with the credentials that sign-in saved. */
    public static void switchTo(LoginResult login) throws InterruptedException {
        MyApp.saveCredentials(login.getUserId(), login.getToken());
        TestServer.await(() -> AppContext.chatManager.getConnectionStatus() == ChatManager.STATUS_CONNECTED
                && login.getUserId().equals(ChatManager.Instance().getUserId()));
    }
}
