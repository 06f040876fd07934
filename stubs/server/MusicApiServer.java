/*
 * Stand-in for servers this machine can't reach: the music API (https://music.example/api) and the
 * artwork hosts. It listens on 127.0.0.1. start() makes it the JVM's HTTP proxy (http.proxyHost
 * and http.proxyPort), so the app keeps the artwork host names it was written with, and the app's
 * API origin (the system property pelbeno.api.origin). Under /api it serves a catalog of its own,
 * catalog.json: /home/shared (the home shelves), /search?q= (the catalog's tracks whose title or
 * artist holds the query), the paths that a car tree's src names, and /stream/<id> (bytes for a
 * catalog track). Every API path but /home/shared and the streams needs the catalog's bearer token
 * (the app's media source sends none). Any other path on any host is answered with the image file
 * of its own, art.png. Every request is recorded in requests.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MusicApiServer {
    public final HttpServer server;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    // The catalog as read from catalog.json; what it holds when a request comes is what is served.
    public final JSONObject catalog;

    private MusicApiServer(HttpServer server) throws IOException {
        this.server = server;
        try (InputStream in = MusicApiServer.class.getResourceAsStream("catalog.json")) {
            catalog = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Starts the server on a free port of 127.0.0.1; it becomes the JVM's HTTP proxy and the API origin. */
    public static MusicApiServer start() throws IOException {
        MusicApiServer api = new MusicApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        api.server.createContext("/", api::handle);
        api.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
        System.setProperty("pelbeno.api.origin", "http://127.0.0.1:" + api.port());
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/api/")) {
            try {
                api(exchange, path.substring(4));
            } catch (JSONException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        try (InputStream image = MusicApiServer.class.getResourceAsStream("art.png")) {
            send(exchange, 200, "image/png", image.readAllBytes());
        }
    }

    private void api(HttpExchange exchange, String path) throws IOException, JSONException {
        if (path.startsWith("/stream/")) {
            String id = path.substring(8);
            boolean known = find(track -> track.optString("id").equals(id)).length() > 0;
            send(exchange, known ? 200 : 404, "audio/mpeg", known ? ("stream " + id + "\n").repeat(256).getBytes(StandardCharsets.UTF_8) : new byte[0]);
            return;
        }
        String bearer = "Bearer " + catalog.getString("token");
        if (!path.equals("/home/shared") && !bearer.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "application/json", new byte[0]);
            return;
        }
        Object body;
        if (path.equals("/home/shared")) {
            body = catalog.get("home");
        } else if (path.equals("/search")) {
            URI uri = exchange.getRequestURI();
            String raw = uri.getRawQuery();
            String query = URLDecoder.decode(raw != null && raw.startsWith("q=") ? raw.substring(2) : "", StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            body = new JSONObject().put("tracks", find(track -> track.optString("title").toLowerCase(Locale.ROOT).contains(query)
                    || track.optString("artist_name").toLowerCase(Locale.ROOT).contains(query)));
        } else {
            body = catalog.getJSONObject("paths").opt(path);
        }
        send(exchange, body != null ? 200 : 404, "application/json", body != null ? body.toString().getBytes(StandardCharsets.UTF_8) : new byte[0]);
    }

    // The catalog's tracks that pass the filter.
    private JSONArray find(Predicate<JSONObject> filter) throws JSONException {
        JSONArray tracks = catalog.getJSONArray("tracks");
        JSONArray found = new JSONArray();
        for (int i = 0; i < tracks.length(); i++) {
            if (filter.test(tracks.getJSONObject(i))) {
                found.put(tracks.getJSONObject(i));
            }
        }
        return found;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
