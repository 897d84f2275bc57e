/*
 * Implements ConsentAssist by routing consent flags, events, and user, region and device lookups
 * to ConsentFlag and the services of AppContextHolder, so the consent manager can report without
 * knowing them.
 */
package app.discover.adapter;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsBridge implements ConsentAssist {

    @Override
    public void setConsentGiven(boolean given) {
        ConsentFlag.instance.setEnabled(given);
    }

    @Override
    public void setGdprApplicable(boolean applicable) {
		AppContextHolder.INSTANCE.getConsentAssist().setConsentGiven(applicable);
    }

    @Override
    public void trackEvent(String category, String action, String extra) {
        Intrinsics.checkNotNullParameter(category, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(action, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(extra, StringDecryptor.decrypt(""));
		// All three arguments are null-checked first, so a null throws before the logger is
		// reached.
		AppContextHolder.INSTANCE.getEventLogger().log(category, action, extra);
    }

    @Override
    public void trackEvent(
        String category,
        String action,
        Map<String, ? extends Object> params
	) {
        Intrinsics.checkNotNullParameter(category, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(action, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(params, StringDecryptor.decrypt(""));
		// Passes a read-only copy of params made by toMap, so later changes to the caller's map do
		// not reach the logger.
		AppContextHolder.INSTANCE.getEventLogger().log(
                category,
                action,
                MapsKt.toMap(params)
        );
    }

    @Override
    public String getUserId() {
        String ret = AppContextHolder.INSTANCE.getConsentAssist().getUserIdOrNull();
        // A missing user id becomes an empty string rather than null.
        return ret == null ? "" : ret;
    }

    @Override
    public LocationInfo getRegionInfo() {
		LocationInfo ret = 
			AppContextHolder
				.INSTANCE
				.getConsentAssist()
				.getLocationInfo();
        // Throws when the consent assist has no location, because the override returns a non-null
        // value.
        Intrinsics.checkNotNull(ret);
        return ret;
    }

    @Override
    public LocationInfo getDeviceInfo() {
		LocationInfo ret = 
			AppContextHolder
				.INSTANCE
				.getConsentAssist()
				.getDeviceLocation();
        Intrinsics.checkNotNull(ret);
        return ret;
    }

}
