/*
 * Parses the bundled defaults into one JsonObject the first time any value is asked for and keeps
 * it for the life of the process. Every getter reads its key from that cached object and maps it
 * with the shared Gson. The raw resource is opened through IxveLioApplication.instance, which must
 * therefore be set before the first call.
 */
package config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.R;
import ixvelio.app.remove.data.InterstitialAdsConfig;
import ixvelio.app.remove.data.NativeAdsConfig;

/**
 * The app's remote config. The values are the remote-config defaults shipped with the app in
 * res/raw/remote_config_defaults.json (one JSON object, one entry per key), read once on first use.
 */
public final class RemoteConfig {
    public static final RemoteConfig INSTANCE = new RemoteConfig();

    private static final Gson GSON = new Gson();
    /**
     * Null until the first successful parse; after that it is never replaced.
     */
    private static JsonObject values;

    private RemoteConfig() {
    }

    /** The Home banners, services and tools (key "home"). */
    public static HomeConfig getHomeConfig() {
        return getValue("home", HomeConfig.class);
    }

    /** Null when the config has no "interstitial_ads" entry; callers treat that as all switches off. */
    public static InterstitialAdsConfig getInterstitialAdsConfig() {
        return getValue("interstitial_ads", InterstitialAdsConfig.class);
    }

    /** Null when the config has no "native_ads" entry; callers treat that as all switches off. */
    public static NativeAdsConfig getNativeAdsConfig() {
        return getValue("native_ads", NativeAdsConfig.class);
    }

    /** The entry under key read as a type, or null when the config has no such entry. */
    public static <T> T getValue(String key, Class<T> type) {
        JsonElement value = values().get(key);
        // Gson maps the element onto type; a value whose shape does not fit type throws
        // JsonSyntaxException rather than returning null.
        return value == null || value.isJsonNull() ? null : GSON.fromJson(value, type);
    }

    /**
     * Synchronized on the class, so threads that ask at the same time parse the file only once. If
     * reading fails, the field stays null and the next call tries again. A root that is not a JSON
     * object makes getAsJsonObject throw IllegalStateException.
     */
    private static synchronized JsonObject values() {
        if (values == null) {
            try (Reader reader = new InputStreamReader(IxveLioApplication.instance.getResources()
                    .openRawResource(R.raw.remote_config_defaults), StandardCharsets.UTF_8)) {
                values = new JsonParser().parse(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the remote-config defaults", e);
            }
        }
        return values;
    }
}
