/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves. It keeps the session
 * of one user: connect checks the user's token with the chat server (the app-server stand-in
 * serves its /im endpoints at the "gk.server" setting), and user info comes from the same server's
 * accounts; my own profile can be changed there. Network work runs on one background thread; callbacks come on the main thread.
 */
package cn.wildfirechat.remote;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.wildfirechat.model.FriendExtra;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.UserInfo;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ChatManager {
    public static final int STATUS_UNCONNECTED = -1;
    public static final int STATUS_CONNECTING = 0;
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_RECEIVING = 2;
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_NOT_FOUND = 404;

    private static final ChatManager INSTANCE = new ChatManager();

    private final String server = System.getProperty("gk.server", "http://127.0.0.1:8086");
    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final List<OnConnectionStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();
    private volatile String userId;
    private volatile String token;
    private volatile int status = STATUS_UNCONNECTED;

    public static ChatManager Instance() {
        return INSTANCE;
    }

    public void connect(String userId, String token) {
        this.userId = userId;
        this.token = token;
        setStatus(STATUS_CONNECTING);
        worker.execute(() -> {
            JsonObject answer = call(new Request.Builder().url(server + "/im/connect")
                    .post(new FormBody.Builder().add("userId", userId).add("token", token).build()).build());
            boolean accepted = answer != null && answer.get("code").getAsInt() == 0;
            if (accepted) {
                // my own profile is synced on connecting
                fetchUser(userId);
            }
            if (userId.equals(this.userId)) {
                setStatus(accepted ? STATUS_CONNECTED : STATUS_UNCONNECTED);
            }
        });
    }

    public void disconnect(boolean disablePush, boolean clearSession) {
        userId = null;
        token = null;
        if (clearSession) {
            users.clear();
        }
        setStatus(STATUS_UNCONNECTED);
    }

    public int getConnectionStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void addOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    public void removeOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener) {
        statusListeners.remove(listener);
    }

    /**
     * The known user, or one holding only its id while the server is asked (refresh asks again).
     */
    public UserInfo getUserInfo(String uid, boolean refresh) {
        UserInfo known = users.get(uid);
        if (known == null || refresh) {
            worker.execute(() -> fetchUser(uid));
        }
        return known != null ? known : new UserInfo(uid);
    }

    /** The name to show: display name, else account name, else the id. */
    public String getUserDisplayName(UserInfo user) {
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.displayName)) {
            return user.displayName;
        }
        return TextUtils.isEmpty(user.name) ? user.uid : user.name;
    }

    public String getUserDisplayName(String uid) {
        return getUserDisplayName(getUserInfo(uid, false));
    }

    /** The friend's settings, as last fetched with the user's info. */
    public FriendExtra getFriendExtra(String uid) {
        UserInfo user = getUserInfo(uid, false);
        FriendExtra extra = TextUtils.isEmpty(user.extra) ? null : gson.fromJson(user.extra, FriendExtra.class);
        return extra == null ? new FriendExtra() : extra;
    }

    /** My friends: the other users that the server knows. */
    public void getMyFriendListInfo(GetUserInfoListCallback callback) {
        worker.execute(() -> {
            JsonObject answer = call(new Request.Builder().url(server + "/im/friends").header("token", token == null ? "" : token).build());
            List<UserInfo> friends = new ArrayList<>();
            if (answer != null && answer.get("code").getAsInt() == 0) {
                for (JsonElement element : answer.getAsJsonArray("result")) {
                    UserInfo user = gson.fromJson(element, UserInfo.class);
                    users.put(user.uid, user);
                    friends.add(user);
                }
            }
            main.post(() -> {
                if (answer != null && answer.get("code").getAsInt() == 0) {
                    callback.onSuccess(friends);
                } else {
                    callback.onFail(ERROR_NETWORK);
                }
            });
        });
    }

    /** The groups that I am a member of. */
    public void getMyGroups(GetGroupsCallback callback) {
        worker.execute(() -> {
            JsonObject answer = call(new Request.Builder().url(server + "/im/groups").header("token", token == null ? "" : token).build());
            List<GroupInfo> groups = new ArrayList<>();
            boolean ok = answer != null && answer.get("code").getAsInt() == 0;
            if (ok) {
                for (JsonElement element : answer.getAsJsonArray("result")) {
                    groups.add(gson.fromJson(element, GroupInfo.class));
                }
            }
            main.post(() -> {
                if (ok) {
                    callback.onSuccess(groups);
                } else {
                    callback.onFail(ERROR_NETWORK);
                }
            });
        });
    }

    public void getUserInfo(String uid, boolean refresh, GetUserInfoCallback callback) {
        UserInfo known = users.get(uid);
        if (known != null && !refresh) {
            main.post(() -> callback.onSuccess(known));
            return;
        }
        worker.execute(() -> {
            UserInfo user = fetchUser(uid);
            main.post(() -> {
                if (user != null) {
                    callback.onSuccess(user);
                } else {
                    callback.onFail(ERROR_NOT_FOUND);
                }
            });
        });
    }

    /** Changes my profile on the chat server, then syncs it. */
    public void modifyMyInfo(List<ModifyMyInfoEntry> values, GeneralCallback callback) {
        String me = userId;
        worker.execute(() -> {
            FormBody.Builder form = new FormBody.Builder();
            for (ModifyMyInfoEntry entry : values) {
                form.add(entry.type.field, entry.value);
            }
            JsonObject answer = call(new Request.Builder().url(server + "/im/modify_my_info")
                    .header("token", token == null ? "" : token).post(form.build()).build());
            boolean done = answer != null && answer.get("code").getAsInt() == 0 && fetchUser(me) != null;
            main.post(() -> {
                if (done) {
                    callback.onSuccess();
                } else {
                    callback.onFail(answer == null ? ERROR_NETWORK : answer.get("code").getAsInt());
                }
            });
        });
    }

    private UserInfo fetchUser(String uid) {
        HttpUrl url = HttpUrl.get(server + "/im/user").newBuilder().addQueryParameter("uid", uid).build();
        JsonObject answer = call(new Request.Builder().url(url).header("token", token == null ? "" : token).build());
        if (answer == null || answer.get("code").getAsInt() != 0) {
            return null;
        }
        UserInfo user = gson.fromJson(answer.get("result"), UserInfo.class);
        users.put(uid, user);
        return user;
    }

    private JsonObject call(Request request) {
        try (Response response = http.newCall(request).execute()) {
            return gson.fromJson(response.body().string(), JsonObject.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void setStatus(int status) {
        this.status = status;
        main.post(() -> {
            for (OnConnectionStatusChangeListener listener : statusListeners) {
                listener.onConnectionStatusChange(status);
            }
        });
    }
}
