/*
 * Wraps a full-screen ad component, decides at show time whether to display it, and reports each
 * outcome. show reports exposure and then checks gates in order. First the bid priority must be
 * allowed. Then the screen must be on, the device must not be behind a secure lock, and a session
 * must be active. Only when all pass does it show through the BaseAdWrapper; otherwise it marks
 * the item failed and sends log and event maps whose status code names the gate that stopped it.
 * shouldUpdateBid links the item to the ad activity that comes on screen by writing the request id
 * into that activity's intent and remembering its hash, and that hash then decides later bid
 * updates.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

 public class FullScreenAdItem extends LoadedAd implements SubscriptionInfo {
     /**
      * Set only when the component is a BaseAdWrapper. Otherwise it stays null, show cannot
      * display anything, and the attempt falls into the failure report.
      */
     private BaseAdWrapper controller;
     private boolean loaded;
     /**
      * Hash of the activity claimed in shouldUpdateBid. It is 0 until an activity is claimed, and
      * getShowLimit returns it.
      */
     private int activityHash;

     public FullScreenAdItem (AdPlacementConfig request, AdComponent component, long scheduleTime, int retryCount) {
          super(request, component, scheduleTime, retryCount);
          Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
          Intrinsics.checkNotNullParameter(component, StringDecryptor.decrypt(""));
          if (component instanceof BaseAdWrapper) {
               this.controller = (BaseAdWrapper)component;
          }
     }

     @Override
     public void showWithDefaults() {
          // A null context makes show fall back to the application context.
          this.show((Context)null, (String)null);
     }

     @Override
     public boolean isLoaded() {
          return this.loaded;
     }

     @Override
     public int getShowLimit() {
          return this.activityHash;
     }

     public void show(Context activityContext, String placementId) {
          this.reportExposure();
          // The first gate. When the current priority is not allowed, the attempt is reported with
          // the SEQ code in the branch at the bottom.
          boolean bidAllowed = AppState.companion.getInstance().isBidAllowed(this.getPriority());
          String fallback = "";
          if (bidAllowed) {
               Context appContext = AppState.context;
               boolean screenOn;
               if (appContext != null) {
                    screenOn = DeviceInfo.instance.isScreenOn2(appContext);
               } else {
                    // Without an application context the screen counts as on, and the lock check
                    // below is skipped.
                    screenOn = true;
               }

               int keyguardLocked;
               // Only a keyguard that is both locked and secure blocks the show; a locked but
               // insecure keyguard passes.
               if (appContext != null && DeviceInfo.instance.isKeyguardLocked(appContext) && DeviceInfo.instance.isKeyguardSecure(appContext)) {
                    keyguardLocked = 1;
               } else {
                    keyguardLocked = 0;
               }

               String key;
               String slotId;
               // All three must hold. When one fails, the failure branch names the first failing
               // one in this order: screen off, then lock, then inactive session.
               if (SessionTracker.companion.getInstance().isSessionActive() && screenOn && keyguardLocked == 0) {
                    Boolean isShown = null;
                    this.initIfIdle();
                    BaseAdWrapper controller;
                    if ((controller = this.controller) != null) {
                         // An explicit activity context is preferred over the application context
                         // for displaying.
                         isShown = controller.show( activityContext == null ? appContext : activityContext, placementId);
                    }
                    // Runs whether or not the display succeeded.
                    this.showAd(false );
                    // areEqual treats a null result, as when there is no controller, as a failure,
                    // the same as false.
                    if (Intrinsics.areEqual(isShown, true)) {
                         this.reportClose();
                    } else {
                         // Display failed: the event gets the SF code, and the slot id falls back
                         // to an empty string so the key is always present.
                         super.markFailed();
                         HashMap failureReport = new HashMap();
                         key = StringDecryptor.decrypt("");
                         failureReport.put(key, this.getAdSlot().getId());
                         failureReport.put(StringDecryptor.decrypt(""), Status2.SF.getErrorCode());
                         key = StringDecryptor.decrypt("");
                         slotId = this.getSlotId();
                         if (slotId == null) {
                              slotId = fallback;
                         }

                         failureReport.put(key, slotId);
                         AdStatsTracker tracker = AppState.eventTracker;
                         if (tracker != null) {
                              tracker.trackEvent(StringDecryptor.decrypt(""), (Map)failureReport);
                         }
                    }
               } else {
                    // A gate failed. The log map gets a reason string plus session listener
                    // details, and the event map gets the matching status code.
                    super.markFailed();
                    HashMap logReport = new HashMap();
                    logReport.put(StringDecryptor.decrypt(""), this.getAdSlot().getId());
                    slotId = this.getSlotId();
                    // The log map leaves out a null slot id here, but later stores it as an empty
                    // string under another key.
                    if (slotId != null) {
                         logReport.put(StringDecryptor.decrypt(""), slotId);
                    }

                    HashMap eventReport = new HashMap();
                    eventReport.put(StringDecryptor.decrypt(""), this.getAdSlot().getId());
                    // Screen-off is checked first, so a device that is both dark and locked is
                    // reported as SO, not DL.
                    if (!screenOn) {
                         logReport.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                         eventReport.put(StringDecryptor.decrypt(""), Status2.SO.getErrorCode());
                    } else if (keyguardLocked != 0) {
                         logReport.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                         eventReport.put(StringDecryptor.decrypt(""), Status2.DL.getErrorCode());
                    } else {
                         logReport.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                         eventReport.put(StringDecryptor.decrypt(""), Status2.OS.getErrorCode());
                    }

                    logReport.put(StringDecryptor.decrypt(""), SessionTracker.companion.getInstance().getListenerLabel());
                    logReport.put(StringDecryptor.decrypt(""), SessionTracker.companion.getInstance().getListenerId());
                    key = StringDecryptor.decrypt("");
                    slotId = this.getSlotId();
                    if (slotId == null) {
                         slotId = fallback;
                    }

                    logReport.put(key, slotId);
                    // Adds the session tracker's own fields to the log map before it is sent.
                    SessionTracker.companion.getInstance().fillReport((Map)logReport);
                    AdStatsTracker tracker = AppState.eventTracker;
                    if (tracker != null) {
                         tracker.trackEventLog(StringDecryptor.decrypt(""), (Map)logReport);
                    }

                    tracker = AppState.eventTracker;
                    if (tracker != null) {
                         tracker.trackEvent(StringDecryptor.decrypt(""), (Map)eventReport);
                    }
               }
          } else {
               // Bid not allowed: the item is marked failed without any display attempt, and the
               // SEQ code is reported.
               super.markFailed();
               HashMap naPost = new HashMap();
               String key = StringDecryptor.decrypt("");
               naPost.put(key, this.getAdSlot().getId());
               String slotId = this.getSlotId();
               if (slotId != null) {
                    naPost.put(StringDecryptor.decrypt(""), slotId);
               }

               naPost.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
               naPost.put(StringDecryptor.decrypt(""), SessionTracker.companion.getInstance().getListenerLabel());
               naPost.put(StringDecryptor.decrypt(""), SessionTracker.companion.getInstance().getListenerId());

               AdStatsTracker naLog = AppState.eventTracker;
               if (naLog != null) {
                    naLog.trackEventLog(StringDecryptor.decrypt(""), (Map)naPost);
               }

               HashMap naEvent = new HashMap();
               naEvent.put(StringDecryptor.decrypt(""), this.getAdSlot().getId());
               naEvent.put(StringDecryptor.decrypt(""), Status2.SEQ.getErrorCode());
               key = StringDecryptor.decrypt("");
               slotId = this.getSlotId();
               if (slotId == null) {
                    slotId = fallback;
               }

               naEvent.put(key, slotId);
               naLog = AppState.eventTracker;
               if (naLog != null) {
                    naLog.trackEvent(StringDecryptor.decrypt(""), (Map)naEvent);
               }
          }

     }

     private final void initIfIdle() {
          // The bid observer is created only while the priority equals the IDLE code; any other
          // priority leaves it untouched.
          if (this.getPriority() == ErrorCodes.IDLE.getCode()) {
               this.initBidObserver();
          }

     }

     @Override
     protected boolean shouldUpdateBid(DeviceStateTracker.ActivityState state) {
          Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));
          if (this.getPriority() != ErrorCodes.IDLE.getCode()) {
               return true;
          } else {
               if (DeviceStateTracker.companion.isDebug()) {
                    Log.d(DeviceStateTracker.companion.getTag(), StringDecryptor.decrypt(""));
               }

               // Runs only until an activity is claimed, because activityHash stays nonzero
               // afterwards.
               if (this.getShowLimit() == 0) {
                    if (DeviceStateTracker.companion.isDebug()) {
                         String tag = DeviceStateTracker.companion.getTag();
                         StringBuilder message = (new StringBuilder()).append(StringDecryptor.decrypt(""));
                         Activity resumed = state.getResumedActivity();
                         Class activityClass;
                         String simpleName;
                         if (resumed == null || (activityClass = resumed.getClass()) == null || (simpleName = activityClass.getSimpleName()) == null) {
                              // A single space stands in when the resumed activity or its class
                              // name is missing, so the debug message still builds.
                              simpleName = " ";
                         }

                         Log.d(tag, message.append(simpleName).append(' ').append(state.getDestroyedCount()).toString());
                    }

                    Activity resumedActivity = state.getResumedActivity();
                    // Tag the freshly shown ad activity with this request's id.
                    if (resumedActivity != null && resumedActivity.getIntent().getStringExtra(StringDecryptor.decrypt("")) == null && resumedActivity.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0) == this.getAdType()) {
                         SessionStats stats;
                         LoadedAd.BidObserver observer = this.getBidObserver();
                         if (observer == null) {
                              stats = null;
                         } else {
                              stats = observer.getBidData();
                         }

                         if (stats != null) {
                              // The last show time is stamped only when an observer with bid data
                              // exists.
                              stats.setLastShowTime(System.currentTimeMillis());
                         }

                         Intent intent = resumedActivity.getIntent();
                         String extraKey = StringDecryptor.decrypt("");
                         String reqId = this.getReqId();
                         intent.putExtra(extraKey, reqId);
                         // The activity gets its intent back with the extra added, so later
                         // getIntent calls, including the paused-activity check below, can see it.
                         resumedActivity.setIntent(intent);
                         if (DeviceStateTracker.companion.isDebug()) {
                              String tag = DeviceStateTracker.companion.getTag();
                              StringBuilder message = (new StringBuilder()).append(StringDecryptor.decrypt("")).append(resumedActivity.getClass().getSimpleName()).append(' ');
                              Integer activityCode = resumedActivity.hashCode();
                              Log.d(tag, message.append(activityCode).toString());
                         }

                         // Once this is set, getShowLimit is nonzero, which stops any further
                         // claims and enables the true return below.
                         this.activityHash = resumedActivity.hashCode();
                         this.reportBidResult();
                    }
               }

               // When the state reports a nonzero resumed hash and an activity name equal to this
               // request id, the bid data is marked finished and saved to the task database.
               if (state.getResumedHash() != 0 && Intrinsics.areEqual(this.getReqId() , state.getActivityName())) {
                    LoadedAd.BidObserver observer = this.getBidObserver();
                    if (observer != null) {
                         observer.getBidData().setFinished(true);
                         TaskDatabase database = TaskDatabase.companion.getInstance();
                         database.save(observer.getBidData());
                    }
               }

               Activity pausedActivity = state.getPausedActivity();
               // Returns false if no activity has been claimed, if nothing was paused, or if the
               // paused activity's string extra differs from this request id.
               if (this.getShowLimit() == 0 || pausedActivity == null || !Intrinsics.areEqual(this.getReqId(), pausedActivity.getIntent().getStringExtra(StringDecryptor.decrypt("")))) {
                    return false;
               } else {
                    if (DeviceStateTracker.companion.isDebug()) {
                         Log.d(DeviceStateTracker.companion.getTag(), StringDecryptor.decrypt(""));
                    }

                    return true;
               }
          }
     }
 }
