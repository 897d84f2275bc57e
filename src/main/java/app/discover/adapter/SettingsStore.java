/*
 * Maps named settings onto typed key-value pairs stored through SettingsProvider, implementing the
 * AdCache interface. Each accessor takes a fixed key resolved in the static block, may extend it
 * with an index or a name, and delegates to getString, getLong or getInt, whose defaults here are
 * null or "" for strings, 0 for longs and 0 or -1 for ints. Indexed keys are built two ways:
 * Intrinsics.stringPlus joins prefix and index directly, while buildKey inserts an underscore, so
 * a getter and its setter must use the same builder and key to meet. Getter and setter names often
 * do not line up, so pairs are noted below. clearPreferencesWithPrefix alone works on
 * SharedPreferences instead of the provider.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SettingsStore implements AdCache {
    /**
     * Companion has no members beyond its constructors.
     */
    public static final Companion INSTANCE = new Companion(null);
    /**
     * The only instance state; every accessor goes through it, so the store caches no values of
     * its own.
     */
    private final SettingsProvider provider;
    private static final String stringKeyC;
    private static final String stringKeyA;
    private static final String stringNameKey;
    private static final String stringKeyF;
    private static final String stringKeyD;
    private static final String stringKeyE;
    private static final String stringKeyB;
    private static final String intKeyD;
    private static final String intKeyC;
    private static final String intKeyB;
    private static final String intKeyA;
    private static final String intIntKeyPrefix;
    private static final String intStringKeyPrefix;
    private static final String longKeyH;
    private static final String longKeyG;
    private static final String longKeyF;
    private static final String longKeyD;
    private static final String longKeyC;
    private static final String longKeyB;
    private static final String longKeyA;
    private static final String intKeyPrefix;
    private static final String extraKey;
    private static final String longNameKey;
    private static final String longIndexKeyA;
    private static final String longIndexKeyB;
    private static final String longIndexKeyC;
    private static final String longIndexKeyC2;
    private static final String intLongKeyPrefix;
    private static final String longIndexKeyD;
    private static final String longIndexKeyE;
    private static final String longIndexKeyF;
    private static final String longIndexKeyG;
    private static final String longIndexKeyH;
    private static final String intIndexKeyA;
    private static final String intIndexKeyB;
    private static final String intIndexKeyC;
    private static final String stringIndexKeyA;

    static {
        // All keys are resolved once when the class loads and are shared by every instance.
        stringKeyC = StringDecryptor.decrypt("");
        stringKeyA = StringDecryptor.decrypt("");
        stringNameKey = StringDecryptor.decrypt("");
        stringKeyF = StringDecryptor.decrypt("");
        stringKeyD = StringDecryptor.decrypt("");
        stringKeyE = StringDecryptor.decrypt("");
        stringKeyB = StringDecryptor.decrypt("");
        intKeyD = StringDecryptor.decrypt("");
        intKeyC = StringDecryptor.decrypt("");
        intKeyB = StringDecryptor.decrypt("");
        intKeyA = StringDecryptor.decrypt("");
        intIntKeyPrefix = StringDecryptor.decrypt("");
        intStringKeyPrefix = StringDecryptor.decrypt("");
        longKeyH = StringDecryptor.decrypt("");
        longKeyG = StringDecryptor.decrypt("");
        longKeyF = StringDecryptor.decrypt("");
        longKeyD = StringDecryptor.decrypt("");
        longKeyC = StringDecryptor.decrypt("");
        longKeyB = StringDecryptor.decrypt("");
        longKeyA = StringDecryptor.decrypt("");
        intKeyPrefix = StringDecryptor.decrypt("");
        extraKey = StringDecryptor.decrypt("");
        longNameKey = StringDecryptor.decrypt("");
        longIndexKeyA = StringDecryptor.decrypt("");
        longIndexKeyB = StringDecryptor.decrypt("");
        longIndexKeyC = StringDecryptor.decrypt("");
        longIndexKeyC2 = StringDecryptor.decrypt("");
        intLongKeyPrefix = StringDecryptor.decrypt("");
        longIndexKeyD = StringDecryptor.decrypt("");
        longIndexKeyE = StringDecryptor.decrypt("");
        longIndexKeyF = StringDecryptor.decrypt("");
        longIndexKeyG = StringDecryptor.decrypt("");
        longIndexKeyH = StringDecryptor.decrypt("");
        intIndexKeyA = StringDecryptor.decrypt("");
        intIndexKeyB = StringDecryptor.decrypt("");
        intIndexKeyC = StringDecryptor.decrypt("");
        stringIndexKeyA = StringDecryptor.decrypt("");
    }

    /**
     * Each store builds its own SettingsProvider from the given context.
     */
    public SettingsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.provider = new SettingsProvider(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public String getSettingsString() {
        return this.provider.getString(stringKeyA, null);
    }

    /**
     * A null value is passed through and stored as a null entry.
     */
    @Override
    public void setSettingsString(String value) {
        this.provider.putString(stringKeyA, value);
    }

    /**
     * Paired with setStringValueA on stringKeyB; the setter rejects null, while this getter
     * returns null when nothing is stored.
     */
    @Override
    public String getStringValueA() {
        return this.provider.getString(stringKeyB, null);
    }

    @Override
    public void setStringValueA(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        this.provider.putString(stringKeyB, value);
    }

    /**
     * Defaults to an empty string rather than null; setStringValueB writes the same key.
     */
    @Override
    public String getStringValueB() {
        return this.provider.getString(stringKeyC, "");
    }

    @Override
    public void setStringValueB(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        this.provider.putString(stringKeyC, value);
    }

    /**
     * The key is intStringKeyPrefix joined to the index with no separator, so prefix P and index
     * 12 give "P12"; setStringValueJ writes this key.
     */
    @Override
    public String getStringValueC(int index) {
        SettingsProvider provider = this.provider;
        Integer boxedIndex = index;
        return provider.getString(Intrinsics.stringPlus(intStringKeyPrefix, boxedIndex), null);
    }

    /**
     * Returns what setStringValueC stores under stringKeyD.
     */
    @Override
    public String getStringValueD() {
        return this.provider.getString(stringKeyD, null);
    }

    /**
     * Returns what setStringValueD stores; both join intIntKeyPrefix and the index with no
     * separator.
     */
    @Override
    public String getStringValueE(int index) {
        SettingsProvider provider = this.provider;
        Integer boxedIndex = index;
        return provider.getString(Intrinsics.stringPlus(intIntKeyPrefix, boxedIndex), null);
    }

    /**
     * Returns what setStringValueE stores under stringKeyE.
     */
    @Override
    public String getStringValueF() {
        return this.provider.getString(stringKeyE, null);
    }

    /**
     * Returns what setStringValueF stores; both join intKeyPrefix and the index directly.
     */
    @Override
    public String getStringValueG(int index) {
        SettingsProvider provider = this.provider;
        Integer boxedIndex = index;
        return provider.getString(Intrinsics.stringPlus(intKeyPrefix, boxedIndex), null);
    }

    /**
     * Uses buildKey, so prefix P and index 12 give "P_12"; setStringValueByIndex writes this key,
     * and clearPreferencesWithPrefix matches the same prefix in SharedPreferences.
     */
    @Override
    public String getStringValueH(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getString(this.buildKey(intLongKeyPrefix, keyArgs), null);
    }

    /**
     * The key is stringNameKey, an underscore and the name; an absent entry yields "" rather than
     * null. setStringByName writes the same key.
     */
    @Override
    public String getStringByName(String name) {
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{name};
        return provider.getString(this.buildKey(stringNameKey, keyArgs), "");
    }

    /**
     * Returns what setStringByIndex stores under buildKey(stringIndexKeyA, index).
     */
    @Override
    public String getStringByIndex(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getString(this.buildKey(stringIndexKeyA, keyArgs), null);
    }

    /**
     * Returns what setLongValueB stores; like every long getter here, an absent or unreadable
     * value yields 0, so a stored 0 cannot be told apart from a missing one.
     */
    @Override
    public long getLongValueA(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getLong(this.buildKey(longIndexKeyA, keyArgs), 0L);
    }

    /**
     * Returns what setLongValueD stores under longIndexKeyB.
     */
    @Override
    public long getLongValueB(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getLong(this.buildKey(longIndexKeyB, keyArgs), 0L);
    }

    /**
     * Returns what setLongValueF stores under longIndexKeyC.
     */
    @Override
    public long getLongValueC(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getLong(this.buildKey(longIndexKeyC, keyArgs), 0L);
    }

    /**
     * Reads longIndexKeyC2 as a plain key with no index appended; setLongValueM writes it.
     */
    @Override
    public long getLongValueD() {
        return this.provider.getLong(longIndexKeyC2, 0L);
    }

    /**
     * Returns what setLongValueJ stores under longIndexKeyD with an underscore and the index.
     */
    @Override
    public long getLongValueE(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getLong(this.buildKey(longIndexKeyD, keyArgs), 0L);
    }

    /**
     * Returns what setLongValueG stores under longKeyF.
     */
    @Override
    public long getLongValueF() {
        return this.provider.getLong(longKeyF, 0L);
    }

    /**
     * Returns what setLongValueH stores under longIndexKeyE.
     */
    @Override
    public long getLongValueG(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getLong(this.buildKey(longIndexKeyE, keyArgs), 0L);
    }

    /**
     * Returns what setLongValueI stores under longKeyG.
     */
    @Override
    public long getLongValueH() {
        return this.provider.getLong(longKeyG, 0L);
    }

    /**
     * Returns what setLongValueL stores under longIndexKeyF.
     */
    @Override
    public long getLongValueI(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getLong(this.buildKey(longIndexKeyF, keyArgs), 0L);
    }

    /**
     * Returns what setLongValue stores under longKeyB.
     */
    @Override
    public long getLongValueJ() {
        return this.provider.getLong(longKeyB, 0L);
    }

    /**
     * Returns what setUpdateTime stores under longKeyA.
     */
    @Override
    public long getLongValueK() {
        return this.provider.getLong(longKeyA, 0L);
    }

    /**
     * Returns what setLongValueK stores under longKeyD.
     */
    @Override
    public long getLongValueL() {
        return this.provider.getLong(longKeyD, 0L);
    }

    /**
     * Returns what setLongValueByIndex stores under longIndexKeyG.
     */
    @Override
    public long getLongValueM(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getLong(this.buildKey(longIndexKeyG, keyArgs), 0L);
    }

    /**
     * Returns what setLongValueC stores under longKeyC.
     */
    @Override
    public long getLongValueN() {
        return this.provider.getLong(longKeyC, 0L);
    }

    /**
     * Shares longIndexKeyH and buildKey with setLongValueO.
     */
    @Override
    public long getLongValueO(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getLong(this.buildKey(longIndexKeyH, keyArgs), 0L);
    }

    /**
     * Returns what setLongValueE stores under longKeyH.
     */
    @Override
    public long getLongValueP() {
        return this.provider.getLong(longKeyH, 0L);
    }

    /**
     * The key is longNameKey, an underscore and the name, the same key setLongByName writes.
     */
    @Override
    public long getLongByName(String name) {
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{name};
        return provider.getLong(this.buildKey(longNameKey, keyArgs), 0L);
    }

    /**
     * Paired with setIntValueA on intKeyB, defaulting to 0.
     */
    @Override
    public int getIntValueA() {
        return this.provider.getInt(intKeyB, 0);
    }

    @Override
    public void setIntValueA(int value) {
        this.provider.putInt(intKeyB, value);
    }

    /**
     * Reads intIndexKeyC through buildKey, which is the key setIntByIndex writes; it does not read
     * what setIntValueB stores.
     */
    @Override
    public int getIntValueB(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getInt(this.buildKey(intIndexKeyC, keyArgs), 0);
    }

    /**
     * Writes intKeyC, which getIntValueE reads back.
     */
    @Override
    public void setIntValueB(int value) {
        this.provider.putInt(intKeyC, value);
    }

    /**
     * Defaults to -1, unlike the other int getters, so a missing value can be told apart from a
     * stored 0.
     */
    @Override
    public int getIntValueC() {
        return this.provider.getInt(intKeyD, -1);
    }

    @Override
    public void setIntValueC(int value) {
        this.provider.putInt(intKeyD, value);
    }

    /**
     * Returns what setIntValueByIndex stores under intIndexKeyA.
     */
    @Override
    public int getIntValueD(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getInt(this.buildKey(intIndexKeyA, keyArgs), 0);
    }

    /**
     * Returns what setIntValueB stores.
     */
    @Override
    public int getIntValueE() {
        return this.provider.getInt(intKeyC, 0);
    }

    /**
     * Returns what setIntValueD stores under intIndexKeyB.
     */
    @Override
    public int getIntValueF(int index) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        return provider.getInt(this.buildKey(intIndexKeyB, keyArgs), 0);
    }

    @Override
    public void setIntValue(int value) {
        this.provider.putInt(intKeyA, value);
    }

    /**
     * Accepts null, which is stored as a null entry under stringKeyD.
     */
    @Override
    public void setStringValueC(String value) {
        this.provider.putString(stringKeyD, value);
    }

    /**
     * Writes intIntKeyPrefix joined directly to the index, the key getStringValueE reads.
     */
    @Override
    public void setStringValueD(int index, String value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        SettingsProvider provider = this.provider;
        Integer boxedIndex = index;
        provider.putString(Intrinsics.stringPlus(intIntKeyPrefix, boxedIndex), value);
    }

    @Override
    public void setStringValueE(String value) {
        this.provider.putString(stringKeyE, value);
    }

    /**
     * Writes the key getStringValueG reads: intKeyPrefix joined directly to the index.
     */
    @Override
    public void setStringValueF(int index, String value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        SettingsProvider provider = this.provider;
        Integer boxedIndex = index;
        provider.putString(Intrinsics.stringPlus(intKeyPrefix, boxedIndex), value);
    }

    /**
     * Writes the key getStringValueC reads: intStringKeyPrefix joined directly to the index.
     */
    @Override
    public void setStringValueJ(int index, String value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        SettingsProvider provider = this.provider;
        Integer boxedIndex = index;
        provider.putString(Intrinsics.stringPlus(intStringKeyPrefix, boxedIndex), value);
    }

    @Override
    public void setStringValueH(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        this.provider.putString(stringKeyF, value);
    }

    /**
     * Writes the key getLongValueM reads.
     */
    @Override
    public void setLongValueByIndex(int index, long value) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putLong(this.buildKey(longIndexKeyG, keyArgs), value);
    }

    /**
     * Writes the key getLongValueA reads.
     */
    @Override
    public void setLongValueB(int index, long value) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putLong(this.buildKey(longIndexKeyA, keyArgs), value);
    }

    /**
     * Writes the key getLongValueN reads.
     */
    @Override
    public void setLongValueC(long value) {
        this.provider.putLong(longKeyC, value);
    }

    /**
     * Writes the key getLongValueB reads.
     */
    @Override
    public void setLongValueD(int index, long value) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putLong(this.buildKey(longIndexKeyB, keyArgs), value);
    }

    /**
     * Writes the key getLongValueP reads.
     */
    @Override
    public void setLongValueE(long value) {
        this.provider.putLong(longKeyH, value);
    }

    /**
     * Writes the key getLongValueJ reads.
     */
    @Override
    public void setLongValue(long value) {
        this.provider.putLong(longKeyB, value);
    }

    /**
     * Writes the key getLongValueL reads.
     */
    @Override
    public void setLongValueK(long value) {
        this.provider.putLong(longKeyD, value);
    }

    /**
     * Writes the plain key getLongValueD reads.
     */
    @Override
    public void setLongValueM(long value) {
        this.provider.putLong(longIndexKeyC2, value);
    }

    /**
     * Writes the key getLongValueC reads.
     */
    @Override
    public void setLongValueF(int index, long value) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putLong(this.buildKey(longIndexKeyC, keyArgs), value);
    }

    /**
     * Writes the key getLongValueG reads.
     */
    @Override
    public void setLongValueH(int index, long value) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putLong(this.buildKey(longIndexKeyE, keyArgs), value);
    }

    @Override
    public void setLongByName(String name, long value) {
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{name};
        provider.putLong(this.buildKey(longNameKey, keyArgs), value);
    }

    /**
     * Writes the key getLongValueE reads.
     */
    @Override
    public void setLongValueJ(int index, long value) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putLong(this.buildKey(longIndexKeyD, keyArgs), value);
    }

    /**
     * Writes the key getLongValueI reads.
     */
    @Override
    public void setLongValueL(int index, long value) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putLong(this.buildKey(longIndexKeyF, keyArgs), value);
    }

    /**
     * Writes the key getLongValueK reads.
     */
    @Override
    public void setUpdateTime(long value) {
        this.provider.putLong(longKeyA, value);
    }

    @Override
    public void setLongValueO(int index, long value) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putLong(this.buildKey(longIndexKeyH, keyArgs), value);
    }

    /**
     * Writes the key getLongValueF reads.
     */
    @Override
    public void setLongValueG(long value) {
        this.provider.putLong(longKeyF, value);
    }

    /**
     * Writes the key getLongValueH reads.
     */
    @Override
    public void setLongValueI(long value) {
        this.provider.putLong(longKeyG, value);
    }

    /**
     * Writes the key getIntValueB reads.
     */
    @Override
    public void setIntByIndex(int index, int value) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putInt(this.buildKey(intIndexKeyC, keyArgs), value);
    }

    /**
     * Writes the key getIntValueD reads.
     */
    @Override
    public void setIntValueByIndex(int index, int value) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putInt(this.buildKey(intIndexKeyA, keyArgs), value);
    }

    /**
     * Writes the key getIntValueF reads.
     */
    @Override
    public void setIntValueD(int index, int value) {
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putInt(this.buildKey(intIndexKeyB, keyArgs), value);
    }

    @Override
    public void setStringByIndex(int index, String value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putString(this.buildKey(stringIndexKeyA, keyArgs), value);
    }

    /**
     * Writes the buildKey form that getStringValueH reads and that clearPreferencesWithPrefix
     * matches by prefix.
     */
    @Override
    public void setStringValueByIndex(int index, String value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{index};
        provider.putString(this.buildKey(intLongKeyPrefix, keyArgs), value);
    }

    @Override
    public void setStringByName(String name, String value) {
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        SettingsProvider provider = this.provider;
        Object[] keyArgs = new Object[]{name};
        provider.putString(this.buildKey(stringNameKey, keyArgs), value);
    }

    // Appends every argument to the prefix, each separated by an underscore.
    private String buildKey(String prefix, Object... args) {
        Object[] parts = args;
        int count = args.length;

        int i;
        // With prefix P and args {3} the loop yields "P_3", and with args {3, "x"} it yields
        // "P_3_x"; with no args the prefix comes back unchanged.
        for(i = 0; i < count; ++i) {
            Object part = parts[i];
            prefix = prefix + '_' + part;
        }

        return prefix;
    }

    /**
     * Always returns null without touching the provider.
     */
    @Override
    public String getNullString() {
        return null;
    }

    @Override
    public void clearString(String value) {
    }

    // Removes every shared preference whose key starts with the indexed string key prefix.
    @Override
    public void clearPreferencesWithPrefix() {
        // Nothing is removed when AppContextHolder reports no context.
        Context appContext = AppContextHolder.hasContext() ? AppContextHolder.getContext() : null;
        SharedPreferences preferences;
        if (appContext == null) {
            preferences = null;
        } else {
            // Mode 0 is Context.MODE_PRIVATE.
            preferences = appContext.getSharedPreferences(StringDecryptor.decrypt(""), 0);
        }
        if (preferences != null) {
            try {
                Set<String> keys = preferences.getAll().keySet();
                // Matching keys are collected first and then removed through a single editor.
                HashSet<String> matchingKeys = new HashSet<>();
                for (String key : keys) {
                    Intrinsics.checkNotNullExpressionValue(key, StringDecryptor.decrypt(""));
                    // Every key that starts with intLongKeyPrefix matches, including the
                    // "prefix_index" keys that buildKey makes for setStringValueByIndex and any
                    // other key that happens to begin with the same text.
                    if (StringsKt.startsWith(key, intLongKeyPrefix, false)) {
                        matchingKeys.add(key);
                    }
                }
                SharedPreferences.Editor editor = preferences.edit();
                for (String key : matchingKeys) {
                    editor.remove(key);
                }
                // apply() updates the in-memory preferences at once, writes to disk in the
                // background and reports no result; any exception above is only printed.
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
