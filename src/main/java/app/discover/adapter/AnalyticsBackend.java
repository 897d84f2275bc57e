/*
 * Contract for the analytics engine that the adapter classes drive. It covers session id handling,
 * screen and page tracking for activities and fragments, an enable flag, a listener for page start
 * and stop, and flushing.
 */
package app.discover.adapter;

import android.app.Application;

import androidx.fragment.app.Fragment;

import java.util.Map;

public interface AnalyticsBackend {
    void initialize(Application app);
    void setSessionId(String sessionId);
    String getSessionId();
    void trackFragmentScreen(Fragment fragment, String name, Map<String, ?> customAttrs);
    void setFragmentVisible(Fragment fragment, String name, boolean visible);
    void trackActivity(String activity, PageEventType type);
    void trackActivityEvent(String activity, boolean isPause, PageEventType type, Map<String, ?> extraAttrs);
    void setListener(ActivityListener listener);
    boolean isEnabled();
    String getCurrentScreen();
    void flush();
}
