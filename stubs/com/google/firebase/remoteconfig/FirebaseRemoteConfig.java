// Stand-in for Firebase Remote Config (not served): a small working replacement written from this
// app's calls. There is no config server here: the device file named by the system property
// "remoteconfig.file" stands for it. The file holds one JSON object of parameters, e.g.
//   {"mDataAdmobFbCustomLinkAds": "{\"networkTypeBanner\":\"a\", ...}"}
// A string value is served as it is; any other JSON value is served as its JSON text. With the
// property unset, the file missing, or its content not a JSON object, fetchAndActivate fails and
// getString serves the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/** Remote parameters: defaults set by the app, overridden by activated fetched values. */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            // No FirebaseApp is needed here, while the library's getInstance fails when the
            // default app has not been initialized.
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored here, while the library applies the fetch interval and timeout
        // to its fetches.
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (entry.getValue() != null) {
                this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Reads the parameters from the file and activates them. The result is true when the
     * activated values changed.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        String path = System.getProperty("remoteconfig.file");
        try {
            if (path == null || path.isEmpty()) {
                throw new IOException("No config server: system property remoteconfig.file is not set");
            }
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            JsonElement root = JsonParser.parseString(text);
            if (!root.isJsonObject()) {
                throw new JsonParseException("Remote config is not a JSON object: " + path);
            }
            Map<String, String> fetched = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) root).entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonNull()) {
                    continue;
                }
                boolean isString = value.isJsonPrimitive() && value.getAsJsonPrimitive().isString();
                fetched.put(entry.getKey(), isString ? value.getAsString() : value.toString());
            }
            boolean changed = !fetched.equals(activated);
            activated.clear();
            activated.putAll(fetched);
            return Tasks.forResult(changed);
        } catch (IOException | RuntimeException e) {
            // A failed fetch drops the activated values here, so getString falls back to the
            // defaults, while the library keeps the last activated values when a fetch fails.
            activated.clear();
            return Tasks.forException(new Exception("Remote config fetch failed: " + e.getMessage(), e));
        }
    }

    /** The activated value, else the default, else "". */
    public synchronized String getString(String key) {
        String value = activated.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }
}
