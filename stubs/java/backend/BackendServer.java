// Stand-in for the app's backend (a server that can't be had here): a small HTTP server on loopback
// that answers every endpoint the app calls from a JSON data file, the one the system property
// "hotsports.data" names, read again at each request.
//
// The data file holds:
//   "keys":      the keys the app sends, by field name ("key", "api_key", "company_reg_key"). A
//                request that sends one of these fields with another value gets 403.
//   "endpoints": the answer of each endpoint, by its path. An answer with "by" is chosen by what the
//                request names: "by" lists request fields (such as "url", "status" or "count") and
//                "answers" nests the answers by their values in that order. A path or a value
//                without an answer gets 404.
//   "database":  the tree of the Realtime Database stand-in.
// It starts in-process, for the tests and for the start command.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

public class BackendServer {
    private final HttpServer server;

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts on a free loopback port.
     */
    public static BackendServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        return new BackendServer(server);
    }

    /**
     * The base address of every endpoint, as the app's "hotsports.api.base" setting takes it.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("hotsports.data"))), StandardCharsets.UTF_8));
            String text = readAll(exchange.getRequestBody());
            JSONObject request = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            Object answer = answer(data, exchange.getRequestURI().getPath().substring(1), request);
            if (answer instanceof Integer) {
                status = (Integer) answer;
                body = new JSONObject().put("error", status == 403 ? "Forbidden" : "Not Found").toString();
            } else {
                status = 200;
                body = answer.toString();
            }
        } catch (JSONException e) {
            status = 400;
            body = "{\"error\":\"Bad Request\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The answer to a request on an endpoint: a JSON object, or the status 403 or 404.
     */
    static Object answer(JSONObject data, String endpoint, JSONObject request) throws JSONException {
        JSONObject keys = data.optJSONObject("keys");
        if (keys != null) {
            for (Iterator<String> fields = keys.keys(); fields.hasNext(); ) {
                String field = fields.next();
                if (request.has(field) && !keys.getString(field).equals(request.optString(field))) {
                    return 403;
                }
            }
        }
        JSONObject endpoints = data.optJSONObject("endpoints");
        JSONObject entry = endpoints == null ? null : endpoints.optJSONObject(endpoint);
        if (entry == null) {
            return 404;
        }
        JSONArray by = entry.optJSONArray("by");
        if (by == null) {
            return entry;
        }
        Object node = entry.getJSONObject("answers");
        for (int i = 0; i < by.length(); i++) {
            String value = request.optString(by.getString(i), null);
            node = node instanceof JSONObject && value != null ? ((JSONObject) node).opt(value) : null;
        }
        return node instanceof JSONObject ? node : 404;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
