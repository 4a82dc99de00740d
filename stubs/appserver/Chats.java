/*
 * Part of the app-server stand-in (see AppServer): the chat server's messages, chat rooms and
 * channels. A message goes to one user (or the robot), to a group's members, or to everyone in a
 * chat room or channel; each client pulls the messages after the last one it has.
 */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Chats {
    static class ChatMessage {
        long messageId;
        String sender;
        String type;
        String target;
        int line;
        /** the message content as its JSON ({type, ...}) */
        String content;
        long serverTime;
    }

    /** A chat room or a channel that the operators set up: its id and title. */
    static class Room {
        String id;
        String title;

        Room(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /** the chat server's robot: a user that can be written to */
    static final String ROBOT = "FireRobot";

    private final AppServer server;

    Chats(AppServer server) {
        this.server = server;
        AppServer.Data data = server.data;
        if (data.messages == null) {
            data.messages = new ArrayList<>();
        }
        // a fresh store starts with one chat room and one channel
        if (data.chatRooms == null || data.chatRooms.isEmpty()) {
            data.chatRooms = new ArrayList<>(List.of(new Room("chatroom1", "聊天室")));
        }
        if (data.channels == null || data.channels.isEmpty()) {
            data.channels = new ArrayList<>(List.of(new Room("channel1", "频道")));
        }
    }

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("/im/send", this::send);
        routes.put("/im/pull", this::pull);
        routes.put("/im/chatrooms", request -> AppServer.result(server.data.chatRooms));
        routes.put("/im/channels", request -> AppServer.result(server.data.channels));
    }

    private Object send(AppServer.Request request) throws IOException {
        AppServer.requireSignIn(request);
        String sender = request.account.userId;
        String type = request.get("type");
        String target = request.get("target");
        int line = request.get("line").isEmpty() ? 0 : Integer.parseInt(request.get("line"));
        JsonElement content = JsonParser.parseString(request.get("content"));
        if (!reachable(type, target, sender)) {
            throw new AppServer.Refusal(404, "会话不存在");
        }
        return AppServer.result(deliver(sender, type, target, line, content));
    }

    /**
     * Stores a message in its conversation and saves the store: a sent one, or one that the server itself
     * puts there on a user's behalf (a share card, a notice).
     */
    ChatMessage deliver(String sender, String type, String target, int line, JsonElement content) throws IOException {
        ChatMessage message = new ChatMessage();
        message.sender = sender;
        message.type = type;
        message.target = target;
        message.line = line;
        message.content = content.toString();
        synchronized (server) {
            message.messageId = server.nextId();
            message.serverTime = System.currentTimeMillis();
            server.data.messages.add(message);
        }
        server.save();
        return message;
    }

    /** Whether this user may write to (or read) this target; groups only their members. */
    private boolean reachable(String type, String target, String user) {
        switch (type) {
            case "Single":
                return ROBOT.equals(target) || server.accountById(target) != null;
            case "Group":
                for (Reports.Group group : server.data.groups) {
                    if (group.target.equals(target)) {
                        return group.members.contains(user);
                    }
                }
                return false;
            case "ChatRoom":
                return find(server.data.chatRooms, target);
            case "Channel":
                return find(server.data.channels, target);
            default:
                return false;
        }
    }

    private static boolean find(List<Room> rooms, String id) {
        for (Room room : rooms) {
            if (room.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The messages after "after" that the signed-in user sent or may read. */
    private Object pull(AppServer.Request request) {
        AppServer.requireSignIn(request);
        long after = request.get("after").isEmpty() ? 0 : Long.parseLong(request.get("after"));
        String me = request.account.userId;
        List<ChatMessage> found = new ArrayList<>();
        synchronized (server) {
            for (ChatMessage message : server.data.messages) {
                if (message.messageId > after && (message.sender.equals(me)
                        || ("Single".equals(message.type) ? message.target.equals(me) : reachable(message.type, message.target, me)))) {
                    found.add(message);
                }
            }
        }
        return AppServer.result(found);
    }
}
