// Stand-in for the app's backend server, which cannot be had here: a small HTTP server on loopback
// (127.0.0.1) that serves the API and media from stubs/backend/data.json and stubs/backend/media/.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;

/**
 * Serves a JSON API and media files on loopback from a data file read once at construction, and
 * records every API request with its path, Authorization header and decoded form before any check.
 * A login with the matching secret_key issues a random token kept in memory. The ads, category and
 * videos calls answer 401 unless the header is token_type, a space and such a token. Videos are
 * paged by dropping the ids the client lists, and a media path must match the configured base
 * segments and name a file directly in the media folder.
 */
public class BackendServer {
    public static class Request {
        public final String path, authorization;
        public final Map<String, String> form;
        Request(String path, String authorization, Map<String, String> form) {
            this.path = path; this.authorization = authorization; this.form = form;
        }
    }

    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    public final JsonObject data;
    private final Path mediaDir;
    private final HttpServer server;

    private BackendServer(int port, String dataFile) throws IOException {
        Path file = Paths.get(dataFile).toAbsolutePath();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, JsonObject.class);
        }
        mediaDir = file.getParent().resolve("media");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/media/", this::media);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static BackendServer start(int port, String dataFile) throws IOException {
        BackendServer b = new BackendServer(port, dataFile);
        b.server.start();
        return b;
    }

    public int port() { return server.getAddress().getPort(); }
    public String apiUrl() { return "http://127.0.0.1:" + port() + "/api/"; }
    public String mediaUrl() { return "http://127.0.0.1:" + port() + "/media/"; }
    public void stop() { server.stop(0); ((ExecutorService) server.getExecutor()).shutdownNow(); }

    private String s(String key) { return data.get(key).getAsString(); }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), auth = ex.getRequestHeaders().getFirst("Authorization");
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            form.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        requests.add(new Request(path, auth, Collections.unmodifiableMap(form)));
        if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, message("Method not allowed")); return; }
        String app = form.getOrDefault("app_id", "");
        JsonObject out = new JsonObject();
        switch (path) {
            case "/api/login":
                if (!s("secret_key").equals(form.get("secret_key"))) { send(ex, 401, message("Invalid secret key")); return; }
                byte[] raw = new byte[24];
                random.nextBytes(raw);
                String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
                tokens.add(token);
                out.addProperty("token_type", s("token_type"));
                out.addProperty("access_token", token);
                for (String k : new String[]{"mainbase", "base01", "base02", "base03", "base04"}) out.addProperty(k, s(k));
                break;
            case "/api/dialogue":
                // The app loads icon_app as it comes: the file name in the data becomes this server's URL of an ad icon.
                JsonArray dialogue = records("dialogue", app, null);
                for (JsonElement e : dialogue) {
                    JsonObject o = e.getAsJsonObject();
                    o.addProperty("icon_app", mediaUrl() + String.join("/", s("mainbase"), s("base01"), s("base04"), app, o.get("icon_app").getAsString()));
                }
                out.add("data", dialogue);
                break;
            case "/api/ads": case "/api/category": case "/api/videos":
                String prefix = s("token_type") + " ";
                if (auth == null || !auth.startsWith(prefix) || !tokens.contains(auth.substring(prefix.length()))) {
                    send(ex, 401, message("Unauthorized")); return;
                }
                if (path.equals("/api/ads")) out.add("data", records("ads", app, null));
                else if (path.equals("/api/category")) out.add("data", records("categories", app, null));
                else videos(form, app, out);
                break;
            default:
                send(ex, 404, message("Not found")); return;
        }
        send(ex, 200, out);
    }

    private void videos(Map<String, String> form, String app, JsonObject out) {
        Set<String> seen = new HashSet<>(Arrays.asList(form.getOrDefault("ids", "").split("[|,]")));
        JsonArray left = new JsonArray();
        for (JsonElement e : records("videos", app, form.get("category_id")))
            if (!seen.contains(e.getAsJsonObject().get("id").getAsString())) left.add(e);
        int page;
        try { page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1").trim())); } catch (NumberFormatException e) { page = 1; }
        // The client sends the ids it already has, so each page is the first page_size of what is left.
        int size = data.get("page_size").getAsInt();
        JsonArray pageItems = new JsonArray();
        StringJoiner ids = new StringJoiner(",");
        for (int i = 0; i < Math.min(size, left.size()); i++) {
            pageItems.add(left.get(i));
            ids.add(left.get(i).getAsJsonObject().get("id").getAsString());
        }
        out.add("data", pageItems);
        out.addProperty("next_page", left.size() > size ? String.valueOf(page + 1) : "0");
        out.addProperty("ids", ids.toString());
    }

    // Records of the given list for app_id (and category when non-empty), without the app_id field.
    private JsonArray records(String list, String app, String category) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (!app.equals(o.remove("app_id").getAsString())) continue;
            if (category != null && !category.isEmpty() && !category.equals(o.get("category_id").getAsString())) continue;
            result.add(o);
        }
        return result;
    }

    private void media(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/", -1);
        Path file = p.length == 7 ? mediaDir.resolve(p[6]).normalize() : null;
        boolean ok = file != null && "GET".equals(ex.getRequestMethod()) && p[2].equals(s("mainbase"))
                && p[3].equals(s("base01")) && Arrays.asList(s("base02"), s("base03"), s("base04")).contains(p[4])
                && p[5].equals(s("app_id")) && !p[6].isEmpty() && file.getParent().equals(mediaDir) && Files.isRegularFile(file);
        if (!ok) { send(ex, 404, message("Not found")); return; }
        String name = p[6];
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
        byte[] bytes = Files.readAllBytes(file);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/backend/data.json");
        System.out.println(b.apiUrl());
        System.out.println(b.mediaUrl());
    }
}
