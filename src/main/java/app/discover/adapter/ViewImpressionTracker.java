/*
 * Measures how long an ad's view is actually seen and reports visibility changes and a final
 * summary to AppState.statsListener. TrackerFactory.createTracker builds a tracker from a LoadedAd
 * and adds it to a static registry. start(view) then posts a VisibilityPoller that, once a second,
 * asks DeviceInfo whether the view is visible and which views overlap it, and passes that to
 * update. ScreenStateReceiver, registered on the first start, pauses or resumes every registered
 * tracker through setPausedFor. Visible time is accumulated before each state change, and stop()
 * ends polling, removes the tracker from the registry and sends the totals.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ViewImpressionTracker {
   public static final TrackerFactory Companion = new TrackerFactory(null);
    private static BroadcastReceiver screenReceiver;
    /**
     * Holds trackers from createTracker until stop. ScreenStateReceiver reaches them only through
     * a copy.
     */
    private static final ArrayList<ViewImpressionTracker> trackers;
   private final int format;
  private final String signature;
  private final int placementId;
   private String extraTag;
    /**
     * Held weakly so tracking does not keep a detached view alive; reportChange counts a cleared
     * reference as hidden.
     */
    private WeakReference<View> viewRef;
   private boolean tracking;
  private boolean paused;
    private int pausedCount;
  /**
   * Milliseconds counted while visible, not paused and at least partly uncovered. lastTickMillis
   * marks the start of the interval not yet counted.
   */
  private long visibleMillis;
  private long lastTickMillis;
  /**
   * A new tracker counts as fully visible until the first poll reports otherwise.
   */
  private boolean visible = true;
   private int visiblePercent = 100;
   /**
    * hiddenCount, pausedCount and fullyHiddenCount count change reports made in each condition,
    * not time spent in it.
    */
   private int hiddenCount;
   private int fullyHiddenCount;
   private ArrayList<ViewInfo> visibleRects;


    public static final ArrayList getTrackers() {
       return trackers;
    }

  public static final void setPausedFor(ViewImpressionTracker viewImpressionTracker, boolean paused) {
        viewImpressionTracker.setPaused(paused);
    }

    private ViewImpressionTracker(LoadedAd adItem) {
      this.visibleRects = new ArrayList<>();
      this.placementId = adItem.getAdSlotId();
       this.format = adItem.getPriority();
      if (adItem.getSlotId() != null) {
            this.extraTag = adItem.getSlotId();
       }
       DeviceInfo deviceInfo = DeviceInfo.instance;
       // A null extraTag appears as the text null. For example, slot 7 with no tag at time 1000
       // hashes the string 7_null 1000, so the timestamp lets trackers for the same slot get
       // different signatures.
       String str = ((Object) this.placementId) + "_" + this.extraTag + " " + TimeProvider.getTimeMillis();
       Charset charset = Charsets.UTF_8;
       byte[] bytes = str.getBytes(charset);
       this.signature = deviceInfo.toHashHex(bytes);
    }

    public ViewImpressionTracker(LoadedAd adItem, DefaultConstructorMarker defaultConstructorMarker) {
        this(adItem);
       }

    private final void accumulateVisibleMillis() {
       // Example: lastTickMillis 5000 and now 6200, while visible, unpaused and at 40 percent,
       // adds 1200 ms. In any other state the interval is dropped, but the tick is reset either
       // way, so that time is never counted later.
       if (this.visible && !this.paused && this.visiblePercent > 0) {
          this.visibleMillis += TimeProvider.getTimeMillis() - this.lastTickMillis;
      }
       this.lastTickMillis = TimeProvider.getTimeMillis();
    }

    private final void reportChange() {
        WeakReference<View> weakReference = this.viewRef;
        View view = weakReference == null ? null : weakReference.get();
       // A view that has been collected counts as hidden even if the last poll said it was
       // visible.
       if (view == null || !this.visible) {
            this.hiddenCount++;
       }
      if (this.paused) {
            this.pausedCount++;
   }
       // Visible by the system check but with no uncovered area: counted as its own fully hidden
       // state.
       if (this.visible && this.visiblePercent == 0) {
           this.fullyHiddenCount++;
        }
    if (AppState.statsListener != null) {
         HashMap map = new HashMap();
            map.put(StringDecryptor.decrypt(""), this.signature);
            map.put(StringDecryptor.decrypt(""), Integer.valueOf(this.placementId));
           map.put(StringDecryptor.decrypt(""), Integer.valueOf(this.format));
           String tag = this.extraTag;
          if (tag != null) {
              map.put(StringDecryptor.decrypt(""), tag);
            }
            map.put(StringDecryptor.decrypt(""), Integer.valueOf(this.visiblePercent));
           map.put(StringDecryptor.decrypt(""), Boolean.valueOf(!this.visible));
          map.put(StringDecryptor.decrypt(""), Boolean.valueOf(this.paused));
          // This flag says whether any overlapping views were seen on the last update; the list
          // itself follows as a JSON array string.
          map.put(StringDecryptor.decrypt(""), Boolean.valueOf(!this.visibleRects.isEmpty()));
          JSONArray rectsJson = new JSONArray();
            for (ViewInfo viewInfo : this.visibleRects) {
                rectsJson.put(viewInfo.toJson());
             }
        String rectsString = rectsJson.toString();
           Intrinsics.checkNotNullExpressionValue(rectsString, StringDecryptor.decrypt(""));
             map.put(StringDecryptor.decrypt(""), rectsString);
           AdStatsTracker listener = AppState.statsListener;
           if (listener != null) {
                listener.trackEvent(StringDecryptor.decrypt(""), map);
           }
           }
      }

  static {
       ArrayList<ViewImpressionTracker> list;
     list = new ArrayList<>();
       trackers = list;
   }

    public static final class TrackerFactory {
      private TrackerFactory() {
           }

        public final ViewImpressionTracker createTracker(LoadedAd adItem) {
            Intrinsics.checkNotNullParameter(adItem, StringDecryptor.decrypt(""));
            // Each tracker joins the registry as soon as it is created, before start, and stays
            // there until stop removes it.
            ViewImpressionTracker viewImpressionTracker = new ViewImpressionTracker(adItem, null);
            ViewImpressionTracker.getTrackers().add(viewImpressionTracker);
            return viewImpressionTracker;
         }

      public static final List listTrackers(TrackerFactory trackerFactory) {
           return trackerFactory.copyTrackers();
       }

        private final List<ViewImpressionTracker> copyTrackers() {
            // Snapshot copy, so callers can iterate while trackers are added or removed.
            return new ArrayList<>(ViewImpressionTracker.getTrackers());
     }

      public TrackerFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
       }
    }

  public final boolean isTracking() {
        return this.tracking;
   }

    public final void stop() {
        // Clearing the flag makes the poller chain end at its next run. The final accumulate
        // counts time up to now before the totals are sent.
        this.tracking = false;
       trackers.remove(this);
       accumulateVisibleMillis();
       if (AppState.statsListener != null) {
          HashMap map = new HashMap();
            map.put(StringDecryptor.decrypt(""), this.signature);
        map.put(StringDecryptor.decrypt(""), Integer.valueOf(this.placementId));
           map.put(StringDecryptor.decrypt(""), Integer.valueOf(this.format));
        String tag = this.extraTag;
          if (tag != null) {
                map.put(StringDecryptor.decrypt(""), tag);
         }
          map.put(StringDecryptor.decrypt(""), Integer.valueOf(this.hiddenCount));
       map.put(StringDecryptor.decrypt(""), Integer.valueOf(this.pausedCount));
            map.put(StringDecryptor.decrypt(""), Integer.valueOf(this.fullyHiddenCount));
           map.put(StringDecryptor.decrypt(""), Long.valueOf(this.visibleMillis));
          AdStatsTracker listener = AppState.statsListener;
           if (listener != null) {
              listener.trackEvent(StringDecryptor.decrypt(""), map);
          }
        }
   }

    public final void start(View view) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        this.viewRef = new WeakReference<>(view);
      this.lastTickMillis = TimeProvider.getTimeMillis();
       this.tracking = true;
       // The screen receiver is shared by all trackers and registered once, on the application
       // context rather than the view's own context.
       if (screenReceiver == null) {
          screenReceiver = new ScreenStateReceiver();
          Context applicationContext = view.getContext().getApplicationContext();
           IntentFilter intentFilter = new IntentFilter();
          intentFilter.addAction(StringDecryptor.decrypt(""));
           intentFilter.addAction(StringDecryptor.decrypt(""));
            intentFilter.addAction(StringDecryptor.decrypt(""));
           applicationContext.registerReceiver(screenReceiver, intentFilter);
       }
        // The first poll runs one second after start, and each poll schedules the next.
        view.postDelayed(new VisibilityPoller(view, this), 1000L);
    }

    private final void setPaused(boolean paused) {
       // Accumulating before the flag flips credits the time since the last tick to the old state.
       // A repeated call with the same value only does that and reports nothing.
       accumulateVisibleMillis();
      if (this.paused != paused) {
           this.paused = paused;
          reportChange();
        }
  }

  public final void update(View view, boolean visible, ArrayList<ViewInfo> overlappingViews) {
       Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(overlappingViews, StringDecryptor.decrypt(""));
        accumulateVisibleMillis();
        // changed covers a flip of the visible flag here and a large enough percent move below.
        boolean changed = this.visible != visible;
        if (changed) {
           this.visible = visible;
      }
        int newPercent = computeVisiblePercent(view, overlappingViews);
      // Moves of one point are ignored and the stored percent is kept, so slow drift is reported
      // once it adds up: stored 100, then 99 (no change), then 98 (difference 2, stored and
      // reported).
      if (Math.abs(newPercent - this.visiblePercent) > 1) {
            this.visiblePercent = newPercent;
            changed = true;
       }
        // The overlap list is always replaced, even when nothing is reported.
        this.visibleRects = new ArrayList<>(overlappingViews);
      if (changed) {
             reportChange();
       }
  }

    private final int computeVisiblePercent(View view, List<ViewInfo> list) {
     Rect rect = new Rect();
        // Returns 0 when no part of the view is on screen.
        if (!view.getGlobalVisibleRect(rect)) {
          return 0;
         }
         ArrayList<Rect> coveredRects = new ArrayList<>();
       for (ViewInfo viewInfo : list) {
          Rect covered = new Rect(rect);
            // Each overlapping view is clipped to the view's visible rectangle, so only the part
            // that actually covers it counts.
            if (covered.intersect(viewInfo.getX(), viewInfo.getY(), viewInfo.getX() + viewInfo.getWidth(), viewInfo.getY() + viewInfo.getHeight())) {
                coveredRects.add(covered);
          }
      }
      // Example: a 100x100 view fully on screen with one 50x100 view over it gives (10000 - 5000)
      // * 100 / 10000 = 50. Integer division truncates, and the divisor is the view's full size,
      // so a view half off screen and uncovered also gives 50.
      return ((((rect.bottom - rect.top) * (rect.right - rect.left)) - overlapArea(coveredRects)) * 100) / (view.getWidth() * view.getHeight());
   }

   // Sum of the rectangles' areas minus the areas of their pairwise intersections.
   private final int overlapArea(ArrayList<Rect> rects) {
        // Each unordered pair is visited once: first runs from 0 to size-2 and second from first+1
        // to the end. With fewer than two rectangles no pairs are formed.
        ArrayList<Rect> intersections = new ArrayList<>();
        int total = 0;
        int last = rects.size() - 1;
       if (last > 0) {
          int first = 0;
         while (true) {
               int next = first + 1;
                int count = rects.size();
                if (next < count) {
                  int second = next;
                   while (true) {
                      int following = second + 1;
                       // Rect.intersect changes the rectangle it is called on, so a copy is used
                       // and the input list stays unchanged.
                       Rect rect = new Rect(rects.get(first));
                     if (rect.intersect(new Rect(rects.get(second)))) {
                            intersections.add(rect);
                         }
                       if (following >= count) {
                           break;
                         }
                      second = following;
                 }
            }
              if (next >= last) {
                 break;
             }
                first = next;
          }
        }
        // Example: two 10x10 rectangles sharing a 5x10 strip give 100 + 100 - 50 = 150.
        for (Rect rect : rects) {
            total += (rect.right - rect.left) * (rect.bottom - rect.top);
       }
      for (Rect rect : intersections) {
        total -= (rect.right - rect.left) * (rect.bottom - rect.top);
        }
     return total;
   }

    /**
     * One poll step. Each run schedules a fresh poller, forming a chain that stops once the view
     * is collected or the tracker is stopped.
     */
    static final class VisibilityPoller implements Runnable {
        private final ViewImpressionTracker tracker;
       private final WeakReference<View> viewRef;

       public VisibilityPoller(View view, ViewImpressionTracker viewImpressionTracker) {
           Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
          Intrinsics.checkNotNullParameter(viewImpressionTracker, StringDecryptor.decrypt(""));
            this.tracker = viewImpressionTracker;
            this.viewRef = new WeakReference<>(view);
          }

        @Override
       public void run() {
            View view = this.viewRef.get();
           // Returning without reposting ends the chain; nothing else cancels it.
           if (view == null || !this.tracker.isTracking()) {
               return;
            }
            // Overlaps are gathered before update so the percent and the reported rectangles come
            // from the same poll.
            ArrayList<ViewInfo> overlappingViews = DeviceInfo.instance.getOverlappingViews(view);
           this.tracker.update(view, DeviceInfo.instance.isViewVisible(view), overlappingViews);
           view.postDelayed(new VisibilityPoller(view, this.tracker), 1000L);
        }
    }
}
