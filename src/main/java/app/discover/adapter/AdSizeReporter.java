/*
 * Reports banner size outcomes to the stats tracker. onOversize and onSuccess both pack the ad
 * unit id, width and height into a map under decrypted keys and send it as an event; they differ
 * only in the decrypted strings they use.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class AdSizeReporter implements AdSizeListener {
    @Override
    public void onOversize(String adUnitId, int width, int height) {
        Intrinsics.checkNotNullParameter(adUnitId, StringDecryptor.decrypt(""));
        // When no stats listener is registered the map is not even built. The listener is read
        // again before sending, so one cleared between the two reads just skips the event.
        if (ArmadaConfigApiHolder.INSTANCE.getStatsListener() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecryptor.decrypt(""), adUnitId);
            params.put(StringDecryptor.decrypt(""), width);
            params.put(StringDecryptor.decrypt(""), height);
            AdStatsTracker statsListener = ArmadaConfigApiHolder.INSTANCE.getStatsListener();
            if (statsListener != null) {
                statsListener.trackEvent(StringDecryptor.decrypt(""), params);
            }
        }

    }

    @Override
    public void onSuccess(String adUnitId, int width, int height) {
        Intrinsics.checkNotNullParameter(adUnitId, StringDecryptor.decrypt(""));
        if (ArmadaConfigApiHolder.INSTANCE.getStatsListener() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecryptor.decrypt(""), adUnitId);
            params.put(StringDecryptor.decrypt(""), width);
            params.put(StringDecryptor.decrypt(""), height);
            AdStatsTracker statsListener = ArmadaConfigApiHolder.INSTANCE.getStatsListener();
            if (statsListener != null) {
                statsListener.trackEvent(StringDecryptor.decrypt(""), params);
            }
        }

    }
}
