package app.discover.adapter;

/**
 * Whether diagnostic logging is on: it is in a debuggable build of the app.
 */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static boolean isEnabled() {
        return AppContextHolder.isDebug();
    }
}
