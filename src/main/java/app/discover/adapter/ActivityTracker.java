package app.discover.adapter;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * The activities of one task, under the page name they were opened with (SessionTracker's
 * session id): which of them live and which are started.
 */
public final class ActivityTracker {
    private final String sessionId;
    private int taskId = -1;
    private final Set<Integer> activities = new HashSet<>();
    private final Set<Integer> started = new HashSet<>();

    public ActivityTracker(String sessionId, String source) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** Takes a new activity when it opens in this tracker's task (the first one sets the task). */
    public boolean onActivityStarted(Activity activity) {
        if (taskId != -1 && activity.getTaskId() != taskId) {
            return false;
        }
        taskId = activity.getTaskId();
        activities.add(activity.hashCode());
        return true;
    }

    /** Forgets a destroyed activity; true when none of this tracker's activities is left. */
    public boolean onActivityStopped(Activity activity) {
        activities.remove(activity.hashCode());
        started.remove(activity.hashCode());
        return activities.isEmpty();
    }

    public void onActivityResumed(Activity activity) {
        if (activities.contains(activity.hashCode())) {
            started.add(activity.hashCode());
        }
    }

    public void onActivityPaused(Activity activity) {
        started.remove(activity.hashCode());
    }

    public boolean hasCurrentActivity() {
        return !started.isEmpty();
    }
}
