package backend;

// Stands in for the app's backend servers (api.service / v2.api / test.api hosts and the RequestCodes URLs): a local HTTP server over seed.json.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Routes on the path alone: the literal paths of the api package, and "/app/NAME" (or any path
 * ending in NAME) for each RequestCodes constant NAME. Answers {code, msg, time, data} as ASCII.
 */
public class ApiServer {

    interface Route { JsonObject answer(Req q) throws Exception; }

    interface UserRoute { JsonObject answer(Req q, JsonObject me) throws Exception; }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<String> files = new ArrayList<>();
        String path, header;

        /** The first non-empty value among the keys, else "". */
        String g(String... keys) {
            for (String k : keys) {
                String v = p.get(k);
                if (v != null && !v.isEmpty()) return v;
            }
            return "";
        }

        int page() { return (int) Math.max(1, num(g("pageindex", "page"))); }
    }

    private static final Gson G = new Gson();
    private static final String[] CONTENT = {"posts", "news", "materials", "reports", "tools", "questions", "answers", "works", "products", "companies", "notices"};
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AAAAwgDBUl5XUQAAAABJRU5ErkJggg==");

    private static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, Map<String, String>> seen = new HashMap<>();
    private final Random random = new Random();
    private final JsonObject settings;
    private HttpServer http;
    private Path uploads;
    private String base, version;
    private int pageSize = 10;

    public ApiServer() {
        JsonObject seed = read("/backend/seed.json");
        settings = seed.remove("settings").getAsJsonObject();
        add(seed);
        routes();
    }

    /** Adds the rows of a JSON resource ({table: [rows]}) to the data, e.g. the rows one test needs. */
    public synchronized void load(String resource) {
        add(read(resource));
    }

    private static JsonObject read(String resource) {
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void add(JsonObject tables) {
        for (Map.Entry<String, JsonElement> e : tables.entrySet()) {
            for (JsonElement row : e.getValue().getAsJsonArray()) t(e.getKey()).add(row.getAsJsonObject());
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:PORT. */
    public String start() throws IOException {
        uploads = Files.createTempDirectory("uploads");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(1);
    }

    public String baseUrl() { return base; }

    /** The code last "sent" by SMS to this mobile, or null. */
    public synchronized String lastSmsCode(String mobile) { return sms.get(mobile); }

    /** The params of the last request to a path ending in name (e.g. SEND_QUESTION), or null. */
    public synchronized Map<String, String> lastParams(String name) { return seen.get(name); }

    /** The version the update check answers; null answers the app's own versionCode (no update). */
    public synchronized void setUpdateVersion(String version) { this.version = version; }

    /** Rows per page of every list whose request sends no limit (10 unless set). */
    public synchronized void setPageSize(int size) { pageSize = size; }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        try {
            if (path.startsWith("/uploads/") || path.startsWith("/files/")) {
                out = file(path);
                if (out == null) status = 404;
            } else {
                Req q = read(x);
                q.path = path;
                synchronized (this) {
                    seen.put(path.substring(path.lastIndexOf('/') + 1), q.p);
                }
                Route r = routes.getOrDefault(path, routes.get("/app/" + path.substring(path.lastIndexOf('/') + 1)));
                JsonObject res;
                synchronized (this) {
                    res = r == null ? fail("接口不存在: " + path) : r.answer(q);
                }
                out = ascii(G.toJson(res).replace("{base}", base)).getBytes(StandardCharsets.US_ASCII);
                x.getResponseHeaders().set("Content-Type", "application/json");
            }
        } catch (Exception e) {
            status = 500;
            out = ascii(String.valueOf(e)).getBytes(StandardCharsets.US_ASCII);
        }
        if (out == null) out = new byte[0];
        x.sendResponseHeaders(status, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private byte[] file(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/uploads/")) {
            Path f = uploads.resolve(name);
            return name.isEmpty() || !Files.isRegularFile(f) ? null : Files.readAllBytes(f);
        }
        if (name.endsWith(".pdf")) return PDF.getBytes(StandardCharsets.US_ASCII);
        if (name.endsWith(".html")) return ("<html><body><p>stand-in page " + name + "</p></body></html>").getBytes(StandardCharsets.US_ASCII);
        return name.matches(".*\\.(png|jpg|jpeg|gif)") ? PNG : ("stand-in file " + name).getBytes(StandardCharsets.US_ASCII);
    }

    private Req read(HttpExchange x) throws IOException {
        Req q = new Req();
        q.header = x.getRequestHeaders().getFirst("usertoken");
        form(x.getRequestURI().getRawQuery(), q.p);
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = x.getRequestBody().readAllBytes();
        if (type.startsWith("multipart/")) multipart(body, type, q);
        else form(new String(body, StandardCharsets.UTF_8), q.p);
        return q;
    }

    private static void form(String s, Map<String, String> m) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** Text parts become params; file parts are stored under uploads/ and named in files. */
    private void multipart(byte[] body, String type, Req q) throws IOException {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            Matcher n = NAME.matcher(head), f = FILE.matcher(head);
            if (!n.find()) continue;
            if (f.find()) {
                String name = System.nanoTime() + "_" + f.group(1).replaceAll("[^\\w.]", "");
                Files.write(uploads.resolve(name), value.getBytes(StandardCharsets.ISO_8859_1));
                q.files.add(name);
            } else {
                q.p.put(n.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** BaseRequest decodes bodies in the platform charset, so every non-ASCII char goes out as \\uXXXX. */
    static String ascii(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c < 128) b.append(c);
            else b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString();
    }

    // ---- answers ----

    private static JsonObject env(int code, String msg, Object data) {
        JsonObject o = o("code", code, "msg", msg, "time", System.currentTimeMillis() / 1000);
        if (data != null) o.add("data", G.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(Object data) { return env(1, "ok", data); }

    private static JsonObject done(String msg) { return env(1, msg, null); }

    private static JsonObject fail(String msg) { return env(0, msg, null); }

    private static JsonObject list(List<?> rows) { return ok(o("list", rows)); }

    /** data as Base64 of ASCII JSON text. */
    private static JsonObject b64(Object data) {
        return ok(Base64.getEncoder().encodeToString(ascii(G.toJson(data)).getBytes(StandardCharsets.US_ASCII)));
    }

    static JsonObject o(Object... kv) { return put(new JsonObject(), kv); }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    private Route user(UserRoute r) {
        return q -> {
            JsonObject me = me(q);
            return me == null ? fail("请先登录") : r.answer(q, me);
        };
    }

    private void on(String names, Route r) {
        for (String n : names.split(" ")) routes.put(n.startsWith("/") ? n : "/app/" + n, r);
    }

    // ---- data ----

    private List<JsonObject> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(String v) {
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject find(String table, String id) {
        String k = table.equals("users") ? "uid" : "id";
        for (JsonObject o : t(table)) if (!id.isEmpty() && s(o, k).equals(id)) return o;
        return null;
    }

    /** Content of any kind by id (ids are unique across the tables). */
    private JsonObject any(String id) {
        for (String table : CONTENT) {
            JsonObject o = find(table, id);
            if (o != null) return o;
        }
        return null;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> f) {
        return t(table).stream().filter(f).collect(Collectors.toList());
    }

    /** Newest first. */
    private List<JsonObject> desc(String table, Predicate<JsonObject> f) {
        List<JsonObject> l = where(table, f);
        l.sort(Comparator.comparingLong((JsonObject o) -> num(s(o, "id"))).reversed());
        return l;
    }

    static Predicate<JsonObject> is(String k, String v) { return o -> s(o, k).equals(v); }

    /** A filter on k; an empty or "0" value lets everything through. */
    static Predicate<JsonObject> eq(String k, String v) { return o -> v.isEmpty() || v.equals("0") || s(o, k).equals(v); }

    static Predicate<JsonObject> has(String kw, String... keys) {
        return o -> kw.isEmpty() || Arrays.stream(keys).anyMatch(k -> s(o, k).contains(kw));
    }

    private List<JsonObject> cats(String group, String pid) {
        return where("categories", is("group", group).and(pid == null ? o -> true : is("pid", pid.isEmpty() ? "0" : pid)));
    }

    private JsonObject add(String table, Object... kv) {
        long id = db.values().stream().flatMap(List::stream).mapToLong(o -> num(s(o, "id"))).max().orElse(0) + 1;
        JsonObject row = put(o("id", id), kv);
        t(table).add(row);
        return row;
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    private static void bump(JsonObject o, String k) { o.addProperty(k, num(s(o, k)) + 1); }

    private static JsonArray split(String csv) {
        JsonArray a = new JsonArray();
        for (String v : csv.split(",")) if (!v.isEmpty()) a.add(v);
        return a;
    }

    private <T> List<T> page(List<T> l, Req q) {
        int size = (int) Math.max(1, num(q.g("limit"))), from;
        if (q.g("limit").isEmpty()) size = pageSize;
        from = (q.page() - 1) * size;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
    }

    /** {current_page, last_page, per_page, total, data} */
    private JsonObject paged(List<?> l, Req q) {
        int size = q.g("limit").isEmpty() ? pageSize : (int) Math.max(1, num(q.g("limit")));
        return o("current_page", q.page(), "last_page", Math.max(1, (l.size() + size - 1) / size), "per_page", size, "total", l.size(), "data", page(l, q));
    }

    // ---- relations: follow (user), attent (product), qfollow (question), like, collect, invite ----

    private boolean rel(String kind, String uid, String target) {
        return t("rel").stream().anyMatch(is("k", kind).and(is("u", uid)).and(is("t", target)));
    }

    /** Adds or removes the relation; true when it now holds. */
    private boolean flip(String kind, String uid, String target) {
        if (t("rel").removeIf(is("k", kind).and(is("u", uid)).and(is("t", target)))) return false;
        t("rel").add(o("k", kind, "u", uid, "t", target, "at", now()));
        return true;
    }

    /** Relations of a kind whose side k ("u" or "t") is v. */
    private List<JsonObject> rels(String kind, String k, String v) { return where("rel", is("k", kind).and(is(k, v))); }

    // ---- accounts ----

    /** The caller: by usertoken header or token params, else by user_id/userid. */
    private JsonObject me(Req q) {
        for (String tok : new String[]{q.header, q.g("usertoken"), q.g("user_token"), q.g("token")}) {
            for (JsonObject u : t("users")) if (tok != null && !tok.isEmpty() && tok.equals(s(u, "user_token"))) return u;
        }
        return find("users", q.g("user_id", "userid"));
    }

    private JsonObject byMobile(String mobile) {
        return t("users").stream().filter(u -> !mobile.isEmpty() && (s(u, "mobile").equals(mobile) || s(u, "nickname").equals(mobile))).findFirst().orElse(null);
    }

    private JsonObject login(JsonObject u) {
        JsonObject o = person(u, u);
        o.add("user_token", u.get("user_token"));
        return o;
    }

    private boolean codeOk(Req q) {
        String m = q.g("mobile");
        if (!q.g("captcha").equals(sms.get(m))) return false;
        verified.add(m);
        return true;
    }

    // ---- views ----

    private List<JsonObject> experts(JsonObject me) {
        return where("users", is("type", "1")).stream().map(u -> person(u, me)).collect(Collectors.toList());
    }

    private JsonObject person(JsonObject u, JsonObject me) {
        String id = s(u, "uid"), cover = s(u, "personal_cover");
        boolean f = me != null && rel("follow", s(me, "uid"), id);
        int fans = rels("follow", "t", id).size(), focus = rels("follow", "u", id).size(), answers = where("answers", is("answer_uid", id)).size();
        JsonObject o = u.deepCopy();
        for (String k : me == u ? new String[]{"password", "user_token"} : new String[]{"password", "user_token", "mobile", "withdraw_pwd"}) o.remove(k);
        return put(o, "id", num(id), "username", s(u, "nickname"), "name", s(u, "nickname"), "avatar", cover, "avatar_url", cover, "picture", cover,
                "fans", fans, "fans_number", fans, "focus_me", fans, "follow", fans, "my_focus", focus, "attention_num", focus, "focus", focus,
                "answe_number", answers, "answers", answers, "adopt_number", where("answers", is("answer_uid", id).and(is("answer_adopt_status", "1"))).size(),
                "all_document_number", where("posts", is("mp_uid", id)).size(), "is_focus", f, "is_follow", f ? 1 : 0, "is_attention", f ? 1 : 0);
    }

    private JsonObject comment(JsonObject c) {
        JsonObject u = find("users", s(c, "uid")), o = c.deepCopy();
        if (s(c, "nickname").isEmpty()) put(o, "nickname", s(u, "nickname"), "url_image", s(u, "personal_cover"));
        return o;
    }

    /** Top-level comments of a post, each with its reply_list. */
    private List<JsonObject> comments(String doc) {
        return desc("comments", is("document_id", doc).and(is("pid", "0"))).stream()
                .map(c -> put(comment(c), "reply_list", where("comments", is("pid", s(c, "id"))).stream().map(this::comment).collect(Collectors.toList())))
                .collect(Collectors.toList());
    }

    private JsonObject post(JsonObject d, JsonObject me) {
        String id = s(d, "id"), m = s(me, "uid");
        JsonObject a = find("users", s(d, "mp_uid")), o = d.deepCopy();
        List<JsonObject> cs = where("comments", is("document_id", id));
        int likes = rels("like", "t", id).size();
        boolean liked = rel("like", m, id), follow = rel("follow", m, s(d, "mp_uid"));
        JsonObject my = o("like_count", likes, "share_count", num(s(d, "forwarding_times")), "comment_count", cs.size(), "is_like", liked ? 1 : 0,
                "is_comment", cs.stream().anyMatch(is("uid", m)) ? 1 : 0, "is_share", 0);
        Map<String, JsonObject> members = new LinkedHashMap<>();
        for (JsonObject c : cs) members.put(s(c, "uid"), o("uid", num(s(c, "uid")), "nickname", s(comment(c), "nickname")));
        return put(o, "mp_uid_nickname", s(a, "nickname"), "mp_uid_avatar", s(a, "personal_cover"), "nickname", s(a, "nickname"), "signature", s(a, "signature"),
                "is_focus", follow, "is_follow", follow ? 1 : 0, "is_like", liked ? 1 : 0, "is_favorite", rel("collect", m, id) ? 1 : 0, "is_share", 0,
                "likes_view", likes, "likes", likes, "comment_view", cs.size(), "mp_view", num(s(d, "view")), "my", my,
                "document_reply", comments(id), "reply_member", new ArrayList<>(members.values()), "reward", new JsonArray());
    }

    /** News, materials, reports and tools: counts, state and share info on top of the row. */
    private JsonObject doc(JsonObject d, JsonObject me) {
        String id = s(d, "id"), time = s(d, "create_time");
        JsonObject c = find("categories", s(d, "category_id"));
        return put(d.deepCopy(), "likes", rels("like", "t", id).size(), "is_favorite", rel("collect", s(me, "uid"), id) ? "1" : "0",
                "time_format", time, "create_time_format", time, "category_name", s(c, "title"), "attach", s(d, "url"),
                "share", o("flage", 1, "title", s(d, "title"), "content", s(d, "description"), "url", s(d, "url"), "cover_url", s(d, "cover_url")));
    }

    /** A library material: doc() with file_number, the bytes its first download serves. */
    private JsonObject lib(JsonObject m, JsonObject me) {
        JsonArray dl = m.getAsJsonArray("download_url");
        try {
            return put(doc(m, me), "file_number", dl == null || dl.size() == 0 ? "0" : String.valueOf(file(dl.get(0).getAsString()).length));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject answer(JsonObject x, JsonObject me) {
        String id = s(x, "id"), m = s(me, "uid");
        JsonObject u = find("users", s(x, "answer_uid")), o = x.deepCopy();
        List<JsonObject> rs = where("replies", is("a_id", id)).stream().map(r -> {
            JsonObject ru = find("users", s(r, "uid"));
            return put(r.deepCopy(), "reply_nickname", s(ru, "nickname"), "reply_avatar_url", s(ru, "personal_cover"));
        }).collect(Collectors.toList());
        String name = s(u, "nickname"), cover = s(u, "personal_cover");
        return put(o, "a_id", id, "uid", num(s(x, "answer_uid")), "answer_content", s(x, "content"), "answer_name", name, "answer_nickname", name,
                "answer_picture", cover, "answer_avatar_url", cover, "level_name", s(u, "level_name"), "personal_level", num(s(u, "personal_level")),
                "answer_create_at", s(x, "answer_create_time"), "pic_url", x.get("answer_pic_url"), "answer_reply", rs, "answer_reply_number", rs.size(),
                "reply_number", rs.size(), "likes", rels("like", "t", id).size(), "is_likes", rel("like", m, id) ? 1 : 0,
                "is_attention", rel("follow", m, s(x, "answer_uid")) ? 1 : 0, "show_answer_content", 1, "see_answer_money", "0",
                "is_evaluate", num(s(x, "is_evaluate")), "delete", 0, "is_in", 0);
    }

    private List<JsonObject> answers(JsonObject q, JsonObject me) {
        return where("answers", is("qid", s(q, "id"))).stream().map(a -> answer(a, me)).collect(Collectors.toList());
    }

    private JsonObject question(JsonObject q, JsonObject me) {
        String id = s(q, "id"), m = s(me, "uid"), title = s(q, "title").isEmpty() ? s(q, "content") : s(q, "title");
        JsonObject a = find("users", s(q, "ask_uid"));
        List<JsonObject> as = answers(q, me);
        String name = s(a, "nickname"), cover = s(a, "personal_cover");
        return put(q.deepCopy(), "title", title, "ask_name", name, "ask_picture", cover, "question_nickname", name, "question_avatar_url", cover,
                "uid", num(s(q, "ask_uid")), "answer_number", as.size(), "answer_num", as.size(), "no_answer", as.isEmpty() ? 1 : 0,
                "reply_number", as.stream().mapToLong(x -> num(s(x, "reply_number"))).sum(), "is_answer", as.stream().anyMatch(is("answer_uid", m)) ? 1 : 0,
                "isfollow", rel("qfollow", m, id) ? 1 : 0, "is_favorite", rel("collect", m, id) ? "1" : "0", "create_at_format", s(q, "create_at"),
                "create_time_format", s(q, "create_at"), "time_format", s(q, "create_at"), "red", "0", "answer_list", as, "answer_content", as,
                "answer_avatar_url", as.stream().map(x -> o("id", s(x, "answer_uid"), "avatar_url", s(x, "answer_picture"))).collect(Collectors.toList()),
                "q_share_url", o("title", title, "content", s(q, "content"), "url", "", "cover_url", cover));
    }

    private List<JsonObject> questions(Predicate<JsonObject> f, JsonObject me) {
        return desc("questions", f).stream().map(q -> question(q, me)).collect(Collectors.toList());
    }

    private JsonObject addAnswer(JsonObject u, String qid, String content, JsonArray pics, JsonArray videos) {
        if (find("questions", qid) == null) return fail("问题不存在");
        add("answers", "qid", num(qid), "answer_uid", u.get("uid"), "content", content, "answer_pic_url", pics, "answer_video_url", videos,
                "answer_create_time", now(), "answer_adopt_status", 0);
        return done("回答成功");
    }

    /** Districts as a tree: level keys name the child lists of each level. */
    private List<JsonObject> districts(String pid, String... keys) {
        return where("districts", is("pid", pid)).stream().map(d -> keys.length == 0 ? d.deepCopy()
                : put(d.deepCopy(), keys[0], districts(s(d, "id"), Arrays.copyOfRange(keys, 1, keys.length)))).collect(Collectors.toList());
    }

    /**
     * Payment is not rebuilt: an order is recorded and stays unpaid. Its pay block names a stand-in
     * app id and is signed as WeChat's are: MD5 of the sorted fields and a key, upper case.
     */
    private JsonObject order(JsonObject u, String relation, String money) {
        JsonObject row = add("orders", "uid", u.get("uid"), "relation_id", relation, "money", money, "status", 0, "create_time", now());
        JsonObject pay = o("appid", "wx-stand-in", "partnerid", 0, "prepayid", "order-" + s(row, "id"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "package", "Sign=WXPay", "timestamp", System.currentTimeMillis() / 1000);
        StringBuilder text = new StringBuilder();
        pay.keySet().stream().sorted().forEach(k -> text.append(k).append('=').append(pay.get(k).getAsString()).append('&'));
        try {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest((text + "key=stand-in-key").getBytes(StandardCharsets.UTF_8));
            return put(pay, "sign", String.format("%032X", new java.math.BigInteger(1, md5)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String appVersion() {
        if (version != null) return version;
        try {
            Matcher m = Pattern.compile("versionCode=\"(\\d+)\"").matcher(Files.readString(Path.of("src/main/AndroidManifest.xml")));
            return m.find() ? m.group(1) : "0";
        } catch (IOException e) {
            return "0";
        }
    }

    /** A copy of a table's rows, for tests to see what was stored. */
    public synchronized List<JsonObject> rows(String table) { return new ArrayList<>(t(table)); }

    /** A feed post as the caller sees it: likers as reply_member, the caller's share. */
    private JsonObject feed(JsonObject d, JsonObject me) {
        String id = s(d, "id");
        boolean shared = rel("share", s(me, "uid"), id);
        JsonObject o = put(post(d, me), "is_share", shared ? 1 : 0, "reply_member", rels("like", "t", id).stream()
                .map(r -> o("uid", num(s(r, "u")), "nickname", s(find("users", s(r, "u")), "nickname"))).collect(Collectors.toList()));
        o.getAsJsonObject("my").addProperty("is_share", shared ? 1 : 0);
        return o;
    }

    // ---- routes ----

    private void routes() {
        // start path: home, Q&A, library, me, update check, red dot
        on("FIRST_PAGE", q -> {
            List<JsonObject> ex = experts(me(q));
            ex = ex.subList(0, Math.min(5, ex.size()));
            return ok(o("status", settings.get("home_status"), "iosdebug", 0,
                    "list", o("current_page", 1, "last_page", 1, "total", ex.size(), "per_page", 5, "data", ex)));
        });
        on("TOP_PERSON_LIST", q -> ok(experts(me(q))));
        on("USER_INFO", user((q, u) -> {
            String id = s(u, "uid");
            return ok(put(login(u), "my_publish", where("posts", is("mp_uid", id)).size(), "my_favorite", rels("collect", "u", id).size(), "my_income", 0));
        }));
        on("/api/user/profile", user((q, u) -> ok(person(u, u))));
        on("/api/recommend/checkUpdate", q -> ok(o("version", appVersion(), "link", "{base}/files/app.apk", "update", "1", "display", settings.get("update_display"))));
        on("/api/question/addRed", q -> {
            JsonObject me = me(q);
            String id = me == null ? "-" : s(me, "uid");
            boolean question = where("questions", is("auid", id)).stream().anyMatch(x -> answers(x, me).isEmpty());
            boolean answer = where("questions", is("ask_uid", id)).stream().anyMatch(x -> !answers(x, me).isEmpty());
            return ok(o("question", question ? "1" : "0", "answer", answer ? "1" : "0"));
        });
        on("USER_TOKEN_PAGE_URL", q -> {
            String id = q.g("user_id");
            return ok(o("attention_list", new JsonArray(), "product_list", o("user_attention", where("products", p -> rel("attent", id, s(p, "id"))),
                    "like_attention", where("products", p -> !rel("attent", id, s(p, "id"))))));
        });

        // news, documents, tools
        on("/api/recommend/newsList", q -> {
            JsonObject me = me(q);
            String c = q.g("id");
            List<JsonObject> l = desc("news", eq("category_id", c).or(x -> s(find("categories", s(x, "category_id")), "pid").equals(c)));
            return ok(o("newsNav", page(l, q).stream().map(d -> doc(d, me)).collect(Collectors.toList()), "newsSecond", cats("news", c)));
        });
        on("STATUS_LIST_URL MEMBER_URL", q -> {
            JsonObject me = me(q);
            List<JsonObject> l = page(desc("news", o -> true), q).stream().map(d -> doc(d, me)).collect(Collectors.toList());
            return q.path.endsWith("MEMBER_URL") ? ok(l) : ok(o("newsNav", l, "newsSecond", cats("news", null)));
        });
        on("/api/document/detail", q -> {
            JsonObject d = find("news", q.g("id"));
            if (d == null) return fail("资讯不存在");
            bump(d, "view");
            return ok(o("detail_info", doc(d, me(q))));
        });
        on("/api/document/newsFlashList", q -> {
            Map<String, List<JsonObject>> days = new LinkedHashMap<>();
            for (JsonObject d : page(desc("news", o -> true), q)) days.computeIfAbsent(s(d, "create_time"), k -> new ArrayList<>()).add(doc(d, me(q)));
            return ok(o("current_page", q.page(), "result_list", days.entrySet().stream().map(e -> o("date", e.getKey(), "list", e.getValue())).collect(Collectors.toList())));
        });
        on("/api/document/materialList", q -> ok(o("category_list", cats("library", null),
                "article_list", paged(desc("materials", eq("category_id", q.g("category_id"))).stream().map(d -> doc(d, me(q))).collect(Collectors.toList()), q))));
        on("/api/recommend/reportsecondlist", q -> ok(o("reportL", cats("library", "0"), "reportS", cats("library", q.g("category_id")))));
        on("/api/recommend/reportThirdList", q -> ok(cats("library", q.g("category_id"))));
        on("/api/document/reportCate", q -> ok(o("list", paged(cats("library", q.g("id")), q))));
        on("/api/force/certificateDetail", q -> {
            JsonObject d = find("reports", q.g("id"));
            return d == null ? fail("证书不存在") : ok(o("report_detail", doc(d, me(q))));
        });
        on("/api/recommend/toolboxDetails", q -> {
            JsonObject d = find("tools", q.g("id"));
            return d == null ? fail("工具不存在") : ok(put(doc(d, me(q)), "toolbox_list", page(where("news", is("tool_id", q.g("id"))), q)));
        });
        on("/api/message/lists", q -> ok(o("notice_list", paged(desc("notices", o -> true).stream().map(n -> put(n.deepCopy(), "create_at_format", s(n, "create_at"))).collect(Collectors.toList()), q))));
        on("/api/message/detail", q -> {
            JsonObject n = find("notices", q.g("id"));
            return n == null ? fail("消息不存在") : ok(o("notice_info", put(n.deepCopy(), "create_at_format", s(n, "create_at"))));
        });

        // toggles
        Route collect = user((q, u) -> {
            if (any(q.g("id")) == null) return fail("内容不存在");
            return done(flip("collect", s(u, "uid"), q.g("id")) ? "收藏成功！" : "取消收藏成功");
        });
        on("/api/favorite/collects COLLECT_URL", collect);
        on("/api/document/onlylikes SUBSCRIBE_URL", user((q, u) -> {
            String id = q.g("id");
            if (any(id) == null) return fail("内容不存在");
            String msg = flip("like", s(u, "uid"), id) ? "操作成功" : "取消点赞成功";
            return env(1, msg, o("likes", rels("like", "t", id).size()));
        }));
        on("FOLLOW FOLLOW_USER FOLLOW_MEMBER FOLLOW_EXPERT", user((q, u) -> {
            String id = q.g("from_uid", "expertid");
            if (find("users", id) == null) return fail("用户不存在");
            return done(flip("follow", s(u, "uid"), id) ? "关注成功！" : "取消关注成功");
        }));
        on("/api/attention/attents", user((q, u) -> {
            boolean product = q.g("type").equals("2");
            String id = product ? q.g("product_id") : q.g("uid");
            if (find(product ? "products" : "users", id) == null) return fail("关注对象不存在");
            return done(flip(product ? "attent" : "follow", s(u, "uid"), id) ? "关注成功" : "取消关注成功");
        }));
        on("TOGGLE_FOLLOW", user((q, u) -> {
            if (find("questions", q.g("qid")) == null) return fail("问题不存在");
            return done(flip("qfollow", s(u, "uid"), q.g("qid")) ? "关注成功" : "取消关注");
        }));

        // questions and answers
        on("/api/question/detailinformation /api/question/questionDetails QUESTION_DETAIL", q -> {
            JsonObject x = find("questions", q.g("q_id", "qid", "id")), me = me(q);
            if (x == null) return fail("问题不存在");
            bump(x, "reads");
            JsonObject v = put(question(x, me), "answer_content", page(answers(x, me), q));
            return ok(q.path.endsWith("QUESTION_DETAIL") ? v : o("question_detail", v));
        });
        on("/api/question/questionList", q -> {
            List<JsonObject> l = questions(o -> true, me(q));
            if (q.g("sort").equals("hot")) l.sort(Comparator.comparingLong((JsonObject x) -> num(s(x, "answer_number")) * 100 + num(s(x, "reads"))).reversed());
            return ok(o("question_list", page(l, q)));
        });
        on("/api/answer/answerReply", user((q, u) -> {
            if (find("answers", q.g("a_id")) == null) return fail("回答不存在");
            add("replies", "a_id", num(q.g("a_id")), "uid", u.get("uid"), "content", q.g("content"), "reply_create_at", now(), "type", "1", "delete", "0");
            return done("回复成功");
        }));
        on("/api/answer/questionReply", user((q, u) -> {
            JsonArray pics = new JsonArray();
            for (String f : q.files) pics.add("{base}/uploads/" + f);
            return addAnswer(u, q.g("q_id"), q.g("content"), pics, new JsonArray());
        }));
        on("ANSWER_REQUEST", user((q, u) -> addAnswer(u, q.g("qid"), q.g("a_content"), split(q.g("a_img")), split(q.g("a_video")))));
        on("PAY_ANSWER", user((q, u) -> find("answers", q.g("answerid")) == null ? fail("回答不存在")
                : env(1, "请支付", o("type", 1, "qid", q.g("qid"), "pay", order(u, q.g("answerid"), q.g("money"))))));
        on("TRANSFER_URL COIN_URL", user((q, u) -> ok(order(u, q.g("relation_id", "coin"), q.g("money")))));
        on("APPLY_REFUND", user((q, u) -> {
            JsonObject x = find("questions", q.g("qid"));
            if (x == null || !s(x, "ask_uid").equals(s(u, "uid"))) return fail("问题不存在");
            x.addProperty("application_refund", 1);
            return done("退款申请已提交");
        }));
        on("/api/user/invitationlist", q -> ok(o("tags_list", cats("question", null), "industry_list", page(experts(me(q)), q).stream()
                .map(e -> put(e, "is_invitation", rel("invite", q.g("q_id"), s(e, "uid")) ? "1" : "0")).collect(Collectors.toList()))));

        // people
        on("/api/user/expertList", q -> ok(o("expert_list", paged(experts(me(q)), q))));
        on("EXPERT_DETAIL EXPERT_INFO", q -> {
            JsonObject u = find("users", q.g("expertid")), me = me(q);
            if (u == null) return fail("用户不存在");
            String id = s(u, "uid");
            List<JsonObject> docs = desc("posts", is("mp_uid", id)).stream().map(d -> post(d, me)).collect(Collectors.toList());
            List<JsonObject> answered = questions(x -> where("answers", is("qid", s(x, "id")).and(is("answer_uid", id))).size() > 0, me);
            JsonObject p = person(u, me);
            return ok(put(p, "province", s(u, "pos_province"), "city", s(u, "pos_city"), "article_count", docs.size(), "question_count", answered.size(), "comment_score", 5, "expert_tag_list", new JsonArray(),
                    "news", o("count", docs.size(), "doc_list", page(docs, q)), "question_list", page(questions(is("auid", id), me), q),
                    "answer", o("answe_number", answered.size(), "answe_questionList", page(answered, q), "adopt_number", p.get("adopt_number"), "is_follow", p.get("is_follow"))));
        });
        on("/api/attention/ownfans", q -> ok(page(rels("follow", "t", q.g("a_uid")), q).stream().map(r -> person(find("users", s(r, "u")), me(q))).collect(Collectors.toList())));
        on("USER_PAGE_URL", q -> ok(paged(rels("follow", "t", q.g("a_uid")).stream().map(r -> {
            JsonObject f = find("users", s(r, "u")), to = find("users", s(r, "t"));
            return o("id", num(s(r, "u")), "uid", num(s(r, "t")), "from_uid", num(s(r, "u")), "from_nickname", s(f, "nickname"), "from_personal_cover", s(f, "personal_cover"),
                    "from_signature", s(f, "signature"), "nickname", s(to, "nickname"), "personal_cover", s(to, "personal_cover"), "signature", s(to, "signature"));
        }).collect(Collectors.toList()), q)));
        on("ATTENTION_LIST MY_ATTENTION MY_ATTENTION_LIST", user((q, u) -> {
            String id = s(u, "uid");
            List<JsonObject> qs = questions(x -> rel("qfollow", id, s(x, "id")), u);
            List<JsonObject> es = rels("follow", "u", id).stream().map(r -> person(find("users", s(r, "t")), u)).collect(Collectors.toList());
            boolean experts = q.g("followtype").equals("2");
            return ok(o("questionNumber", qs.size(), "expertNumber", es.size(), "questionlist", experts ? List.of() : page(qs, q), "expert_list", experts ? page(es, q) : List.of()));
        }));
        on("/api/question/ownquestionlist", q -> ok(page(questions(is("ask_uid", q.g("a_uid")), me(q)), q)));
        on("/api/answer/ownanswerlist", q -> ok(page(desc("answers", is("answer_uid", q.g("a_uid"))), q).stream().map(a -> {
            JsonObject x = find("questions", s(a, "qid"));
            return o("a_id", s(a, "id"), "q_id", s(a, "qid"), "q_title", s(x, "content"), "q_reads", s(x, "reads"), "a_content", s(a, "content"),
                    "answer_create_at", s(a, "answer_create_time"), "likes", rels("like", "t", s(a, "id")).size(), "red", "0");
        }).collect(Collectors.toList())));
        on("MY_QUESTION_LIST ASK_ME_LIST", user((q, u) -> {
            String id = s(u, "uid"), type = q.g("qtype");
            List<JsonObject> l = questions(type.equals("1") ? x -> where("answers", is("qid", s(x, "id")).and(is("answer_uid", id))).size() > 0
                    : is(type.equals("3") ? "auid" : "ask_uid", id), u);
            return ok(o("all_number", l.size(), "question_list", page(l, q)));
        }));

        // comments, messages, reports
        on("SEND_COMMENT REPLY_COMMENT", user((q, u) -> {
            if (find("posts", q.g("document_id")) == null) return fail("动态不存在");
            add("comments", "document_id", num(q.g("document_id")), "uid", u.get("uid"), "nickname", q.g("nickname").isEmpty() ? s(u, "nickname") : q.g("nickname"),
                    "url_image", q.g("url_image"), "content", q.g("content"), "pid", num(q.g("pid")), "touid", num(q.g("touid")), "tonickname", q.g("tonickname"),
                    "create_time", now(), "channel", 2);
            return done("评论成功");
        }));
        on("COMMENT_LIST", q -> ok(o("list", page(comments(q.g("document_id")), q))));
        on("COLLECTION_LIST MY_ZAN_LIST", q -> {
            boolean zan = q.path.endsWith("MY_ZAN_LIST");
            return list(page(where("rel", is("k", zan ? "like" : "collect").and(r -> s(find("posts", s(r, "t")), "mp_uid").equals(q.g("uid")))), q).stream().map(r -> {
                JsonObject f = find("users", s(r, "u"));
                return o("id", num(s(r, "t")), "user_id", num(s(r, "u")), "personal_name", s(f, "nickname"), "personal_cover", s(f, "personal_cover"),
                        zan ? "content_id" : "article_id", num(s(r, "t")), "title", s(find("posts", s(r, "t")), "title"), "create_at", s(r, "at"));
            }).collect(Collectors.toList()));
        });
        on("/api/favorite/collectlist COLLECT_LIST_URL", q -> {
            JsonObject me = me(q);
            Predicate<JsonObject> mine = x -> rel("collect", s(me, "uid"), s(x, "id"));
            return ok(o("zixun", page(desc("news", mine), q).stream().map(d -> doc(d, me)).collect(Collectors.toList()),
                    "wenku", page(desc("materials", mine), q).stream().map(d -> doc(d, me)).collect(Collectors.toList()),
                    "baogao", page(desc("reports", mine), q).stream().map(d -> doc(d, me)).collect(Collectors.toList()),
                    "recruit", page(desc("works", mine), q), "wenti", page(questions(mine, me), q)));
        });
        on("PUBLISH_POST", user((q, u) -> {
            add("posts", "category_id", num(q.g("category_id")), "mp_uid", u.get("uid"), "title", q.g("title"), "content", q.g("content"), "content2", "",
                    "create_time", now(), "address", q.g("address"), "url", "", "mp_images", new JsonArray(), "mp_videos", split(q.g("videos")), "view", 0, "forwarding_times", 0);
            return done("发布成功");
        }));
        on("MESSAGE_URL", user((q, u) -> {
            if (find("users", q.g("to_uid")) == null) return fail("用户不存在");
            add("messages", "uid", u.get("uid"), "to_uid", num(q.g("to_uid")), "content", q.g("content"), "type", num(q.g("type")),
                    "createtime", System.currentTimeMillis() / 1000, "createtime_text", now());
            return done("发送成功");
        }));
        on("MESSAGE_LIST_URL", q -> {
            String a = q.g("uid"), b = q.g("to_uid");
            return list(where("messages", m -> (s(m, "uid").equals(a) && s(m, "to_uid").equals(b) || s(m, "uid").equals(b) && s(m, "to_uid").equals(a))
                    && num(s(m, "id")) > num(q.g("last_id"))).stream().map(m -> {
                JsonObject f = find("users", s(m, "uid")), to = find("users", s(m, "to_uid"));
                return put(m.deepCopy(), "nickname", s(f, "nickname"), "avatar", s(f, "personal_cover"), "to_nickname", s(to, "nickname"), "to_avatar", s(to, "personal_cover"));
            }).collect(Collectors.toList()));
        });
        on("COMMENT_URL", user((q, u) -> {
            if (find("users", q.g("to_uid")) == null) return fail("用户不存在");
            JsonObject c = add("person_comments", "from_uid", u.get("uid"), "to_uid", num(q.g("to_uid")), "score", q.g("score"), "comment", q.g("comment"),
                    "createtime", System.currentTimeMillis() / 1000, "time_ago", now(), "hide", 0);
            return b64(o("id", c.get("id")));
        }));
        on("PERSONAL_COMMENT_URL", q -> ok(page(desc("person_comments", is("to_uid", q.g("uid"))), q).stream().map(c -> {
            JsonObject f = find("users", s(c, "from_uid"));
            return put(c.deepCopy(), "from_nickname", s(f, "nickname"), "personal_cover", s(f, "personal_cover"), "to_nickname", s(find("users", s(c, "to_uid")), "nickname"));
        }).collect(Collectors.toList())));
        on("/api/force/companyComment", q -> {
            if (find("companies", q.g("company_id")) == null) return fail("企业不存在");
            JsonObject c = add("company_comments", "company_id", q.g("company_id"), "uid", q.g("uid"), "nickname", q.g("nickname"), "num", q.g("num"), "content", q.g("content"));
            return b64(o("id", c.get("id")));
        });
        on("TOKEN_URL", q -> ok(settings.get("report_reasons")));
        on("CONTENT_POST_URL", q -> {
            add("abuse_reports", "content", q.g("content"), "relation_id", q.g("relation_id"), "type", q.g("type"), "uid", s(me(q), "uid"));
            return done("举报成功");
        });

        // search
        on("/api/search/searchList", q -> {
            String kw = q.g("parameter"), title = q.g("report_title").trim(), company = q.g("report_company_name").trim();
            JsonObject me = me(q);
            List<JsonObject> n = desc("news", has(kw, "title", "description")), m = desc("materials", has(kw, "title", "description")),
                    r = desc("reports", title.isEmpty() && company.isEmpty() ? has(kw, "title", "company_name") : has(title, "title").and(has(company, "company_name"))), qs = questions(has(kw, "content", "title"), me);
            return ok(o("ziXunList", o("count", n.size(), "list", page(n, q).stream().map(d -> doc(d, me)).collect(Collectors.toList())),
                    "materialList", o("count", m.size(), "list", page(m, q).stream().map(d -> doc(d, me)).collect(Collectors.toList())),
                    "reportList", o("count", r.size(), "list", page(r, q).stream().map(d -> doc(d, me)).collect(Collectors.toList())),
                    "questionList", o("count", qs.size(), "list", page(qs, q)), "newQuestioList", o("count", qs.size(), "list", page(qs, q))));
        });
        on("SEARCH_URL", q -> {
            String kw = q.g("kw");
            JsonObject me = me(q);
            return ok(o("news", paged(desc("posts", has(kw, "title", "content")).stream().map(d -> post(d, me)).collect(Collectors.toList()), q),
                    "question", paged(questions(has(kw, "content", "title"), me), q),
                    "user", paged(where("users", has(kw, "nickname", "describe")).stream().map(u -> person(u, me)).collect(Collectors.toList()), q),
                    "wenku", paged(desc("materials", has(kw, "title", "description")), q)));
        });
        on("QUESTION_SEARCH", q -> {
            String kw = q.g("keyword");
            JsonObject me = me(q);
            List<JsonObject> qs = questions(has(kw, "content", "title"), me);
            List<JsonObject> ms = where("users", has(kw, "nickname", "describe")).stream().map(u -> person(u, me)).collect(Collectors.toList());
            return ok(o("all_number", qs.size(), "all_member", ms.size(), "question_list", page(qs, q), "member_list", page(ms, q)));
        });
        on("/api/force/companysearchlist", q -> ok(o("product_list", where("products", has(q.g("searchkey"), "product_name")),
                "company_list", where("companies", has(q.g("searchkey"), "company_name")))));

        // recruitment, districts, products, material lists
        on("/api/recruit/detail", q -> {
            JsonObject w = find("works", q.g("id"));
            if (w == null) return fail("信息不存在");
            List<JsonObject> all = desc("works", is("type", s(w, "type"))); // neighbours of the same type, in list order
            int i = all.indexOf(w);
            JsonObject last = i > 0 ? all.get(i - 1) : null, next = i + 1 < all.size() ? all.get(i + 1) : null;
            return ok(put(w.deepCopy(), "is_favorite", rel("collect", s(me(q), "uid"), s(w, "id")) ? "1" : "0",
                    "share", o("title", s(w, "typeofwork"), "content", s(w, "remarks"), "url", "", "cover_url", ""),
                    "last_one", last == null ? o() : o("id", s(last, "id"), "Splicing", s(last, "typeofwork")),
                    "next_one", next == null ? o() : o("id", s(next, "id"), "Splicing", s(next, "typeofwork"))));
        });
        on("GET_DISTRICTS", q -> list(districts("0", "second_list", "third_list")));
        on("/api/check/district", q -> ok(districts("0", "getSecondList")));
        on("/api/check/getDetailedList", q -> ok(o("id", num(q.g("detailed_list_id")), "office_id", num(q.g("office_id")), "status", num(q.g("status")), "type", 0,
                "detail_list", where("materials", eq("category_id", q.g("tag_id"))).stream().map(m -> o("information_id", m.get("id"), "name", s(m, "title"), "is_check", 0,
                        "url", m.get("attach_url"))).collect(Collectors.toList()))));
        on("/api/check/saveDetailedList", user((q, u) -> {
            add("detail_lists", "uid", u.get("uid"), "detail_name", q.g("detail_name"), "attach_ids", q.g("attach_ids"), "office_id", q.g("office_id"),
                    "status", num(q.g("status")), "category_id", num(q.g("tag_id")), "type", 0, "create_time", now());
            return ok(o("status", 1, "success", 1));
        }));
        on("/api/check/ownDetailList", user((q, u) -> {
            List<JsonObject> l = desc("detail_lists", is("uid", s(u, "uid")));
            return ok(o("finished", l.stream().filter(is("status", "1")).collect(Collectors.toList()), "finishing", l.stream().filter(is("status", "1").negate()).collect(Collectors.toList())));
        }));

        // money (payment itself is not rebuilt: see order())
        on("MY_COIN", user((q, u) -> ok(o("coin", num(s(u, "coin"))))));
        on("COIN_LIST", q -> ok(settings.get("coins")));
        on("OWN_MONEY_LIST", user((q, u) -> {
            List<JsonObject> l = desc("money", is("uid", s(u, "uid")));
            return ok(o("uid", u.get("uid"), "personal_money", s(u, "personal_money"), "haved_money_num", l.size(), "money_record_list", page(l, q)));
        }));
        on("WITHDRAW_URL", user((q, u) -> {
            double money = Double.parseDouble("0" + q.g("money")), left = Double.parseDouble("0" + s(u, "personal_money"));
            if (s(u, "withdraw_pwd").isEmpty() || !s(u, "withdraw_pwd").equals(q.g("withdraw_pwd"))) return fail("提现密码错误");
            if (money <= 0 || money > left) return fail("余额不足");
            u.addProperty("personal_money", String.format(Locale.ROOT, "%.2f", left - money));
            add("money", "uid", u.get("uid"), "content", "提现", "money", q.g("money"), "status", 0, "consumption_state", 2, "create_time", now());
            return done("提现申请已提交");
        }));
        on("CHANGE_PASSWORD_URL", user((q, u) -> {
            if (q.g("pwd").isEmpty() || !q.g("pwd").equals(q.g("repwd"))) return fail("两次密码不一致");
            u.addProperty("withdraw_pwd", q.g("pwd"));
            return env(1, "设置成功", login(u));
        }));

        // accounts and SMS
        on("REQUEST_VERIFY_CODE_SMS FORGET_SEND_CODE SEND_CODE SEND_SMS_CODE", q -> {
            String m = q.g("mobile"), event = q.g("event");
            if (!m.matches("1\\d{10}")) return fail("手机号格式不正确");
            if ((event.equals("register") || event.equals("binding")) && byMobile(m) != null) return fail("该手机号已注册");
            if ((event.equals("forgetpwd") || event.equals("logoff")) && byMobile(m) == null) return fail("该手机号未注册");
            // The six-digit code is only kept in the sms map, where tests read it through
            // lastSmsCode. No text message leaves this server, unlike a backend that sends SMS
            // codes.
            sms.put(m, String.format("%06d", random.nextInt(1000000)));
            verified.remove(m);
            return done("验证码已发送");
        });
        on("REQUEST_VERIFY_CODE FORGET_VERIFY CHECK_SMS_CODE", q -> codeOk(q) ? done("验证成功") : fail("验证码错误"));
        on("BIND_PHONE CHANGE_PHONE", user((q, u) -> {
            if (!codeOk(q)) return fail("验证码错误");
            u.addProperty("mobile", q.g("mobile"));
            return done("绑定成功");
        }));
        on("REQUEST_REGISTER", q -> {
            String m = q.g("mobile");
            if (byMobile(m) != null) return fail("该手机号已注册");
            if (!verified.remove(m)) return fail("请先验证手机号");
            long uid = t("users").stream().mapToLong(u -> num(s(u, "uid"))).max().orElse(0) + 1;
            JsonObject u = o("uid", uid, "nickname", q.g("nickname"), "mobile", m, "password", q.g("password"), "user_token", UUID.randomUUID().toString(),
                    "type", 0, "personal_cover", "", "signature", "", "personal_level", 1, "coin", 0, "personal_money", "0.00", "withdraw_pwd", "", "tags_text", new JsonArray());
            t("users").add(u);
            return env(1, "注册成功", login(u));
        });
        on("LOGIN", q -> {
            JsonObject u = byMobile(q.g("account", "mobile"));
            return u == null || !s(u, "password").equals(q.g("password")) ? fail("账号或密码错误") : env(1, "登录成功", login(u));
        });
        on("USERNAME_CHECK_URL", q -> byMobile(q.g("mobile", "username")) != null ? fail("该手机号已注册") : byMobile(q.g("username")) != null ? fail("用户名已存在") : done("可以注册"));
        on("REGISTER_URL", q -> {
            JsonObject u = byMobile(q.g("mobile"));
            if (u == null) return fail("该手机号未注册");
            if (q.g("password").isEmpty() || !q.g("password").equals(q.g("repassword"))) return fail("两次密码不一致");
            if (!verified.remove(q.g("mobile"))) return fail("请先验证手机号");
            u.addProperty("password", q.g("password"));
            return done("密码修改成功");
        });
        on("UPDATE_PROFILE", user((q, u) -> {
            if (!q.g("nickname").isEmpty()) u.addProperty("nickname", q.g("nickname"));
            if (!q.g("personal_cover").isEmpty()) u.addProperty("personal_cover", q.g("personal_cover"));
            return env(6, "修改成功", login(u)); // 6: the code MyHeadImgActivity closes on
        }));
        on("CANCEL_ACCOUNT", user((q, u) -> {
            t("users").remove(u);
            return done("注销成功");
        }));
        on("/api/index/logout", user((q, u) -> {
            u.addProperty("user_token", UUID.randomUUID().toString());
            return done("退出成功");
        }));
        on("UPLOAD_FILE UPLOAD_PICTURE UPLOAD_REQUEST uploadRequest UPLOAD_URL PICTURE_UPLOAD", user((q, u) -> {
            if (q.files.isEmpty()) return fail("请选择文件");
            return ok(o("url_key", q.files.stream().map(f -> o("type", f.matches(".*\\.(png|jpg|jpeg|gif)") ? "image" : "file", "key", f,
                    "url", "{base}/uploads/" + f)).collect(Collectors.toList())));
        }));

        // library tab (groups wenku: categories, toolnav: tool navs, zixun: news tabs), documents, tools, news
        Predicate<JsonObject> wenku = d -> is("group", "wenku").test(find("categories", s(d, "category_id")));
        Predicate<JsonObject> tool = d -> is("group", "toolnav").test(find("categories", s(d, "category_id")));
        on("/api/recommend/informationTopic", q -> ok(o("material_list", page(desc("materials", wenku), q).stream().map(d -> lib(d, me(q))).collect(Collectors.toList()),
                "category_list", cats("wenku", "0"), "tool_list", page(where("tools", tool), q))));
        on("/api/recommend/toolboxList", q -> ok(page(where("tools", tool), q)));
        on("/api/recommend/toolList", q -> ok(o("nav", cats("toolnav", null), "toolList", page(where("tools", is("category_id", q.g("nav_id", "id"))), q))));
        on("/api/recommend/materialNav /api/recommend/materialsecondlist", q -> {
            String c = q.g("category_id");
            return ok(o("second_list", where("categories", is("pid", c)), "material_list", page(desc("materials", is("category_id", c)
                    .or(d -> s(find("categories", s(d, "category_id")), "pid").equals(c))), q).stream().map(d -> lib(d, me(q))).collect(Collectors.toList())));
        });
        Route report = routes.get("/api/force/certificateDetail"), detail = routes.get("/api/document/detail"), news = routes.get("/api/recommend/newsList");
        on("/api/force/certificateDetail", q -> {
            JsonObject m = find("materials", q.g("id"));
            if (m == null) return report.answer(q);
            JsonObject d = lib(m, me(q));
            JsonArray at = m.getAsJsonArray("attach_url"), dl = m.getAsJsonArray("download_url");
            return ok(o("report_detail", put(d, "classtype", "1", "fujian", at.size() == 0 ? List.of() : List.of(o("download_url", dl.get(0),
                    "file_number", s(d, "file_number"), "file_size", s(m, "file_size"), "new_attach_url", at.get(0), "view_url", at.get(0))))));
        });
        on("/api/document/detail", q -> {
            JsonObject m = find("materials", q.g("id"));
            return m == null ? detail.answer(q) : ok(o("detail_info", lib(m, me(q))));
        });
        on("/api/recommend/newsList", q -> {
            JsonObject c = find("categories", q.g("id")), r = news.answer(q);
            if (is("group", "zixun").test(c)) r.getAsJsonObject("data").add("newsSecond", G.toJsonTree(where("categories", is("pid", s(c, "pid")))));
            return r;
        });
        on("/api/recommend/typeNewsList", q -> ok(o("select", o("id", q.g("type_id"), "title", "", "getList", page(desc("news", is("category_id", q.g("type_id"))), q)))));
        // feed posts
        on("DYNAMIC_LIST DOCUMENT_SEARCH MY_DYNAMIC_LIST", q -> {
            JsonObject me = me(q);
            String district = q.path.endsWith("DOCUMENT_SEARCH") ? "" : q.g("district");
            Predicate<JsonObject> f = eq("category_id", q.g("category_id")).and(has(district, "address")).and(has(q.g("kw"), "title", "content"));
            if (q.path.endsWith("MY_DYNAMIC_LIST")) f = f.and(is("mp_uid", q.g("uid")));
            return list(page(desc("posts", f), q).stream().map(d -> feed(d, me)).collect(Collectors.toList()));
        });
        on("INFORMATION_DETAIL", q -> {
            JsonObject d = find("posts", q.g("id")), me = me(q);
            if (d == null) return fail("动态不存在");
            bump(d, "view");
            JsonObject a = find("users", s(d, "mp_uid")), o = feed(d, me);
            for (String k : new String[]{"pos_province", "pos_city"}) if (!o.has(k)) o.addProperty(k, s(a, k));
            return ok(o);
        });
        on("MEMBER_DOCUMENT_URL", q -> {
            JsonObject d = find("posts", q.g("document_id"));
            if (d == null) return fail("动态不存在");
            bump(d, "forwarding_times");
            if (!rel("share", q.g("member_id"), s(d, "id"))) flip("share", q.g("member_id"), s(d, "id"));
            return done("分享成功");
        });
        on("SHARE_LIST_URL ZAN_LIST_URL COLLECTION_LIST_URL", q -> {
            String kind = q.path.endsWith("SHARE_LIST_URL") ? "share" : q.path.endsWith("ZAN_LIST_URL") ? "like" : "collect";
            return ok(paged(rels(kind, "t", q.g("document_id")).stream().map(r -> {
                JsonObject u = find("users", s(r, "u"));
                return o("uid", num(s(r, "u")), "user_id", num(s(r, "u")), "content_id", num(s(r, "t")), "nickname", s(u, "nickname"),
                        "personal_cover", s(u, "personal_cover"), "signature", s(u, "signature"));
            }).collect(Collectors.toList()), q));
        });
        // people: fans_sort / document_sort "1" most first, "2" fewest first; keywords match the name
        on("PERSONAL_LIST_URL", q -> {
            Comparator<JsonObject> fans = Comparator.comparingLong(u -> num(s(u, "fans"))), docs = Comparator.comparingLong(u -> num(s(u, "all_document_number")));
            List<JsonObject> l = experts(me(q)).stream().filter(has(q.g("keywords"), "nickname")).collect(Collectors.toList());
            l.sort((q.g("fans_sort").equals("2") ? fans : fans.reversed()).thenComparing(q.g("document_sort").equals("2") ? docs : docs.reversed()));
            return list(page(l, q));
        });
        // collected news carry show "0" (their type picks the row)
        Route collects = routes.get("/app/COLLECT_LIST_URL");
        on("/api/favorite/collectlist COLLECT_LIST_URL", q -> {
            JsonObject r = collects.answer(q);
            for (JsonElement e : r.getAsJsonObject("data").getAsJsonArray("zixun")) e.getAsJsonObject().addProperty("show", "0");
            return r;
        });
        // others' comments on the user's posts (touid > 0: a reply)
        on("MY_COMMENT_LIST", q -> list(page(desc("comments", c -> !s(c, "uid").equals(q.g("uid")) && s(find("posts", s(c, "document_id")), "mp_uid").equals(q.g("uid"))), q)
                .stream().map(c -> put(comment(c), "title", s(find("posts", s(c, "document_id")), "title"))).collect(Collectors.toList())));
        // fans: each row names the fan (MyFansAdapter shows nickname)
        Route fans = routes.get("/app/USER_PAGE_URL");
        on("USER_PAGE_URL", q -> {
            JsonObject r = fans.answer(q);
            for (JsonElement e : r.getAsJsonObject("data").getAsJsonArray("data")) {
                JsonObject f = e.getAsJsonObject();
                put(f, "nickname", s(f, "from_nickname"), "personal_cover", s(f, "from_personal_cover"), "signature", s(f, "from_signature"));
            }
            return r;
        });
        // withdrawing needs the WeChat openid the money goes to
        Route withdraw = routes.get("/app/WITHDRAW_URL");
        on("WITHDRAW_URL", q -> q.g("openid").isEmpty() ? fail("请先登录微信") : withdraw.answer(q));
        // a coin order remembers the coins it buys (taken on payment: payLatestOrder)
        Route coins = routes.get("/app/COIN_URL");
        on("COIN_URL", q -> {
            JsonObject r = coins.answer(q);
            if (r.has("data")) t("orders").get(t("orders").size() - 1).addProperty("coin", num(q.g("coin")));
            return r;
        });
        // the old dialect's own questions by reply state, and its favourites (news the user collected)
        on("/api/question/myQuestionReplyList", user((q, u) -> {
            List<JsonObject> mine = questions(is("ask_uid", s(u, "uid")), u);
            List<JsonObject> replied = mine.stream().filter(x -> num(s(x, "answer_number")) > 0).collect(Collectors.toList()), open = new ArrayList<>(mine);
            open.removeAll(replied);
            return ok(o("replied_count", replied.size(), "no_reply_count", open.size(), "replied", page(replied, q), "no_reply", page(open, q)));
        }));
        on("/api/favorite/favoriteList", user((q, u) -> ok(o("favorite_list", o("data", page(desc("news", x -> rel("collect", s(u, "uid"), s(x, "id"))), q).stream()
                .map(d -> o("article_id", s(d, "id"), "title", s(d, "title"), "source", s(d, "source"), "create_at_format", s(d, "create_time"), "favorite_num", rels("collect", "t", s(d, "id")).size(),
                        "cover_url", s(d, "cover_url"), "show", "0", "url", s(d, "url"), "type", s(d, "type"), "attach_url", new JsonArray())).collect(Collectors.toList()))))));
        // products, companies, ratings
        on("/api/force/productDate", q -> {
            Map<String, List<JsonObject>> pins = new java.util.TreeMap<>();
            for (JsonObject p : t("products")) pins.computeIfAbsent(s(p, "initial").isEmpty() ? "#" : s(p, "initial"), k -> new ArrayList<>()).add(p);
            return ok(o("first_pin", pins.entrySet().stream().map(e -> o("pinyin", e.getKey(), "pinyin_list", e.getValue())).collect(Collectors.toList()),
                    "top_eight", t("products").subList(0, Math.min(8, t("products").size()))));
        });
        on("/api/product/productMain", q -> {
            JsonObject p = find("products", q.g("product_id"));
            if (p == null) return fail("产品不存在");
            String id = s(p, "id"), tag = s(p, "tags_id");
            List<JsonObject> mats = new ArrayList<>(), newsRows = new ArrayList<>();
            for (String n : new String[]{"手册", "图集", "使用"}) mats.add(o("id", mats.size() + 1, "title", n, "tags_id", tag, "get_list", where("materials", is("product_id", id))));
            for (String n : new String[]{"分型", "工艺", "场所", "市场", "维护"}) newsRows.add(o("id", newsRows.size() + 1, "title", n, "tags_id", tag));
            return ok(put(p.deepCopy(), "is_attention", rel("attent", q.g("user_id"), id) ? 1 : 0, "category_material", mats, "category_new", newsRows,
                    "company_list", where("companies", c -> c.has("product_ids") && c.getAsJsonArray("product_ids").contains(p.get("id"))),
                    "question_list", page(questions(o -> true, me(q)), q), "share", o("flage", 1, "title", s(p, "product_name"), "content", s(p, "description"), "url", "", "cover_url", "")));
        });
        on("/api/product/productCompany", q -> {
            JsonObject c = find("companies", q.g("company_id"));
            if (c == null) return fail("企业不存在");
            String id = s(c, "id"), uid = q.g("user_id");
            List<JsonObject> cs = where("company_comments", is("company_id", id));
            JsonArray ps = c.has("product_ids") ? c.getAsJsonArray("product_ids") : new JsonArray();
            return ok(put(c.deepCopy(), "like_num", rels("clike", "t", id).size(), "like_status", rel("clike", uid, id) ? 2 : 1,
                    "comment_num", cs.size(), "comment_status", cs.stream().anyMatch(is("uid", uid)) ? 2 : 1,
                    "comment_num_avg", cs.stream().mapToLong(x -> num(s(x, "num"))).average().orElse(0),
                    "comment_num_1", cs.stream().filter(x -> num(s(x, "num")) < 5).count(), "comment_num_5", cs.stream().filter(x -> num(s(x, "num")) >= 5 && num(s(x, "num")) < 9).count(),
                    "comment_num_9", cs.stream().filter(x -> num(s(x, "num")) >= 9).count(),
                    "product_id_list", where("products", p -> ps.contains(p.get("id"))), "company_product_detail_list", page(desc("reports", is("company_name", s(c, "company_name"))), q).stream()
                            .map(r -> put(r.deepCopy(), "attach_num", r.getAsJsonArray("attach_url").size())).collect(Collectors.toList()),
                    "share", o("flage", 1, "title", s(c, "company_name"), "content", s(c, "company_address"), "url", "", "cover_url", "")));
        });
        on("/api/force/screen", q -> ok(o("district_list", new JsonArray(), "product_list", t("products").stream().map(p -> put(p.deepCopy(), "product_next", new JsonArray())).collect(Collectors.toList()))));
        on("/api/force/companyList", q -> ok(page(where("companies", c -> c.has("product_ids") && c.getAsJsonArray("product_ids").contains(G.toJsonTree(num(q.g("id"))))), q)));
        on("/api/force/companyLike", q -> {
            if (find("companies", q.g("company_id")) == null || find("users", q.g("uid")) == null) return fail("操作失败");
            return b64(o("like", flip("clike", q.g("uid"), q.g("company_id")) ? 2 : 1));
        });
        on("/api/force/companyCommentList", q -> ok(o("getList", page(desc("company_comments", is("company_id", q.g("company_id"))), q).stream()
                .map(x -> put(x.deepCopy(), "num", num(s(x, "num")))).collect(Collectors.toList()))));
        // CCC certificates and plans
        on("/api/force/newProductHomePage", q -> ok(o("product_list", t("products").stream().map(p -> put(p.deepCopy(),
                "information_id", num(s(p, "id")))).collect(Collectors.toList()), "process_list", List.of(o("id", 1, "title", "认证流程", "status", 1), o("id", 2, "title", "证书查询", "status", 1)),
                "question_list", page(questions(o -> true, me(q)), q))));
        on("/api/force/certificateList", q -> ok(page(desc("certificates", is("company_id", q.g("companyid")).and(is("status", q.g("s_id")))), q)));
        on("/api/force/certifyingProcess", q -> b64(o("product_id", num(q.g("product_id")), "company_id", num(q.g("company_id")),
                "product_name", s(find("products", q.g("product_id")), "product_name"), "inspectionstate", "1", "revieworgan_list", t("ccc_organs"))));
        on("/api/force/saveUserSelect", user((q, u) -> {
            add("selections", "uid", u.get("uid"), "company_id", q.g("company_id"), "product_id", q.g("product_id"), "district_id", q.g("district_id"), "select", q.g("select"));
            return ok(o("company_id", num(q.g("company_id")), "inspectionstate", num(q.g("inspection_state")), "samples_ask", o("personal_info", "企业送样", "sample_info", "每单元送样2樘"),
                    "flow_list", List.of(o("title", "认证申请", "content", "提交申请书"), o("title", "型式试验", "content", "送样检测")),
                    "need_material", t("materials").stream().map(m -> o("id", m.get("id"), "title", s(m, "title"), "tableurl", s(m, "url"), "cover_url", s(m, "cover_url"))).collect(Collectors.toList())));
        }));
        // reports, work, offices
        on("/api/recommend/report", q -> ok(o("report_list", page(desc("reports", eq("category_id", q.g("category_id")).and(eq("status", q.g("s_id").equals("2") ? "" : q.g("s_id")))), q)
                .stream().map(d -> doc(d, me(q))).collect(Collectors.toList()))));
        on("/api/check/officeList", q -> {
            List<JsonObject> l = desc("offices", eq("tag_id", q.g("tag_id")).and(eq("city_id", q.g("city_id"))).and(eq("district_id", q.g("district_id"))));
            if (l.isEmpty()) return ok(o("district_area", new JsonArray(), "office_list", new JsonArray()));
            List<JsonObject> areas = new ArrayList<>(List.of(o("id", 0, "name", "全部", "pid", num(q.g("city_id")))));
            areas.addAll(districts(q.g("city_id")));
            return ok(o("district_area", areas, "office_list", page(l, q)));
        });
        on("/api/recruit/searchList", q -> ok(page(desc("works", eq("type", q.g("type")).and(eq("typeofwork_id", q.g("typeofwork")))
                .and(has(q.g("keywords"), "typeofwork", "remarks", "district"))), q)));
        on("/api/recruit/screen", q -> ok(o("typeofwork", t("work_types"), "no_time", new JsonArray(), "region", districts("0", "getSecondList", "getSecondList"), "tags", new JsonArray())));
        // material checklists
        on("/api/check/inspection", q -> ok(t("inspections")));
        on("/api/recommend/seekMore", q -> ok(page(desc("news", eq("tag_id", q.g("tag_id"))), q).stream().map(d -> doc(d, me(q))).collect(Collectors.toList())));
        on("/api/check/deleteDetailList", user((q, u) -> {
            List<String> ids = Arrays.asList(q.g("id").split(","));
            return b64(t("detail_lists").removeIf(d -> s(d, "uid").equals(s(u, "uid")) && ids.contains(s(d, "id"))) ? 1 : 0);
        }));
        // questions and answers
        on("QUESTION_PAGE QUESTION_LIST", q -> {
            JsonObject me = me(q);
            boolean zero = s(find("qstates", q.g("qstateid")), "title").equals("零回复");
            List<JsonObject> l = questions(eq("q_typeid", q.g("typeofworkid")).and(x -> !zero || where("answers", is("qid", s(x, "id"))).isEmpty()), me);
            return ok(o("un_answer", where("questions", x -> where("answers", is("qid", s(x, "id"))).isEmpty()).size(),
                    "top_questionList", q.page() > 1 ? List.of() : l.stream().filter(is("is_top", "1")).collect(Collectors.toList()),
                    "questionList", page(l.stream().filter(is("is_top", "1").negate()).collect(Collectors.toList()), q), "typeofworkList", cats("question", null),
                    "qstateList", t("qstates"), "adList", t("ads"), "expertList", new JsonArray()));
        });
        on("QUESTION_CATEGORY categoryRequest", q -> ok(o("debug", 0, "category", cats("qcat", null))));
        on("SEND_QUESTION submitRequest", user((q, u) -> {
            long money = num(q.g("q_money")), coin = num(q.g("q_coin"));
            if (coin > num(s(u, "coin"))) return fail("利器币不足");
            u.addProperty("coin", num(s(u, "coin")) - coin);
            JsonObject c = find("categories", q.g("q_typeid"));
            JsonObject x = add("questions", "ask_uid", u.get("uid"), "auid", num(q.g("expertid")), "q_typeid", num(s(c, "trade").isEmpty() ? q.g("q_typeid") : s(c, "trade")),
                    "content", q.g("q_content"), "pic_url", split(q.g("q_img")), "video_url", split(q.g("q_video")), "tag_list", List.of(o("id", num(q.g("q_typeid")), "name", s(c, "name"))),
                    "question_money", q.g("q_money"), "question_coin", q.g("q_coin"), "question_state", 0, "status", money > 0 ? 0 : 1, "is_top", 0,
                    "create_at", now(), "expirytime", q.g("q_time"), "reads", 0);
            return env(1, money > 0 ? "请支付" : "提问成功", o("type", money > 0 ? 1 : 0, "qid", s(x, "id"), "pay", money > 0 ? order(u, s(x, "id"), q.g("q_money")) : null));
        }));
        Route questionDetail = routes.get("/app/QUESTION_DETAIL");
        on("QUESTION_DETAIL", q -> {
            JsonObject r = questionDetail.answer(q), d = r.getAsJsonObject("data"), x = find("questions", s(d, "id")), me = me(q);
            if (d != null && !d.has("url")) d.addProperty("url", "");
            for (String k : new String[]{"answer_list", "answer_content"}) {
                for (JsonElement e : d == null ? new JsonArray() : d.getAsJsonArray(k)) {
                    JsonObject a = e.getAsJsonObject(), row = find("answers", s(a, "id"));
                    boolean lock = s(row, "answer_adopt_status").equals("2") && num(s(x, "question_money")) > 0 && me != null
                            && !s(me, "uid").equals(s(x, "ask_uid")) && !s(me, "uid").equals(s(row, "answer_uid"));
                    put(a, "show_answer_content", lock ? 2 : 1, "see_answer_money", s(row, "see_money"), "reply_number", where("chats", is("answer_id", s(a, "id"))).size());
                }
            }
            return r;
        });
        on("ADOPT_ANSWER", user((q, u) -> {
            JsonObject a = find("answers", q.g("answerid")), x = find("questions", q.g("qid"));
            if (a == null || x == null || !s(a, "qid").equals(s(x, "id")) || !s(x, "ask_uid").equals(s(u, "uid"))) return fail("回答不存在");
            put(a, "answer_adopt_status", 2, "is_evaluate", 1);
            x.addProperty("adopt_status", 1);
            return done("采纳成功");
        }));
        on("EVALUATE", user((q, u) -> {
            JsonObject a = find("answers", q.g("answerid"));
            if (a == null) return fail("回答不存在");
            put(a, "is_evaluate", 0, "evaluate_value", q.g("evaluate_value"), "evaluate_info", q.g("evaluate_info"));
            return done("评价成功");
        }));
        on("CHAT_HISTORY", q -> {
            JsonObject a = find("answers", q.g("answerid")), x = find("questions", s(a, "qid"));
            if (a == null) return fail("回答不存在");
            String me = s(me(q), "uid");
            boolean edit = !me.isEmpty() && (me.equals(s(x, "ask_uid")) || me.equals(s(a, "answer_uid")));
            return ok(o("q_id", num(s(x, "id")), "answerid", num(s(a, "id")), "q_edit", edit ? 1 : 0, "messagelist",
                    where("chats", is("answer_id", s(a, "id")).and(c -> num(s(c, "id")) > num(q.g("max_id")))).stream().map(c -> {
                        JsonObject u = find("users", s(c, "uid"));
                        return put(c.deepCopy(), "uid", num(s(c, "uid")), "style", num(s(c, "msg_type")), "nickname", s(u, "nickname"), "personal_cover", s(u, "personal_cover"),
                                "user_type", s(c, "uid").equals(s(x, "ask_uid")) ? 1 : 2);
                    }).collect(Collectors.toList())));
        });
        on("SEND_CHAT_URL", user((q, u) -> {
            if (find("answers", q.g("answerid")) == null) return fail("回答不存在");
            add("chats", "answer_id", num(q.g("answerid")), "uid", u.get("uid"), "content", q.g("content"), "msg_type", num(q.g("type")), "create_at", now());
            return done("发送成功");
        }));
        Route expert = routes.get("/app/EXPERT_DETAIL");
        on("EXPERT_DETAIL", q -> {
            JsonObject r = expert.answer(q), d = r.getAsJsonObject("data");
            if (d != null) d.add("expert_tag_list", G.toJsonTree(d.getAsJsonArray("tags_text") == null ? List.of()
                    : G.fromJson(d.getAsJsonArray("tags_text"), List.class).stream().map(t -> o("title", t)).collect(Collectors.toList())));
            if (d != null && q.g("type").equals("1") && q.g("sort").equals("2")) {
                List<JsonElement> l = new ArrayList<>();
                d.getAsJsonObject("news").getAsJsonArray("doc_list").forEach(l::add);
                l.sort(Comparator.comparingLong(x -> -num(s(x.getAsJsonObject(), "view"))));
                d.getAsJsonObject("news").add("doc_list", G.toJsonTree(l));
            }
            return r;
        });
        on("/api/question/invitation", user((q, u) -> {
            if (find("questions", q.g("q_id")) == null || find("users", q.g("inv_uid")) == null) return fail("邀请对象不存在");
            return done(flip("invite", q.g("q_id"), q.g("inv_uid")) ? "邀请成功" : "取消邀请");
        }));
        Route details = routes.get("/api/question/questionDetails");
        on("/api/question/questionDetails", q -> {
            JsonObject r = details.answer(q), d = r.has("data") ? r.getAsJsonObject("data").getAsJsonObject("question_detail") : null, me = me(q);
            if (d != null) put(d, "can_answer", me != null && !s(me, "uid").equals(s(d, "ask_uid")) ? "1" : "0", "can_reply", me != null ? "1" : "0");
            return r;
        });
        on("/api/user/expertReplyList", q -> {
            JsonObject u = find("users", q.g("expert_id")), me = me(q);
            if (u == null) return fail("用户不存在");
            String id = s(u, "uid");
            List<JsonObject> l = desc("answers", is("answer_uid", id)).stream().map(a -> {
                JsonObject x = find("questions", s(a, "qid")), asker = find("users", s(x, "ask_uid"));
                return o("id", s(x, "id"), "content", s(x, "content"), "create_at_format", s(x, "create_at"), "question_nickname", s(asker, "nickname"),
                        "question_avatar_url", s(asker, "personal_cover"), "answer_content", s(a, "content"), "answer_nickname", s(u, "nickname"),
                        "answer_avatar_url", s(u, "personal_cover"), "reads", s(x, "reads"), "likes", String.valueOf(rels("like", "t", s(a, "id")).size()));
            }).collect(Collectors.toList());
            if (q.g("sort").equals("hot")) l.sort(Comparator.comparingLong((JsonObject x) -> num(s(x, "reads"))).reversed());
            return ok(o("expert_detail", o("uid", id, "nickname", s(u, "nickname"), "username", s(u, "nickname"), "avatar_url", s(u, "personal_cover"),
                    "signature", s(u, "signature"), "attention_num", String.valueOf(rels("follow", "t", id).size()), "reply_count", String.valueOf(l.size()),
                    "is_attention", rel("follow", s(me, "uid"), id) ? "1" : "0", "active_time", now(), "reads", "0"), "reply_list", o("data", page(l, q))));
        });
        on("/api/check/uploadImage", user((q, u) -> q.files.isEmpty() ? fail("请先签名")
                : ok(o("question_id", "{base}/uploads/" + q.files.get(0), "order_number", q.g("order_number")))));
        on("/api/question/questionSubmit", user((q, u) -> {
            JsonArray pics = new JsonArray();
            for (String f : q.files) pics.add("{base}/uploads/" + f);
            JsonObject x = add("questions", "ask_uid", u.get("uid"), "auid", num(q.g("expert_id")), "q_typeid", 0, "title", q.g("title"), "content", q.g("content"),
                    "pic_url", pics, "video_url", new JsonArray(), "tag_list", new JsonArray(), "question_money", "0", "question_coin", "0", "question_state", 0,
                    "status", 1, "is_top", 0, "create_at", now(), "expirytime", "", "reads", 0);
            return env(1, "提问成功", o("question_id", s(x, "id")));
        }));
        // accounts
        on("THIRD_PARTY_LOGIN", q -> {
            JsonObject u = t("users").stream().filter(x -> !q.g("openid").isEmpty() && s(x, "openid").equals(q.g("openid"))).findFirst().orElse(null);
            if (u == null) {
                long uid = t("users").stream().mapToLong(x -> num(s(x, "uid"))).max().orElse(0) + 1;
                u = o("uid", uid, "openid", q.g("openid"), "union_id", q.g("union_id"), "nickname", q.g("nickname"), "mobile", "", "user_token", UUID.randomUUID().toString(),
                        "type", 0, "personal_cover", q.g("head_img"), "signature", "", "describe", "", "personal_level", 1, "coin", 0, "personal_money", "0.00", "withdraw_pwd", "", "tags_text", new JsonArray());
                t("users").add(u);
            }
            return env(1, "登录成功", login(u));
        });
        on("FEEDBACK", user((q, u) -> {
            if (q.g("content").isEmpty()) return fail("请输入反馈内容");
            add("feedback", "uid", u.get("uid"), "content", q.g("content"), "contact", q.g("contact_ways"), "create_time", now());
            return done("感谢您的反馈");
        }));
        on("MY_SETTING", user((q, u) -> ok(put(person(u, u), "expert_tag_list", new JsonArray(), "money_min", 0, "money_max", 0))));
        on("SAVE_PROFILE", user((q, u) -> {
            String[][] keys = {{"introduce", "describe"}, {"nickname", "nickname"}, {"avatar", "personal_cover"}, {"province", "pos_province"}, {"city", "pos_city"},
                    {"reply_time", "reply_time"}, {"tagid", "tags"}, {"value", "personal_value"}};
            for (String[] k : keys) if (q.p.containsKey(k[0]) && (k[0].equals("introduce") || !q.g(k[0]).isEmpty())) u.addProperty(k[1], q.g(k[0]));
            return env(1, "保存成功", login(u));
        }));
    }

    /** Payment is not rebuilt: only a test's own call marks the newest order paid, which then takes effect (coins bought, a paid question open). */
    public synchronized void payLatestOrder() {
        JsonObject o = t("orders").get(t("orders").size() - 1), u = find("users", s(o, "uid")), x = find("questions", s(o, "relation_id"));
        o.addProperty("status", 1);
        u.addProperty("coin", num(s(u, "coin")) + num(s(o, "coin")));
        if (x != null) x.addProperty("status", 1);
    }
}
