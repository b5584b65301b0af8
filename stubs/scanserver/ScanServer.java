package scanserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Replacement for the maker's scan and token server, which can't be had: a small HTTP server on
 * loopback. /ai/token issues a new token; /ai/scan takes the multipart field "list"
 * (md5@signatureMd5@package| entries) with the cookie token=(an issued token) and answers a JSON
 * object from each lower-case md5 to "black" when it is one of the bad hashes given at the start,
 * else "white".
 * Run: java stubs/scanserver/ScanServer.java PORT [BAD_MD5 ...]
 */
public class ScanServer {
    private final Set<String> badHashes = new HashSet<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public ScanServer(int port, Collection<String> badHashes) throws IOException {
        for (String hash : badHashes) {
            this.badHashes.add(hash.toLowerCase());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ai/token", this::token);
        server.createContext("/ai/scan", this::scan);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void token(HttpExchange exchange) throws IOException {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        answer(exchange, 200, "{\"status\":1,\"info\":\"" + token + "\"}");
    }

    private void scan(HttpExchange exchange) throws IOException {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null || !tokens.contains(cookie.replaceFirst("^token=", ""))) {
            answer(exchange, 403, "{\"status\":0}");
            return;
        }
        StringBuilder json = new StringBuilder("{");
        for (String entry : field(exchange, "list").split("\\|")) {
            if (!entry.isEmpty()) {
                String md5 = entry.split("@")[0].toLowerCase();
                json.append(json.length() > 1 ? "," : "").append('"').append(md5).append("\":\"")
                        .append(badHashes.contains(md5) ? "black" : "white").append('"');
            }
        }
        answer(exchange, 200, json.append('}').toString());
    }

    /** The value of a text field of a multipart/form-data request, or "" when it has none. */
    private static String field(HttpExchange exchange, String name) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start > 0 && part.substring(0, start).contains("name=\"" + name + "\"")) {
                return part.substring(start + 4, part.lastIndexOf("\r\n"));
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ScanServer server = new ScanServer(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length));
        System.out.println("Scan server on http://127.0.0.1:" + server.port() + "/ai/scan and /ai/token");
    }
}
