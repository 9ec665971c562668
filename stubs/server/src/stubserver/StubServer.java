/*
 * Stand-in for the app's backend server (not the real one): a small HTTP server on 127.0.0.1 that
 * speaks the app's protocol (POST .../study/conn.do with form field param={"action","params"}),
 * takes multipart uploads on the same URLs, and serves seeded media, uploads, generated PNGs and
 * H5/share pages. Files are sent with Content-Length and honour "Range: bytes=a-" / "a-b".
 * Usage: java -cp <classes:gson.jar> stubserver.StubServer [port] [seedFile]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Map<String, StubServer> RUNNING = new ConcurrentHashMap<>();
    private static final long MAX_BODY = 64L << 20;

    private final HttpServer http;
    private final Store store;
    private final Actions actions;
    private final String baseUrl;
    private final Map<String, byte[]> pngCache = new ConcurrentHashMap<>();

    private StubServer(int port, Path seed) throws IOException {
        store = new Store(seed);
        actions = new Actions(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server with its own state; port 0 picks a free port. Returns the base URL. */
    public static String start(int port, String seedPath) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer(port, seedPath == null ? defaultSeed() : Paths.get(seedPath));
        s.http.start();
        RUNNING.put(s.baseUrl, s);
        log("listening on " + s.baseUrl);
        return s.baseUrl;
    }

    /** Stops the server started under this base URL. */
    public static void stop(String baseUrl) {
        StubServer s = RUNNING.remove(baseUrl);
        if (s != null) s.http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        start(port, args.length > 1 ? args[1] : null);
    }

    private static Path defaultSeed() {
        for (String p : new String[]{"seed.json", "stubs/server/seed.json"})
            if (Files.isRegularFile(Paths.get(p))) return Paths.get(p);
        throw new IllegalArgumentException("seed.json not found; pass it as the second argument");
    }

    static synchronized void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    // ---- files known to the store ----

    private static boolean safeName(String name) {
        return !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".");
    }

    /** A seeded media file; names the seed refers to that have no file get the fallback for their extension. */
    static Path mediaFile(Store st, String name) {
        if (!safeName(name)) return null;
        Path f = st.mediaDir.resolve(name);
        if (Files.isRegularFile(f)) return f;
        if (!st.seedMedia.contains(name)) return null;
        String alt = J.s(J.o(st.seed, "mediaFallback"), name.substring(name.lastIndexOf('.') + 1));
        f = st.mediaDir.resolve(alt);
        return !J.empty(alt) && Files.isRegularFile(f) ? f : null;
    }

    /** An uploaded file; "x.mp3" also finds an upload stored as "x.<other extension>". */
    static Path uploadFile(Store st, String name) {
        synchronized (st) {
            Path f = st.uploads.get(name);
            if (f != null || !name.endsWith(".mp3")) return f;
            String stem = name.substring(0, name.length() - 4);
            for (Map.Entry<String, Path> e : st.uploads.entrySet())
                if (e.getKey().startsWith(stem + ".")) return e.getValue();
            return null;
        }
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null && !host.isEmpty() ? "http://" + host : baseUrl;
            if ("POST".equals(method) && (path.endsWith("/study/conn.do") || path.equals("/upload"))) {
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
                byte[] body = readBody(ex);
                if (ct.startsWith("multipart/") || ct.startsWith("application/octet-stream") || ct.startsWith("image/")
                        || ct.startsWith("audio/") || path.equals("/upload")) upload(ex, body, ex.getRequestHeaders().getFirst("Content-Type"), base);
                else action(ex, new String(body, StandardCharsets.UTF_8), base);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                get(ex, path, base);
            } else {
                send(ex, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"res\":-1,\"msg\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) throw new IllegalStateException("body too large");
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        if (text == null) return m;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a broken pair is skipped
            }
        }
        return m;
    }

    private void action(HttpExchange ex, String body, String base) throws IOException {
        Map<String, String> f = form(body);
        if (!f.containsKey("param") && body.trim().startsWith("{")) f.put("param", body.trim());
        action(ex, f, base);
    }

    /** Answers {"res","msg","params","action"} for the form's param={"action":...,"params":{...}}. */
    private void action(HttpExchange ex, Map<String, String> fields, String base) throws IOException {
        Map<String, String> f = form(ex.getRequestURI().getRawQuery());
        f.putAll(fields);
        String param = f.get("param");
        JsonElement pj = param == null ? null : J.parse(param);
        JsonObject reply = new JsonObject();
        String action = pj != null && pj.isJsonObject() ? J.s(pj.getAsJsonObject(), "action") : "";
        if (J.empty(action)) {
            reply.addProperty("res", 1);
            reply.addProperty("msg", "缺少参数 param.action");
            log("ACTION ? res=1 bad request");
        } else {
            JsonObject params = J.o(pj.getAsJsonObject(), "params");
            String dev = J.s(params, "deviceId");
            if (J.empty(dev)) dev = f.getOrDefault("deviceId", "");
            Actions.Reply r = actions.handle(action, params, dev, base);
            reply.addProperty("res", r.res);
            reply.addProperty("msg", r.msg == null ? "" : r.msg);
            if (r.params != null) reply.add("params", r.params);
            reply.addProperty("action", action);
            log("ACTION " + action + " res=" + r.res + " user=" + J.s(params, "userId") + " dev=" + dev
                    + (r.params == null ? "" : r.params.isJsonArray() ? " items=" + r.params.getAsJsonArray().size() : "")
                    + (J.empty(r.msg) ? "" : " msg=" + r.msg));
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // ---- uploads ----

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String attr(String header, String name) {
        for (String part : header.split(";")) {
            String t = part.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String v = t.substring(name.length() + 1).trim();
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    /** Stores the first file part (or the raw body) and answers {"res":0,"params":[{"url":...}]}. */
    private void upload(HttpExchange ex, byte[] body, String contentType, String base) throws IOException {
        byte[] data = body;
        String fileName = form(ex.getRequestURI().getRawQuery()).get("name");
        Map<String, String> fields = new HashMap<>();
        String boundary = contentType == null ? null : attr(contentType, "boundary");
        if (boundary != null) {
            data = null;
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2; // skip CRLF
                int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || start >= body.length) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
                String disp = "";
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) disp = line;
                String fn = attr(disp, "filename"), name = attr(disp, "name");
                if (fn != null && data == null) {
                    data = content;
                    fileName = fn;
                } else if (name != null && fn == null) fields.put(name, new String(content, StandardCharsets.UTF_8));
                pos = next + 2;
            }
        }
        if (data == null && fields.containsKey("param")) { // a form sent as multipart, not an upload
            action(ex, fields, base);
            return;
        }
        if (data == null || data.length == 0) {
            log("UPLOAD rejected: no file");
            send(ex, 400, "application/json; charset=utf-8", "{\"res\":1,\"msg\":\"没有收到文件\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = extension(fileName, data, fields.get("type"));
        String name = store.nextId("up") + "." + ext;
        Path f = store.uploadDir.resolve(name);
        Files.write(f, data);
        synchronized (store) {
            store.uploads.put(name, f);
        }
        String url = base + "/files/" + name;
        log("UPLOAD " + name + " " + data.length + " bytes from " + fileName + " -> " + url);
        JsonArray params = new JsonArray();
        params.add(J.obj("url", url, "fileName", fileName == null ? name : fileName, "size", data.length));
        JsonObject reply = J.obj("res", 0, "msg", "上传成功", "params", params, "action", "upload");
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The file's own extension if it is a plain word, else one sniffed from the bytes; recordings become mp3. */
    private static String extension(String fileName, byte[] d, String type) {
        String e = fileName == null || fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (e.matches("[a-z][a-z0-9]{0,4}")) return e;
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
        if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "jpg";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
        return "0".equals(type) ? "jpg" : "mp3";
    }

    // ---- GET ----

    private void get(HttpExchange ex, String path, String base) throws IOException {
        String[] seg = path.split("/");
        String name = seg.length > 0 ? seg[seg.length - 1] : "";
        Path f = null;
        if (path.startsWith("/media/") && seg.length == 3) f = mediaFile(store, name);
        else if (path.startsWith("/files/") && seg.length == 3) f = uploadFile(store, name);
        if (f != null) {
            sendFile(ex, path, f, mime(name));
        } else if (path.startsWith("/img/") && seg.length == 3 && name.endsWith(".png")) {
            byte[] png = pngCache.computeIfAbsent(name, StubServer::png);
            logGet(ex, path, 200, png.length);
            send(ex, 200, "image/png", png);
        } else if (path.startsWith("/h5/") && seg.length == 3 && J.o(store.seed, "h5Pages").has(name)) {
            html(ex, path, J.s(J.o(store.seed, "h5Pages"), name));
        } else if (path.startsWith("/share/") || path.startsWith("/pay/")) {
            String page = sharePage(path, base);
            if (page == null) notFound(ex, path);
            else html(ex, path, page);
        } else if ("/".equals(path)) {
            html(ex, path, "<html><body><h3>Stand-in backend (not the real server)</h3><p>POST /dfyxf/study/conn.do or /app/study/conn.do</p></body></html>");
        } else {
            notFound(ex, path);
        }
    }

    private static String mime(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".amr")) return "audio/amr";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** Sends a file whole (200) or one byte range (206); a range past the end gets 416. */
    private void sendFile(HttpExchange ex, String path, Path f, String type) throws IOException {
        long len = Files.size(f), from = 0, to = len - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.trim().toLowerCase(Locale.ROOT).startsWith("bytes=")) {
            String spec = range.trim().substring(6).split(",")[0].trim();
            int dash = spec.indexOf('-');
            try {
                if (dash < 0) throw new NumberFormatException(spec);
                String a = spec.substring(0, dash).trim(), b = spec.substring(dash + 1).trim();
                if (a.isEmpty()) from = Math.max(0, len - Long.parseLong(b)); // suffix: last n bytes
                else {
                    from = Long.parseLong(a);
                    if (!b.isEmpty()) to = Math.min(len - 1, Long.parseLong(b));
                }
                code = 206;
            } catch (NumberFormatException e) {
                from = 0; // a malformed range is ignored: whole file
            }
            if (code == 206 && (from >= len || from > to)) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                logGet(ex, path, 416, 0);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
        }
        long count = to - from + 1;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (code == 206) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        logGet(ex, path, code, count);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
        ex.sendResponseHeaders(code, head || count == 0 ? -1 : count);
        if (head || count == 0) return;
        try (RandomAccessFile raf = new RandomAccessFile(f.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
            raf.seek(from);
            byte[] buf = new byte[16384];
            for (long left = count; left > 0; ) {
                int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    private static void logGet(HttpExchange ex, String path, int code, long bytes) {
        String range = ex.getRequestHeaders().getFirst("Range");
        log(ex.getRequestMethod() + " " + path + " " + code + " " + bytes + (range == null ? "" : " range=" + range));
    }

    /** A solid-colour 160x120 PNG; the colour comes from the name, so different names look different. */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0x7fffffff) % 360 / 360f, 0.45f, 0.85f));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    /** Share and pay pages, built from the current state. */
    private String sharePage(String path, String base) {
        synchronized (store) {
            String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
            if (path.startsWith("/pay/")) {
                return page("在线支付", "<p>此替身服务器不能收款，请在应用内使用支付宝或微信支付。</p>");
            } else if (path.equals("/share/app.html")) {
                StringBuilder sb = new StringBuilder("<ul>");
                for (JsonObject c : store.courses.values())
                    sb.append("<li>").append(esc(J.s(c, "courseName"))).append(" ￥").append(J.s(c, "currentPrice")).append("</li>");
                return page("名师课堂", "<p>名校名师课程，随时随地学习。</p>" + sb + "</ul>");
            } else if (path.startsWith("/share/chapter/") && store.chapters.containsKey(id)) {
                JsonObject ch = store.chapters.get(id), c = store.courses.get(J.s(ch, "courseId"));
                return page(J.s(c, "courseName") + " · " + J.s(ch, "chapterName"), "<p>" + esc(J.s(ch, "chapterDescribe"))
                        + "</p><img src=\"" + Store.url(base, J.s(c, "logo")) + "\"><p><a href=\"" + Store.url(base, J.s(ch, "essenceVideoUrl"))
                        + "\">观看精彩片段</a></p>" + J.s(c, "courseContent"));
            } else if (path.startsWith("/share/question/") && store.questions.containsKey(id)) {
                JsonObject q = store.questions.get(id);
                StringBuilder sb = new StringBuilder("<p>" + esc(J.s(q, "questionDetail")) + "</p><ol>");
                for (JsonElement a : J.a(q, "answers"))
                    sb.append("<li>").append(esc(store.authorName(a.getAsJsonObject()))).append("：")
                            .append(esc(J.s(a.getAsJsonObject(), "answerDetail"))).append("</li>");
                return page("问答：" + J.s(q, "questionTitle"), sb + "</ol>");
            }
            return null;
        }
    }

    private void html(HttpExchange ex, String path, String html) throws IOException {
        byte[] b = html.getBytes(StandardCharsets.UTF_8);
        logGet(ex, path, 200, b.length);
        send(ex, 200, "text/html; charset=utf-8", b);
    }

    private void notFound(HttpExchange ex, String path) throws IOException {
        logGet(ex, path, 404, 0);
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
