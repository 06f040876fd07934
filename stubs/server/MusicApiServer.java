/*
 * Stand-in for servers this machine can't reach: the artwork hosts that ArtworkProvider downloads
 * from. It listens on 127.0.0.1 and is reached as the JVM's HTTP proxy (http.proxyHost and
 * http.proxyPort), so the app keeps the host names it was written with. Any path on any host is
 * answered with the image file of its own, art.png. Every request is recorded in requests.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MusicApiServer {
    public final HttpServer server;
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private MusicApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1 and makes it the JVM's HTTP proxy. */
    public static MusicApiServer start() throws IOException {
        MusicApiServer api = new MusicApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        api.server.createContext("/", api::handle);
        api.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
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
        try (InputStream image = MusicApiServer.class.getResourceAsStream("art.png")) {
            send(exchange, 200, "image/png", image.readAllBytes());
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
