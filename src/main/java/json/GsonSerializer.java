/*
 * Converts objects to JSON and back with one Gson instance. Parse errors become the checked
 * InvalidJsonException, which names the requested class, so callers must handle them.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Thin wrapper over Gson for the app's JSON (song arguments, remote ad config).
 */
public class GsonSerializer {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) throws InvalidJsonException {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new InvalidJsonException("Invalid JSON for " + type.getName(), e);
        }
    }
}
