/*
 * Callback contract for screen start and stop, each passing the screen name and a weak activity
 * reference.
 */
package app.discover.adapter;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface ActivityListener {
    void onPageStopped(String currentScreen, WeakReference<Activity> activityRef);

    void onPageStarted(String currentScreen, WeakReference<Activity> activityRef);
}
