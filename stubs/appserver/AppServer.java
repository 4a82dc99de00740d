/*
 * Stand-in for the app server (and the chat server's account side), which can't be had here: a
 * small HTTP server on this machine. It keeps accounts (registration by SMS code, password and SMS
 * login issuing tokens, set and change password), keeps feedback, writes the SMS code it would send to its log,
 * serves and checks the block-puzzle captcha, and answers the chat SDK stand-in's /im calls (users,
 * friends, each user's profile and settings as friends see them). Each area's endpoints live in a class of
 * their own beside this one. Data lives in memory, and in a JSON file when one is named.
 *
 * Run: java -cp CLASSPATH appserver.AppServer [port] [data.json]   (README: "Start")
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class AppServer {
    /** One account: the user's id, phone, password and display name. */
    static class Account {
        String userId;
        String mobile;
        String password;
        String name;
        String portrait;
        /** the user's own settings as friends see them (JSON) */
        String extra;
    }

    /** feedback (or an account cancellation request, type 1) for the operators; they read it in the log */
    static class Feedback {
        String userId;
        String content;
        String type;
        int images;
    }

    /** Everything that is kept: accounts by phone number, and each area's records. */
    static class Data {
        Map<String, Account> accounts = new LinkedHashMap<>();
        long lastId;
        List<Workbench.CountDown> countDowns = new ArrayList<>();
        List<Workbench.UrgentMsg> urgentMsgs = new ArrayList<>();
        List<Notepad.Note> notes = new ArrayList<>();
        List<Reports.Report> reports = new ArrayList<>();
        List<Reports.Group> groups = new ArrayList<>();
        List<Links.Complaint> complaints = new ArrayList<>();
        List<Solitaires.Solitaire> solitaires = new ArrayList<>();
        List<Feedback> feedbacks = new ArrayList<>();
        List<Chats.ChatMessage> messages = new ArrayList<>();
        List<Chats.Room> chatRooms;
        List<Chats.Room> channels;
        List<Schedules.Schedule> schedules = new ArrayList<>();
        List<Schedules.Permission> permissions = new ArrayList<>();
        List<Schedules.Share> shares = new ArrayList<>();
        List<Workbench.Banner> banners;
        List<Favorite> favorites = new ArrayList<>();
        /** the latest release that the server offers; without one in the data, the build's own */
        Release release = new Release();
    }

    interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request's parameters (query, form, multipart or JSON body), uploaded files and the signed-in account, if any. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<String>> multi = new HashMap<>();
        final List<File> files = new ArrayList<>();
        Account account;

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** Every value sent under this name (a list is sent as repeated fields). */
        List<String> values(String name) {
            List<String> values = multi.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        void put(String name, String value) {
            params.put(name, value);
            multi.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
        }
    }

    private static final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> smsSentAt = new ConcurrentHashMap<>();
    final Captcha captcha = new Captcha(random);
    private final File file;
    /** where uploaded files are kept; served back under /files/ */
    final File uploads;
    Data data = new Data();
    Chats chats;
    private HttpServer server;

    public AppServer(File file) throws IOException {
        this.file = file;
        uploads = file != null ? new File(file.getAbsoluteFile().getParentFile(), file.getName() + ".files")
                : Files.createTempDirectory("appserver-files").toFile();
        uploads.mkdirs();
        if (file != null && file.exists()) {
            data = gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Data.class);
        }
        routes.put("/captcha/get", captcha::get);
        routes.put("/captcha/check", captcha::check);
        routes.put("/send_code", this::sendCode);
        routes.put("/login_sms", this::smsLogin);
        routes.put("/login_pwd", this::passwordLogin);
        // WeChat and QQ sign-in are not rebuilt: no account is ever bound to one
        routes.put("/login_third", request -> status(20, "请先绑定手机号"));
        routes.put("/api/otherAccount", request -> {
            requireSignIn(request);
            Map<String, String> none = new LinkedHashMap<>();
            none.put("qqId", "");
            none.put("wxId", "");
            return result(none);
        });
        routes.put("/version", request -> result(data.release));
        routes.put("/fav/add", this::addFavorite);
        routes.put("/fav/list", this::favorites);
        routes.put("/api/setpwd", this::setPassword);
        routes.put("/api/changePwd", this::changePassword);
        routes.put("/feedback/AddFeedback", this::addFeedback);
        routes.put("/im/connect", this::imConnect);
        routes.put("/im/user", this::imUser);
        routes.put("/im/friends", this::imFriends);
        routes.put("/im/set_extra", this::imSetExtra);
        routes.put("/im/modify_my_info", this::imModifyMyInfo);
        new Workbench(this).register(routes);
        new Notepad(this).register(routes);
        // the chat kit uploads (avatars) to the same file store
        routes.put("/upload", routes.get("/common/file/upload2"));
        new Reports(this).register(routes);
        new Links(this).register(routes);
        new Solitaires(this).register(routes);
        chats = new Chats(this);
        chats.register(routes);
        new Schedules(this).register(routes);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. Returns the server's base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        File file = args.length > 1 ? new File(args[1]) : null;
        System.out.println("app server at " + new AppServer(file).start(port));
    }

    static void log(String line) {
        System.out.println("[app server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(exchange, new File(uploads, new File(path).getName()));
            return;
        }
        Handler handler = routes.get(path);
        int status = 200;
        Object answer;
        if (handler == null) {
            status = 404;
            answer = status(404, "not found");
        } else {
            try {
                answer = handler.handle(read(exchange));
            } catch (Refusal refusal) {
                answer = status(refusal.code, refusal.getMessage());
            } catch (Exception e) {
                status = 500;
                answer = status(500, String.valueOf(e.getMessage()));
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The URL at which an uploaded file is served. */
    String fileUrl(File file) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + file.getName();
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        parseForm(exchange.getRequestURI().getRawQuery(), request);
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type != null && type.contains("json") && !body.isEmpty()) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                request.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            parseForm(body, request);
        }
        String userId = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        if (userId != null) {
            request.account = accountById(userId);
        }
        return request;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Form fields go to params; file parts are saved among the uploads. */
    private void parseMultipart(byte[] body, String boundary, Request request) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                File saved = new File(uploads, nextId() + "_" + new File(fileName).getName());
                Files.write(saved.toPath(), content);
                request.files.add(saved);
            } else {
                request.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void parseForm(String form, Request into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static JsonObject status(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    static JsonObject result(Object result) {
        JsonObject answer = status(0, "success");
        answer.add("result", gson.toJsonTree(result));
        return answer;
    }

    synchronized long nextId() {
        return ++data.lastId;
    }

    /** Signed in, or the answer that says so. */
    static void requireSignIn(Request request) {
        if (request.account == null) {
            throw new Refusal(401, "请先登录");
        }
    }

    /** A refusal that reaches the client as {code, message}. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    synchronized void save() throws IOException {
        if (file != null) {
            Files.write(file.toPath(), gson.toJson(data).getBytes(StandardCharsets.UTF_8));
        }
    }

    Account accountById(String userId) {
        for (Account account : data.accounts.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    private static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    private Object sendCode(Request request) {
        String mobile = request.get("mobile");
        if (!isMobile(mobile)) {
            return status(3, "手机号格式不正确");
        }
        if (!captcha.redeem(request.get("captchaVerification"))) {
            return status(3, "请先完成滑块验证");
        }
        Long last = smsSentAt.get(mobile);
        if (last != null && System.currentTimeMillis() - last < 60_000) {
            return status(4, "发送太频繁");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        smsSentAt.put(mobile, System.currentTimeMillis());
        log("SMS to " + mobile + ": your code is " + code);
        return status(0, "success");
    }

    private Object smsLogin(Request request) throws IOException {
        String mobile = request.get("mobile");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(request.get("code"))) {
            return status(2, "验证码错误");
        }
        smsCodes.remove(mobile);
        boolean register = false;
        Account account;
        synchronized (this) {
            account = data.accounts.get(mobile);
            if (account == null) {
                register = true;
                account = new Account();
                account.userId = "u" + Long.toString(Math.abs(random.nextLong()), 36);
                account.mobile = mobile;
                account.name = request.get("nick").isEmpty() ? mobile.substring(0, 3) + "****" + mobile.substring(7) : request.get("nick");
                account.portrait = request.get("avatar");
                data.accounts.put(mobile, account);
                save();
            }
        }
        return signIn(account, register);
    }

    private Object passwordLogin(Request request) {
        Account account = data.accounts.get(request.get("mobile"));
        if (account == null || account.password == null || !account.password.equals(request.get("password"))) {
            return status(1, "账号或密码错误");
        }
        return signIn(account, false);
    }

    private Object signIn(Account account, boolean register) {
        String token = Long.toString(Math.abs(random.nextLong()), 36) + Long.toString(Math.abs(random.nextLong()), 36);
        tokens.put(token, account.userId);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("userId", account.userId);
        login.put("token", token);
        login.put("register", register);
        return result(login);
    }

    private Object setPassword(Request request) throws IOException {
        requireSignIn(request);
        if (request.get("newPwd").isEmpty()) {
            return status(1, "密码不能为空");
        }
        request.account.password = request.get("newPwd");
        save();
        return status(0, "success");
    }

    private Object changePassword(Request request) throws IOException {
        requireSignIn(request);
        if (!request.get("oldPwd").equals(request.account.password)) {
            return status(1, "原密码错误");
        }
        return setPassword(request);
    }

    private Object addFeedback(Request request) throws IOException {
        requireSignIn(request);
        if (request.get("content").isEmpty()) {
            return status(1, "反馈内容不能为空");
        }
        Feedback feedback = new Feedback();
        feedback.userId = request.account.userId;
        feedback.content = request.get("content");
        feedback.type = request.get("type");
        feedback.images = request.values("attach_file").size();
        synchronized (this) {
            data.feedbacks.add(feedback);
        }
        save();
        log("Feedback from " + feedback.userId + ": " + feedback.content + " (" + feedback.images + " images)");
        return status(0, "success");
    }

    /** A user's favourite: what was kept and where it came from. */
    static class Favorite {
        int favId;
        String userId;
        String title;
        String origin;
    }

    private Object addFavorite(Request request) throws IOException {
        requireSignIn(request);
        Favorite favorite = new Favorite();
        favorite.favId = (int) nextId();
        favorite.userId = request.account.userId;
        favorite.title = request.get("title");
        favorite.origin = request.get("origin");
        synchronized (this) {
            data.favorites.add(favorite);
        }
        save();
        return status(0, "success");
    }

    private Object favorites(Request request) {
        requireSignIn(request);
        List<Favorite> mine = new ArrayList<>();
        for (Favorite favorite : data.favorites) {
            if (favorite.userId.equals(request.account.userId)) {
                mine.add(favorite);
            }
        }
        return result(mine);
    }

    /** An Android release (os_type 1); by default the one in the build (versionCode 1). */
    static class Release {
        int os_type = 1;
        int version_number = 1;
        String version = "1.0";
        int force_update;
        String update_content = "";
        String download_url;
    }

    private Object imConnect(Request request) {
        String userId = tokens.get(request.get("token"));
        return userId != null && userId.equals(request.get("userId")) ? status(0, "connected") : status(401, "token incorrect");
    }

    private Object imUser(Request request) {
        if (Chats.ROBOT.equals(request.get("uid"))) {
            Account robot = new Account();
            robot.userId = robot.mobile = Chats.ROBOT;
            return result(userInfo(robot));
        }
        Account account = accountById(request.get("uid"));
        return account == null ? status(404, "no such user") : result(userInfo(account));
    }

    private static Map<String, Object> userInfo(Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", account.userId);
        user.put("name", account.mobile);
        user.put("displayName", account.name);
        user.put("portrait", account.portrait);
        user.put("mobile", account.mobile);
        user.put("extra", account.extra);
        return user;
    }

    private Object imFriends(Request request) {
        requireSignIn(request);
        List<Map<String, Object>> friends = new ArrayList<>();
        for (Account account : data.accounts.values()) {
            if (account != request.account) {
                friends.add(userInfo(account));
            }
        }
        return result(friends);
    }

    /** Sets one of the signed-in user's settings, e.g. noSendUrgentMsg=true. */
    /** Changes the signed-in user's display name and/or portrait, as sent. */
    private Object imModifyMyInfo(Request request) throws IOException {
        requireSignIn(request);
        if (request.params.containsKey("displayName")) {
            if (request.get("displayName").trim().isEmpty()) {
                return status(1, "昵称不能为空");
            }
            request.account.name = request.get("displayName");
        }
        if (request.params.containsKey("portrait")) {
            request.account.portrait = request.get("portrait");
        }
        save();
        return status(0, "success");
    }

    private Object imSetExtra(Request request) throws IOException {
        requireSignIn(request);
        JsonObject extra = request.account.extra == null ? new JsonObject() : JsonParser.parseString(request.account.extra).getAsJsonObject();
        extra.addProperty(request.get("key"), Boolean.parseBoolean(request.get("value")));
        request.account.extra = extra.toString();
        save();
        return status(0, "success");
    }
}
