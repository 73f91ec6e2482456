// Stands in for the club server's database: JSON lists and objects in memory, seeded from data files here.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The data files live in stubs/server (system property club.server.dir to point elsewhere).
 * Each top-level key of a file becomes one list or object of the store; a list or object seeded
 * again by another file gets that file's entries added. "${server}" in a file stands for this
 * server's address (http://127.0.0.1:port).
 */
public class ServerData {

    private final JsonObject root = new JsonObject();
    private String server = "";

    synchronized void setServer(String server) {
        this.server = server;
    }

    public synchronized void seed(String fileName) {
        File file = new File(System.getProperty("club.server.dir", "stubs/server"), fileName);
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${server}", server);
            JsonObject seeded = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seeded.entrySet()) {
                JsonElement have = root.get(entry.getKey());
                if (have != null && have.isJsonArray() && entry.getValue().isJsonArray())
                    have.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                else if (have != null && have.isJsonObject() && entry.getValue().isJsonObject())
                    for (Map.Entry<String, JsonElement> field : entry.getValue().getAsJsonObject().entrySet())
                        have.getAsJsonObject().add(field.getKey(), field.getValue());
                else
                    root.add(entry.getKey(), entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public synchronized JsonArray list(String name) {
        if (!root.has(name))
            root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public synchronized JsonObject object(String name) {
        if (!root.has(name))
            root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    /** First element of the list whose field, as text, equals the value (any case); null if none. */
    public synchronized JsonObject find(String listName, String field, String value) {
        if (value == null)
            return null;
        for (JsonElement element : list(listName)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && !item.get(field).isJsonNull()
                    && item.get(field).getAsString().equalsIgnoreCase(value))
                return item;
        }
        return null;
    }

    /** One more than the highest value of the id field in the list. */
    public synchronized int nextId(String listName, String idField) {
        int max = 0;
        for (JsonElement element : list(listName)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(idField))
                max = Math.max(max, item.get(idField).getAsInt());
        }
        return max + 1;
    }

    /** The field as text; null when the object or the field is missing or null. */
    static String text(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }

    /** The field as text; "" when the object or the field is missing or null. */
    static String str(JsonObject object, String field) {
        String value = text(object, field);
        return value != null ? value : "";
    }

    /** The field as a whole number (also when sent as text); 0 when missing, null or not a number. */
    static int intOf(JsonObject object, String field) {
        if (object == null || !object.has(field) || !object.get(field).isJsonPrimitive())
            return 0;
        JsonPrimitive value = object.getAsJsonPrimitive(field);
        try {
            return value.isNumber() ? value.getAsInt() : Integer.parseInt(value.getAsString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject object, String field) {
        return object != null && object.has(field) && object.get(field).isJsonPrimitive() && object.get(field).getAsBoolean();
    }
}
