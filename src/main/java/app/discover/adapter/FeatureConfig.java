package app.discover.adapter;

/**
 * The app's feature switches that the library and me tabs read: sign-in, the expiring-books
 * rules, paid books, the puzzle gift entry and the genres guide. The remote config that set them
 * is not had; each switch is read from the app's store under its key, with the value the app
 * ships when nothing was stored.
 */
public final class FeatureConfig {
    public static final FeatureConfig INSTANCE = new FeatureConfig();
    public static final FeatureConfig Companion = INSTANCE;

    static final String KEY_LOGIN = "FEATURE_LOGIN";
    static final String KEY_EXPIRE = "FEATURE_EXPIRE";
    static final String KEY_PAY = "FEATURE_PAY";
    static final String KEY_PUZZLE_GIFT = "FEATURE_PUZZLE_GIFT";
    static final String KEY_GENRES_GUIDE = "FEATURE_GENRES_GUIDE";

    private FeatureConfig() {
    }

    public boolean isLoginEnabled() {
        return KeyValueStore.getDefault().getBoolean(KEY_LOGIN, true);
    }

    public boolean isExpireEnabled() {
        return KeyValueStore.getDefault().getBoolean(KEY_EXPIRE, false);
    }

    public boolean isPayEnabled() {
        return KeyValueStore.getDefault().getBoolean(KEY_PAY, true);
    }

    public boolean isPuzzleGiftEnabled() {
        return KeyValueStore.getDefault().getBoolean(KEY_PUZZLE_GIFT, false);
    }

    public boolean isGenresGuideEnabled() {
        return KeyValueStore.getDefault().getBoolean(KEY_GENRES_GUIDE, false);
    }
}
