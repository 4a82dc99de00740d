/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves. It keeps the session
 * of one user: connect checks the user's token with the chat server (the app-server stand-in
 * serves its /im endpoints at the "gk.server" setting), and user info comes from the same server's
 * accounts; my own profile can be changed there. While connected it pulls my messages from the
 * chat server every second and keeps them by conversation; receive listeners hear of those
 * not sent from this device. Network work runs on one
 * background thread; callbacks come on the main thread.
 */
package cn.wildfirechat.remote;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.MessageDirection;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.ChatRoomInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.FriendExtra;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.UserInfo;
import okhttp3.ConnectionPool;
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

    /**
     * Built when the class loads, so Instance works without a prior init; the chat SDK's Instance
     * throws until ChatManager.init has run.
     */
    private static final ChatManager INSTANCE = new ChatManager();

    /**
     * Messages and profiles go over short HTTP requests to this address, whereas the chat SDK
     * keeps one long-lived connection to its server and has messages pushed over it.
     */
    private final String server = System.getProperty("gk.server", "http://127.0.0.1:8086");
    // no idle connections kept: each pull is a short request of its own
    private final OkHttpClient http = new OkHttpClient.Builder().connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS)).build();
    private final Gson gson = new Gson();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "chat");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, GroupInfo> groups = new ConcurrentHashMap<>();
    private final List<OnConnectionStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();
    private volatile String userId;
    private volatile String token;
    private volatile int status = STATUS_UNCONNECTED;
    private final Map<Conversation, List<Message>> messages = new ConcurrentHashMap<>();
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<OnUserInfoUpdateListener> userListeners = new CopyOnWriteArrayList<>();
    private long lastMessageId;
    private final Set<Long> sentHere = ConcurrentHashMap.newKeySet();
    private volatile ScheduledFuture<?> pulling;

    public static ChatManager Instance() {
        return INSTANCE;
    }

    public void connect(String userId, String token) {
        this.userId = userId;
        this.token = token;
        setStatus(STATUS_CONNECTING);
        worker.execute(() -> {
            // Messages live only in memory and are dropped on each connect and disconnect, so
            // getMessages, getMessage and getConversationList see only what arrived since
            // connecting; the chat SDK keeps history in a database on the device.
            messages.clear();
            lastMessageId = 0;
            JsonObject answer = call(new Request.Builder().url(server + "/im/connect")
                    .post(new FormBody.Builder().add("userId", userId).add("token", token).build()).build());
            boolean accepted = answer != null && answer.get("code").getAsInt() == 0;
            if (accepted) {
                // my own profile is synced on connecting
                fetchUser(userId);
                if (pulling == null) {
                    // New messages come from polling every second for ids above the highest seen,
                    // not from pushes as in the chat SDK.
                    pulling = worker.scheduleWithFixedDelay(this::pullMessages, 0, 1, TimeUnit.SECONDS);
                }
            }
            if (userId.equals(this.userId)) {
                setStatus(accepted ? STATUS_CONNECTED : STATUS_UNCONNECTED);
            }
        });
    }

    /**
     * disablePush is ignored here, while the chat SDK uses it to stop push notifications to this
     * device; clearSession here only drops the cached users, where the chat SDK clears the session
     * data stored on the device.
     */
    public void disconnect(boolean disablePush, boolean clearSession) {
        userId = null;
        token = null;
        if (pulling != null) {
            pulling.cancel(false);
            pulling = null;
        }
        worker.execute(() -> {
            messages.clear();
            lastMessageId = 0;
        });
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
                remember(groups);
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

    private void remember(List<GroupInfo> mine) {
        for (GroupInfo group : mine) {
            groups.put(group.target, group);
        }
    }

    /** The known group (as my groups were last fetched), or null; refresh fetches them again. */
    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        if (refresh || !groups.containsKey(groupId)) {
            worker.execute(this::fetchGroups);
        }
        return groups.get(groupId);
    }

    private void fetchGroups() {
        JsonObject answer = call(new Request.Builder().url(server + "/im/groups").header("token", token == null ? "" : token).build());
        if (answer != null && answer.get("code").getAsInt() == 0) {
            List<GroupInfo> mine = new ArrayList<>();
            for (JsonElement element : answer.getAsJsonArray("result")) {
                mine.add(gson.fromJson(element, GroupInfo.class));
            }
            remember(mine);
        }
    }

    /** A message that arrived since connecting, or null. */
    public Message getMessage(long messageId) {
        for (List<Message> list : messages.values()) {
            for (Message message : list) {
                if (message.messageId == messageId) {
                    return message;
                }
            }
        }
        return null;
    }

    /** Sets the extra that this device keeps with the message. */
    public boolean setMessageLocalExtra(long messageId, String extra) {
        Message message = getMessage(messageId);
        if (message != null) {
            message.localExtra = extra;
        }
        return message != null;
    }

    /** Deletes the message from this device. */
    public boolean deleteMessage(long messageId) {
        for (List<Message> list : messages.values()) {
            if (list.remove(getMessage(messageId))) {
                return true;
            }
        }
        return false;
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

    public void addOnUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        userListeners.add(listener);
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    /** The conversations of these types and lines that have messages on this device, the latest first. */
    public List<ConversationInfo> getConversationList(List<Conversation.ConversationType> types, List<Integer> lines) {
        List<ConversationInfo> list = new ArrayList<>();
        for (Map.Entry<Conversation, List<Message>> entry : messages.entrySet()) {
            if (!types.contains(entry.getKey().type) || !lines.contains(entry.getKey().line)) {
                continue;
            }
            ConversationInfo info = new ConversationInfo();
            info.conversation = entry.getKey();
            info.timestamp = entry.getValue().get(entry.getValue().size() - 1).serverTime;
            list.add(info);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.timestamp, a.timestamp));
        return list;
    }

    /** The messages of this conversation that arrived since connecting, oldest first. */
    public List<Message> getMessages(Conversation conversation) {
        List<Message> known = messages.get(conversation);
        return known == null ? new ArrayList<>() : new ArrayList<>(known);
    }

    /** Sends to the chat server, then pulls: the message is among the conversation's before the callback. */
    public void sendMessage(Conversation conversation, MessageContent content, SendMessageCallback callback) {
        // The content goes out as its JSON unchanged: a media file is never uploaded from
        // localPath, and only onSuccess or onFail is called, never onPrepare or onProgress as the
        // chat SDK does.
        JsonObject encoded = content.encode();
        if (content.extra != null) {
            encoded.addProperty("extra", content.extra);
        }
        worker.execute(() -> {
            JsonObject answer = call(new Request.Builder().url(server + "/im/send").header("token", token == null ? "" : token)
                    .post(new FormBody.Builder().add("type", conversation.type.name()).add("target", conversation.target)
                            .add("line", String.valueOf(conversation.line)).add("content", encoded.toString()).build()).build());
            boolean sent = answer != null && answer.get("code").getAsInt() == 0;
            if (sent) {
                sentHere.add(answer.getAsJsonObject("result").get("messageId").getAsLong());
                pullMessages();
            }
            main.post(() -> {
                if (sent) {
                    JsonObject message = answer.getAsJsonObject("result");
                    callback.onSuccess(message.get("messageId").getAsLong(), message.get("serverTime").getAsLong());
                } else {
                    callback.onFail(answer == null ? ERROR_NETWORK : answer.get("code").getAsInt());
                }
            });
        });
    }

    private void pullMessages() {
        HttpUrl url = HttpUrl.get(server + "/im/pull").newBuilder().addQueryParameter("after", String.valueOf(lastMessageId)).build();
        JsonObject answer = call(new Request.Builder().url(url).header("token", token == null ? "" : token).build());
        if (answer == null || answer.get("code").getAsInt() != 0) {
            return;
        }
        List<Message> arrived = new ArrayList<>();
        for (JsonElement element : answer.getAsJsonArray("result")) {
            JsonObject json = element.getAsJsonObject();
            Message message = new Message();
            message.messageId = json.get("messageId").getAsLong();
            message.sender = json.get("sender").getAsString();
            message.serverTime = json.get("serverTime").getAsLong();
            message.content = MessageContent.decode(JsonParser.parseString(json.get("content").getAsString()).getAsJsonObject());
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(json.get("type").getAsString());
            String target = json.get("target").getAsString();
            // a chat with one user is, for me, the chat with the other one
            if (type == Conversation.ConversationType.Single && target.equals(userId)) {
                target = message.sender;
            }
            message.conversation = new Conversation(type, target, json.get("line").getAsInt());
            message.direction = message.sender.equals(userId) ? MessageDirection.Send : MessageDirection.Receive;
            // who sent it, and where, are known before it is handed on
            if (!users.containsKey(message.sender)) {
                fetchUser(message.sender);
            }
            if (type == Conversation.ConversationType.Group && !groups.containsKey(target)) {
                fetchGroups();
            }
            lastMessageId = Math.max(lastMessageId, message.messageId);
            if (message.content != null) {
                messages.computeIfAbsent(message.conversation, key -> new CopyOnWriteArrayList<>()).add(message);
                // what this device sent is not news to it
                if (!sentHere.remove(message.messageId)) {
                    arrived.add(message);
                }
            }
        }
        if (!arrived.isEmpty()) {
            main.post(() -> {
                for (OnReceiveMessageListener listener : receiveListeners) {
                    // hasMore is always false here; the chat SDK passes true while more received
                    // messages are still to come in the same batch.
                    listener.onReceiveMessage(arrived, false);
                }
            });
        }
    }

    public void getChatRoomList(GetListCallback<ChatRoomInfo> callback) {
        getList("/im/chatrooms", json -> {
            ChatRoomInfo room = new ChatRoomInfo();
            room.chatRoomId = json.get("id").getAsString();
            room.title = json.get("title").getAsString();
            return room;
        }, callback);
    }

    public void getChannelList(GetListCallback<ChannelInfo> callback) {
        getList("/im/channels", json -> {
            ChannelInfo channel = new ChannelInfo();
            channel.channelId = json.get("id").getAsString();
            channel.name = json.get("title").getAsString();
            return channel;
        }, callback);
    }

    private <T> void getList(String path, java.util.function.Function<JsonObject, T> item, GetListCallback<T> callback) {
        worker.execute(() -> {
            JsonObject answer = call(new Request.Builder().url(server + path).header("token", token == null ? "" : token).build());
            List<T> items = new ArrayList<>();
            boolean ok = answer != null && answer.get("code").getAsInt() == 0;
            if (ok) {
                for (JsonElement element : answer.getAsJsonArray("result")) {
                    items.add(item.apply(element.getAsJsonObject()));
                }
            }
            main.post(() -> {
                if (ok) {
                    callback.onSuccess(items);
                } else {
                    callback.onFail(ERROR_NETWORK);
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
        main.post(() -> {
            for (OnUserInfoUpdateListener listener : userListeners) {
                listener.onUserInfoUpdate(java.util.Collections.singletonList(user));
            }
        });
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
