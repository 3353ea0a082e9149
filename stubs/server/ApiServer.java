// Stand-in for the maker's HTTP API servers (config, channel list, news list, ip2region, related
// videos) and the hosts its items point at (images, item pages, videos, app download, monitors):
// a small working server on the JDK's com.sun.net.httpserver that serves its own data file
// (data.json beside this class), written from the project's request builders and Gson beans.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Answers on 127.0.0.1 for any host name: the SDK reaches it through the JVM proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=port()), so requests arrive in absolute form, e.g.
 * {@code GET http://api.prirera.example/api/infostream/list?aid=...}. Only the path decides the answer:
 * <ul>
 * <li>/api/infostream/config, /api/infostream/channel, /api/infostream/list: sign {@code s} = upper-case MD5 of "u&v&m&d&t&aid",
 * else 403; the config takes the values the data file holds for the app id {@code aid}
 * ({@code appConfig}) and the host's channel {@code ch} ({@code configByChannel});</li>
 * <li>/feed/relation.do: related videos, sign = upper-case MD5 of "u&v&m&d&t&vid", else 403;</li>
 * <li>/api/nav/ip2region: the city of the client address from the data file's table;</li>
 * <li>/img/NAME.png, /page/ID.html, /video/ID.mp4, /apk/NAME.apk: placeholder content;</li>
 * <li>/monitor/...: monitor pings, recorded and answered with 204.</li>
 * </ul>
 * A repeated query key counts with its last value. String values in the data file that start
 * with "/" are paths on this server and are answered as absolute URLs on the host the request
 * named.
 */
public class ApiServer {

    private static final String DATA_FILE = "data.json";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Map<String, Object> mData;
    private final List<String> mMonitorRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> mApiRequests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> mImages = new ConcurrentHashMap<>();

    private ApiServer(HttpServer server, Map<String, Object> data) {
        mServer = server;
        mData = data;
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ApiServer");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
    }

    /** Starts on a free loopback port. */
    public static ApiServer start() throws IOException {
        return start(0);
    }

    /** Starts on the given loopback port; 0 picks a free one. */
    public static ApiServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer apiServer = new ApiServer(server, loadData());
        server.start();
        return apiServer;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The monitor URLs received so far (pm, cm, vm, ds, dc, is, ic pings), as requested. */
    public List<String> monitorRequests() {
        synchronized (mMonitorRequests) {
            return new ArrayList<>(mMonitorRequests);
        }
    }

    /**
     * The data the answers are built from (data.json as parsed), live: a change shows in the next
     * answers, as a new version published on the real servers would.
     */
    public Map<String, Object> data() {
        return mData;
    }

    /** The API requests received so far (config, channel, list, relation, ip2region), as requested. */
    public List<String> apiRequests() {
        synchronized (mApiRequests) {
            return new ArrayList<>(mApiRequests);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
        System.err.println("API server stand-in on 127.0.0.1:" + server.port()
                + "; use it as an HTTP proxy for any host, e.g. curl -x http://127.0.0.1:" + server.port()
                + " 'http://api.feed.example/api/nav/ip2region?'");
    }

    /** data.json from the class path beside this class, else from stubs/server/ in the working directory. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> loadData() throws IOException {
        byte[] bytes;
        try (InputStream in = ApiServer.class.getResourceAsStream(DATA_FILE)) {
            bytes = in != null ? in.readAllBytes()
                    : Files.readAllBytes(new File("stubs/server/" + DATA_FILE).toPath());
        }
        return GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), Map.class);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "" : uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            String base = baseUrl(ex);
            if (path.startsWith("/api/") || path.startsWith("/feed/")) {
                mApiRequests.add(uri.toString());
            }
            if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
                sendText(ex, 405, "method not allowed");
            } else if (path.equals("/api/infostream/config")) {
                if (checkSign(ex, query, "aid")) {
                    sendJson(ex, config(query.get("aid"), query.get("ch")));
                }
            } else if (path.equals("/api/infostream/channel")) {
                if (checkSign(ex, query, "aid")) {
                    sendJson(ex, channels());
                }
            } else if (path.equals("/api/infostream/list")) {
                if (checkSign(ex, query, "aid")) {
                    sendJson(ex, list(query, base));
                }
            } else if (path.equals("/feed/relation.do")) {
                if (checkSign(ex, query, "vid")) {
                    sendJson(ex, related(query, base));
                }
            } else if (path.equals("/api/nav/ip2region")) {
                sendJson(ex, ip2region(ex.getRemoteAddress().getAddress().getHostAddress()));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", mImages.computeIfAbsent(path, ApiServer::placeholderPng));
            } else if (path.startsWith("/page/") && path.endsWith(".html")) {
                Map<String, Object> item = findItem(path.substring(6, path.length() - 5));
                if (item == null) {
                    sendText(ex, 404, "no such item");
                } else {
                    send(ex, 200, "text/html; charset=utf-8", page(item, base).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/video/")) {
                // The player stand-in decodes nothing: an empty body is enough.
                send(ex, 200, "video/mp4", new byte[0]);
            } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", placeholderApk(path.substring(5)));
            } else if (path.startsWith("/monitor/")) {
                mMonitorRequests.add(uri.toString());
                ex.sendResponseHeaders(204, -1);
            } else {
                sendText(ex, 404, "not found: " + path);
            }
        } catch (RuntimeException e) {
            sendText(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Scheme and host the client asked for: from an absolute request URI, else the Host header. */
    private String baseUrl(HttpExchange ex) {
        URI uri = ex.getRequestURI();
        if (uri.getScheme() != null && uri.getRawAuthority() != null) {
            return uri.getScheme() + "://" + uri.getRawAuthority();
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + port());
    }

    /**
     * key=value pairs split on '&', form-decoded; the last occurrence of a key wins. A bare key (no
     * '=') is the client's null value and maps to null, which the client's sign holds as "null".
     */
    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(decode(pair), null);
            } else {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- sign

    /** s must equal the upper-case hex MD5 of "u&v&m&d&t&LAST" (LAST is aid, or vid for relation). */
    private boolean checkSign(HttpExchange ex, Map<String, String> q, String lastKey) throws IOException {
        String expected = sign(q.get("u"), q.get("v"), q.get("m"), q.get("d"), q.get("t"), q.get(lastKey));
        if (!expected.equals(q.get("s"))) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 403L);
            body.put("msg", "bad sign");
            send(ex, 403, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            return false;
        }
        return true;
    }

    /** Joins the values with "&" (a null value as "null", as StringBuilder does) and hashes the UTF-8 bytes. */
    public static String sign(String... values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            sb.append(values[i]);
            if (i < values.length - 1) {
                sb.append('&');
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().toUpperCase(Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- API answers

    @SuppressWarnings("unchecked")
    private Map<String, Object> ver() {
        return (Map<String, Object>) mData.get("ver");
    }

    /**
     * {"code":0,"data":{config},"ver":{cdv,hdv,adv}}: the data file's config, with the keys that
     * its "appConfig" entry for the app id aid and its "configByChannel" entry for the host's
     * channel ch (e.g. a market channel in audit, amam 1) set in place of the common ones.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> config(String aid, String ch) {
        Map<String, Object> data = new LinkedHashMap<>((Map<String, Object>) mData.get("config"));
        for (Object own : new Object[]{((Map<String, Object>) mData.get("appConfig")).get(aid),
                ((Map<String, Object>) mData.get("configByChannel")).get(ch)}) {
            if (own != null) {
                data.putAll((Map<String, Object>) own);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0L);
        body.put("data", data);
        body.put("ver", ver());
        return body;
    }

    /** {"code":0,"ver":hdv,"data":[channels]}: the channel version is the config's hdv. */
    private Map<String, Object> channels() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0L);
        body.put("ver", ver().get("hdv"));
        body.put("data", mData.get("channels"));
        return body;
    }

    /**
     * One page of channel cid of position pid: items [page*size, page*size+size) of that channel.
     * The client counts page up on every request, refreshes included, so pages wrap around and
     * the feed never runs dry. An unknown pid/cid answers an empty list.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> list(Map<String, String> q, String base) {
        List<Object> page = new ArrayList<>();
        String cid = q.get("cid");
        if (channelOf(q.get("pid"), cid) != null) {
            List<Object> items = (List<Object>) ((Map<String, Object>) mData.get("items")).get(cid);
            int n = items == null ? 0 : items.size();
            int size = toInt(q.get("size"), toInt(((Map<String, Object>) mData.get("config")).get("rn"), 10));
            if (n > 0 && size > 0) {
                int pages = (n + size - 1) / size;
                int start = Math.floorMod(toInt(q.get("page"), 0), pages) * size;
                for (int i = start; i < Math.min(start + size, n); i++) {
                    page.add(items.get(i));
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0L);
        body.put("data", absolute(page, base));
        body.put("ver", ver());
        return body;
    }

    /** The video items (d 9) other than vid, at most size of them. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> related(Map<String, String> q, String base) {
        String vid = q.get("vid");
        int size = toInt(q.get("size"), 20);
        List<Object> videos = new ArrayList<>();
        for (Object list : ((Map<String, Object>) mData.get("items")).values()) {
            for (Object o : (List<Object>) list) {
                Map<String, Object> item = (Map<String, Object>) o;
                if (videos.size() < size && toInt(item.get("d"), 0) == 9 && !String.valueOf(item.get("i")).equals(vid)) {
                    videos.add(item);
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0L);
        body.put("data", absolute(videos, base));
        return body;
    }

    /** {"code":0,"msg":"ok","data":{"ip","province","city"}}: the first table row whose prefix the address starts with. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> ip2region(String ip) {
        Map<String, Object> region = new LinkedHashMap<>();
        region.put("ip", ip);
        for (Object o : (List<Object>) mData.get("ip2region")) {
            Map<String, Object> row = (Map<String, Object>) o;
            if (ip.startsWith(String.valueOf(row.get("prefix")))) {
                region.put("province", row.get("province"));
                region.put("city", row.get("city"));
                break;
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0L);
        body.put("msg", "ok");
        body.put("data", region);
        return body;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> channelOf(String pid, String cid) {
        for (Object o : (List<Object>) mData.get("channels")) {
            Map<String, Object> ch = (Map<String, Object>) o;
            if (String.valueOf(ch.get("i")).equals(cid) && String.valueOf(ch.get("pid")).equals(pid)) {
                return ch;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> findItem(String id) {
        for (Object list : ((Map<String, Object>) mData.get("items")).values()) {
            for (Object o : (List<Object>) list) {
                if (id.equals(((Map<String, Object>) o).get("i"))) {
                    return (Map<String, Object>) o;
                }
            }
        }
        return null;
    }

    /** A copy in which every string starting with "/" becomes base + it. */
    @SuppressWarnings("unchecked")
    private static Object absolute(Object value, String base) {
        if (value instanceof String && ((String) value).startsWith("/")) {
            return base + value;
        } else if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                copy.put(e.getKey(), absolute(e.getValue(), base));
            }
            return copy;
        } else if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                copy.add(absolute(o, base));
            }
            return copy;
        }
        return value;
    }

    private static int toInt(Object value, int def) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? def : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- placeholder content

    /** The item's page: title, source, summary and its images. */
    @SuppressWarnings("unchecked")
    private static String page(Map<String, Object> item, String base) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(html(item.get("t"))).append("</title></head>\n<body>\n")
                .append("<h1>").append(html(item.get("t"))).append("</h1>\n")
                .append("<p>").append(html(item.get("o"))).append("</p>\n")
                .append("<p>").append(html(item.get("s"))).append("</p>\n");
        Object images = item.get("img");
        if (images instanceof List) {
            for (Object img : (List<Object>) images) {
                sb.append("<img src=\"").append(html(absolute(img, base))).append("\" width=\"100%\">\n");
            }
        }
        return sb.append("</body></html>\n").toString();
    }

    private static String html(Object value) {
        String s = value == null ? "" : value.toString();
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static final int[] COLORS = {
            0x90A4AE, 0xA5D6A7, 0x90CAF9, 0xFFCC80, 0xCE93D8, 0xEF9A9A, 0x80CBC4, 0xBCAAA4};

    /** A 320x180 PNG of one plain colour picked by the path. */
    private static byte[] placeholderPng(String path) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = COLORS[Math.floorMod(path.hashCode(), COLORS.length)];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** A small zip named like an APK: a placeholder for the download ad, not an installable app. */
    private static byte[] placeholderApk(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("readme.txt");
            entry.setTime(0L);
            zip.putNextEntry(entry);
            zip.write(("Placeholder package " + name + " served by the API server stand-in.\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- responses

    private static void sendJson(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
