/*
 * Part of the app-server stand-in (see AppServer): group solitaires. The initiator sets the theme,
 * supplement and template; every member adds rows and edits only their own.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Solitaires {
    static class Item {
        long solitaireItemId;
        String userId;
        String content;
    }

    static class Solitaire {
        Integer id;
        String userId;
        String groupId;
        String theme;
        String supply;
        String template;
        String createTime;
        List<Item> items = new ArrayList<>();
    }

    private static final Gson gson = new Gson();
    private final AppServer server;

    Solitaires(AppServer server) {
        this.server = server;
    }

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("/group/solitaire/getSolitaireInfo", this::get);
        routes.put("/group/solitaire/create", request -> save(request, true));
        routes.put("/group/solitaire/append", request -> save(request, false));
    }

    private Solitaire find(String id) {
        for (Solitaire solitaire : server.data.solitaires) {
            if (String.valueOf(solitaire.id).equals(id)) {
                return solitaire;
            }
        }
        throw new AppServer.Refusal(404, "接龙不存在");
    }

    private Object get(AppServer.Request request) {
        AppServer.requireSignIn(request);
        synchronized (server) {
            return AppServer.result(find(request.get("id")));
        }
    }

    private Object save(AppServer.Request request, boolean create) throws IOException {
        AppServer.requireSignIn(request);
        String me = request.account.userId;
        if (request.get("theme").trim().isEmpty()) {
            return AppServer.status(1, "主题不能为空！");
        }
        List<Item> items = gson.fromJson(request.get("items"), new TypeToken<List<Item>>() { }.getType());
        Solitaire solitaire;
        synchronized (server) {
            if (create) {
                solitaire = new Solitaire();
                solitaire.id = (int) server.nextId();
                solitaire.userId = me;
                solitaire.groupId = request.get("groupId");
                solitaire.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                server.data.solitaires.add(solitaire);
            } else {
                solitaire = find(request.get("id"));
            }
            if (solitaire.userId.equals(me)) {
                solitaire.theme = request.get("theme");
                solitaire.supply = request.get("supply");
                solitaire.template = request.get("template");
            }
            for (Item item : items == null ? new ArrayList<Item>() : items) {
                if (item.solitaireItemId == 0) {
                    item.solitaireItemId = server.nextId();
                    item.userId = me;
                    solitaire.items.add(item);
                } else {
                    for (Item kept : solitaire.items) {
                        if (kept.solitaireItemId == item.solitaireItemId && me.equals(kept.userId)) {
                            kept.content = item.content;
                        }
                    }
                }
            }
        }
        server.save();
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("id", solitaire.id);
        return AppServer.result(saved);
    }
}
