/*
 * Activity lifecycle observer that turns activity callbacks into app-level page and screen
 * changes. It counts started activities to detect the first one starting, records current and
 * previous screens by simple class name, and reports resumes and pauses to the analytics backend.
 * It tells the listener when a page starts or the current screen stops. A per-class flag set
 * during configuration-change recreation keeps rotations from counting as new visits.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class ScreenChangeTracker implements Application.ActivityLifecycleCallbacks {
	private final ActivityListener listener;
	private String previousScreen;
    private String currentScreen;
	private int startedCount;
    /**
     * Keyed by activity simple class name. The value is true from a config-change stop until the
     * recreated instance resumes, then false.
     */
    private final SimpleArrayMap<String, Boolean> configChanges;

    public ScreenChangeTracker(ActivityListener listener) {
        super();
        this.listener = listener;
        configChanges = new SimpleArrayMap<>();
    }

	@Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        try{
            CrashReporter.getInstance().log(StringDecryptor.decrypt(""),activity.getClass().getSimpleName());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	@Override public void onActivityStarted(@NonNull Activity activity) {
	    // Example: with nothing started the count goes from 0 to 1 here and onPageStarted fires;
	    // opening a second activity makes it 2 and nothing fires.
	    startedCount++;
	    // A recreated activity after rotation still raises the count but does not report a new
	    // page start.
	    if(!wasConfigChanging(activity)) {
	        if(startedCount == 1) {
                AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
	            if(listener != null) {
	            	String activityName = activity.getClass().getSimpleName();
	            	listener.onPageStarted(activityName, new WeakReference<>(activity));
	            }
	        }
        }
    }

    @Override public void onActivityResumed(@NonNull Activity activity) {
        // Rotation trace: the stop during the change drops the count to 0 and sets the flag to
        // true. The new instance's start brings the count back to 1 without onPageStarted, and
        // this resume clears the flag and skips screen tracking.
        if(wasConfigChanging(activity)) {
            configChanges.put(activity.getClass().getSimpleName(), false);
        }else{
            // previousScreen and currentScreen must be updated before logScreenChange, which reads
            // both.
            previousScreen = currentScreen;
            currentScreen = activity.getClass().getSimpleName();
			AppContextHolder.INSTANCE.getBackend().flush();
			AppContextHolder.INSTANCE.getBackend().trackActivity(activity.getClass().getSimpleName(), PageEventType.activity);
			logScreenChange();
        }
        try{
            CrashReporter.getInstance().log(StringDecryptor.decrypt(""),activity.getClass().getSimpleName());
        }catch(Exception e){
            e.printStackTrace();
        }
        // Exceptions from reportActivity are reported to the crash reporter and the event logger
        // instead of propagating.
        try{
            reportActivity(activity);
        }catch(Exception ex){
            CrashReporter.getInstance().report(ex);
            AppContextHolder.INSTANCE.getEventLogger().report(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ex.printStackTrace();
        }
    }

    private void reportActivity(Activity activity) {
        AppContextHolder.INSTANCE.getEventLogger().track();
        AppContextHolder.INSTANCE.getEventLogger().track(activity.getClass().getSimpleName());
    }

    @Override public void onActivityPaused(@NonNull Activity activity) {
        // Pauses caused by a configuration change are not reported. BaseLaunchActivity instances
        // add their extras to the event; other activities pass null.
        if(!activity.isChangingConfigurations()) {
            Map<String, ?> extrasAttrs = null;
            if(activity instanceof BaseLaunchActivity) {
                extrasAttrs = ((BaseLaunchActivity) activity).getExtras();
            }
            AppContextHolder.INSTANCE.getBackend().trackActivityEvent(activity.getClass().getSimpleName(),true,PageEventType.activity, extrasAttrs);
        }
    }

    @Override public void onActivityStopped(@NonNull Activity activity) {
        // Every stop decrements the count, config-change stops included, to match the increment in
        // onActivityStarted.
        startedCount--;
        if(activity.isChangingConfigurations()) {
            configChanges.put(activity.getClass().getSimpleName(), true);
        }else{
            // onPageStopped fires only when the stopped activity is the one last recorded as
            // current. It does not fire when an older activity is stopped after a newer one has
            // resumed.
            if(currentScreen != null && currentScreen.equals(activity.getClass().getSimpleName())) {
                AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                currentScreen = null;
                if(listener != null) {
                    String activityName = activity.getClass().getSimpleName();
                    listener.onPageStopped(activityName, new WeakReference<>(activity));
                }
            }
        }
    }

    @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override public void onActivityDestroyed(@NonNull Activity activity) {
        try{
            CrashReporter.getInstance().log(StringDecryptor.decrypt(""),"");
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            AppContextHolder.INSTANCE.getEventLogger().report();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A missing entry counts as false, so a class that was never stopped during a configuration
     * change is handled normally.
     */
    private boolean wasConfigChanging(@NonNull Activity activity) {
        Boolean isChanging = configChanges.get(activity.getClass().getSimpleName());
        return (isChanging != null && isChanging);
    }

    public final String getCurrentScreen() {
		return currentScreen;
	}

    public final String getPreviousScreen() {
    	return previousScreen;
    }

	private void logScreenChange() {
		if(AppContextHolder.INSTANCE.isDebug()) {
            // Empty names are logged as null.
            String prev = !TextUtils.isEmpty(previousScreen) ? previousScreen : null;
            String current = !TextUtils.isEmpty(currentScreen) ? currentScreen : null;
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+prev+StringDecryptor.decrypt("")+current);
		}
	}
}
