/*
 * Part of the app-server stand-in (see AppServer): the safety check of links opened from chats and
 * the complaints about them. A complained-about link is blocked (1); a link that is not https is
 * unverified (2); any other is safe (0).
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Links {
    static class Complaint {
        String url;
        int type;
        String content;
        String uid;
        int pictures;
    }

    private final AppServer server;

    Links(AppServer server) {
        this.server = server;
    }

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("/OtherAuth/CheckUrlSafe", this::check);
        routes.put("/OtherAuth/UrlComplant", this::complain);
    }

    private Object check(AppServer.Request request) {
        String url = request.get("url");
        JsonObject answer = new JsonObject();
        boolean reported;
        synchronized (server) {
            reported = server.data.complaints.stream().anyMatch(complaint -> complaint.url.equals(url));
        }
        if (reported) {
            answer.addProperty("result", 1);
            answer.addProperty("message", "该网页已被用户投诉");
        } else if (!url.startsWith("https://")) {
            answer.addProperty("result", 2);
            answer.addProperty("message", "该网页未经安全检测");
        } else {
            answer.addProperty("result", 0);
            answer.addProperty("message", "安全");
        }
        return answer;
    }

    private Object complain(AppServer.Request request) throws java.io.IOException {
        if (request.get("url").isEmpty()) {
            return AppServer.status(1, "缺少投诉的网页");
        }
        Complaint complaint = new Complaint();
        complaint.url = request.get("url");
        complaint.type = Integer.parseInt(request.get("type"));
        complaint.content = request.get("content");
        complaint.uid = request.get("uid");
        complaint.pictures = request.get("attachment").isEmpty() ? 0
                : com.google.gson.JsonParser.parseString(request.get("attachment")).getAsJsonArray().size();
        synchronized (server) {
            server.data.complaints.add(complaint);
        }
        server.save();
        return AppServer.status(0, "success");
    }
}
