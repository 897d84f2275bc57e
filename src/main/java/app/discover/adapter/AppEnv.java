package app.discover.adapter;

/** The app's environment as the config server knows it: the key its public config is kept under. */
public final class AppEnv {
    public static final Companion Companion = new Companion();

    private AppEnv() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** The app's package name. */
        public final String getConfigKey() {
            return AppContextHolder.getContext().getPackageName();
        }
    }
}
