/*
 * Contract for starting a BroadcastCompatService subclass, either by class alone or with a
 * prepared intent.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;

public interface CompatServiceLauncher {
    void sendIntent(Context context, Class<? extends BroadcastCompatService> cls);

    void sendIntent(Context context, Class<? extends BroadcastCompatService> cls, Intent intent);
}
