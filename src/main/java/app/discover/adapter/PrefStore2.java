package app.discover.adapter;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 内存中的字符串与整数键值存储
 */
public final class PrefStore2 {
    public static final Factory FACTORY;
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> intValues = new ConcurrentHashMap<>();

    /**
     * 添加数据
     */
    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt("CQQa"));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt("FAAPQF0="));
        this.values.put(key, value);
    }

    /**
     * 获取数据
     */
    public final String getString(String key) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt("CQQa"));
        String value = this.values.get(key);
        return value != null ? value : "";
    }

    /**
     * 添加Int
     */
    public final void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt("CQQa"));
        this.intValues.put(key, value);
    }

    //获取Int
    public final int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt("CQQa"));
        Integer value = this.intValues.get(key);
        return value != null ? value.intValue() : defaultValue;
    }

    private PrefStore2() {
    }

    public PrefStore2(DefaultConstructorMarker marker) {
        this();
    }

    static {
        PrefStore2.Factory factory = new Factory(null);
        FACTORY = factory;
    }

    static final class InstanceHolder {
        public static final app.discover.adapter.PrefStore2.InstanceHolder INSTANCE;
        private static final PrefStore2 instance;

        public final PrefStore2 getInstance() {
            return instance;
        }

        private InstanceHolder() {
        }

        static {
            app.discover.adapter.PrefStore2.InstanceHolder holder = new app.discover.adapter.PrefStore2.InstanceHolder();
            INSTANCE = holder;
            PrefStore2 store = new PrefStore2(null);
            instance = store;
        }
    }

    public static final class Factory {
        public final PrefStore2 getInstance() {
            return app.discover.adapter.PrefStore2.InstanceHolder.INSTANCE.getInstance();
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
