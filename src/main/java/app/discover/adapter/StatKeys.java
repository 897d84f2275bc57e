package app.discover.adapter;

/**
 * Names of the stat events the push service records. The names are hidden in the app's strings.
 */
public final class StatKeys {
    private static final String tokenUnchanged = StringDecryptor.decrypt("");

    private StatKeys() {
    }

    /** The flag recorded when a new push token arrives: true when it equals the stored one. */
    public static String tokenUnchangedKey() {
        return tokenUnchanged;
    }
}
