/*
 * Reads a JSON configuration stored under an ad loader's key, collects the platform ids it lists,
 * and initializes each candidate platform whose type name appears among them. The stored value is
 * used when non-empty, otherwise the fallback; if both are empty, nothing happens. If a boolean
 * flag is set, a string field is first passed through CipherHelper and then parsed as the real
 * configuration. The names of initialized platforms are kept in a static set shared across calls.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformInitializer {

    public static final PlatformInitializer instance = new PlatformInitializer();

    /**
     * Insertion-ordered set, so a platform initialized more than once is listed only once.
     */
    private static final Set<String> initializedPlatforms = new LinkedHashSet<>();

    private PlatformInitializer() {
    }

    public final void initializeFromConfig(Context context, AbstractAdLoader adapter, Set<? extends PlatformSource> candidates) {
        String configJson;

        // A missing preference store yields null for both values and ends the call at the
        // emptiness check.
        String storedValue = AppState.preferenceStore == null ? null : AppState.preferenceStore.getValue(adapter.getConfig().getKey());
        String fallbackValue = AppState.preferenceStore == null ? null : AppState.preferenceStore.getFallbackValue(adapter.getConfig().getKey());
        configJson = TextUtils.isEmpty(storedValue) ? fallbackValue : storedValue;

        if (TextUtils.isEmpty(configJson)) {
            return;
        }

        try {
            JSONObject config = new JSONObject(configJson);
            JSONArray platforms;
            JSONArray matching;

            if (config.optBoolean(StringDecryptor.decrypt(""), false)) {
                String encrypted = config.getString(StringDecryptor.decrypt(""));
                String decrypted;
                try {
                    // If CipherHelper throws, the result becomes an empty string, and parsing it
                    // raises a JSONException that the outer catch handles.
                    decrypted = CipherHelper.encrypt(encrypted);
                } catch (Exception e) {
                    e.printStackTrace();
                    decrypted = null;
                }
                JSONObject decryptedConfig = new JSONObject(decrypted == null ? "" : decrypted);
                platforms = decryptedConfig.getJSONArray(StringDecryptor.decrypt(""));
                matching = decryptedConfig.getJSONArray(StringDecryptor.decrypt(""));
            } else {
                platforms = config.getJSONArray(StringDecryptor.decrypt(""));
                matching = config.getJSONArray(StringDecryptor.decrypt(""));
            }

            // Ids from both top-level arrays go into one set, so a candidate matches if it appears
            // in either array.
            Set<String> supportedPlatforms = new HashSet<>();

            // Each do-while is guarded by its count check, so an empty array skips the loop; each
            // element must hold a nested array of objects with a string id.
            int platformCount = platforms.length();
            if (platformCount > 0) {
                int i = 0;
                do {
                    int j = i++;
                    JSONArray hierarchy = platforms.getJSONObject(j).getJSONArray(StringDecryptor.decrypt(""));
                    int hierarchyCount = hierarchy.length();
                    if (hierarchyCount > 0) {
                        int k = 0;
                        do {
                            int m = k++;
                            JSONObject jsonObject = hierarchy.getJSONObject(m);
                            String id = jsonObject.getString(StringDecryptor.decrypt(""));
                            supportedPlatforms.add(id);
                        } while (k < hierarchyCount);
                    }
                } while (i < platformCount);
            }

            int matchingCount = matching.length();
            if (matchingCount > 0) {
                int i = 0;
                do {
                    int j = i++;
                    JSONArray hierarchy = matching.getJSONObject(j).getJSONArray(StringDecryptor.decrypt(""));
                    int hierarchyCount = hierarchy.length();
                    if (hierarchyCount > 0) {
                        int k = 0;
                        do {
                            int m = k++;
                            JSONObject jsonObject = hierarchy.getJSONObject(m);
                            String id = jsonObject.getString(StringDecryptor.decrypt(""));
                            supportedPlatforms.add(id);
                        } while (k < hierarchyCount);
                    }
                } while (i < matchingCount);
            }

            // Platforms are initialized in the candidates' iteration order. A JSON or null-pointer
            // failure part way through is printed, and platforms initialized before it stay
            // initialized.
            for (PlatformSource source : candidates) {
                if (supportedPlatforms.contains(source.getTypeName())) {
                    AdNetwork platform = source.getPlatform();
                    platform.initialize(context);
                    initializedPlatforms.add(platform.getPlatformName());
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initializes one platform unconditionally, without reading any configuration, and records its
     * name.
     */
    public final void initializePlatform(Context context, PlatformSource source) {
        source.getPlatform().initialize(context);
        initializedPlatforms.add(source.getPlatform().getPlatformName());
    }
}
