/*
 * Follows the app's activity lifecycle through one shared instance and turns it into session
 * timing and per-activity ad records. ActivityCallbacks, once registered through
 * registerLifecycle, counts started activities to open and close a session, keeps the last three
 * resumed activities and sums foreground time. It also forwards each event to a SessionListener
 * and to the ActivityTracker list. applyState arms a pending record that the next whitelisted
 * activity to resume takes over; the record gains visible time on each pause and is reported when
 * that activity is destroyed. isSessionActive must run before fillReport, because it refreshes the
 * foreground time that fillReport writes.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SessionTracker {
   public static final SessionTrackerHolder Companion;
   private static final String LOG_TAG;
   private static final Handler mainHandler;
   /**
    * Built by InstanceFactory on the first getValue, under a lock, so every caller of
    * Companion.getInstance shares one tracker.
    */
   private static final Lazy<SessionTracker> instance;
   private SessionListener listener;
   private final ActivityCallbacks activityCallbacks;
   private final ArrayList<ActivityTracker> trackers;
   /**
    * Written only by isSessionActive and read by fillReport, so it holds the value from the last
    * isSessionActive call.
    */
   private long foregroundMillis;
   private String sessionId;
   /**
    * Handed to the next ActivityTracker that onActivityCreated creates and then cleared there, so
    * one source applies to at most one new tracker.
    */
   private String source;

   public final String getSessionId() {
      return this.sessionId;
   }

   /**
    * Recomputes foregroundMillis as a side effect. For example, with resumedAt at 10,000 ms, the
    * clock at 13,000 ms and 2,000 ms accumulated, foregroundMillis becomes 5,000; with resumedAt
    * at 0 it stays 0.
    */
   public final boolean isSessionActive() {
      this.foregroundMillis = 0L;
      if (this.activityCallbacks.getResumedAt() != 0L) {
         // Foreground time is the time already counted plus the current resumed stretch
         this.foregroundMillis = SystemClock.elapsedRealtime() - this.activityCallbacks.getResumedAt() > 0L
               ? SystemClock.elapsedRealtime() - this.activityCallbacks.getResumedAt() + this.activityCallbacks.getAccumulatedMillis()
               : 0L;
      }

      // currentInfo is set on each resume and cleared only when the started count drops to zero. A
      // paused but still started activity therefore still counts as active.
      return this.activityCallbacks.getCurrentInfo() != null;
   }

   public final String getSource() {
      return this.source;
   }

   public final void setSource(String source) {
      this.source = source;
   }

   /**
    * Returns the session id of the first tracker, in creation order, whose hasCurrentActivity is
    * true, or an empty string when no tracker has one.
    */
   public final String getActiveTrackerName() {
      for (ActivityTracker tracker : this.trackers) {
         if (tracker.hasCurrentActivity()) {
            return tracker.getSessionId();
         }
      }

      return "";
   }

   /**
    * -1 means no listener exists. That holds outside a session, because the listener is created on
    * the first start and dropped on the last stop.
    */
   public final int getListenerId() {
      SessionListener currentListener = this.listener;
      return currentListener == null ? -1 : currentListener.getId();
   }

   public final String getListenerLabel() {
      SessionListener currentListener = this.listener;
      if (currentListener != null) {
         String label = currentListener.getLabel();
         if (label != null) {
            return label;
         }
      }

      return "";
   }

   /**
    * A null map is ignored. The activity name is added only while a current activity is known. The
    * time since start is measured from startedAt, which is not reset when a session ends.
    */
   public final void fillReport(Map<String, Object> map) {
      if (map != null) {
         ActivityInfo info = this.activityCallbacks.getCurrentInfo();
         String activityName = info != null ? info.getActivityName() : null;
         if (activityName != null) {
            map.put(StringDecryptor.decrypt(""), activityName);
         }

         Long foreground = this.foregroundMillis;
         map.put(StringDecryptor.decrypt(""), foreground);
         Long sinceStart = SystemClock.elapsedRealtime() - this.activityCallbacks.getStartedAt();
         map.put(StringDecryptor.decrypt(""), sinceStart);
      }
   }

   /**
    * Replaces any pending record that no resumed whitelisted activity has taken yet, so only the
    * latest slot is kept.
    */
   public final void applyState(LoadedAd slot) {
      this.activityCallbacks.setPendingState(ActivityStateBuilder.INSTANCE.buildState(slot));
   }

   /**
    * The callbacks receive lifecycle events only after this registration; events that happen
    * earlier are not seen.
    */
   public final void registerLifecycle(Application application) {
      application.registerActivityLifecycleCallbacks(this.activityCallbacks);
   }

   static {
      Companion = new SessionTrackerHolder((DefaultConstructorMarker)null);
      LOG_TAG = StringDecryptor.decrypt("");
      // Main-looper handler used to delay the final handling of a destroyed activity's record by
      // 500 ms.
      mainHandler = new Handler(Looper.getMainLooper());
      // SYNCHRONIZED mode lets only one thread run InstanceFactory, so concurrent first calls
      // still get a single tracker.
      instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
   }

   public static final SessionListener getListener(SessionTracker tracker) {
      return tracker.listener;
   }

   public static final void setListener(SessionTracker tracker, SessionListener listener) {
      tracker.listener = listener;
   }

   public static final Handler getMainHandler() {
      return mainHandler;
   }

   public static final Lazy instanceLazy() {
      return instance;
   }

   public static final ArrayList<ActivityTracker> getTrackers(SessionTracker tracker) {
      return tracker.trackers;
   }

   public SessionTracker(DefaultConstructorMarker marker) {
      this();
   }

   private SessionTracker() {
      this.activityCallbacks = new ActivityCallbacks();
      this.trackers = new ArrayList<>();
   }

   public static final class SessionTrackerHolder {
      private SessionTrackerHolder() {
      }

      public final SessionTracker getInstance() {
         return (SessionTracker)SessionTracker.instanceLazy().getValue();
      }

      public SessionTrackerHolder(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Receives the Application lifecycle callbacks and holds all mutable session state. Android
    * delivers these callbacks on the main thread, which is also where the delayed work posted
    * through mainHandler runs.
    */
   public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
      /**
       * Number of activities that are started and not yet stopped. The session runs while this is
       * above zero.
       */
      private int startedCount;
      private final HashMap<Integer, ActivityState> stateById;
      /**
       * These three fields are a window over the last three resumed activities, shifted by one on
       * each resume: currentInfo is the latest, olderInfo the one before it and previousInfo the
       * one before that.
       */
      private ActivityInfo previousInfo;
      private ActivityInfo olderInfo;
      private ActivityInfo currentInfo;
      /**
       * Record armed by applyState. The next whitelisted activity that resumes without a record of
       * its own takes a copy of it.
       */
      private ActivityState pendingState;
      /**
       * Time of the latest resume, or 0 after a session ends. startedAt is when the session's
       * first activity started, and accumulatedMillis adds up each resume-to-pause stretch within
       * the session.
       */
      private long resumedAt;
      private long startedAt;
      private long accumulatedMillis;

      public ActivityCallbacks() {
         this.stateById = new HashMap<>();
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
         // The first tracker whose onActivityStarted accepts the activity claims it and the search
         // stops, so an activity goes to at most one existing tracker.
         boolean isNewTracker = true;
         Iterator<ActivityTracker> iterator = SessionTracker.getTrackers(SessionTracker.this).iterator();

         while(iterator.hasNext()) {
            if (iterator.next().onActivityStarted(activity)) {
               isNewTracker = false;
               break;
            }
         }

         // No tracker claimed the activity, so a new tracker is created with the current session
         // id and source and receives the activity first.
         if (isNewTracker) {
            ActivityTracker newTracker = new ActivityTracker(SessionTracker.this.getSessionId(), SessionTracker.this.getSource());
            newTracker.onActivityStarted(activity);
            SessionTracker.getTrackers(SessionTracker.this).add(newTracker);
         }

         SessionTracker.this.setSource((String)null);
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
         // Trackers are collected first and removed after the loop, because removing them from the
         // list during a for-each loop would throw ConcurrentModificationException.
         ArrayList<ActivityTracker> removals = new ArrayList<>();

         for (ActivityTracker tracker : SessionTracker.getTrackers(SessionTracker.this)) {
            if (tracker.onActivityStopped(activity)) {
               removals.add(tracker);
            }
         }

         SessionTracker.getTrackers(SessionTracker.this).removeAll(removals);
         // Only whitelisted activities that got a record in onActivityResumed go further. Records
         // are keyed by the activity's hashCode.
         if (this.isTrackedActivity(activity)) {
            int activityHash = activity.hashCode();
            ActivityState state = this.stateById.get(activityHash);
            if (state != null) {
               ActivityInfo currentDestroyedInfo = this.currentInfo;
               // When another activity is current, it becomes the stop info and the record is
               // closed now. The record is reported only if it lacks an open or resume activity,
               // or if it had under 500 ms of foreground time when created. Otherwise it is
               // dropped without a report.
               if (currentDestroyedInfo != null && currentDestroyedInfo.getActivityHash() != activityHash) {
                  state.setStopInfo(currentDestroyedInfo);
                  if (state.getOpenInfo() == null || state.getResumeInfo() == null || state.getElapsedMillis() < 500L) {
                     this.reportActivityState(state.copy());
                  }

                  this.stateById.remove(activityHash);
               } else {
                  // No other activity has resumed yet; finish the record a little later
                  ActivityCallbacks callbacks = this;
                  // The info is captured now, at destroy time, and the lambda keeps this callbacks
                  // object. finishDelayedState therefore works on the value seen here, not on
                  // whatever is current 500 ms later.
                  SessionTracker.getMainHandler().postDelayed(() -> finishDelayedState(callbacks, activityHash, currentDestroyedInfo), 500L);
               }
            }
         }
      }

      @Override
      public void onActivityPaused(Activity activity) {
         // Adds the stretch since the last resume to the session total. resumedAt is left
         // unchanged, so isSessionActive still measures from it.
         this.accumulatedMillis += SystemClock.elapsedRealtime() - this.resumedAt;
         if (this.isTrackedActivity(activity)) {
            ActivityState pausedState = this.stateById.get(activity.hashCode());
            if (pausedState != null) {
               // The record's visible time grows by each resume-to-pause stretch, using the
               // startTime set on resume. For example, a startTime of 4,000 and a pause at 6,500
               // add 2,500 ms.
               pausedState.setVisibleMillis(pausedState.getVisibleMillis() + (SystemClock.elapsedRealtime() - pausedState.getStartTime()));
            }
         }

         SessionListener sessionListener = SessionTracker.getListener(SessionTracker.this);
         if (sessionListener != null) {
            sessionListener.onActivityPaused(activity);
         }

      }

      @Override
      public void onActivityResumed(Activity activity) {
         this.resumedAt = SystemClock.elapsedRealtime();
         // The window is shifted before the record is built, so the record gets the two activities
         // resumed before this one. After A, B and then a whitelisted C resume, openInfo is A and
         // resumeInfo is B.
         this.previousInfo = this.olderInfo;
         this.olderInfo = this.currentInfo;
         ActivityInfo newInfo = new ActivityInfo();
         newInfo.setActivityName(activity.getClass().getName());
         newInfo.setActivityHash(activity.hashCode());
         // A record is created only once per activity hash, and only if applyState armed one. A
         // later resume of the same activity keeps its existing record.
         if (this.isTrackedActivity(activity) && this.stateById.get(activity.hashCode()) == null) {
            ActivityState pending = this.pendingState;
            ActivityState newState = pending != null ? pending.copy() : null;
            if (newState != null) {
               // totalMillis is the time since the session's first start, and elapsedMillis is the
               // foreground time summed up to this resume. pauseInfo holds this activity's own
               // info.
               newState.setTotalMillis(SystemClock.elapsedRealtime() - this.startedAt);
               newState.setOpenInfo(this.previousInfo);
               newState.setResumeInfo(this.olderInfo);
               newState.setElapsedMillis(this.accumulatedMillis);
               newState.setPauseInfo(newInfo);
               this.stateById.put(activity.hashCode(), newState);
               // Clearing the pending record means one applyState call produces at most one
               // record.
               this.pendingState = null;
            }
         }

         // Every resume of an activity that has a record, new or old, restarts its visible-time
         // clock for the next pause.
         ActivityState resumedState = this.stateById.get(activity.hashCode());
         if (resumedState != null) {
            resumedState.setStartTime(SystemClock.elapsedRealtime());
         }

         this.currentInfo = newInfo;
         SessionListener sessionListener = SessionTracker.getListener(SessionTracker.this);
         if (sessionListener != null) {
            sessionListener.onActivityResumed(activity);
         }

      }

      @Override
      public void onActivityStarted(Activity activity) {
         // The first start of a session records its start time and creates a fresh listener, which
         // then receives this same event just below.
         if (++this.startedCount == 1) {
            this.startedAt = SystemClock.elapsedRealtime();
            SessionTracker.setListener(SessionTracker.this, new SessionListener());
         }

         SessionListener sessionListener = SessionTracker.getListener(SessionTracker.this);
         if (sessionListener != null) {
            sessionListener.onActivityStarted(activity);
         }

         // Each tracker's onActivityResumed is called for every started activity, not only for the
         // activities it claimed.
         for (ActivityTracker tracker : SessionTracker.getTrackers(SessionTracker.this)) {
            tracker.onActivityResumed(activity);
         }

      }

      @Override
      public void onActivityStopped(Activity activity) {
         // The listener hears about the stop before the count drops, so on the last stop it gets
         // onActivityStopped and then onSessionEnded.
         SessionListener sessionListener = SessionTracker.getListener(SessionTracker.this);
         if (sessionListener != null) {
            sessionListener.onActivityStopped(activity);
         }

         // The last stop ends the session. The resume window and both timers reset, so
         // isSessionActive returns false, and the listener is told and then dropped. startedAt and
         // any records in stateById are kept.
         if (--this.startedCount == 0) {
            this.previousInfo = null;
            this.olderInfo = null;
            this.currentInfo = null;
            this.resumedAt = 0L;
            this.accumulatedMillis = 0L;
            if (SessionTracker.getListener(SessionTracker.this) != null) {
               sessionListener = SessionTracker.getListener(SessionTracker.this);
               if (sessionListener != null) {
                  sessionListener.onSessionEnded();
               }

               SessionTracker.setListener(SessionTracker.this, (SessionListener)null);
            }
         }

         for (ActivityTracker tracker : SessionTracker.getTrackers(SessionTracker.this)) {
            tracker.onActivityPaused(activity);
         }

      }

      /**
       * Runs on the main thread 500 ms after the destroy. Removing the record first means a later
       * call for the same hash finds nothing. The record is reported when its open, resume or stop
       * info is missing, or when its elapsedMillis is under 500.
       */
      private final void finishDelayedState(ActivityCallbacks callbacks, int hash, ActivityInfo oldInfo) {
         ActivityState state = callbacks.stateById.remove(hash);
         if (state != null) {
            // The stop info is set only when the captured info belongs to another activity.
            if (oldInfo != null && oldInfo.getActivityHash() != hash) {
               state.setStopInfo(oldInfo);
            }

            if (state.getOpenInfo() == null || state.getResumeInfo() == null || state.getStopInfo() == null || state.getElapsedMillis() < 500L) {
               callbacks.reportActivityState(state.copy());
            }
         }

      }

      /**
       * Looks up the class's canonical name in the shared whitelist. Java returns a null canonical
       * name for anonymous and local classes.
       */
      private final boolean isTrackedActivity(Activity activity) {
         ValueWhitelist whitelist = ValueWhitelist.companion.getInstance();
         String canonicalName = activity.getClass().getCanonicalName();
         return whitelist.contains(canonicalName);
      }

      private final void reportActivityState(ActivityState state) {
         // The record's text form is logged only in debug mode.
         if (AppState.debugMode) {
            String prefix = StringDecryptor.decrypt("");
            AdLog.INSTANCE.debug(prefix + state);
         }

         // Null names and infos are left out of the event. The hash, the index and the three
         // durations are always put, boxed.
         HashMap<String, Object> event = new HashMap<>();
         Integer activityHash = state.getActivityHash();
         event.put(StringDecryptor.decrypt(""), activityHash);
         String activityName = state.getActivityName();
         if (activityName != null) {
            event.put(StringDecryptor.decrypt(""), activityName);
         }

         Integer index = state.getIndex();
         event.put(StringDecryptor.decrypt(""), index);
         String referrer = state.getReferrer();
         if (referrer != null) {
            event.put(StringDecryptor.decrypt(""), referrer);
         }

         ActivityInfo info = state.getOpenInfo();
         String infoName = info != null ? info.getActivityName() : null;
         if (infoName != null) {
            event.put(StringDecryptor.decrypt(""), infoName);
         }

         info = state.getResumeInfo();
         infoName = info != null ? info.getActivityName() : null;
         if (infoName != null) {
            event.put(StringDecryptor.decrypt(""), infoName);
         }

         info = state.getPauseInfo();
         infoName = info != null ? info.getActivityName() : null;
         if (infoName != null) {
            event.put(StringDecryptor.decrypt(""), infoName);
         }

         info = state.getStopInfo();
         infoName = info != null ? info.getActivityName() : null;
         if (infoName != null) {
            event.put(StringDecryptor.decrypt(""), infoName);
         }

         Long visibleMillis = state.getVisibleMillis();
         event.put(StringDecryptor.decrypt(""), visibleMillis);
         Long totalMillis = state.getTotalMillis();
         event.put(StringDecryptor.decrypt(""), totalMillis);
         Long elapsedMillis = state.getElapsedMillis();
         event.put(StringDecryptor.decrypt(""), elapsedMillis);
         // Without an event tracker, the event is built and then dropped.
         AdStatsTracker reporter = AppState.eventTracker;
         if (reporter != null) {
            reporter.trackEvent(StringDecryptor.decrypt(""), event);
         }

      }

      public final ActivityInfo getCurrentInfo() {
         return this.currentInfo;
      }

      public final void setPendingState(ActivityState state) {
         this.pendingState = state;
      }

      public final long getAccumulatedMillis() {
         return this.accumulatedMillis;
      }

      public final long getResumedAt() {
         return this.resumedAt;
      }

      public final long getStartedAt() {
         return this.startedAt;
      }
   }

   public static final class ActivityStateBuilder {
      public static final ActivityStateBuilder INSTANCE = new ActivityStateBuilder();

      private ActivityStateBuilder() {
      }

      /**
       * Maps the ad slot into a fresh record: the ad type goes into activityHash, the priority
       * into index and the slot id into activityName. These fields describe the ad, while
       * stateById is keyed by the real activity hashCode.
       */
      public final ActivityState buildState(LoadedAd slot) {
         ActivityState state = new ActivityState();
         state.setActivityHash(slot.getAdSlot().getAdType());
         state.setIndex(slot.getPriority());
         state.setActivityName(slot.getSlotId());
         state.setReferrer(slot.getAdSlot().getReferrer());
         return state;
      }
   }

   /**
    * Class name and hashCode of one resumed activity. The hash is compared to tell a destroyed
    * activity apart from the current one.
    */
   public static final class ActivityInfo {
      private String activityName;
      private int activityHash;

      public final String getActivityName() {
         return this.activityName;
      }

      public final void setActivityName(String activityName) {
         this.activityName = activityName;
      }

      public final int getActivityHash() {
         return this.activityHash;
      }

      public final void setActivityHash(int activityHash) {
         this.activityHash = activityHash;
      }
   }

   /**
    * One ad record tied to a whitelisted activity. openInfo and resumeInfo are the two activities
    * resumed before it, pauseInfo is the activity itself and stopInfo is the activity current when
    * it was destroyed.
    */
   public static final class ActivityState {
      private int activityHash;
      private int index;
      private long startTime;
      private long totalMillis;
      private long visibleMillis;
      private long elapsedMillis;
      private String activityName;
      private String referrer;
      private ActivityInfo openInfo;
      private ActivityInfo resumeInfo;
      private ActivityInfo pauseInfo;
      private ActivityInfo stopInfo;

      public ActivityState() {
      }

      public final void setIndex(int index) {
         this.index = index;
      }

      public final long getStartTime() {
         return this.startTime;
      }

      public final void setStartTime(long startTime) {
         this.startTime = startTime;
      }

      public final int getIndex() {
         return this.index;
      }

      public final String getActivityName() {
         return this.activityName;
      }

      public final ActivityInfo getOpenInfo() {
         return this.openInfo;
      }

      public final long getTotalMillis() {
         return this.totalMillis;
      }

      /**
       * The copy is shallow: the ActivityInfo references are shared, while the numeric fields are
       * separate. Later timing updates to the original therefore do not change a copy that was
       * already reported.
       */
      public final ActivityState copy() {
         return new ActivityState(this);
      }

      @Override
      public String toString() {
         ActivityInfo info = this.openInfo;
         String openName = info != null ? info.getActivityName() : null;
         info = this.resumeInfo;
         String resumeName = info != null ? info.getActivityName() : null;
         info = this.pauseInfo;
         String pauseName = info != null ? info.getActivityName() : null;
         info = this.stopInfo;
         String stopName = info != null ? info.getActivityName() : null;
         return StringDecryptor.decrypt("") + this.activityHash
               + StringDecryptor.decrypt("") + this.activityName
               + StringDecryptor.decrypt("") + this.index
               + StringDecryptor.decrypt("") + this.referrer
               + StringDecryptor.decrypt("") + openName
               + StringDecryptor.decrypt("") + resumeName
               + StringDecryptor.decrypt("") + pauseName
               + StringDecryptor.decrypt("") + stopName
               + StringDecryptor.decrypt("") + this.totalMillis
               + StringDecryptor.decrypt("") + this.visibleMillis
               + StringDecryptor.decrypt("") + this.elapsedMillis + '}';
      }

      private ActivityState(ActivityState copy) {
         this.startTime = copy.startTime;
         this.activityHash = copy.activityHash;
         this.activityName = copy.activityName;
         this.index = copy.index;
         this.referrer = copy.referrer;
         this.openInfo = copy.openInfo;
         this.resumeInfo = copy.resumeInfo;
         this.pauseInfo = copy.pauseInfo;
         this.stopInfo = copy.stopInfo;
         this.totalMillis = copy.totalMillis;
         this.visibleMillis = copy.visibleMillis;
         this.elapsedMillis = copy.elapsedMillis;
      }

      public final int getActivityHash() {
         return this.activityHash;
      }

      public final void setActivityHash(int activityHash) {
         this.activityHash = activityHash;
      }

      public final String getReferrer() {
         return this.referrer;
      }

      public final void setReferrer(String referrer) {
         this.referrer = referrer;
      }

      public final void setOpenInfo(ActivityInfo openInfo) {
         this.openInfo = openInfo;
      }

      public final ActivityInfo getResumeInfo() {
         return this.resumeInfo;
      }

      public final void setResumeInfo(ActivityInfo resumeInfo) {
         this.resumeInfo = resumeInfo;
      }

      public final ActivityInfo getPauseInfo() {
         return this.pauseInfo;
      }

      public final void setPauseInfo(ActivityInfo pauseInfo) {
         this.pauseInfo = pauseInfo;
      }

      public final ActivityInfo getStopInfo() {
         return this.stopInfo;
      }

      public final void setStopInfo(ActivityInfo stopInfo) {
         this.stopInfo = stopInfo;
      }

      public final void setTotalMillis(long totalMillis) {
         this.totalMillis = totalMillis;
      }

      public final long getVisibleMillis() {
         return this.visibleMillis;
      }

      public final void setVisibleMillis(long visibleMillis) {
         this.visibleMillis = visibleMillis;
      }

      public final long getElapsedMillis() {
         return this.elapsedMillis;
      }

      public final void setElapsedMillis(long elapsedMillis) {
         this.elapsedMillis = elapsedMillis;
      }

      public final void setActivityName(String activityName) {
         this.activityName = activityName;
      }
   }
}
