/*
 * Two operations every strategy provides: start a service by class, and deliver an intent to one.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;

public interface ServiceCompatApi {

    void startService(Context context, Class<? extends CompatService> cls);

    void sendIntent(Context context, Intent intent);
}
