// Stands in for the club server's view of one request: path values, headers and the JSON body.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

public class ServerRequest {
    private final Map<String, String> pathValues;
    private final Map<String, String> headers;
    private final JsonElement body;

    ServerRequest(Map<String, String> pathValues, Map<String, String> headers, JsonElement body) {
        this.pathValues = pathValues;
        this.headers = headers;
        this.body = body == null ? JsonNull.INSTANCE : body;
    }

    public String path(String name) {
        return pathValues.get(name);
    }

    public int pathInt(String name) throws ServerError {
        try {
            return Integer.parseInt(pathValues.get(name));
        } catch (NumberFormatException e) {
            throw new ServerError("Invalid " + name);
        }
    }

    /** Header value by name, any case; null when absent. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public JsonElement body() {
        return body;
    }

    public JsonObject bodyObject() throws ServerError {
        if (!body.isJsonObject())
            throw new ServerError("Invalid request");
        return body.getAsJsonObject();
    }
}
