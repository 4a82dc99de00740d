/*
 * Part of the app-server stand-in (see AppServer): the workbench's countdowns and urgent messages,
 * each kept per signed-in user.
 */
package appserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Workbench {
    static final String ALL_TYPES = "全部";

    static class CountDown {
        long id;
        String userId;
        String title;
        String type;
        long date;
        long createTime;
        boolean top;
        long remind;
    }

    static class UrgentMsg {
        long id;
        String sendUserId;
        String targetUserId;
        String content;
        long createTime;
    }

    /** A banner of the Tools tab: its picture and the page that a tap opens. */
    static class Banner {
        long id;
        String title;
        String desc;
        String imgUrl;
        String url;
    }

    private final AppServer server;

    Workbench(AppServer server) throws IOException {
        this.server = server;
        // a fresh store starts with one banner: a picture and a page of its own, among the uploads
        if (server.data.banners == null || server.data.banners.isEmpty()) {
            BufferedImage picture = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D paint = picture.createGraphics();
            paint.setColor(new Color(0x2F80ED));
            paint.fillRect(0, 0, 360, 120);
            paint.dispose();
            File image = new File(server.uploads, "banner.png");
            ImageIO.write(picture, "png", image);
            File page = new File(server.uploads, "banner.html");
            Files.write(page.toPath(), "<html><body><h1>工具</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            Banner banner = new Banner();
            banner.id = 1;
            banner.title = "工具";
            // file names among the uploads; the list gives their addresses
            banner.imgUrl = image.getName();
            banner.url = page.getName();
            server.data.banners = new ArrayList<>(List.of(banner));
        }
    }

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("/banner/list", this::banners);
        routes.put("/OtherAuth/UploadUseInfo", this::usage);
        routes.put("/countdown/list", this::countDownList);
        routes.put("/countdown/create", this::countDownCreate);
        routes.put("/countdown/update", this::countDownUpdate);
        routes.put("/countdown/delete", this::countDownDelete);
        routes.put("/countdown/top", this::countDownTop);
        routes.put("/urgent/send", this::urgentSend);
        routes.put("/urgent/list/receive", request -> urgentList(request, false));
        routes.put("/urgent/list/send", request -> urgentList(request, true));
        routes.put("/urgent/delete", this::urgentDelete);
    }

    private Object banners(AppServer.Request request) {
        List<Banner> banners = new ArrayList<>();
        for (Banner banner : server.data.banners) {
            Banner shown = new Banner();
            shown.id = banner.id;
            shown.title = banner.title;
            shown.desc = banner.desc;
            shown.imgUrl = banner.imgUrl.startsWith("http") ? banner.imgUrl : server.fileUrl(new File(server.uploads, banner.imgUrl));
            shown.url = banner.url.startsWith("http") ? banner.url : server.fileUrl(new File(server.uploads, banner.url));
            banners.add(shown);
        }
        return AppServer.result(banners);
    }

    /** Which system app of the Tools tab was used (1 calculator, 2 clock, 3 weather, 4 recorder), for the log. */
    private Object usage(AppServer.Request request) {
        AppServer.log("Tools app used: " + request.get("flg"));
        return AppServer.status(0, "success");
    }

    private Object countDownList(AppServer.Request request) {
        AppServer.requireSignIn(request);
        String type = request.get("type");
        List<CountDown> list = new ArrayList<>();
        synchronized (server) {
            for (CountDown countDown : server.data.countDowns) {
                if (countDown.userId.equals(request.account.userId)
                        && (type.isEmpty() || ALL_TYPES.equals(type) || type.equals(countDown.type))) {
                    list.add(countDown);
                }
            }
        }
        // pinned first, then the nearest date first
        list.sort(Comparator.comparing((CountDown c) -> !c.top).thenComparingLong(c -> c.date));
        return AppServer.result(list);
    }

    private CountDown ownCountDown(AppServer.Request request) {
        AppServer.requireSignIn(request);
        long id = Long.parseLong(request.get("id"));
        for (CountDown countDown : server.data.countDowns) {
            if (countDown.id == id && countDown.userId.equals(request.account.userId)) {
                return countDown;
            }
        }
        throw new AppServer.Refusal(404, "倒计时不存在");
    }

    private void fill(CountDown countDown, AppServer.Request request) {
        if (request.get("title").trim().isEmpty()) {
            throw new AppServer.Refusal(1, "标题不能为空");
        }
        if (request.get("date").isEmpty()) {
            throw new AppServer.Refusal(1, "请选择时间");
        }
        countDown.title = request.get("title").trim();
        countDown.type = request.get("type");
        countDown.date = Long.parseLong(request.get("date"));
        countDown.remind = request.get("remind").isEmpty() ? 0 : Long.parseLong(request.get("remind"));
    }

    private Object countDownCreate(AppServer.Request request) throws IOException {
        AppServer.requireSignIn(request);
        CountDown countDown = new CountDown();
        fill(countDown, request);
        countDown.id = server.nextId();
        countDown.userId = request.account.userId;
        countDown.createTime = System.currentTimeMillis();
        synchronized (server) {
            server.data.countDowns.add(countDown);
        }
        server.save();
        return AppServer.result(countDown);
    }

    private Object countDownUpdate(AppServer.Request request) throws IOException {
        CountDown countDown = ownCountDown(request);
        fill(countDown, request);
        server.save();
        return AppServer.result(countDown);
    }

    private Object countDownDelete(AppServer.Request request) throws IOException {
        CountDown countDown = ownCountDown(request);
        synchronized (server) {
            server.data.countDowns.remove(countDown);
        }
        server.save();
        return AppServer.status(0, "success");
    }

    private Object countDownTop(AppServer.Request request) throws IOException {
        CountDown countDown = ownCountDown(request);
        countDown.top = Boolean.parseBoolean(request.get("isTop"));
        server.save();
        return AppServer.status(0, "success");
    }

    private Object urgentSend(AppServer.Request request) throws IOException {
        AppServer.requireSignIn(request);
        AppServer.Account target = server.accountById(request.get("targetUserId"));
        if (target == null) {
            return AppServer.status(404, "用户不存在");
        }
        if (target.extra != null && JsonParser.parseString(target.extra).getAsJsonObject().has("noSendUrgentMsg")
                && JsonParser.parseString(target.extra).getAsJsonObject().get("noSendUrgentMsg").getAsBoolean()) {
            return AppServer.status(3, "对方已设置禁止发送着急令");
        }
        if (request.get("content").trim().isEmpty()) {
            return AppServer.status(1, "内容不能为空");
        }
        UrgentMsg msg = new UrgentMsg();
        msg.id = server.nextId();
        msg.sendUserId = request.account.userId;
        msg.targetUserId = target.userId;
        msg.content = request.get("content");
        msg.createTime = System.currentTimeMillis();
        synchronized (server) {
            server.data.urgentMsgs.add(msg);
        }
        server.save();
        return AppServer.status(0, "success");
    }

    /** Newest first, a page of the given size at a time (pages count from 1). */
    private Object urgentList(AppServer.Request request, boolean sent) {
        AppServer.requireSignIn(request);
        String me = request.account.userId;
        List<UrgentMsg> box = new ArrayList<>();
        synchronized (server) {
            for (UrgentMsg msg : server.data.urgentMsgs) {
                if (me.equals(sent ? msg.sendUserId : msg.targetUserId)) {
                    box.add(0, msg);
                }
            }
        }
        int size = Integer.parseInt(request.get("size"));
        int from = (Integer.parseInt(request.get("page")) - 1) * size;
        return AppServer.result(from >= box.size() ? new ArrayList<>() : box.subList(from, Math.min(box.size(), from + size)));
    }

    private Object urgentDelete(AppServer.Request request) throws IOException {
        AppServer.requireSignIn(request);
        long id = Long.parseLong(request.get("id"));
        boolean removed;
        synchronized (server) {
            removed = server.data.urgentMsgs.removeIf(msg -> msg.id == id
                    && (msg.sendUserId.equals(request.account.userId) || msg.targetUserId.equals(request.account.userId)));
        }
        server.save();
        return removed ? AppServer.status(0, "success") : AppServer.status(404, "着急令不存在");
    }
}
