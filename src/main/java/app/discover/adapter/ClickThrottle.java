/*
 * Debounces taps with static fields shared by the whole process: the time, view id and view key of
 * the last accepted click. isDuplicateClick compares all three with the new tap, while
 * isThrottleElapsed looks only at the time, so a call to either moves the clock the other compares
 * against. The $default forms apply a 1000 ms window when the caller omits it.
 */
package app.discover.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ClickThrottle {
  private static long lastClickTime = 0;
  private static String lastViewKey = "";
  private static int lastViewId = 0;
  public static final ClickThrottle INSTANCE = new ClickThrottle();

  private ClickThrottle() {
  }

  /**
   * Mask bit 1 stands for an omitted window and bit 2 for an omitted view.
   */
  public static  boolean isDuplicateClick$default(ClickThrottle clickThrottle, long j, View view, int i, Object obj) {
    if ((i & 1) != 0) {
      j = 1000;
    }
    if ((i & 2) != 0) {
      view = null;
    }
    return clickThrottle.isDuplicateClick(j, view);
  }

  // True if the same view is clicked again within timeMs; otherwise records this click.
  public static boolean isDuplicateClick(long timeMs, View view) {
    int viewId = 0;
    if (view != null) {
      viewId = view.getId();
    }
    long currentTime = System.currentTimeMillis();
    // A tap is accepted when the window has passed, using the absolute gap so a clock moved
    // backwards also counts, or when the view differs by id or key. Rejected taps leave the state
    // alone, so the window runs from the last accepted tap: with 1000 ms, taps at 0, 600 and 1100
    // return false, true, false.
    if (Math.abs(currentTime - lastClickTime) >= timeMs || viewId != lastViewId || !Intrinsics.areEqual(viewKey(view), lastViewKey)) {
      lastViewKey = viewKey(view);
      lastClickTime = currentTime;
      lastViewId = viewId;
      return false;
    }
    return true;
  }

  /**
   * A null view gives an empty key and id 0, so taps without a view are told apart only by time.
   */
  private static String viewKey(View view) {
    if (view == null) {
      return "";
    }
    return Intrinsics.stringPlus(view.getClass().getSimpleName(), Integer.valueOf(view.hashCode()));
  }

  public static  boolean isThrottleElapsed$default(ClickThrottle clickThrottle, long j, int i, Object obj) {
    if ((i & 1) != 0) {
      j = 1000;
    }
    return clickThrottle.isThrottleElapsed(j);
  }

  /** The default-argument form under its plain name. */
  public static boolean isThrottleElapsed(ClickThrottle clickThrottle, long j, int i, Object obj) {
    return isThrottleElapsed$default(clickThrottle, j, i, obj);
  }

  public static boolean isThrottleElapsed() {
    return isThrottleElapsed(1000);
  }

  // True if at least timeMs passed since the last recorded click; always records this one.
  public static boolean isThrottleElapsed(long timeMs) {
    long currentTime = System.currentTimeMillis();
    // No absolute value is taken here, so a clock moved back makes this call return false and then
    // store the earlier time.
    boolean elapsed = currentTime - lastClickTime >= timeMs;
    lastClickTime = currentTime;
    return elapsed;
  }
}
