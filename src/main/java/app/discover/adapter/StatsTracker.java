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
        AppContextHolder.INSTANCE.getLogger().init();
    }

    public static final StatsTracker getInstance() {
        return INSTANCE;
    }

    public final void track(String str, int i) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        track(str, String.valueOf(i));
    }

    public final void track(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        if (localEnabled) {
            sendLocal(str, str2);
        }
        if (thirdPartyEnabled) {
            storeEvent(str, str2);
        }
        if (remoteEnabled) {
            storeRemoteValue(str, str2);
        }
    }

    public final void track(String str, Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        if (localEnabled) {
            sendToSdk(str, map);
        }
        if (thirdPartyEnabled) {
            storeRemote(str, map);
        }
        if (remoteEnabled) {
            logEvent(str, map);
        }
    }

    public final void trackEvent(String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str3, StringDecryptor.decrypt(""));
        try {
            sendWithValue(str, str2, str3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackEvent(String str, String str2, Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        try {
            sendEvent(str, str2, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackNumber(String str, int i) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        trackLocal(str, String.valueOf(i));
    }

    public final void trackFlag(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        trackLocal(str, String.valueOf(z));
    }

    public final void trackLocal(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        sendLocal(str, str2);
    }

    public final void trackWithProps(String str, Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        sendToSdk(str, map);
    }

    public final void trackWithSuffix(String str, Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        if (localEnabled) {
            sendToSdk(str, map);
        }
        try {
            String str2 = str + "_" + map.get(PrivacyStrings.instance.getSuffix());
            if (thirdPartyEnabled) {
                storeEvent(str2, StringDecryptor.decrypt(""));
            }
            if (remoteEnabled) {
                storeRemoteValue(str, StringDecryptor.decrypt(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void sendToSdk(String str, Map<String, Object> map) {
        fillCommonParams(map);
        StatsReporter.recordEvent(Companion.getApiKey(), str, map);
        AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + str + " " + map);
    }

    private final void sendWithValue(String str, String str2, String str3) {
        Map map = new HashMap();
        map.put(StringDecryptor.decrypt(""), str3);
        fillCommonParams(map);
        StatsReporter.recordEvent(str, str2, map);
        AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + str + " " + str2 + " " + map);
    }

    private final void sendEvent(String str, String str2, Map<String, Object> map) {
        fillCommonParams(map);
        StatsReporter.recordEvent(str, str2, map);
        AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + str + " " + str2 + " " + map);
    }

    private final void sendLocal(String str, String str2) {
        Map map = new HashMap();
        map.put(StringDecryptor.decrypt(""), str2);
        fillCommonParams(map);
        StatsReporter.recordEvent(Companion.getApiKey(), str, map);
        AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + str + " " + map);
    }

    private final void fillCommonParams(Map<String, Object> map) {
        String str = StringDecryptor.decrypt("");
        String appKey = AppContextHolder.getAppId();
        if (appKey == null) {
            appKey = "";
        }
        map.put(str, appKey);
        map.put(StringDecryptor.decrypt(""), AppContextHolder.INSTANCE.getDevice().getOsName());
        map.put(StringDecryptor.decrypt(""), AppContextHolder.INSTANCE.getDevice().getOsVersion());
        String str2 = StringDecryptor.decrypt("");
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context applicationContext = AppContextHolder.INSTANCE.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        map.put(str2, "" + deviceUtils.getVersionCode(applicationContext));
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(AppContextHolder.INSTANCE.isDebug() ? "" : ""));
        String str3 = StringDecryptor.decrypt("");
        String userId = AppContextHolder.getUserId();
        map.put(str3, userId == null ? "" : userId);
        map.put(StringDecryptor.decrypt(""), "" + Build.VERSION.SDK_INT);
        String str4 = StringDecryptor.decrypt("");
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, StringDecryptor.decrypt(""));
        map.put(str4, uuid);
        if (!map.containsKey(StringDecryptor.decrypt("")) && LoginManager.getInstance().isLoggedIn()) {
            map.put(StringDecryptor.decrypt(""), String.valueOf(AppContextHolder.getUserId()));
            String str5 = StringDecryptor.decrypt("");
            String token = AppContextHolder.INSTANCE.getLoginToken();
            if (token == null) {
                token = StringDecryptor.decrypt("");
            }
            map.put(str5, token);
        }
    }

    public final void storeEvent(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        if (debugLogging) {
            Map map = new HashMap();
            map.put(StringDecryptor.decrypt(""), str2);
            fillCommonParams(map);
            FirebaseTracker.Holder holder = FirebaseTracker.holder;
            Context applicationContext = AppContextHolder.INSTANCE.getContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
            holder.getInstance(applicationContext).logEvent(str, map);
        } else {
            FirebaseTracker.Holder holder2 = FirebaseTracker.holder;
            Context applicationContext2 = AppContextHolder.INSTANCE.getContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, StringDecryptor.decrypt(""));
            holder2.getInstance(applicationContext2).logEvent(str, MapsKt.emptyMap());
        }
    }

    public final void storeRemote(String str, Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        if (debugLogging) {
            fillCommonParams(map);
            FirebaseTracker.Holder holder = FirebaseTracker.holder;
            Context applicationContext = AppContextHolder.INSTANCE.getContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
            holder.getInstance(applicationContext).logEvent(str, map);
        } else {
            FirebaseTracker.Holder holder2 = FirebaseTracker.holder;
            Context applicationContext2 = AppContextHolder.INSTANCE.getContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, StringDecryptor.decrypt(""));
            holder2.getInstance(applicationContext2).logEvent(str, MapsKt.emptyMap());
        }
    }

    public final void storeRemoteValue(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        Map map = new HashMap();
        map.put(StringDecryptor.decrypt(""), str2);
        logEvent(str, map);
    }

    public final void logEvent(String str, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + str + " " + map);
    }

    public final void flush() {
        StatsReporter.setEnabled(true);
    }

    private static boolean debugLogging;

    private static boolean thirdPartyEnabled = true;

    public static final class Companion {
        private Companion() {
        }

        public final StatsTracker getInstance() {
            return StatsTracker.getInstance();
        }

        public final String getApiKey() {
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
