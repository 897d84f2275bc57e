package app.discover.adapter;

import android.content.Context;

/**
 * Holds the {@link Context} supplied by a {@link AppContextProvider}.
 */
public class ContextHolder {

    /**
     * Default context provider
     */
    private AppContextProvider contextProvider = new DefaultContextProvider();

    /**
     * Private constructor
     */
    private ContextHolder() {
        super();
    }

    /**
     * Get {@link ContextHolder} instance
     *
     * @return {@link ContextHolder} instance
     */
    public static ContextHolder getInstance() {
        // Initialization-on-demand holder: the instance is built on first access, and JVM class
        // initialization makes that thread-safe.
        return SingletonHolder.instance;
    }

    /**
     * Get {@link Context} instance
     *
     * @return {@link Context} from the current provider
     */
    public static Context getContext() {
        // Asks the provider on every call, so a provider set later takes effect immediately.
        return SingletonHolder.instance.contextProvider.getContext();
    }

    /**
     * Check whether the context can be obtained
     *
     * @return Is it possible to get the context
     * or not
     */
    public static boolean hasContext() {
        return SingletonHolder.instance.contextProvider.getContext() != null;
    }

    /**
     * Set up {@link AppContextProvider} to obtain {@link Context}
     *
     * @param contextProvider {@link Context} provider
     */
    public void setContextProvider(AppContextProvider contextProvider) {
        // Must not be null, because getContext and hasContext dereference the provider without a
        // check.
        this.contextProvider = contextProvider;
    }

    /**
     * Holder of the singleton instance
     */
    static class SingletonHolder {

        private static ContextHolder instance = new ContextHolder();
    }
}
