/*
 * Part of the app-server stand-in (see AppServer): work reports (written by one user, sent to users
 * and to the members of groups) and the chat server's groups that reports are sent to.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Reports {
    static class IdName {
        String id;
        String name;
    }

    static class Report {
        Integer id;
        String userId;
        String type;
        String jobContent;
        String jobPlan;
        String otherMatters;
        List<String> attachmentList = new ArrayList<>();
        List<IdName> reportToList = new ArrayList<>();
        List<IdName> sendToList = new ArrayList<>();
        String createTime;
        String updateTime;
    }

    static class Group {
        String target;
        String name;
        String portrait;
        List<String> members = new ArrayList<>();
    }

    private static final Gson gson = new Gson();
    private final AppServer server;

    Reports(AppServer server) {
        this.server = server;
    }

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("/work/report/createOrUpdateReport", this::save);
        routes.put("/work/report/getMyReportList", request -> list(request, true));
        routes.put("/work/report/getReceiveReportList", request -> list(request, false));
        routes.put("/work/report/getReportInfoById", this::byId);
        routes.put("/im/groups", this::myGroups);
        routes.put("/im/group/create", this::createGroup);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static List<IdName> idNames(String json) {
        List<IdName> list = json.isEmpty() ? null : gson.fromJson(json, new TypeToken<List<IdName>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private Object save(AppServer.Request request) throws IOException {
        AppServer.requireSignIn(request);
        if (request.get("jobContent").trim().isEmpty()) {
            return AppServer.status(1, "请填写工作内容");
        }
        List<IdName> reportTo = idNames(request.get("reportTo"));
        if (reportTo.isEmpty()) {
            return AppServer.status(1, "请选择汇报对象");
        }
        Report report;
        synchronized (server) {
            if (request.get("reportId").isEmpty()) {
                report = new Report();
                report.id = (int) server.nextId();
                report.userId = request.account.userId;
                report.createTime = now();
                server.data.reports.add(report);
            } else {
                report = find(Integer.parseInt(request.get("reportId")));
                if (report == null || !report.userId.equals(request.account.userId)) {
                    return AppServer.status(404, "汇报不存在");
                }
            }
            report.type = request.get("type");
            report.jobContent = request.get("jobContent");
            report.jobPlan = request.get("jobPlan");
            report.otherMatters = request.get("otherMatters");
            report.reportToList = reportTo;
            report.sendToList = idNames(request.get("sendTo"));
            report.attachmentList = new ArrayList<>(request.values("attachmentOld"));
            for (File file : request.files) {
                report.attachmentList.add(server.fileUrl(file));
            }
            report.updateTime = now();
        }
        server.save();
        return AppServer.status(0, "success");
    }

    private Report find(int id) {
        for (Report report : server.data.reports) {
            if (report.id == id) {
                return report;
            }
        }
        return null;
    }

    private boolean sentTo(Report report, String userId) {
        for (IdName user : report.reportToList) {
            if (userId.equals(user.id)) {
                return true;
            }
        }
        for (IdName group : report.sendToList) {
            Group found = group(group.id);
            if (found != null && found.members.contains(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Newest first, "size" a page from page 1; type, dates (yyyy-MM-dd, inclusive) and users filter
     * it: in my list "users" are recipients, in the received list authors.
     */
    private Object list(AppServer.Request request, boolean mine) {
        AppServer.requireSignIn(request);
        String me = request.account.userId;
        List<String> users = request.get("users").isEmpty() ? null : Arrays.asList(request.get("users").split(","));
        String begin = request.get("beginTime");
        String end = request.get("endTime");
        List<Report> found = new ArrayList<>();
        synchronized (server) {
            for (Report report : server.data.reports) {
                boolean visible = mine ? report.userId.equals(me) : sentTo(report, me);
                boolean ofType = request.get("type").isEmpty() || request.get("type").equals(report.type);
                String day = report.createTime.substring(0, 10);
                boolean inRange = (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
                boolean byUsers = users == null || (mine ? report.reportToList.stream().anyMatch(u -> users.contains(u.id)) : users.contains(report.userId));
                if (visible && ofType && inRange && byUsers) {
                    found.add(0, report);
                }
            }
        }
        int size = Integer.parseInt(request.get("size"));
        int from = (Integer.parseInt(request.get("page")) - 1) * size;
        return AppServer.result(from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + size)));
    }

    private Object byId(AppServer.Request request) {
        AppServer.requireSignIn(request);
        Report report = find(Integer.parseInt(request.get("reportId")));
        if (report == null || !(report.userId.equals(request.account.userId) || sentTo(report, request.account.userId))) {
            return AppServer.status(404, "汇报不存在");
        }
        return AppServer.result(report);
    }

    private Group group(String target) {
        for (Group group : server.data.groups) {
            if (group.target.equals(target)) {
                return group;
            }
        }
        return null;
    }

    private Object myGroups(AppServer.Request request) {
        AppServer.requireSignIn(request);
        List<Group> mine = new ArrayList<>();
        for (Group group : server.data.groups) {
            if (group.members.contains(request.account.userId)) {
                mine.add(group);
            }
        }
        return AppServer.result(mine);
    }

    /** A group of the signed-in user and the given members (comma-separated ids). */
    private Object createGroup(AppServer.Request request) throws IOException {
        AppServer.requireSignIn(request);
        Group group = new Group();
        group.target = "g" + server.nextId();
        group.name = request.get("name");
        group.members.add(request.account.userId);
        for (String member : request.get("members").split(",")) {
            if (!member.isEmpty() && !group.members.contains(member)) {
                group.members.add(member);
            }
        }
        synchronized (server) {
            server.data.groups.add(group);
        }
        // delivering the notice saves the store, the new group with it
        JsonObject notice = new JsonObject();
        notice.addProperty("type", "createGroup");
        notice.addProperty("groupName", group.name);
        server.chats.deliver(request.account.userId, "Group", group.target, 0, notice);
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("target", group.target);
        created.put("name", group.name);
        return AppServer.result(created);
    }
}
