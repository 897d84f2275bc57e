// Stand-in for the A/B division service's client (its own server, not rebuilt): no division is ever assigned, so
// no session id and no remote value comes; the tags the app adds and the push token it saves are kept here.
package app.discover.adapter;

import android.content.Context;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SessionStore {
    private static final SessionStore instance = new SessionStore();

    private final Set<String> tags = new CopyOnWriteArraySet<>();
    private volatile String token = "";

    private SessionStore() {
    }

    public static SessionStore getInstance() {
        return instance;
    }

    /** The service's debug logging: there is no service to log. */
    public static void setDebug(boolean debug) {
    }

    /** Would connect to the division server with the given divisions to join: there is none. */
    public void start(Context context, String packageName, String deviceId, TrustMeta trustMeta, List<String> divisions) {
    }

    /** The id of the assigned division session: none is ever assigned. */
    public String getSessionId() {
        return null;
    }

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    public void addTags(List<String> newTags) {
        tags.addAll(newTags);
    }

    /** The server's value for a tag: there is no server, so the default. */
    public String getValue(String tag, String defaultValue) {
        return defaultValue;
    }

    public String getToken() {
        return token;
    }

    public void saveToken(String token, String region) {
        this.token = token;
    }
}
