package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Asks the server for the public config kept under a key. */
public final class PublicConfigRequest {
    @SerializedName("config_key")
    private final String configKey;

    public PublicConfigRequest(String configKey) {
        this.configKey = configKey;
    }

    /**
     * Default-argument form: the caller sets the key and leaves the six slots after it to their
     * defaults (mask 126), which the request does not send.
     */
    public PublicConfigRequest(String configKey, String slot2, int slot3, int slot4, int slot5, int slot6, int slot7, int mask, DefaultConstructorMarker marker) {
        this(configKey);
    }

    @Override
    public String toString() {
        return "PublicConfigRequest(configKey=" + configKey + ")";
    }
}
