/* Replacement for the maker's servers, which can't be had: serves the info stream (config, channels, news lists,
   related videos, article detail, reports, feedback, ip2region, article pages), the app shell (app config, search
   suggestions, hot list and result page, activation upload, feedback page, event pixels), the weather and
   generated solid-colour images from data.json. Every answer is computed from the request and the data file.
   Started by main(port, data path) or by start(port)/stop() in tests; listens on 127.0.0.1 only. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ReplacementServer {
    public static final int DEFAULT_PORT = 8790;
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    /** data.json writes this server's URLs with this base; answers carry the base of the port actually used. */
    static final String BASE = "http://127.0.0.1:8790/";
    /** keys of data.json items that are for the server only: channels, city, article text, age in minutes */
    private static final List<String> SERVER_ONLY = Arrays.asList("ch", "city", "body", "age");
    private static final int RELATION_SIZE = 10;
    private static final int[] COLOURS = {0x3F7FBF, 0xE0664A, 0x4AA865, 0xD9A23A, 0x8E5CC2, 0x3AAFB8, 0xC2577E, 0x6D7B8A};
    /** reads objects as maps, whole numbers as Long; writes nulls, and <, >, & as they are */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().disableHtmlEscaping().create();

    private static HttpServer sServer;
    private static ExecutorService sExecutor;
    private static String sBase;
    private static long sStartTime;
    private static Map<String, Object> sData;
    /**
     * Kept in file order, so lists, pages and the relation wrap follow data.json; a repeated "i"
     * keeps the earlier position but holds the later item's data.
     */
    private static final Map<String, Map<String, Object>> sItems = new LinkedHashMap<>();
    /** counters: "report:<id>:<rt>", "event:<ev>", "search:<word>", "feedback:<id>", "feedback page",
        "active:<type>:<day>:<uid>" */
    private static final Map<String, AtomicInteger> sCounts = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> sImages = new ConcurrentHashMap<>();

    /** args: [port, default 8790] [data file, default stubs/server/data.json] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String data = args.length > 1 ? args[1] : DEFAULT_DATA;
        start(port, data);
        System.out.println("ReplacementServer on " + sBase + " with " + data);
    }

    public static void start(int port) throws IOException {
        start(port, DEFAULT_DATA);
    }

    @SuppressWarnings("unchecked")
    public static synchronized void start(int port, String dataPath) throws IOException {
        stop();
        String text = new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8);
        // The top level must be a JSON object; whole numbers come back as Long, which num and str
        // rely on, so an id written as 5 is keyed "5".
        sData = (Map<String, Object>) GSON.fromJson(text, Object.class);
        sItems.clear();
        for (Object o : list(sData.get("items"))) {
            Map<String, Object> item = (Map<String, Object>) o;
            sItems.put(str(item.get("i")), item);
        }
        sCounts.clear();
        sStartTime = System.currentTimeMillis();
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sBase = "http://127.0.0.1:" + sServer.getAddress().getPort() + "/";
        sServer.createContext("/", ReplacementServer::handle);
        sExecutor = Executors.newFixedThreadPool(4);
        sServer.setExecutor(sExecutor);
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sExecutor.shutdownNow();
            sServer = null;
            sExecutor = null;
        }
    }

    /** the port the running server listens on (useful after start(0)) */
    public static synchronized int getPort() {
        return sServer != null ? sServer.getAddress().getPort() : -1;
    }

    // ---------------------------------------------------------------- dispatch

    private static final class Req {
        String path;
        String remoteIp;
        /** query and form parameters; a parameter sent without "=" has the value null */
        final Map<String, String> params = new LinkedHashMap<>();

        String get(String name) {
            return params.get(name);
        }

        int getInt(String name, int def) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Answer(400, error(400, name + " is not a number"));
            }
        }

        String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Answer(400, error(400, "missing " + name));
            }
            return v;
        }
    }

    /** thrown to answer at once, e.g. 400 for a missing parameter */
    private static final class Answer extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int mCode;
        final Object mBody;

        Answer(int code, Object body) {
            super(null, null, false, false);
            mCode = code;
            mBody = body;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Req r = readRequest(ex);
            Object answer = route(r);
            if (answer instanceof byte[]) {
                type = "image/png";
                body = (byte[]) answer;
            } else if (answer instanceof Html) {
                type = "text/html; charset=utf-8";
                body = rebase(((Html) answer).mText).getBytes(StandardCharsets.UTF_8);
            } else {
                body = rebase(GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Answer a) {
            code = a.mCode;
            body = rebase(GSON.toJson(a.mBody)).getBytes(StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | JsonParseException e) {
            // a bad %-escape in the query or a body that is not JSON
            code = 400;
            body = GSON.toJson(error(400, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            body = GSON.toJson(error(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // The body is never empty here, which matters because HttpServer reads a length of 0 as a
        // chunked reply.
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Object route(Req r) {
        String p = r.path;
        switch (p) {
            case "/feed/config.do":
                return feedConfig(r);
            case "/feed/v1/channel.do":
                return feedChannels(r);
            case "/feed/v1/list.do":
                return feedList(r);
            case "/feed/relation.do":
                return feedRelation(r);
            case "/feed/detail.do":
                return feedDetail(r);
            case "/feed/report.do":
                return feedReport(r);
            case "/feed/feedback.do":
                return feedFeedback(r);
            case "/api/nav/ip2region":
                return ip2region(r);
            case "/weather":
                return weather(r);
            case "/app/config":
                return appConfig();
            case "/app/search/sug":
                return searchSuggest(r);
            case "/app/search/hot":
                return searchHot(r);
            case "/app/search":
                return searchPage(r);
            case "/app/active":
                return activeUpload(r);
            case "/app/feedback":
                return feedbackPage(r);
            case "/app/report":
                return eventReport(r);
            case "/app/privacy":
                return page("隐私政策", "<h3>隐私政策</h3><p>本应用只在本机保存设置、收藏与历史记录。</p>");
            case "/app/agreement":
                return page("用户协议", "<h3>用户协议</h3><p>使用本应用即表示您同意本协议。</p>");
            case "/":
                return indexPage(r);
            default:
                // "/img/12.png" gives "12" and "/news/a1.html" gives "a1"; the path is still
                // %-encoded, because readRequest keeps it raw.
                if (p.startsWith("/img/") && p.endsWith(".png")) {
                    return image(r, p.substring(5, p.length() - 4));
                }
                if (p.startsWith("/news/") && p.endsWith(".html")) {
                    return articlePage(p.substring(6, p.length() - 5));
                }
                // /video/<n>.mp4 and everything else: not served
                throw new Answer(404, error(404, "not found: " + p));
        }
    }

    // ---------------------------------------------------------------- info stream

    /** config.do: the info stream settings and the data versions; the crystal ball goes as a JSON string */
    private static Object feedConfig(Req r) {
        checkSign(r, "aid");
        Map<String, Object> data = new LinkedHashMap<>(map(sData.get("config")));
        Object ball = data.get("smallVideoCrystalBall");
        if (ball instanceof Map) {
            Map<String, Object> b = new LinkedHashMap<>(map(ball));
            if (!b.containsKey("iconMd5")) {
                // The MD5 of the PNG that imageForUrl renders for iconUrl at 320x180, whatever
                // size the URL asks for, or the MD5 of no bytes when the URL is not an /img/ URL
                // under BASE.
                b.put("iconMd5", md5Hex(imageForUrl(str(b.get("iconUrl")))));
            }
            data.put("smallVideoCrystalBall", GSON.toJson(b));
        }
        return ok("ver", versions(), "data", data);
    }

    /** channel.do: the channels; SDK channels (at 1) only when their ac is in the sdks the client supports */
    private static Object feedChannels(Req r) {
        checkSign(r, "aid");
        List<String> sdks = split(r.get("sdks"));
        List<Object> out = new ArrayList<>();
        for (Object o : list(sData.get("channels"))) {
            Map<String, Object> ch = map(o);
            // With sdks "3, 5", a channel with at 1 and ac 5 stays and one with ac 7 is dropped;
            // channels with any other at always stay.
            if (num(ch.get("at")) == 1 && !sdks.contains(String.valueOf(num(ch.get("ac"))))) {
                continue;
            }
            out.add(ch);
        }
        return ok("ver", num(map(sData.get("version")).get("channel")), "data", out);
    }

    /** list.do: page "page" (from 0) of "size" items of channel "cid" at position "pid"; empty past the end */
    private static Object feedList(Req r) {
        checkSign(r, "aid");
        String cid = r.need("cid");
        String pid = r.get("pid");
        boolean known = false;
        for (Object o : list(sData.get("channels"))) {
            Map<String, Object> ch = map(o);
            // The match uses equals against strings, so a channel whose "i" or "pid" is a JSON
            // number never matches.
            if (cid.equals(ch.get("i")) && (pid == null || pid.isEmpty() || pid.equals(ch.get("pid")))) {
                known = true;
            }
        }
        if (!known) {
            throw new Answer(404, error(404, "no channel " + cid + " at " + pid));
        }
        int page = r.getInt("page", 0);
        int size = r.getInt("size", 10);
        if (page < 0 || size < 1 || size > 50) {
            throw new Answer(400, error(400, "page from 0, size 1 to 50"));
        }
        String city = cityOf(r);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : sItems.values()) {
            Object itemCity = item.get("city");
            if (list(item.get("ch")).contains(cid) && (itemCity == null || itemCity.equals(city))) {
                items.add(item);
            }
        }
        List<Object> data = new ArrayList<>();
        for (int i = page * size; i < Math.min(items.size(), page * size + size); i++) {
            data.add(toBean(items.get(i)));
        }
        return ok("ver", versions(), "data", data);
    }

    /** relation.do: up to "size" other videos, starting after video "vid" in the data and wrapping round */
    private static Object feedRelation(Req r) {
        checkSign(r, "vid", "aid");
        String vid = r.need("vid");
        int size = r.getInt("size", RELATION_SIZE);
        if (!sItems.containsKey(vid)) {
            throw new Answer(404, error(404, "no item " + vid));
        }
        List<Map<String, Object>> videos = new ArrayList<>();
        int start = 0;
        for (Map<String, Object> item : sItems.values()) {
            if (isVideo(item)) {
                if (vid.equals(item.get("i"))) {
                    // Videos [A,B,C,D] with vid B give start 2 and the order C, D, A; a vid that
                    // is not a video leaves start 0, and an empty video list skips the loop below.
                    start = videos.size() + 1;
                }
                videos.add(item);
            }
        }
        List<Object> data = new ArrayList<>();
        for (int k = 0; k < videos.size() && data.size() < size; k++) {
            Map<String, Object> item = videos.get((start + k) % videos.size());
            if (!vid.equals(item.get("i"))) {
                data.add(toBean(item));
            }
        }
        return ok("data", data);
    }

    /** detail.do: the article "articleid" as title, author, publishTime, clickCount and html paragraphs */
    private static Object feedDetail(Req r) {
        checkSign(r, "aid");
        Map<String, Object> item = item(r.need("articleid"));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("title", item.get("t"));
        detail.put("author", item.get("o"));
        detail.put("publishTime", publishTime(item));
        detail.put("clickCount", clickCount(item));
        List<Object> content = new ArrayList<>();
        for (String html : paragraphs(item)) {
            content.add(obj("htmlText", html));
        }
        detail.put("content", content);
        return ok("data", detail);
    }

    /** report.do: counts a report (rt 1 exposure, 2 click, 3 video end, 4 stay time) for videoid or articleid */
    private static Object feedReport(Req r) {
        String id = r.get("videoid");
        // The literal "null" also counts as no videoid.
        if (id == null || id.isEmpty() || "null".equals(id)) {
            id = r.need("articleid");
        }
        int rt = r.getInt("rt", -1);
        if (rt < 1) {
            throw new Answer(400, error(400, "missing rt"));
        }
        // Counts are kept per id and rt; clickCount adds the rt 2 count to the item's pc, so two
        // clicks on an item with pc 100 make later answers show 102.
        int count = count("report:" + id + ":" + rt);
        return ok("data", obj("id", id, "rt", rt, "count", count));
    }

    /** feedback.do: counts a report of "type" on article "articleid" and answers how many that article has */
    private static Object feedFeedback(Req r) {
        checkSign(r, "aid");
        String id = r.need("articleid");
        r.need("type");
        return ok("data", obj("articleid", id, "count", count("feedback:" + id)));
    }

    /** ip2region: the city of "ip", or of the caller's address, e.g. {"data":{"city":"北京市"}} */
    private static Object ip2region(Req r) {
        return ok("data", obj("city", cityOf(r) + "市"));
    }

    /** weather: the weather of "city", or of the caller's city by address */
    private static Object weather(Req r) {
        String name = r.get("city");
        Map<String, Object> city = null;
        if (name != null && !name.isEmpty()) {
            String bare = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
            for (Object o : list(sData.get("cities"))) {
                if (bare.equals(map(o).get("name"))) {
                    city = map(o);
                }
            }
            if (city == null) {
                throw new Answer(404, error(404, "no weather for " + name));
            }
        } else {
            city = cityByIp(ipOf(r));
        }
        return obj("city", city.get("name"),
                "current", obj("weather", city.get("weather"), "temperature", num(city.get("temperature"))));
    }

    // ---------------------------------------------------------------- app shell

    /** app config: cfg (tabs, search, balls, minors, activation...) and the crystal balls the tabs name */
    private static Object appConfig() {
        Map<String, Object> app = map(sData.get("app"));
        return ok("cfg", app.get("cfg"), "crystalBall", app.get("crystalBall"));
    }

    /** suggestions: up to "size" words of the word list starting with "word", then those containing it */
    private static Object searchSuggest(Req r) {
        String word = r.get("word");
        word = word == null ? "" : word.trim().toLowerCase(Locale.ROOT);
        int size = r.getInt("size", 10);
        List<String> found = new ArrayList<>();
        if (!word.isEmpty()) {
            for (Object o : list(sData.get("words"))) {
                if (str(o).toLowerCase(Locale.ROOT).startsWith(word)) {
                    found.add(str(o));
                }
            }
            for (Object o : list(sData.get("words"))) {
                if (str(o).toLowerCase(Locale.ROOT).contains(word) && !found.contains(str(o))) {
                    found.add(str(o));
                }
            }
        }
        List<Object> words = new ArrayList<>();
        for (String w : found.subList(0, Math.min(size, found.size()))) {
            words.add(obj("text", w, "link", BASE + "app/search?q=" + enc(w),
                    "clickEventUrl", BASE + "app/report?ev=sug_click&word=" + enc(w),
                    "showEventUrl", BASE + "app/report?ev=sug_show&word=" + enc(w)));
        }
        return ok("data", obj("words", words));
    }

    /** hot list: the hot words by click count (their count plus the searches made here), at most "size" */
    private static Object searchHot(Req r) {
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Object o : list(sData.get("hotWords"))) {
            Map<String, Object> h = map(o);
            String title = str(h.get("title"));
            hot.add(obj("title", title, "label", h.get("label"), "link", BASE + "app/search?q=" + enc(title),
                    "click_cnt", num(h.get("click_cnt")) + counted("search:" + title)));
        }
        hot.sort((a, b) -> Long.compare(num(b.get("click_cnt")), num(a.get("click_cnt"))));
        int size = r.getInt("size", hot.size());
        return ok("data", new ArrayList<Object>(hot.subList(0, Math.min(Math.max(size, 0), hot.size()))));
    }

    /** search result page for "q": the items whose title contains it */
    private static Object searchPage(Req r) {
        String q = r.get("q") == null ? "" : r.get("q").trim();
        if (!q.isEmpty()) {
            count("search:" + q);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<h3>搜索：").append(esc(q)).append("</h3>").append(searchForm(q));
        int n = 0;
        for (Map<String, Object> item : sItems.values()) {
            if (!q.isEmpty() && str(item.get("t")).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
                sb.append(itemLink(item));
                n++;
            }
        }
        if (n == 0) {
            sb.append("<p>没有找到相关内容</p>");
        }
        return page("搜索 " + q, sb.toString());
    }

    /** activation upload: type system, custom or nextday (with day 1..7) for the device imei or oaid */
    private static Object activeUpload(Req r) {
        String type = r.get("type");
        // oaid is preferred over imei; the key holds day, which is 0 unless given, e.g.
        // "active:nextday:2:abc". Errors here use the success/error form, not code/msg.
        String uid = r.get("oaid") != null && !r.get("oaid").isEmpty() ? r.get("oaid") : r.get("imei");
        int day = r.getInt("day", 0);
        String reason = null;
        if (!"system".equals(type) && !"custom".equals(type) && !"nextday".equals(type)) {
            reason = "type must be system, custom or nextday";
        } else if (uid == null || uid.isEmpty()) {
            reason = "missing imei and oaid";
        } else if ("nextday".equals(type) && (day < 1 || day > 7)) {
            reason = "day must be 1 to 7";
        }
        if (reason != null) {
            throw new Answer(400, obj("success", false, "error", obj("errorCode", 400, "errorMessage", reason)));
        }
        int count = count("active:" + type + ":" + day + ":" + uid);
        return obj("success", true, "data", obj("type", type, "day", day, "count", count));
    }

    /** feedback page: a form (greeting the nickname the app posts); a posted "content" is counted and thanked for */
    private static Object feedbackPage(Req r) {
        String nickname = r.get("nickname") == null ? "" : r.get("nickname");
        String content = r.get("content");
        if (content != null && !content.trim().isEmpty()) {
            return page("意见反馈", "<h3>感谢反馈</h3><p>" + esc(nickname) + "，您的意见已收到（共 "
                    + count("feedback page") + " 条）。</p><p><a href=\"" + BASE + "app/feedback\">继续反馈</a></p>");
        }
        return page("意见反馈", "<h3>意见反馈</h3><p>" + (nickname.isEmpty() ? "" : esc(nickname) + "，")
                + "请写下您的意见或建议</p><form method=\"post\" action=\"" + BASE + "app/feedback\">"
                + "<input type=\"hidden\" name=\"nickname\" value=\"" + esc(nickname) + "\">"
                + "<input type=\"hidden\" name=\"uid\" value=\"" + esc(r.get("uid") == null ? "" : r.get("uid")) + "\">"
                + "<textarea name=\"content\" rows=\"6\" style=\"width:100%\"></textarea>"
                + "<p>联系方式：<input name=\"contact\"></p><button type=\"submit\">提交</button></form>");
    }

    /** event pixels (e.g. suggestion shown or clicked): counts event "ev" */
    private static Object eventReport(Req r) {
        String ev = r.need("ev");
        return ok("data", obj("ev", ev, "count", count("event:" + ev)));
    }

    /** the web tab's page: the items, "page" (from 0) of 10, with a search box */
    private static Object indexPage(Req r) {
        int pageNo = Math.max(0, r.getInt("page", 0));
        List<Map<String, Object>> all = new ArrayList<>(sItems.values());
        StringBuilder sb = new StringBuilder(searchForm(""));
        for (int i = pageNo * 10; i < Math.min(all.size(), pageNo * 10 + 10); i++) {
            sb.append(itemLink(all.get(i)));
        }
        // With 25 items, page 1 shows items 10 to 19 and links onward since 20 < 25; page 2 shows
        // 20 to 24 and has no link.
        if (pageNo * 10 + 10 < all.size()) {
            sb.append("<p><a href=\"").append(BASE).append("?page=").append(pageNo + 1).append("\">下一页</a></p>");
        }
        return page("看世界", sb.toString());
    }

    /** article page (the news items' click URL): title, author, time and the paragraphs */
    private static Object articlePage(String id) {
        Map<String, Object> item = item(id);
        StringBuilder sb = new StringBuilder();
        sb.append("<h2>").append(esc(str(item.get("t")))).append("</h2><p style=\"color:#888\">")
                .append(esc(str(item.get("o")))).append(" · ").append(clickCount(item)).append("阅读</p>");
        for (String html : paragraphs(item)) {
            sb.append(html);
        }
        return page(str(item.get("t")), sb.toString());
    }

    /** /img/<n>.png?w=&h=: a solid-colour PNG, colour by n, default 320x180 */
    private static Object image(Req r, String n) {
        int number;
        try {
            number = Integer.parseInt(n);
        } catch (NumberFormatException e) {
            throw new Answer(404, error(404, "no image " + n));
        }
        int w = r.getInt("w", 320);
        int h = r.getInt("h", 180);
        if (w < 1 || h < 1 || w > 2000 || h > 2000) {
            throw new Answer(400, error(400, "w and h 1 to 2000"));
        }
        return png(number, w, h);
    }

    // ---------------------------------------------------------------- items

    private static Map<String, Object> item(String id) {
        Map<String, Object> item = sItems.get(id);
        if (item == null) {
            throw new Answer(404, error(404, "no item " + id));
        }
        return item;
    }

    private static boolean isVideo(Map<String, Object> item) {
        return num(item.get("d")) == 9;
    }

    /** the item as the app's news bean reads it: its data plus click URL, video links and report URLs */
    private static Map<String, Object> toBean(Map<String, Object> item) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : item.entrySet()) {
            if (!SERVER_ONLY.contains(e.getKey())) {
                bean.put(e.getKey(), e.getValue());
            }
        }
        String id = str(item.get("i"));
        String idParam = (isVideo(item) ? "videoid=" : "articleid=") + enc(id);
        // putIfAbsent lets data.json set cu, v and it itself; vm, pm, cm and pc are always
        // replaced, and the __X__ placeholders are left for the app to fill.
        bean.putIfAbsent("cu", BASE + "news/" + enc(id) + ".html");
        if (isVideo(item)) {
            bean.putIfAbsent("v", BASE + "video/" + enc(id) + ".mp4");
            bean.putIfAbsent("it", "smartapp://smartinfo/customdetail?video_id=" + enc(id) + "&size=" + RELATION_SIZE);
            bean.put("vm", list1(BASE + "feed/report.do?rt=3&" + idParam
                    + "&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__"));
        }
        bean.put("pm", list1(BASE + "feed/report.do?rt=1&" + idParam + "&pos=__POSITION__"));
        bean.put("cm", list1(BASE + "feed/report.do?rt=2&" + idParam + "&x=__DN_X__&y=__DN_Y__"));
        bean.put("pc", clickCount(item));
        bean.putIfAbsent("flag", 0);
        return bean;
    }

    /** the item's count plus the clicks reported here */
    private static long clickCount(Map<String, Object> item) {
        return num(item.get("pc")) + counted("report:" + item.get("i") + ":2");
    }

    private static long publishTime(Map<String, Object> item) {
        return sStartTime - num(item.get("age")) * 60000L;
    }

    /** the article as html paragraphs: its text, with its images after the first paragraph */
    private static List<String> paragraphs(Map<String, Object> item) {
        List<String> out = new ArrayList<>();
        List<Object> body = list(item.get("body"));
        if (body.isEmpty()) {
            body = Collections.singletonList(item.get("t"));
        }
        for (int i = 0; i < body.size(); i++) {
            out.add("<p>" + esc(str(body.get(i))) + "</p>");
            if (i == 0) {
                for (Object img : list(item.get("img"))) {
                    out.add("<img src=\"" + img + "?w=640&amp;h=360\">");
                }
            }
        }
        return out;
    }

    private static String itemLink(Map<String, Object> item) {
        return "<p><a href=\"" + BASE + "news/" + enc(str(item.get("i"))) + ".html\">" + esc(str(item.get("t")))
                + "</a> <small style=\"color:#888\">" + esc(str(item.get("o"))) + "</small></p>";
    }

    private static String searchForm(String q) {
        return "<form action=\"" + BASE + "app/search\"><input name=\"q\" value=\"" + esc(q)
                + "\"><button type=\"submit\">搜索</button></form>";
    }

    private static Map<String, Object> versions() {
        Map<String, Object> v = map(sData.get("version"));
        return obj("channelDataVersion", num(v.get("channel")), "configDataVersion", num(v.get("config")));
    }

    // ---------------------------------------------------------------- cities

    private static String ipOf(Req r) {
        String ip = r.get("ip");
        return ip != null && !ip.isEmpty() ? ip : r.remoteIp;
    }

    /** the city whose address prefixes match, else the first */
    private static Map<String, Object> cityByIp(String ip) {
        List<Object> cities = list(sData.get("cities"));
        for (Object o : cities) {
            for (Object prefix : list(map(o).get("ips"))) {
                if (ip != null && ip.startsWith(str(prefix))) {
                    return map(o);
                }
            }
        }
        // When no prefix matches, the first city is used; an empty city list makes get(0) throw,
        // which is answered with 500.
        return map(cities.get(0));
    }

    private static String cityOf(Req r) {
        return str(cityByIp(ipOf(r)).get("name"));
    }

    // ---------------------------------------------------------------- signature

    /**
     * The request must carry "s", the upper-case MD5 of u&v&m&d&t&last as the app builds it, with one of the
     * given last fields (aid; relation.do signs vid). A value the app had as null it signs as "null" and sends
     * either without "=" (URLEncodedUtils) or empty (Retrofit), so both readings are tried.
     */
    private static void checkSign(Req r, String... lastFields) {
        String s = r.get("s");
        if (s != null) {
            for (String last : lastFields) {
                // With u=1, v=2, m=x, d=y, t=5 and "aid=" sent empty, the plain reading signs
                // "1&2&x&y&5&" and the other reading signs "1&2&x&y&5&null".
                if (s.equals(sign(r, last, false)) || s.equals(sign(r, last, true))) {
                    return;
                }
            }
        }
        throw new Answer(403, error(403, "bad signature"));
    }

    private static String sign(Req r, String last, boolean emptyIsNull) {
        String[] fields = {"u", "v", "m", "d", "t", last};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            String v = r.get(fields[i]);
            if (v == null || (emptyIsNull && v.isEmpty())) {
                v = "null";
            }
            sb.append(i > 0 ? "&" : "").append(v);
        }
        return md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- images

    private static byte[] imageForUrl(String url) {
        if (url != null && url.startsWith(BASE + "img/")) {
            String rest = url.substring((BASE + "img/").length());
            int dot = rest.indexOf(".png");
            if (dot > 0) {
                try {
                    return png(Integer.parseInt(rest.substring(0, dot)), 320, 180);
                } catch (NumberFormatException e) {
                    // not one of ours
                }
            }
        }
        return new byte[0];
    }

    private static byte[] png(int n, int w, int h) {
        String key = n + ":" + w + ":" + h;
        byte[] cached = sImages.get(key);
        if (cached != null) {
            return cached;
        }
        int rgb = COLOURS[Math.abs(n) % COLOURS.length];
        try {
            // Each row is filter byte 0 followed by RGB triples, and every row is alike; 320x180
            // gives 180 rows of 961 bytes, which go into the zlib stream that IDAT needs.
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
            for (int y = 0; y < h; y++) {
                deflater.write(row);
            }
            deflater.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, w);
            writeInt(header, h);
            header.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            byte[] png = out.toByteArray();
            sImages.put(key, png);
            return png;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        // The CRC32 covers type and data; the length written before them counts the data only.
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---------------------------------------------------------------- helpers

    private static final class Html {
        final String mText;

        Html(String text) {
            mText = text;
        }
    }

    private static Html page(String title, String body) {
        return new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title></head><body style=\"font-family:sans-serif;padding:8px\">" + body + "</body></html>");
    }

    private static Req readRequest(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getRawPath();
        r.remoteIp = ex.getRemoteAddress().getAddress().getHostAddress();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) > 0) {
            body.write(buf, 0, len);
        }
        String text = body.toString("UTF-8").trim();
        // Body values join the query values and replace any with the same name; JSON values become
        // strings (5 gives "5", true gives "true"), and JSON null stays null.
        if (text.startsWith("{")) {
            for (Map.Entry<String, Object> e : map(GSON.fromJson(text, Object.class)).entrySet()) {
                r.params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        } else if (!text.isEmpty()) {
            parseForm(text, r.params);
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> params) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            // A name without "=" gets null, "+" becomes a space, a bad %-escape throws
            // IllegalArgumentException (answered with 400), and a repeated name keeps its last
            // value.
            params.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** data.json and the code write this server as BASE (also URL-encoded); answers name the port it runs on */
    private static String rebase(String text) {
        if (sBase == null || BASE.equals(sBase)) {
            return text;
        }
        return text.replace(BASE, sBase).replace(enc(BASE), enc(sBase));
    }

    private static int count(String key) {
        return sCounts.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
    }

    private static int counted(String key) {
        AtomicInteger c = sCounts.get(key);
        return c != null ? c.get() : 0;
    }

    private static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = obj("code", 0);
        m.putAll(obj(keyValues));
        return m;
    }

    private static Map<String, Object> error(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        // A missing or wrongly typed section reads as an empty map, and list does the same with an
        // empty immutable list.
        return o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : Collections.emptyList();
    }

    private static List<Object> list1(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String part : s.split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static long num(Object o) {
        // Only JSON numbers count here; a string "5" reads as 0.
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String md5Hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
