/*
 * Routes analytics events to up to three sinks, chosen by static flags: StatsReporter
 * (localEnabled, on by default), FirebaseTracker (thirdPartyEnabled, on by default) and the
 * AppContextHolder log (remoteEnabled, off by default). Before a payload is sent, fillCommonParams
 * stamps it with app, OS, version, build, user and SDK fields and a fresh UUID. A single value is
 * wrapped into a one-entry map. A caller's map is filled in place, so the caller sees the added
 * entries. One instance is built during class initialization and returned by getInstance.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class StatsTracker {

    public static final Companion Companion = new Companion(null);

    private static volatile StatsTracker sharedInstance = null;

    private static boolean remoteEnabled = false;
    private static boolean localEnabled = true;
    private static final StatsTracker INSTANCE;

    static {
        // Runs once during class initialization, so the constructor and its logger init run on
        // first use of the class, and INSTANCE never changes afterwards.
        StatsTracker tracker = sharedInstance;
        if (tracker == null) {
            synchronized (Companion) {
                tracker = sharedInstance;
                if (tracker == null) {
                    tracker = new StatsTracker();
                    sharedInstance = tracker;
                }
            }
        }
        INSTANCE = tracker;
    }

    private StatsTracker() {
        // Creating the singleton initializes the shared logger as a side effect.
        AppContextHolder.INSTANCE.getLogger().init();
    }

    public static final StatsTracker getInstance() {
        return INSTANCE;
    }

    public final void track(String eventKey, int value) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        // The int is sent as its decimal string, so 42 becomes "42", and it takes the same routing
        // as the String overload.
        track(eventKey, String.valueOf(value));
    }

    public final void track(String eventKey, String value) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        // Each flag is checked on its own, so an event can reach zero to three sinks. Nothing here
        // catches exceptions, so a sink that throws stops the later ones.
        if (localEnabled) {
            sendLocal(eventKey, value);
        }
        if (thirdPartyEnabled) {
            storeEvent(eventKey, value);
        }
        if (remoteEnabled) {
            storeRemoteValue(eventKey, value);
        }
    }

    public final void track(String eventKey, Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        // The same map object goes to each sink, so entries added by the first fillCommonParams
        // call are already present for the next one, and the UUID entry is overwritten with a new
        // value.
        if (localEnabled) {
            sendToSdk(eventKey, map);
        }
        if (thirdPartyEnabled) {
            storeRemote(eventKey, map);
        }
        if (remoteEnabled) {
            logEvent(eventKey, map);
        }
    }

    public final void trackEvent(String appKey, String eventKey, String value) {
        Intrinsics.checkNotNullParameter(appKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        // Uses the caller's appKey instead of getApiKey. Any exception is printed and swallowed
        // rather than passed to the caller.
        try {
            sendWithValue(appKey, eventKey, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackEvent(String appKey, String eventKey, Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(appKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        try {
            sendEvent(appKey, eventKey, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like trackFlag, trackLocal and trackWithProps, this ignores the three routing flags and
     * always sends to StatsReporter; a boolean is sent as "true" or "false".
     */
    public final void trackNumber(String eventKey, int value) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        trackLocal(eventKey, String.valueOf(value));
    }

    public final void trackFlag(String eventKey, boolean value) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        trackLocal(eventKey, String.valueOf(value));
    }

    public final void trackLocal(String eventKey, String value) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        sendLocal(eventKey, value);
    }

    public final void trackWithProps(String eventKey, Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        sendToSdk(eventKey, map);
    }

    public final void trackWithSuffix(String eventKey, Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        // The local send sits outside the try, so an exception from it, such as getApiKey finding
        // no deep-link type, reaches the caller.
        if (localEnabled) {
            sendToSdk(eventKey, map);
        }
        try {
            // Example: key "open" with the suffix entry "home" gives "open_home". A missing entry
            // is concatenated as "open_null".
            String suffixedEventKey = eventKey + "_" + map.get(PrivacyStrings.instance.getSuffix());
            if (thirdPartyEnabled) {
                storeEvent(suffixedEventKey, StringDecryptor.decrypt(""));
            }
            if (remoteEnabled) {
                // The log sink receives the plain eventKey, while the FirebaseTracker sink above
                // receives the suffixed key.
                storeRemoteValue(eventKey, StringDecryptor.decrypt(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void sendToSdk(String eventKey, Map<String, Object> map) {
        fillCommonParams(map);
        // getApiKey throws IllegalArgumentException when no deep-link type is configured, and in
        // that case nothing is recorded or logged.
        StatsReporter.recordEvent(Companion.getApiKey(), eventKey, map);
        AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + eventKey + " " + map);
    }

    private final void sendWithValue(String appKey, String eventKey, String value) {
        // The value is stored under a single fixed key before the common params are added.
        Map map = new HashMap();
        map.put(StringDecryptor.decrypt(""), value);
        fillCommonParams(map);
        StatsReporter.recordEvent(appKey, eventKey, map);
        AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + appKey + " " + eventKey + " " + map);
    }

    private final void sendEvent(String appKey, String eventKey, Map<String, Object> map) {
        fillCommonParams(map);
        StatsReporter.recordEvent(appKey, eventKey, map);
        AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + appKey + " " + eventKey + " " + map);
    }

    private final void sendLocal(String eventKey, String value) {
        Map map = new HashMap();
        map.put(StringDecryptor.decrypt(""), value);
        fillCommonParams(map);
        StatsReporter.recordEvent(Companion.getApiKey(), eventKey, map);
        AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + eventKey + " " + map);
    }

    /**
     * Fields are added with put, so they replace any caller entries under the same keys. A null
     * app id or user id becomes an empty string, and the version code and SDK level are sent as
     * strings. A new random UUID is generated on every call, so each payload gets a distinct id.
     */
    private final void fillCommonParams(Map<String, Object> map) {
        String appIdKey = StringDecryptor.decrypt("");
        String appKey = AppContextHolder.getAppId();
        if (appKey == null) {
            appKey = "";
        }
        map.put(appIdKey, appKey);
        map.put(StringDecryptor.decrypt(""), AppContextHolder.INSTANCE.getDevice().getOsName());
        map.put(StringDecryptor.decrypt(""), AppContextHolder.INSTANCE.getDevice().getOsVersion());
        String versionCodeKey = StringDecryptor.decrypt("");
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context applicationContext = AppContextHolder.INSTANCE.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        map.put(versionCodeKey, "" + deviceUtils.getVersionCode(applicationContext));
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(AppContextHolder.INSTANCE.isDebug() ? "" : ""));
        String userIdKey = StringDecryptor.decrypt("");
        String userId = AppContextHolder.getUserId();
        map.put(userIdKey, userId == null ? "" : userId);
        map.put(StringDecryptor.decrypt(""), "" + Build.VERSION.SDK_INT);
        String uuidKey = StringDecryptor.decrypt("");
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, StringDecryptor.decrypt(""));
        map.put(uuidKey, uuid);
        // Login fields are added only when the map lacks a particular key and the user is logged
        // in. String.valueOf turns a null user id into "null" here, unlike the empty string used
        // above, and a missing token falls back to a fixed string.
        if (!map.containsKey(StringDecryptor.decrypt("")) && LoginManager.getInstance().isLoggedIn()) {
            map.put(StringDecryptor.decrypt(""), String.valueOf(AppContextHolder.getUserId()));
            String tokenKey = StringDecryptor.decrypt("");
            String token = AppContextHolder.INSTANCE.getLoginToken();
            if (token == null) {
                token = StringDecryptor.decrypt("");
            }
            map.put(tokenKey, token);
        }
    }

    public final void storeEvent(String eventKey, String value) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        // With debugLogging set, FirebaseTracker gets the value and the common params. Otherwise
        // it gets only the event name with an empty map, and the value is dropped.
        if (debugLogging) {
            Map map = new HashMap();
            map.put(StringDecryptor.decrypt(""), value);
            fillCommonParams(map);
            FirebaseTracker.Holder holder = FirebaseTracker.holder;
            Context applicationContext = AppContextHolder.INSTANCE.getContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
            holder.getInstance(applicationContext).logEvent(eventKey, map);
        } else {
            FirebaseTracker.Holder holder2 = FirebaseTracker.holder;
            Context applicationContext2 = AppContextHolder.INSTANCE.getContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, StringDecryptor.decrypt(""));
            holder2.getInstance(applicationContext2).logEvent(eventKey, MapsKt.emptyMap());
        }
    }

    public final void storeRemote(String eventKey, Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        // Same split as storeEvent: when debugLogging is off, the caller's map is neither filled
        // nor sent.
        if (debugLogging) {
            fillCommonParams(map);
            FirebaseTracker.Holder holder = FirebaseTracker.holder;
            Context applicationContext = AppContextHolder.INSTANCE.getContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
            holder.getInstance(applicationContext).logEvent(eventKey, map);
        } else {
            FirebaseTracker.Holder holder2 = FirebaseTracker.holder;
            Context applicationContext2 = AppContextHolder.INSTANCE.getContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, StringDecryptor.decrypt(""));
            holder2.getInstance(applicationContext2).logEvent(eventKey, MapsKt.emptyMap());
        }
    }

    public final void storeRemoteValue(String eventKey, String value) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        // Wraps the value in a one-entry map. logEvent then only writes it to the AppContextHolder
        // log and sends nothing over the network.
        Map map = new HashMap();
        map.put(StringDecryptor.decrypt(""), value);
        logEvent(eventKey, map);
    }

    public final void logEvent(String eventKey, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecryptor.decrypt(""));
        // The map is not null-checked and is printed with its toString, so a null map logs as
        // "null".
        AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + eventKey + " " + map);
    }

    public final void flush() {
        // Only calls StatsReporter.setEnabled(true); no events are sent here.
        StatsReporter.setEnabled(true);
    }

    /**
     * Off by default. It decides whether FirebaseTracker receives full payloads or only event
     * names.
     */
    private static boolean debugLogging;

    private static boolean thirdPartyEnabled = true;

    public static final class Companion {
        private Companion() {
        }

        public final StatsTracker getInstance() {
            return StatsTracker.getInstance();
        }

        public final String getApiKey() {
            // Returns the deep-link dp type, or throws IllegalArgumentException when the deep-link
            // config or its type is null.
            RemoteConfig.DpConfig dpConfig = AppContextHolder.getRemoteConfig().getDeepLink();
            String dpType = dpConfig == null ? null : dpConfig.getDpType();
            if (dpType != null) {
                return dpType;
            }
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
