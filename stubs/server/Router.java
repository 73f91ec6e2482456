// Stands in for the club server's request routing: matches method and path, answers in the app's envelope.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every answer is {"responseCode","responseMessage","response"}: "20" with the handler's payload
 * (and the message of a Reply), "00" with the message of a ServerError. Paths are written like the app's WebServices paths,
 * with {name} for a path value.
 */
public class Router implements HttpHandler {

    public interface Route {
        Object handle(ServerRequest request) throws ServerError;
    }

    private static class Entry {
        final String method;
        final String[] segments;
        final Route route;

        Entry(String method, String pattern, Route route) {
            this.method = method;
            this.segments = pattern.split("/");
            this.route = route;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length)
                return null;
            Map<String, String> values = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{") && segments[i].endsWith("}"))
                    values.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                else if (!segments[i].equals(path[i]))
                    return null;
            }
            return values;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    Router(ServerData data) {
        // ---- registration: one line per part ----
        new ShellHandler().register(this, data);
        // ---- teetime ----
        new TeeTimeHandler().register(this, data);
        // ---- activities ----
        new ActivitiesHandler().register(this, data);
        // ---- events ----
        new EventsHandler().register(this, data);
        // ---- dining-spa ----
        new DiningSpaHandler().register(this, data);
        // ---- statements-payments ----
        new StatementsHandler().register(this, data);
        // ---- profile-settings ----
        new ProfileHandler().register(this, data);
        // ---- chat ----
        new ChatHandler().register(this, data);
        // ---- newhome ----
        new NewHomeHandler().register(this, data);
        // ---- notifications ----
        new NotificationsHandler().register(this, data);
    }

    public void get(String pattern, Route route) {
        entries.add(new Entry("GET", pattern, route));
    }

    public void post(String pattern, Route route) {
        entries.add(new Entry("POST", pattern, route));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length; i++)
            segments[i] = java.net.URLDecoder.decode(segments[i], "UTF-8");
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            Entry found = null;
            Map<String, String> values = null;
            for (Entry entry : entries) {
                values = entry.match(exchange.getRequestMethod(), segments);
                if (values != null) {
                    found = entry;
                    break;
                }
            }
            if (found == null) {
                status = 404;
                throw new ServerError("No service at " + path);
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet())
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            String body = read(exchange.getRequestBody());
            JsonElement json = body.trim().isEmpty() ? null : new JsonParser().parse(body);
            Object payload = found.route.handle(new ServerRequest(values, headers, json));
            if (payload instanceof byte[]) {
                // a file (the member's iCalendar) goes out as it is, without the envelope
                exchange.sendResponseHeaders(200, ((byte[]) payload).length);
                exchange.getResponseBody().write((byte[]) payload);
                exchange.close();
                return;
            }
            String message = "";
            if (payload instanceof Reply) {
                message = ((Reply) payload).message;
                payload = ((Reply) payload).payload;
            }
            envelope.addProperty("responseCode", "20");
            envelope.addProperty("responseMessage", message);
            envelope.add("response", gson.toJsonTree(payload));
        } catch (ServerError e) {
            envelope.addProperty("responseCode", "00");
            envelope.addProperty("responseMessage", e.getMessage());
            envelope.add("response", null);
        } catch (RuntimeException e) {
            status = 500;
            envelope.addProperty("responseCode", "00");
            envelope.addProperty("responseMessage", String.valueOf(e));
            envelope.add("response", null);
        }
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1)
            buffer.write(chunk, 0, n);
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
