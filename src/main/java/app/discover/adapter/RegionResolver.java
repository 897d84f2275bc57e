/*
 * Chooses a Region (US, EU or AP) for the device and maps it to two strings through an
 * EventDispatcher, which must be set with setProvider before any other entry point is used.
 * resolveRegion tries a stored id first, then the network operator code, then the locale tag, and
 * finally falls back to US; persistRegion writes the outcome through RegionPrefs. When the
 * dispatcher reports isEnabled, any non-null value it supplies overrides the computed one at each
 * step: the operator code, the locale tag, the final region and both strings.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class RegionResolver {

    public static final RegionResolver instance = new RegionResolver();

    /**
     * Shared static state that every lookup reads. It stays null until setProvider runs, and
     * replacing it changes the result of all later calls.
     */
    private static EventDispatcher provider;

    private RegionResolver() {
    }

    public static final String getRegionCode() {
        return getRegionCodeFor(resolveRegion(true));
    }

    public static final String getRegionName() {
        return getRegionNameFor(resolveRegion(true));
    }

    public static final void setProvider(EventDispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        provider = dispatcher;
    }

    /**
     * Guards resolveRegion, persistRegion and the two code helpers. getRegionCodeFor and
     * getRegionNameFor skip this check and fail through checkNotNull instead when no provider is
     * set.
     */
    private final void checkInitialized() {
        if (provider == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    public static final String getRegionCodeFor(Region region) {
        Intrinsics.checkNotNullParameter(region, StringDecryptor.decrypt(""));
        EventDispatcher eventDispatcher = provider;
        Intrinsics.checkNotNull(eventDispatcher);
        // Starts from the fallback string of the dispatcher's per-region session; when isEnabled
        // is true, a non-null getEventName(region) replaces it.
        String defaultValue = eventDispatcher.createSession(region).getFallback();
        EventDispatcher eventDispatcher2 = provider;
        Intrinsics.checkNotNull(eventDispatcher2);
        if (eventDispatcher2.isEnabled()) {
            RegionResolver regionResolver = instance;
            EventDispatcher eventDispatcher3 = provider;
            Intrinsics.checkNotNull(eventDispatcher3);
            defaultValue = (String) regionResolver.firstNonNull(eventDispatcher3.getEventName(region), defaultValue);
        }
        return defaultValue;
    }

    public static final String getRegionNameFor(Region region) {
        Intrinsics.checkNotNullParameter(region, StringDecryptor.decrypt(""));
        EventDispatcher eventDispatcher = provider;
        Intrinsics.checkNotNull(eventDispatcher);
        // Mirrors getRegionCodeFor, but starts from getPrimary and lets getEventId override it.
        String defaultValue = eventDispatcher.createSession(region).getPrimary();
        EventDispatcher eventDispatcher2 = provider;
        Intrinsics.checkNotNull(eventDispatcher2);
        if (eventDispatcher2.isEnabled()) {
            RegionResolver regionResolver = instance;
            EventDispatcher eventDispatcher3 = provider;
            Intrinsics.checkNotNull(eventDispatcher3);
            defaultValue = (String) regionResolver.firstNonNull(eventDispatcher3.getEventId(region), defaultValue);
        }
        return defaultValue;
    }

    // Stored region first, then network operator, then locale, falling back to US
    public static final Region resolveRegion(boolean persist) {
        Region region;
        instance.checkInitialized();
        if (persist) {
            EventDispatcher eventDispatcher = provider;
            Intrinsics.checkNotNull(eventDispatcher);
            // A default of 0 means no id is stored, which is how persistRegion reads it too.
            // regionFromId returns null for any id that matches none of the three regions, and
            // that null lets the operator lookup run.
            region = instance.regionFromId(RegionPrefs.getRegionId(eventDispatcher.getContext(), 0));
        } else {
            region = null;
        }
        // resolveRegionFromOperator returns null only for an empty or malformed operator code, so
        // the locale step runs only in that case. US is chosen below only when the locale tag is
        // empty as well.
        Region region2 = region == null ? instance.resolveRegionFromOperator() : region;
        if (region2 == null) {
            region2 = instance.resolveRegionFromLocale();
            if (region2 == null) {
                region2 = Region.US;
            }
        }
        EventDispatcher eventDispatcher2 = provider;
        Intrinsics.checkNotNull(eventDispatcher2);
        if (!eventDispatcher2.isEnabled()) {
            return region2;
        }
        RegionResolver regionResolver = instance;
        EventDispatcher eventDispatcher3 = provider;
        Intrinsics.checkNotNull(eventDispatcher3);
        // When isEnabled is true, a non-null getPriority() wins over everything resolved above,
        // including a stored region.
        return (Region) regionResolver.firstNonNull(eventDispatcher3.getPriority(), region2);
    }

    private final String getNetworkOperatorRegionCode() {
        checkInitialized();
        EventDispatcher eventDispatcher = provider;
        Intrinsics.checkNotNull(eventDispatcher);
        String networkOperator = CarrierLocaleUtils.getNetworkOperator(eventDispatcher.getContext());
        EventDispatcher eventDispatcher2 = provider;
        Intrinsics.checkNotNull(eventDispatcher2);
        if (!eventDispatcher2.isEnabled()) {
            return networkOperator;
        }
        EventDispatcher eventDispatcher3 = provider;
        Intrinsics.checkNotNull(eventDispatcher3);
        return (String) firstNonNull(eventDispatcher3.getSessionId(), networkOperator);
    }

    private final String getLocaleRegionCode() {
        checkInitialized();
        EventDispatcher eventDispatcher = provider;
        Intrinsics.checkNotNull(eventDispatcher);
        String strLocaleTag = CarrierLocaleUtils.getLocaleTag(eventDispatcher.getContext());
        EventDispatcher eventDispatcher2 = provider;
        Intrinsics.checkNotNull(eventDispatcher2);
        if (!eventDispatcher2.isEnabled()) {
            return strLocaleTag;
        }
        EventDispatcher eventDispatcher3 = provider;
        Intrinsics.checkNotNull(eventDispatcher3);
        return (String) firstNonNull(eventDispatcher3.getUserId(), strLocaleTag);
    }

    private final Region resolveRegionFromOperator() {
        // Each call to getNetworkOperatorRegionCode re-reads both the operator code and the
        // dispatcher override, so this method can read them up to five times.
        if (TextUtils.isEmpty(getNetworkOperatorRegionCode())) {
            return null;
        }
        // An operator code is a three-digit MCC followed by a two- or three-digit MNC, which is
        // why only lengths 5 and 6 are accepted.
        if (!new Regex(StringDecryptor.decrypt("")).matches(getNetworkOperatorRegionCode()) || getNetworkOperatorRegionCode().length() < 5 || getNetworkOperatorRegionCode().length() > 6) {
            return null;
        }
        String operatorCode = getNetworkOperatorRegionCode();
        if (operatorCode == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        // The first three digits of the operator code are the MCC
        String strSubstring = operatorCode.substring(0, 3);
        Intrinsics.checkNotNullExpressionValue(strSubstring, StringDecryptor.decrypt(""));
        // For an operator code such as 20801, the prefix is 208. It is looked up in the EU list
        // and then the AP list; a prefix found in neither yields US, so this path never returns
        // null.
        return Arrays.binarySearch(RegionCodes.instance.getEuMccPrefixes(), strSubstring) >= 0 ? Region.EU : Arrays.binarySearch(RegionCodes.instance.getApMccPrefixes(), strSubstring) >= 0 ? Region.AP : Region.US;
    }

    private final Region resolveRegionFromLocale() {
        if (TextUtils.isEmpty(getLocaleRegionCode())) {
            return null;
        }
        // A tag such as de-de is looked up whole in the EU list and then the AP list; a tag found
        // in neither gives US.
        return Arrays.binarySearch(RegionCodes.instance.getEuOperatorCodes(), getLocaleRegionCode()) >= 0 ? Region.EU : Arrays.binarySearch(RegionCodes.instance.getApOperatorCodes(), getLocaleRegionCode()) >= 0 ? Region.AP : Region.US;
    }

    public static final void persistRegion(boolean persist) {
        instance.checkInitialized();
        EventDispatcher eventDispatcher = provider;
        Intrinsics.checkNotNull(eventDispatcher);
        // Writes only when no id is stored yet or when persist is false. With persist false,
        // resolveRegion skips the stored id, so the region is recomputed and overwrites any stored
        // value. With persist true and an id already stored, nothing is written.
        if (RegionPrefs.getRegionId(eventDispatcher.getContext(), 0) == 0 || !persist) {
            int regionId = resolveRegion(persist).getRegion();
            EventDispatcher eventDispatcher2 = provider;
            Intrinsics.checkNotNull(eventDispatcher2);
            RegionPrefs.putRegionId(eventDispatcher2.getContext(), regionId);
        }
    }

    private final Region regionFromId(int id) {
        return id == Region.US.getRegion() ? Region.US : id == Region.EU.getRegion() ? Region.EU : id == Region.AP.getRegion() ? Region.AP : null;
    }

    /**
     * Each call site casts the result, which assumes the override has the same type as the
     * fallback.
     */
    private final Object firstNonNull(Object provided, Object fallback) {
        return provided == null ? fallback : provided;
    }
}
