/*
 * Answers the app's backend paths from a local HTTP server: handle looks the path up in routes,
 * merges query and JSON-body parameters in readParams, checks them with checkSign against the
 * secrets under appKeys, then wraps the route's result as content, success and message. All state
 * starts from backend-data.json, and the write routes change those objects in place, so changes
 * last only until the process ends. A Refusal still gives HTTP 200 with success false and its
 * message, while any other runtime error gives an empty 500. Tickets that getApplicationUrl hands
 * out stay valid until redeemTicket consumes one.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend server (the /ump, /uap, /generalservice and /normalservice services that
 * the app calls through IdeaApi and ApiServiceKotlin). It listens on 127.0.0.1, starts from the data
 * in backend-data.json and keeps its state in memory: paging, filters, read / deal / hide / collect
 * state and the counts computed from it. Every request except /files/ must carry the signature that
 * SignUtils makes for one of the app keys in the data; a missing or wrong one is refused.
 * Strings "{base}" in the data are answered as this server's own address.
 */
public final class BackendServer {

    private interface Route {
        JsonElement answer(Map<String, String> params) throws Refusal;
    }

    private static final class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> tickets = ConcurrentHashMap.newKeySet();
    //扫码登录门户：二维码的 uuid -> 确认登录的工号
    private final Map<String, String> scanLogins = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        addRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on the given port of 127.0.0.1; 0 takes any free port.
     */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * True once for each ticket that getApplicationUrl handed out: the secure-access gateway checks
     * the tickets that users sign in with here.
     */
    public boolean redeemTicket(String ticket) {
        return tickets.remove(ticket);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on " + backend.getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/files/")) {
            JsonElement file = data.getAsJsonObject("files").get(path.substring(7));
            status = file == null ? 404 : 200;
            body = file == null ? "" : file.getAsString();
            type = (path.endsWith(".html") ? "text/html" : "text/plain") + "; charset=utf-8";
        } else if (!routes.containsKey(path)) {
            status = 404;
            body = "";
        } else {
            JsonObject answer = new JsonObject();
            try {
                Map<String, String> params = readParams(exchange);
                checkSign(path, params);
                answer.add("content", routes.get(path).answer(params));
                answer.addProperty("success", true);
                answer.addProperty("message", "成功");
            } catch (Refusal refusal) {
                answer.addProperty("success", false);
                answer.addProperty("message", refusal.getMessage());
            } catch (RuntimeException malformed) {
                status = 500;
            }
            body = status == 500 ? "" : gson.toJson(answer);
        }
        byte[] bytes = body.replace("{base}", getUrl()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    //查询串与 JSON 请求体中的参数
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonNull()) {
                    params.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        return params;
    }

    //sign = SHA-256("path?k=v&...&appSecret=S")，参数按键排序，sign 本身除外
    private void checkSign(String path, Map<String, String> params) throws Refusal {
        String sign = params.remove("sign");
        JsonElement secret = params.get("appKey") == null ? null : data.getAsJsonObject("appKeys").get(params.get("appKey"));
        if (sign == null || secret == null) {
            throw new Refusal("签名校验失败");
        }
        StringBuilder signed = new StringBuilder(path).append("?");
        params.forEach((k, v) -> signed.append(k).append("=").append(v).append("&"));
        signed.append("appSecret=").append(secret.getAsString());
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signed.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            if (!hex.toString().equals(sign)) {
                throw new Refusal("签名校验失败");
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void addRoutes() {
        // 用户
        routes.put("/ump/user/front/getUserInfo", p -> first(list("users"), u -> str(u, "token").equals(p.get("token")), "登录已失效，请重新登录"));
        routes.put("/ump/user/front/logout", p -> null);
        routes.put("/ump/user/front/listBindAccount", p -> wrap(list("bindAccounts")));
        routes.put("/ump/user/front/unbindAccount", p -> {
            JsonObject account = first(list("bindAccounts"), a -> str(a, "accountType").equals(p.get("accountType")), "账号类型不存在");
            if ("MOBILE".equals(p.get("accountType"))) {
                throw new Refusal("手机号不能解绑");
            }
            account.addProperty("isBind", "NO");
            account.remove("accountNumber");
            account.remove("nickName");
            return null;
        });
        routes.put("/ump/user/front/bindAccount", p -> {
            JsonObject account = first(list("bindAccounts"), a -> str(a, "accountType").equals(p.get("accountType")), "账号类型不存在");
            account.addProperty("isBind", "YES");
            account.addProperty("accountNumber", p.get("accountNumber"));
            account.addProperty("nickName", p.get("nickName"));
            return null;
        });
        routes.put("/uap/scan", p -> {
            if (scanLogins.putIfAbsent(p.get("uuid"), p.get("staffCode")) != null) {
                throw new Refusal("二维码已失效，请重新扫码");
            }
            return null;
        });
        routes.put("/ump/user/front/listBanner", p -> {
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject banner : list("banners")) {
                JsonObject view = banner.deepCopy();
                if ("APPLICATION".equals(str(banner, "redirectType"))) {
                    JsonObject app = app(str(banner, "redirectAction"));
                    for (String key : new String[]{"serviceType", "onlineAndOfflineTypes", "mobileVisitIdent"}) {
                        view.add(key, app.get(key));
                    }
                    view.addProperty("widgetName", str(app, "applicationName"));
                }
                banners.add(view);
            }
            return wrap(banners);
        });

        // 应用
        routes.put("/ump/officeHall/getApplicationUrl", p -> {
            JsonObject app = app(p.get("applicationCode"));
            app.addProperty("accessAmount", app.get("accessAmount").getAsInt() + 1);
            String ticket = UUID.randomUUID().toString().replace("-", "");
            tickets.add(ticket);
            String url = str(app.getAsJsonObject("mobileVisitIdent"), "h5Url");
            JsonObject content = new JsonObject();
            content.addProperty("redirectUrl", url + (url.contains("?") ? "&" : "?") + "ticket=" + ticket);
            content.addProperty("ticket", ticket);
            content.addProperty("visitWay", str(app, "visitWay"));
            return content;
        });
        routes.put("/ump/officeHallPageHome/mobileApplicationCollects", p ->
                groups(apps(a -> "YES".equals(str(a, "isCollect"))), "itemizeName"));
        routes.put("/ump/officeHallPageHome/mobileApplicationItemize", p -> {
            JsonElement groups = groups(apps(a -> true), "recommendType");
            for (JsonElement group : groups.getAsJsonObject().getAsJsonArray("list")) {
                String type = str(group.getAsJsonObject(), "recommendType");
                group.getAsJsonObject().addProperty("itemizeName", str(data.getAsJsonObject("itemizes"), type));
            }
            return groups;
        });
        routes.put("/ump/serveCenter/mobileServiceH5", p ->
                groups(apps(a -> matches(a, "applicationType", p.get("applicationType"))), "itemizeName"));
        routes.put("/ump/serveCenter/mobileSearch", p -> {
            String keyword = p.getOrDefault("keyword", "");
            JsonObject groups = groups(apps(a -> str(a, "applicationName").contains(keyword)), "itemizeName").getAsJsonObject();
            for (JsonElement group : groups.getAsJsonArray("list")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("list")) {
                    item.getAsJsonObject().add("listType", item.getAsJsonObject().get("recommendType"));
                }
            }
            return groups;
        });
        routes.put("/ump/serveCenter/mobilePersonCollect", p -> collect(p.get("applicationCode"), "YES"));
        routes.put("/ump/serveCenter/mobileCancelPersonCollect", p -> collect(p.get("applicationCode"), "NO"));
        routes.put("/ump/officeHallPageHome/applicationGradeCommentList", p ->
                page(objects(app(p.get("applicationCode")).getAsJsonArray("comments")), p));
        routes.put("/ump/officeHallPageHome/applicationGuidanceNotes", p -> {
            JsonObject app = app(p.get("applicationCode"));
            JsonObject content = new JsonObject();
            content.add("content", app.get("guidance"));
            content.add("applicationAppendixVOS", app.get("appendixes"));
            return content;
        });

        // 消息
        routes.put("/ump/message/listMessageHome", p -> {
            Map<String, List<JsonObject>> byApp = messages(m -> true).stream()
                    .collect(Collectors.groupingBy(m -> str(m, "applicationCode"), LinkedHashMap::new, Collectors.toList()));
            List<JsonObject> rows = new ArrayList<>();
            for (List<JsonObject> group : byApp.values()) {
                JsonObject row = group.get(0).deepCopy();
                row.addProperty("count", group.stream().filter(m -> "NO".equals(str(m, "hasRead"))).count());
                row.addProperty("isNoData", false);
                rows.add(row);
            }
            return wrap(rows);
        });
        routes.put("/ump/message/listMessageToRead", p -> page(messages(m -> !m.has("dealStatus")
                && matches(m, "hasRead", p.get("hasRead")) && matches(m, "applicationCode", p.get("applicationCode"))), p));
        routes.put("/ump/message/listMessageToAffairs", p -> page(messages(m -> m.has("dealStatus")
                && matches(m, "dealStatus", p.get("dealStatus")) && matches(m, "applicationCode", p.get("applicationCode"))), p));
        routes.put("/ump/message/clickMessageToRead", p -> click(p.get("messageCode")));
        routes.put("/ump/message/clickMessageToDeal", p -> click(p.get("messageCode")));
        routes.put("/ump/message/readAll", p -> {
            messages(m -> matches(m, "applicationCode", p.get("applicationCode"))).forEach(m -> state(m).addProperty("hasRead", "YES"));
            return null;
        });
        routes.put("/ump/message/dealAll", p -> {
            for (JsonObject m : messages(m -> "WAIT_TO_DEAL".equals(str(m, "dealStatus")) && matches(m, "applicationCode", p.get("applicationCode")))) {
                state(m).addProperty("dealStatus", "DEALT");
                state(m).addProperty("hasRead", "YES");
            }
            return null;
        });
        // 首页
        routes.put("/ump/appHomeCardLayout/home", p -> wrap(list("homeCards")));
        routes.put("/ump/news/contentList", p -> gson.toJsonTree(contents(p.get("cardContent"))));
        routes.put("/ump/news/viewMore", p ->
                gson.toJsonTree(contents(p.get("cardContent")).stream().map(c -> str(c, "name")).collect(Collectors.toList())));
        routes.put("/ump/news/list", p -> page(sortedDesc(list("news"), "createTime").stream()
                .filter(n -> matches(n, "contentCode", p.get("contentCode"))).collect(Collectors.toList()), p));
        routes.put("/generalservice/calendarTeachYear/listTeachYearActionDaily", p -> {
            LocalDate date = LocalDate.parse(p.getOrDefault("date", LocalDate.now().toString()));
            JsonObject content = page(onWeekday(list("calendar"), date), p);
            long days = ChronoUnit.DAYS.between(LocalDate.parse(data.get("termStart").getAsString()), date);
            if (days >= 0) {
                content.addProperty("week", String.valueOf(days / 7 + 1));
            }
            return content;
        });
        routes.put("/normalservice/course/selectTodayCourse", p -> wrap(onWeekday(list("courses"), LocalDate.now())));
        routes.put("/ump/data/listdata", p -> {
            if (!"listConsumeDetail".equals(p.get("mybatisSqlId"))) {
                throw new Refusal("不支持的查询：" + p.get("mybatisSqlId"));
            }
            String staffCode = str(JsonParser.parseString(p.getOrDefault("params", "{}")).getAsJsonObject(), "XGH");
            return page(sortedDesc(list("consumes"), "JNDATETIME").stream()
                    .filter(c -> str(c, "XGH").equals(staffCode)).collect(Collectors.toList()), p);
        });
    }

    private List<JsonObject> list(String name) {
        return objects(data.getAsJsonArray(name));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        array.forEach(e -> objects.add(e.getAsJsonObject()));
        return objects;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    //未给出的筛选条件不筛选
    private static boolean matches(JsonObject object, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(str(object, key));
    }

    private static JsonObject first(List<JsonObject> objects, Predicate<JsonObject> test, String missing) throws Refusal {
        for (JsonObject object : objects) {
            if (test.test(object)) {
                return object;
            }
        }
        throw new Refusal(missing);
    }

    private static List<JsonObject> sortedDesc(List<JsonObject> objects, String key) {
        objects.sort(Comparator.comparing((JsonObject o) -> str(o, key)).reversed());
        return objects;
    }

    private JsonObject wrap(List<JsonObject> objects) {
        JsonObject content = new JsonObject();
        content.add("list", gson.toJsonTree(objects));
        return content;
    }

    //pageNum 从 1 开始，total 为筛选后的总数
    private JsonObject page(List<JsonObject> objects, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int from = Math.min(objects.size(), (Integer.parseInt(p.getOrDefault("pageNum", "1")) - 1) * size);
        JsonObject content = wrap(objects.subList(from, Math.min(objects.size(), from + size)));
        content.addProperty("total", objects.size());
        return content;
    }

    private JsonObject app(String code) throws Refusal {
        return first(list("applications"), a -> str(a, "applicationCode").equals(code), "该应用已下架或删除！");
    }

    private List<JsonObject> apps(Predicate<JsonObject> test) {
        return list("applications").stream().filter(test).map(this::appView).collect(Collectors.toList());
    }

    //列表中的应用：去掉详情数据，评分为评论分数的平均值
    private JsonObject appView(JsonObject app) {
        JsonObject view = app.deepCopy();
        for (String key : Arrays.asList("comments", "guidance", "appendixes")) {
            view.remove(key);
        }
        double score = objects(app.getAsJsonArray("comments")).stream().mapToInt(c -> c.get("score").getAsInt()).average().orElse(0);
        view.addProperty("score", Math.round(score * 10) / 10.0);
        return view;
    }

    //按 key 分组，保持首次出现的顺序
    private JsonElement groups(List<JsonObject> items, String key) {
        List<JsonObject> groups = new ArrayList<>();
        items.stream().collect(Collectors.groupingBy(i -> str(i, key), LinkedHashMap::new, Collectors.toList()))
                .forEach((name, members) -> {
                    JsonObject group = new JsonObject();
                    group.addProperty(key, name);
                    group.add("list", gson.toJsonTree(members));
                    groups.add(group);
                });
        return wrap(groups);
    }

    private JsonElement collect(String code, String isCollect) throws Refusal {
        JsonObject app = app(code);
        if (!isCollect.equals(str(app, "isCollect"))) {
            app.addProperty("isCollect", isCollect);
            app.addProperty("collectAmount", app.get("collectAmount").getAsInt() + ("YES".equals(isCollect) ? 1 : -1));
        }
        return null;
    }

    //消息（新的在前），带上应用名称和图标
    private List<JsonObject> messages(Predicate<JsonObject> test) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject message : sortedDesc(list("messages"), "createTime")) {
            JsonObject view = message.deepCopy();
            JsonObject app = list("applications").stream()
                    .filter(a -> str(a, "applicationCode").equals(str(message, "applicationCode"))).findFirst().orElse(new JsonObject());
            view.add("applicationName", app.get("applicationName"));
            view.add("applicationIconPath", app.get("iconPath"));
            if (test.test(view)) {
                views.add(view);
            }
        }
        return views;
    }

    //由视图找回存储的消息
    private JsonObject state(JsonObject view) {
        return list("messages").stream().filter(m -> str(m, "messageCode").equals(str(view, "messageCode"))).findFirst().orElseThrow();
    }

    private JsonElement click(String code) throws Refusal {
        JsonObject message = first(list("messages"), m -> str(m, "messageCode").equals(code), "消息不存在");
        message.addProperty("hasRead", "YES");
        JsonObject content = new JsonObject();
        content.add("appUrl", message.get("appUrl"));
        return content;
    }

    private List<JsonObject> contents(String cardContent) {
        return list("contents").stream().filter(c -> matches(c, "cardContent", cardContent)).collect(Collectors.toList());
    }

    //weekday 1 为周一，按开始时间排序
    private static List<JsonObject> onWeekday(List<JsonObject> items, LocalDate date) {
        return items.stream().filter(i -> i.get("weekday").getAsInt() == date.getDayOfWeek().getValue())
                .sorted(Comparator.comparing(i -> str(i, "startTime"))).collect(Collectors.toList());
    }
}
