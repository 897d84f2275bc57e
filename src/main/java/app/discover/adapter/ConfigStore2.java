/*
 * Keeps app settings in a SharedPreferences file behind per-type in-memory caches, with one
 * process-wide instance created lazily by the nested factory. Reads look in the matching cache
 * first and fall back to the preferences, caching whatever they read. The generic put methods
 * update the cache and hand the write to a handler on a dedicated background thread, so the call
 * returns before the value reaches disk. The PrefKey methods instead commit on the calling thread
 * and then reopen the preferences, passing the new object to the handler. For keys found nowhere,
 * the resource-backed getters look up an app resource named after the key.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigStore2 {
    /**
     * The factory performs double-checked lazy creation and reads and writes instance only through
     * the static accessors below.
     */
    public static final ConfigStoreFactory FACTORY = new ConfigStoreFactory((DefaultConstructorMarker) null);
    public static final String keyPrefixA = StringDecoder.decode("");
    public static final String keyPrefixB = StringDecoder.decode("");
    public static final String keyPrefixC = StringDecoder.decode("");
    public static final String keyPrefixD = StringDecoder.decode("");
    public static final String keyPrefixE = StringDecoder.decode("");
    public static final String keyPrefixF = StringDecoder.decode("");
    public static final String prefsName = StringDecoder.decode("");
    /**
     * This field is volatile so that a thread reading a non-null instance outside the factory's
     * lock also sees the fully constructed store.
     */
    private static volatile ConfigStore2 instance;
    private static boolean initialized;
    /**
     * The four caches are plain HashMaps with no locking, and hasKey searches them in a fixed
     * order.
     */
    private final HashMap<String, Boolean> booleanValues = new HashMap<>();
    private final HashMap<String, Integer> intValues = new HashMap<>();
    private final HashMap<String, Long> longValues = new HashMap<>();
    /**
     * Not final because each synchronous commit replaces it with a freshly opened preferences
     * object.
     */
    private SharedPreferences prefs;
    private final HashMap<String, String> stringValues = new HashMap<>();
    /**
     * Bound to its own background thread, which performs the commits queued by the put methods one
     * at a time in the order they were sent.
     */
    private final PrefsWriteHandler writer;

    public /* synthetic */ ConfigStore2(Context context, DefaultConstructorMarker $constructor_marker) {
        this(context);
    }

    private ConfigStore2(Context contextValue) {
        // Mode 0 opens the file as private to the app.
        SharedPreferences prefsValue = contextValue.getSharedPreferences(StringDecoder.decode(""), 0);
        Intrinsics.checkNotNullExpressionValue(prefsValue, StringDecoder.decode(""));
        this.prefs = prefsValue;
        // The thread must be started before getLooper is called; getLooper then blocks until the
        // thread's looper exists, and the handler is bound to it.
        HandlerThread prefsWriteThread = new HandlerThread(StringDecoder.decode(""));
        prefsWriteThread.start();
        PrefsWriteHandler.INSTANCE.getClass();
        Looper prefsWriteLooper = prefsWriteThread.getLooper();
        Intrinsics.checkNotNullExpressionValue(prefsWriteLooper, StringDecoder.decode(""));
        this.writer = new PrefsWriteHandler(prefsWriteLooper, this.prefs);
    }

    public static final class ConfigStoreFactory {
        private ConfigStoreFactory() {
        }

        public /* synthetic */ ConfigStoreFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Uses the context held by AppContextHolder, so callers without a Context get the same
         * singleton.
         */
        public final ConfigStore2 getInstance() {
            return ConfigStore2.FACTORY.getInstance(AppContextHolder.INSTANCE.getContext());
        }

        public final ConfigStore2 getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            // The first unsynchronized read skips the lock once the store exists. The second read
            // inside the lock keeps two racing threads from both constructing a store, because
            // only the first thread to enter sees null.
            ConfigStore2 host = ConfigStore2.getInstance();
            if (host == null) {
                synchronized (this) {
                    host = ConfigStore2.getInstance();
                    if (host == null) {
                        host = new ConfigStore2(context, (DefaultConstructorMarker) null);
                        ConfigStoreFactory configStoreHostFactory = ConfigStore2.FACTORY;
                        // The instance is published only after the constructor has finished,
                        // including starting the writer thread.
                        ConfigStore2.setInstance(host);
                        ConfigStoreFactory configStoreHostFactory2 = ConfigStore2.FACTORY;
                        ConfigStore2.setInitialized(true);
                    }
                }
            }
            return host;
        }
    }

    public static final ConfigStore2 getInstance() {
        return instance;
    }

    public static final void setInstance(ConfigStore2 configStoreHost) {
        instance = configStoreHost;
    }

    public static final void setInitialized(boolean value) {
        initialized = value;
    }

    /**
     * Answers from the first cache, in the order long, int, string, boolean, that contains the
     * key. If that cache maps the key to null, the result is false and the preferences are never
     * consulted. Only when no cache has the key is the preferences file asked.
     */
    public final boolean hasKey(String key) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        if (this.longValues.containsKey(key)) {
            return this.longValues.get(key) != null;
        }
        if (this.intValues.containsKey(key)) {
            return this.intValues.get(key) != null;
        }
        if (this.stringValues.containsKey(key)) {
            return this.stringValues.get(key) != null;
        }
        if (this.booleanValues.containsKey(key)) {
            return this.booleanValues.get(key) != null;
        }
        return this.prefs.contains(key);
    }

    public final ConfigStore2 putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        // The cache is updated at once, so a getBoolean right after sees the new value even before
        // the background commit has run.
        this.booleanValues.put(key, Boolean.valueOf(value));
        this.writer.sendBoolean(key, value);
        return this;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        // containsKey, rather than a null check, separates a cached null from a missing entry; a
        // cached null yields defaultValue.
        if (this.booleanValues.containsKey(key)) {
            Boolean cachedValue = this.booleanValues.get(key);
            return cachedValue == null ? defaultValue : cachedValue.booleanValue();
        }
        boolean prefValue = this.prefs.getBoolean(key, defaultValue);
        // A miss caches what it read, including the default when the preference is absent. For
        // example, getBoolean("k", false) on an empty file caches false, so a later
        // getBoolean("k", true) also returns false.
        this.booleanValues.put(key, Boolean.valueOf(prefValue));
        return prefValue;
    }

    public final ConfigStore2 putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        this.intValues.put(key, Integer.valueOf(value));
        this.writer.sendInt(key, value);
        return this;
    }

    public final int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        if (this.intValues.containsKey(key)) {
            Integer cachedValue = this.intValues.get(key);
            return cachedValue == null ? defaultValue : cachedValue.intValue();
        }
        // Same read-through as getBoolean: the first default used for an absent key stays in the
        // cache.
        int prefValue = this.prefs.getInt(key, defaultValue);
        this.intValues.put(key, Integer.valueOf(prefValue));
        return prefValue;
    }

    public final ConfigStore2 putLong(String key, long value) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        this.longValues.put(key, Long.valueOf(value));
        this.writer.sendLong(key, value);
        return this;
    }

    public final long getLong(String key, long defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        if (this.longValues.containsKey(key)) {
            Long cachedValue = this.longValues.get(key);
            return cachedValue == null ? defaultValue : cachedValue.longValue();
        }
        // Same read-through caching as getBoolean and getInt.
        long prefValue = this.prefs.getLong(key, defaultValue);
        this.longValues.put(key, Long.valueOf(prefValue));
        return prefValue;
    }

    public final ConfigStore2 putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        // A null value is cached as null, so later getString calls return their default for this
        // key. The handler then passes null to SharedPreferences.putString, which treats it as a
        // removal.
        this.stringValues.put(key, value);
        this.writer.sendString(key, value);
        return this;
    }

    public final String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        if (this.stringValues.containsKey(key)) {
            String cachedValue = this.stringValues.get(key);
            return cachedValue == null ? defaultValue : cachedValue;
        }
        // The default is cached as well, and it may be null.
        String prefValue = this.prefs.getString(key, defaultValue);
        this.stringValues.put(key, prefValue);
        return prefValue;
    }

    /**
     * Unlike putString, this path commits on the calling thread and then reopens the preferences.
     */
    public final void putStringFor(PrefKey key, String value) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        storeString(baseKeyOf(key), value);
    }

    public final int getIntFor(PrefKey key) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        // Falls back first to an app resource named after the base key and then to 0.
        return getIntOrResource(baseKeyOf(key), 0);
    }

    public final void putIntFor(PrefKey key, int value) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        storeInt(baseKeyOf(key), value);
    }

    /**
     * Updates the cache and then commits directly, bypassing the writer handler.
     */
    private final void storeInt(String key, int value) {
        this.intValues.put(key, Integer.valueOf(value));
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        Intrinsics.checkNotNullExpressionValue(editor, StringDecoder.decode(""));
        commitEditor(editor);
    }

    public final String getStringFor(PrefKey key) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        // When neither the preferences nor a resource supply the value, the default is the version
        // name from VersionInfo.
        return getStringOrResource(baseKeyOf(key), VersionInfo.INSTANCE.getVersionName());
    }

    private final void reloadPrefs(Context context) {
        // The preferences are reopened from AppContextHolder's context under prefsName. The writer
        // swaps in the new object when it handles message code 1.
        SharedPreferences prefsValue = AppContextHolder.INSTANCE.getContext().getSharedPreferences(prefsName, 0);
        Intrinsics.checkNotNullExpressionValue(prefsValue, StringDecoder.decode(""));
        this.prefs = prefsValue;
        this.writer.setPendingPrefs(prefsValue);
    }

    /**
     * A null PrefKey gives a null base key, which getIntOrResource turns into 0 and
     * getStringOrResource into null.
     */
    private final String baseKeyOf(PrefKey prefKey) {
        if (prefKey == null) {
            return null;
        }
        return prefKey.getBaseKey();
    }

    private final int getIntOrResource(String key, int defaultValue) {
        if (key == null) {
            return 0;
        }
        // Lookup order is cache or stored value first, then an app resource, then defaultValue. A
        // null key returns 0 at once, ignoring defaultValue.
        if (hasKey(key)) {
            return getInt(key, defaultValue);
        }
        Context context = AppContextHolder.INSTANCE.getContext();
        Integer resourceValue = (Integer) loadResourceValue(context, key);
        return resourceValue == null ? defaultValue : resourceValue.intValue();
    }

    public final String getStringOrResource(String key, String defaultValue) {
        if (key == null) {
            return null;
        }
        if (hasKey(key)) {
            return getString(key, defaultValue);
        }
        Context context = AppContextHolder.INSTANCE.getContext();
        String resourceValue = (String) loadResourceValue(context, key);
        // A resource is used only when hasKey is false for the key in every cache and in the
        // preferences.
        return resourceValue == null ? defaultValue : resourceValue;
    }

    /**
     * A public synchronous counterpart of putString, also used by putStringFor.
     */
    public final void storeString(String key, String value) {
        this.stringValues.put(key, value);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        Intrinsics.checkNotNullExpressionValue(editor, StringDecoder.decode(""));
        commitEditor(editor);
    }

    private final void commitEditor(SharedPreferences.Editor editor) {
        // commit blocks until the write is stored, so every synchronous write replaces prefs and
        // then queues a swap message to the writer.
        editor.commit();
        reloadPrefs(AppContextHolder.INSTANCE.getContext());
    }

    private final Object loadResourceValue(Context context, String key) {
        // The resource name is qualified as "package:key", which is why getIdentifier below gets a
        // null package argument.
        String keyName = AppContextHolder.INSTANCE.getContext().getPackageName() + ":" + key;
        Resources resources = context.getResources();
        Object result = null;
        try {
            int intId = resources.getIdentifier(keyName, StringDecoder.decode(""), (String) null);
            // Three resource types are tried in turn, and the result is an Integer, a String or a
            // Boolean depending on which accessor succeeds. getIdentifier returns 0 when nothing
            // matches, hence the tests for a value greater than 0.
            if (intId > 0) {
                result = Integer.valueOf(resources.getInteger(intId));
            } else {
                int id = resources.getIdentifier(keyName, StringDecoder.decode(""), (String) null);
                if (id > 0) {
                    result = context.getString(id);
                } else {
                    int boolId = resources.getIdentifier(keyName, StringDecoder.decode(""), (String) null);
                    if (boolId > 0) {
                        result = Boolean.valueOf(resources.getBoolean(boolId));
                    }
                }
            }
        } catch (Exception error) {
            // When an accessor throws, result has not been set yet, so the method prints the error
            // and returns null.
            error.printStackTrace();
        }
        return result;
    }

    /**
     * Runs preference writes on the writer thread. Each send method packs the key and value into a
     * Bundle under message codes 3 to 6, and handleMessage commits them to whichever preferences
     * object it holds at that moment.
     */
    static final class PrefsWriteHandler extends Handler {
        private static final String keyName = StringDecoder.decode("");
        public static final ConstructorTag INSTANCE = new ConstructorTag((DefaultConstructorMarker) null);
        private static final String valueKey = StringDecoder.decode("");
        /**
         * A staging slot written from the caller's thread; it becomes prefs only when message code
         * 1 is handled, so the swap happens in order with the writes already queued.
         */
        private SharedPreferences pendingPrefs;
        private SharedPreferences prefs;

        public static final class ConstructorTag {
            private ConstructorTag() {
            }

            public /* synthetic */ ConstructorTag(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }

        public PrefsWriteHandler(Looper looper, SharedPreferences sharedPreferences) {
            super(looper);
            Intrinsics.checkNotNullParameter(looper, StringDecoder.decode(""));
            this.prefs = sharedPreferences;
        }

        public final void setPendingPrefs(SharedPreferences sharedPreferences) {
            this.pendingPrefs = sharedPreferences;
            // Writes queued before this message still go to the old preferences object, and writes
            // queued after it go to the new one.
            sendEmptyMessage(1);
        }

        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, StringDecoder.decode(""));
            // Code 1 swaps in the pending preferences. Every other code needs a current prefs
            // object, a Bundle and a non-empty key name, or the message is dropped.
            if (msg.what == 1) {
                this.prefs = this.pendingPrefs;
            } else if (this.prefs != null) {
                Bundle data = msg.getData();
                if (data != null) {
                    String name = data.getString(keyName);
                    if (!TextUtils.isEmpty(name)) {
                        switch (msg.what) {
                            // Code 2 removes the key.
                            case 2:
                                try {
                                    SharedPreferences sharedPreferences = this.prefs;
                                    Intrinsics.checkNotNull(sharedPreferences);
                                    // Each case commits on this thread only, and it prints and
                                    // swallows any exception so that one failed write does not
                                    // stop later messages.
                                    sharedPreferences.edit().remove(name).commit();
                                    return;
                                } catch (Exception error) {
                                    error.printStackTrace();
                                    return;
                                }
                            case 3:
                                try {
                                    long newValue = data.getLong(valueKey);
                                    SharedPreferences sharedPreferences2 = this.prefs;
                                    Intrinsics.checkNotNull(sharedPreferences2);
                                    sharedPreferences2.edit().putLong(name, newValue).commit();
                                    return;
                                } catch (Exception error2) {
                                    error2.printStackTrace();
                                    return;
                                }
                            case 4:
                                try {
                                    int newValue2 = data.getInt(valueKey);
                                    SharedPreferences sharedPreferences3 = this.prefs;
                                    Intrinsics.checkNotNull(sharedPreferences3);
                                    sharedPreferences3.edit().putInt(name, newValue2).commit();
                                    return;
                                } catch (Exception error22) {
                                    error22.printStackTrace();
                                    return;
                                }
                            case 5:
                                try {
                                    String newValue3 = data.getString(valueKey);
                                    SharedPreferences sharedPreferences4 = this.prefs;
                                    Intrinsics.checkNotNull(sharedPreferences4);
                                    sharedPreferences4.edit().putString(name, newValue3).commit();
                                    return;
                                } catch (Exception error222) {
                                    error222.printStackTrace();
                                    return;
                                }
                            case 6:
                                try {
                                    boolean newValue4 = data.getBoolean(valueKey);
                                    SharedPreferences sharedPreferences5 = this.prefs;
                                    Intrinsics.checkNotNull(sharedPreferences5);
                                    sharedPreferences5.edit().putBoolean(name, newValue4).commit();
                                    return;
                                } catch (Exception error2222) {
                                    error2222.printStackTrace();
                                    return;
                                }
                            default:
                                return;
                        }
                    }
                }
            }
        }

        public final void sendLong(String key, long value) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            Message mssg = new Message();
            // The codes are 3 for long, 4 for int, 5 for string and 6 for boolean, and
            // handleMessage reads the value back with the matching Bundle getter.
            mssg.what = 3;
            Bundle data = new Bundle();
            data.putString(keyName, key);
            data.putLong(valueKey, value);
            mssg.setData(data);
            sendMessage(mssg);
        }

        public final void sendInt(String key, int value) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            Message mssg = new Message();
            mssg.what = 4;
            Bundle data = new Bundle();
            data.putString(keyName, key);
            data.putInt(valueKey, value);
            mssg.setData(data);
            sendMessage(mssg);
        }

        public final void sendString(String key, String value) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            Message mssg = new Message();
            mssg.what = 5;
            Bundle data = new Bundle();
            data.putString(keyName, key);
            data.putString(valueKey, value);
            mssg.setData(data);
            sendMessage(mssg);
        }

        public final void sendBoolean(String key, boolean value) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            Message mssg = new Message();
            mssg.what = 6;
            Bundle data = new Bundle();
            data.putString(keyName, key);
            data.putBoolean(valueKey, value);
            mssg.setData(data);
            sendMessage(mssg);
        }
    }
}
