// Local stand-in for the outside servers the program talks to, none of which can be had here. One JDK HTTP server on this
// machine answers each request by its Host header, from the handler that stands in for that host (registered below, one
// class each in this folder). OkHttpClientWrapper (stubs/) sends every request here while the system property
// okhttp.redirect names this server, keeping the request's path, query and Host; the program's URLs stay as they are.
// Start: StandIn.start() in a test, or -Dstandin with the start command (README).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandIn {
    /** What stands in for one outside host. */
    public interface Host {
        void handle(HttpExchange x) throws IOException;
    }

    private static final Map<String, Host> hosts = new HashMap<String, Host>();
    private static HttpServer server;

    /** The outside hosts and what answers for each. */
    private static void register() {
        add("a.tile.openstreetmap.org", new Tiles());
        add("www.divelogs.de", new DiveSites());
        add("www.seajournal.example", new LicenceServer());
        add("eol.org", new SpeciesService());
        CloudDrives drives = new CloudDrives(); // Dropbox, OneDrive and Google Drive with their sign-in, for sync
        for (String host : CloudDrives.HOSTS)
            add(host, drives);
    }

    public static void add(String host, Host h) {
        hosts.put(host, h);
    }

    /** Starts the server on a free port of this machine (once) and points OkHttp at it; returns its address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            register();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", x -> {
                try {
                    String host = x.getRequestHeaders().getFirst("Host");
                    host = host == null ? "" : host.replaceAll(":\\d+$", "");
                    Host h = hosts.get(host);
                    if (h == null)
                        reply(x, 404, "text/plain", ("no stand-in for " + host).getBytes(StandardCharsets.UTF_8));
                    else
                        h.handle(x);
                } catch (Exception e) {
                    reply(x, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                } finally {
                    x.close();
                }
            });
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("okhttp.redirect", url);
        return url;
    }

    public static void reply(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
    }

    public static void reply(HttpExchange x, int status, String type, String body) throws IOException {
        reply(x, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] body(HttpExchange x) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = x.getRequestBody()) {
            in.transferTo(b);
        }
        return b.toByteArray();
    }

    /** The name=value pairs of a query or of a form body, decoded. */
    public static Map<String, String> form(String text) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty())
            return m;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
