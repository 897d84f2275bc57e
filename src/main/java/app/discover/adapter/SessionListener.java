package app.discover.adapter;

import android.app.Activity;

/**
 * Follows one stretch of the app in the foreground, from its first started activity to its last
 * stopped one (SessionTracker makes one per stretch): how many activities started in it and the
 * hash of the activity in front. Ad reports carry both.
 */
public final class SessionListener {
    private int startedCount;
    private String label;

    /** The number of activities started in this stretch. */
    public int getId() {
        return startedCount;
    }

    /** The hash of the activity resumed last, while it is in front; null before and after. */
    public String getLabel() {
        return label;
    }

    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    public void onActivityResumed(Activity activity) {
        label = String.valueOf(activity.hashCode());
    }

    public void onActivityPaused(Activity activity) {
        if (String.valueOf(activity.hashCode()).equals(label)) {
            label = null;
        }
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onSessionEnded() {
        label = null;
    }
}
