/*
 * Receives broadcasts and passes each context and intent unchanged to a new
 * AdjustReferrerReceiver, adding no logic of its own.
 */
package feature.taskcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;

public final class ReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new AdjustReferrerReceiver().onReceive(context, intent);
    }

}
