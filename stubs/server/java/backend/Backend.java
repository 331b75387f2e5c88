/*
 * Replacement for the meeting backend the app talks to (which cannot be had): users, tokens, SMS
 * codes, rooms, projector logins and uploaded avatars kept in memory, served over HTTP (port 80) and
 * HTTPS (port 443) on 127.0.0.1, plus the MQTT broker and room logic of MqttRooms (port 2002). The
 * app's host names reach it through the hosts file stubs/hosts. SMS messages are printed and kept
 * for GET /stub/sms (the SMS gateway stand-in). Run alone with main().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final String MOBILE = "1[3-9]\\d{9}";
    private static final Gson GSON = new Gson();
    private static Backend running;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> wechatAccounts = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    /** Projector QR code -> the user who scanned it; authorised codes are in authorised. */
    private final Map<String, Integer> scanned = new HashMap<>();
    private final Map<String, Integer> authorised = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private long clock;

    private final List<HttpServer> servers = new ArrayList<>();
    private MqttRooms mqtt;

    static class User {
        int id;
        String nickname;
        String avatarUrl = "";
        String cellphone = "";
        String password;
        /** Rooms the user manages or has opened, newest first. */
        final List<String> rooms = new ArrayList<>();
    }

    static class Room {
        String number;
        String name;
        String topic;
        int managerId;
        int people;
        long endTime;
    }

    /** Starts the backend once per JVM on the standard ports; later calls return the running one. */
    public static synchronized Backend start() throws Exception {
        if (running == null) {
            Backend backend = new Backend();
            backend.listen(80, 443, 2002);
            running = backend;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: HTTP 127.0.0.1:80, HTTPS 127.0.0.1:443, MQTT 127.0.0.1:2002");
    }

    void listen(int httpPort, int httpsPort, int mqttPort) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            servers.add(server);
        }
        mqtt = new MqttRooms(this, mqttPort);
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("backend.keystore", "stubs/server/keystore.p12");
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/avatar/")) {
                byte[] image;
                synchronized (this) {
                    image = avatars.get(path.substring("/avatar/".length()));
                }
                send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image, "image/png");
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] image = null;
            if (type.startsWith("multipart/form-data")) {
                image = Multipart.parse(body, type, params).get("image");
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Object reply;
            synchronized (this) {
                reply = route(path, params, exchange.getRequestHeaders().getFirst("token"), image);
            }
            if (reply == null) {
                send(exchange, 401, json(401, "登录已失效，请重新登录", null), "application/json");
            } else {
                send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, json(500, String.valueOf(e), null), "application/json");
        }
    }

    /** The reply for a request, or null when it needs a user and the token names none. */
    private Object route(String path, Map<String, String> p, String token, byte[] image) {
        switch (path) {
            case "/v1/users/login":
                return wechatLogin(p);
            case "/v1/users/cellphoneLogin":
                return cellphoneLogin(p);
            case "/v1/users/checkCellphone":
                if (!p.getOrDefault("cellphone", "").matches(MOBILE)) {
                    return fail("手机号格式不正确");
                }
                return ok(Map.of("exist", userByPhone(p.get("cellphone")) != null ? 1 : 0));
            case "/v1/users/sendRegistVerCode":
                return sendCode(p.get("cellphone"));
            case "/stub/sms":
                String sms = lastSms.get(p.get("cellphone"));
                return sms == null ? json(404, "没有短信", null) : ok(Map.of("text", sms));
            default:
                break;
        }
        User user = token == null ? null : users.get(tokens.get(token));
        if (user == null) {
            return null;
        }
        switch (path) {
            case "/v1/users/sendBindCode":
                User owner = userByPhone(p.get("cellphone"));
                return owner != null && owner != user ? fail("该手机号已绑定其他账号") : sendCode(p.get("cellphone"));
            case "/v1/users/bindCellphone":
                return bindCellphone(user, p);
            case "/v1/users/getUserInfo":
                return ok(userInfo(user));
            case "/v1/users/editUser":
                return editUser(user, p);
            case "/upload/avatar":
                if (image == null) {
                    return fail("没有图片");
                }
                String name = UUID.randomUUID() + ".png";
                avatars.put(name, image);
                return ok(Map.of("url", "http://api.example/avatar/" + name));
            case "/v1/users/setPassword":
                if (p.getOrDefault("password", "").isEmpty()) {
                    return fail("密码不能为空");
                }
                user.password = p.get("password");
                return ok(null);
            case "/v1/users/logout":
                tokens.remove(token);
                return ok(null);
            case "/v1/room/getRoomList":
                return roomList(user, p);
            case "/v1/room/getRoomInfo":
                Room room = rooms.get(p.get("number"));
                if (room == null) {
                    return json(404, "没有该会议", null);
                }
                user.rooms.remove(room.number);
                user.rooms.add(0, room.number);
                return ok(Map.of("room_info", Map.of("number", room.number, "name", room.name, "topic", room.topic)));
            case "/v1/room/createRoom":
                return createRoom(user, p);
            case "/v1/room/editRoom":
                return editRoom(user, p);
            case "/v1/win/scan":
                return scan(user, p);
            default:
                return json(404, "没有该接口：" + path, null);
        }
    }

    private Object wechatLogin(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (code.isEmpty()) {
            return fail("缺少微信授权码");
        }
        // the WeChat sign-in service is a stand-in: the same code names the same account
        User user = users.get(wechatAccounts.get(code));
        if (user == null) {
            user = newUser(p.get("nickname"));
            user.avatarUrl = p.getOrDefault("avatar_url", "");
            wechatAccounts.put(code, user.id);
        }
        return ok(Map.of("token", newToken(user)));
    }

    private Object cellphoneLogin(Map<String, String> p) {
        String cellphone = p.getOrDefault("cellphone", "");
        User user = userByPhone(cellphone);
        if ("1".equals(p.get("type"))) {
            if (user == null || user.password == null || !user.password.equals(p.get("password"))) {
                return fail("手机号或密码错误");
            }
            return ok(Map.of("token", newToken(user)));
        }
        String code = lastCode.get(cellphone);
        if (code == null || !code.equals(p.get("verCode"))) {
            return fail("验证码错误");
        }
        if (user == null) {
            user = newUser(null);
            user.cellphone = cellphone;
        }
        return ok(Map.of("token", newToken(user)));
    }

    private Object sendCode(String cellphone) {
        if (cellphone == null || !cellphone.matches(MOBILE)) {
            return fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        String text = "【会议】您的验证码是" + code + "，5分钟内有效。";
        lastCode.put(cellphone, code);
        lastSms.put(cellphone, text);
        System.out.println("SMS to " + cellphone + ": " + text);
        return ok(null);
    }

    private Object bindCellphone(User user, Map<String, String> p) {
        String cellphone = p.getOrDefault("cellphone", "");
        String code = lastCode.get(cellphone);
        if (code == null || !code.equals(p.get("verCode"))) {
            return fail("验证码错误");
        }
        User owner = userByPhone(cellphone);
        if (owner != null && owner != user) {
            return fail("该手机号已绑定其他账号");
        }
        user.cellphone = cellphone;
        return ok(null);
    }

    private Object editUser(User user, Map<String, String> p) {
        String avatarUrl = p.get("avatar_url");
        String nickname = p.get("nickname");
        if ((avatarUrl == null || avatarUrl.isEmpty()) && (nickname == null || nickname.isEmpty())) {
            return fail("没有要修改的信息");
        }
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            user.avatarUrl = avatarUrl;
        }
        if (nickname != null && !nickname.isEmpty()) {
            user.nickname = nickname;
        }
        return ok(null);
    }

    private Object roomList(User user, Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("page", "0"));
        int size = Integer.parseInt(p.getOrDefault("size", "30"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = page * size; i < Math.min(user.rooms.size(), (page + 1) * size); i++) {
            Room room = rooms.get(user.rooms.get(i));
            list.add(Map.of("number", room.number, "name", room.name, "people", room.people,
                    "end_time", room.endTime, "isManager", room.managerId == user.id ? 1 : 0));
        }
        return ok(Map.of("list", list));
    }

    private Object createRoom(User user, Map<String, String> p) {
        String number = p.getOrDefault("number", "");
        String name = p.getOrDefault("name", "");
        if (!number.matches("\\d{6,12}")) {
            return fail("会议号须为6到12位数字");
        } else if (rooms.containsKey(number)) {
            return fail("该会议号已被使用");
        } else if (name.trim().isEmpty()) {
            return fail("会议名称不能为空");
        } else if (user.cellphone.isEmpty()) {
            return fail("请先绑定手机号");
        } else if (managedRoom(user) != null) {
            return fail("每个用户只能创建一个会议室");
        }
        Room room = new Room();
        room.number = number;
        room.name = name;
        room.topic = "room/" + number;
        room.managerId = user.id;
        rooms.put(number, room);
        user.rooms.add(0, number);
        return ok(null);
    }

    private Object editRoom(User user, Map<String, String> p) {
        Room room = managedRoom(user);
        if (room == null) {
            return fail("您还没有会议室");
        } else if (p.getOrDefault("name", "").trim().isEmpty()) {
            return fail("会议名称不能为空");
        }
        room.name = p.get("name");
        return ok(null);
    }

    private Object scan(User user, Map<String, String> p) {
        String code = p.getOrDefault("qr_code", "");
        if (authorised.containsKey(code)) {
            return fail("该二维码已授权");
        }
        if ("1".equals(p.get("status"))) {
            if (code.isEmpty() || scanned.containsKey(code)) {
                return fail("二维码已失效");
            }
            scanned.put(code, user.id);
            return ok(null);
        } else if ("2".equals(p.get("status"))) {
            Integer scannedBy = scanned.get(code);
            if (scannedBy == null || scannedBy != user.id) {
                return fail("请先扫描二维码");
            }
            authorised.put(code, user.id);
            return ok(null);
        }
        return fail("状态错误");
    }

    // ---- state helpers ----

    Room managedRoom(User user) {
        for (Room room : rooms.values()) {
            if (room.managerId == user.id) {
                return room;
            }
        }
        return null;
    }

    private User userByPhone(String cellphone) {
        for (User user : users.values()) {
            if (!user.cellphone.isEmpty() && user.cellphone.equals(cellphone)) {
                return user;
            }
        }
        return null;
    }

    private User newUser(String nickname) {
        User user = new User();
        user.id = nextUserId++;
        user.nickname = nickname == null || nickname.isEmpty() ? "用户" + user.id : nickname;
        users.put(user.id, user);
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(++clock);
        tokens.put(token, user.id);
        return token;
    }

    private static Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("nickname", user.nickname);
        info.put("avatar_url", user.avatarUrl);
        info.put("cellphone", user.cellphone);
        return info;
    }

    private static Map<String, Object> ok(Object data) {
        return reply(200, "success", data);
    }

    private static Map<String, Object> fail(String msg) {
        return reply(400, msg, null);
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static byte[] json(int code, String msg, Object data) {
        return GSON.toJson(reply(code, msg, data)).getBytes(StandardCharsets.UTF_8);
    }

    static JsonObject parse(String json) {
        return GSON.fromJson(json, JsonObject.class);
    }

    static String toJson(Object value) {
        return GSON.toJson(value);
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
