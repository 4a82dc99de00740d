/*
 * Part of the app-server stand-in (see AppServer): schedules and to-dos (one-off or repeating daily,
 * weekly, monthly or yearly; a single occurrence can be skipped, finished or split off), who may
 * see or add to whose schedule, and shares of schedules into chats, which others add to their own.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Schedules {
    static class Schedule {
        long id;
        long forkId;
        String user_id;
        String operatorId;
        int type;
        String title;
        String tips_start_datetime = "";
        String tips_end_datetime = "";
        /** when a repeating schedule stops (yyyy-MM-dd HH:mm), or null */
        String end_time;
        int is_full_day;
        int repeat_setting;
        int repeat_time;
        int tag;
        int grade;
        int is_open;
        int is_finish;
        String address;
        String remark;
        String pic1;
        String pic2;
        String pic3;
        String create_time;
        /** occurrences (yyyy-MM-dd) taken out of a repeating schedule, and the ones finished */
        List<String> skipDates = new ArrayList<>();
        List<String> finishedDates = new ArrayList<>();
    }

    /** What uid lets fid do with uid's schedule: look 0 nothing, 1 see that there is something, 2 see it; edit 1 add to it. */
    static class Permission {
        long id;
        String uid;
        String fid;
        int look;
        int edit;
    }

    static class Share {
        long id;
        String owner;
        int type;
        long time;
        List<Long> ids = new ArrayList<>();
        String createTime;
    }

    private static final Gson gson = new Gson();
    private static final String[] CONVERSATION_TYPES = {"Single", "Group", "ChatRoom", "Channel"};
    private final AppServer server;

    Schedules(AppServer server) {
        this.server = server;
        // a store written before schedules came in has none of these lists
        if (server.data.schedules == null) {
            server.data.schedules = new ArrayList<>();
        }
        if (server.data.permissions == null) {
            server.data.permissions = new ArrayList<>();
        }
        if (server.data.shares == null) {
            server.data.shares = new ArrayList<>();
        }
    }

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("/schedule/InfoTips/AddCustomerInfoTips", request -> save(request, null));
        routes.put("/schedule/InfoTips/EditCustomerInfoTips", this::edit);
        routes.put("/schedule/InfoTipsApi/DeleteInfoTipsById", this::delete);
        routes.put("/schedule/InfoTipsApi/GetInfoTipsList", this::list);
        routes.put("/schedule/InfoTipsApi/GetInfoTipsListByDate", this::byDate);
        routes.put("/schedule/InfoTipsApi/SetNotepadFinish", this::setToDoFinished);
        routes.put("/schedule/InfoTipsApi/SetInfoTipsFinish", this::setFinishedOn);
        routes.put("/permissionApi/update", this::updatePermission);
        routes.put("/permissionApi/permissionByFid", request -> AppServer.result(permission(me(request), request.get("userId"))));
        routes.put("/permissionApi/granted", request -> AppServer.result(permissions(me(request), true)));
        routes.put("/permissionApi/received", request -> AppServer.result(permissions(me(request), false)));
        routes.put("/schedule/share", this::share);
        routes.put("/schedule/share/detail", this::shareDetail);
        routes.put("/schedule/share/fork", this::fork);
    }

    private static String me(AppServer.Request request) {
        AppServer.requireSignIn(request);
        return request.account.userId;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The schedule's owner: the given user, if I may add to their schedule, else me. */
    private String owner(AppServer.Request request) {
        String target = request.get("userId");
        if (target.isEmpty() || target.equals("null") || target.equals(me(request))) {
            return me(request);
        }
        Permission granted = permission(target, me(request));
        if (granted == null || granted.edit != 1) {
            throw new AppServer.Refusal(22, "没有为TA添加日程的权限");
        }
        return target;
    }

    private Object save(AppServer.Request request, Schedule schedule) throws IOException {
        if (request.get("title").trim().isEmpty()) {
            throw new AppServer.Refusal(1, "标题不能为空");
        }
        boolean added = schedule == null;
        if (added) {
            schedule = new Schedule();
            schedule.user_id = owner(request);
            schedule.operatorId = me(request);
            schedule.create_time = now();
            synchronized (server) {
                schedule.id = server.nextId();
                server.data.schedules.add(schedule);
            }
        }
        schedule.title = request.get("title");
        schedule.type = number(request, "type");
        schedule.tips_start_datetime = request.get("tips_start_datetime");
        schedule.tips_end_datetime = request.get("tips_end_datetime");
        schedule.is_full_day = number(request, "is_full_day");
        schedule.repeat_setting = number(request, "repeat_setting");
        schedule.repeat_time = number(request, "repeat_time");
        schedule.tag = number(request, "tag");
        schedule.grade = number(request, "grade");
        schedule.is_open = number(request, "is_open");
        schedule.address = request.get("address");
        schedule.remark = request.get("remark");
        List<String> pictures = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            String picture = request.get("pic" + i);
            if (picture.startsWith("http")) {
                pictures.add(picture);
            } else if (!picture.isEmpty()) {
                File file = new File(server.uploads, server.nextId() + "_schedule.jpg");
                Files.write(file.toPath(), Base64.getMimeDecoder().decode(picture));
                pictures.add(server.fileUrl(file));
            }
        }
        schedule.pic1 = pictures.size() > 0 ? pictures.get(0) : null;
        schedule.pic2 = pictures.size() > 1 ? pictures.get(1) : null;
        schedule.pic3 = pictures.size() > 2 ? pictures.get(2) : null;
        server.save();
        if (added && !schedule.user_id.equals(me(request))) {
            // the owner gets a card in the chat with whoever added it
            JsonObject card = new JsonObject();
            card.addProperty("type", "scheduleReceive");
            card.addProperty("shareType", schedule.type);
            card.addProperty("title", schedule.type == 0 ? "新日程" : "新待办");
            card.addProperty("content", schedule.title);
            card.addProperty("tag", schedule.tips_start_datetime.length() >= 10 ? schedule.tips_start_datetime.substring(0, 10) : "待办");
            card.addProperty("schedule", gson.toJson(schedule));
            server.chats.deliver(me(request), "Single", schedule.user_id, 0, card);
        }
        return AppServer.result(schedule);
    }

    private static int number(AppServer.Request request, String name) {
        return request.get(name).isEmpty() ? 0 : (int) Double.parseDouble(request.get(name));
    }

    private Schedule find(AppServer.Request request, String id) {
        for (Schedule schedule : server.data.schedules) {
            if (String.valueOf(schedule.id).equals(id)) {
                if (!schedule.user_id.equals(me(request)) && !schedule.operatorId.equals(me(request))) {
                    Permission granted = permission(schedule.user_id, me(request));
                    if (granted == null || granted.edit != 1) {
                        throw new AppServer.Refusal(22, "没有权限");
                    }
                }
                return schedule;
            }
        }
        throw new AppServer.Refusal(404, "日程不存在");
    }

    /** edit_type 0 changes every occurrence, 1 only the one on "time", 2 the one on "time" and those after it. */
    private Object edit(AppServer.Request request) throws IOException {
        Schedule schedule = find(request, request.get("id"));
        int way = number(request, "edit_type");
        if (way == 0 || schedule.repeat_time == 0 || request.get("time").isEmpty()) {
            return save(request, schedule);
        }
        endBefore(schedule, request.get("time"), way);
        Schedule split = gson.fromJson(gson.toJson(schedule), Schedule.class);
        split.skipDates.clear();
        split.finishedDates.clear();
        split.end_time = null;
        split.create_time = now();
        synchronized (server) {
            split.id = server.nextId();
            server.data.schedules.add(split);
        }
        Object saved = save(request, split);
        if (way == 1) {
            // the occurrence that was changed stands alone
            split.repeat_time = 0;
        }
        return saved;
    }

    /** Takes the occurrence on day out (way 1), or ends the repeats before it (way 2). */
    private static void endBefore(Schedule schedule, String day, int way) {
        if (way == 1) {
            schedule.skipDates.add(day);
        } else {
            schedule.end_time = LocalDate.parse(day).minusDays(1) + " 23:59";
        }
    }

    private Object delete(AppServer.Request request) throws IOException {
        Schedule schedule = find(request, request.get("id"));
        int way = number(request, "type");
        if (way == 0 || schedule.repeat_time == 0) {
            synchronized (server) {
                server.data.schedules.remove(schedule);
            }
        } else {
            endBefore(schedule, request.get("time"), way);
        }
        server.save();
        return AppServer.status(0, "删除成功！");
    }

    /** My schedules (type 0) or to-dos (type 1); to-dos by whether they are finished. */
    private Object list(AppServer.Request request) {
        int type = number(request, "type");
        List<Schedule> mine = new ArrayList<>();
        for (Schedule schedule : server.data.schedules) {
            if (schedule.user_id.equals(me(request)) && schedule.type == type
                    && (type == 0 || schedule.is_finish == number(request, "isfinish"))) {
                mine.add(schedule);
            }
        }
        return AppServer.result(mine);
    }

    /** The schedules of a user (me by default) that fall on a day, each finished or not on that day. */
    private Object byDate(AppServer.Request request) {
        String user = request.get("userId");
        if (user.isEmpty() || user.equals("null")) {
            user = me(request);
        } else if (!user.equals(me(request))) {
            Permission granted = permission(user, me(request));
            if (granted == null || granted.look == 0) {
                throw new AppServer.Refusal(22, "没有查看TA日程的权限");
            }
        }
        LocalDate day = LocalDate.parse(request.get("date"));
        List<JsonObject> found = new ArrayList<>();
        for (Schedule schedule : server.data.schedules) {
            if (schedule.user_id.equals(user) && schedule.type == 0 && occursOn(schedule, day)) {
                JsonObject item = gson.toJsonTree(schedule).getAsJsonObject();
                item.addProperty("is_finish", schedule.finishedDates.contains(day.toString()) ? 1 : 0);
                found.add(item);
            }
        }
        return AppServer.result(found);
    }

    static boolean occursOn(Schedule schedule, LocalDate day) {
        if (schedule.tips_start_datetime.length() < 10 || schedule.skipDates.contains(day.toString())) {
            return false;
        }
        LocalDate start = LocalDate.parse(schedule.tips_start_datetime.substring(0, 10));
        LocalDate end = schedule.tips_end_datetime.length() < 10 ? start : LocalDate.parse(schedule.tips_end_datetime.substring(0, 10));
        if (day.isBefore(start) || schedule.end_time != null && day.isAfter(LocalDate.parse(schedule.end_time.substring(0, 10)))) {
            return false;
        }
        switch (schedule.repeat_time) {
            case 1:
                return true;
            case 2:
                return day.getDayOfWeek() == start.getDayOfWeek();
            case 3:
                return day.getDayOfMonth() == start.getDayOfMonth();
            case 4:
                return day.getDayOfMonth() == start.getDayOfMonth() && day.getMonth() == start.getMonth();
            default:
                return !day.isAfter(end);
        }
    }

    private Object setToDoFinished(AppServer.Request request) throws IOException {
        find(request, request.get("id")).is_finish = number(request, "type");
        server.save();
        return AppServer.status(0, "success");
    }

    private Object setFinishedOn(AppServer.Request request) throws IOException {
        Schedule schedule = find(request, request.get("id"));
        schedule.finishedDates.remove(request.get("time"));
        if (number(request, "type") == 1) {
            schedule.finishedDates.add(request.get("time"));
        }
        server.save();
        return AppServer.status(0, "设置成功");
    }

    private Permission permission(String uid, String fid) {
        for (Permission permission : server.data.permissions) {
            if (permission.uid.equals(uid) && permission.fid.equals(fid)) {
                return permission;
            }
        }
        return null;
    }

    private List<Permission> permissions(String user, boolean granted) {
        List<Permission> found = new ArrayList<>();
        for (Permission permission : server.data.permissions) {
            if ((granted ? permission.uid : permission.fid).equals(user)) {
                found.add(permission);
            }
        }
        return found;
    }

    private Object updatePermission(AppServer.Request request) throws IOException {
        String fid = request.get("fid");
        if (server.accountById(fid) == null) {
            throw new AppServer.Refusal(404, "用户不存在");
        }
        Permission permission = permission(me(request), fid);
        if (permission == null) {
            permission = new Permission();
            permission.uid = me(request);
            permission.fid = fid;
            synchronized (server) {
                permission.id = server.nextId();
                server.data.permissions.add(permission);
            }
        }
        permission.look = number(request, "look");
        permission.edit = number(request, "edit");
        server.save();
        return AppServer.status(0, "设置成功");
    }

    /** Shares my schedules or to-dos into a chat: the chat gets a share card. */
    private Object share(AppServer.Request request) throws IOException {
        Share share = new Share();
        share.owner = me(request);
        share.type = number(request, "type");
        share.time = Long.parseLong(request.get("time"));
        share.createTime = share.time > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(share.time)) : now();
        List<String> titles = new ArrayList<>();
        for (Long id : gson.<List<Long>>fromJson(request.get("ids"), new TypeToken<List<Long>>() {
        }.getType())) {
            titles.add(find(request, String.valueOf(id)).title);
            share.ids.add(id);
        }
        synchronized (server) {
            share.id = server.nextId();
            server.data.shares.add(share);
        }
        server.save();
        JsonObject card = new JsonObject();
        card.addProperty("type", "scheduleShare");
        card.addProperty("shareId", share.id);
        card.addProperty("shareType", share.type);
        card.addProperty("title", share.type == 0 ? "日程分享" : "待办分享");
        card.addProperty("content", String.join("、", titles));
        card.addProperty("tag", share.type == 0 ? share.createTime.substring(0, 10) : "待办");
        server.chats.deliver(share.owner, CONVERSATION_TYPES[number(request, "convType")], request.get("convTarget"),
                number(request, "convLine"), card);
        return AppServer.status(0, "已分享");
    }

    private Share findShare(String id) {
        for (Share share : server.data.shares) {
            if (String.valueOf(share.id).equals(id)) {
                return share;
            }
        }
        throw new AppServer.Refusal(404, "该分享已失效");
    }

    private Object shareDetail(AppServer.Request request) {
        Share share = findShare(request.get("id"));
        List<Schedule> items = new ArrayList<>();
        for (Schedule schedule : server.data.schedules) {
            if (share.ids.contains(schedule.id)) {
                items.add(schedule);
            }
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", share.id);
        detail.put("type", share.type);
        detail.put("createTime", share.createTime);
        detail.put("scheduleInfoList", items);
        detail.put("myShared", share.owner.equals(me(request)));
        return AppServer.result(detail);
    }

    /** Adds the chosen items of a share to my own schedules. */
    private Object fork(AppServer.Request request) throws IOException {
        Share share = findShare(request.get("id"));
        List<Long> chosen = gson.fromJson(request.get("cid"), new TypeToken<List<Long>>() {
        }.getType());
        for (Schedule schedule : new ArrayList<>(server.data.schedules)) {
            if (share.ids.contains(schedule.id) && chosen.contains(schedule.id)) {
                Schedule copy = gson.fromJson(gson.toJson(schedule), Schedule.class);
                copy.forkId = schedule.id;
                copy.user_id = copy.operatorId = me(request);
                copy.finishedDates.clear();
                copy.create_time = now();
                synchronized (server) {
                    copy.id = server.nextId();
                    server.data.schedules.add(copy);
                }
            }
        }
        server.save();
        return AppServer.status(0, "已成功添加");
    }
}
