/*
 * Turns three system broadcast actions into pause and resume calls on every registered
 * ViewImpressionTracker. ViewImpressionTracker.start creates and registers it once. One action
 * pauses all trackers, a second resumes them only when DeviceInfo reports the keyguard as not
 * secure, and a third resumes them unconditionally.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenStateReceiver extends BroadcastReceiver {

    ScreenStateReceiver() {
    }

    private final void dispatchScreenState(boolean paused) {
        // Works on a copy of the registry, so trackers created or stopped while the loop runs do
        // not disturb the iteration.
        List<ViewImpressionTracker> trackers = (List<ViewImpressionTracker>) ViewImpressionTracker.TrackerFactory.listTrackers(ViewImpressionTracker.Companion);
        for (ViewImpressionTracker viewImpressionTracker : trackers) {
           ViewImpressionTracker.setPausedFor(viewImpressionTracker, paused);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
       if (intent != null && intent.getAction() != null) {
         String action = intent.getAction();
            if (action != null) {
              // Switches on hashCode with an equals check inside each case, so a different action
              // that happens to share a hash does nothing.
              switch (action.hashCode()) {
                    case -2128145023:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                          dispatchScreenState(true);
                      }
                      break;
                 case -1454123155:
                       if (action.equals(StringDecryptor.decrypt(""))
                               && !DeviceInfo.instance.isKeyguardSecure(context)) {
                            dispatchScreenState(false);
                     }
                       break;
                   case 823795052:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                          dispatchScreenState(false);
                   }
                       break;
                }
         }
       }
   }
}
