/*
 * Part of the app-server stand-in (see AppServer): each user's notes (title, tag type 0-8, HTML
 * content, time, pinned) and the image upload that the note editor inserts.
 */
package appserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Notepad {
    static final int TAG_COUNT = 9;

    static class Note {
        long id;
        String uid;
        String title;
        int type;
        String content;
        String create_time;
        int isTop;
    }

    private final AppServer server;

    Notepad(AppServer server) {
        this.server = server;
    }

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("/notepad/notepad/list", this::list);
        routes.put("/notepad/notepad/totalList", this::totals);
        routes.put("/notepad/notepad/add", this::add);
        routes.put("/notepad/notepad/modify", this::modify);
        routes.put("/notepad/notepad/istop", this::top);
        routes.put("/notepad/notepad/del", this::delete);
        routes.put("/common/file/upload2", this::upload);
    }

    private List<Note> mine(AppServer.Request request) {
        AppServer.requireSignIn(request);
        List<Note> notes = new ArrayList<>();
        synchronized (server) {
            for (Note note : server.data.notes) {
                if (note.uid.equals(request.account.userId)) {
                    notes.add(note);
                }
            }
        }
        return notes;
    }

    /** Pinned first, then the newest; page "id" (from 1) of "count" notes; type -1 is every tag. */
    private Object list(AppServer.Request request) {
        int type = request.get("type").isEmpty() ? -1 : Integer.parseInt(request.get("type"));
        List<Note> notes = mine(request);
        notes.removeIf(note -> type >= 0 && note.type != type);
        notes.sort(Comparator.comparingInt((Note n) -> -n.isTop).thenComparing((Note n) -> n.create_time, Comparator.reverseOrder()));
        int count = Integer.parseInt(request.get("count"));
        int from = (Integer.parseInt(request.get("id")) - 1) * count;
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", from >= notes.size() ? new ArrayList<>() : notes.subList(from, Math.min(notes.size(), from + count)));
        page.put("hasMore", from + count < notes.size());
        return AppServer.result(page);
    }

    private Object totals(AppServer.Request request) {
        int[] totals = new int[TAG_COUNT];
        for (Note note : mine(request)) {
            totals[note.type]++;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int type = 0; type < TAG_COUNT; type++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", type);
            item.put("total", totals[type]);
            items.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", items);
        return AppServer.result(result);
    }

    private void fill(Note note, AppServer.Request request) {
        if (request.get("content").trim().isEmpty()) {
            throw new AppServer.Refusal(1, "请输入内容！");
        }
        int type = Integer.parseInt(request.get("type"));
        if (type < 0 || type >= TAG_COUNT) {
            throw new AppServer.Refusal(1, "分类不存在");
        }
        note.title = request.get("title");
        note.type = type;
        note.content = request.get("content");
        note.create_time = request.get("create_time");
    }

    private Object add(AppServer.Request request) throws IOException {
        AppServer.requireSignIn(request);
        Note note = new Note();
        fill(note, request);
        note.id = server.nextId();
        note.uid = request.account.userId;
        synchronized (server) {
            server.data.notes.add(note);
        }
        server.save();
        return AppServer.status(0, "success");
    }

    private Note own(AppServer.Request request) {
        long id = Long.parseLong(request.get("id"));
        for (Note note : mine(request)) {
            if (note.id == id) {
                return note;
            }
        }
        throw new AppServer.Refusal(404, "记事不存在");
    }

    private Object modify(AppServer.Request request) throws IOException {
        Note note = own(request);
        fill(note, request);
        server.save();
        return AppServer.status(0, "success");
    }

    private Object top(AppServer.Request request) throws IOException {
        Note note = own(request);
        note.isTop = Integer.parseInt(request.get("isTop"));
        server.save();
        return AppServer.status(0, "success");
    }

    private Object delete(AppServer.Request request) throws IOException {
        Note note = own(request);
        synchronized (server) {
            server.data.notes.remove(note);
        }
        server.save();
        return AppServer.status(0, "success");
    }

    private Object upload(AppServer.Request request) {
        AppServer.requireSignIn(request);
        if (request.files.isEmpty()) {
            return AppServer.status(1, "没有文件");
        }
        File file = request.files.get(0);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("url", server.fileUrl(file));
        return AppServer.result(result);
    }
}
