/*
 * Runs the load flow for one ad placement. An AdConfig supplies the ad id, and startLoad or
 * requestLoad compare the current placement with the primary key: on a match they take the load
 * path, otherwise they complete a Callback at once. load fetches a SubscriptionInfo task through
 * the holder's ad controller, attaches LoadSuccessListener and LoadFailureListener (which forward
 * to this object's listeners), starts the task, and keeps non-native tasks in finishedTasks until
 * clearTasks cancels them. scheduleLoad instead asks the ad controller to show the id and reports
 * the elapsed time to the event logger. Callbacks are completed through the static companion,
 * which skips null callbacks.
 */
package app.discover.adapter;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdRequestController {

    private static final String TAG = StringDecryptor.decrypt("");
    
    /**
     * Source of the ad id; startLoad, requestLoad and reportStatus end in Kotlin null checks that
     * throw if this was never set.
     */
    private RemoteConfig.AdConfig adConfig;
    /**
     * May stay null, in which case getExtrasOrNew hands out a fresh empty map on each call.
     */
    private HashMap<String, Object> extras;
    /**
     * Read by LoadSuccessListener and LoadFailureListener through the static accessors below, at
     * the moment a task reports.
     */
    private SuccessListener successListener;
    private FailureListener failureListener;
    /**
     * Only load assigns it, and both branches of load reset it to null before returning.
     */
    private SubscriptionInfo currentTask;
    private Callback successCallback;
    private Callback failureCallback;
	/**
	 * Marks the moment show was requested, so that both show callbacks can report a duration in
	 * milliseconds.
	 */
	private long startTime;
	
	/**
	 * Started tasks kept so that clearTasks can cancel them later; isRunning reads whether it is
	 * empty.
	 */
	private final ArrayList<SubscriptionInfo> finishedTasks =
			new ArrayList<SubscriptionInfo>();

    public final Callback getSuccessCallback() {
		return successCallback;
	}

	public final void setSuccessCallback(Callback successCallback) {
		this.successCallback = successCallback;
	}

	public final Callback getFailureCallback() {
		return failureCallback;
	}

	public final void setFailureCallback(Callback failureCallback) {
		this.failureCallback = failureCallback;
	}

	public RemoteConfig.AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(RemoteConfig.AdConfig adConfig) {
        this.adConfig = adConfig;
    }
    
    protected final HashMap<String, Object> getExtras() {
		return extras;
	}

	/**
	 * True while a task is in progress; otherwise it asks the holder's ad controller whether the
	 * configured id is ready. With no live task and no config, it returns false.
	 */
	public boolean isValid() {
        boolean valid = (currentTask != null) && !currentTask.isDone();
        if (!valid) {
            RemoteConfig.AdConfig config = getAdConfig();
            if (config != null) {
                valid = AppContextHolder
                        .INSTANCE
                        .getAdController().isReady(
                                config.getDavinciId()
                        );
            }
        }
        return valid;
    }
    
    /**
     * The new map is not stored, so entries put into it reach the extras field only when extras
     * was set beforehand.
     */
    public HashMap<String, Object> getExtrasOrNew() {
        return extras != null ? extras : new HashMap<String, Object>();
    }

    public void setExtras(HashMap<String, Object> extras) {
        Intrinsics.checkNotNullParameter(extras, StringDecryptor.decrypt(""));
        this.extras = extras;
    }

    /**
     * Logs the ad id and takes the scheduleLoad path only when the current placement equals the
     * primary key; any other placement completes the success callback immediately, without
     * loading.
     */
    public void startLoad() {
        NullChecks.INSTANCE.requireNotNull(getAdConfig(), StringDecryptor.decrypt(""));
        RemoteConfig.AdConfig config = getAdConfig();
        Intrinsics.checkNotNull(config);
        int adId = config.getDavinciId();
		AppContextHolder
				.INSTANCE
				.log(
	                    getTaskName(),
	                    StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("")
	            );

        String p = getPlacement();
        if (Intrinsics.areEqual(AdController.KEYS.getPrimaryKey(), p)) {
            scheduleLoad(adId);
        } else {
			companion.invokeSuccess(successCallback);
        }
    }

    /**
     * When a task is live or the id is already ready, logs and returns early through the
     * companion; otherwise it records startTime and asks the ad controller to show adId.
     */
    public void scheduleLoad(int adId) {
        if (isValid()) {
			AppContextHolder
					.INSTANCE
					.log(
		                    getTaskName(),
		                    StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("")
		            );
			companion.invokeFailure(successCallback);
			return;
        }
        startTime = SystemClock.elapsedRealtime();
		AppContextHolder
				.INSTANCE
				.getAdController().show(
                    adId,
                    new AdShowCallback() {

                        @Override
                        public void onFailure() {
							AppContextHolder
									.INSTANCE
									.log(
					                        getTaskName(),
					                        StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("")
					                );
							// Load-result event parameters: the elapsed time, for example 12,500 −
							// 10,000 = 2,500 ms, plus a fixed outcome entry.
							Map<String, Object> params =
									new HashMap<String, Object>();
                            params.put(
								StringDecryptor.decrypt(""),
								SystemClock.elapsedRealtime() - startTime
							); 
                            params.put(
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt("")
							);
							AppContextHolder
									.INSTANCE
									.getEventLogger().track(
                                            EventNames.INSTANCE.getLoadResultEvent(),
                                            MapsKt.toMap(params)
                                    );
                            companion.invokeFailure(getSuccessCallback());
                        }

                        @Override
                        public void onSuccess() {
							AppContextHolder
									.INSTANCE
									.log(
											getTaskName(),
					                        StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("")
					                );
							Map<String, Object> params =
									new HashMap<String, Object>();
							params.put(
								StringDecryptor.decrypt(""),
								SystemClock.elapsedRealtime() - startTime
							);
							params.put(
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt("")
							);
							AppContextHolder
									.INSTANCE
									.getEventLogger().track(
										EventNames.INSTANCE.getLoadResultEvent(),
										MapsKt.toMap(params)
								);
							companion.invokeSuccess(getSuccessCallback());
                        }
                    }
            );
    }

    /**
     * Like startLoad, but it first logs an event with the extras and builds a per-request tag from
     * the session id, a fixed string and the current time in ms passed through digestHex. A
     * primary placement goes to load with that tag, so the tracked request and its later results
     * share a key; any other placement is reported through reportStatus.
     */
    public void requestLoad() {
        NullChecks.INSTANCE.requireNotNull(getAdConfig(), StringDecryptor.decrypt(""));
        RemoteConfig.AdConfig config = getAdConfig();
        // A null config and a null id both end at checkNotNull, which throws.
        Integer configuredId = config == null
                ? null
                : config.getDavinciId()
        ;
        Intrinsics.checkNotNull(configuredId);
        int adId = configuredId;
		AppContextHolder
				.INSTANCE
				.log(
	                    getTaskName(),
	                    StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("")
	            );

		AppContextHolder
				.INSTANCE
				.getEventLogger().log(
					adId,
					getExtrasOrNew()
			);
        String tag = DeviceUtils
                .INSTANCE
                .digestHex(
					AppContextHolder.INSTANCE.getRegionHolder().getSessionId()
							+ StringDecryptor.decrypt("")
							+ System.currentTimeMillis()
				);

        String p = getPlacement();
        if (Intrinsics.areEqual(AdController.KEYS.getPrimaryKey(), p)) {
			AppContextHolder
					.INSTANCE
					.getEventLogger().track(
						adId, 
						getExtrasOrNew(),
						tag
				);
            load(adId, tag);
        } else {
            reportStatus(p);
			companion.invokeSuccess(failureCallback);
        }
    }

    /**
     * Sends the request-status event with the ad id and the given status added to
     * getExtrasOrNew(); when extras is set, these keys are written into that stored map and remain
     * there.
     */
    private void reportStatus(String status) {
        Map<String, Object> params = getExtrasOrNew();
        String idKey = StringDecryptor.decrypt("");
        RemoteConfig.AdConfig config = getAdConfig();
        Intrinsics.checkNotNull(config);
        params.put(
			idKey,
			config.getDavinciId()
		);
        params.put(
			StringDecryptor.decrypt(""),
			status
		);
		AppContextHolder
				.INSTANCE
				.getEventLogger().track(
					EventNames.INSTANCE.getRequestStatusEvent(), 
					params
			);
    }

    /**
     * A task is reused only while it is not done; a finished one is cancelled and replaced by a
     * fresh task from getAdData(adId), which may return null.
     */
    public void load(final int adId, final String tag) {
		AppContextHolder
				.INSTANCE
				.log(
                        getTaskName(),
                        StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("")
                );

        if ((currentTask == null) || currentTask.isDone()) {
            if ((currentTask != null) && currentTask.isDone()) {
                currentTask.cancel();
                currentTask = null;
            }
			AppContextHolder
					.INSTANCE
					.log(
	                        getTaskName(),
	                        StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("")
	                );
			currentTask = 
				AppContextHolder
					.INSTANCE
					.getAdController().getAdData(adId);
        }

        // A usable task gets the two forwarding listeners before start, so results raised during
        // start still reach this controller; it is then tracked, handed off, and currentTask
        // returns to null so the next load fetches anew.
        if ((currentTask != null) && !currentTask.isDone()) {
            onTaskDetached(currentTask);
            currentTask.setSuccessListener(
                new LoadSuccessListener(adId, this, tag)
            );
			currentTask.setFailureListener(
				new LoadFailureListener(adId, this, tag)
			);
            currentTask.start();
			EventLogger.DefaultImpls.trackDefault(
					AppContextHolder.INSTANCE.getEventLogger(),
					adId,
					getExtrasOrNew(), 
					tag,
					null,
					8,
					null
			);
			companion.invokeFailure(failureCallback);
            onTaskAttached(currentTask);
            // Native ad types are not kept for later cancellation.
            if (!((currentTask instanceof MrecNativeAd) 
					|| (currentTask instanceof BigNativeAd))) {
                finishedTasks.add(currentTask);
            }
            currentTask = null;
			AppContextHolder
					.INSTANCE
					.log(
	                        getTaskName(),
	                        StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("")
	                );
        } else {
			AppContextHolder
					.INSTANCE
					.log(
	                        getTaskName(),
	                        StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("")
	                );
            if (currentTask == null) {
                reportStatus(StringDecryptor.decrypt(""));
            } else {
                reportStatus(StringDecryptor.decrypt(""));
            }
            if (currentTask != null) {
                currentTask.cancel();
            }
            currentTask = null;
			companion.invokeSuccess(failureCallback);
        }
    }

    /**
     * Region string from the ad controller, compared with the primary key to pick the load path.
     */
    public String getPlacement() {
        return AppContextHolder.INSTANCE.getAdController().getRegion();
    }

    /**
     * Completion hooks, fired through Companion, which ignores a null callback.
     */
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Static accessors that let the listener classes read these private fields.
     */
    public static final SuccessListener getSuccessListener(AdRequestController controller) {
        return controller.successListener;
    }

    public final void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    public final void setFailureListener(FailureListener failureListener) {
        this.failureListener = failureListener;
    }

    public static final FailureListener getFailureListener(AdRequestController controller) {
        return controller.failureListener;
    }

    /**
     * Subclass hook called after a task has been started and recorded; the base version only
     * null-checks.
     */
    protected void onTaskAttached(SubscriptionInfo current) {
        Intrinsics.checkNotNullParameter(current, StringDecryptor.decrypt(""));
    }

    protected final void onTaskDetached(SubscriptionInfo current) {
        Intrinsics.checkNotNullParameter(current, StringDecryptor.decrypt(""));
    }
    
    /**
     * Copies and empties the list before cancelling, so tasks added while cancelling are kept for
     * the next call, and an exception from one cancel is printed without stopping the rest.
     */
    public final void clearTasks() {
		ArrayList<SubscriptionInfo> tasks = 
				new ArrayList<SubscriptionInfo>(finishedTasks);
		finishedTasks.clear();
		for (SubscriptionInfo e : tasks) {
			if (e == null) {
				continue;
			}
			try {
				e.cancel();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
    
    /** Whether ad tasks started by this material are still held (clearTasks lets them go). */
    public final boolean isRunning() {
        return !finishedTasks.isEmpty();
    }

    /**
     * Runtime simple class name, so log lines name the concrete subclass.
     */
    public final String getTaskName() {
		String ret = getClass().getSimpleName();
		Intrinsics.checkNotNullExpressionValue(
				ret, 
				StringDecryptor.decrypt("")
		);
		return ret;
	}
    
    /**
     * Stateless helpers shared by all instances through the static companion field.
     */
    public static final class Companion {
		private Companion() {}
    	
    	public final String getTag() {
    		return TAG;
    	}
    	
    	public final void invokeSuccess(Callback callback) {
    		if (callback != null) {
    			callback.onSuccess();
    		}
    	}
    	
    	public final void invokeFailure(Callback callback) {
    		if (callback != null) {
    			callback.onFailure();
    		}
    	}
    }
    
    public final static Companion companion = new Companion();

}
