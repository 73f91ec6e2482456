// Stands in for the Estimote cloud (not reachable here): one local HTTP server for the SDK's CloudService calls, data in memory.
package estimotecloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Started in-process by tests on a free port of 127.0.0.1; the SDK reaches it once its
 * "cloud_base_url" setting holds {@link #getUrl()}. Seeded from estimote-cloud.json in
 * stubs/estimotecloud (system property estimote.cloud.dir to point elsewhere). Every call must
 * carry the app's Basic credentials.
 */
public class EstimoteCloudServer {

    public static final String HOST = "127.0.0.1";

    private JsonObject data;
    private HttpServer httpServer;
    private ExecutorService executor;

    public EstimoteCloudServer start() throws IOException {
        File file = new File(System.getProperty("estimote.cloud.dir", "stubs/estimotecloud"), "estimote-cloud.json");
        data = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 0), 0);
        httpServer.createContext("/v1/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        executor = Executors.newSingleThreadExecutor();
        httpServer.setExecutor(executor);
        httpServer.start();
        return this;
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    public String getUrl() {
        return "http://" + HOST + ":" + httpServer.getAddress().getPort();
    }

    /** The analytics events received so far, in arrival order. */
    public synchronized JsonArray getAnalyticsEvents() {
        return data.getAsJsonArray("analytics").deepCopy();
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            send(exchange, 401, "{\"message\":\"Unauthorized\"}");
            return;
        }
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().substring("/v1/".length());
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        if (method.equals("GET") && path.equals("beacons")) {
            send(exchange, 200, data.getAsJsonArray("beacons").toString());
        } else if (method.equals("GET") && path.startsWith("beacons/")) {
            JsonObject beacon = findBeacon(URLDecoder.decode(path.substring("beacons/".length()), "UTF-8"));
            if (beacon == null) {
                send(exchange, 404, "{\"message\":\"Beacon not found\"}");
            } else {
                send(exchange, 200, beacon.toString());
            }
        } else if (method.equals("POST") && (path.equals("analytics") || path.equals("telemetry"))) {
            String json = formField(body, "data");
            if (json == null) {
                send(exchange, 400, "{\"message\":\"Missing data\"}");
                return;
            }
            data.getAsJsonArray(path).addAll(new JsonParser().parse(json).getAsJsonArray());
            send(exchange, 200, null);
        } else if (path.startsWith("devices/")) {
            String id = path.substring("devices/".length());
            JsonObject device = findDevice(id);
            if (method.equals("POST")) {
                if (device == null) {
                    device = new JsonObject();
                    device.addProperty("identifier", id);
                    data.getAsJsonArray("devices").add(device);
                }
                for (java.util.Map.Entry<String, JsonElement> field : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                    device.add(field.getKey(), field.getValue());
                }
                send(exchange, 200, device.toString());
            } else if (device == null) {
                send(exchange, 404, "{\"message\":\"Device not found\"}");
            } else {
                send(exchange, 200, device.toString());
            }
        } else {
            send(exchange, 404, "{\"message\":\"Not found\"}");
        }
    }

    private boolean authorized(HttpExchange exchange) {
        JsonObject app = data.getAsJsonObject("app");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (app.get("appId").getAsString() + ":" + app.get("appToken").getAsString()).getBytes(StandardCharsets.UTF_8));
        return expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
    }

    /** Looks a beacon up by "UUID:major:minor". */
    private JsonObject findBeacon(String id) {
        for (JsonElement element : data.getAsJsonArray("beacons")) {
            JsonObject beacon = element.getAsJsonObject();
            String key = beacon.get("uuid").getAsString().toUpperCase() + ":" + beacon.get("major").getAsInt() + ":" + beacon.get("minor").getAsInt();
            if (key.equals(id)) {
                return beacon;
            }
        }
        return null;
    }

    private JsonObject findDevice(String id) {
        for (JsonElement element : data.getAsJsonArray("devices")) {
            if (element.getAsJsonObject().get("identifier").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String formField(String body, String name) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.InputStream in = exchange.getRequestBody();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
