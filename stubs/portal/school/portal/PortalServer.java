// Stand-in for the school portal (school.example, www.school.example, portal.example), NOT the real one:
// a small HTTPS server on 127.0.0.1:443 used by the tests and the start. It answers the app's own URLs
// from the data file (System property portal.data, default stubs/portal/data.xml) and from what it has
// been sent since it started (contact messages, uploads, new subject items).
package school.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class PortalServer implements AutoCloseable {
    /** Each POSTed contact form (message, name, mobile, email), in order. */
    public final List<Map<String, String>> contactMessages = new CopyOnWriteArrayList<>();
    /** Each uploaded file by its file name. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** "METHOD host /path?query", one per request. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private static final String DECL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static final String[] FEED_FIELDS = {"id", "title", "description", "pubDate", "link", "video"};
    private static final String[] ALBUM_FIELDS = {"id", "title", "description", "pubDate", "link"};
    private static final String[] SUBJECT_FIELDS = {"id", "title", "description", "pubDate", "class", "sector", "subject", "fileurl"};
    private static final String[] MARK_FIELDS = {"s-title", "fexam", "sexam", "pexam", "fiexam", "texam", "all"};

    /** A record of the data file: its leaf child elements by name, plus its nested elements. */
    private static final class Rec {
        final Map<String, String> f = new LinkedHashMap<>();
        final List<Rec> items = new ArrayList<>();      // <item> children (a parent's children)
        final List<String> photos = new ArrayList<>();  // <photo> children (an album's photos)
        String get(String k) { return f.get(k); }
    }

    private final List<Rec> news = new ArrayList<>(), activities = new ArrayList<>(), board = new ArrayList<>();
    private final List<Rec> albums = new ArrayList<>(), classActivities = new ArrayList<>(), users = new ArrayList<>();
    private final Map<String, List<Rec>> notifications = new LinkedHashMap<>(); // by typeid
    private final Map<String, List<Rec>> marks = new LinkedHashMap<>();         // by "sheet|sid|pid"
    private final List<Rec> subjects = new CopyOnWriteArrayList<>();            // data + posted
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private final HttpsServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public PortalServer() throws Exception {
        load(new File(System.getProperty("portal.data", "stubs/portal/data.xml")));
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("test.tls.keystore", "target/tls/server.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        // Conscrypt, named explicitly: SunJSSE fails once Robolectric has put Conscrypt first.
        SSLContext ctx = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        ctx.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Stops at once and frees port 443. */
    @Override
    public void close() {
        server.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- data file

    private void load(File file) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = dbf.newDocumentBuilder().parse(file);
        for (Element sec : children(doc.getDocumentElement(), null)) {
            switch (sec.getTagName()) {
                case "news": news.addAll(recs(sec)); break;
                case "activities": activities.addAll(recs(sec)); break;
                case "board": board.addAll(recs(sec)); break;
                case "notifications":
                    notifications.computeIfAbsent(sec.getAttribute("typeid"), k -> new ArrayList<>()).addAll(recs(sec));
                    break;
                case "albums": albums.addAll(recs(sec)); break;
                case "classActivities": classActivities.addAll(recs(sec)); break;
                case "subjects": subjects.addAll(recs(sec)); break;
                case "marks":
                    marks.computeIfAbsent(sec.getAttribute("sheet") + "|" + sec.getAttribute("sid") + "|" + sec.getAttribute("pid"),
                            k -> new ArrayList<>()).addAll(recs(sec));
                    break;
                case "users": users.addAll(recs(sec)); break;
                default: throw new IllegalArgumentException("unknown section <" + sec.getTagName() + "> in " + file);
            }
        }
        for (Rec r : subjects) {
            try {
                nextId.accumulateAndGet(Integer.parseInt(r.get("id")) + 1, Math::max);
            } catch (RuntimeException ignored) { // a non-numeric id
            }
        }
    }

    private static List<Element> children(Element e, String tag) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName()))) out.add((Element) n);
        }
        return out;
    }

    private static List<Rec> recs(Element section) {
        List<Rec> out = new ArrayList<>();
        for (Element e : children(section, null)) out.add(rec(e));
        return out;
    }

    private static Rec rec(Element e) {
        Rec r = new Rec();
        for (Element c : children(e, null)) {
            if (c.getTagName().equals("item")) r.items.add(rec(c));
            else if (c.getTagName().equals("photo")) r.photos.add(c.getTextContent().trim());
            else r.f.put(c.getTagName(), c.getTextContent().trim());
        }
        return r;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase().replaceFirst(":443$", "");
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            requests.add(method + " " + host + " " + ex.getRequestURI());
            Map<String, String> query = form(rawQuery == null ? "" : rawQuery);
            String q = query.get("q");
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            Object[] answer;
            try {
                answer = route(method, host, path, q, query, ctype, body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = new Object[] {500, "text/plain; charset=UTF-8", ("error: " + e).getBytes(StandardCharsets.UTF_8)};
            }
            if (answer == null) answer = text(404, "not found");
            byte[] out = (byte[]) answer[2];
            ex.getResponseHeaders().set("Content-Type", (String) answer[1]);
            ex.sendResponseHeaders((Integer) answer[0], out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        }
    }

    /** Returns {status, content type, bytes}, or null for 404. */
    private Object[] route(String method, String host, String path, String q, Map<String, String> query,
                           String ctype, byte[] body) throws IOException {
        boolean school = host.equals("school.example"), www = host.equals("www.school.example"), portal = host.equals("portal.example");
        if (!school && !www && !portal) return null;
        if (method.equals("GET")) {
            if (path.equals("/") && q != null) {
                if (school && q.equals("mobile-news-xml")) return rss(news, FEED_FIELDS);
                if (portal && q.equals("mobile-activity-xml")) return rss(activities, FEED_FIELDS);
                if (portal && q.equals("bord-xml")) return rss(board, FEED_FIELDS);
                if (portal && q.startsWith("mobile-notification-xml/")) {
                    List<Rec> l = notifications.get(q.substring("mobile-notification-xml/".length()));
                    return rss(l == null ? List.of() : l, FEED_FIELDS);
                }
                if (school && q.equals("photo-gallery-xml")) return rss(albums, ALBUM_FIELDS);
                if (portal && q.startsWith("each-photo-gallery-xml/")) return photos(q.substring("each-photo-gallery-xml/".length()));
                if (school && q.equals("classes-activity-xml")) return rss(classActivities, FEED_FIELDS);
                if (school && q.startsWith("classes-activity-gallery-xml/")) {
                    return classGalleries(q.substring("classes-activity-gallery-xml/".length()));
                }
                if (school && (q.equals("student-marks-all-xml") || q.equals("student-marks-all-xml-2"))) {
                    String sheet = q.endsWith("-2") ? "2" : "1";
                    return marks(marks.get(sheet + "|" + query.get("sid") + "|" + query.get("pid")));
                }
                if (school && q.startsWith("subjects-xml/")) {
                    String[] p = q.substring("subjects-xml/".length()).split("/", -1);
                    if (p.length != 3) return null;
                    List<Rec> l = new ArrayList<>();
                    for (Rec r : subjects) {
                        if (p[0].equals(r.get("class")) && p[1].equals(r.get("sector")) && p[2].equals(r.get("category"))) l.add(r);
                    }
                    return rss(l, SUBJECT_FIELDS);
                }
                return null;
            }
            if (www && path.startsWith("/app/video/")) return video(path.substring("/app/video/".length()));
            if (school && path.startsWith("/uploads/")) {
                byte[] b = uploads.get(decode(path.substring("/uploads/".length())));
                return b == null ? null : new Object[] {200, contentType(path), b};
            }
            if (path.toLowerCase().endsWith(".png")) return new Object[] {200, "image/png", image(path)};
            return null;
        }
        if (!method.equals("POST")) return null;
        if (www && path.equals("/user/authentication/service")) return login(form(utf8(body)));
        if (school && path.equals("/") && "contact-form".equals(q)) {
            Map<String, String> f = form(utf8(body)), m = new LinkedHashMap<>();
            for (String k : new String[] {"message", "name", "mobile", "email"}) if (f.containsKey(k)) m.put(k, f.get(k));
            contactMessages.add(m);
            return text(200, "<result>1</result>");
        }
        if (school && path.equals("/") && "app/subject/insert".equals(q)) return insertSubject(form(utf8(body)));
        if (school && path.equals("/UploadToServer.php")) return upload(ctype, body);
        return null;
    }

    private Object[] photos(String albumId) {
        StringBuilder sb = new StringBuilder(DECL).append("<nodes>");
        Rec a = find(albums, albumId);
        if (a != null) {
            // The URL in double quotes, as literal text: AlbumFetcher reads only the first text node.
            for (String p : a.photos) sb.append("<node><img>src=\"").append(esc(p)).append("\"</img></node>");
        }
        return xml(sb.append("</nodes>").toString());
    }

    private Object[] classGalleries(String id) {
        List<Rec> l = new ArrayList<>();
        Rec c = find(classActivities, id);
        if (c != null && c.get("galleries") != null) {
            for (String g : c.get("galleries").trim().split("[\\s,]+")) {
                Rec a = find(albums, g);
                if (a != null) l.add(a);
            }
        }
        return rss(l, ALBUM_FIELDS);
    }

    private Object[] marks(List<Rec> l) {
        if (l == null || l.isEmpty()) return xml(DECL + "<nodes/>");
        StringBuilder sb = new StringBuilder(DECL).append("<nodes>");
        for (Rec r : l) {
            sb.append("<node>");
            for (String k : MARK_FIELDS) sb.append(el(k, r.get(k) == null || r.get(k).isEmpty() ? "-" : r.get(k)));
            sb.append("</node>");
        }
        return xml(sb.append("</nodes>").toString());
    }

    private Object[] video(String nid) {
        Rec r = find(subjects, decode(nid));
        String v = r == null ? null : r.get("video");
        return xml(DECL + (v == null || v.isEmpty() ? "<root/>" : "<root>" + el("video", v) + "</root>"));
    }

    /** No XML declaration and no root element: AccountLinksParent wraps the answer in <rss>. */
    private Object[] login(Map<String, String> f) {
        String name = f.get("name"), pw = f.get("passwd");
        for (Rec u : users) {
            if (name != null && pw != null && name.equals(u.get("name")) && pw.equals(u.get("passwd"))) {
                StringBuilder sb = new StringBuilder("<result>1</result>");
                u.f.forEach((k, v) -> { if (!k.equals("name") && !k.equals("passwd")) sb.append(el(k, v)); });
                for (Rec c : u.items) {
                    sb.append("<item>");
                    c.f.forEach((k, v) -> sb.append(el(k, v)));
                    sb.append("</item>");
                }
                return text(200, sb.toString());
            }
        }
        return text(200, "<result>0</result>");
    }

    private Object[] insertSubject(Map<String, String> f) {
        Rec r = new Rec();
        r.f.put("id", String.valueOf(nextId.getAndIncrement()));
        r.f.put("title", f.getOrDefault("title", ""));
        r.f.put("description", f.getOrDefault("question", ""));
        r.f.put("pubDate", LocalDate.now().toString());
        r.f.put("class", f.getOrDefault("classes", ""));
        r.f.put("sector", f.getOrDefault("sector", ""));
        r.f.put("category", f.getOrDefault("subject", ""));
        r.f.put("subject", f.getOrDefault("course", ""));
        r.f.put("user_uid", f.getOrDefault("user_uid", ""));
        // AddContent sends the upload's name without ".jpg" after its own upload, and with it when a
        // later screen reuses the last upload.
        String img = f.get("imgname");
        if (img != null && !img.isEmpty() && !uploads.containsKey(img)) img += ".jpg";
        if (img != null && uploads.containsKey(img)) {
            r.f.put("fileurl", "https://school.example/uploads/" + img);
        }
        subjects.add(r);
        return text(200, "<result>1</result><id>" + r.get("id") + "</id>");
    }

    private Object[] upload(String ctype, byte[] body) {
        String boundary = null;
        for (String p : String.valueOf(ctype).split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replaceAll("^\"|\"$", "");
        }
        if (ctype == null || !ctype.toLowerCase().startsWith("multipart/form-data") || boundary == null) {
            return text(400, "not multipart/form-data");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = {13, 10, 13, 10};
        String saved = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0) break;
            int hEnd = indexOf(body, crlf2, start);
            if (hEnd < 0 || hEnd > next) break;
            String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, hEnd + 4, next);
            String name = param(headers, "name"), filename = param(headers, "filename");
            if ("file".equals(name) && filename != null && !filename.isEmpty()) {
                filename = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
                uploads.put(filename, content);
                saved = filename;
            }
            pos = next + 2;
        }
        return saved == null ? text(400, "no file part") : text(200, "uploaded " + saved);
    }

    // ---------------------------------------------------------------- helpers

    private static Rec find(List<Rec> l, String id) {
        for (Rec r : l) if (id != null && id.equals(r.get("id"))) return r;
        return null;
    }

    private static Object[] rss(List<Rec> l, String[] fields) {
        StringBuilder sb = new StringBuilder(DECL).append("<rss><channel>");
        for (Rec r : l) {
            sb.append("<item>");
            for (String k : fields) if (r.get(k) != null) sb.append(el(k, r.get(k)));
            sb.append("</item>");
        }
        return xml(sb.append("</channel></rss>").toString());
    }

    private static String el(String k, String v) {
        return "<" + k + ">" + esc(v) + "</" + k + ">";
    }

    /** Text content escaping: no quotes are escaped (not needed in text, and the img text must keep them). */
    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Object[] xml(String s) {
        return new Object[] {200, "text/xml; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8)};
    }

    private static Object[] text(int code, String s) {
        return new Object[] {code, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8)};
    }

    private static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** application/x-www-form-urlencoded (or a raw query) to a map; the first value of a name wins. */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = decode(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : decode(kv.substring(i + 1));
            m.putIfAbsent(k, v);
        }
        return m;
    }

    /** A parameter of a part's Content-Disposition header, e.g. name="file". */
    private static String param(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)[;\\s]" + key + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(headers);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(1)) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    /** A 32x32 PNG of one solid colour taken from the path, so different images differ. */
    private byte[] image(String key) {
        return images.computeIfAbsent(key, k -> {
            if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
            int h = k.hashCode() * 0x9E3779B1;
            Color c = new Color((h >>> 8) & 0xFFFFFF);
            BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", bo);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bo.toByteArray();
        });
    }
}
